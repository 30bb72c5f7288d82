// Stand-in for the maker's hy commons library: the shared Jackson mapper (unknown fields are
// skipped; whole numbers in untyped values are read as Long) and parametric types built on it.
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperUtils {

    private static final ObjectMapper sMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.USE_LONG_FOR_INTS, true);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return sMapper;
    }

    public static JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return sMapper.getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }
}
