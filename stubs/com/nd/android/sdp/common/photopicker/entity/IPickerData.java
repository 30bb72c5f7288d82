// Stand-in for the maker's photo picker library: one picked photo or video.
package com.nd.android.sdp.common.photopicker.entity;

public interface IPickerData {

    /** The local path of the picked file. */
    String getPath();
}
