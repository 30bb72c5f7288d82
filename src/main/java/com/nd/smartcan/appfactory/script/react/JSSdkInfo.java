/*
 * A plain holder filled through its setters. PageInfoProvider hands its name to the React host,
 * and its two providers have the types that JssdkSearcher's getters return, which may be null.
 */
package com.nd.smartcan.appfactory.script.react;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

/**
 * A JS SDK a page depends on: its name and its injectors (null when the build has none).
 */
public class JSSdkInfo {

    private String mName;
    /**
     * The injector for script pages, of the js-class kind.
     */
    private CommonJsInjectorProvider mCommonJsInjectorProvider;
    /**
     * The injector for React pages, of the react-class kind.
     */
    private ReactInjectorProvider mReactInjectorProvider;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public CommonJsInjectorProvider getCommonJsInjectorProvider() {
        return mCommonJsInjectorProvider;
    }

    public void setCommonJsInjectorProvider(CommonJsInjectorProvider provider) {
        mCommonJsInjectorProvider = provider;
    }

    public ReactInjectorProvider getReactInjectorProvider() {
        return mReactInjectorProvider;
    }

    public void setReactInjectorProvider(ReactInjectorProvider provider) {
        mReactInjectorProvider = provider;
    }
}
