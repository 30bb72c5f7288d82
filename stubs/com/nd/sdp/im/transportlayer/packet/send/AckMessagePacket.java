// Stand-in for the IM SDK's AckMessagePacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class AckMessagePacket extends BaseSendPacket {

    public AckMessagePacket(long uri, IMessage message) {
        super(uri, message);
    }
}
