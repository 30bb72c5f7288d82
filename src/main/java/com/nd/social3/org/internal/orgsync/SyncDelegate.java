/*
 * Picks one Sync engine when constructed and forwards the Sync calls to it, so callers need not
 * know which engine runs. The choice reads the support_tags_search flag from the
 * com.nd.social3.orgs component config: true selects HttpSyncImpl, while false or a missing
 * component or config selects FileSync. The HttpSync-only calls (re-sync, observers, status) reach
 * the engine only when it implements HttpSync; otherwise they do nothing or report 0. The nested
 * Dagger module provides the delegate as a singleton.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.filesync.FileSync;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSyncImpl;

import dagger.Provides;

import javax.inject.Singleton;

public class SyncDelegate implements Sync, HttpSync {

    private static final String TAG = "SyncDelegate";

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    private Sync mSync;

    public SyncDelegate() {

        // Defaults to false, so a missing component or config bean falls back to FileSync.
        boolean supportTags = false;
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social3.orgs");
        if(component!=null){
            IConfigBean configBean = component.getComponentConfigBean();
            if(configBean!=null){
                supportTags = configBean.getPropertyBool("support_tags_search",false);
            }
        }

        Log.d(TAG, "Sync delegate start, support tags search is "+supportTags);

        if (supportTags) {
            mSync = new HttpSyncImpl();
        } else {
            mSync = new FileSync();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mSync.start();
    }

    @Override
    public void stop() {
        mSync.stop();
    }

    @Override
    public boolean isSyncing() {
        return mSync.isSyncing();
    }

    @Override
    public boolean isSynced() {
        return mSync.isSynced();
    }

    @Override
    public boolean canSync() {
        return mSync.canSync();
    }

    @Override
    public void reSyncAllData() {
        // Ignored whenever the chosen engine is not an HttpSync, which the same check guards in
        // each observer and status call below.
        if (mSync instanceof HttpSync) {
            ((HttpSync) mSync).reSyncAllData();
        }
    }

    @Override
    public void addObserver(SyncListener listener) {
        if (mSync instanceof HttpSync) {
            ((HttpSync) mSync).addObserver(listener);
        }
    }

    @Override
    public void removeObserver(SyncListener listener) {
        if ((mSync instanceof HttpSync)) {
            ((HttpSync) mSync).removeObserver(listener);
        }

    }

    @Override
    public int getStatus() {
        if ((mSync instanceof HttpSync)) {
            return ((HttpSync) mSync).getStatus();
        }
        // Engines without HttpSync support report status 0.
        return 0;
    }

    @dagger.Module
    public static final class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        Sync getSyncDelegate() {
            return new SyncDelegate();
        }
    }
}
