/*
 * Builds the exam server client lazily. The first getExamService call reads the service's config
 * bean, makes a Jackson mapper and a Retrofit RestAdapter, and caches the ExamApi proxy for every
 * later call. Synchronization keeps two threads from each building a client.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.exp.data.api.ExamApi;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * The exam player's data layer: its client of the exam server, whose address is the "host" setting of
 * the service named for the component.
 */
public class ExpDataLayer {

    /**
     * Key of the service bean whose "host" property becomes the endpoint.
     */
    public static final String SERVICE_ID = "com.nd.sdp.component.elearning-exam-player";

    private ExamApi mExamService;

    public synchronized ExamApi getExamService() {
        if (mExamService == null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(SERVICE_ID);
            // Getter and is-getter detection is off, so getters do not decide which properties are
            // written. Unknown properties in responses are ignored rather than failing the parse.
            ObjectMapper mapper = new ObjectMapper()
                    .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
                    .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // With no service bean, or no host in it, the endpoint is empty. The client is cached
            // either way, so a config that appears later is not picked up.
            mExamService = new RestAdapter.Builder()
                    .setEndpoint(service == null ? "" : service.getProperty("host", ""))
                    .setConverter(new JacksonConverter(mapper))
                    .build()
                    .create(ExamApi.class);
        }
        return mExamService;
    }
}
