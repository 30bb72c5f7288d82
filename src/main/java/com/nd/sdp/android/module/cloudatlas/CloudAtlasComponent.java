/*
 * Connects the app framework's component lifecycle and event bus to an analytics SDK reached
 * through ICloudAtlasBridge. onInit applies host overrides from the service bean, then registers
 * an activity observer that forwards resume and pause; afterInit registers three framework events
 * so that dealWithDataAnalyticsEvent and registerHandler are called by method name. The SDK is
 * started lazily by initIfNeeded on the first login, logout or analytics event, guarded by
 * hasInit. dealWithDataAnalyticsEvent reads operate_name and operate_param from the table and
 * offers the call to the page handlers, then the event handlers, then the remaining operations. A
 * handler set through registerHandler may rewrite the map of oneventvalue events before they are
 * sent.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.utils.Constant;
import com.nd.sdp.android.module.cloudatlas.activity.TestCaActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasComponent extends ComponentBase {

    /**
     * Set or cleared by registerHandler; consulted only for oneventvalue, where the result of its
     * beforeEvent replaces the parameter map.
     */
    private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;

    // 参数 map中key
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    /**
     * Optional Integer read together with operate_param_map for oneventvalue; a value of any other
     * type, such as a Long, falls back to the call without a number.
     */
    private static final String OPERATE_PARAM_VALUE = "operate_param_value";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM = "operate_param";
    // 操作名
    private static final String OPEN_ACTIVITY = "openactivitydurationtrack";
    /**
     * Operation names are matched with equalsIgnoreCase, so "OnPageStart" and "onpagestart" select
     * the same branch.
     */
    private static final String SET_DEBUG_ENABLED = "setDebugEnabled";
    private static final String ON_RESUME = "onresume";
    private static final String ON_PAUSE = "onpause";
    private static final String ON_EVENT = "onevent";
    private static final String ON_EVENT_VALUE = "oneventvalue";
    private static final String ON_PAGE_START = "onpagestart";
    private static final String ON_PAGE_END = "onpageend";
    /**
     * 处理数据分析事件的方法名
     */
    private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";
    /**
     * 注册 handler
     */
    private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";

    /**
     * Event registered in afterInit so that the framework routes it to registerHandler.
     */
    private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
    // cloudatlas flush interval
    private static final String PROPERTY_FLUSH_INTERVAL = "flush_interval";
    // cloudatlas flush bulk size
    private static final String PROPERTY_FLUSH_BULK_SIZE = "flush_bulk_size";

    // 操作名key
    protected static final String OPERATE_NAME = "operate_name";
    // 用户一致性
    private static final String KEY_UID = "uid";
    // 埋点 事件 map
    private static final String SUB_EVENT_ID = "subEventId";

    // 注册数据分析事件
    protected static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * Routed to the same dealWithDataAnalyticsEvent method as DATA_ANALYTICS_EVENT.
     */
    protected static final String DATA_ANALYTICS_EVENT_CLOUDATLAS = "appfactory_data_analytics_event_cloudatlas";

    protected static final String ON_ACTIVITY_PAUSE = "onactivitypause";
    protected static final String ON_ACTIVITY_RESUME = "onactivityresume";

    // cloudatlas内部错误的key
    private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";
    private static final String TAG = "CloudAtlasComponent";
    private static final String HANDLER = "handler";
    // uc注册主的事件
    private static final String EVENT_ANALYZE_UC_REGISTER_SUCCESS = "uc_register_success";
    /**
     * Read and written only inside the synchronized initIfNeeded; it becomes true only after both
     * init and addExceptionHandler return, so if either throws, the next call tries again.
     */
    private boolean hasInit = false;

    /**
     * The observer does not forward resume or pause for an activity whose canonical class name
     * equals this string.
     */
    private static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";

    private boolean filterLifeCycleEvent = false;

    /**
     * Replace it before the first login, logout or analytics event; after that hasInit stays true,
     * so initIfNeeded will not initialize a newly set bridge.
     */
    private ICloudAtlasBridge mICloudAtlasBridge = new CloudAtlasFacade();

    protected void setICloudAtlasBridge(ICloudAtlasBridge iCloudAtlasBridge) {
        mICloudAtlasBridge = iCloudAtlasBridge;
    }

    /**
     * Attached to the bridge in initIfNeeded; internal SDK errors are only logged under the
     * CloudAtlasSdkError prefix.
     */
    private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback() {
        @Override
        public void reportInnerError(String s) {
            Logger.e(TAG, CLOUDATLAS_SDK_ERROR + ":" + s);
        }
    };

    /**
     * Registered with the framework in onInit; only the resume and pause callbacks do any work.
     */
    private IActivityLifeCycle observer = new IActivityLifeCycle() {
        @Override
        public String getName() {
            return TAG;
        }

        @Override
        public void onCreated(Context context) {

        }

        @Override
        public void onStarted(Context context) {

        }

        @Override
        public void onResumed(Context context) {
            // The instanceof test already rules out null, so any Context that is not an Activity
            // is ignored.
            if (context != null && context instanceof Activity) {
                if (!MAIN_CONTAINER.equals(context.getClass().getCanonicalName())) {
                    Logger.d(TAG, "onResume from AppFactory LifeCycle");
                    mICloudAtlasBridge.onResume((Activity) context);
                }
            }
        }

        @Override
        public void onPaused(Context context) {
            if (context != null && context instanceof Activity) {
                if (!MAIN_CONTAINER.equals(context.getClass().getCanonicalName())) {
                    Logger.d(TAG, "onPause from AppFactory LifeCycle");
                    mICloudAtlasBridge.onPause((Activity) context);
                }
            }
        }

        @Override
        public void onStopped(Context context) {

        }

        @Override
        public void onDestroyed(Context context) {

        }
    };

    @Override
    public void onInit() {
        // Runs before the observer is registered, so the Constant hosts are set before any
        // forwarded lifecycle call.
        switchEnv();

        //将ca生命周期方法注册到appfactory的生命周期上
        Logger.i(TAG, "init cloud ActivityLifecycleCallback.");
        AppFactory.instance().registerLifeCycleObserver(observer);
    }

    /**
     * 初始化SDK
     */
    private synchronized void initIfNeeded() {
        if (!hasInit) {
            mICloudAtlasBridge.setErrorCallback(cloudAtlasErrorCallback);
            Logger.i(TAG, "CloudAtlas get APP_ID from config.json");
            String appid = AppFactory.instance().getEnvironment("appid", "");
            Logger.i(TAG, "CloudAtlas APP_ID:" + appid);
            //设置platform
            if (appid != null && appid.trim().length() > 0) {
                // For example, "abc" becomes "abc_android"; an empty or whitespace-only id is
                // passed on as null.
                appid = appid + "_android";
            } else {
                appid = null;
            }
            // Defaults are 100 events per bulk and 120 seconds; the interval is configured in
            // seconds and multiplied into milliseconds, so 30 becomes 30000.
            int flushBulkSize = getComponentConfigBean().getPropertyInt(PROPERTY_FLUSH_BULK_SIZE, 100);
            int flushInterval = getComponentConfigBean().getPropertyInt(PROPERTY_FLUSH_INTERVAL, 120) * 1000;

            mICloudAtlasBridge.init(getContext(), appid, flushBulkSize, flushInterval, false);
            // 设置crash_handler和优雅关闭
            mICloudAtlasBridge.addExceptionHandler();
            hasInit = true;
        }
    }

    /**
     * 根据配置切换环境
     */
    private void switchEnv() {
        // Resolves to "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness", the
        // service bean that holds the host overrides.
        String serviceBeanID = "com.nd.sdp.component.cloudatlas" + '.' + "cloud-atlas-component-bussiness";
        //service_bean.json文件中读到数据
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Without a config manager, both Constant hosts keep their existing values and are only
        // logged.
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(serviceBeanID);
            String hostUrlKey = "cloud_atlas_host";
            String hostUrl = configBean.getProperty(hostUrlKey, null);
            // A missing or empty property leaves the existing host in place, and the same holds
            // for the config host below.
            if (!TextUtils.isEmpty(hostUrl)) {
                Constant.HOST = hostUrl;
                Logger.i(TAG, "CloudAtlas HOST from servicebean:" + Constant.HOST);
            }

            String configHostUrlKey = "cloud_atlas_config_host";
            String configHostUrl = configBean.getProperty(configHostUrlKey, null);
            if (!TextUtils.isEmpty(configHostUrl)) {
                Constant.CONFIG_HOST = configHostUrl;
                Logger.i(TAG, "CloudAtlas Config HOST from servicebean:" + Constant.CONFIG_HOST);
            }

        }
        Logger.i(TAG, "CloudAtlas HOST:" + Constant.HOST);
        Logger.i(TAG, "CloudAtlas Config HOST:" + Constant.CONFIG_HOST);
    }

    @Override
    public void afterInit() {

        // Each registration binds an event name to a public method on this component by name, so
        // renaming dealWithDataAnalyticsEvent or registerHandler breaks the routing.
        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT, getId(), METHOD_DATA_ANALYTICS, false);

        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT_CLOUDATLAS, getId(), METHOD_DATA_ANALYTICS, false);
        AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER,
                getId(), METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Logger.i(TAG, "CloudAtlasComponent goPage，pageName=" + pageName + ",pageUrl=" + pageUri.getPageUrl());
        // "test_ca_activity" is the only page recognized; any other name does nothing here, and
        // getPage returns null for it.
        if ("test_ca_activity".equals(pageName)) {
            context.startActivity(new Intent(context, TestCaActivity.class));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Logger.i(TAG, "CloudAtlasComponent getPage，pageName=" + pageName + ",pageUrl=" + pageUri.getPageUrl());
        if ("test_ca_activity".equals(pageName)) {
            return new PageWrapper(TestCaActivity.class.getName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * 登录事件
     *
     * @param param
     */
    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        //获取用户id
        Long uidS = (Long) param.get(KEY_UID);
        if (uidS != null) {
            // A uid of 12345L is passed to the SDK as "12345".
            String uidLong = uidS.toString();
            initIfNeeded();
            mICloudAtlasBridge.onProfileSignIn(uidLong);
        } else {
            Logger.e(TAG, "用户id为空");
        }
    }

    /**
     * 注销事件
     *
     * @param param
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Initializing first means a logout that arrives before any other call still reaches a
        // started SDK.
        initIfNeeded();
        mICloudAtlasBridge.onProfileSignOff();
    }

    /**
     * 处理页面埋点
     *
     * @param table
     * @param operateName
     * @param operateParam
     * @return 是否处理完毕
     */
    private boolean dealWithPage(Context context, final MapScriptable table, final String operateName,
                                 final Object operateParam) {
        // Stays true for both page operations even when the parameter is invalid, so a bad
        // onpagestart is logged and consumed and never passed further along.
        boolean handle = true;
        final String pagename;

        if (operateName.equalsIgnoreCase(ON_PAGE_START)) {
            if (operateParam != null && operateParam instanceof String) {
                // 面埋点 开始 需要pagename参数
                pagename = (String) operateParam;
                Logger.d(TAG, "onPageStart:" + pagename);
                mICloudAtlasBridge.onPageStart(pagename);

            } else {
                Logger.e(TAG, "operate_param error");
            }
        } else if (operateName.equalsIgnoreCase(ON_PAGE_END)) {
            if (operateParam != null && operateParam instanceof String) {
                // 面埋点 结束 需要pagename参数
                pagename = (String) operateParam;
                Logger.d(TAG, "onPageEnd:" + pagename);
                mICloudAtlasBridge.onPageEnd(pagename);
            } else {
                Logger.e(TAG, "operate_param error");
            }
        } else {
            handle = false;
        }

        return handle;
    }

    /**
     * 处理事件埋点
     *
     * @param table
     * @param operateName
     * @param operateParam
     * @return 是否处理完毕
     */
    private boolean dealWithEvent(Context context, final MapScriptable table, final String operateName,
                                  final Object operateParam) {
        // As in dealWithPage, a matching name with a bad parameter still counts as handled.
        boolean handle = true;
        Object obj;

        if (operateName.equalsIgnoreCase(ON_EVENT)) {
            // 事件埋点 需要事件id eventid参数
            if (operateParam != null && operateParam instanceof String) {
                String eventid = (String) operateParam;
                Logger.d(TAG, "onEvent:" + eventid);
                // 此条 事件 带 map参数
                obj = table.get(OPERATE_PARAM_MAP_VALUE);

                // A non-empty string is sent as a one-entry map, so "btn1" becomes
                // {"subEventId":"btn1"}; otherwise the event is sent with no map.
                if (obj != null && obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                    Map<String, String> map = new HashMap<>();
                    map.put(SUB_EVENT_ID, (String) obj);
                    mICloudAtlasBridge.onEvent(eventid, map);
                } else {
                    // 此条 事件 不带 map参数
                    mICloudAtlasBridge.onEvent(eventid);
                }
            } else {
                Logger.e(TAG, "operate_param error");
            }
        } else if (operateName.equalsIgnoreCase(ON_EVENT_VALUE)) {
            // 事件埋点 需要事件id eventid参数
            if (operateParam != null && operateParam instanceof String) {
                String eventid = (String) operateParam;
                Logger.d(TAG, "onEvent:" + eventid);
                // Events named CloudAtlasSdkError are dropped, so that SDK errors are not tracked
                // as user events.
                if (eventid.equals(CLOUDATLAS_SDK_ERROR)) {
                    //filter CLOUDATLAS_SDK_ERROR
                    Logger.d(TAG, " filt event :" + eventid);
                } else {
                    // 此条 事件 带 map参数
                    obj = table.get(OPERATE_PARAM_MAP);
                    // The map is required; without it nothing is sent and only an error is logged.
                    if (obj != null && obj instanceof Map) {
                        //beforeEvent
                        if (mDataAnalysisComponentHandler != null) {
                            // The handler's return value is cast to Map below without a further
                            // check.
                            obj = mDataAnalysisComponentHandler.beforeEvent(operateName, obj);
                        }
                        Object objNumber = table.get(OPERATE_PARAM_VALUE);
                        if (objNumber != null && objNumber instanceof Integer) {
                            mICloudAtlasBridge.onEvent(eventid, (Map) obj, ((Integer) objNumber).intValue());
                        } else {
                            mICloudAtlasBridge.onEvent(eventid, (Map) obj);
                        }
                    } else {
                        Logger.e(TAG, "operate_param_map error");
                    }
                }
            } else {
                Logger.e(TAG, "operate_param error");
            }
        } else {
            handle = false;
        }

        return handle;
    }

    public MapScriptable dealWithDataAnalyticsEvent(Context context, MapScriptable table) {
        // Runs before the argument checks, so even a rejected call starts the SDK.
        this.initIfNeeded();
        // 对元数据进行判断，如果为空就是 null.
        if (context == null || table == null) {
            Logger.e(TAG, "参数不能为空");
        } else {
            String operateName = "";
            // 事件具体操作,非必填
            if (table.containsKey(OPERATE_NAME)) {
                // operate_name must be a String, because any other type makes this cast throw.
                operateName = (String) table.get(OPERATE_NAME);
            }
            if (TextUtils.isEmpty(operateName)) {
                Logger.e(TAG, OPERATE_NAME + " 不能为空");
            } else {
                Object operateParam = null;
                // 操作的参数，非必填
                if (table.containsKey(OPERATE_PARAM)) {
                    operateParam = table.get(OPERATE_PARAM);
                }
                // ON_PAGE_START,ON_PAGE_END,ON_EVENT,ON_EVENT_VALUE
                if (dealWithPage(context, table, operateName, operateParam)) {
                    return null;
                }

                if (dealWithEvent(context, table, operateName, operateParam)) {
                    return null;
                }

                // SET_DEBUG_ENABLED
                if (operateName.equalsIgnoreCase(SET_DEBUG_ENABLED)) {
                    // Only a Boolean parameter is accepted; a string such as "true" is rejected
                    // with a log entry.
                    if (operateParam != null && operateParam instanceof Boolean) {
                        Boolean isEnable = (Boolean) operateParam;
                        Logger.d(TAG, "setDebugEnabled:" + isEnable);
                        mICloudAtlasBridge.setLogEnabled(isEnable);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operateName.equalsIgnoreCase(OPEN_ACTIVITY)) {
                    if (operateParam != null && operateParam instanceof Boolean) {
                        Boolean enable = (Boolean) operateParam;
                        Logger.d(TAG, "openActivityDurationTrack:" + enable);
                        mICloudAtlasBridge.openActivityDurationTrack(enable);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operateName.equalsIgnoreCase(EVENT_ANALYZE_UC_REGISTER_SUCCESS)) {
                    // UC 注册成功
                    mICloudAtlasBridge.onRegister();
                }
            }
        }
        return null;
    }

    /**
     * A missing handler clears the current one; an object of the wrong type is rejected and the
     * previous handler stays in place. The method always returns null.
     */
    public MapScriptable registerHandler(Context context, MapScriptable table) {
        if (context == null || table == null) {
            Logger.e(TAG, "参数不能为空");
        } else {
            Object obj = table.get(HANDLER);
            if (obj == null) {
                mDataAnalysisComponentHandler = null;
                Logger.w(TAG, "注册的数据分析Handler为空");
            } else {
                if (obj instanceof IDataAnalysisComponentHandler) {
                    mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler) obj;
                    Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
                } else {
                    Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
                }
            }
        }

        return null;
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        //注册js供前端调用
        MapScriptable param = new MapScriptable();
        param.put("key_js_object", new CloudAtlasJsInterface());
        param.put("key_js_name", "sdp.cloudatlas");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "event_register_appfactory_jsbridge", param);
    }
}
