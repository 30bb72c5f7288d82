// Stand-in for the IM SDK's GetConvMsgReceiptSummaryPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class GetConvMsgReceiptSummaryPacket extends BaseSendPacket {

    public GetConvMsgReceiptSummaryPacket(String convId, long[] arrMsgId) {
        super(convId, arrMsgId);
    }
}
