package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Implemented by a source that lays out its own result list (the page of a single source).
 */
public interface ISearchListViewConfig {

    /**
     * Both factory methods are given the list's context and must not return null.
     */
    @NonNull
    LinearLayoutManager getLayoutManager(@NonNull Context context);

    @NonNull
    RecyclerView.ItemDecoration getItemDecoration(@NonNull Context context);

    /** Whether the list shows the source's title row. */
    boolean isHeaderItemEnabled();

    /** Whether the list shows the "more" row. */
    boolean isFooterItemEnabled();
}
