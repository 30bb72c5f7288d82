package com.nd.social3.org.internal;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social3.org.Sync;
import com.nd.social3.org.internal.di.OrgDagger;

/**
 * The org component: sets up the org object graph and keeps the signed-in user's org database
 * in sync. It has no pages.
 */
public class OrgComponent extends ComponentBase {

    public static final String ID = "com.nd.social3.orgs";

    @Override
    public void onInit() {
        OrgDagger.instance.init(getContext());
    }

    @Override
    public void afterInit() {
        // Started both at start-up and on each sign-in, so a newly signed-in user's database gets
        // filled.
        startSync();
    }

    @Override
    public void loginEvent(MapScriptable param) {
        startSync();
    }

    /**
     * This component has no pages: goPage does nothing and getPage returns null.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** Off the UI thread: the sync finds the user's org on the server before it starts. */
    private void startSync() {
        // A new thread per call, because the sync reaches the server before it starts.
        new Thread(() -> {
            Sync sync = OrgDagger.instance.getOrgCmp().getSyncDelegate();
            // canSync is false while a sync runs or is not prepared, and then nothing starts.
            if (sync.canSync()) {
                sync.start();
            }
        }, "org-sync").start();
    }
}
