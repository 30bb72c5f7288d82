package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * A search source: finds results of type T for a condition and makes the rows that show them. It
 * is registered by code with SearchManager and made with its no-argument constructor.
 */
public interface ISearchProvider<T> {

    /**
     * Logged when the source's search fails, and passed on when its "more" row is clicked.
     */
    String getSearchSourceCode();

    /**
     * The section page subscribes to this on an io thread, with offset 0 and count 3.
     */
    Observable<List<T>> getSearchObservable(ISearchCondition searchCondition);

    /** The title of the source's section; 0 for none. */
    int getSectionHeaderStringResId();

    /** The text of the section's "more" row; 0 for the default. */
    int getSectionFooterStringResId();

    /**
     * The adapter maps this to its own view type per section, so values only need to differ within
     * this source.
     */
    int getItemViewType(T data);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /** The view shown when the keyword finds nothing; null for the default one. */
    View getSearchNoneView(ViewGroup parent, String keyword);

    SearchMode getSearchMode();

    void onDestroy();
}
