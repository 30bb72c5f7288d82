// Stand-in for the maker's download library: a download task, its files and repositories, and
// whether every file is in.
package com.nd.sdp.ele.android.download.core.data.model;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

    private final List<ResourceRepository> mRepositories = new ArrayList<>();
    private final List<DownloadResource> mResources = new ArrayList<>();
    private boolean mCompleted;

    public List<ResourceRepository> getRepositories() {
        return mRepositories;
    }

    public List<DownloadResource> getResources() {
        return mResources;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public void setCompleted(boolean completed) {
        mCompleted = completed;
    }
}
