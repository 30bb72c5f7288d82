package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * Finds the portal (the sources and the history) of a search page from its start parameters.
 */
public interface ISearchPortalGetter {

    /**
     * The extras are the search page's start bundle. The portal arrives through the Observable.
     */
    Observable<SearchPortal> getSearchPortal(Bundle extras);
}
