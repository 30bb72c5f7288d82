package com.nd.sdp.im.transportlayer;

/**
 * The state of the IM transport.
 */
public interface ITransportManager {

    /** The URI (numeric IM user id) of the user signed in; "0" for nobody. */
    String getCurrentURI();
}
