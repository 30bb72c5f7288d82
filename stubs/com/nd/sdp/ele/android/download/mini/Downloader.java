// Stand-in for the ele mini downloader: fetches each request's address (over HttpURLConnection,
// or a file:// address by copying) into its file on a thread of its own, telling its listener.
package com.nd.sdp.ele.android.download.mini;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

    public void add(final DownloadReq req) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = req.mListener;
                if (listener != null) {
                    listener.onStart(req);
                }
                try {
                    URLConnection connection = new URL(req.mUrl).openConnection();
                    long total = connection.getContentLength();
                    File file = new File(req.mPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long count = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            count += n;
                            if (listener != null) {
                                listener.onProgress(req, total, count, total > 0 ? (int) (count * 100 / total) : 0);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onComplete(req);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailed(req, e);
                    }
                }
            }
        }).start();
    }
}
