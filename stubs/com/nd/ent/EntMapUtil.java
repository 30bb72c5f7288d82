// Stand-in for the maker's enterprise utility library: map helpers.
package com.nd.ent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EntMapUtil {

    private EntMapUtil() {
    }

    /** A copy of the map that cannot be changed; an empty one for null. */
    public static <K, V> Map<K, V> getUnmodifiableCopyMap(Map<K, V> map) {
        if (map == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new HashMap<>(map));
    }
}
