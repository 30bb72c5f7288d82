/*
 * Abstract activity that hosts a web container delegate in a fixed layout, registers that delegate
 * with the shared JavaScript event center and injects the available JS bridge modules into it.
 * onPreInit builds the delegate, wires the page callback, inflates the layout and attaches the web
 * view. The lifecycle methods then forward pause, resume, activity results and destruction to that
 * same delegate. Subclasses load pages through loadUrl and can replace the page callback by
 * overriding getWebViewCallback, whose default can serve matching dynamic resources from local
 * files.
 */
package com.nd.android.voteui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.HttpRequestInterceptBeanImp;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.ProtocolParser;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.webview.JsEventCenterManager;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView.IWebClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseWebViewActivity extends BaseActivity {
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Created in onPreInit and cleared in onDestroyed; loadUrl and every lifecycle forwarder
     * dereference it, so they rely on onPreInit having run and on onDestroyed not having run yet.
     */
    protected WebContainerDelegate mDelegate;
    private RelativeLayout mMainContainer;
    /**
     * Callback handed to the delegate in onPreInit and released in onDestroyed.
     */
    private IWebClient mWebViewCallback;

    public BaseWebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onPreInit inflates and sets the content view itself, so no layout id is supplied here.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Order matters: the delegate must exist before its callback, dispatcher and view are wired,
     * and JS modules are injected only after its event center is registered.
     */
    protected void onPreInit() {
        super.onPreInit();
        this.getWindow().setFormat(-3);
        // On API 24 and later the current locales are captured before the container is created;
        // below 24 this stays null and the restore step is skipped.
        LocaleList currLocale = null;
        if(Build.VERSION.SDK_INT >= 24) {
            currLocale = this.getResources().getConfiguration().getLocales();
        }

        this.mDelegate = new WebContainerDelegate(this, WebViewConst.isUseX5);
        // Creating the web container may reset the locale; restore the previous one
        if(Build.VERSION.SDK_INT >= 24 && !this.getResources().getConfiguration().getLocales().equals(currLocale)) {
            Resources newConfig = this.getResources();
            Configuration newConfig1 = newConfig.getConfiguration();
            // Writes the saved locale list back and pushes it through updateConfiguration so
            // resources pick it up again.
            newConfig1.setLocales(currLocale);
            newConfig.updateConfiguration(newConfig1, newConfig.getDisplayMetrics());
        }

        // When this activity runs inside a parent that implements IContainInterface, the delegate
        // is told it is embedded in another container.
        if(this.getParent() instanceof IContainInterface) {
            this.mDelegate.setActivityInOtherContainer(true);
        }

        // Calls the overridable factory once, so a subclass's override decides which callback the
        // delegate receives.
        this.mWebViewCallback = this.getWebViewCallback();
        this.mDelegate.setWebClient(this.mWebViewCallback);
        // Inflates the page layout with the CommonBase theme, then finds the wb_content container
        // that will hold the web view.
        LayoutInflater themeInflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        View contentView = themeInflater.inflate(R.layout.vote_general_webview_activity, (ViewGroup)null);
        this.setContentView(contentView);
        this.mMainContainer = (RelativeLayout)this.findViewById(R.id.wb_content);
        this.mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
        // The web view fills the container in both directions.
        this.mMainContainer.addView(this.mDelegate.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registers this delegate's JS event center with the shared JsEventCenterManager
        // singleton.
        JsEventCenterManager.getInstance().registerEventeCenter(this.mDelegate.getJsEventCenter());
        this.injectToJs();
    }

    /**
     * Injects two kinds of bridge: module instances from JsBridgeManager's list, and class names
     * registered under keys. A null list is skipped and null entries are ignored; an
     * AdapterJsModule is unwrapped, so the module it wants registered is injected under its entry
     * name instead of the adapter.
     */
    private void injectToJs() {
        List jsbridgeList = JsBridgeManager.getInstance().getJsBridge();
        Iterator iterator;
        IJsModule module;
        if(jsbridgeList != null) {
            iterator = jsbridgeList.iterator();

            while(iterator.hasNext()) {
                module = (IJsModule)iterator.next();
                if(module != null) {
                    if(module instanceof AdapterJsModule) {
                        AdapterJsModule adjsModule = (AdapterJsModule)module;
                        this.mDelegate.injectToJs(adjsModule.getEntryName(), adjsModule.getWantRegisterModule());
                    } else {
                        this.mDelegate.injectToJs(module.getEntryName(), module);
                    }
                }
            }
        }

        // Each registered key is injected together with the class name the manager maps it to.
        Set registeredJsClassNameSet = JsBridgeManager.getInstance().getRegisteredJsClassKeys();
        iterator = registeredJsClassNameSet.iterator();

        while(iterator.hasNext()) {
            String registeredJsKey = (String)iterator.next();
            String registeredJsClassName = JsBridgeManager.getInstance().getRegisteredJsClassName(registeredJsKey);
            this.mDelegate.injectToJs(registeredJsKey, registeredJsClassName);
        }

    }

    /**
     * Forwards every result to the delegate after the base class has handled it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The delegate is paused before the activity's own pause, and resumed before the activity's
     * own resume.
     */
    public void onPause() {
        this.mDelegate.onActivityPause();
        super.onPause();
    }

    public void onResume() {
    	this.mDelegate.onActivityResume();
        super.onResume();
    }

    public void onDestroyed() {
        // Tears down the delegate and drops both references; after this, loadUrl and the other
        // forwarders can no longer be used.
        this.mDelegate.onActivityDestory();
        this.mWebViewCallback = null;
        this.mDelegate = null;
        super.onDestroyed();
    }

    /**
     * Default page callback: most events are ignored, load failures and titles are logged, URL
     * overrides go to WebViewUtils, every SSL error cancels the load, dynamic resources may come
     * from local files, and console messages are shown.
     */
    protected IWebClient getWebViewCallback() {
        return new IWebClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onLoadStared(String newUrl) {
            }

            public void isDoLoading(int progress) {
            }

            public boolean onLoadSuccess() {
                return true;
            }

            public void onLoadFail(String url, int errorCode) {
                Logger.w("----------", "***onLoadFail");
            }

            public void onReceivedTitle(String title) {
                Logger.w("----------", "***onReceivedTitle" + title);
            }

            public void onReceivedFavicon(Bitmap icon) {
            }

            public boolean shouldOverrideUrlLoading(String url) {
                // Decided by WebViewUtils using this activity's context and the delegate's current
                // web view.
                return WebViewUtils.shouldOverrideUrlLoading(BaseWebViewActivity.this.mContext, BaseWebViewActivity.this.mDelegate.getWebView(), url);
            }

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }

            public void onLoadResource(String resourceUrl) {
            }

            public void onReceivedSslError(String host, ISslErrorHandler handler, ISslError error) {
                // Every SSL error is answered with cancel, so a page with a certificate error does
                // not load.
                handler.cancel();
            }

            public void doUpdateVisitedHistory(String url, boolean isReload) {
            }

            @SuppressWarnings("static-access")
			public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
                boolean b = true;
                if(view == null) {
                    return null;
                }

                if(url == null) {
                    return null;
                }

                HttpRequestInterceptBeanImp beanImp = new HttpRequestInterceptBeanImp(false, (InputStream)null);
                if(!url.contains(File.separator + WebViewConst.INTERCEPT_KEY_DYNAMIC)) {
                    b = false;
                }

                // Serve dynamic resources from a local copy when one exists
                if(b) {
                    // The component id is looked up from the URL; when the config manager is
                    // missing, the lookup is skipped and a null id is passed to getLocalResource.
                    IConfigManager configManager = AppFactory.instance().getConfigManager();
                    String currentComId = null;
                    if(configManager != null) {
                        currentComId = configManager.getComIdByHost(url);
                        Logger.i(TAG, "shouldInterceptRequest:current component id ==  " + currentComId);
                    } else {
                        Logger.w(TAG, "发现 AppFactory.instance().getConfigManager() 返回是 null");
                    }

                    File resource = WebViewUtils.getLocalResource(url, currentComId);
                    // Finding no local file leaves the original not-intercepted bean in place.
                    if(resource == null) {
                        Logger.w(TAG, "shouldInterceptRequest: 本地未找到可替换的资源");
                    } else {
                        InputStream is = null;

                        try {
                            // A file that does not exist or cannot be opened leaves the stream
                            // null, but the bean is still created with the intercepted flag set.
                            if(resource.exists()) {
                                is = new FileInputStream(resource);
                            }
                        } catch (FileNotFoundException e) {
                            Logger.w(TAG, e.getMessage());
                        }

                        beanImp = new HttpRequestInterceptBeanImp(true, is);
                    }
                }

                return beanImp;
            }

            public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
                // The message is shown through WebViewUtils, and false reports it as not consumed.
                WebViewUtils.showConsoleMessage(consoleMessage);
                return false;
            }
        };
    }

    /**
     * Null or empty URLs are ignored. Otherwise ProtocolParser resolves the address,
     * WebViewUtils.dealWithMoreInfo adjusts the result, and the final string loads in the
     * delegate's web view, so onPreInit must already have run.
     */
    protected void loadUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            ProtocolParser parser = new ProtocolParser(this, url);
            String urlParsedStr = parser.getUrl();
            urlParsedStr = WebViewUtils.dealWithMoreInfo(urlParsedStr);
            this.mDelegate.getWebView().loadUrl(urlParsedStr);
        }

    }
}
