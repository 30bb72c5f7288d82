// Stand-in for the IM SDK's LoginConvPacket: see BaseSendPacket.
package com.nd.sdp.im.transportlayer.packet.send;

public class LoginConvPacket extends BaseSendPacket {

    public LoginConvPacket(String convId) {
        super(convId);
    }
}
