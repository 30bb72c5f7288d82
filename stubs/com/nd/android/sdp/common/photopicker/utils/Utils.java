// Stand-in for the maker's photo picker library helpers: sets up the image loader that the picker
// shows photos with, and scales a photo down into a JPEG file before it is uploaded.
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Utils {

    /** The longest side, in pixels, that a scaled photo keeps at most. */
    private static final int MAX_SIDE = 1280;

    private Utils() {
    }

    public static void initLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
        }
    }

    /** Writes the photo at srcPath, scaled to at most MAX_SIDE pixels a side, as a JPEG of this quality. */
    public static void scaleImage(Context context, String srcPath, String dstPath, int quality) throws ScaleException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new ScaleException("not an image: " + srcPath);
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        try (OutputStream out = new FileOutputStream(dstPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new ScaleException("cannot write " + dstPath);
            }
        } catch (IOException e) {
            throw new ScaleException(e.getMessage());
        }
    }
}
