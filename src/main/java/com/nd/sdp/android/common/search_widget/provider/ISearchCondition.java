package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a source is asked for: the keyword and the page of results (from offset, count of them).
 */
public interface ISearchCondition {

    String getKeyword();

    /**
     * The section page asks with 0 for a source's first results.
     */
    int getOffset();

    int getCount();
}
