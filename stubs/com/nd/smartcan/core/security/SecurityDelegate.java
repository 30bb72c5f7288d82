// Stand-in for the smartcan security layer: keeps the network interceptors that the sign-in SDKs
// register; a request stack lets each add its headers to a request before it goes out.
package com.nd.smartcan.core.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecurityDelegate {

    /** Adds what it must to the headers of a request about to go out. */
    public interface INetworkInterceptor {
        void addHeaders(String method, String url, Map<String, String> headers);
    }

    private static final SecurityDelegate sInstance = new SecurityDelegate();

    private final List<INetworkInterceptor> mInterceptors = new ArrayList<INetworkInterceptor>();

    public static SecurityDelegate getInstance() {
        return sInstance;
    }

    public synchronized List<INetworkInterceptor> getNetworkInterceptor() {
        return new ArrayList<INetworkInterceptor>(mInterceptors);
    }

    public synchronized void registerNetworkInterceptor(INetworkInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }
}
