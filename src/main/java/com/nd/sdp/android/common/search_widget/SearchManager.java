package com.nd.sdp.android.common.search_widget;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search sources (providers, by their code) and the portals (a search page's code and the
 * source codes it searches) that the components register.
 */
public enum SearchManager {
    INSTANCE;

    /**
     * The maps are synchronized and keep insertion order, so providers come back in the order they
     * were registered. Code iterating the returned map must hold its lock.
     */
    private final Map<String, Class<? extends ISearchProvider>> mSearchProviderMap =
            Collections.synchronizedMap(new LinkedHashMap<String, Class<? extends ISearchProvider>>());
    private final Map<String, List<String>> mSearchPortalMap =
            Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    public void registerSearchProvider(String providerCode, Class<? extends ISearchProvider> providerClass) {
        mSearchProviderMap.put(providerCode, providerClass);
    }

    public void registerSearchPortal(String portalCode, List<String> providerCodes) {
        // The list is copied, so later changes to the caller's list do not reach the portal.
        // Registering a code again replaces its list.
        mSearchPortalMap.put(portalCode, new ArrayList<>(providerCodes));
    }

    public Map<String, Class<? extends ISearchProvider>> getSearchProviderMap() {
        return mSearchProviderMap;
    }

    /** The source codes registered for the portal, or null when none is. */
    public List<String> getSearchPortalProviders(String portalCode) {
        List<String> providers = mSearchPortalMap.get(portalCode);
        // A copy is returned, so callers may change it without touching the registry.
        return providers == null ? null : new ArrayList<>(providers);
    }

    /** Opens the search page of the portal. */
    public void startSearchActivity(Context context, String portalCode) {
        // The page opens with no keyword and no extra parameters.
        SearchActivity.start(context, portalCode, null, null);
    }
}
