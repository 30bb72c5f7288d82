// Stand-in for the maker's React Native wrapper root view: with no script engine it runs nothing,
// and shows which bundle it would run (its path in the app's files) and the JS SDKs injected for it.
package com.nd.android.react.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class NdReactRootView extends LinearLayout {

    private final String mBundleFileKey;
    private final IInfoProvider mInfoProvider;
    private final Map<String, Object> mContextObjects;

    public NdReactRootView(Context context, String bundleFileKey, IInfoProvider infoProvider,
                           Map<String, Object> contextObjects) {
        super(context);
        setOrientation(VERTICAL);
        mBundleFileKey = bundleFileKey;
        mInfoProvider = infoProvider;
        mContextObjects = contextObjects;
        if (bundleFileKey != null) {
            addText(bundleFileKey.replace(context.getFilesDir().getPath() + "/", ""));
        }
        if (infoProvider != null && !infoProvider.getJsSdkNames().isEmpty()) {
            addText("JS SDK: " + TextUtils.join(", ", infoProvider.getJsSdkNames()));
        }
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }

    public String getBundleFileKey() {
        return mBundleFileKey;
    }

    public IInfoProvider getInfoProvider() {
        return mInfoProvider;
    }

    public Map<String, Object> getContextObjects() {
        return mContextObjects;
    }
}
