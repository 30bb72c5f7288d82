package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Favorite;

import java.io.File;
import java.io.IOException;

/** Where the file of a favourite is kept on this device once downloaded. */
public class LocalFileUtil {

    /**
     * A file named by the favourite's dentry id (its favourite id when it has none) and its type, in
     * the "collections" folder of the app's files.
     */
    public static File getPath(Context context, Favorite favorite) throws IOException {
        File dir = new File(context.getFilesDir(), "collections");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = Favorite.getDentryIdString(favorite);
        if (TextUtils.isEmpty(name)) {
            name = favorite.getFavId();
        }
        if (TextUtils.isEmpty(name)) {
            throw new IOException("the favourite has neither a file nor an id");
        }
        String mime = favorite.content == null ? null : favorite.content.mime;
        return new File(dir, TextUtils.isEmpty(mime) ? name : name + "." + mime);
    }
}
