package com.nd.module_collections.sdk.util;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;

/** JSON text to beans, skipping the properties a bean does not have. */
public class JsonUtil {

    public static <T> T parseObj(String json, Class<T> type) throws IOException {
        return Json2Std.getObectMapper().readValue(json, type);
    }
}
