// Stand-in for the smartcan commons JSON converter: one shared Jackson ObjectMapper that skips
// properties a bean does not have.
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Json2Std {

    private static final ObjectMapper sMapper =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getObectMapper() {
        return sMapper;
    }
}
