package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a vote's options and their total, as the vote server answers a vote or an option list.
 */
public class VoteItemList implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "count")
    private int count;

    @JsonProperty(value = "items")
    private List<VoteItem> items;
}
