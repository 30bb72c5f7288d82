/*
 * Holds one decoded GIF frame: its bitmap, display delay, byte size, and the PNG file path that
 * GifCacheManager.put saves it under.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class GifFrame {
    public Bitmap image;
    public int delay;
    public long size;
    public String path;

    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
        if (im != null) {
            size = im.getRowBytes() * im.getHeight();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reloads and keeps the saved PNG when the bitmap is missing or recycled, or returns null if
     * no path was saved.
     */
    public Bitmap getBitmap() {
        if (image == null || image.isRecycled()) {
            if (!TextUtils.isEmpty(path)) {
                image = BitmapFactory.decodeFile(path);
            } else {
                return null;
            }
        }
        return image;
    }
}
