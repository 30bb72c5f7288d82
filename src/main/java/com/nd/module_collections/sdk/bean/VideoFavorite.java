/*
 * Sets the content type to video and copies every argument into a new Content, with the dentry id
 * in the video field and the name in the title.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** A video favourite: the stored video's dentry id, name, type, size, duration, md5 and cover. */
public class VideoFavorite extends Favorite {

    public VideoFavorite(String dentryId, String name, String mime, int width, int height, long size, Capture capture,
                         int dura, String md5, Map extraData) {
        this.content_type = ContentType.VIDEO_TYPE;
        this.content = new Content();
        this.content.video = dentryId;
        this.content.title = name;
        this.content.mime = mime;
        this.content.width = width;
        this.content.height = height;
        this.content.size = size;
        // The capture is kept by reference, so later changes to that object show in this
        // favourite.
        this.content.capture = capture;
        this.content.dura = dura;
        this.content.md5 = md5;
        this.content.extra_data = extraData;
    }
}
