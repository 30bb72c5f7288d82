// Stand-in for the maker's photo viewer library: a picture (its preview, original and shown
// addresses, and size).
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo extends Info {
    public String previewUrl;
    public String origUrl;
    public String url;
    public long size;

    @Override
    public String getShowUrl() {
        return url != null ? url : previewUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a picture. */
    public static class Builder {
        private final PicInfo mInfo = new PicInfo();

        public Builder previewUrl(String previewUrl) { mInfo.previewUrl = previewUrl; return this; }
        public Builder origUrl(String origUrl) { mInfo.origUrl = origUrl; return this; }
        public Builder url(String url) { mInfo.url = url; return this; }
        public Builder size(long size) { mInfo.size = size; return this; }
        public PicInfo build() { return mInfo; }
    }
}
