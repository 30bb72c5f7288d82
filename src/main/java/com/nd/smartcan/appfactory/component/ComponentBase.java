package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;

/**
 * A plug-in component. AppFactory creates one for each announced Android class, under the id
 * namespace.name, calls onInit and then afterInit, and hands it the pages of its cmp:// addresses
 * and the events it registered for.
 */
public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    private String mId;
    private Context mContext;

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
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? null : configManager.getComponentConfigBean(mId);
    }

    /** This component's setting; null when it is absent. */
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defaultValue : bean.getPropertyInt(key, defaultValue);
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public abstract void goPage(Context context, PageUri pageUri);

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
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
