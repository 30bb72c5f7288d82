package com.nd.module_collections.ui.utils;

import android.text.TextUtils;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;

/**
 * The addresses of the favourites' pictures: a picture is kept in the Content Service under its
 * dentry id (in rich text also written "dentry://id"); a web or local address is used as it is.
 */
public class CsUrlUtils {

    private static final String DENTRY = "dentry://";

    /** The address of the picture at this size; null when it has none. */
    public static String getThumbnailUrl(String dentryId, int size) {
        if (TextUtils.isEmpty(dentryId)) {
            return null;
        }
        // Any failure of the Content Service client is logged and gives null, so callers show no
        // picture rather than fail.
        try {
            return CSClient.getDownloadUrlByDentryId(CollectionsConfig.INSTANCE.getCsServerName(), dentryId, size,
                    null, null);
        } catch (Exception e) {
            Logger.w("CsUrlUtils", "no address of " + dentryId + ": " + e.getMessage());
            return null;
        }
    }

    /** The address of a picture that a favourite names (a dentry id or an address), at its own size. */
    public static String getImageUrl(String image) {
        // Null and "" come back as they are. The prefix checks are case sensitive.
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")
                || image.startsWith("file://")) {
            return image;
        }
        return getThumbnailUrl(image.startsWith(DENTRY) ? image.substring(DENTRY.length()) : image, 0);
    }
}
