package com.nd.module_collections.sdk.bean;

import java.util.Map;

/** A file favourite: the stored file's dentry id, name, type, size and md5. */
public class FileFavorite extends Favorite {

    /**
     * The dentry id goes in content.file and the name in content.title. Width, height and duration
     * stay 0.
     */
    public FileFavorite(String dentryId, String name, String mime, long size, String md5, Map extraData) {
        this.content_type = ContentType.FILE_TYPE;
        this.content = new Content();
        this.content.file = dentryId;
        this.content.title = name;
        this.content.mime = mime;
        this.content.size = size;
        this.content.md5 = md5;
        this.content.extra_data = extraData;
    }
}
