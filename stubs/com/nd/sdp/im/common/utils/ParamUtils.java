// Stand-in for the maker's IM common library: parameter checks.
package com.nd.sdp.im.common.utils;

import java.util.List;

public final class ParamUtils {

    private ParamUtils() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
