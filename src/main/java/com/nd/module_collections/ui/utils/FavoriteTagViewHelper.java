package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The tag view that a caller may ask for when it adds a favourite ("tagview_enable"): it says the
 * favourite was added, with its tags, at the caller's distance from the top ("margintop").
 */
public class FavoriteTagViewHelper {

    /** Whether the favourites search is narrowed to a type, and to a tag. */
    public static boolean isTypeSelected;
    public static boolean isTagSelected;

    /** Takes the caller's tag view wishes into the added favourite. */
    public static void handleTagView(MapScriptable params, Favorite favorite) {
        if (params == null || favorite == null) {
            return;
        }
        // String.valueOf makes Boolean true and "true" in any case enable it. A missing value
        // reads "null", which gives false.
        favorite.setTagview_enable(Boolean.parseBoolean(String.valueOf(params.get("tagview_enable"))));
        Object marginTop = params.get("margintop");
        // Only a number is taken, truncated: 12.7 gives 12. Anything else leaves the margin as it
        // was.
        if (marginTop instanceof Number) {
            favorite.setMargintop(((Number) marginTop).intValue());
        }
    }

    public static void showTagView(Context context, Favorite favorite) {
        // The tags are joined with "、", and with no tags the plain success text shows.
        String text = favorite.getTags() == null || favorite.getTags().isEmpty()
                ? context.getString(R.string.collections_add_success)
                : context.getString(R.string.collections_add_success_tags, TextUtils.join("、", favorite.getTags()));
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The margin is the y offset from the top, in pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, favorite.getMargintop());
        toast.show();
    }
}
