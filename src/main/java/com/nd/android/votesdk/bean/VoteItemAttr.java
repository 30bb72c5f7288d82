package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An attribute (category) by which a vote's options are grouped.
 */
public class VoteItemAttr implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "id")
    private String id;

    @JsonProperty(value = "name")
    private String name;
}
