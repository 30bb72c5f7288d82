// Stand-in for the maker's social common utils (top-level utils package): fills the macros of an
// address (${toUid}, ${displayName}) with the current user's values.
package utils.urlParam;

import android.content.Context;
import android.net.Uri;

public final class UrlMacroparameterUtils {

    /** The values the macros stand for. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }

    private UrlMacroparameterUtils() {
    }

    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (url == null || value == null) {
            return url;
        }
        return url.replace("${toUid}", String.valueOf(value.toUid))
                .replace("${displayName}", value.displayName == null ? "" : Uri.encode(value.displayName));
    }

    /** The macros that other components fill: none here, so the address is kept. */
    public static String getUrlReplaceResultFromComponent(Context context, String url) {
        return url;
    }
}
