/*
 * Wraps the history list for JSON storage; getItems hands out the live list, which SearchPortal
 * edits in place, and setItems turns null into an empty list.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A portal's search history, the newest keyword first.
 */
public class SearchHistorys implements Serializable {

    private List<SearchHistory> mItems = new ArrayList<>();

    public List<SearchHistory> getItems() {
        return mItems;
    }

    public void setItems(List<SearchHistory> items) {
        mItems = items == null ? new ArrayList<SearchHistory>() : items;
    }
}
