/*
 * Serializes objects to JSON text with the shared Json2Std mapper.
 */
package com.nd.sdp.courseware.exercise.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.smartcan.commons.util.language.Json2Std;

/**
 * JSON for the exercise pages.
 */
public class ObjectMapperUtils {

    public static String writeValueAsString(Object value) {
        try {
            return Json2Std.getObectMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            // Turns the checked JsonProcessingException into an unchecked
            // IllegalArgumentException, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
