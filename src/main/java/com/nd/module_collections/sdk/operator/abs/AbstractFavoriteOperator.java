/*
 * Holds the string keys that favorite operators use in their result maps, plus static helpers that
 * turn loosely typed values into String, Map, int, long or double. The helpers are protected
 * static, so subclasses call them directly on values read from those maps. The numeric parsers
 * never throw for bad text: they log a warning under the "FavoriteOperator" tag and return a
 * default the caller supplies, or -1 in the one-argument forms.
 */
package com.nd.module_collections.sdk.operator.abs;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

public abstract class AbstractFavoriteOperator {
    public static final String RESULT_MESSAGE = "message";
    public static final String RESULT_RICH = "rich";
    public static final String RESULT_FROM = "from";
    public static final String RESULT_DENTRYID = "dentryId";
    public static final String RESULT_SOURCE = "source";
    public static final String RESULT_TITLE = "title";
    public static final String RESULT_SUMMARY = "summary";
    public static final String RESULT_LINK = "link";
    public static final String RESULT_LINK_WEB = "link_web";
    public static final String RESULT_IMG = "img";
    public static final String RESULT_SMILEY = "smiley";
    /**
     * RESULT_CONTENT maps to "text", while RESULT_MESSAGE_CONTENT further down maps to "content",
     * so the two keys are not interchangeable.
     */
    public static final String RESULT_CONTENT = "text";
    public static final String RESULT_VIDEO = "video";
    public static final String RESULT_IMAGE = "image";
    public static final String RESULT_AUDIO = "audio";
    public static final String RESULT_FILE = "file";
    public static final String RESULT_LOCALFILE = "local_path";
    public static final String RESULT_NAME = "name";
    public static final String RESULT_SIZE = "size";
    public static final String RESULT_TYPE = "content_type";
    public static final String RESULT_COLLECTION_SELECTED = "selected_collection";
    public static final String RESULT_WIDTH = "width";
    public static final String RESULT_HEIGHT = "height";
    public static final String RESULT_DURATION = "dura";
    public static final String RESULT_FILENAME = "filename";
    public static final String RESULT_MD5 = "md5";
    public static final String RESULT_MIME = "mime";
    public static final String RESULT_MESSAGE_CONTENT = "content";
    public static final String RESULT_SRC = "src";

    private static final  String TAG = "FavoriteOperator";

    /**
     * A null input stays null rather than becoming the text "null". Any non-string goes through
     * String.valueOf, so an Integer 42 becomes "42".
     */
    protected static String parseString(Object obj) {
        if(obj == null) {
            return null;
        } else if(obj instanceof String) {
            return (String) obj;
        } else {
            return String.valueOf(obj);
        }
    }

    /**
     * A Map is returned as it is, without checking its key or value types. A String is treated as
     * JSON and converted by ClientResourceUtils. Anything else, including null, gives null.
     */
    protected static Map parseMap(Object obj) {
        if(obj instanceof Map) {
            return (Map) obj;
        } else if(obj instanceof String) {
            return ClientResourceUtils.turnJsonStringToMap((String) obj);
        } else {
            return null;
        }
    }

    /**
     * Integer.parseInt reports a null string as a NumberFormatException, so null, "12a" and an
     * overflowing "3000000000" all log a warning and return nDefaultValue.
     */
    protected static int parseInt(String str, int nDefaultValue) {
        int nRetValue = nDefaultValue;
        try {
            nRetValue = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseInt Exception", e);
        }

        return nRetValue;
    }

    protected static int parseInt(String str) {
        // Because the default is -1, a stored "-1" and a failed parse give the same result.
        return parseInt(str, -1);
    }

    /**
     * This behaves like parseInt: null, non-numeric text and values beyond the long range such as
     * "9223372036854775808" all return lDefaultValue after logging.
     */
    protected static long parseLong(String str, long lDefaultValue) {
        long lRetValue = lDefaultValue;
        try {
            lRetValue = Long.parseLong(str);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseLong Exception", e);
        }

        return lRetValue;
    }

    /**
     * Unlike the integer parsers, a null string is checked before Double.parseDouble, which would
     * otherwise throw NullPointerException; the default is returned instead.
     */
    protected static double parseDouble(String str, double dlDefaultValue){
        double lRetValue = dlDefaultValue;
        if (str == null) {
            return lRetValue;
        }

        try{
            lRetValue = Double.parseDouble(str);
        }catch (NumberFormatException e){
            Log.w(TAG, "parseDouble Exception", e);
        }
        return lRetValue;
    }

    protected static long parseLong(String str) {
        return parseLong(str, -1);
    }

}
