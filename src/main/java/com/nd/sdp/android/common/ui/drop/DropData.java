/*
 * Holds the label, icon URL, icon resource id and an arbitrary typed payload for one drop-down
 * entry, and exposes the label and URL through IDropData. Each setter returns the same instance,
 * so calls can be chained. The payload of type T lives only in this class and is not part of the
 * interface.
 */
package com.nd.sdp.android.common.ui.drop;

import android.support.annotation.IdRes;

import com.nd.sdp.imapp.fix.Hack;

public class DropData<T> implements IDropData {

    private String mText;
    private String mIconUrl;
    @IdRes
    private int mIconResId;
    private T mInfo;

    public DropData(String text) {
        mText = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves mIconResId at 0 and mInfo null until their setters are called.
     */
    public DropData(String text, String iconUrl) {
        this.mText = text;
        this.mIconUrl = iconUrl;
    }

    @Override
    public String getDropText() {
        return mText;
    }

    public DropData setDropText(String mText) {
        this.mText = mText;
        return this;
    }

    @Override
    public String getDropIconUrl() {
        return mIconUrl;
    }

    public DropData setDropIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
        return this;
    }

    public DropData setDropIconResId(@IdRes int dropIconResId) {
        mIconResId = dropIconResId;
        return this;
    }

    @Override
    public int getDropIconResId() {
        return 0;
    }

    /**
     * The payload is stored by reference and returned unchanged by getInfo.
     */
    public DropData setInfo(T info) {
        mInfo = info;
        return this;
    }

    public T getInfo() {
        return mInfo;
    }

}
