// Stand-in for the ele mini downloader: told how a download goes.
package com.nd.sdp.ele.android.download.mini;

public interface DownloadListener {
    void onStart(DownloadReq req);

    void onProgress(DownloadReq req, long size, long count, int progress);

    void onComplete(DownloadReq req);

    void onFailed(DownloadReq req, Throwable error);
}
