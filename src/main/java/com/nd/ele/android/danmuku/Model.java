package com.nd.ele.android.danmuku;

/**
 * An item of the danmaku; its type picks the cached views it may reuse.
 */
public class Model {

    /**
     * 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
