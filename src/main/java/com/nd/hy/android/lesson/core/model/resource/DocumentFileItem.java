package com.nd.hy.android.lesson.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of file of a document ("pdf", "image", "imagegroup", "html5", "svg"): the files' names
 * under their path on the document's hosts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentFileItem implements Serializable {

    @JsonProperty("type")
    private String mType;
    /**
     * The url is host, file_path and name joined by single slashes.
     */
    @JsonProperty("file_path")
    private String mFilePath;
    /**
     * These are bare names. Each one is also the file's name in the download folder.
     */
    @JsonProperty("file_names")
    private List<String> mFileNames;

    public String getType() {
        return mType;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public List<String> getFileNames() {
        return mFileNames;
    }
}
