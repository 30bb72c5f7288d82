// Stand-in for the maker's photo viewer library: opens the viewer over the activity's content
// (the back button closes it).
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public final class PhotoViewPagerManager {

    private PhotoViewPagerManager() {
    }

    public static PhotoViewPagerFragment startView(Activity activity, ArrayList<Info> infos, PhotoViewOptions options) {
        PhotoViewPagerFragment fragment = startView(activity, options.imageView, infos, options.defaultPosition,
                options.callback);
        if (fragment != null) {
            fragment.setOnPictureLongClickListenerV2(options.longClickListener);
        }
        return fragment;
    }

    public static PhotoViewPagerFragment startView(Activity activity, ImageView from, ArrayList<Info> infos,
                                                   int position, Callback callback) {
        if (!(activity instanceof FragmentActivity) || infos == null || infos.isEmpty()) {
            return null;
        }
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.mInfos = infos;
        fragment.mPosition = Math.max(0, Math.min(position, infos.size() - 1));
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
        return fragment;
    }
}
