package com.nd.sdp.courseware.exerciseupload.upload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.sdp.courseware.exerciseupload.inf.IUploadCallback;
import com.nd.sdp.courseware.exerciseupload.model.Answer;
import com.nd.sdp.courseware.exerciseupload.model.ResultCode;
import com.nd.sdp.courseware.exerciseupload.model.UploadResult;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uploads the resources of answers: each local file an answer names (a file:// address) goes to
 * the Content Service, and the answer then names the uploaded file's address instead. A task runs
 * off the UI thread, one at a time, and reports its start, its files done of all and its result on
 * the UI thread; once destroyed, running tasks report nothing more.
 */
public class ExercisesUploadPresenter {

    /**
     * An address runs up to a quote or whitespace, so it can be cut out of JSON as well as plain
     * text.
     */
    private static final Pattern LOCAL_FILE = Pattern.compile("file://[^\"'\\s]+");

    private static ExercisesUploadPresenter sInstance;

    /**
     * A single worker, so tasks run one after another in the order of upload. It is a daemon, so
     * it does not keep the process alive.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "exercise-upload");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    public static synchronized ExercisesUploadPresenter getInstance() {
        if (sInstance == null) {
            sInstance = new ExercisesUploadPresenter();
        }
        return sInstance;
    }

    /** Starts the task; returns its id, or an empty one when there is no answer to upload. */
    public String upload(final ICSConfig config, final List<Answer> answers, final IUploadCallback callback) {
        // No task starts and no callback is told; the empty id is how the caller learns this.
        if (answers == null || answers.isEmpty()) {
            return "";
        }
        final String uuid = UUID.randomUUID().toString();
        mWorker.execute(() -> run(uuid, config, answers, callback));
        return uuid;
    }

    private void run(String uuid, ICSConfig config, List<Answer> answers, IUploadCallback callback) {
        post(() -> callback.onTaskStart(uuid));
        // The first pass counts every file so progress can give a total. A null answer is read as
        // "null" and matches nothing.
        int all = 0;
        for (Answer answer : answers) {
            for (Matcher matcher = LOCAL_FILE.matcher(String.valueOf(answer.getUserAnswer())); matcher.find(); ) {
                all++;
            }
        }
        List<String> failed = new ArrayList<>();
        int done = 0;
        for (Answer answer : answers) {
            String text = answer.getUserAnswer();
            Matcher matcher = LOCAL_FILE.matcher(String.valueOf(text));
            while (matcher.find()) {
                String local = matcher.group();
                try {
                    Dentry dentry = CSClient.uploadSync(config.getServiceName(), Uri.parse(local).getPath(),
                            config.getRemotePath(), null, 0, null, config.getSession());
                    // The matcher reads the text as it was, so replacing in the copy does not move
                    // its place.
                    text = text.replace(local, CSClient.getDownloadUrlByDentryId(config.getServiceName(),
                            dentry.getDentryId().toString(), 0, null, config.getSession()));
                } catch (Exception e) {
                    // A failed file keeps its local address in the text. Its question is listed
                    // once, however many of its files fail.
                    if (!failed.contains(answer.getQuestionId())) {
                        failed.add(answer.getQuestionId());
                    }
                }
                // Counted whether or not the file went up, so the last progress is always all of
                // all.
                final int current = ++done;
                final int total = all;
                post(() -> callback.onTaskProgress(uuid, current, total));
            }
            // The caller's Answer objects are changed in place, and the result holds the same
            // list.
            answer.setUserAnswer(text);
        }
        // FAIL if any question failed; the answers still carry the files that did go up.
        final UploadResult result = failed.isEmpty() ? new UploadResult(ResultCode.SUCCESS, "", answers, failed)
                : new UploadResult(ResultCode.FAIL, failed.size() + " answer(s) could not be uploaded", answers, failed);
        post(() -> callback.onTaskFinish(uuid, result));
    }

    /**
     * Runs on the UI thread and drops the call once destroyed, even if it was posted before.
     */
    private void post(Runnable runnable) {
        mUiHandler.post(() -> {
            if (!mDestroyed) {
                runnable.run();
            }
        });
    }

    /** Stops reporting; the next getInstance makes a new presenter. */
    public void destroy() {
        // Set first, so callbacks already posted are dropped. shutdown lets queued tasks run, but
        // they report nothing.
        mDestroyed = true;
        mWorker.shutdown();
        // Clears the singleton only if it is still this one, under the same lock as getInstance.
        synchronized (ExercisesUploadPresenter.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
