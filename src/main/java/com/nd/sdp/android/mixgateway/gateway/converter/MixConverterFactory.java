/*
 * A Retrofit converter factory that turns any request body into JSON bytes with a Jackson
 * ObjectMapper and sends them as application/json in UTF-8.
 */
package com.nd.sdp.android.mixgateway.gateway.converter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes a request body (such as the batch of RequestX) as JSON.
 */
public final class MixConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * One mapper per factory, shared by every converter it hands out.
     */
    private final ObjectMapper mMapper = new ObjectMapper();

    private MixConverterFactory() {
    }

    public static MixConverterFactory create() {
        return new MixConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Used for every body type, not only RequestX; a RequestX becomes an object with method,
        // uri and body, and a null body stays null. A serialization error is an IOException and
        // fails the call.
        return value -> RequestBody.create(JSON, mMapper.writeValueAsBytes(value));
    }
}
