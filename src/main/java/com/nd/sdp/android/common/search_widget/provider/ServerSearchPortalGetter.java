package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import java.util.List;

import rx.Observable;

/**
 * The portal of a search page opened by its code: the sources registered for that code, else the
 * default ones the page was started with.
 */
public class ServerSearchPortalGetter implements ISearchPortalGetter {

    @Override
    public Observable<SearchPortal> getSearchPortal(Bundle extras) {
        String portalCode = extras.getString("PARAM_SEARCH_PORTAL_CODE");
        List<String> providers = SearchManager.INSTANCE.getSearchPortalProviders(portalCode);
        // Only a null answer falls back to the page's start defaults. An empty registered list is
        // kept as it is.
        if (providers == null) {
            providers = extras.getStringArrayList("PARAM_DEFAULT_PROVIDER_CODES");
        }
        // If both lists are null, the portal has no sources.
        return Observable.just(new SearchPortal(portalCode, providers));
    }
}
