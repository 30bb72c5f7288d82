// Stand-in for the maker's photo viewer long-press plug-in: opens the picture's address in the
// browser.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

import com.nd.app.factory.leadership.R;

import java.io.File;

import utils.AfWebViewUtils;

public class ViewInBrowseClickItem implements LongClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_view_in_browser);
    }

    @Override
    public void onClick(Context context, String url, File file, Object extra) {
        AfWebViewUtils.startAfWebView(context, url, null);
    }
}
