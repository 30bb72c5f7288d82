/*
 * Checks under Robolectric that a failed route to a page that does not exist produces an exception
 * report, which is uploaded to a local stub server and then deleted from the DatabaseHelper store.
 * Each test starts every stub server before it runs and stops them after. failToRoute drives the
 * main looper and then drains the AsyncTask serial executor, so the upload has ended before any
 * assertion runs. The offline test shows that a report is kept and an ExceptionJobService job is
 * scheduled. The row is deleted only once the job runs while the server is up.
 */
package com.nd.android.exception;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.ExceptionReportServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReporterTest {

    /**
     * The component in this address is not installed, so goPage fails and a report is raised.
     */
    private static final String BAD_PAGE = "cmp://com.nd.no.such/page";

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StubServer.startAll();
    }

    @After
    public void stopServers() {
        StubServer.stopAll();
    }

    private static List<JSONObject> reports() {
        // Looks up the stub server registered under the exception package; its reports are the
        // JSON bodies it has received.
        return ((ExceptionReportServer) StubServer.running("com.nd.android.exception")).reports();
    }

    /** Opens a page that is not there, which ApfPageImp reports, and lets the upload it starts finish. */
    private void failToRoute() throws Exception {
        AppFactory.instance().goPage(mContext, BAD_PAGE);
        // Runs the work posted to the main looper, so the routing failure is handled before the
        // executor is drained.
        shadowOf(Looper.getMainLooper()).idle();
        finishUploads();
    }

    private static void finishUploads() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time, so this empty task finishes only after every
        // task queued before it, such as the upload; the 30 s limit turns a hang into a failure.
        FutureTask<Void> done = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(30, TimeUnit.SECONDS);
    }

    /** Runs the upload job as the system would, to its end. */
    private static void runJob() throws Exception {
        ExceptionJobService service = Robolectric.setupService(ExceptionJobService.class);
        // onStartJob returning true means the job goes on in the background until jobFinished is
        // called.
        assertTrue(service.onStartJob(null));
        ShadowJobService job = shadowOf(service);
        // Polls at most 300 × 50 ms = 15 s for jobFinished; after that the caller's assertions
        // decide.
        for (int i = 0; i < 300 && !job.getIsJobFinished(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void aRoutingFailureIsUploadedOnceThenGone() throws Exception {
        failToRoute();
        assertEquals(1, reports().size());
        assertEquals(1002, reports().get(0).getInt("code"));
        assertEquals("maincomponentgradle", reports().get(0).getString("component"));
        assertEquals(0, DatabaseHelper.instance(mContext).getCount());

        // A second upload run with nothing new stored leaves the server's count at one.
        ExceptionUploader.startUploadService(AsyncTask.SERIAL_EXECUTOR);
        finishUploads();
        assertEquals(1, reports().size());
        // the next one waits for a full batch or the upload interval
        failToRoute();
        // The second failure is stored but not sent yet.
        assertEquals(1, reports().size());
        assertEquals(1, DatabaseHelper.instance(mContext).getCount());
    }

    @Test
    public void offlineTheJobUploadsWhenTheServerTakesThemAndKeepsThemTillThen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline, so the report is kept and a job is
        // scheduled instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        failToRoute();
        JobInfo job = ((JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getAllPendingJobs().get(0);
        assertEquals(ExceptionJobService.class.getName(), job.getService().getClassName());
        assertEquals(1, DatabaseHelper.instance(mContext).getCount());

        shadowOf(manager).setActiveNetworkInfo(network);
        // The network is back but the server is down, so the job's upload fails and the row stays.
        StubServer.stopAll();
        runJob();
        assertEquals(1, DatabaseHelper.instance(mContext).getCount());

        StubServer.startAll();
        runJob();
        assertEquals(1, reports().size());
        assertEquals(0, DatabaseHelper.instance(mContext).getCount());
    }
}
