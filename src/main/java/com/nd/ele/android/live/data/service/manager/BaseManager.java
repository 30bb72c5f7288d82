/*
 * The base for the service managers. Its constructor has the shared DataComponent inject both
 * Retrofit APIs into its fields, so subclasses can use them once construction completes.
 */
package com.nd.ele.android.live.data.service.manager;

import com.nd.ele.android.live.data.inject.component.DataComponent;
import com.nd.ele.android.live.data.service.api.AuthorityApi;
import com.nd.ele.android.live.data.service.api.LiveApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class BaseManager {

    /**
     * The fields are package-private so that the injector in this package can assign them
     * directly.
     */
    @Inject
    AuthorityApi mAuthorityApi;

    @Inject
    LiveApi mLiveApi;

    public BaseManager() {
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AuthorityApi getAuthorityApi() {
        return mAuthorityApi;
    }


    public LiveApi getLiveApi() {
        return mLiveApi;
    }


}
