package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** The favourite status of sources: for each source the user keeps, its favourite and how many keep it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {
    @JsonProperty("items")
    private List<Item> list = new ArrayList<Item>();
    @JsonProperty("total")
    private int total;

    public List<Item> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("source_id")
        public String source_id;
        @JsonProperty("fav_id")
        public String fav_id;
        @JsonProperty("count")
        public long count;
    }
}
