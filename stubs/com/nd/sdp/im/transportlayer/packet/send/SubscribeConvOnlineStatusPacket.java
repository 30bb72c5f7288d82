// Stand-in for the IM SDK's SubscribeConvOnlineStatusPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class SubscribeConvOnlineStatusPacket extends BaseSendPacket {

    public SubscribeConvOnlineStatusPacket(String convId) {
        super(convId);
    }
}
