// Stand-in for the IM SDK's GetPartnerReadCursorBatchPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.List;

public class GetPartnerReadCursorBatchPacket extends BaseSendPacket {

    public GetPartnerReadCursorBatchPacket(List<PartnerInfo> partnerInfos) {
        super(partnerInfos);
    }
}
