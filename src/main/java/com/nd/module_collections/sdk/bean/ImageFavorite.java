package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** A picture favourite: the stored picture's dentry id, its name (as alt), type, size and md5. */
public class ImageFavorite extends Favorite {

    /**
     * The name goes in content.alt, not content.title, and the keyword search does not read alt.
     * Note that md5 comes before size here.
     */
    public ImageFavorite(String dentryId, String name, String mime, int width, int height, String md5, long size,
                         Map extraData) {
        this.content_type = ContentType.IMAGE_TYPE;
        this.content = new Content();
        this.content.image = dentryId;
        this.content.alt = name;
        this.content.mime = mime;
        this.content.width = width;
        this.content.height = height;
        this.content.md5 = md5;
        this.content.size = size;
        this.content.extra_data = extraData;
    }
}
