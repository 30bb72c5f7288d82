// Stand-in for the IM SDK's QueryUserOnlineInfoPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;


import java.util.List;

public class QueryUserOnlineInfoPacket extends BaseSendPacket {

    public QueryUserOnlineInfoPacket(List<String> uids) {
        super(uids);
    }
}
