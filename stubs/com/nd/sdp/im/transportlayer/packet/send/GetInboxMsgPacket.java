// Stand-in for the IM SDK's GetInboxMsgPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class GetInboxMsgPacket extends BaseSendPacket {

    public GetInboxMsgPacket(long startMsgId, int count) {
        super(startMsgId, count);
    }
}
