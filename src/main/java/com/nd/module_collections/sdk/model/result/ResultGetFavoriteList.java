package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/** A page of favourites and how many there are in all. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFavoriteList {
    @JsonProperty("items")
    private List<Favorite> list = new ArrayList<Favorite>();
    @JsonProperty("total")
    private long total;

    public List<Favorite> getList() {
        return list;
    }

    public long getTotal() {
        return total;
    }
}
