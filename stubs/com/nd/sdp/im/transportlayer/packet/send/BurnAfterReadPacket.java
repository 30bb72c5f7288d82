// Stand-in for the IM SDK's BurnAfterReadPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class BurnAfterReadPacket extends BaseSendPacket {

    public BurnAfterReadPacket(IMessage message) {
        super(message);
    }
}
