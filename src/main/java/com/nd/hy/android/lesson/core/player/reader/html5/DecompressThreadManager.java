/*
 * Unpacks zip packages on one shared background thread and reports each outcome to a listener on
 * the main thread. addTask queues a job on the single-thread executor, so packages unpack in the
 * order they were queued and never two at once. decompress builds the target folder from the
 * package's name and writes each entry under it. The folder path or the IOException is then posted
 * back through the main-looper handler.
 */
package com.nd.hy.android.lesson.core.player.reader.html5;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks downloaded HTML5 packages (zip files), one at a time on a background thread, into a folder
 * beside each package named after it.
 */
public class DecompressThreadManager {

    /**
     * One instance for the app, so all callers share the same queue and thread.
     */
    private static final DecompressThreadManager INSTANCE = new DecompressThreadManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static DecompressThreadManager getInstance() {
        return INSTANCE;
    }

    public void addTask(final String zipPath, final DecompressListener listener) {
        mExecutor.execute(() -> {
            try {
                String destPath = decompress(zipPath);
                mMainHandler.post(() -> listener.onComplete(destPath));
            } catch (IOException e) {
                mMainHandler.post(() -> listener.onError(e));
            }
        });
    }

    private static String decompress(String zipPath) throws IOException {
        File zip = new File(zipPath);
        String name = zip.getName();
        // The target folder drops the last extension, or adds _files when there is none:
        // course.zip gives course beside it, a.b.zip gives a.b, and pkg gives pkg_files.
        File dest = new File(zip.getParentFile(), name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name + "_files");
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(dest, entry.getName());
                String destRoot = dest.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // An entry whose canonical path is neither the target folder nor under it fails
                // the whole unpack with IOException, and entries already written stay on disk.
                if (!filePath.equals(destRoot) && !filePath.startsWith(destRoot + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, since a file entry may come before its
                // folder entry or without one.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return dest.getPath() + File.separator;
    }
}
