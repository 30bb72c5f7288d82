/*
 * Turns a list of sections into flat RecyclerView rows and back: locate maps a row position to its
 * section, its kind (title, result or more row) and its index, and getItemCount sums the same
 * layout, so both must walk the sections the same way. A section with no results gives no rows at
 * all, its title and more row included. getItemViewType hands out view types as rows are first
 * seen and keeps them in mTypes, so onCreateViewHolder and onViewRecycled can find the section and
 * provider from the type alone. Result rows are made, bound and recycled by the section's
 * provider.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderCustomViewGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search results: for each source that found something, its title row, the rows
 * its provider makes for the results, and a "more" row when it asks for one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    interface OnFooterClickListener {
        void onFooterClick(ISearchProvider provider);
    }

    // One source's share of the list: the fragment owns it and fills items and footer for each
    // keyword, while header is fixed when the section is made.
    static final class Section {
        final ISearchProvider provider;
        boolean header;
        boolean footer;
        final List<Object> items = new ArrayList<>();

        /** A title row when the provider makes one or names one. */
        Section(ISearchProvider provider) {
            this.provider = provider;
            header = provider instanceof ISearchProviderCustomViewGetter || provider.getSectionHeaderStringResId() != 0;
        }
    }

    private static final class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<Section> mSections;
    private final ISearchWidgetHandler mHandler;
    private final OnFooterClickListener mFooterClickListener;
    /** The view types given out: {section, kind, the provider's view type}. */
    private final List<int[]> mTypes = new ArrayList<>();
    private String mKeyword;

    SearchResultAdapter(List<Section> sections, ISearchWidgetHandler handler, OnFooterClickListener listener) {
        mSections = sections;
        mHandler = handler;
        mFooterClickListener = listener;
    }

    void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /** {section, kind, index in the section's results} of the row. */
    private int[] locate(int position) {
        // Walks the sections, subtracting each one's rows; if section 0 has a title, two results
        // and a more row and section 1 has only one result, positions 0 to 4 give {0,HEADER,0},
        // {0,ITEM,0}, {0,ITEM,1}, {0,FOOTER,0} and {1,ITEM,0}.
        for (int s = 0; s < mSections.size(); s++) {
            Section section = mSections.get(s);
            if (section.items.isEmpty()) {
                continue;
            }
            if (section.header) {
                if (position == 0) {
                    return new int[]{s, HEADER, 0};
                }
                position--;
            }
            if (position < section.items.size()) {
                return new int[]{s, ITEM, position};
            }
            position -= section.items.size();
            if (section.footer) {
                if (position == 0) {
                    return new int[]{s, FOOTER, 0};
                }
                position--;
            }
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("no row " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            if (!section.items.isEmpty()) {
                // Counts the same rows that locate walks: the results, plus one for a title and
                // one for a more row; the example above gives 4 + 1 = 5.
                count += section.items.size() + (section.header ? 1 : 0) + (section.footer ? 1 : 0);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        Section section = mSections.get(row[0]);
        int providerType = row[1] == ITEM ? section.provider.getItemViewType(section.items.get(row[2])) : 0;
        // Reuses the index of an equal triple, so each section's title row keeps one type; title
        // and more rows always use provider type 0.
        for (int i = 0; i < mTypes.size(); i++) {
            int[] type = mTypes.get(i);
            if (type[0] == row[0] && type[1] == row[1] && type[2] == providerType) {
                return i;
            }
        }
        // mTypes only grows and its indexes never move, because RecyclerView may still hold
        // holders of any type handed out earlier.
        mTypes.add(new int[]{row[0], row[1], providerType});
        return mTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = mTypes.get(viewType);
        ISearchProvider provider = mSections.get(type[0]).provider;
        // Result rows come wholly from the provider, made with the provider's own view type.
        if (type[1] == ITEM) {
            return provider.onCreateViewHolder(parent, type[2]);
        }
        // A custom title view gets the keyword held when the holder is made, because title holders
        // get nothing in onBindViewHolder.
        if (type[1] == HEADER && provider instanceof ISearchProviderCustomViewGetter) {
            View custom = ((ISearchProviderCustomViewGetter) provider).getCustomView(parent.getContext(), mKeyword, mHandler);
            return new SimpleHolder(custom);
        }
        TextView title = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_item_title, parent, false);
        // Title and more rows share one text layout; a more row whose footer res is 0 shows the
        // default more text.
        if (type[1] == HEADER) {
            title.setText(provider.getSectionHeaderStringResId());
        } else {
            int footer = provider.getSectionFooterStringResId();
            title.setText(footer == 0 ? R.string.search_widget_more : footer);
        }
        return new SimpleHolder(title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        final Section section = mSections.get(row[0]);
        // Title rows need no binding, since their content is fixed when they are made.
        if (row[1] == ITEM) {
            section.provider.onBindViewHolder(holder, section.items.get(row[2]));
        } else if (row[1] == FOOTER) {
            // Set on each bind; the listener captures this section and hands its provider to the
            // fragment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFooterClickListener.onFooterClick(section.provider);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int[] type = mTypes.get(holder.getItemViewType());
        // Only result rows go back to their provider; title and more rows are made here.
        if (type[1] == ITEM) {
            mSections.get(type[0]).provider.onViewRecycled(holder);
        }
    }
}
