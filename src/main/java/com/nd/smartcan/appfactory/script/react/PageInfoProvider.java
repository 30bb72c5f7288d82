/*
 * Keeps the list it is given without copying it and builds the SDK names from it anew on each
 * call.
 */
package com.nd.smartcan.appfactory.script.react;

import com.nd.android.react.wrapper.IInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a React page's JS SDKs to the React host.
 */
public class PageInfoProvider implements IInfoProvider {

    private final List<JSSdkInfo> mJsSdkInfoList;

    public PageInfoProvider(List<JSSdkInfo> jsSdkInfoList) {
        mJsSdkInfoList = jsSdkInfoList;
    }

    public List<JSSdkInfo> getJsSdkInfoList() {
        return mJsSdkInfoList;
    }

    @Override
    public List<String> getJsSdkNames() {
        List<String> names = new ArrayList<>();
        // The list must not be null; the names keep the list's order, and a null name is passed on
        // as it is.
        for (JSSdkInfo info : mJsSdkInfoList) {
            names.add(info.getName());
        }
        return names;
    }
}
