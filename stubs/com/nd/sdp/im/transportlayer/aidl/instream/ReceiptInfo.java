// Stand-in for the IM SDK's ReceiptInfo: a receipt asked for a message, handed on as it is.
package com.nd.sdp.im.transportlayer.aidl.instream;

public class ReceiptInfo {
}
