package com.nd.ele.android.exp.core.data.inject;

/**
 * Holds the exam player's one data layer.
 */
public enum ExpDataLayerHelper {
    /**
     * Enum singleton, so there is one data layer per process.
     */
    INSTANCE;

    private final ExpDataLayer mDataLayer = new ExpDataLayer();

    public ExpDataLayer getDataLayer() {
        return mDataLayer;
    }
}
