package com.nd.smartcan.appfactory.script.react;

/**
 * The kinds of light component a page can be of.
 */
public enum ComponentType {
    /**
     * The only kind. It matches LightComponent's type 1.
     */
    React
}
