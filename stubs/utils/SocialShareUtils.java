// Stand-in for the maker's social share library (top-level utils package): the share menu. A
// component registers a menu item with the event it answers; sharing offers the registered items
// in a dialog and triggers the chosen item's event with what is shared (shareTitle,
// shareContent, shareImgDentryId, shareJumpWebURL, shareJumpCmpURL, shareAddition).
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocialShareUtils {
    /** Menu id to {title, event name}. */
    private static final Map<String, String[]> sItems = new LinkedHashMap<>();

    private SocialShareUtils() {
    }

    public static synchronized void registerShareItem(Context context, String menuId, int titleRes, String title,
                                                      int iconRes, String eventName) {
        sItems.put(menuId, new String[]{title, eventName});
    }

    /** Sharing is offered when some component takes shares. */
    public static synchronized boolean showShareBtnAble(Context context) {
        return !sItems.isEmpty();
    }

    public static void startShare(final Activity activity, String title, String content, String imageUrl,
                                  String imageDentryId, String webUrl, String cmpUrl, Map<String, Object> addition) {
        final List<String[]> items;
        synchronized (SocialShareUtils.class) {
            items = new ArrayList<>(sItems.values());
        }
        if (activity == null || items.isEmpty()) {
            return;
        }
        final MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("shareTitle", title);
        params.put("shareContent", content);
        params.put("shareImgURL", imageUrl);
        params.put("shareImgDentryId", imageDentryId);
        params.put("shareJumpWebURL", webUrl);
        params.put("shareJumpCmpURL", cmpUrl);
        params.put("shareAddition", addition);
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i)[0];
        }
        new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppFactory.instance().triggerEvent(activity, items.get(which)[1], params);
            }
        }).show();
    }
}
