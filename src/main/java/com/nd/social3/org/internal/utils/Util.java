package com.nd.social3.org.internal.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.social3.org.internal.OrgComponent;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * JSON over the shared Jackson mapper, and the org component's settings.
 */
public final class Util {

    private Util() {
    }

    /**
     * Jackson's IOException is passed on to the caller; toJsonString is the variant that never
     * throws.
     */
    public static String obj2json(Object object) throws IOException {
        return mapper().writeValueAsString(object);
    }

    public static <T> T json2pojo(String json, Class<T> type) throws IOException {
        return mapper().readValue(json, type);
    }

    public static <T> List<T> json2List(String json, Class<T> type) throws IOException {
        // The collection type keeps the element class, so elements come back as T rather than as
        // generic maps.
        return mapper().readValue(json, mapper().getTypeFactory().constructCollectionType(List.class, type));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        // A raw Map read: nested objects and arrays come back as Jackson's default maps and lists,
        // hence the unchecked cast.
        return mapper().readValue(json, Map.class);
    }

    public static String map2jsonStr(Map<?, ?> map) throws IOException {
        return obj2json(map);
    }

    /** The object as JSON; its plain text when it cannot be written so. */
    public static String toJsonString(Object object) {
        try {
            return obj2json(object);
        } catch (IOException e) {
            // Falls back to the object's own text, so callers always get a string.
            return String.valueOf(object);
        }
    }

    /** A setting of the org component; the default when the component or the setting is absent. */
    public static String getPropertyFromConfig(String key, String defaultValue) {
        ComponentBase component = AppFactory.instance().getComponent(OrgComponent.ID);
        // A missing component yields the default rather than an error.
        return component == null ? defaultValue : component.getProperty(key, defaultValue);
    }

    private static ObjectMapper mapper() {
        // Every conversion here goes through this one shared mapper, so its settings apply to all
        // of them.
        return Json2Std.getObectMapper();
    }
}
