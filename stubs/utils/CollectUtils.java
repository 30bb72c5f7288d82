// Stand-in for the maker's favourites helper (top-level utils package): adds, cancels and looks up
// a favourite through the favourites component's events (collection_save_event_sync,
// collection_delete_event, collection_batch_get_event), as com.nd.weibo.CallOtherBridge does.
// A favourite's source id is the namespace followed by the item's id.
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class CollectUtils {

    private static final String COLLECTION_COMPONENT_ID = "com.nd.social.collection";
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    public static class FavoriteInfo {
        private long mFavId;
        private boolean mIsFavorite;

        FavoriteInfo(long favId) {
            mFavId = favId;
            mIsFavorite = favId > 0;
        }

        public long getFavId() {
            return mFavId;
        }

        public boolean isFavorite() {
            return mIsFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            mIsFavorite = isFavorite;
        }
    }

    private CollectUtils() {
    }

    public static boolean isCollectComponentRegistered() {
        return AppFactory.instance().getComponent(COLLECTION_COMPONENT_ID) != null;
    }

    public static void goToLogin(Context context) {
        AppFactory.instance().goPage(context, LOGIN_PAGE);
    }

    /**
     * Saves a link favourite; its picture is the dentry, else the default icon. With showSuccess the
     * favourites component shows its own success (and tag) view. Null when it was not saved.
     */
    public static FavoriteInfo doFavorite(Activity activity, String namespace, String uuid, String source,
                                          String sourceIconName, String linkUri, String linkWebUri, String title,
                                          String dentryId, int defaultIconId, String content,
                                          boolean showSuccess, int marginTop) {
        Context context = activity != null ? activity : AppFactory.instance().getApplicationContext();
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content_type", "LINK");
        param.put("title", title);
        param.put("icon", sourceIconName);
        param.put("link_title", "");
        param.put("link", linkUri);
        if (!TextUtils.isEmpty(linkWebUri)) {
            param.put("link_web", linkWebUri);
        }
        param.put("text", content);
        param.put("source", source);
        param.put("source_id", namespace + uuid);
        param.put("tagview_enable", showSuccess);
        param.put("margintop", marginTop);
        if (!TextUtils.isEmpty(dentryId)) {
            param.put("dentryid", dentryId);
        } else {
            String localPath = getDefaultIconPath(defaultIconId);
            if (!TextUtils.isEmpty(localPath)) {
                param.put("local_path", localPath);
            }
        }
        MapScriptable<String, Object> result = first(
                AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
        if (result == null || !Boolean.TRUE.equals(result.get("result")) || !(result.get("fav_id") instanceof Number)) {
            return null;
        }
        return new FavoriteInfo(((Number) result.get("fav_id")).longValue());
    }

    /** Whether the favourite was removed. */
    public static boolean cancelFavorite(long favId) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("fav_id", favId);
        MapScriptable<String, Object> result = first(AppFactory.instance().triggerEventSync(
                AppFactory.instance().getApplicationContext(), "collection_delete_event", param));
        return result != null && Boolean.TRUE.equals(result.get("result"));
    }

    /** The favourite of the item; null when it is not one, or the lookup failed. */
    public static FavoriteInfo getFavoriteInfo(String namespace, String uuid) {
        String sourceId = namespace + uuid;
        ArrayList<String> sourceIds = new ArrayList<>();
        sourceIds.add(sourceId);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_ids", sourceIds);
        MapScriptable<String, Object> result = first(AppFactory.instance().triggerEventSync(
                AppFactory.instance().getApplicationContext(), "collection_batch_get_event", param));
        if (result == null || !(result.get("items") instanceof JSONArray)) {
            return null;
        }
        JSONArray items = (JSONArray) result.get("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && sourceId.equals(item.optString("source_id"))) {
                return new FavoriteInfo(item.optLong("fav_id"));
            }
        }
        return null;
    }

    /** The drawable written as a PNG file in the cache folder, for upload as a favourite's picture; null on failure. */
    public static String getDefaultIconPath(int drawableRes) {
        Context context = AppFactory.instance().getApplicationContext();
        File file = new File(context.getCacheDir(), "collect_icon_" + drawableRes + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static MapScriptable<String, Object> first(MapScriptable[] results) {
        return results != null && results.length > 0 ? (MapScriptable<String, Object>) results[0] : null;
    }
}
