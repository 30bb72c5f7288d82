/*
 * Hosts a React Native page whose protocol URL arrives in the intent, and resolves that URL to a
 * local JS bundle before the root view is built. createView goes ahead for "react" URLs whose
 * bundle exists and for "plugin" URLs that map to a react URL. Otherwise it shows a progress
 * dialog, asks the light update service for the sub app and returns null; on success the service
 * callback fills the intent through resetBundle and calls createView again. The intent serves as
 * shared state: resetBundle and setJsSdk write bundle and JS SDK names into it, and
 * installInfoProvider reads the SDK names back.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.Utils.SubAppHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ReactFile;
import com.nd.smartcan.appfactory.virtual.PlugInUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate, IComponentContext {
    private static String TAG = ReactContainActivity.class.getName();
    /**
     * True between onResume and onPause, so a view built later by the sub app callback can be
     * started by replaying onResume.
     */
    private boolean mIsResumed = false;
    /**
     * Created on the first sub app query and reused after that; it is unbound when the callback
     * finishes while the dialog is showing, and again in onDestroy.
     */
    private ServiceConnection mConn;
    /**
     * Created once; outside touches cannot cancel it, and any other cancel finishes the activity
     * because no page can be shown.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only when createView reaches its normal path, so LightUpdateHelper is skipped in
     * onResume and onDestroy while a sub app query is pending.
     */
    private String mComponentId;
    /**
     * 是否运行在页面容器中，当被容器调起时，该值会被置为true。
     * onCreate中还不知道页面是否在容器中，所以在getExtendParam和ndDispatchKeyEvent的时候处理mIsRunInContainer的值。
     */
    private boolean mIsRunInContainer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected NdReactRootView createView() {
        NdReactRootView view = null;
        final String protocolUrl = getIntent().getStringExtra(ReactUri.INTENT_KEY_PROTOCOL_URL);

        // With no protocol URL, the view is built from whatever extras the intent already carries.
        if (protocolUrl != null) {
            if (protocolUrl.startsWith("plugin")) {
                String realUrl = PlugInUtils.parsePlugin(new PageUri(protocolUrl));
                // A plugin URL that maps to nothing or to a non-react page counts as not
                // installed, and null is returned so that no view exists until the query answers.
                if (realUrl == null || !realUrl.startsWith("react")) {
                    Logger.i(TAG, "perhaps this page is in a sub app, try to query server.");
                    querySubApp(protocolUrl);
                    return view;
                }else {
                    resetBundle();
                }
            } else if (protocolUrl.startsWith("react")) {
                ReactUri reactUri = new ReactUri(protocolUrl);
                String bundleUri = reactUri.getBundleUri(this);

                // The bundle counts as missing when no path resolves, or when a non-asset path is
                // absent on disk.
                if (TextUtils.isEmpty(bundleUri) || (!bundleUri.startsWith("assets://") && !((new File(bundleUri)).exists()))) {
                    Logger.i(TAG, "perhaps this page is in a sub app, try to query server.");
                    querySubApp(protocolUrl);
                    return view;
                } else {
                    // This branch does not call resetBundle, so the bundle extras stay as the
                    // launching intent set them.
                    setJsSdk(protocolUrl);
                }

            }
        }

        mComponentId = getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
        if (mComponentId != null) {
            LightUpdateHelper.onCreate(mComponentId, 1);
        }

        view = super.createView();
        return view;
    }

    private void querySubApp(final String protocolUrl) {
        if (mConn == null) {
            mConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LightUpdateService.LightUpdateBinder binder = (LightUpdateService.LightUpdateBinder) service;
                    LightUpdateService lightUpdateService = binder.getService();
                    lightUpdateService.setCallback(new LightUpdateService.LightUpdateCallback() {
                        @Override
                        public void doBack(final boolean result) {
                            // The service may report on another thread, so the view work is posted
                            // to the UI thread.
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }

                                    // The service is unbound here only while the dialog is still
                                    // showing; onDestroy covers every other case.
                                    if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        // 更新结束后主动解绑服务
                                        LightUpdateService.unBindUpdateRequest(getApplicationContext(), mConn);
                                    }

                                    if(result) {
                                        // The activity has already passed onResume with no view,
                                        // so after the view is rebuilt, onResume is replayed if
                                        // the activity is still in the foreground.
                                        resetBundle();
                                        NdReactRootView view = createView();
                                        if (view != null) {
                                            if (mIsResumed) {
                                                onResume();
                                            }

                                        }
                                    }
                                }
                            });
                        }
                    });
                }

                // Only dismisses the dialog; the activity stays open with no view.
                @Override public void onServiceDisconnected(ComponentName name) {
                    Logger.i(TAG, "onServiceDisconnected");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            };
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ReactContainActivity.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    if (isFinishing()) return;
                    finish();
                }
            });
        }

        mProgressDialog.show();
        // If the query cannot be started, the dialog is dismissed at once and the activity stays
        // without a view.
        boolean isSuccess = SubAppHelper.querySubApp(getApplicationContext(), protocolUrl, mConn, 1);
        if(!isSuccess) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs only when "bundle_name" is missing or empty. A plugin URL is first mapped to its real
     * URL, then ReactUri.getBundle fills the bundle, component and page extras, and then the SDK
     * names are added.
     */
    private void resetBundle() {

        List<String> bundleNames = getIntent().getStringArrayListExtra("bundle_name");
        if (bundleNames == null || bundleNames.size() == 0) {
            String protocolUrl = getIntent().getStringExtra(ReactUri.INTENT_KEY_PROTOCOL_URL);
            if (protocolUrl != null) {
                if(protocolUrl.startsWith("plugin")) {
                    protocolUrl = PlugInUtils.parsePlugin(new PageUri(protocolUrl));
                }

                ReactUri reactUri = new ReactUri(protocolUrl);
                getIntent().putExtras(reactUri.getBundle(this));
                setJsSdk(protocolUrl);
            }
        }
    }

    /**
     * Reads the JS SDK dependency names for the URL; if reading fails, the SDK list extra keeps
     * its previous value and a warning is logged.
     */
    private void setJsSdk(String strUri) {
        ArrayList<String> sdkNames = null;
        try {
            sdkNames = ReactFile.readSdkDependencies(this, strUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(sdkNames != null) {
            getIntent().putStringArrayListExtra(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST, sdkNames);
        }else {
            Logger.w(ReactAppManager.class, "读取js sdk 信息失败! —— " + strUri);
        }
    }

    @Override public void layout(View reactContainerView) {
        setContentView(reactContainerView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mComponentId != null) {
            LightUpdateHelper.onResume(this, this, mComponentId, 1);
        }
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    protected void onDestroy() {
        // The light update hooks and the service binding are released before super.onDestroy tears
        // down the React host.
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        mIsResumed = false;
        if (mConn != null) {
            LightUpdateService.unBindUpdateRequest(getApplicationContext(), mConn);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        // The component is looked up by the id in the intent, not by mComponentId, which is still
        // null while a sub app query is pending.
        Map<String, Object> contextObjects = new HashMap<String, Object>();
        String componentId = getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        String componentDataPath = Path.getPrivateDataPath(this, lightComponent);
        contextObjects.put("data_path", componentDataPath);
        contextObjects.put("type", "react");
        contextObjects.put("component_id", componentId);
        return contextObjects;
    }

    @Override
    public Map<String, Object> getExtendParam() {
        Activity parent = getParent();
        // Once a container parent has been seen, the flag stays true.
        if (parent != null && parent instanceof IContainInterface) {
            mIsRunInContainer = true;
        }
        // An anonymous HashMap subclass that holds the flag's value at the time of the call.
        Map<String, Object> extendParam = new HashMap<String, Object>() {{
                put("_maf_top_page", mIsRunInContainer);
          }};
        return extendParam;
    }

    @Override
    public boolean registerMenu(Map<String, String> map) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String s) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent keyEvent) {
        // Only a container forwards keys through this method, so being called here marks the page
        // as running in one.
        mIsRunInContainer = true;
        return this.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected IInfoProvider installInfoProvider() {
        // Each SDK name is paired with its common JS and React injector providers; with no names,
        // the provider gets an empty list.
        List<String> jsSdkNames = getIntent().getStringArrayListExtra(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST);
        List<JSSdkInfo> jsSdkInfoList = new ArrayList<>();
        if(jsSdkNames != null && jsSdkNames.size() > 0) {
            for(String jsSdkName: jsSdkNames) {
                CommonJsInjectorProvider commonJsInjectorProvider = JssdkSearcher.getSearcher().getJsInjectorProvider(jsSdkName);
                ReactInjectorProvider reactInjectorProvider = JssdkSearcher.getSearcher().getReactInjectorProvider(jsSdkName);
                JSSdkInfo jsSdkInfo = new JSSdkInfo();
                jsSdkInfo.setName(jsSdkName);
                jsSdkInfo.setCommonJsInjectorProvider(commonJsInjectorProvider);
                jsSdkInfo.setReactInjectorProvider(reactInjectorProvider);
                jsSdkInfoList.add(jsSdkInfo);
            }
        }
        return new PageInfoProvider(jsSdkInfoList);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Activity parent = getParent();
        // Inside a container, back sends the whole task to the background instead of closing this
        // page.
        if (mIsRunInContainer && parent != null && parent instanceof IContainInterface) {
            parent.moveTaskToBack(true);
        } else {
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public String getWantLoadLightUrl() {
        // The bundle key the root view is set to load, which may differ from the one the activity
        // reports as current.
        return mNdReactRootView != null ? mNdReactRootView.getBundleFileKey() : null;
    }

    @Override
    public String getCurrentLightUrl() {
        return getBundleFileKey();
    }

    @Override
    public void reload(String bundleName) {
        // The single name is wrapped in a list; the two-argument overload passes true to super.
        ArrayList<String> bundleNames = new ArrayList<>();
        bundleNames.add(bundleName);
        reload(bundleNames, true);
    }

    @Override
    public void reload(ArrayList<String> bundleNames, boolean force) {
        super.reload(bundleNames, true);
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.React;
    }

    @Override
    public String getComponentId() {
        // Read from the intent on each call, so it works before createView has set mComponentId.
        return getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
    }
}
