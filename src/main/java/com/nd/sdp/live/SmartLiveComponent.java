package com.nd.sdp.live;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.live.impl.list.ReplayListActivity;
import com.nd.sdp.live.impl.list.search.provider.LiveSearchPortalProvider;
import com.nd.sdp.live.impl.list.search.provider.LiveSearchProvider;
import com.nd.sdp.live.impl.play.SmartLiveReplayActivity;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The video live component (com.nd.sdp.component.videolive). At start it registers its search
 * source (LiveSearchProvider, "im_broadcasts") and portal (LiveSearchPortalProvider) with the search
 * widget. Pages: "replay_list" (replays, optionally of catalog_id) and "replay?replay_id=" (a
 * replay's playback). Other pages are not in this build and open nothing.
 */
public class SmartLiveComponent extends ComponentBase {

    /**
     * Set in onInit, and null before the component is initialised.
     */
    private static Context sComponentContext;
    private static VideoLivePlayKit sVideoLivePlayKit;

    /** The context that the component's views are made with (the application's). */
    public static Context getComponentContext() {
        return sComponentContext;
    }

    /** The play kit that the component's players share. */
    public static synchronized VideoLivePlayKit getVideoLivePlayKit(Context context) {
        // Made on the first call under the class lock, then shared.
        if (sVideoLivePlayKit == null) {
            sVideoLivePlayKit = new VideoLivePlayKit();
        }
        return sVideoLivePlayKit;
    }

    @Override
    public void onInit() {
        super.onInit();
        sComponentContext = getContext();
        // The provider is registered by its class. The portal is registered by its own code and
        // its providers' codes.
        SearchManager.INSTANCE.registerSearchProvider(LiveSearchProvider.SOURCE_CODE, LiveSearchProvider.class);
        ISearchPortalService portal = new LiveSearchPortalProvider();
        SearchManager.INSTANCE.registerSearchPortal(portal.getPortalCode(), portal.getProvidersCodeList());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("replay_list".equals(pageUri.getPageName())) {
            String catalog = pageUri.getParamHaveURLDecoder("catalog_id");
            // No catalog_id gives -1, meaning no catalog. A value that isn't a number makes
            // parseInt throw.
            ReplayListActivity.start(context, TextUtils.isEmpty(catalog) ? -1 : Integer.parseInt(catalog));
        } else if ("replay".equals(pageUri.getPageName())) {
            // replay_id is required: if it is missing or isn't a number, parseInt throws.
            SmartLiveReplayActivity.start(context, Integer.parseInt(pageUri.getParamHaveURLDecoder("replay_id")));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page is handed out to embed; pages open only through goPage.
        return null;
    }
}
