// Stand-in for the app2m recycler view extension: an adapter of "real" items that can show a
// footer view (such as a loading row) after them.
package com.app2m.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerViewExtAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private int mFooterLayout;

    public abstract VH onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public void setCustomFooterView(int layoutRes) {
        if (mFooterLayout != layoutRes) {
            boolean had = mFooterLayout != 0;
            mFooterLayout = layoutRes;
            if (had) {
                notifyItemChanged(getRealItemCount());
            } else {
                notifyItemInserted(getRealItemCount());
            }
        }
    }

    public void removeFooterView() {
        if (mFooterLayout != 0) {
            mFooterLayout = 0;
            notifyItemRemoved(getRealItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + (mFooterLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= getRealItemCount() ? TYPE_FOOTER : getRealItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(mFooterLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getRealItemCount()) {
            onBindRealViewHolder((VH) holder, position);
        }
    }
}
