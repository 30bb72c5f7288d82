// Stand-in for the IM SDK's message, as the transport hands it on.
package com.nd.sdp.im.transportlayer.aidl.instream;

public interface IMessage {
}
