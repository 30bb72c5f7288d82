package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * The parameter and answer map that events carry between components.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {
}
