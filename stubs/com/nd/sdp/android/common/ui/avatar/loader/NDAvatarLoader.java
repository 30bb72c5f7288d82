// Stand-in for the maker's common UI avatar loader: shows a user's avatar (by uid) in an image
// view, through the Content Service's avatar helper.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;

public final class NDAvatarLoader {
    private long mUid;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    public void into(ImageView imageView) {
        ContentServiceAvatarManager.displayAvatar(mUid, imageView);
    }
}
