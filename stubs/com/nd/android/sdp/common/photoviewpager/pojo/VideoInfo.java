// Stand-in for the maker's photo viewer library: a video (its address, thumbnails and size); the
// viewer shows its thumbnail (no video is played here).
package com.nd.android.sdp.common.photoviewpager.pojo;

public class VideoInfo extends Info {
    public String videoUrl;
    public String thumb;
    public String bigThumb;
    public long size;

    @Override
    public String getShowUrl() {
        return bigThumb != null ? bigThumb : thumb;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a video. */
    public static class Builder {
        private final VideoInfo mInfo = new VideoInfo();

        public Builder videoUrl(String videoUrl) { mInfo.videoUrl = videoUrl; return this; }
        public Builder thumb(String thumb) { mInfo.thumb = thumb; return this; }
        public Builder bigthumb(String bigThumb) { mInfo.bigThumb = bigThumb; return this; }
        public Builder size(long size) { mInfo.size = size; return this; }
        public VideoInfo build() { return mInfo; }
    }
}
