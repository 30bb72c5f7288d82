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
        // An announcement with no "native" list gives an empty list.
        List<Object> natives = (List<Object>) announce.get("native");
        if (natives == null) {
            return entries;
        }
        for (Object item : natives) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            // Every native entry needs a "component" map. For example, namespace "ns" and name
            // "chat" give the id "ns.chat".
            String id = component.get("namespace") + "." + component.get("name");
            synchronized (sAnnouncedIds) {
                // Every announced id is recorded, even one with no Android class, so
                // getRealComponentId can fix the case of any announced name. A later id with the
                // same lower-case form replaces the earlier one.
                sAnnouncedIds.put(id.toLowerCase(), id);
            }
            String androidClass = (String) entry.get("android");
            if (!TextUtils.isEmpty(androidClass)) {
                entries.add(new ComponentEntry(id, androidClass));
            }
        }
        return entries;
    }

    /** The non-empty hosts of the "online-h5" and "local-h5" entries, each to its component's id. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> readHosts(Map<String, Object> announce) {
        Map<String, String> hosts = new HashMap<String, String>();
        for (String kind : new String[]{"online-h5", "local-h5"}) {
            List<Object> h5 = (List<Object>) announce.get(kind);
            for (Object item : h5 == null ? new ArrayList<Object>() : h5) {
                Map<String, Object> entry = (Map<String, Object>) item;
                Map<String, Object> component = (Map<String, Object>) entry.get("component");
                String host = (String) entry.get("host");
                // Entries without a component or host are skipped. When two entries share a host
                // the later one wins, so local-h5 wins over online-h5.
                if (!TextUtils.isEmpty(host) && component != null) {
                    hosts.put(host, component.get("namespace") + "." + component.get("name"));
                }
            }
        }
        return hosts;
    }

    /**
     * The announced id that a plugin name stands for, compared without case; a name that no
     * entry announces is returned as it is.
     */
    public static String getRealComponentId(String plugin) {
        if (plugin == null) {
            return null;
        }
        // The map is static and filled by readAnnounce, so reads take the same lock.
        synchronized (sAnnouncedIds) {
            String id = sAnnouncedIds.get(plugin.toLowerCase());
            return id != null ? id : plugin;
        }
    }
}
