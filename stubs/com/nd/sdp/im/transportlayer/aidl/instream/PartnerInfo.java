// Stand-in for the IM SDK's PartnerInfo: a chat partner whose read cursor is asked for, handed on as it is.
package com.nd.sdp.im.transportlayer.aidl.instream;

public class PartnerInfo {
}
