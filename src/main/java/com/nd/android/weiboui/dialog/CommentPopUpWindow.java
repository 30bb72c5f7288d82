/*
 * Shows a drop-down popup that lets the user sort comments either by heat or by time, where the
 * time option switches between ascending and descending. The constructor inflates the given
 * layout, connects both rows to onClick and sets the starting highlight from the sort type and
 * sequence it receives. show() places the popup under an anchor and dims the host window to 0.75
 * alpha, and the dismiss listener brings it back to full alpha. A row click updates the sequence
 * when needed, asks the callback to re-sort, repaints the highlight and closes the popup.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class CommentPopUpWindow implements View.OnClickListener {
    private LinearLayout mLlByHotItem;
    private LinearLayout mLlByTimeItem;
    private TextView mTvByHot;
    private TextView mTvByTime;
    private ImageView mIvByTimeUp;
    private ImageView mIvByTimeDown;
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private MicroblogDetailActivity.PopWindowCallback mCallback;
    private Window mWindow;
    /**
     * Current time-sort direction. setByTimeSortStatus treats any value other than "desc" as
     * ascending, and each time-row click flips it between "desc" and "asc".
     */
    private String mSequence = "desc";
    /**
     * 1 selects time sorting and 0 selects heat sorting. With any other value, initViews leaves
     * the labels and arrows as the layout defines them.
     */
    private int mSortType = 1;
    /**
     * Brings the host window back to full opacity whenever the popup closes, which undoes the
     * dimming done in show().
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    };

    /**
     * sort and sequence are stored before initViews so that the first highlight matches them. The
     * activity window is kept so that backgroundAlpha can change it later.
     */
    public CommentPopUpWindow(Activity context, @LayoutRes int layoutId, int sort, String sequence,
                              MicroblogDetailActivity.PopWindowCallback callBack) {
        mActivity = context;
        mCallback = callBack;
        mSequence = sequence;
        mSortType = sort;
        mWindow = mActivity.getWindow();
        // The layout is inflated without a parent; the popup created below wraps this content in
        // both directions.
        View v = LayoutInflater.from(mActivity).inflate(layoutId, null);
        initViews(v);
        mPopupWindow = ToastUtils.getPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(mDismissListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(View v) {
        mLlByTimeItem = (LinearLayout) v.findViewById(R.id.llByTimeItem);
        mLlByHotItem = (LinearLayout) v.findViewById(R.id.llByHotItem);
        mTvByHot = (TextView) v.findViewById(R.id.tvByHot);
        mTvByTime = (TextView) v.findViewById(R.id.tvByTime);
        mIvByTimeUp = (ImageView) v.findViewById(R.id.ivByTimeUp);
        mIvByTimeDown = (ImageView) v.findViewById(R.id.ivByTimeDown);

        mLlByHotItem.setOnClickListener(this);
        mLlByTimeItem.setOnClickListener(this);

        if (mSortType == 1) {
            setByTimeSortStatus();
        } else if (mSortType == 0) {
            setByHotSortStatus();
        }

    }

    /**
     * The x offset is measured from the anchor's left edge. With panelWidth 300, a popup width of
     * 120 and a margin of 10, END gives 300-120-10 = 170, so the popup's right edge lands 10
     * pixels short of anchor-left plus 300; START gives -300+10 = -290. In both cases the popup
     * drops margin pixels below the anchor.
     */
    public void show(View view, int gravity, int panelWidth) {
        int popWindowWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_width);
        int margin = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_pop_margin_left);
        if (mPopupWindow != null) {
            if (gravity == Gravity.END) {
                mPopupWindow.showAsDropDown(view, panelWidth - popWindowWidth - margin, margin);
            } else if (gravity == Gravity.START) {
                mPopupWindow.showAsDropDown(view, -panelWidth + margin, margin);
            }
            backgroundAlpha(0.75f);
        }

    }

    /**
     * Uses the same placement as the END case of the overload above, with no gravity check.
     */
    public void show(View view, int panelWidth) {
        int popWindowWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_width);
        int margin = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_pop_margin_left);
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view, panelWidth - popWindowWidth - margin, margin);
            backgroundAlpha(0.75f);
        }
    }

    /**
     * Every time-row click flips the sequence, even when time sorting is already active, so
     * successive clicks give desc, asc, desc. A heat click leaves the sequence as it is, so the
     * next time click toggles from the last value. Clicks change nothing when there is no
     * callback, but the popup is still dismissed in every case.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llByTimeItem) {
            if (mCallback != null) {
                if (mSequence.equals("desc")) {
                    mSequence = "asc"; // 正序
                } else {
                    mSequence = "desc";
                }
                mCallback.byTimeSort();
                setByTimeSortStatus();
            }
        } else if (v.getId() == R.id.llByHotItem) {
            if (mCallback != null) {
                mCallback.byHotSort();
                setByHotSortStatus();
            }
        }
        mPopupWindow.dismiss();
    }

    /**
     * Highlights the time label and the arrow that matches the direction: up for ascending, down
     * for "desc".
     */
    private void setByTimeSortStatus() {
        mTvByHot.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));
        mTvByTime.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));

        if (!"desc".equals(mSequence)) { // 升序
            mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_pressed);
            mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
        } else {
            mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
            mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_pressed);
        }
    }

    /**
     * Highlights the heat label and sets both arrows back to normal, because direction does not
     * apply to heat sorting.
     */
    private void setByHotSortStatus() {
        mTvByHot.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));
        mTvByTime.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));
        mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
        mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
    }


    /**
     * Changes the alpha of the whole host activity window behind the popup: 0.75 while the popup
     * is shown, 1.0 once it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }

}
