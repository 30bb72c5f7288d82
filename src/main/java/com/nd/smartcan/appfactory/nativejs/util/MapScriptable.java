package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameter and answer map that events carry between components.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
    }

    /**
     * Copies the map's entries, so later changes to either map don't show in the other.
     */
    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
