// Stand-in for the maker's module bridge library: what the page asks a screen shot of (as it sent it).
package com.nd.sdp.module.bridge.model;

import org.json.JSONObject;

public class JsScreenShotInfo {

    private final JSONObject mInfo;

    public JsScreenShotInfo(JSONObject info) {
        mInfo = info;
    }

    public JSONObject getInfo() {
        return mInfo;
    }
}
