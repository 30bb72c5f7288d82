package com.nd.android.exception;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * The reporter's work: stores exceptions, and uploads them, getUpdateCount() a batch, oldest
 * first, to the host + "/exceptions" (a JSON array). An upload starts when a batch is full or
 * UPLOAD_INTERVAL has passed since the last one; it runs at once on a network it may use (Wi-Fi,
 * or any when uploads off Wi-Fi are allowed), else ExceptionJobService is scheduled for when
 * there is one.
 */
public final class ExceptionReporterUtils {

    private static final String TAG = "ExceptionReporterUtils";
    private static final int UPDATE_COUNT = 50;
    private static final long UPLOAD_INTERVAL = 10 * 60 * 1000L;
    private static final int JOB_ID = 0x0e5c;
    private static final int TIMEOUT = 15000;
    private static final String PREFS = "exception_reporter";
    private static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";
    private static final String DELETE_OLDEST = "_id in (select _id from " + DatabaseHelper.TABLE
            + " order by _id asc limit ?)";
    private static final String DELETE_ALL_BUT_NEWEST = "_id not in (select _id from " + DatabaseHelper.TABLE
            + " order by _id desc limit ?)";

    private static volatile String sUploadHost;
    private static volatile boolean sEnableNoWifi;
    private static volatile Executor sExecutor;

    private ExceptionReporterUtils() {
    }

    static void setUploadHost(String host) {
        sUploadHost = host;
    }

    static void setEnableNoWifi(boolean enable) {
        sEnableNoWifi = enable;
    }

    static void setExecutor(Executor executor) {
        sExecutor = executor;
    }

    static int getUpdateCount() {
        return UPDATE_COUNT;
    }

    /** A report names its component. */
    static boolean canStore(BusinessException exception) {
        return !TextUtils.isEmpty(exception.getComponentName());
    }

    /** Stores the exception, then lets the upload service see whether to upload. */
    static void storeException(Context context, BusinessException exception) {
        ContentValues values = new ContentValues();
        values.put("component", exception.getComponentName());
        values.put("code", exception.getCode());
        values.put("level", String.valueOf(exception.getLevel()));
        values.put("detail", exception.getMessage());
        values.put("stack", exception.getCause() == null ? null : Log.getStackTraceString(exception.getCause()));
        values.put("ext", exception.getExt() == null ? null : new JSONObject(exception.getExt()).toString());
        values.put("time", System.currentTimeMillis());
        DatabaseHelper.instance(context).getWritableDatabase().insert(DatabaseHelper.TABLE, null, values);
        ExceptionUploader.startUploadService(sExecutor);
    }

    static boolean isConditionAllowUpload(Context context) {
        if (context == null || TextUtils.isEmpty(sUploadHost)) {
            return false;
        }
        long count = DatabaseHelper.instance(context).getCount();
        return count >= UPDATE_COUNT
                || count > 0 && System.currentTimeMillis() - getLastUploadTime(context) >= UPLOAD_INTERVAL;
    }

    /** Uploads what is stored now when the network allows it, else schedules the upload job. */
    static void uploadWithNetwork(Context context) {
        if (!canUpload(context)) {
            scheduleJob(context);
            return;
        }
        DatabaseHelper helper = DatabaseHelper.instance(context);
        while (helper.getCount() > 0 && upload(context)) {
            helper.getWritableDatabase().delete(DatabaseHelper.TABLE, DELETE_OLDEST,
                    new String[]{String.valueOf(UPDATE_COUNT)});
            setLastUploadTime(context);
        }
    }

    /** Whether the current network may carry uploads: Wi-Fi, or any when that is allowed. */
    static boolean canUpload(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (sEnableNoWifi || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private static void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, ExceptionJobService.class))
                    .setRequiredNetworkType(sEnableNoWifi ? JobInfo.NETWORK_TYPE_ANY : JobInfo.NETWORK_TYPE_UNMETERED)
                    .build());
        }
    }

    /** Posts the oldest getUpdateCount() stored exceptions; whether the server took them. */
    static boolean upload(Context context) {
        JSONArray reports = new JSONArray();
        Cursor cursor = DatabaseHelper.instance(context).getReadableDatabase().query(DatabaseHelper.TABLE, null,
                null, null, null, null, "_id asc", String.valueOf(UPDATE_COUNT));
        try {
            while (cursor.moveToNext()) {
                JSONObject report = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (!cursor.isNull(i) && !"_id".equals(cursor.getColumnName(i))) {
                        report.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                                ? cursor.getLong(i) : cursor.getString(i));
                    }
                }
                reports.put(report);
            }
        } catch (JSONException e) {
            Log.w(TAG, "upload: " + e.getMessage());
            return false;
        } finally {
            cursor.close();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(sUploadHost + "/exceptions").openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(reports.toString().getBytes("UTF-8"));
                out.close();
                return connection.getResponseCode() / 100 == 2;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w(TAG, "upload failed: " + e.getMessage());
            return false;
        }
    }

    static void setLastUploadTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LAST_UPLOAD_TIME, System.currentTimeMillis()).apply();
    }

    private static long getLastUploadTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_UPLOAD_TIME, 0);
    }

    /** Keeps only the newest rows, at most the given number. */
    static void deleteEarlierData(Context context, long keep) {
        DatabaseHelper.instance(context).getWritableDatabase().delete(DatabaseHelper.TABLE, DELETE_ALL_BUT_NEWEST,
                new String[]{String.valueOf(keep)});
    }
}
