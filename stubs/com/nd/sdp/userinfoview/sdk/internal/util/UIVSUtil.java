// Stand-in for the maker's user-info-view SDK: request checks and log text.
package com.nd.sdp.userinfoview.sdk.internal.util;

import java.util.Map;

public final class UIVSUtil {

    private UIVSUtil() {
    }

    /** A user id is a positive number. */
    public static boolean validateUid(long uid) {
        return uid > 0;
    }

    public static String flatMapToString(Map<String, String> map) {
        return String.valueOf(map);
    }
}
