/*
 * Fades an image in the first time its URI finishes loading into an ImageView, and skips the fade
 * on any later load of the same URI. The image loader calls onLoadingComplete, and the list of
 * seen URIs lives as long as this listener, so sharing one listener across views limits the fade
 * to once per URI.
 */
package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** 图片加载事件 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * Gains one entry per distinct URI that loads into an ImageView and is never cleared.
     */
    final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }

}
