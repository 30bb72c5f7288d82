// Stand-in for the maker's module bridge library: joins a courseware player's page to its native
// side in a web container. The page reaches the module bridge as "IcrJsBridge", tells of its main
// page and pages loading through "IcrPlayer" (onMainLoaded, onPageLoaded: the player listener), and
// asks the native business helper through "IcrNativeBusiness" (onEvent {eventName, eventData},
// notifyCurrentInputArea {left, top, right, bottom, pageHeight}, screenShot {outputWidth,
// outputHeight, pageWidth, pageHeight}: answers the shot's text). Once destroyed it hands nothing on.
package com.nd.sdp.module.bridge;

import android.graphics.RectF;

import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;

import org.json.JSONObject;

public class ModuleWebBridger {

    private volatile IPlayerListener mPlayerListener;
    private volatile IcrNativeBusinessHelper mHelper;

    public static class Builder {

        private final IcrNativeBusinessHelper mHelper;
        private final WebContainerDelegate mContainer;
        private Object mModuleBridge;

        public Builder(IcrNativeBusinessHelper helper, WebContainerDelegate container) {
            mHelper = helper;
            mContainer = container;
        }

        public Builder setModuleBridge(Object moduleBridge) {
            mModuleBridge = moduleBridge;
            return this;
        }

        public ModuleWebBridger build() {
            ModuleWebBridger bridger = new ModuleWebBridger();
            bridger.mHelper = mHelper;
            if (mModuleBridge != null) {
                mContainer.injectToJs("IcrJsBridge", mModuleBridge);
            }
            mContainer.injectToJs("IcrPlayer", bridger.new PlayerModule());
            mContainer.injectToJs("IcrNativeBusiness", bridger.new BusinessModule());
            return bridger;
        }
    }

    public void setPlayerListener(IPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void destroy() {
        mPlayerListener = null;
        mHelper = null;
    }

    public class PlayerModule {

        @JsMethod(sync = false)
        public void onMainLoaded(INativeContext context, JSONObject param) {
            IPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onMainLoaded(context, param);
            }
        }

        @JsMethod(sync = false)
        public void onPageLoaded(INativeContext context, JSONObject param) {
            IPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPageLoaded(context, param);
            }
        }
    }

    public class BusinessModule {

        @JsMethod(sync = false)
        public void onEvent(INativeContext context, JSONObject param) {
            IcrNativeBusinessHelper helper = mHelper;
            if (helper != null) {
                helper.onEvent(param.optString("eventName"), param.optString("eventData"));
            }
        }

        @JsMethod(sync = false)
        public void notifyCurrentInputArea(INativeContext context, JSONObject param) {
            IcrNativeBusinessHelper helper = mHelper;
            if (helper != null) {
                helper.notifyCurrentInputArea(new RectF((float) param.optDouble("left"), (float) param.optDouble("top"),
                        (float) param.optDouble("right"), (float) param.optDouble("bottom")), param.optInt("pageHeight"));
            }
        }

        @JsMethod(sync = false)
        public void screenShot(INativeContext context, JSONObject param) {
            IcrNativeBusinessHelper helper = mHelper;
            context.success(helper == null ? null : helper.screenShot(new JsScreenShotInfo(param),
                    param.optInt("outputWidth"), param.optInt("outputHeight"), param.optInt("pageWidth"),
                    param.optInt("pageHeight")));
        }
    }
}
