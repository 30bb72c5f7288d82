// Stand-in for the smartcan commons JSON helpers: objects to JSON text and back, through the
// Json2Std Jackson mapper.
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static String obj2json(Object obj) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(obj);
    }

    public static String list2jsonStr(List<?> list) throws IOException {
        return obj2json(list);
    }

    public static <T> T json2pojo(String json, Class<T> type) throws IOException {
        return Json2Std.getObectMapper().readValue(json, type);
    }

    public static Map<String, Object> json2map(String json) throws IOException {
        return Json2Std.getObectMapper().readValue(json, new TypeReference<Map<String, Object>>() {});
    }
}
