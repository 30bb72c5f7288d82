package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One "native" entry of the component announcement (G_app_announce): the component's namespace
 * and name, which make its id namespace.name, and the Android class that implements it.
 */
public class ComponentEntry {

    /** Announced ids by their lower-case form. */
    private static final Map<String, String> sAnnouncedIds = new HashMap<String, String>();

    private final String mId;
    private final String mAndroidClass;

    private ComponentEntry(String id, String androidClass) {
        mId = id;
        mAndroidClass = androidClass;
    }

    public String getId() {
        return mId;
    }

    public String getAndroidClass() {
        return mAndroidClass;
    }

    /**
     * Reads the "native" list of an announcement map; entries with no Android class are left
     * out.
     */
    @SuppressWarnings("unchecked")
    public static List<ComponentEntry> readAnnounce(Map<String, Object> announce) {
        List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
        List<Object> natives = (List<Object>) announce.get("native");
        if (natives == null) {
            return entries;
        }
        for (Object item : natives) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            String id = component.get("namespace") + "." + component.get("name");
            synchronized (sAnnouncedIds) {
                sAnnouncedIds.put(id.toLowerCase(), id);
            }
            String androidClass = (String) entry.get("android");
            if (!TextUtils.isEmpty(androidClass)) {
                entries.add(new ComponentEntry(id, androidClass));
            }
        }
        return entries;
    }

    /**
     * The announced id that a plugin name stands for, compared without case; a name that no
     * entry announces is returned as it is.
     */
    public static String getRealComponentId(String plugin) {
        if (plugin == null) {
            return null;
        }
        synchronized (sAnnouncedIds) {
            String id = sAnnouncedIds.get(plugin.toLowerCase());
            return id != null ? id : plugin;
        }
    }
}
