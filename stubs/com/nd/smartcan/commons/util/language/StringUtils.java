// Stand-in for the smartcan commons string helpers: emptiness and number parsing with defaults.
package com.nd.smartcan.commons.util.language;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The long that the text holds, or 0. */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The int that the text holds, or 0. */
    public static int stringToInt(String str) {
        return parseStringToInt(str, 0);
    }

    /** The int that the text holds, or the default. */
    public static int parseStringToInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
