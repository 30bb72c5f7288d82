// Stand-in for the maker's IM common library helpers: scales a photo before it is uploaded (through
// the photo picker library's scaling) and copies files.
package com.nd.android.sdp.im.common.lib;

import android.content.Context;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {

    private static final int QUALITY = 80;

    private Utils() {
    }

    public static void scaleImage(Context context, String srcPath, String dstPath) throws ScaleException {
        try {
            com.nd.android.sdp.common.photopicker.utils.Utils.scaleImage(context, srcPath, dstPath, QUALITY);
        } catch (com.nd.android.sdp.common.photopicker.utils.ScaleException e) {
            throw new ScaleException(e);
        }
    }

    /** Copies from to to, over an existing file only when rewrite is true; false when nothing was copied. */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || to == null || !from.isFile() || (to.exists() && !rewrite)) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
