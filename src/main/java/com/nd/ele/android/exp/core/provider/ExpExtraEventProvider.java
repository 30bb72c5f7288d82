package com.nd.ele.android.exp.core.provider;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * Events that the screens around the paper player send it.
 */
public class ExpExtraEventProvider {

    /** Asks the paper player to hand the answers in. */
    public static final String ON_MANUAL_SUBMIT = "ele.exp.core.ON_MANUAL_SUBMIT";

    /**
     * Posted with no payload. The receiving handler takes no argument.
     */
    public static void postManualSubmit() {
        EventBus.postEvent(ON_MANUAL_SUBMIT);
    }
}
