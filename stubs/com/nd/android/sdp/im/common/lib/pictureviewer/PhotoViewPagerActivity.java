// Stand-in for the IM library's picture viewer: opens the pictures (by address) in the photo
// viewer over the activity.
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

public final class PhotoViewPagerActivity {

    private PhotoViewPagerActivity() {
    }

    public static void startPhotoViewer(Context context, ArrayList<String> urls, int position) {
        if (!(context instanceof Activity) || urls == null) {
            return;
        }
        ArrayList<Info> infos = new ArrayList<>();
        for (String url : urls) {
            infos.add(PicInfo.newBuilder().url(url).build());
        }
        PhotoViewPagerManager.startView((Activity) context, null, infos, position, null);
    }
}
