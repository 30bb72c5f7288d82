// Stand-in for the maker's module bridge library: the host's answers to a courseware page's native
// requests (input area, screen shots, events).
package com.nd.sdp.module.bridge.module.imp;

import android.app.Activity;
import android.graphics.RectF;

import com.nd.sdp.module.bridge.model.JsScreenShotInfo;

public abstract class IcrNativeBusinessHelper {

    private final Activity mActivity;

    public IcrNativeBusinessHelper(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract void notifyCurrentInputArea(RectF rect, int pageHeight);

    public abstract String screenShot(JsScreenShotInfo jsScreenShotInfo, int outputWidth, int outputHeight,
                                      int pageWidth, int pageHeight);

    public abstract void onEvent(String eventName, String eventData);
}
