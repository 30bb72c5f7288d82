/*
 * Hosts a local HTML exercise-analysis page in a web view placed full size inside a caller's
 * ViewGroup, and talks to it through one bridge object injected into the page as IcrJsBridge. The
 * constructor fills a Config with font size and language, then creates the web container;
 * loadAnalysis stores the analysis JSON and loads the asset page. The page pulls its inputs by
 * calling getAnalysisData, answered with a configure event followed by the stored data, and
 * getPlayerScript, answered with the player script path. pause, setFontSize and destroy push
 * events the other way; all traffic to the page goes through the event center taken from the web
 * container.
 */
package com.nd.sdp.courseware.exerciseweaver

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import com.nd.sdp.courseware.exercise.common.model.FontSize
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils
import com.nd.sdp.courseware.exerciseweaver.bridge.INativeToWebBridge
import com.nd.sdp.courseware.exerciseweaver.bridge.IWebToNativeBridge
import com.nd.sdp.courseware.exerciseweaver.constant.exerciseWeaverEnvironment
import com.nd.sdp.courseware.exerciseweaver.model.Config
import com.nd.sdp.courseware.exerciseweaver.model.PlayerScript
import com.nd.sdp.courseware.exerciseweaver.utils.language
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.js.INativeContext
import com.nd.smartcan.frame.js.annotation.JsMethod
import com.nd.smartcan.webview.JsEventCenter
import com.nd.smartcan.webview.WebContainerDelegate
import com.nd.smartcan.webview.outerInterface.IWebView

import org.json.JSONObject

class ExerciseWeaverContainer {

    private lateinit var mActivity: Activity
    private lateinit var mContainer: ViewGroup
    private lateinit var mWebContainerDelegate: WebContainerDelegate

    private lateinit var mWebView: IWebView
    private lateinit var mJsEventCenter: JsEventCenter
    private var mAnalysisJsonStr: String? = null
    private lateinit var mConfig: Config
    private lateinit var mExerciseWeaverBridge: ExerciseWeaverBridge

    /**
     * Read only by initWebContainer, which the constructor calls after assigning it, so it chooses
     * the web view implementation once per instance.
     */
    private var mUseX5 = true


    companion object {
        private const val TAG = "ExerciseWeaverContainer"
    }

    /**
     * Defaults to a fresh FontSize and, through the next constructor, to useX5 = true.
     */
    constructor(activity: Activity, container: ViewGroup) : this(activity, container, FontSize())

    constructor(activity: Activity, container: ViewGroup, fontSize: FontSize) : this(activity, container, fontSize, true)

    constructor(activity: Activity, container: ViewGroup, fontSize: FontSize,useX5: Boolean) {
        mConfig = Config()
        mActivity = activity
        mContainer = container
        mConfig.fontSize = fontSize
        mUseX5 = useX5
        // A failed component lookup is only logged; construction still continues.
        try {
            AppFactory.instance().getComponent("com.nd.sdp.courseware.courseware-exercise-weaver")
        } catch (e: Exception) {
            Log.e(TAG, "无法取到非作答业务组件或非应用工厂接入方式！")
            e.printStackTrace()
        }
        mConfig.lang = language
        // The bridge must exist before initWebContainer, which injects it into the page and reads
        // the lateinit field.
        mExerciseWeaverBridge = ExerciseWeaverBridge()
        initWebContainer()
    }

    private fun initWebContainer() {
        Log.d(TAG, "initWebContainer：${exerciseWeaverEnvironment.path}")
        mWebContainerDelegate = WebContainerDelegate(mActivity, mUseX5)
        mWebView = mWebContainerDelegate.webContainer.webView
        // Expose the bridge to the page's scripts
        mWebView.jsBridge.injectToJs("IcrJsBridge", mExerciseWeaverBridge)
        mContainer.addView(mWebContainerDelegate.webContainer.view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Every Native-to-H5 method of the bridge sends through this event center.
        mJsEventCenter = mWebContainerDelegate.webContainer.jsEventCenter
    }

    /**
     * The data is stored before the page loads so it is ready when the page asks for it; each call
     * reloads the page, and a null string is passed to the page as is.
     */
    fun loadAnalysis(analysisData: String?) {
        mAnalysisJsonStr = analysisData
        mWebView.loadUrl("file:///android_asset/com.nd.sdp.courseware.exercise/mobile-render-access.html")
    }

    /**
     * The new font size, even null, is only stored in the config; the page sees it in the
     * configure event after the reload, not through playerSetFontSize.
     */
    fun loadAnalysis(analysisData: String?, fontSize: FontSize?) {
        mConfig.fontSize = fontSize
        loadAnalysis(analysisData)
    }

    /**
     * Sends the size to the page at once but leaves mConfig unchanged, so a later
     * loadAnalysis(analysisData) reconfigures with the earlier font size.
     */
    fun setFontSize(fontSize: FontSize) {
        val json = ObjectMapperUtils.writeValueAsString(fontSize)
        mExerciseWeaverBridge.playerSetFontSize(json)
    }

    fun pause() {
        mExerciseWeaverBridge.playerPause()
    }

    fun destroy() {
        // The destroy event goes out first, while the page is still loaded, before the view is
        // blanked, stopped and destroyed.
        mExerciseWeaverBridge.playerDestroy()
        mWebView.loadUrl("about:blank")
        mWebView.stopLoading()
        mWebView.destroy()
    }

    /**
     * Inner class so its handlers can read the container's config, stored data and event center.
     */
    inner class ExerciseWeaverBridge : INativeToWebBridge, IWebToNativeBridge {

        override fun configure(config: Config) {
            val configJson = ObjectMapperUtils.writeValueAsString(config)
            Log.d(TAG, "【Native => H5】configure($configJson)")
            mJsEventCenter.triggerEvent("configure", configJson)
        }

        override fun getAnalysisDataCallback(answerAnalysis: String?) {
            Log.d(TAG, "【Native => H5】getAnalysisDataCallback($answerAnalysis)")
            mJsEventCenter.triggerEvent("getAnalysisDataCallback", answerAnalysis)
        }

        @JsMethod
        override fun getAnalysisData(context: INativeContext, jsonObject: JSONObject) {
            Log.d(TAG, "【H5 => Native】getAnalysisData")
            // configure is sent before the data, so the page receives its config first.
            configure(mConfig)
            getAnalysisDataCallback(mAnalysisJsonStr)
        }

        @JsMethod
        override fun getPlayerScript(context: INativeContext, jsonObject: JSONObject) {
            Log.d(TAG, "【H5 => Native】getPlayerScript")
            getPlayerScriptCallback()
        }

        override fun getPlayerScriptCallback() {
            Log.d(TAG, "【Native => H5】getPlayerScriptCallback")
            val url = exerciseWeaverEnvironment.path
            // The script path is wrapped in a PlayerScript and serialized to JSON.
            val urlJson = ObjectMapperUtils.writeValueAsString(PlayerScript(url))
            mJsEventCenter.triggerEvent("getPlayerScriptCallback", urlJson)
        }

        override fun playerSetFontSize(fontSizeJson: String) {
            Log.d(TAG, "【Native => H5】playerSetFontSize($fontSizeJson)")
            mJsEventCenter.triggerEvent("playerSetFontSize", fontSizeJson)
        }

        override fun playerPause() {
            Log.d(TAG, "【Native => H5】playerPause")
            // Command events with no payload send an empty string.
            mJsEventCenter.triggerEvent("playerPause", "")
        }

        override fun playerDestroy() {
            Log.d(TAG, "【Native => H5】playerDestroy")
            mJsEventCenter.triggerEvent("playerDestroy", "")
        }
    }
}
