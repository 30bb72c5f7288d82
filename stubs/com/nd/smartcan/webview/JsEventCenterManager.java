// Stand-in for the smartcan web view's registry of the open pages' event centres (held weakly, so a
// closed page drops out).
package com.nd.smartcan.webview;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class JsEventCenterManager {

    private static final JsEventCenterManager sInstance = new JsEventCenterManager();

    private final Map<JsEventCenter, Boolean> mCenters = Collections.synchronizedMap(new WeakHashMap<>());

    public static JsEventCenterManager getInstance() {
        return sInstance;
    }

    public void registerEventeCenter(JsEventCenter center) {
        if (center != null) {
            mCenters.put(center, Boolean.TRUE);
        }
    }
}
