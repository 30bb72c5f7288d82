/*
 * A JobScheduler service that sends the local exception table to the server in batches. onStartJob
 * hands the work to MafThreadManager and returns true, so the system keeps the job alive until
 * jobFinished is called from that worker. When ExceptionReporterUtils.canUpload says no, the rows
 * are pruned through deleteEarlierData with 10000 instead. It needs LOLLIPOP or later, where
 * JobService exists.
 */
package com.nd.android.exception;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.thread.MafThreadManager;
import com.nd.smartcan.frame.util.AppContextUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ExceptionJobService extends JobService {
    private static final String TAG = ExceptionJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.i(TAG, "ExceptionJobService:  onStartJob");
        boolean willWorkAsync = false;
        final Context context = AppContextUtils.getContext();
        // With no context nothing is submitted, and returning false tells the system the job is
        // already done.
        if (context == null) {
            Logger.w(TAG, "无法获取context");
        } else {
            MafThreadManager.instance().submit(new Runnable() {
                @Override
                public void run() {

                    Log.i(TAG, "当前异常数量 " + DatabaseHelper.instance(context).getCount());

                    if (ExceptionReporterUtils.canUpload(context)) {
                        SQLiteDatabase database = DatabaseHelper.instance(context).getWritableDatabase();
                        // Each loop uploads one batch and deletes the oldest getUpdateCount rows
                        // by ascending _id, so rows are sent oldest first until the table is empty
                        // or an upload or its delete fails.
                        while (DatabaseHelper.instance(context).getCount() > 0) {
                            boolean ok = ExceptionReporterUtils.upload(context);
                            // A failed upload finishes the job with reschedule true; otherwise
                            // the job is finished with false after the loop.
                            if (ok) {
                                try {
                                    // limit 0,N takes N rows from offset 0 of the ascending order,
                                    // so with N = 50 the 50 rows with the lowest _id are removed.
                                    String sql = "delete from table_report_exception where _id in (select _id from table_report_exception order by _id asc limit 0," + ExceptionReporterUtils.getUpdateCount() + ")";
                                    database.execSQL(sql);
                                    Log.i(TAG, "异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");
                                    // The upload time is recorded only after the delete succeeds.
                                    ExceptionReporterUtils.setLastUploadTime(context);
                                } catch (SQLiteFullException e) {
                                    Log.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
                                    // A full disk stops the loop, and the job still finishes
                                    // without a reschedule.
                                    break;
                                }
                            } else {
                                Log.w(TAG, "异常上传失败，退出");
                                jobFinished(params, true);
                                // Returning here skips the final jobFinished, so it is not called
                                // twice.
                                return;
                            }
                        }
                        Log.w(TAG, "0异常，退出");
                    } else {
                        ExceptionReporterUtils.deleteEarlierData(context, 10000L);
                    }
                    jobFinished(params, false);
                }
            });
            willWorkAsync = true;
        }
        return willWorkAsync;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not retried.
        return false;
    }
}
