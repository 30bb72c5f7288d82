package com.nd.hy.android.lesson.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A course document: its title, its type (1 HTML5, 2 image group, 3 SVG, else a PDF or image as the
 * download setting says), the hosts that serve it and its files.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentResource implements Serializable {

    @JsonProperty("title")
    private String mTitle;
    /**
     * When absent from the JSON this reads as 0, which falls under the PDF-or-image case.
     */
    @JsonProperty("document_type")
    private int mDocumentType;
    /**
     * Downloads use only the first host.
     */
    @JsonProperty("hosts")
    private List<String> mHosts;
    /**
     * An absent list stays null, since the field has no default.
     */
    @JsonProperty("file_items")
    private List<DocumentFileItem> mFileItems;

    public String getTitle() {
        return mTitle;
    }

    public int getDocumentType() {
        return mDocumentType;
    }

    public List<String> getHosts() {
        return mHosts;
    }

    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }
}
