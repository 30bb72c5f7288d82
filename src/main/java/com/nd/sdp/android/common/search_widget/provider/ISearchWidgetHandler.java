package com.nd.sdp.android.common.search_widget.provider;

/**
 * The search page, as handed to the sources' own views.
 */
public interface ISearchWidgetHandler {
}
