package com.nd.module_collections.sdk.token;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The Content Service folder that the favourites' files are uploaded to. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsPath {
    @JsonProperty("path")
    public String path;
}
