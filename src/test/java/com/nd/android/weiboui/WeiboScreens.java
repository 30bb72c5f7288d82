/*
 * Static helpers shared by the weibo tests. They open pages through AppFactory as the app does,
 * advance Robolectric's main looper, poll a condition, find a TextView by its exact text and tap
 * it, and record events sent to a fake component. Waiting means advancing the main looper's clock,
 * so work posted there runs when a helper idles. open() and shown() depend on Screens.showStarted
 * to build the next started activity, and tap() relies on find() and until().
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the weibo screens: opens pages as the app does, waits, finds and taps texts. */
public final class WeiboScreens {

    private WeiboScreens() {
    }

    /** Opens the address and shows the page that it (at once or from its background work) starts. */
    static Activity open(String address) throws Exception {
        // The page may be started later by background work rather than at once, so shown() waits
        // for it.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), address);
        return shown();
    }

    /** Waits for the next started activity and shows it. */
    static Activity shown() throws Exception {
        // Only peeks, so the intent stays queued for Screens.showStarted to take.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity page = Screens.showStarted();
        idle(100);
        return page;
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void until(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds, each giving 100 ms of looper time and 20 ms of real sleep so work on
        // other threads can progress. That is at most 20 s of looper time and 4 s of sleep.
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // The condition is called once more after the loop, so it must give the same answer when
        // called repeatedly.
        assertTrue("timed out", done.call());
    }

    static boolean shows(Activity page, String text) {
        return Screens.texts(page).contains(text);
    }

    /** Taps the shown text's view, or the first parent that takes taps. */
    static void tap(Activity page, String text) throws Exception {
        until(() -> find(page, text) != null);
        View v = find(page, text);
        // Climbs from the text view until a view has a click listener or its parent is an
        // AdapterView, whose rows take item clicks instead.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // A row is tapped through its list, with its position and id, so the list's item
            // listener runs as for a real tap.
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        // Lets work posted by the click run before the caller checks the screen.
        idle(100);
    }

    /**
     * Collects every TextView under the decor view and returns the first whose text equals the
     * given text exactly. It returns null when none match, which tap() polls on.
     */
    private static View find(Activity page, String text) {
        List<TextView> views = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** What a component registered for an event was told, in order. */
    static List<MapScriptable> record(String event) {
        final List<MapScriptable> told = new ArrayList<>();
        ComponentBase recorder = new ComponentBase() {
            // Navigation is never used on this component, so goPage does nothing and getPage
            // returns null.
            @Override
            public void goPage(android.content.Context context, PageUri pageUri) {
            }

            @Override
            public PageWrapper getPage(android.content.Context context, PageUri pageUri) {
                return null;
            }

            @Override
            protected MapScriptable receiveEvent(android.content.Context context, String method, MapScriptable param) {
                told.add(param);
                // A null answer is returned for every event.
                return null;
            }
        };
        ComponentManager components = ReflectionHelpers.getField(AppFactory.instance(), "mComponentManager");
        components.addComponent(RuntimeEnvironment.getApplication(), "com.nd.test.weibo", recorder);
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), event, "com.nd.test.weibo", "told", true);
        return told;
    }
}
