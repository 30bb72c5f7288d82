// Stand-in for the maker's photo viewer library: how the viewer opens (from which preview, at
// which item, what a long press offers).
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

public class PhotoViewOptions {
    ImageView imageView;
    Callback callback;
    PluginPictureLongClickListener longClickListener;
    int defaultPosition;

    /** Builds the options. */
    public static class Builder {
        private final PhotoViewOptions mOptions = new PhotoViewOptions();

        public Builder imageView(ImageView imageView) { mOptions.imageView = imageView; return this; }
        public Builder callback(Callback callback) { mOptions.callback = callback; return this; }
        public Builder onPictureLongClick(PluginPictureLongClickListener listener) {
            mOptions.longClickListener = listener;
            return this;
        }
        public Builder defaultPosition(int position) { mOptions.defaultPosition = position; return this; }
        public PhotoViewOptions build() { return mOptions; }
    }
}
