package com.nd.sdp.android.common.search_widget.view;

import android.support.annotation.NonNull;

import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * What the search page offers its fragments and sections.
 */
public interface ISearchHandler extends ISearchWidgetHandler {

    /** Whether the search box has the focus, as it changes. */
    Observable<Boolean> getSearchViewFocus();

    /** Puts the keyword in the search box and searches it. */
    void goSearch(String keyword);

    /** Takes the section out of the page shown before a keyword is typed. */
    void removeSection(@NonNull Class<? extends IPageSectionProvider> clazz);

    /**
     * The portal whose sources and history the page uses.
     */
    SearchPortal getSearchPortal();

    void clearSearchViewFocus();
}
