/*
 * Runs one download of a server-filed file to the configured path through the shared HttpDao, and
 * records in its Result whether it finished. Run it, then read getResult.
 */
package com.nd.social3.org.internal.orgsync.filesync.download;

import android.content.Context;

import com.nd.social3.org.internal.di.OrgDagger;

import java.io.File;

/**
 * Downloads a file that the org server filed, on the calling thread.
 */
public class DownloadTask implements Runnable {

    private final DownloadConfig mConfig;
    private final Result mResult = new Result();

    public DownloadTask(Context context, DownloadConfig config) {
        mConfig = config;
    }

    @Override
    public void run() {
        File file = new File(mConfig.getFullPath());
        try {
            // The file is fetched by its dentry id, with the session as a query parameter.
            OrgDagger.instance.getOrgCmp().getHttpDao().download("/v1.0/files/" + mConfig.getDentryId()
                    + "?session=" + mConfig.getSession(), file);
            mResult.mSuccess = true;
        } catch (Exception e) {
            OrgDagger.instance.getOrgCmp().getILog().e("DownloadTask", e);
            // HttpDao opens the file before sending, so a failed download leaves it empty or
            // partly written; deleting it keeps that file from being taken for the download.
            file.delete();
        }
    }

    public Result getResult() {
        return mResult;
    }

    public static class Result {

        private boolean mSuccess;

        public boolean isSuccess() {
            return mSuccess;
        }
    }
}
