// Stand-in for the IM SDK's GetMaxReadConvMsgIDPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class GetMaxReadConvMsgIDPacket extends BaseSendPacket {

    public GetMaxReadConvMsgIDPacket(IMessage message) {
        super(message);
    }
}
