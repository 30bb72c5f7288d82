/*
 * Sets the content type to the place type and fills a new Content with the address, both
 * coordinates and the extra data.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** A place favourite: its address and coordinates. */
public class GpsFavorite extends Favorite {

    public GpsFavorite(String address, double x, double y, Map extraData) {
        this.content_type = ContentType.GPS_TYPE;
        this.content = new Content();
        this.content.address = address;
        this.content.x = x;
        this.content.y = y;
        this.content.extra_data = extraData;
    }
}
