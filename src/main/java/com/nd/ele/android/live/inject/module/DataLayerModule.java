/*
 * Supplies the data-layer bindings: an AuthorityManager as the authority service, a LiveManager as
 * the live service, and a DataLayer composed from those two. All three are @Singleton, so within
 * one component each result is reused after the first call rather than rebuilt.
 */
package com.nd.ele.android.live.inject.module;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.data.service.manager.AuthorityManager;
import com.nd.ele.android.live.data.service.manager.LiveManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    public DataLayerModule(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides @Singleton
    public DataLayer provideDataLayer(DataLayer.AuthorityService authorityService, DataLayer.LiveService liveService){
        return new DataLayer(authorityService, liveService);
    }

    @Provides @Singleton
    public DataLayer.AuthorityService provideAuthorityService(){
        return new AuthorityManager();
    }

    @Provides @Singleton
    public DataLayer.LiveService provideLiveService(){
        return new LiveManager();
    }
}
