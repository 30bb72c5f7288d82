package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.activity.debug.CollectionDebugActivity;
import com.nd.module_collections.ui.utils.CollectionsErrorHandler;
import com.nd.module_collections.ui.utils.FavoriteTagViewHelper;
import com.nd.module_collections.ui.utils.menu.CopyLinkMenuAction;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The favourites component (com.nd.social.collection). Other modules add, look up and remove
 * favourites through its events, which answer from FavoriteOperator; the "_sync_new" events work in
 * the background and tell the result through the KV provider "com.nd.module_collections" (keys
 * add_fav and del_fav). Its pages: the favourites list (collection_main_page, ?tag=a,b for those
 * tags only; the catalog and dictionary list pages open it too) and the favourite picker
 * (collection_send_page and collection_catalog_dialog_page, through goPageForResult); the debug
 * screen (collection_debug_page) tries its pages and events. It also offers
 * web pages the "copy link" menu action.
 */
public class CollectionsComponent extends ComponentBase {

    private static final String TAG = "CollectionsComponent";

    /**
     * Readers look up these provider and key names, so changing them cuts those readers off.
     */
    public static final String KV_PROVIDER_NAME = "com.nd.module_collections";
    public static final String KV_ADD_FAV = "add_fav";
    public static final String KV_DEL_FAV = "del_fav";

    /**
     * One provider per component. The _sync_new events write into it, and onInit registers it.
     */
    private final FavoriteKvProvider mKvProvider = new FavoriteKvProvider();

    /** The event each method answers, and whether it runs on the triggering thread. */
    private static final Object[][] EVENTS = {
            {"collection_save_event", "saveFavorite", false},
            {"collection_save_event_sync", "saveFavoriteSync", true},
            {"collection_add_event_sync_new", "addFavoriteSyncNew", true},
            {"collection_delete_event", "deleteFavorite", true},
            {"collection_delete_event_sync_new", "deleteFavoriteSyncNew", true},
            {"remove_favorite_tag_event", "removeFavoriteTag", true},
            {"get_tag_list_event", "getTagList", true},
            {"collection_get_favorites_event_sync", "getFavorites", true},
            {"collection_batch_get_event", "batchGetFavorites", true},
    };

    /** The screen of each page. */
    private static final Map<String, Class<?>> PAGES = new HashMap<String, Class<?>>();

    static {
        // The catalog and dictionary pages open the same list screen, and the send and dialog
        // pages open the same picker. Any other name has no page.
        PAGES.put("collection_main_page", CollectionsListActivity.class);
        PAGES.put("collection_catalog_page", CollectionsListActivity.class);
        PAGES.put("collection_dic_collection_list_page", CollectionsListActivity.class);
        PAGES.put("collection_send_page", CollectionsSelectActivity.class);
        PAGES.put("collection_catalog_dialog_page", CollectionsSelectActivity.class);
        PAGES.put("collection_debug_page", CollectionDebugActivity.class);
    }

    private final CopyLinkMenuAction mCopyLink = new CopyLinkMenuAction();

    @Override
    public void onInit() {
        // The second column names the method of this class that answers the event. A true third
        // column runs it on the triggering thread.
        for (Object[] event : EVENTS) {
            AppFactory.instance().registerEvent(getContext(), (String) event[0], getId(), (String) event[1],
                    (Boolean) event[2]);
        }
        mCopyLink.register(getContext(), getId());
        // Registered so the add_fav and del_fav values can be read.
        AppFactory.instance().getDataCenter().registerKvProvider(mKvProvider);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = intentOf(context, pageUri);
        // An unknown page is only logged, and nothing opens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Class<?> page = PAGES.get(pageUri.getPageName());
        return page == null ? null : new PageWrapper(page.getName(), pageUri);
    }

    /** Opens the page for the caller's activity, which gets the page's result under its request code. */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The caller's activity gets the result under the caller's request code.
        Activity activity = callBackListener.getActivityContext();
        Intent intent = intentOf(activity, pageUri);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    /** The page's intent; the list reads its tags ("tag", comma-separated in the address) as a list. */
    private Intent intentOf(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            Logger.w(TAG, "no page " + pageUri.getPageName());
            return null;
        }
        Intent intent = page.toIntent(context, pageUri);
        // tag=a,b gives [a, b], a,,b keeps an empty item, and a trailing comma adds none. Without
        // the parameter, no extra is put.
        String tags = pageUri.getParam().get("tag");
        if (!TextUtils.isEmpty(tags)) {
            intent.putStringArrayListExtra("tag", new ArrayList<String>(Arrays.asList(tags.split(","))));
        }
        return intent;
    }

    /** The web container's "copy link" menu item: copies the page's address. */
    public MapScriptable dealWebViewMenuCopy(Context context, MapScriptable param) {
        return mCopyLink.execute(context, param);
    }

    /** Adds the favourite in the background; a toast or the tag view tells how it went. */
    public MapScriptable saveFavorite(Context context, MapScriptable param) {
        // The "message" key picks the JSON form of the add, here and in add().
        if (param.containsKey("message")) {
            FavoriteOperator.addFavoriteUsingJson(context, param);
        } else {
            FavoriteOperator.addFavorite(context, param);
        }
        // Nothing comes back to the caller; the outcome shows only on screen.
        return null;
    }

    /** Adds the favourite; answers result and the new fav_id (a Long). */
    public MapScriptable saveFavoriteSync(final Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            final Favorite favorite = add(param);
            // False both when add gives null and when it throws.
            answer.put("result", favorite != null);
            if (favorite != null) {
                answer.put("fav_id", Long.valueOf(favorite.getFavId()));
                if (favorite.isTagview_enable()) {
                    // Posted to the UI thread, since this event runs on the triggering thread.
                    AppFactory.instance().getUiHandler().post(() -> FavoriteTagViewHelper.showTagView(context, favorite));
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "collection_save_event_sync: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /** Adds the favourite in the background; KV add_fav then holds it as JSON. */
    public MapScriptable addFavoriteSyncNew(final Context context, final MapScriptable param) {
        // Returns null at once. Success sets add_fav. Failure, including a null favourite, goes to
        // CollectionsErrorHandler and leaves add_fav as it was.
        inBackground(context, () -> {
            Favorite favorite = add(param);
            if (favorite == null) {
                throw new IllegalArgumentException(context.getString(R.string.collections_wrong_param));
            }
            // Written with Json2Std's mapper, the same one getFavorites uses for its items.
            return Json2Std.getObectMapper().writeValueAsString(favorite);
        }, KV_ADD_FAV);
        return null;
    }

    /** Removes the favourite fav_id; answers result. */
    public MapScriptable deleteFavorite(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            // A numeric fav_id is sent as its digits.
            answer.put("result", FavoriteOperator.deleteFavorite(String.valueOf(param.get("fav_id"))));
        } catch (Exception e) {
            Logger.w(TAG, "collection_delete_event: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /** Removes the favourite fav_id in the background; KV del_fav then holds {"fav_id": ...}. */
    public MapScriptable deleteFavoriteSyncNew(Context context, MapScriptable param) {
        // Read now, on the caller's thread, before the work moves to the background.
        final String favId = String.valueOf(param.get("fav_id"));
        inBackground(context, () -> {
            FavoriteOperator.deleteFavorite(favId);
            // Set whatever deleteFavorite answers, as long as it doesn't throw.
            return new JSONObject().put("fav_id", favId).toString();
        }, KV_DEL_FAV);
        return null;
    }

    /** Takes the tag off the favourite fav_id; answers result. */
    public MapScriptable removeFavoriteTag(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            CollectionsHttpCom.editFavoriteTag(String.valueOf(param.get("fav_id")), Collections.<String>emptyList(),
                    Collections.singletonList(String.valueOf(param.get("tag"))));
            answer.put("result", true);
        } catch (Exception e) {
            Logger.w(TAG, "remove_favorite_tag_event: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /** Answers result and the user's tags (items, a JSONArray). */
    public MapScriptable getTagList(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            answer.put("items", new JSONArray(FavoriteOperator.getTagList().getItems()));
            answer.put("result", true);
        } catch (Exception e) {
            Logger.w(TAG, "get_tag_list_event: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /**
     * A page (offset, limit) of the user's favourites with one of the tags and of the type, when
     * given; answers result, total and the favourites (items, a JSONArray of their JSON).
     */
    public MapScriptable getFavorites(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            Object tags = param.get("tags");
            // tags may come as a String[] or a List, so [a, b] gives "a,b". Any other form means
            // no tag filter.
            String tag = tags instanceof String[] ? TextUtils.join(",", (String[]) tags)
                    : tags instanceof List ? TextUtils.join(",", (List<?>) tags) : null;
            // One type at most, and its text goes in a one-item list. With no type, null is
            // passed.
            List<String> types = param.get("type") == null ? null : Arrays.asList(String.valueOf(param.get("type")));
            // A missing or non-numeric offset falls back to 0, and limit to 20.
            ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(tag, null, types,
                    intOf(param.get("offset"), 0), intOf(param.get("limit"), 20));
            JSONArray items = new JSONArray();
            for (Favorite favorite : result.getList()) {
                items.put(new JSONObject(Json2Std.getObectMapper().writeValueAsString(favorite)));
            }
            answer.put("items", items);
            answer.put("total", result.getTotal());
            answer.put("result", true);
        } catch (Exception e) {
            Logger.w(TAG, "collection_get_favorites_event_sync: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    /**
     * The favourite status of the sources (source_ids, an ArrayList): answers items, a JSONArray of
     * {source_id, fav_id, count} for those the user keeps.
     */
    public MapScriptable batchGetFavorites(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            ResultPostSources result = FavoriteOperator.batchGetBySid(param);
            JSONArray items = new JSONArray();
            // No result gives an empty items list, still with result true.
            if (result != null) {
                for (ResultPostSources.Item item : result.getList()) {
                    // fav_id is parsed as a Long, so a non-numeric one fails the whole answer with
                    // result false.
                    items.put(new JSONObject().put("source_id", item.source_id)
                            .put("fav_id", Long.parseLong(item.fav_id)).put("count", item.count));
                }
            }
            answer.put("items", items);
            answer.put("result", true);
        } catch (Exception e) {
            Logger.w(TAG, "collection_batch_get_event: " + e);
            answer.put("result", false);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    private static Favorite add(MapScriptable param) throws Exception {
        // Same choice as in saveFavorite: the "message" key selects the JSON form.
        return param.containsKey("message") ? FavoriteOperator.addFavoriteUsingJson(param)
                : FavoriteOperator.addFavorite(param);
    }

    /**
     * Reads numbers however they come: 15, 15L and "15" give 15. Null, "abc" and 2.5 give the
     * default.
     */
    private static int intOf(Object value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Runs the work off the UI thread; its answer becomes the KV key's value, its failure a toast. */
    private void inBackground(final Context context, Callable<String> work, final String key) {
        // Subscribed right away, and each call runs on its own, so when calls overlap the last to
        // finish sets the key. The value is set on the main thread.
        Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> mKvProvider.set(key, value), e -> CollectionsErrorHandler.handleError(context, e));
    }

    /** The KV provider "com.nd.module_collections": the last favourite added and removed through the "_sync_new" events. */
    private static class FavoriteKvProvider extends KvDataProviderBase {

        /**
         * Guarded by the provider's lock, since any thread may ask for a value.
         */
        private final Map<String, String> mValues = new HashMap<String, String>();

        @Override
        public String getProviderName() {
            return KV_PROVIDER_NAME;
        }

        @Override
        public synchronized String getString(String key) {
            // Null for a key not yet set.
            return mValues.get(key);
        }

        void set(String key, String value) {
            synchronized (this) {
                mValues.put(key, value);
            }
            // Notified outside the lock, so getString on other threads isn't held up while
            // listeners run.
            notifyChange(key, value);
        }
    }
}
