// Stand-in for the smartcan REST helpers: the client's language for requests, and objects to JSON
// text and back through the Json2Std Jackson mapper.
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Locale;
import java.util.Map;

public class ClientResourceUtils {

    /** The device language as a request's Accept-Language value, e.g. "zh-CN". */
    public static String getMafAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The language the app shows, as getMafAcceptLanguage gives it. */
    public static String getAppMafAcceptLanguage() {
        return getMafAcceptLanguage();
    }

    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        try {
            return JsonUtils.obj2json(obj);
        } catch (Exception e) {
            throw new ResourceException(0, "cannot write JSON: " + e.getMessage(), e);
        }
    }

    /** The object that the JSON text gives ("null" gives null); other text fails. */
    public static <T> T stringToObj(String json, Class<T> type) throws ResourceException {
        try {
            return JsonUtils.json2pojo(json, type);
        } catch (Exception e) {
            throw new ResourceException(0, "cannot read JSON as " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /** The map that the JSON object text gives, or null. */
    public static Map<String, Object> turnJsonStringToMap(String json) {
        try {
            return JsonUtils.json2map(json);
        } catch (Exception e) {
            LogHandler.w("ClientResourceUtils", "not a JSON object: " + json);
            return null;
        }
    }
}
