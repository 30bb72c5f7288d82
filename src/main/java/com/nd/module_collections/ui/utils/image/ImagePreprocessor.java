package com.nd.module_collections.ui.utils.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/** Scales a loaded picture down to at most MAX_SIDE pixels a side before it is cached and shown. */
public class ImagePreprocessor implements BitmapProcessor {

    private static final int MAX_SIDE = 1280;

    @Override
    public Bitmap process(Bitmap bitmap) {
        // The longer side decides the scale: 2560x1440 scales by 0.5 to 1280x720.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            // A small enough picture comes back as the same object.
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
