package com.nd.sdp.live;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.uc.ucsdkadapter.UCManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the parts that open pages as the app does (video live, live push, courseware, React, sign-in, org). */
public final class Pages {

    /**
     * Holds static helpers only.
     */
    private Pages() {
    }

    /** Starts the server stand-ins and signs user 1 in. */
    public static void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
    }

    /** Opens the address and shows the activity it starts (after the work it sets going). */
    public static Activity open(String url) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        return shown();
    }

    /** Lets the work set going finish and shows the activity last started. */
    public static Activity shown() throws Exception {
        Activity[] shown = new Activity[1];
        // A lambda can only capture effectively final locals, so the one-slot array carries the
        // result out.
        until(() -> (shown[0] = Screens.showStarted()) != null);
        return shown[0];
    }

    /** Runs the main looper (background work meanwhile) until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // 300 rounds with 20 ms sleeps give at least 6 s of real time before failing.
        for (int round = 0; round < 300; round++) {
            // The condition is checked after idling, so even one already true costs one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    /** Waits for the activity to show the texts. */
    public static void showsTexts(Activity activity, List<String> texts) throws Exception {
        until(() -> Screens.texts(activity).equals(texts));
    }

    /** Waits for a toast with the text. */
    public static void toasts(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the visible view with the text. */
    public static void click(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            // contentEquals compares with any CharSequence, including styled text.
            if (text.contentEquals(view.getText())) {
                // Walks up from the text to the first view with a click listener, since the
                // listener may sit on a parent rather than the text. Only the first such match is
                // tapped.
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.hasOnClickListeners()) {
                        v.performClick();
                        return;
                    }
                }
            }
        }
        fail("no " + text + " to tap in " + Screens.texts(activity));
    }
}
