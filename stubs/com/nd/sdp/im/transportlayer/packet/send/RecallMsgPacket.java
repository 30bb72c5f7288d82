// Stand-in for the IM SDK's RecallMsgPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class RecallMsgPacket extends BaseSendPacket {

    public RecallMsgPacket(IMessage message) {
        super(message);
    }
}
