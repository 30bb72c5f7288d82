package com.nd.android.weiboui.utils.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;

/** JSON to and from beans; null when the text or the bean can't be read or written. */
public class JacksonUtil {

    public static <T> T readValue(String json, Class<T> type) {
        try {
            // Null or empty text returns null without parsing. A parse error also gives null, so
            // callers cannot tell bad JSON from none.
            return json == null || json.isEmpty() ? null : Json2Std.getObectMapper().readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T readValue(String json, TypeReference<T> type) {
        try {
            return json == null || json.isEmpty() ? null : Json2Std.getObectMapper().<T>readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSon(Object object) {
        try {
            // A null object gives the text "null"; a failure to serialise gives null.
            return Json2Std.getObectMapper().writeValueAsString(object);
        } catch (Exception e) {
            return null;
        }
    }
}
