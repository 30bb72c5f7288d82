/*
 * Shows the bottom bar menu as a row of icons, one per EleLiveMenuItem, and reports each tap as
 * the item's type through an optional listener. The list is held by reference, so refreshItem
 * changes the caller's item objects in place before redrawing.
 */
package com.nd.ele.android.live.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.model.EleLiveMenuItem;

import java.util.List;

public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.ViewHolder>{

    private List<EleLiveMenuItem> mItems;
    private IOnItemClickListener mListener;

    public BottomBarMenuAdapter(List<EleLiveMenuItem> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_live_ite_bottom_bar_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final EleLiveMenuItem menuItem = mItems.get(position);
        holder.ivItem.setImageResource(menuItem.getImgResId());
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still receives clicks. With no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(menuItem.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Only swaps the reference and sends no notification, so rows already on screen keep their old
     * content until the adapter is refreshed.
     */
    public void setItems(List<EleLiveMenuItem> items) {
        mItems = items;
    }

    /**
     * Matches on type and stops at the first match, so with duplicate types only the first item is
     * updated. An unknown type, or a null item or list, leaves everything untouched.
     */
    public void refreshItem(EleLiveMenuItem newItem) {
        if(newItem == null || mItems == null) {
            return;
        }
        for (EleLiveMenuItem item : mItems) {
            if(item.getType() == newItem.getType()){
                item.setImgResId(newItem.getImgResId());
                item.setItemName(newItem.getItemName());
                notifyDataSetChanged();
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener){
        mListener = listener;
    }

    public interface IOnItemClickListener {
        public void onItemClick(int type);
    }
}
