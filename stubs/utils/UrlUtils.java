// Stand-in for the maker's social common utils (top-level utils package): web addresses in text,
// query parameters added to an address, and the signed-in user's organisation name.
package utils;

import android.util.Patterns;

import com.nd.social3.org.Org;

import java.util.Map;
import java.util.regex.Pattern;

public final class UrlUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    public static String appendExtInfoAfterUrl(String url, Map<String, String> extInfo) {
        if (url == null || extInfo == null || extInfo.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : extInfo.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return sb.toString();
    }

    /** The name of the user's organisation; "" when the org can't tell. */
    public static String getNewOrgName() {
        try {
            return Org.getIOrgManager().getSelectedOrgTypeNode().getNodeName();
        } catch (Exception e) {
            return "";
        }
    }
}
