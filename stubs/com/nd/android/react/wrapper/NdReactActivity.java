// Stand-in for the maker's React Native wrapper activity (React Native, a script engine, is not
// rebuilt): a page that runs its bundles ("bundle_name" in its intent) in a root view, with the JS
// SDKs that its info provider names. Back goes straight to the default handling, as there is no
// script to ask first.
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NdReactActivity extends Activity {

    public static final String KEY_BUNDLE_NAME = "bundle_name";

    protected NdReactRootView mNdReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    /** Makes the root view for the intent's bundles and lays it out. */
    protected NdReactRootView createView() {
        NdReactRootView view = new NdReactRootView(this, getBundleFileKey(), installInfoProvider(), getContextObjects());
        mNdReactRootView = view;
        layout(view);
        return view;
    }

    public void layout(View reactContainerView) {
        setContentView(reactContainerView);
    }

    /** What the page's scripts get to know of their context. */
    protected Map<String, Object> getContextObjects() {
        return new HashMap<>();
    }

    /** What the page gets injected (its JS SDKs); null for nothing. */
    protected IInfoProvider installInfoProvider() {
        return null;
    }

    /** The page's first bundle, as its intent names it; null when none. */
    public String getBundleFileKey() {
        List<String> bundles = getIntent().getStringArrayListExtra(KEY_BUNDLE_NAME);
        return bundles == null || bundles.isEmpty() ? null : bundles.get(0);
    }

    /** Runs the page anew with the bundles. */
    public void reload(ArrayList<String> bundleNames, boolean force) {
        getIntent().putStringArrayListExtra(KEY_BUNDLE_NAME, bundleNames);
        createView();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }
}
