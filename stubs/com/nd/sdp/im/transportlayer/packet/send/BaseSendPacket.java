// Stand-in for the IM SDK's outgoing packets: each kind is a class of its own; this one keeps what
// the packet was built from (the IM wire format is the SDK's, not rebuilt here).
package com.nd.sdp.im.transportlayer.packet.send;

import java.util.Arrays;
import java.util.List;

public abstract class BaseSendPacket {

    private final List<Object> mArgs;

    protected BaseSendPacket(Object... args) {
        mArgs = Arrays.asList(args);
    }

    public List<Object> getArgs() {
        return mArgs;
    }
}
