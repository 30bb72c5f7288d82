/*
 * Supplies the Retrofit pieces for the data layer as singletons: a logger, a JSON converter, a
 * request interceptor, an error handler and an HTTP client. Each of the two API methods takes
 * those shared pieces, builds a RestAdapter against its own base URL read from ELiveDataConfig,
 * and creates a typed service interface from it. Both adapters come from one helper, so they
 * differ only in endpoint.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.ele.android.live.data.common.BasicErrorHandler;
import com.nd.ele.android.live.data.common.ELiveLog;
import com.nd.ele.android.live.data.config.ELiveDataConfig;
import com.nd.ele.android.live.data.config.ELiveRequestInterceptor;
import com.nd.ele.android.live.data.service.api.AuthorityApi;
import com.nd.ele.android.live.data.service.api.LiveApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 模块配置所有client
 */
@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public AuthorityApi provideAuthorityApi(RestAdapter.Log log,
                                            Converter converter,
                                            RequestInterceptor requestInterceptor,
                                            ErrorHandler errorHandler, Client client) {
        // The URL is read when the component first asks for AuthorityApi, not when the module is
        // created; since the binding is a singleton, later config changes do not reach the adapter
        // once it is built.
        String endPoint = ELiveDataConfig.getInstance().getAuthorityApiUrl();
        RestAdapter adapter =
                createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, client);
        return adapter.create(AuthorityApi.class);
    }

    @Provides
    @Singleton
    public LiveApi provideLiveApi(RestAdapter.Log log, Converter converter,
                                  RequestInterceptor requestInterceptor,
                                  ErrorHandler errorHandler, Client client) {
        // Same timing as the authority API: the gateway URL is fixed once the first LiveApi is
        // built.
        String endPoint = ELiveDataConfig.getInstance().getLiveGatewayUrl();
        RestAdapter adapter =
                createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, client);
        return adapter.create(LiveApi.class);
    }

    /**
     * Builds one adapter; with LogLevel.BASIC Retrofit writes only the request line and the
     * response status and timing through the given Log, not headers or bodies.
     */
    private RestAdapter createRestAdapter(String endPoint, RestAdapter.Log log, Converter converter,
                                          RequestInterceptor requestInterceptor,
                                          ErrorHandler errorHandler, Client client) {
        // 创建Rest访问器
        return new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // Both APIs share this one client instance because the binding is a singleton.
        return new UcClient();
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ELiveRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        // Anonymous Log that forwards each Retrofit log line to ELiveLog under the http tag.
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                ELiveLog.d("http", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Wraps the mapper returned by ObjectMapperUtils.getMapperInstance for reading and writing
        // request and response bodies.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Retrofit sends failed calls through this handler, which decides which exception callers
        // see.
        return new BasicErrorHandler();
    }

}
