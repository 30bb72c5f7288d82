// Stand-in for the maker's photo viewer library (image loader set-up): sets the image loader up
// once for the application, with a disc cache, and finds a picture's cached file.
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(AppFactory.instance().getApplicationContext())
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build())
                    .build());
        }
    }

    /** The file the picture at the address is cached in (it may not exist yet). */
    public File getPicDiskCache(String uri) {
        init();
        return ImageLoader.getInstance().getDiscCache().get(uri);
    }
}
