package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import java.io.Serializable;

/**
 * An image of the gallery, by its address.
 */
public class GalleryData implements Serializable {

    private final String mUrl;

    public GalleryData(String url) {
        // The address is handed as it is to the image loader.
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
