package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfProtocolImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_app_page_attributes;
import com.nd.smartcan.appfactory.generate.G_en_pages_pages;
import com.nd.smartcan.appfactory.generate.G_en_pages_widgets;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_widgets;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * The shell that the components run in. init reads the generated configuration and the settings
 * file, registers the cmp protocol and creates the announced components that this build holds;
 * pages are then opened through the page router and events handed to the components that
 * registered for them.
 */
public class AppFactory {

    /**
     * The settings file in assets: "environment" values, the "route" map, and the "components"
     * and "services" settings.
     */
    private static final String SETTINGS_FILE = "app_factory.json";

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

    public static AppFactory instance() {
        return sInstance;
    }

    /**
     * Sets the shell up for the application, replacing any earlier set-up.
     */
    public synchronized void init(Application application) {
        mApplication = application;
        boolean chinese = Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
        IJsonMapCreator pages = chinese ? new G_zhCN_pages_pages() : new G_en_pages_pages();
        IJsonMapCreator widgets = chinese ? new G_zhCN_pages_widgets() : new G_en_pages_widgets();
        mPages = pages.createMap();
        mPages.putAll(widgets.createMap());
        mPageAttributes = new G_app_page_attributes().createMap();
        Map<String, Object> announce = new G_app_announce().createMap();
        readSettings(application, ComponentEntry.readHosts(announce));
        synchronized (mEvents) {
            mEvents.clear();
        }
        mComponentManager = new ComponentManager();
        mProtocolManager = new ProtocolManager();
        mProtocolManager.registerProtocol("cmp", mComponentManager);
        mComponentManager.loadComponents(application, ComponentEntry.readAnnounce(announce));
    }

    private void readSettings(Context context, Map<String, String> h5Hosts) {
        mEnvironment.clear();
        mRouteMap.clear();
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            String text;
            try {
                text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
            JSONObject settings = new JSONObject(text);
            JSONObject environment = settings.getJSONObject("environment");
            for (Iterator<String> keys = environment.keys(); keys.hasNext(); ) {
                String key = keys.next();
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

    public void checkConfiguration() {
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
            receivers.add(new EventReceiver(componentId, methodName, sync));
        }
    }

    public void triggerEvent(final Context context, String event, final MapScriptable param) {
        for (final EventReceiver receiver : receiversOf(event)) {
            if (receiver.mSync) {
                receiver.receive(context, param);
            } else {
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
            return receivers == null ? new ArrayList<EventReceiver>() : new ArrayList<EventReceiver>(receivers);
        }
    }

    /** A component method registered for an event. */
    private class EventReceiver {

        private final String mComponentId;
        private final String mMethodName;
        private final boolean mSync;

        EventReceiver(String componentId, String methodName, boolean sync) {
            mComponentId = componentId;
            mMethodName = methodName;
            mSync = sync;
        }

        MapScriptable receive(Context context, MapScriptable param) {
            return mComponentManager.receiveEvent(mComponentId, context, mMethodName, param);
        }
    }

    /** Settings of the shell that the page router reads. */
    public class ExtendBusiness {

        /** Where a page that cannot be opened sends the user; empty for nowhere. */
        public String getGoPageErrorUrl() {
            return getEnvironment("go_page_error_url");
        }
    }
}
