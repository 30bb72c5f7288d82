// Stand-in for the IM SDK's GetConvReadCursorBatchPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;


import java.util.List;

public class GetConvReadCursorBatchPacket extends BaseSendPacket {

    public GetConvReadCursorBatchPacket(List<String> convIds) {
        super(convIds);
    }
}
