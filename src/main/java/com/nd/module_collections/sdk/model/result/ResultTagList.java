package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** The user's tags (a page of them) and how many there are in all. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultTagList {
    @JsonProperty("items")
    private List<String> items = new ArrayList<String>();
    @JsonProperty("total")
    private int total;

    public List<String> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
