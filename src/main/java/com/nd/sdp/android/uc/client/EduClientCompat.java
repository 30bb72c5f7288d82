package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * The edu client's request stack in Retrofit 1 terms: the security layer's network interceptors
 * add their headers, then Retrofit's URL-connection client makes the request. The answer's headers
 * are those with a name: the connection also lists the status line, under none.
 */
final class EduClientCompat {

    private static final Client CLIENT = new UrlConnectionClient();

    private EduClientCompat() {
    }

    static Response execute(Request request) throws IOException {
        // Insertion order is kept, so added headers go out in the order the interceptors put them;
        // a later interceptor using the same name overwrites an earlier one.
        Map<String, String> added = new LinkedHashMap<String, String>();
        for (SecurityDelegate.INetworkInterceptor interceptor : SecurityDelegate.getInstance().getNetworkInterceptor()) {
            interceptor.addHeaders(request.getMethod(), request.getUrl(), added);
        }
        // The request's own headers come first and added ones are appended, not merged, so a name
        // can appear twice.
        List<Header> headers = new ArrayList<Header>(request.getHeaders());
        for (Map.Entry<String, String> header : added.entrySet()) {
            headers.add(new Header(header.getKey(), header.getValue()));
        }
        Response response = CLIENT.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
        // Drops the null-named entry, which holds the status line.
        List<Header> named = new ArrayList<Header>();
        for (Header header : response.getHeaders()) {
            if (header.getName() != null) {
                named.add(header);
            }
        }
        return new Response(response.getUrl(), response.getStatus(), response.getReason(), named, response.getBody());
    }
}
