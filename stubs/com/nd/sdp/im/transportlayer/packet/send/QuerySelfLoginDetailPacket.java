// Stand-in for the IM SDK's QuerySelfLoginDetailPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class QuerySelfLoginDetailPacket extends BaseSendPacket {

    public QuerySelfLoginDetailPacket() {
    }
}
