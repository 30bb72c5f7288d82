package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows an intermediary supplies, followed by footer views (such as a
 * "loading more" line).
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Footer view types count up from here, well away from the intermediary's own types. */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mFooters = new ArrayList<>();

    /**
     * The layout manager is the list's; a linear list needs nothing of it for its footers.
     */
    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addFooter(View footer) {
        // A footer with no layout params gets full width and wrapped height, so the list can lay
        // it out.
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooters.add(footer);
        // A full refresh, since the footer is placed after every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mIntermediary.getItemCount();
        // Footers take types counting up from MIN_VALUE after the rows. With 5 rows and 2 footers,
        // positions 5 and 6 get MIN_VALUE and MIN_VALUE + 1.
        return position < count ? mIntermediary.getItemViewType(position) : TYPE_FOOTER + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The intermediary's own types must not fall in this range, or its rows would be drawn as
        // footers.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            // Each footer view is wrapped as its own holder; the same view is handed back each
            // time.
            return new FooterViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    /**
     * The holder is one the intermediary made for this position, as the raw interface cannot
     * check.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are never bound; they show as they were added.
        if (position < mIntermediary.getItemCount()) {
            mIntermediary.populateViewHolder(holder, position);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies the rows: their count, items, view types and view holders.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        int getItemViewType(int position);

        /**
         * type is the value getItemViewType gave for the row.
         */
        VH getViewHolder(ViewGroup parent, int type);

        void populateViewHolder(VH holder, int position);
    }
}
