package com.nd.social3.org.internal.orgsync.filesync.download;

/**
 * A file to download: where it goes, and the id and session that name it on the server.
 */
public class DownloadConfig {

    private final String mPath;
    private final String mFileName;
    private final String mDentryId;
    private final String mSession;

    /** The service name is not needed: the org server serves the file that it filed. */
    public DownloadConfig(String path, String fileName, String dentryId, String session, String serviceName) {
        mPath = path;
        mFileName = fileName;
        mDentryId = dentryId;
        mSession = session;
    }

    public String getFullPath() {
        // A path "dir" and a name "f.db" give "dir/f.db". The path must not end in "/", or the
        // slash is doubled.
        return mPath + "/" + mFileName;
    }

    String getDentryId() {
        return mDentryId;
    }

    String getSession() {
        return mSession;
    }
}
