// Stand-in for the maker's download library: fetches each file of a task over HTTP to its local path
// (a file already there is kept) and marks the task complete once all are in.
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    /** Downloads the task's files on the calling thread; throws when one can't be had. */
    public static void download(DownloadTask task) throws IOException {
        for (DownloadResource resource : task.getResources()) {
            File file = new File(resource.getLocalPath());
            if (file.exists()) {
                continue;
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = (HttpURLConnection) new URL(resource.getUri()).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(connection.getResponseCode() + " " + resource.getUri());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        }
        task.setCompleted(true);
    }
}
