package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a user's attempts at an exam, and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionPage {

    /**
     * The total across all pages, not the size of this page.
     */
    @JsonProperty("count")
    private int mCount;
    /**
     * Null when the answer has no items field.
     */
    @JsonProperty("items")
    private List<UserExamSession> mItems;

    public int getCount() {
        return mCount;
    }

    public List<UserExamSession> getItems() {
        return mItems;
    }
}
