package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * The portal of a nested search page: the sources passed to it, and the history of the page that
 * opened it.
 */
public class InnerSearchPortalGetter implements ISearchPortalGetter {

    @Override
    public Observable<SearchPortal> getSearchPortal(Bundle extras) {
        // Either extra may be missing. A null code list gives a portal with no sources.
        return Observable.just(new SearchPortal(extras.getString("PARAM_SEARCH_PORTAL_CODE"),
                extras.getStringArrayList("PARAM_PASSED_PROVIDER_CODES")));
    }
}
