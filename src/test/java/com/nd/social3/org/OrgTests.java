package com.nd.social3.org;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.internal.OrgComponent;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.httpsync.SyncDataManager;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.OrgServer;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The org tests' set-up: a clean start with no one signed in, and waiting for the sync. */
final class OrgTests {

    private OrgTests() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs out and lets the org work that the app's start began (for a user an earlier test left
     * signed in) end; then drops the org databases and sync marks as a new install would have
     * none, and sets up the org graph with the given sync setting and a fresh org server.
     */
    static OrgServer reset(boolean tagsSearch) throws Exception {
        // Signing in as 0 signs the user out, so no new sync starts during the reset.
        UCManager.getInstance().login(0);
        // This waits up to 10 s for each org-sync thread an earlier test left running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("org-sync".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        Sync started = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        await(() -> !started.isSyncing());
        // an HTTP sync that an earlier test's app began (its own graph) ends, or fails, too
        SyncDataManager tracker = SyncDataManager.instance();
        // Up to 200 × 50 ms = 10 s, ending early once the tracker is empty or stopped.
        for (int i = 0; i < 200 && !tracker.isEmpty() && !tracker.isStopRunning(); i++) {
            Thread.sleep(50);
        }
        // Connections are dropped before the files are deleted, so nothing holds the deleted
        // databases open.
        DatabaseFactory.instance().disconnect();
        DatabaseFactory.instance().lockDatabase(); // as a new process starts
        File[] files = app().getDatabasePath("org").getParentFile().listFiles();
        // listFiles gives null when the folder does not exist yet.
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().startsWith("org_")) {
                file.delete();
            }
        }
        for (String name : new String[]{"-httpsync", "-filesync"}) {
            // The sync marks live in "<package>-httpsync" and "-filesync"; clearing them makes the
            // next sync a first one.
            app().getSharedPreferences(app().getPackageName() + name, 0).edit().clear().commit();
        }
        // The settings object is changed in place before init, so the new graph reads the
        // tag-search value.
        JSONObject settings = ReflectionHelpers.getField(
                AppFactory.instance().getConfigManager().getComponentConfigBean(OrgComponent.ID), "mProperties");
        settings.put("support_tags_search", tagsSearch);
        OrgDagger.instance.init(app());
        StubServer.startAll();
        return (OrgServer) StubServer.running(OrgComponent.ID);
    }

    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 400 × 50 ms = 20 s. The main looper is idled each time so that posted callbacks
        // run.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
