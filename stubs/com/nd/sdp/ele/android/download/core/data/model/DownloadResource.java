// Stand-in for the maker's download library: one file of a download task, its address, where it is
// kept and the caller's tag for it.
package com.nd.sdp.ele.android.download.core.data.model;

public class DownloadResource {

    private final String mUri;
    private final String mLocalPath;
    private final String mExtraData;

    public DownloadResource(String uri, String localPath, String extraData) {
        mUri = uri;
        mLocalPath = localPath;
        mExtraData = extraData;
    }

    public String getUri() {
        return mUri;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getExtraData() {
        return mExtraData;
    }
}
