package com.nd.smartcan.appfactory.script.react;

/**
 * The React sub apps' side of the app; its name tags their log.
 */
public class ReactAppManager {
}
