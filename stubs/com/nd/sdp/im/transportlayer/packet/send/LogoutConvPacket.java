// Stand-in for the IM SDK's LogoutConvPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class LogoutConvPacket extends BaseSendPacket {

    public LogoutConvPacket(String convId) {
        super(convId);
    }
}
