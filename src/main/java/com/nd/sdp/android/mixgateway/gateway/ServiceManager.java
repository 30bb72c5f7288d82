/*
 * Builds one process-wide Retrofit client for a gateway and exposes an RxJava call that posts a
 * batch of requests and parses the reply into a Result. init must run before instance(), which
 * throws until then; init creates the singleton under a class lock, and later calls change
 * nothing. The OkHttp client stacks a User-Agent interceptor, optional body logging and an
 * optional APM interceptor, in that order. agent subscribes to the raw service call and turns its
 * string reply into a Result, reporting parse failures as errors.
 */
package com.nd.sdp.android.mixgateway.gateway;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.apm.ApmManager;
import com.nd.sdp.android.mixgateway.gateway.converter.MixConverterFactory;
import com.nd.sdp.android.mixgateway.utils.DebugUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

public class ServiceManager {

    private static ServiceManager sInstance;

    /**
     * Only the first call that finds no instance builds the client; every later call returns
     * without effect, whatever endpoint it passes.
     */
    public static void init(String endpoint) {
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager(endpoint);
                }
            }
        }
    }

    public static ServiceManager instance() {
        if (sInstance == null) {
            throw new IllegalStateException("ServiceManager has not been initialized.");
        }
        return sInstance;
    }

    /**
     * Read inside the interceptor on each request, so a value set after init still reaches later
     * requests; while it is null the request keeps its own User-Agent.
     */
    private static String sUserAgent;

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    private ServiceApi mServiceApi;

    private ServiceManager(String endpoint) {
        build(endpoint);
    }

    private void build(String endpoint) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request req = chain.request();
            if (sUserAgent != null) {
                req = req.newBuilder().header("User-Agent", sUserAgent).build();
            }
            return chain.proceed(req);
        });

        if (DebugUtils.isLoggable()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        //APM okhttp3 拦截器
        if (ApmManager.isAvaliable()) {
            Interceptor apmInterceptor = ApmManager.getOkHttp3Interceptor();
            if (apmInterceptor != null) {
                builder.addInterceptor(apmInterceptor);
            }
        }
        // A non-null debug host wins over the endpoint passed to init.
        String url = DebugUtils.getHost();
        if (url == null) {
            url = endpoint;
        }

        // Scalars is registered before the Mix converter, and Retrofit asks converters in
        // registration order, so plain String bodies and replies are handled by scalars.
        mServiceApi = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MixConverterFactory.create())
                .client(builder.build())
                .build()
                .create(ServiceApi.class);
    }

    public Observable<Result> agent(final List<RequestX> requests, final Map<String, String> customHeaders) {

        // Each subscription makes a new gateway call; a GatewayException from
        // Result.loadFromString is sent as onError instead of onNext, and transport errors are
        // passed through unchanged.
        return Observable.create(subscriber -> mServiceApi
                .agent(requests, customHeaders)
                .subscribe(response -> {
                    try {
                        subscriber.onNext(Result.loadFromString(response));
                        subscriber.onCompleted();
                    } catch (GatewayException e) {
                        subscriber.onError(e);
                    }
                }, throwable -> {
                    subscriber.onError(throwable);
                }));
    }
}
