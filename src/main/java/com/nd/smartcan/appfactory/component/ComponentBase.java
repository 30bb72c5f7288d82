package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;

/**
 * A plug-in component. AppFactory creates one for each announced Android class, under the id
 * namespace.name, calls onInit, then afterInit, then (once start-up has run) afterInitByAsyn, and
 * hands it the pages of its cmp:// addresses, the events it registered for, and the user's
 * sign-in and sign-out. onDestroy runs when a new set-up of AppFactory replaces the component.
 */
public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    private String mId;
    private Context mContext;

    /**
     * Called by ComponentManager.addComponent before onInit. Until then getId and getContext
     * return null.
     */
    void attach(String id, Context context) {
        mId = id;
        mContext = context;
    }

    public String getId() {
        return mId;
    }

    public Context getContext() {
        return mContext;
    }

    /** This component's settings; null when it has none. */
    public IConfigBean getComponentConfigBean() {
        // Looked up on every call, not cached. Null while AppFactory has no config manager.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? null : configManager.getComponentConfigBean(mId);
    }

    /** This component's setting; null when it is absent. */
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        // defaultValue comes back both when there are no settings and when the key is absent.
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    /** The same as getPropertyBool, under the name that some components call. */
    public boolean getPropertyBoo(String key, boolean defaultValue) {
        return getPropertyBool(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defaultValue : bean.getPropertyInt(key, defaultValue);
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    /** Work that start-up need not wait for; posted to the UI thread after every afterInit. */
    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    /** A user has signed in; the parameter holds the user's id (a Long) under "uid". */
    public void loginEvent(MapScriptable param) {
    }

    /** The user under "uid" (a Long) has signed out. */
    public void logOutEvent(MapScriptable param) {
    }

    /**
     * The event method that a component registers for "android.net.conn.CONNECTIVITY_CHANGE": hands
     * the change to onNetWorkChange.
     */
    public MapScriptable netWorkConnection(Context context, MapScriptable param) {
        // Always answers null, so the event's caller gets no map back.
        onNetWorkChange(param);
        return null;
    }

    /** The network came or went; "key_is_network_connection" (a Boolean) tells which. */
    public void onNetWorkChange(MapScriptable param) {
    }

    public abstract void goPage(Context context, PageUri pageUri);

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * Receives an event that this component registered a method for; the context names the
     * event. Hands it on with the triggering context to receiveEvent(Context, ...).
     */
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        // The wrapper is unwrapped: the method gets the triggering context, and the event name is
        // not passed on.
        return receiveEvent(smcContext.getBaseContext(), methodName, param);
    }

    /**
     * Runs the event's registered method on this component: a public method of that name taking
     * (Context, MapScriptable) or (MapScriptable). Its answer is returned when it is a
     * MapScriptable; otherwise, and when there is no such method, null.
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        try {
            Object answer;
            try {
                // The (Context, MapScriptable) form is tried first, and the one-argument form only
                // if that is missing. getMethod finds public methods only, inherited ones
                // included.
                Method method = getClass().getMethod(methodName, Context.class, MapScriptable.class);
                answer = method.invoke(this, context, param);
            } catch (NoSuchMethodException e) {
                Method method = getClass().getMethod(methodName, MapScriptable.class);
                answer = method.invoke(this, param);
            }
            return answer instanceof MapScriptable ? (MapScriptable) answer : null;
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, mId + " has no event method " + methodName);
        } catch (Exception e) {
            Logger.e(TAG, mId + "." + methodName + " failed: " + e);
        }
        return null;
    }
}
