package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cmp:// protocol: holds the components that were created and hands each page to the
 * component that the address names.
 */
public class ComponentManager implements IResourceProtocol {

    private static final String TAG = "ComponentManager";

    private final Map<String, ComponentBase> mComponents = new HashMap<String, ComponentBase>();

    /**
     * Creates the component of each entry whose class this build holds, then calls onInit on all
     * of them and afterInit on all of them, and posts afterInitByAsyn on all of them to the UI
     * thread.
     */
    public void loadComponents(Context context, List<ComponentEntry> entries) {
        final List<ComponentBase> created = new ArrayList<ComponentBase>();
        for (ComponentEntry entry : entries) {
            // An id that is already loaded is skipped, so loading again creates no second instance
            // and does not rerun its init.
            if (mComponents.containsKey(entry.getId())) {
                continue;
            }
            try {
                // newInstance needs a public no-argument constructor. A class that is not a
                // ComponentBase fails the cast, is logged and is skipped.
                ComponentBase component = (ComponentBase) Class.forName(entry.getAndroidClass()).newInstance();
                addComponent(context, entry.getId(), component);
                created.add(component);
            } catch (ClassNotFoundException e) {
                // A class that is absent from the build is expected, so it is only logged at debug
                // level.
                Logger.d(TAG, entry.getId() + " is not in this build");
            } catch (Exception e) {
                Logger.e(TAG, entry.getId() + " could not be created: " + e);
            }
        }
        // Every created component gets onInit before any gets afterInit, so afterInit can rely on
        // the others' onInit. Only components created by this call take part.
        for (ComponentBase component : created) {
            component.onInit();
        }
        for (ComponentBase component : created) {
            component.afterInit();
        }
        // Runs on the UI thread after every afterInit of this call.
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ComponentBase component : created) {
                    component.afterInitByAsyn();
                }
            }
        });
    }

    public void addComponent(Context context, String id, ComponentBase component) {
        // attach comes before the component is put in the map, so a looked-up component already
        // has its id and context.
        component.attach(id, context);
        synchronized (mComponents) {
            mComponents.put(id, component);
        }
    }

    /** The components that were created, in no set order. */
    public List<ComponentBase> getComponents() {
        synchronized (mComponents) {
            return new ArrayList<ComponentBase>(mComponents.values());
        }
    }

    public ComponentBase getComponent(String id) {
        synchronized (mComponents) {
            // The id is mapped through getRealComponentId first, so a plugin name written in
            // another case still finds its component.
            return mComponents.get(ComponentEntry.getRealComponentId(id));
        }
    }

    /**
     * Runs an event's method on the component registered for it, the context naming the event;
     * null when the component is not loaded.
     */
    public MapScriptable receiveEvent(String componentId, SmcContext context, String methodName, MapScriptable param) {
        ComponentBase component = getComponent(componentId);
        return component == null ? null : component.receiveEvent(context, methodName, param);
    }

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        return pageUri != null && getComponent(pageUri.getPlugin()) != null;
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component == null) {
            // An unknown component gives the error map instead of throwing. Null means the page
            // was handed on.
            return componentNotFound();
        }
        component.goPage(pageContext(context), pageUri);
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        ComponentBase component = getComponent(pageUri.getPlugin());
        return component == null ? null : component.getPage(context, pageUri);
    }

    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component == null) {
            return componentNotFound();
        }
        component.goPageForResult(pageUri, callBackListener);
        return null;
    }

    /**
     * The context that a component starts the page from: outside an activity (the application's,
     * for one) Android starts an activity only in a new task, so there the page is started in one.
     */
    private static Context pageContext(Context context) {
        return context == null || context instanceof Activity ? context : new NewTaskContext(context);
    }

    /** A context whose activities start in a new task. */
    private static class NewTaskContext extends ContextWrapper {

        NewTaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            // The intent is copied before the flag is added, so the caller's Intent is left
            // unchanged.
            super.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            super.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }
    }

    private static Map<String, String> componentNotFound() {
        return ApfConstant.getGoPageResult(new HashMap<String, String>(),
                ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()));
    }

    /**
     * The page as a support Fragment, when the class that the component names for it is one; the
     * page's parameters become the fragment's arguments.
     */
    public Fragment getFragment(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper == null) {
            return null;
        }
        try {
            Class<?> pageClass = Class.forName(pageWrapper.getClassName());
            // Checked before newInstance, so a page class that is not a Fragment is never
            // instantiated.
            if (!Fragment.class.isAssignableFrom(pageClass)) {
                Logger.d(TAG, pageWrapper.getClassName() + " is not a Fragment");
                return null;
            }
            Fragment fragment = (Fragment) pageClass.newInstance();
            Bundle arguments = new Bundle();
            // Every parameter is put as a String, so the fragment reads them with getString.
            for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
                arguments.putString(param.getKey(), param.getValue());
            }
            fragment.setArguments(arguments);
            return fragment;
        } catch (Exception e) {
            Logger.e(TAG, "getFragment failed: " + e);
            return null;
        }
    }
}
