// Stand-in for the IM SDK's SendConvMsgPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;

import java.util.List;

public class SendConvMsgPacket extends BaseSendPacket {

    public SendConvMsgPacket(IMessage message) {
        super(message);
    }

    public SendConvMsgPacket(IMessage message, List<ReceiptInfo> receipts, boolean needReceipt) {
        super(message, receipts, needReceipt);
    }
}
