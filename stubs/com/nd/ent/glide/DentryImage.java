// Stand-in for the maker's enterprise Glide helpers: a Content Service image as a Glide model (a
// GlideUrl, so Glide's URL loader fetches it). With no CS host the address is about:blank, which
// Glide cannot load: the request's error image shows.
package com.nd.ent.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class DentryImage extends GlideUrl {

    public DentryImage(CSImageUrlCreator creator) {
        super(creator.getUrl() == null ? "about:blank" : creator.getUrl());
    }
}
