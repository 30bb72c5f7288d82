package com.nd.sdp.live.core.mmyzone.dao.resp;

/**
 * The server's time, in milliseconds since the epoch.
 */
public class GetServerTimeResp {

    /**
     * Named as the answer's JSON field so that it gets filled.
     */
    private long server_time;

    public long getServer_time() {
        return server_time;
    }
}
