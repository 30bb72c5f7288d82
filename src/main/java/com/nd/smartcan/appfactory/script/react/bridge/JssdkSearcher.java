package com.nd.smartcan.appfactory.script.react.bridge;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.appfactory.generate.G_app_nd_sdk;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.Map;

/**
 * Finds the injectors of a JS SDK by its name in the app's SDK list (G_app_nd_sdk): its "js-class"
 * (for script pages) and "react-class" (for React pages), made anew for each page.
 */
public class JssdkSearcher {

    private static final String TAG = "JssdkSearcher";
    private static JssdkSearcher sSearcher;

    /**
     * The SDK list is built once, when the single searcher is made.
     */
    private final Map<String, Object> mSdks = new G_app_nd_sdk().createMap();

    /**
     * Lazy and synchronized, so all threads share one searcher.
     */
    public static synchronized JssdkSearcher getSearcher() {
        if (sSearcher == null) {
            sSearcher = new JssdkSearcher();
        }
        return sSearcher;
    }

    public CommonJsInjectorProvider getJsInjectorProvider(String sdkName) {
        return (CommonJsInjectorProvider) create(sdkName, "js-class");
    }

    public ReactInjectorProvider getReactInjectorProvider(String sdkName) {
        return (ReactInjectorProvider) create(sdkName, "react-class");
    }

    /** A new object of the class the SDK names under the key; null when it names none or the build has none. */
    @SuppressWarnings("unchecked")
    private Object create(String sdkName, String key) {
        Map<String, Object> sdk = (Map<String, Object>) mSdks.get(sdkName);
        Object className = sdk == null ? null : sdk.get(key);
        if (className == null) {
            return null;
        }
        try {
            // A new object on every call gives each page its own injector. The class needs a
            // public no-argument constructor.
            return Class.forName((String) className).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Logger.w(TAG, sdkName + " has no " + key + " in this build: " + e);
            return null;
        }
    }
}
