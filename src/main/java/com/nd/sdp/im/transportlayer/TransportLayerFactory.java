package com.nd.sdp.im.transportlayer;

import com.nd.uc.ucsdkadapter.UCManager;

/**
 * Hands out the IM transport's parts. The IM user is the signed-in UC user.
 */
public final class TransportLayerFactory {

    /**
     * Made eagerly, so getInstance needs no lock.
     */
    private static final TransportLayerFactory sInstance = new TransportLayerFactory();

    /**
     * Reads the UC user on every call, so it follows sign-in changes; the id is turned into text.
     */
    private final ITransportManager mTransportManager =
            () -> String.valueOf(UCManager.getInstance().getCurrentUserId());

    private TransportLayerFactory() {
    }

    public static TransportLayerFactory getInstance() {
        return sInstance;
    }

    public ITransportManager getTransportManager() {
        return mTransportManager;
    }
}
