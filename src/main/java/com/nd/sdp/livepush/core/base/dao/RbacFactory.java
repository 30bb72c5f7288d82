package com.nd.sdp.livepush.core.base.dao;

import com.nd.social.rbac.aspect.RbacAspect;

import rx.Observable;

/**
 * Asks the RBAC library whether the user holds a permission code of the live push component.
 */
public enum RbacFactory {
    Instance;

    public static final String COMPONENT_ID = "com.nd.sdp.component.videolivepush";

    /** Emits whether the code is granted, when subscribed to. */
    public Observable<Boolean> check(final String code) {
        // The registry is asked only on subscription, on the subscriber's thread, and again on
        // each subscription.
        return Observable.fromCallable(() -> RbacAspect.aspectOf().isGranted(COMPONENT_ID, code));
    }
}
