// Stand-in for the Content Service client: files uploaded and downloaded by dentry id. Its server
// can't be had, so the files live in a local store, "content_service" in the app's files dir (a
// file per dentry id, with its name and md5 beside it): what is uploaded is what is downloaded.
// The caller's token and session sources are still asked, and a transfer fails if they fail;
// transfers run off the UI thread and report to their listener on it.
package com.nd.smartcan.content.obj;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CSClient {

    private static final ExecutorService sWorkers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "content-service");
        thread.setDaemon(true);
        return thread;
    });

    /** Running transfers by task id, and the download targets ("dentry id > local path") in use. */
    private static final Map<String, Future<?>> sTasks = new HashMap<String, Future<?>>();
    private static final Map<String, String> sTargets = new HashMap<String, String>();

    private interface Progress {
        void on(long done, long total);
    }

    private interface Work {
        void run(Progress progress) throws Exception;
    }

    private interface Failure {
        void on(Exception e);
    }

    /** Uploads the file in the background; returns the task id that the listener is told with. */
    public static String upload(String serviceName, final String localPath, final String remotePath, String tag,
                                int scope, final IUploadProcessListener listener, final IGetToken getToken,
                                final IGetSession getSession) {
        final String taskId = UUID.randomUUID().toString();
        start(taskId, null, progress -> {
            authorize(getToken, IGetToken.TokenType.UPLOAD_NORMAL, remotePath, null, getSession);
            final Dentry dentry = store(new File(localPath), progress);
            onUi(() -> listener.onNotifySuccess(taskId, dentry));
        }, (done, total) -> listener.onNotifyProgress(taskId, done, total, fraction(done, total)),
                e -> listener.onNotifyFail(taskId, e));
        return taskId;
    }

    public static Dentry uploadSync(String serviceName, String localPath, String remotePath, String tag, int scope,
                                    IGetToken getToken, IGetSession getSession) throws DaoException {
        authorize(getToken, IGetToken.TokenType.UPLOAD_NORMAL, remotePath, null, getSession);
        return store(new File(localPath), null);
    }

    /** Stores a copy of a file already stored with that md5, without sending content. */
    public static Dentry tryQuickUploadByMd5(String serviceName, String md5, String remotePath, int scope,
                                             IGetToken getToken, IGetSession getSession) throws DaoException {
        authorize(getToken, IGetToken.TokenType.UPLOAD_QUICK, remotePath, null, getSession);
        File[] metas = storeDir().listFiles((dir, name) -> name.endsWith(".properties"));
        for (File meta : metas == null ? new File[0] : metas) {
            String id = meta.getName().replace(".properties", "");
            Properties properties = readMeta(id);
            if (md5 != null && md5.equals(properties.getProperty("md5"))) {
                return store(new File(storeDir(), id), properties.getProperty("name"), null);
            }
        }
        throw new DaoException(404, "no stored file with md5 " + md5);
    }

    public static Dentry getById(String serviceName, String dentryId, IGetToken getToken, IGetSession getSession)
            throws DaoException {
        authorize(getToken, IGetToken.TokenType.DOWNLOAD_ID, null, dentryId, getSession);
        String id = checkedId(dentryId);
        Properties meta = readMeta(id);
        return new Dentry.DentryBuilder().setDentryId(UUID.fromString(id)).setName(meta.getProperty("name"))
                .setINode(new Dentry.INode(meta.getProperty("md5"))).build();
    }

    /**
     * Copies the stored file to the local path in the background; returns the task id that the
     * listener is told with. A download of the same file to the same path while one runs fails
     * with DuplicateTaskException.
     */
    public static String downloadById(String serviceName, final UUID dentryId, final String localPath, String tag,
                                      int size, final IDownLoadProcessListener listener, final IGetToken getToken,
                                      final IGetSession getSession) {
        final String taskId = UUID.randomUUID().toString();
        start(taskId, dentryId + ">" + localPath, progress -> {
            authorize(getToken, IGetToken.TokenType.DOWNLOAD_ID, localPath, String.valueOf(dentryId), getSession);
            File target = new File(localPath);
            copy(new File(storeDir(), checkedId(String.valueOf(dentryId))), target, progress);
            onUi(() -> listener.onNotifySuccess(taskId, target));
        }, (done, total) -> listener.onNotifyProgress(taskId, done, total, fraction(done, total)),
                e -> listener.onNotifyFail(taskId, e));
        return taskId;
    }

    /** A URL of the stored file (the original at every size). */
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, IGetToken getToken,
                                                  IGetSession getSession) throws DaoException {
        return Uri.fromFile(new File(storeDir(), checkedId(dentryId))).toString();
    }

    /** Stops the transfer, leaving what it wrote; true if it was running. */
    public static boolean pause(String taskId) {
        Future<?> task;
        synchronized (sTasks) {
            task = sTasks.get(taskId);
        }
        return task != null && task.cancel(true);
    }

    /** Stops the transfer. */
    public static void stop(String taskId) {
        pause(taskId);
    }

    private static void start(final String taskId, final String target, final Work work, final Progress progress,
                              final Failure failure) {
        synchronized (sTasks) {
            if (target != null && sTargets.containsValue(target)) {
                onUi(() -> failure.on(new DuplicateTaskException("already transferring " + target)));
                return;
            }
            if (target != null) {
                sTargets.put(taskId, target);
            }
            sTasks.put(taskId, sWorkers.submit(() -> {
                try {
                    work.run((done, total) -> onUi(() -> progress.on(done, total)));
                } catch (final Exception e) {
                    onUi(() -> failure.on(e));
                } finally {
                    synchronized (sTasks) {
                        sTasks.remove(taskId);
                        sTargets.remove(taskId);
                    }
                }
            }));
        }
    }

    private static void onUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static float fraction(long done, long total) {
        return total == 0 ? 1f : (float) done / total;
    }

    private static void authorize(IGetToken getToken, IGetToken.TokenType type, String path, String dentryId,
                                  IGetSession getSession) throws DaoException {
        try {
            if (getSession != null) {
                getSession.getSession();
            }
            if (getToken != null && getToken.getToken(type, path, dentryId, null) == null) {
                throw new DaoException(403, "no " + type + " token");
            }
        } catch (DaoException e) {
            throw e;
        } catch (Exception e) {
            throw new DaoException(403, "no " + type + " token or session: " + e);
        }
    }

    private static Dentry store(File source, Progress progress) throws DaoException {
        if (!source.isFile()) {
            throw new DaoException(400, "no file to upload at " + source);
        }
        return store(source, source.getName(), progress);
    }

    private static Dentry store(File source, String name, Progress progress) throws DaoException {
        UUID id = UUID.randomUUID();
        File data = new File(storeDir(), id.toString());
        try {
            copy(source, data, progress);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(data)) {
                byte[] buffer = new byte[65536];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, read);
                }
            }
            Properties meta = new Properties();
            meta.setProperty("name", name);
            meta.setProperty("md5", String.format("%032x", new BigInteger(1, digest.digest())));
            try (OutputStream out = new FileOutputStream(new File(storeDir(), id + ".properties"))) {
                meta.store(out, null);
            }
            return new Dentry.DentryBuilder().setDentryId(id).setName(name)
                    .setINode(new Dentry.INode(meta.getProperty("md5"))).build();
        } catch (Exception e) {
            data.delete();
            throw new DaoException(500, "cannot store " + source + ": " + e);
        }
    }

    /** The id as the store names it; a malformed or unknown id fails. */
    private static String checkedId(String dentryId) throws DaoException {
        try {
            String id = UUID.fromString(dentryId).toString();
            if (new File(storeDir(), id).isFile()) {
                return id;
            }
        } catch (RuntimeException e) {
            // reported below
        }
        throw new DaoException(404, "no stored file " + dentryId);
    }

    private static Properties readMeta(String id) throws DaoException {
        Properties meta = new Properties();
        try (InputStream in = new FileInputStream(new File(storeDir(), id + ".properties"))) {
            meta.load(in);
        } catch (IOException e) {
            throw new DaoException(404, "no stored file " + id);
        }
        return meta;
    }

    private static File storeDir() {
        File dir = new File(AppContextUtils.getContext().getFilesDir(), "content_service");
        dir.mkdirs();
        return dir;
    }

    private static void copy(File from, File to, Progress progress) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        long total = from.length();
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[65536];
            for (int read; (read = in.read(buffer)) > 0; ) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("transfer stopped");
                }
                out.write(buffer, 0, read);
                done += read;
                if (progress != null) {
                    progress.on(done, total);
                }
            }
        }
    }
}
