package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The native modules that the app's web containers offer to their pages: those the components
 * injected (AppFactory.getIApfJs()), and those registered by class name under a key.
 */
public class JsBridgeManager {

    private static final JsBridgeManager sInstance = new JsBridgeManager();

    private final Map<String, String> mJsClasses = new HashMap<String, String>();

    public static JsBridgeManager getInstance() {
        return sInstance;
    }

    /**
     * Read anew from AppFactory on each call, so modules injected later are included.
     */
    public List<IJsModule> getJsBridge() {
        return AppFactory.instance().getIApfJs().getJsModules();
    }

    /**
     * This is the HashMap's live key view, not a copy.
     */
    public Set<String> getRegisteredJsClassKeys() {
        return mJsClasses.keySet();
    }

    public String getRegisteredJsClassName(String key) {
        return mJsClasses.get(key);
    }
}
