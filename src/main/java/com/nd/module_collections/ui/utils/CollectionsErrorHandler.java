package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;

/** Tells the user that a favourites request failed: the server's or the connection's message. */
public class CollectionsErrorHandler {

    public static void handleError(Context context, Throwable e) {
        // A null error or an empty message falls back to the load-failed text.
        String message = e == null ? null : e.getMessage();
        Toast.makeText(context, TextUtils.isEmpty(message) ? context.getString(R.string.collections_loadfailed_tip)
                : message, Toast.LENGTH_SHORT).show();
    }
}
