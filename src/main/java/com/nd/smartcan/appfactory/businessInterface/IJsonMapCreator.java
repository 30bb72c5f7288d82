package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A generated piece of configuration: each call builds a new map of it.
 */
public interface IJsonMapCreator {

    /**
     * Each map is new, so a caller may modify the one it gets.
     */
    Map<String, Object> createMap();
}
