package com.nd.hy.android.lesson.core.player.reader.html5;

import com.nd.hy.android.lesson.core.player.reader.OfflineDocResourceGetter;

import java.io.Serializable;

/**
 * A document that a web view shows: its title, type (HTML5 or SVG) and address (a package or file
 * path offline, a URL online).
 */
public class WebDocument implements Serializable {

    /**
     * Serializable, so it can travel in an Intent extra. Every field must stay serializable for
     * that.
     */
    private String mTitle;
    /**
     * Read according to mType: a path offline, a URL online.
     */
    private String mDocUri;
    private OfflineDocResourceGetter.FileType mType;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public OfflineDocResourceGetter.FileType getType() {
        return mType;
    }

    public void setType(OfflineDocResourceGetter.FileType type) {
        mType = type;
    }
}
