package com.nd.sdp.live.core.list.bean;

/**
 * One search result: its kind (business_type 1, a broadcast; 2, a replay) and the found item, as
 * the server sent it until it is read as its kind's type.
 */
public class LiveSearchBean {

    public int business_type;
    /**
     * Stays untyped until it is read by business_type; setContent swaps in the typed item.
     */
    public Object content;

    public void setContent(Object content) {
        this.content = content;
    }
}
