package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** The users who keep a source as a favourite (a page of their ids) and how many they are. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetUsersBySourceId {
    @JsonProperty("items")
    private List<Long> items = new ArrayList<Long>();
    @JsonProperty("total")
    private int total;

    public List<Long> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
