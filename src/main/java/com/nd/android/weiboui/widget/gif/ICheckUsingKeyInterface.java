package com.nd.android.weiboui.widget.gif;

/** Asks whether a cached GIF (by its key) is still shown somewhere, so the cache keeps it. */
public interface ICheckUsingKeyInterface {
    /**
     * key is the cache's key for the GIF; true keeps the entry.
     */
    boolean isKeyUsing(Object key);
}
