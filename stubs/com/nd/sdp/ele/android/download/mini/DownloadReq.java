// Stand-in for the ele mini downloader: a download of an address into a file.
package com.nd.sdp.ele.android.download.mini;

import android.net.Uri;

public class DownloadReq {
    final String mUrl;
    final String mPath;
    DownloadListener mListener;

    /** The destination is a file (its path or file:// address). */
    public DownloadReq(Uri url, Uri destination) {
        mUrl = url.toString();
        mPath = destination.getPath();
    }

    public DownloadReq listener(DownloadListener listener) {
        mListener = listener;
        return this;
    }
}
