/*
 * Shows a list of IDCInfo entries in a popup so the user can pick one, and reports the chosen id
 * to an IItemClickListener. The constructor stores the data, the current id and the orientation
 * flag, then init builds a RecyclerView whose adapter, divider, colors, animation and size all
 * depend on that flag. Landscape slides in from the right at full height, and portrait rises from
 * the bottom with room for four rows. Both adapters read the shared mData and mCurrentIDcInfoId,
 * highlight the current entry, and on a tap dismiss the popup before passing the tapped id to the
 * listener.
 */
package com.nd.ele.android.live.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.routine.IDCInfo;
import com.nd.app.factory.leadership.R;

public class NetworkChooser extends PopupWindow {

    /**
     * Portrait height fits exactly this many rows, and any further entries scroll inside the list.
     */
    private static final int MAX_ITEM_NUM = 4;
    private Activity mActivity;
    private IDCInfo[] mData;
    private IItemClickListener mListener;
    private boolean         mIsLandscape;
    /**
     * Id of the entry drawn in the highlight color; a null or unmatched id leaves every row in its
     * normal color.
     */
    private String mCurrentIDcInfoId;

    /**
     * The fields must be set before init runs, because init reads mIsLandscape to choose the
     * adapter, divider, size and animation.
     */
    public NetworkChooser(Activity activity, IDCInfo[] data, String currentIDcInfoId, boolean isLandscape) {
        super(activity);
        this.mActivity = activity;
        this.mData = data;
        mCurrentIDcInfoId = currentIDcInfoId;
        this.mIsLandscape = isLandscape;

        init();
    }

    private void init() {
        RecyclerView view = new RecyclerView(mActivity);
        view.setBackgroundColor(getBackgroundColor());
        view.setLayoutManager(new LinearLayoutManager(mActivity));
        view.setAdapter(getAdapter());
        // The concrete divider type is kept because its divider height feeds the portrait window
        // height below.
        DividerItemDecoration decoration = (DividerItemDecoration) getDecoration();
        view.addItemDecoration(decoration);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (mIsLandscape) {
            int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.ele_live_network_chooser_padding);
            view.setPadding(padding, 0, padding, 0);
        }
        setContentView(view);
        // On older Android releases a PopupWindow only dismisses on outside touch or the back key
        // when it has a background, so an empty BitmapDrawable supplies one without drawing
        // anything.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(getAnimationStyleM());
        if (mIsLandscape) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Each row takes the header height plus one divider, times MAX_ITEM_NUM; for example a
            // 48 px header and a 1 px divider give (48 + 1) * 4 = 196 px.
            setHeight((mActivity.getResources().getDimensionPixelSize(R.dimen.ele_live_header_height) +
                    decoration.getDividerHeight()) * MAX_ITEM_NUM);
        }
    }

    private RecyclerView.ItemDecoration getDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        if (mIsLandscape) {
            decoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.ele_live_bg_dash_line));
        } else {
            decoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.ele_live_bg_line));
        }
        return decoration;
    }

    private int getBackgroundColor() {
        return mIsLandscape ? mActivity.getResources().getColor(R.color.ele_live_color_1_50) : mActivity.getResources().getColor(R.color.color7);
    }

    private RecyclerView.Adapter getAdapter() {
        return mIsLandscape ? new NetworkChooserLandscapeAdapter() : new NetworkChooserAdapter();
    }

    private int getAnimationStyleM() {
        return mIsLandscape ? R.style.EleLiveRightPopupWindow : R.style.EleLiveBottomPopupWindow;
    }

    /**
     * The parent view only supplies the window to attach to, and the gravity matches the slide
     * direction chosen in getAnimationStyleM.
     */
    public void show(View parent) {
        if (mIsLandscape) {
            showAtLocation(parent, Gravity.RIGHT, 0, 0);
        } else {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 设置背景透明度
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void setItemClickListener(IItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IItemClickListener {
        void onItemClick(String id);
    }

    class NetworkChooserAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View contentView = inflater.inflate(R.layout.ele_live_list_item_network_chooser, parent, false);
            return new ViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds by position into mData, and the text color shows whether this entry's id
            // equals the current id.
            final IDCInfo idcInfo = mData[position];
            holder.mTvContent.setText(idcInfo.getName());
            if (idcInfo.getId().equals(mCurrentIDcInfoId)) {
                holder.mTvContent.setTextColor(mActivity.getResources().getColor(R.color.color14));
            } else {
                holder.mTvContent.setTextColor(mActivity.getResources().getColor(R.color.color1));
            }
            // The click listener is replaced on every bind so a recycled row reports the id of the
            // entry it now shows; the popup is dismissed before the listener runs.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(idcInfo.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null data array gives an empty list.
            return mData == null ? 0 : mData.length;
        }
    }

    /**
     * Same binding as the portrait adapter, but with the landscape row layout and color7 as the
     * normal text color, which the portrait list uses as its background.
     */
    class NetworkChooserLandscapeAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View contentView = inflater.inflate(R.layout.ele_live_list_item_network_chooser_landscape, parent, false);
            return new ViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final IDCInfo idcInfo = mData[position];
            holder.mTvContent.setText(idcInfo.getName());
            if (idcInfo.getId().equals(mCurrentIDcInfoId)) {
                holder.mTvContent.setTextColor(mActivity.getResources().getColor(R.color.color14));
            } else {
                holder.mTvContent.setTextColor(mActivity.getResources().getColor(R.color.color7));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(idcInfo.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.length;
        }
    }


    /**
     * Shared by both adapters, so both row layouts need a TextView with id tv_content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
