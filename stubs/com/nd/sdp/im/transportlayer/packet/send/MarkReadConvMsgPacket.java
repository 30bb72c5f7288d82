// Stand-in for the IM SDK's MarkReadConvMsgPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class MarkReadConvMsgPacket extends BaseSendPacket {

    public MarkReadConvMsgPacket(IMessage message) {
        super(message);
    }
}
