/*
 * Runs a popup list of microblog visibility scopes anchored to a view, so the user can pick one
 * scope or open a group editor. The constructor inflates the list and the edit row, gives the
 * popup a fixed width, and registers itself for item clicks, edit-row clicks and touches outside
 * the popup. setData fills the adapter and decides the popup height and whether the editor row is
 * visible, and show() then places the popup over the anchor. Picking an item closes the popup,
 * marks the matching entries as selected when the optional filter allows it, and passes the item
 * to the OnCycleItemClickListener. That listener must be set before any click.
 */
package com.nd.android.weiboui.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import utils.LanguageUtils;

public class CycleSelectionWindow
        implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {

    /**
     * A list with more entries than this gets a height of one third of the screen, so it scrolls
     * instead of growing.
     */
    private static final int MAX_COUNT = 8;

    private ListView mLvContent;
    private Context mContext;
    private CycleListAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private View mAnchor;
    private List<MicroblogScope> mCycleItemList;
    private int mPopupWidth;
    private int mScreenHeight;
    private FrameLayout mEditContainer;

    private OnCycleItemClickListener mOnCycleItemClickListener;

    private SelectFilter mSelectFilter;

    public interface SelectFilter {
        /**
         * 根据当前条目的信息，决定该条目是否能够被选择
         * @param scopeInfo -- 微博可视范围信息
         * @return 是否可选
         */
        boolean isCanBeSelected(MicroblogScope scopeInfo);
    }


    public CycleSelectionWindow(View anchor) {
        mAnchor = anchor;
        mContext = mAnchor.getContext();
        View parent = LayoutInflater.from(mContext).inflate(R.layout.weibo_popup_cycle_selection, null);
        mLvContent = (ListView)parent.findViewById(R.id.lvContent);
        mLvContent.setOnItemClickListener(this);
        mAdapter = new CycleListAdapter(mContext, false);
        mLvContent.setAdapter(mAdapter);
        mEditContainer = (FrameLayout)parent.findViewById(R.id.edit_group);
        mEditContainer.setOnClickListener(this);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen height is read once here; setData uses it to limit the height of long lists.
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        mPopupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);
        mPopupWindow = ToastUtils.getPopupWindow(parent,mPopupWidth, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchInterceptor(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, 9 scopes on a 1920-pixel-high screen fix the popup at 640 pixels. Eight or
     * fewer scopes, or a null list, let it wrap its content. The editor row is shown or hidden on
     * each call, depending on SquareMenuManager.
     */
    public void setData(List<MicroblogScope> data) {
        mCycleItemList = data;
        mAdapter.setCycleItemList(mCycleItemList);
        mAdapter.notifyDataSetChanged();
        if (SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()) {
            mEditContainer.setVisibility(View.VISIBLE);
        }else{
            mEditContainer.setVisibility(View.GONE);
        }

        if(mCycleItemList != null && mCycleItemList.size() > MAX_COUNT){
            mPopupWindow.setHeight(mScreenHeight / 3);
        }else{
            mPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Empties the stored list in place; this method does not notify the adapter.
     */
    public void clear() {
        if (mCycleItemList != null) {
            mCycleItemList.clear();;
        }
    }




    /**
     * The horizontal offset is based on the anchor's on-screen x position: it is subtracted in the
     * default case and added for Arabic. The vertical offset of minus the anchor height lifts the
     * popup so that its top lines up with the anchor's top instead of sitting below it.
     */
    public void show() {
        int[]location = new int[2];
        mAnchor.getLocationOnScreen(location);

        if(LanguageUtils.isArabic()) {
            mPopupWindow.showAsDropDown(mAnchor, location[0], -mAnchor.getHeight());
        }else{
            mPopupWindow.showAsDropDown(mAnchor, -location[0], -mAnchor.getHeight());
        }
    }

    /**
     * Marks every item in the same branch as the chosen one as selected and clears the others. A
     * null or empty list, or a null choice, changes nothing.
     */
    private void setSelectScope(List<MicroblogScope> scopeList, MicroblogScope selectItem) {
        if (scopeList == null || scopeList.isEmpty() || selectItem == null) {
            return;
        }

        for(MicroblogScope item : scopeList) {
            if (item.isSameBranch(selectItem)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items whose scopeType is "-1" do not react: the popup stays open and nothing is
        // reported. A null adapter item also passes this check and closes the popup.
        if (mAdapter.getItem(position)==null || !mAdapter.getItem(position).scopeType.equals("-1")) {
            mPopupWindow.dismiss();
            MicroblogScope selectItem = (MicroblogScope)parent.getAdapter().getItem(position);
            if (selectItem != null) {
                // An item that the filter rejects is still reported to the listener, but the
                // existing selection marks stay unchanged.
                if(mSelectFilter == null || mSelectFilter.isCanBeSelected(selectItem)) {
                    setSelectScope(mCycleItemList, selectItem);
                }

                mOnCycleItemClickListener.onCycleItemClick(selectItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        mPopupWindow.dismiss();
        // The edit row closes the popup before passing the request to the listener.
        mOnCycleItemClickListener.onEditGroupClick();
    }

    public void setSelectFilter(SelectFilter filter) {
        mSelectFilter = filter;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnCycleItemClickListener(OnCycleItemClickListener listener) {
        mOnCycleItemClickListener = listener;
    }

    public interface OnCycleItemClickListener {
        void onCycleItemClick(MicroblogScope scopeInfo);

        void onEditGroupClick();
    }

    /**
     * A touch outside the popup closes it and is consumed; every other event returns false so the
     * popup handles it as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_OUTSIDE) {
            mPopupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
