// Stand-in for the maker's photo viewer long-press plug-in: an action on a shown picture (its
// address, its cached file).
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

import java.io.File;

public interface LongClickItem {
    String getLabel(Context context);

    void onClick(Context context, String url, File file, Object extra);
}
