// Stand-in for the maker's enterprise utility library: string helpers.
package com.nd.ent;

public final class EntStringUtil {

    private EntStringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
