// Stand-in for the IM SDK's MarkConvMsgDeliveredPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;

import java.util.List;

public class MarkConvMsgDeliveredPacket extends BaseSendPacket {

    public MarkConvMsgDeliveredPacket(String convId, List<ConvMsgInfo> list) {
        super(convId, list);
    }
}
