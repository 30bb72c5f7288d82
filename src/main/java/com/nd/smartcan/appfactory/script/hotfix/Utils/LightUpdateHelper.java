package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the open pages of light components: how many each component has open, and, as a page
 * comes to the front, runs it anew when its view runs another bundle than the page stands for.
 */
public class LightUpdateHelper {

    private static final Map<String, Integer> sOpenPages = new HashMap<>();

    /**
     * The count is kept per type and id, e.g. "1/news", so the same id under two types counts
     * apart.
     */
    private static String key(String componentId, int type) {
        return type + "/" + componentId;
    }

    /**
     * Must pair with onDestroy for the same id and type, or the count stays too high.
     */
    public static synchronized void onCreate(String componentId, int type) {
        Integer open = sOpenPages.get(key(componentId, type));
        sOpenPages.put(key(componentId, type), open == null ? 1 : open + 1);
    }

    public static void onResume(Activity activity, ILightAppUpdate page, String componentId, int type) {
        String current = page.getCurrentLightUrl();
        // A null current bundle never reloads. A finishing activity is skipped because it is going
        // away.
        if (current != null && !TextUtils.equals(current, page.getWantLoadLightUrl()) && !activity.isFinishing()) {
            page.reload(current);
        }
    }

    public static synchronized void onDestroy(String componentId, int type) {
        Integer open = sOpenPages.get(key(componentId, type));
        // An unknown key is dropped rather than going negative. At zero the entry is removed, so
        // no closed component is kept.
        if (open == null || open <= 1) {
            sOpenPages.remove(key(componentId, type));
        } else {
            sOpenPages.put(key(componentId, type), open - 1);
        }
    }

    /** How many pages of the component are open. */
    public static synchronized int getOpenPageCount(String componentId, int type) {
        Integer open = sOpenPages.get(key(componentId, type));
        return open == null ? 0 : open;
    }
}
