// Stand-in for the IM SDK's LogoutPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class LogoutPacket extends BaseSendPacket {

    public LogoutPacket() {
    }
}
