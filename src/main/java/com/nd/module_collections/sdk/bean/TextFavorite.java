/*
 * Marks the favourite as text and stores the text and extra data in a fresh Content.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** A text favourite. */
public class TextFavorite extends Favorite {

    public TextFavorite(String text, Map extraData) {
        this.content_type = ContentType.TEXT_TYPE;
        this.content = new Content();
        this.content.text = text;
        this.content.extra_data = extraData;
    }
}
