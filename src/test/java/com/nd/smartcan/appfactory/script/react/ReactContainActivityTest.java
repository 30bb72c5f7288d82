package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.nd.sdp.live.Pages;
import com.nd.smartcan.appfactory.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactContainActivityTest {

    /** Robolectric binds services only when asked to, as a device does. */
    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";
    private static final List<String> ANNOUNCEMENTS = Arrays.asList(
            "light_component/1/com.nd.social.rn-announcement/1553489351861/main/announce/main.bundle",
            "JS SDK: org-jssdk, uc-jssdk");

    @Before
    public void setUp() throws Exception {
        // The property is set ahead of Pages.start, so the start already runs with real service
        // binding.
        System.setProperty(BIND_REAL_SERVICES, "true");
        Pages.start();
    }

    @After
    public void tearDown() {
        System.clearProperty(BIND_REAL_SERVICES);
    }

    @Test
    public void aMissingBundleIsDownloadedThenRunWithTheSdksItNeeds() throws Exception {
        Activity page = Pages.open("react://com.nd.social.rn-announcement/announce/list");
        // Right after the open, the latest dialog must be a ProgressDialog that is still showing,
        // and the page must have no visible text yet.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
        assertTrue(Screens.texts(page).isEmpty());
        // Once the page shows the two ANNOUNCEMENTS texts, the waiting dialog must already have
        // been dismissed.
        Pages.showsTexts(page, ANNOUNCEMENTS);
        assertFalse(waiting.isShowing());

        // Under the plugin scheme the same bundle's texts are asserted right after opening, with
        // no wait.
        Activity plugin = Pages.open("plugin://com.nd.social.rn-announcement/announce/list");
        assertEquals(ANNOUNCEMENTS, Screens.texts(plugin));

        Activity unknown = Pages.open("react://com.nd.social.rn-unknown/main/index");
        // For the unknown bundle the test waits only for the dialog to close, and then expects a
        // page with no visible text.
        Pages.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(unknown).isEmpty());
    }
}
