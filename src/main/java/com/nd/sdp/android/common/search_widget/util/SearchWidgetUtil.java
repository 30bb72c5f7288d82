package com.nd.sdp.android.common.search_widget.util;

import com.nd.sdp.android.common.search_widget.SearchWidgetComponent;

public final class SearchWidgetUtil {

    private SearchWidgetUtil() {
    }

    /** The widget's address, under which its portals keep their search history. */
    public static String getSearchWidgetUri() {
        // Joined with a portal code to make that portal's history key.
        return "cmp://" + SearchWidgetComponent.COMPONENT_ID;
    }
}
