/*
 * File helpers for the org download: where downloads go in the app cache, and a plain byte copy
 * from one path to another.
 */
package com.nd.social3.org.internal.orgsync.filesync.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadUtil {

    private DownloadUtil() {
    }

    /** The folder that downloads go to, in the app's cache. */
    public static String getDownloadFolder(Context context) {
        return new File(context.getCacheDir(), "org_download").getAbsolutePath();
    }

    public static void copyFile(String from, String to) throws IOException {
        // Makes the target's folders first. An existing target is overwritten, and both streams
        // close even when the copy fails.
        new File(to).getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
