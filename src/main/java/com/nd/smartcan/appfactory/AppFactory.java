package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfProtocolImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_app_page_attributes;
import com.nd.smartcan.appfactory.generate.G_en_pages_pages;
import com.nd.smartcan.appfactory.generate.G_en_pages_widgets;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_widgets;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactProtocol;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * The shell that the components run in. init reads the generated configuration and the settings
 * file, registers the cmp, react and plugin protocols and creates the announced components that
 * this build holds; pages are then opened through the page router and events handed to the
 * components that registered for them. It also follows the app's activities (the current one,
 * and the observers of their lifecycle), the network (the "android.net.conn.CONNECTIVITY_CHANGE"
 * event) and the user's sign-in and sign-out (the components' loginEvent and logOutEvent), and
 * holds the data center and the native modules for web pages.
 */
public class AppFactory {

    /**
     * The settings file in assets: "environment" values, the "route" map, and the "components"
     * and "services" settings.
     */
    private static final String SETTINGS_FILE = "app_factory.json";

    /**
     * Created eagerly with the class, so instance() never returns null. Its fields stay empty
     * until init runs.
     */
    private static final AppFactory sInstance = new AppFactory();

    private final IApfPage mApfPage = new ApfPageImp();
    private Application mApplication;
    private ProtocolManager mProtocolManager;
    private ComponentManager mComponentManager;
    private ConfigManager mConfigManager;
    private Map<String, Object> mPageAttributes;
    private Map<String, Object> mPages;
    private final Map<String, String> mEnvironment = new HashMap<String, String>();
    private final Map<String, RouteBean> mRouteMap = new HashMap<String, RouteBean>();
    private final Map<String, List<EventReceiver>> mEvents = new HashMap<String, List<EventReceiver>>();
    private final Map<String, IActivityLifeCycle> mLifeCycleObservers = new LinkedHashMap<String, IActivityLifeCycle>();
    private final List<IJsModule> mJsModules = new ArrayList<IJsModule>();
    private IDataCenter mDataCenter = new DataCenter();
    /**
     * Volatile so that a read on any thread sees the latest activity. Weak so that holding it does
     * not keep a finished activity alive.
     */
    private volatile WeakReference<Activity> mCurrentActivity = new WeakReference<Activity>(null);
    private String mLanguageType;
    private boolean mInited;

    public static AppFactory instance() {
        return sInstance;
    }

    /**
     * Sets the shell up for the application, replacing any earlier set-up.
     */
    public synchronized void init(Application application) {
        // The watchers are registered only when the application changes, so calling init again
        // with the same application adds no second watcher.
        if (application != mApplication) {
            application.registerActivityLifecycleCallbacks(new ActivityWatcher());
            application.registerReceiver(new NetworkWatcher(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mCurrentActivity = new WeakReference<Activity>(null);
        }
        mApplication = application;
        // Read once per init: only a Chinese default locale picks the zh-CN tables, and any other
        // picks en. A later locale change has no effect until init runs again.
        boolean chinese = Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
        mLanguageType = chinese ? "zh-CN" : "en";
        IJsonMapCreator pages = chinese ? new G_zhCN_pages_pages() : new G_en_pages_pages();
        IJsonMapCreator widgets = chinese ? new G_zhCN_pages_widgets() : new G_en_pages_widgets();
        mPages = pages.createMap();
        // Widgets are added after pages, so a widget with a page's id replaces that page's entry.
        mPages.putAll(widgets.createMap());
        mPageAttributes = new G_app_page_attributes().createMap();
        Map<String, Object> announce = new G_app_announce().createMap();
        // Must run before registerDeclaredEvents, which reads the mConfigManager that readSettings
        // creates.
        readSettings(application, ComponentEntry.readHosts(announce));
        new ApfInitializeImp().initExceptionReporter();
        // Cleared before the declared events are registered, so calling init again does not
        // register them twice. Events registered through registerEvent before this point are
        // dropped as well.
        synchronized (mEvents) {
            mEvents.clear();
        }
        registerDeclaredEvents(application);
        synchronized (mLifeCycleObservers) {
            mLifeCycleObservers.clear();
        }
        synchronized (mJsModules) {
            mJsModules.clear();
        }
        mDataCenter = new DataCenter();
        // The old components are destroyed before the new manager replaces them.
        if (mComponentManager != null) {
            for (ComponentBase component : mComponentManager.getComponents()) {
                component.onDestroy();
            }
        }
        mComponentManager = new ComponentManager();
        mProtocolManager = new ProtocolManager();
        mProtocolManager.registerProtocol("cmp", mComponentManager);
        mProtocolManager.registerProtocol("react", new ReactProtocol());
        // "react" and "plugin" are served by separate ReactProtocol instances.
        mProtocolManager.registerProtocol("plugin", new ReactProtocol());
        mComponentManager.loadComponents(application, ComponentEntry.readAnnounce(announce));
        UCManager.getInstance().setOnUserChangedListener(new UserWatcher());
        // Set only after every step before it has finished. A throw from readSettings on the first
        // init leaves it false.
        mInited = true;
    }

    private void readSettings(Context context, Map<String, String> h5Hosts) {
        // Both maps are cleared first, so a failed read leaves them empty or partly filled, and
        // init fails with IllegalStateException.
        mEnvironment.clear();
        mRouteMap.clear();
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            String text;
            try {
                // The "\\A" delimiter makes the whole stream one token. An empty file makes next()
                // throw NoSuchElementException, which is not caught here.
                text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
            JSONObject settings = new JSONObject(text);
            // "environment" and "route" are required: a missing one throws JSONException.
            // "components" and "services" may be absent (opt gives null).
            JSONObject environment = settings.getJSONObject("environment");
            for (Iterator<String> keys = environment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString also accepts numbers and booleans, storing them as their text.
                mEnvironment.put(key, environment.getString(key));
            }
            JSONObject routes = settings.getJSONObject("route");
            for (Iterator<String> keys = routes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mRouteMap.put(key, new RouteBean(routes.getString(key)));
            }
            mConfigManager = new ConfigManager(settings.optJSONObject("components"),
                    settings.optJSONObject("services"), h5Hosts);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
    }

    /**
     * Registers the events that the components' settings declare: the group "events", each item
     * naming its "event", the component's "method" and whether it is "sync".
     */
    private void registerDeclaredEvents(Context context) {
        // An item's "sync" counts only when it is exactly "true", in lower case.
        for (String id : mConfigManager.getComponentIds()) {
            IConfigBean bean = mConfigManager.getComponentConfigBean(id);
            for (int i = 0; i < bean.getGroupItemCount("events"); i++) {
                // An item without "event" or "method" is registered with null in its place.
                registerEvent(context, bean.getProperty("events", i, "event"), id, bean.getProperty("events", i, "method"),
                        "true".equals(bean.getProperty("events", i, "sync")));
            }
        }
    }

    public boolean isInited() {
        return mInited;
    }

    public void checkConfiguration() {
        // This checks mApplication, not mInited, so it passes once init has set the application,
        // even if a later step threw.
        if (mApplication == null) {
            throw new IllegalStateException("AppFactory.init has not run");
        }
    }

    public Application getIApfApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    public IApfPage getIApfPage() {
        return mApfPage;
    }

    public String getEnvironment(String key) {
        return mEnvironment.get(key);
    }

    public String getEnvironment(String key, String defaultValue) {
        String value = mEnvironment.get(key);
        return value == null ? defaultValue : value;
    }

    /** The language that the pages were read in: "zh-CN" or "en". */
    public String getAppLanguageType() {
        return mLanguageType;
    }

    /** A handler of the UI thread. */
    public Handler getUiHandler() {
        // A new Handler on every call, bound to the main looper.
        return new Handler(Looper.getMainLooper());
    }

    /** The activity that was resumed last and is not destroyed; null when there is none. */
    public Activity getCurrentActivityContext() {
        return mCurrentActivity.get();
    }

    /** Has the observer told of each activity's lifecycle, in place of one of the same name. */
    public void registerLifeCycleObserver(IActivityLifeCycle observer) {
        synchronized (mLifeCycleObservers) {
            // A LinkedHashMap keeps the first position of a name, so a replacement is told in the
            // old observer's place.
            mLifeCycleObservers.put(observer.getName(), observer);
        }
    }

    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    public ApfData getIApfData() {
        return new ApfData();
    }

    public ApfEvent getIApfEvent() {
        return new ApfEvent();
    }

    public ApfJs getIApfJs() {
        return new ApfJs();
    }

    /** Hands the events that web pages trigger on to the components. */
    public AppFactoryEventManger getAppFactoryEventManger() {
        return new AppFactoryEventManger();
    }

    public ApfConfig getApfConfig() {
        return new ApfConfig();
    }

    public Map<String, RouteBean> getRouteMap() {
        return mRouteMap;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public ProtocolManager getProtocolManager() {
        return mProtocolManager;
    }

    public IResourceProtocol getProtocol(String protocol) {
        return new ApfProtocolImp().getProtocol(protocol);
    }

    /** The page table: page id to its component, page name, properties and template. */
    public Map<String, Object> getPages() {
        return mPages;
    }

    /** Component id to page name to the page's attributes, such as "_allow_guest". */
    public Map<String, Object> getPageAttributes() {
        return mPageAttributes;
    }

    public ComponentBase getComponent(String id) {
        return mComponentManager.getComponent(id);
    }

    public ExtendBusiness getApfExtendBusiness() {
        return new ExtendBusiness();
    }

    public void goPage(Context context, String url) {
        mApfPage.goPage(context, url);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mApfPage.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        mApfPage.goPageForResult(pageUri, callBackListener);
    }

    /**
     * Has the component's method run on each trigger of the event. A sync method runs on the
     * triggering thread; any other is posted to the UI thread by triggerEvent.
     */
    public void registerEvent(Context context, String event, String componentId, String methodName, boolean sync) {
        synchronized (mEvents) {
            List<EventReceiver> receivers = mEvents.get(event);
            if (receivers == null) {
                receivers = new ArrayList<EventReceiver>();
                mEvents.put(event, receivers);
            }
            // Duplicates are not checked: registering the same method twice makes it run twice per
            // trigger.
            receivers.add(new EventReceiver(event, componentId, methodName, sync));
        }
    }

    public void triggerEvent(final Context context, String event, final MapScriptable param) {
        // Iterates over a copy, so receivers may register or init may clear events while this loop
        // runs.
        for (final EventReceiver receiver : receiversOf(event)) {
            if (receiver.mSync) {
                receiver.receive(context, param);
            } else {
                // The same param object is handed to every receiver, later on the UI thread.
                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiver.receive(context, param);
                    }
                });
            }
        }
    }

    /** Runs every method registered for the event now and returns their non-null answers. */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        // Ignores each receiver's sync flag: every method runs on the calling thread.
        List<MapScriptable> answers = new ArrayList<MapScriptable>();
        for (EventReceiver receiver : receiversOf(event)) {
            MapScriptable answer = receiver.receive(context, param);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers.toArray(new MapScriptable[answers.size()]);
    }

    private List<EventReceiver> receiversOf(String event) {
        synchronized (mEvents) {
            List<EventReceiver> receivers = mEvents.get(event);
            // Copied under the lock, so callers iterate without holding it. An unknown event gives
            // an empty list.
            return receivers == null ? new ArrayList<EventReceiver>() : new ArrayList<EventReceiver>(receivers);
        }
    }

    /** A component method registered for an event. */
    private class EventReceiver {

        private final String mEvent;
        private final String mComponentId;
        private final String mMethodName;
        private final boolean mSync;

        EventReceiver(String event, String componentId, String methodName, boolean sync) {
            mEvent = event;
            mComponentId = componentId;
            mMethodName = methodName;
            mSync = sync;
        }

        MapScriptable receive(Context context, MapScriptable param) {
            // Reads mComponentManager at call time, so after a re-init the event goes to the new
            // components.
            return mComponentManager.receiveEvent(mComponentId, new SmcContext(context, mEvent), mMethodName, param);
        }
    }

    private List<IActivityLifeCycle> lifeCycleObservers() {
        synchronized (mLifeCycleObservers) {
            // A copy, so observers may register from inside a callback without breaking the
            // iteration.
            return new ArrayList<IActivityLifeCycle>(mLifeCycleObservers.values());
        }
    }

    /** Keeps the current activity and tells the lifecycle observers of each activity's steps. */
    private class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Not cleared on pause: a paused activity stays current until another resumes or it is
            // destroyed.
            mCurrentActivity = new WeakReference<Activity>(activity);
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current one. E.g. A resumes, then B
            // resumes, then A is destroyed: B stays current.
            if (mCurrentActivity.get() == activity) {
                mCurrentActivity = new WeakReference<Activity>(null);
            }
            for (IActivityLifeCycle observer : lifeCycleObservers()) {
                observer.onDestroyed(activity);
            }
        }
    }

    /**
     * Triggers the "android.net.conn.CONNECTIVITY_CHANGE" event, "key_is_network_connection" (a
     * Boolean) telling whether a network is connected now.
     */
    private class NetworkWatcher extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active, which is reported as not connected.
            NetworkInfo network = manager.getActiveNetworkInfo();
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("key_is_network_connection", network != null && network.isConnected());
            // The event name is the intent's action, so receivers register under
            // "android.net.conn.CONNECTIVITY_CHANGE".
            triggerEvent(context, intent.getAction(), param);
        }
    }

    /**
     * Hands the user's sign-out to each component's logOutEvent, then the sign-in of the next
     * user to each one's loginEvent; the parameter holds the user's id (a Long) under "uid".
     */
    private class UserWatcher implements UCManager.OnUserChangedListener {

        @Override
        public void onUserChanged(long oldUid, long newUid) {
            List<ComponentBase> components = mComponentManager.getComponents();
            // A uid of 0 stands for no user: an old 0 skips the sign-out and a new 0 skips the
            // sign-in.
            if (oldUid != 0) {
                for (ComponentBase component : components) {
                    // A new map for each component, so one component changing it does not affect
                    // the next.
                    component.logOutEvent(userParam(oldUid));
                }
            }
            if (newUid != 0) {
                for (ComponentBase component : components) {
                    component.loginEvent(userParam(newUid));
                }
            }
        }

        private MapScriptable<String, Object> userParam(long uid) {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("uid", uid);
            return param;
        }
    }

    /** The shell's events, as getIApfEvent gives them. */
    public class ApfEvent {

        public void triggerEvent(Context context, String event, MapScriptable param) {
            AppFactory.this.triggerEvent(context, event, param);
        }
    }

    /** The native modules that the web containers inject into their pages' scripts. */
    public class ApfJs {

        /**
         * No check for duplicates: a module injected twice appears twice.
         */
        public void injectJsModule(IJsModule module) {
            synchronized (mJsModules) {
                mJsModules.add(module);
            }
        }

        /** The modules injected so far, in the order they came. */
        public List<IJsModule> getJsModules() {
            synchronized (mJsModules) {
                return new ArrayList<IJsModule>(mJsModules);
            }
        }
    }

    /** The shell's data, as getIApfData gives it. */
    public class ApfData {

        public IDataCenter getDataCenter() {
            return mDataCenter;
        }
    }

    /** The shell's set-up, as getApfConfig gives it. */
    public class ApfConfig {

        /** The application's context. */
        public Context getContext() {
            return mApplication;
        }
    }

    /** Settings of the shell that the page router reads. */
    public class ExtendBusiness {

        /** Where a page that cannot be opened sends the user; empty for nowhere. */
        public String getGoPageErrorUrl() {
            // Empty when the "go_page_error_url" environment value is not set.
            return getEnvironment("go_page_error_url", "");
        }
    }
}
