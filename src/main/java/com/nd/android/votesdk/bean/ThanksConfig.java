package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 感谢语配置: the thanks texts that a voted-for user may send back, one a line, and those lines.
 */
public class ThanksConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "text")
    private String text;

    @JsonIgnore
    private String[] textArray;

    public String getText() {
        return text;
    }

    public String[] getTextArray() {
        return textArray;
    }

    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
    }
}
