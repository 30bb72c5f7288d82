package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

/** Gets each frame of a playing GIF. */
public interface IGifPlayInterface {
    /**
     * Called for each frame in turn; bitmap is that frame.
     */
    void onPlaying(Bitmap bitmap);
}
