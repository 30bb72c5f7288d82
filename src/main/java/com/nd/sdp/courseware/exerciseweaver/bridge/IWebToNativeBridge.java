package com.nd.sdp.courseware.exerciseweaver.bridge;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * What the analysis page asks of the native side (through IcrJsBridge).
 */
public interface IWebToNativeBridge {

    /**
     * Each call gets the JS context to answer through and the page's arguments as JSON.
     */
    void getAnalysisData(INativeContext context, JSONObject jsonObject);

    void getPlayerScript(INativeContext context, JSONObject jsonObject);
}
