package com.nd.sdp.android.mixgateway.gateway;

/**
 * One request of a batch that the gateway makes on the app's behalf: the method, the address and
 * the body (null for none).
 */
public class RequestX {

    private final String mMethod;
    private final String mUri;
    private final String mBody;

    /**
     * Values are stored as given and never checked; a null body means the request sends none.
     */
    public RequestX(String method, String uri, String body) {
        mMethod = method;
        mUri = uri;
        mBody = body;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getUri() {
        return mUri;
    }

    public String getBody() {
        return mBody;
    }
}
