package com.nd.smartcan.appfactory;

import android.app.Activity;

import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (not part of the test suite): signs user -Duid (default 1) in, opens
 * the address -Durl (default: the launcher's first page) and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        UCManager.getInstance().login(Long.getLong("uid", 1));
        String url = System.getProperty("url", "");
        if (url.isEmpty()) {
            Robolectric.buildActivity(LauncherActivity.class).setup();
        } else {
            AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        }
        Activity shown = Screens.showStarted();
        System.out.println("== activity: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            for (String text : Screens.texts(shown)) {
                System.out.println("== text: " + text);
            }
        }
    }
}
