package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.io.FileOutputStream;

/** Picture helpers of the microblog views. */
public class ImageUtils {

    /** A GIF attachment: its extension, or its address, says gif. */
    public static boolean isGifForWeibo(String imageExt, String uri) {
        // Matches in any case; a null uri is checked only by its extension.
        return "gif".equalsIgnoreCase(imageExt) || (uri != null && uri.toLowerCase().endsWith(".gif"));
    }

    /** Saves the picture as a JPEG in the image cache; its path, or null when it can't be written. */
    public static String saveImageToLocal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = GlobalSetting.getCacheImageFilePath();
        // If the directory cannot be made, the write below fails and null is returned.
        dir.mkdirs();
        // Named by the millisecond, so two saves in the same millisecond use the same file.
        File file = new File(dir, "weibo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The view drawn into a bitmap of its measured size. */
    public static Bitmap shapshotView(View view) {
        // At least 1 pixel each way, because createBitmap rejects a size of 0. An unmeasured view
        // gives a 1x1 bitmap.
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        // Laid out at the origin so it draws from the bitmap's top left. This replaces the view's
        // own layout position.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
