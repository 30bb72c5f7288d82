/*
 * Builds one Retrofit adapter on first use and hands out typed clients from it. Its endpoint comes
 * from the app configuration, and its converter is the shared Jackson mapper, so requests and
 * answers use the same JSON rules.
 */
package com.nd.hy.android.lesson.data.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.lesson.data.common.RetrofitErrorHandler;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * The course component's clients of the course server, whose address is the "host" setting of the
 * service named for the component. Server errors reach callers as BizException.
 */
public class LessonClient {

    public static final String SERVICE_ID = "com.nd.sdp.component.elearning-businesscourse";

    /** JSON to and from the models' annotated fields only. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * Built lazily by restAdapter and then kept for the life of the process, so later changes to
     * the service configuration are not read again.
     */
    private static RestAdapter sRestAdapter;

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /**
     * Each call makes a new proxy, but all proxies share the one adapter, endpoint and mapper.
     */
    public static ProgressApi getProgressApi() {
        return restAdapter().create(ProgressApi.class);
    }

    public static CourseApi getCourseApi() {
        return restAdapter().create(CourseApi.class);
    }

    /**
     * Synchronized so that threads asking at the same time build a single adapter. A missing
     * service gives an empty endpoint, and so does a missing host property.
     */
    private static synchronized RestAdapter restAdapter() {
        if (sRestAdapter == null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(SERVICE_ID);
            sRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(service == null ? "" : service.getProperty("host", ""))
                    .setConverter(new JacksonConverter(MAPPER))
                    .setErrorHandler(new RetrofitErrorHandler())
                    .build();
        }
        return sRestAdapter;
    }
}
