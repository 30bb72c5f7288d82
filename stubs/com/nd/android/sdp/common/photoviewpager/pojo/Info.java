// Stand-in for the maker's photo viewer library: an item the viewer shows.
package com.nd.android.sdp.common.photoviewpager.pojo;

public abstract class Info {
    /** The address the viewer shows for the item. */
    public abstract String getShowUrl();
}
