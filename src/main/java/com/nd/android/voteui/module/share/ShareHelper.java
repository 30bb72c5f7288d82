/*
 * Connects vote sharing to the app factory event bus. share turns a ShareRequest into JSON and
 * back into a map, so the event keys follow its serialized property names. It then raises the
 * social share menu event on the request's activity. notifyShareResult sends a result's request
 * code, result code and data as an authorize callback event. Both do nothing without an activity
 * reference and catch any exception, share logging it as a warning.
 */
package com.nd.android.voteui.module.share;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class ShareHelper {
    private ShareHelper() {
    }
    public static ShareHelper instance() {
        return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        public static final ShareHelper INSTANCE = new ShareHelper();
    }
    public void share(ShareRequest request) {
        if (request != null && request.getActivityRef() != null) {
            try {
                // The JSON round trip is what drops the JsonIgnore activity reference and renames
                // fields, e.g. title becomes shareTitle.
                String json = JsonUtils.obj2json(request);
                Map<String, Object> params = JsonUtils.json2map(json);
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>(params);
                // The weak reference may already be cleared, in which case a null activity is
                // passed to the event.
                Activity activity = request.getActivityRef().get();
                AppFactory.instance().triggerEvent(activity, "event_socialshare_present_menu", mapScriptable);
            } catch (Exception e) {
                Logger.w("shareFail", e.getMessage());
            }
        }
    }
    public void notifyShareResult(ShareResult result) {
        if (result != null && result.getActivityRef() != null) {
            try {
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
                mapScriptable.put("share_request_code", result.getRequestCode());
                mapScriptable.put("share_result_code", result.getResultCode());
                mapScriptable.put("share_data", result.getData());
                Activity activity = result.getActivityRef().get();
                AppFactory.instance().triggerEvent(activity, "event_authorize_callback", mapScriptable);
            } catch (Exception e) {
            }
        }
    }
}
