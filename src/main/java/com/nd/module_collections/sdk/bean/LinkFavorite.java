package com.nd.module_collections.sdk.bean;

import java.util.Map;

/**
 * A link favourite: the link (an app address or a web one), its web form, title and summary, and
 * optionally a picture (its dentry id or URL, md5, size, dimensions, alt and type).
 */
public class LinkFavorite extends Favorite {

    /**
     * The image may be a dentry id or a URL. Size, dimensions, alt and type of the picture stay 0
     * or null until the setters below are called.
     */
    public LinkFavorite(String link, String image, String text, String linkWeb, String md5, String title,
                        Map extraData) {
        this.content_type = ContentType.LINK_TYPE;
        this.content = new Content();
        this.content.link = link;
        this.content.image = image;
        this.content.text = text;
        this.content.linkWeb = linkWeb;
        this.content.md5 = md5;
        this.content.title = title;
        this.content.extra_data = extraData;
    }

    /**
     * These picture details share content's size, width, height, alt and mime fields. For a link
     * favourite they describe the picture.
     */
    public void setImageSize(long size) {
        this.content.size = size;
    }

    public void setImageWidth(int width) {
        this.content.width = width;
    }

    public void setImageHeight(int height) {
        this.content.height = height;
    }

    public void setImageAlt(String alt) {
        this.content.alt = alt;
    }

    public void setImageMime(String mime) {
        this.content.mime = mime;
    }
}
