// Stand-in for the maker's social common utils (top-level utils package): text checks and parsing.
package utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int stringToInt(String s) {
        return parseStringToInt(s, 0);
    }

    public static int parseStringToInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
