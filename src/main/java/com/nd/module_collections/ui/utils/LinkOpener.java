/*
 * Starts a view intent for the URL, and shows a toast instead when no installed app can handle it.
 */
package com.nd.module_collections.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;

/** Opens a web link in the browser. */
public class LinkOpener {

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the intent, and
            // the catch turns that crash into a toast.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.collections_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }
}
