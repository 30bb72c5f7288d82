// Stand-in for the smartcan business-context relay: how a context's value is used.
package com.nd.smartcan.commons.util.dataRelay;

public final class BizConstant {

    private BizConstant() {
    }

    /** A value that is also sent as an HTTP header of the context's requests, or only kept. */
    public enum BizFlag {
        ADD_HTTP_HEADER, NONE
    }
}
