/*
 * EventBus message pairing the requesting native JS context with its vote data; VotingHelper
 * matches the context against its own and answers through it.
 */
package com.nd.android.voteui.module.voting;

import com.nd.smartcan.frame.js.INativeContext;

public class VotingRequestEvent {

    private INativeContext iNativeContext;
    private VotingInfo info;

    public INativeContext getContext() {
        return iNativeContext;
    }

    public void setContext(INativeContext iNativeContext) {
        this.iNativeContext = iNativeContext;
    }

    public VotingInfo getInfo() {
        return info;
    }

    public void setInfo(VotingInfo info) {
        this.info = info;
    }
}
