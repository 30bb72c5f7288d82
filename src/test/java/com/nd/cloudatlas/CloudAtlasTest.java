/*
 * Checks the data-collection component: events raised through its test page or the app's analytics
 * event are stored by CollectedDataPersister. A successful upload to the stub CloudAtlasServer
 * empties the store, and a failed one keeps the data. Uploads run on a HandlerThread named
 * "ca_collected_data_uploader", whose looper the test drains by hand in finishUploads().
 * uploaded() reads back the JSON bodies the stub server received.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;

import com.nd.app.factory.leadership.R;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.sdp.android.module.cloudatlas.activity.TestCaActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.CloudAtlasServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudAtlasTest {

    /**
     * Used both in the test page's address and as the key to look up the running stub server.
     */
    private static final String COMPONENT = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";

    @Before
    public void signIn() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(0);
        UCManager.getInstance().login(1);
        // Drains what the two sign-ins handed to the uploader thread before a test begins.
        finishUploads();
    }

    @After
    public void stopServers() {
        StubServer.stopAll();
    }

    /** Lets the uploader's thread finish what was handed to it. */
    private static void finishUploads() {
        // Looks the thread up by type and name among all live threads. If it does not exist yet,
        // nothing is drained.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "ca_collected_data_uploader".equals(thread.getName())) {
                // Runs the messages queued on that thread's looper at once.
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    private static List<String> storedEventIds() {
        List<String> ids = new ArrayList<String>();
        for (Event event : CollectedDataPersister.queryCollectedData().getEventList()) {
            ids.add(event.getId());
        }
        return ids;
    }

    /** The values of the key in the uploads' records of the kind ("events", "sessions"). */
    private static List<String> uploaded(String kind, String key) throws Exception {
        List<String> values = new ArrayList<String>();
        // The server running for the component is cast to CloudAtlasServer. A body without the
        // kind's array makes getJSONArray throw, and a record without the key yields "" through
        // optString.
        for (JSONObject upload : ((CloudAtlasServer) StubServer.running(COMPONENT)).uploads()) {
            JSONArray records = upload.getJSONArray(kind);
            for (int i = 0; i < records.length(); i++) {
                values.add(records.getJSONObject(i).optString(key));
            }
        }
        return values;
    }

    @Test
    public void anEventFromTheTestPageIsStoredThenUploadedOnce() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://" + COMPONENT + "/test_ca_activity");
        Activity page = Screens.showStarted();
        assertTrue(page instanceof TestCaActivity);
        page.findViewById(R.id.cloudatlas_send_event).performClick();
        // Lets the storing that the click posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(storedEventIds().contains("test_ca_event"));

        page.findViewById(R.id.cloudatlas_upload_now).performClick();
        finishUploads();
        List<String> events = uploaded("events", "id");
        // Equal first and last indexes mean the id was sent at most once. Both are -1 when it is
        // absent, so the contains check below is also needed.
        assertEquals(events.indexOf("test_ca_event"), events.lastIndexOf("test_ca_event"));
        assertTrue(events.contains("test_ca_event"));
        // After a successful upload nothing is left in the store.
        assertEquals(0, CollectedDataPersister.queryCollectedData().size());
        // the sign-in and the page's resume went with them
        assertTrue(uploaded("sessions", "session_status").contains(String.valueOf(SessionStatus.STATUS_SIGN_IN)));
        assertTrue(uploaded("sessions", "extra").contains(TestCaActivity.class.getName()));
    }

    @Test
    public void aFailedUploadKeepsTheData() throws Exception {
        // The servers are stopped first, so the upload fails.
        StubServer.stopAll();
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        // The "onevent" operation stores an event whose id is the operate_param value.
        param.put("operate_name", "onevent");
        param.put("operate_param", "kept_event");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "appfactory_data_analytics_event", param);
        shadowOf(Looper.getMainLooper()).idle();

        // Starts an upload directly, and finishUploads lets it run and fail.
        CollectedDataUploader.uploadRightNow();
        finishUploads();
        assertTrue(storedEventIds().contains("kept_event"));
    }
}
