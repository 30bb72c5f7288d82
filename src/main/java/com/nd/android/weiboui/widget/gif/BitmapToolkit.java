package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 工具包
 */
public class BitmapToolkit {
    private static final String TAG = "BitmapToolkit";

    public BitmapToolkit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存Bitmap对象到文件
     *
     * @param file Bitmap对象保存的文件名
     * @param bitmap Bitmap对象
     * @param format Bitmap格式
     * @return true:保存成功, false:保存失败, I/O异常等等
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        boolean rlt = false;
        if (bitmap != null) {
            BufferedOutputStream bos = null;
            try {
                // The file is created or truncated here, so a recycled bitmap still leaves an
                // empty file, and the method returns false.
                bos = new BufferedOutputStream(new FileOutputStream(file), 8* 1024);
                if(bitmap.isRecycled())    {//bitmap 被回收
                    return rlt;
                }
                // The quality of 80 applies to lossy formats only; PNG ignores it. The result of
                // compress() is not checked.
                bitmap.compress(format, 80, bos);
                rlt = true;
            } catch (Exception e) {
                WeiboLogTool.e( TAG, "saveBitmap" + e.toString());
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rlt;
    }

    /**
     * 缩放bitmap图片(按照比例缩放，可以设置图片的最大宽度和最大高度)
     *
     * @param bitmapsource 源图片对象
     * @param maxWidth 宽度
     * @param maxHeight 高度
     * @return 错误或无需缩放:原图对象, 缩放成功:新图片对象
     */
    public static Bitmap resizeBitmap(Bitmap bitmapsource, int maxWidth, int maxHeight) {
        //前置条件判断
        Bitmap tempBitmap = bitmapsource;
        if (tempBitmap == null) {
            return tempBitmap;
        }
        int srcWidth = tempBitmap.getWidth();
        int srcHeight = tempBitmap.getHeight();
        // The source is returned untouched only when both sides are strictly below the limits.
        // Otherwise a new bitmap is made and the source is recycled unless it is itself returned,
        // so callers must not use the argument afterwards.
        if ((srcWidth<maxWidth) && (srcHeight<maxHeight)) {
            return tempBitmap;
        }

        // Width is fitted first, then height is fitted against the original. For example, 400x300
        // with limits 200x200 gives a ratio of 2 and a result of 200x150, so the second step does
        // not run.
        if (srcWidth > maxWidth) {
            srcWidth = maxWidth;
            double ratio = (double) tempBitmap.getWidth() / maxWidth;
            srcHeight = (int) Math.floor(tempBitmap.getHeight() / ratio);
        }
        if (srcHeight > maxHeight) {
            srcHeight = maxHeight;
            double ratio = (double) tempBitmap.getHeight() / maxHeight;
            srcWidth = (int) Math.floor(tempBitmap.getWidth() / ratio);
        }
        // Extreme aspect ratios can floor a side to 0, which createScaledBitmap rejects. For
        // example, 1000x1 capped at 100 gives a height of floor(0.1) = 0, raised here to 1.
        if (srcWidth < 1) {
            srcWidth = 1;
        }
        if (srcHeight < 1) {
            srcHeight = 1;
        }

        Bitmap resizeBitmap = null;
        resizeBitmap = Bitmap.createScaledBitmap(tempBitmap, srcWidth, srcHeight, false);
        if (resizeBitmap != tempBitmap) {
            tempBitmap.recycle();
        }

        return resizeBitmap;
    }

    /**
     * 缩放bitmap图片(等比例缩放图片，最大的宽和高不会超过最大限制)
     *
     * @param bitmapsource 源图片对象
     * @param maxLength 最大的宽或高
     * @param minLength 最小的扩充长度
     * @return 错误或无需缩放:原图对象, 缩放成功:新图片对象
     */
    public static Bitmap zoomBitmap(Bitmap bitmapsource, int maxLength, int minLength) {
        //前置条件判断
        Bitmap tempBitmap = bitmapsource;
        if (tempBitmap == null) {
            return tempBitmap;
        }
        int srcWidth = tempBitmap.getWidth();
        int srcHeight = tempBitmap.getHeight();
        // Images smaller than maxLength on both sides are enlarged toward minLength instead of
        // being shrunk.
        if (srcWidth < maxLength && srcHeight < maxLength) {
            tempBitmap = extendBitmap(bitmapsource, minLength);
            return tempBitmap;
        }

        if (srcWidth > maxLength) {
            srcWidth = maxLength;
            double ratio = (double) tempBitmap.getWidth() / maxLength;
            srcHeight = (int) Math.floor(tempBitmap.getHeight() / ratio);
        }
        if (srcHeight > maxLength) {
            srcHeight = maxLength;
            double ratio = (double) tempBitmap.getHeight() / maxLength;
            srcWidth = (int) Math.floor(tempBitmap.getWidth() / ratio);
        }
        if (srcWidth < 1) {
            srcWidth = 1;
        }
        if (srcHeight < 1) {
            srcHeight = 1;
        }

        Bitmap resizeBitmap = null;
        resizeBitmap = Bitmap.createScaledBitmap(tempBitmap, srcWidth, srcHeight, false);
        if (resizeBitmap != tempBitmap) {
            tempBitmap.recycle();
        }

        return resizeBitmap;
    }

    /**
     * 按照minSide规则扩充图片(等比例扩充图片，最小的宽和高不会小于最小限制)
     *
     * @param bitmapsource 源图片对象
     * @param minLength 最小扩充长度
     * @return 错误或无需扩充:原图对象, 扩充成功:新图片对象
     */
    private static Bitmap extendBitmap(Bitmap bitmapsource, int minLength) {
        Bitmap tempBitmap = bitmapsource;
        if (tempBitmap == null) {
            return tempBitmap;
        }
        int srcWidth = tempBitmap.getWidth();
        int srcHeight = tempBitmap.getHeight();
        int nowW = 0;
        int nowH = 0;
        float scale = 1.0f;
        //大于最小边长度
        if (srcHeight > minLength || srcWidth > minLength) {
            return tempBitmap;
        }
        // The longer side becomes minLength and the other side keeps the aspect ratio. For
        // example, 50x25 with minLength 100 gives a scale of 2 and a result of 100x50.
        scale = (float) srcWidth / srcHeight;
        if (scale >= 1) {
            nowW = minLength;
            nowH = (int) ((float) nowW / scale);
        } else {
            nowH = minLength;
            nowW = (int) ((float) nowH * scale);
        }
        Bitmap resizeBitmap = null;
        resizeBitmap = Bitmap.createScaledBitmap(bitmapsource, nowW, nowH, false);
        // The source is recycled unless it is itself returned, so the caller must keep only the returned bitmap.
        if (resizeBitmap != bitmapsource) {
            bitmapsource.recycle();
        }
        return resizeBitmap;
    }
}
