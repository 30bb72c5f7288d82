package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The values of an option attribute, and their total, as /votes/items_attr answers.
 */
public class VoteAttrInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "count")
    private int count;

    @JsonProperty(value = "items")
    private List<VoteItemAttr> items;
}
