package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** An audio favourite: the stored audio's dentry id, name, type, duration, size and md5. */
public class AudioFavorite extends Favorite {

    /**
     * The dentry id goes in content.audio and the name in content.title. Width and height stay 0.
     */
    public AudioFavorite(String dentryId, String name, String mime, int dura, long size, String md5, Map extraData) {
        this.content_type = ContentType.AUDIO_TYPE;
        this.content = new Content();
        this.content.audio = dentryId;
        this.content.title = name;
        this.content.mime = mime;
        this.content.dura = dura;
        this.content.size = size;
        this.content.md5 = md5;
        this.content.extra_data = extraData;
    }
}
