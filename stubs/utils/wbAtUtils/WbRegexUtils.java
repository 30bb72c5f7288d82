// Stand-in for the maker's @-mention helper (top-level utils.wbAtUtils package): the pattern of a
// mention tag, <m uid="N">@name</m>.
package utils.wbAtUtils;

import java.util.regex.Pattern;

public final class WbRegexUtils {
    public static final Pattern AT_M_TAG_PATTERN =
            Pattern.compile("<m\\b[^>]*?\\buid\\s*=\\s*[\"']?(\\d+)[^>]*>(.*?)</m>", Pattern.DOTALL);

    private WbRegexUtils() {
    }
}
