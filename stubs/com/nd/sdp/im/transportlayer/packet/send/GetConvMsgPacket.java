// Stand-in for the IM SDK's GetConvMsgPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class GetConvMsgPacket extends BaseSendPacket {

    public GetConvMsgPacket(String convId, long firstMsgID, int count, int sortType) {
        super(convId, firstMsgID, count, sortType);
    }
}
