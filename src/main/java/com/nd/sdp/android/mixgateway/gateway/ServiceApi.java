package com.nd.sdp.android.mixgateway.gateway;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The gateway's API: a batch of requests in, the answers of all of them out (as text).
 */
public interface ServiceApi {

    /**
     * The whole batch goes in one POST to "agent", relative to the client's base URL.
     */
    @POST("agent")
    Observable<String> agent(@Body List<RequestX> requests, @HeaderMap Map<String, String> headers);
}
