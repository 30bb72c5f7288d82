package com.nd.ele.android.live;

import android.app.Activity;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.ucsdkadapter.UCManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the live part: opens a page as the app does and lets its work finish. */
final class LiveTests {

    static final String LIVE = "cmp://com.nd.sdp.component.ele-live/";

    private LiveTests() {
    }

    /** Starts the server stand-ins and signs user 1 in. */
    static void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
    }

    /** Opens the address and shows the activity it starts. */
    static Activity open(String url) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        Activity shown = Screens.showStarted();
        // A page that started nothing fails the test here with its address, not later with a null.
        if (shown == null) {
            fail("nothing opened at " + url);
        }
        return shown;
    }

    /** Runs the main looper (background work meanwhile) until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of idle and a 20 ms sleep, about 4 s of real time. The looper is idled
        // once before the first check.
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    /** Lets the work under way (requests included) run its course. */
    static void settle() throws Exception {
        // Always runs all 40 rounds, about 800 ms, because there is no condition to stop early on.
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A component that keeps the parameters of each event registered for it. */
    public static class Recorder extends ComponentBase {
        /**
         * Event parameters, in the order they arrived.
         */
        final List<MapScriptable> received = new ArrayList<>();

        /**
         * Called through the method name "onEvent" given to registerEvent in record. A rename
         * breaks delivery.
         */
        public void onEvent(MapScriptable param) {
            received.add(param);
        }

        /**
         * The recorder has no pages: goPage does nothing and getPage gives null.
         */
        @Override
        public void goPage(android.content.Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(android.content.Context context, PageUri pageUri) {
            return null;
        }
    }

    /** A recorder of the event, added to the app's components. */
    static Recorder record(String event) {
        Recorder recorder = new Recorder();
        // The component manager is read from the private field "mComponentManager". If that field
        // is renamed, this breaks.
        ComponentManager components = ReflectionHelpers.getField(AppFactory.instance(), "mComponentManager");
        // The name must match the one passed to registerEvent on the next line.
        components.addComponent(RuntimeEnvironment.getApplication(), "com.nd.test.recorder", recorder);
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), event, "com.nd.test.recorder", "onEvent", true);
        return recorder;
    }
}
