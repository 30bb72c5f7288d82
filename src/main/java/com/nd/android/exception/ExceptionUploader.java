/*
 * Starts an upload of stored exceptions while keeping it off the main thread. The executor is
 * first saved in ExceptionReporterUtils, and is used here only when the caller is on the main
 * looper; other threads upload directly.
 */
package com.nd.android.exception;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Executor;

public class ExceptionUploader {

    private static final String TAG = "ExceptionUploader";

    public static void startUploadService(Executor executor) {
        ExceptionReporterUtils.setExecutor(executor);
        uploadException(executor);
    }

    private static void uploadException(Executor executor) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        upload();
                    }
                });
            } else {
                // With a null executor on the main thread no upload happens, only this log.
                Log.e(TAG, "uploadException: executor is null");
            }
        } else {
            upload();
        }
    }

    private static void upload() {
        Context context = AppContextUtils.getContext();
        // isConditionAllowUpload gates the network upload; when it refuses, the call does nothing.
        if(ExceptionReporterUtils.isConditionAllowUpload(context)) {
            ExceptionReporterUtils.uploadWithNetwork(context);
        }
    }
}
