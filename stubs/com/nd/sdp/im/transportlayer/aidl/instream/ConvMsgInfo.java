// Stand-in for the IM SDK's ConvMsgInfo: a message delivered in a conversation, handed on as it is.
package com.nd.sdp.im.transportlayer.aidl.instream;

public class ConvMsgInfo {
}
