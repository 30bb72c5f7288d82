// Stand-in for the IM SDK's UpdateMessageFlagPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class UpdateMessageFlagPacket extends BaseSendPacket {

    public UpdateMessageFlagPacket(IMessage message, int flag) {
        super(message, flag);
    }
}
