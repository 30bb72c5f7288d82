package com.nd.hy.android.lesson.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A resource of a course: a document (with its document) or a video or audio stream (with its url and
 * length in seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformResource implements Serializable {

    /**
     * Matched exactly against the type sent by the server.
     */
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_VIDEO = "video";

    /**
     * The server's id. It also names the resource's download folder.
     */
    @JsonProperty("id")
    private String mUuid;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("type")
    private String mType;
    @JsonProperty("url")
    private String mUrl;
    /**
     * In seconds; 0 when the JSON has none.
     */
    @JsonProperty("duration")
    private int mDuration;
    /**
     * Null when the JSON has no document. DocumentResource is Serializable too, which an Intent
     * extra needs.
     */
    @JsonProperty("document")
    private DocumentResource mDocument;

    public String getUuid() {
        return mUuid;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    public DocumentResource getDocument() {
        return mDocument;
    }
}
