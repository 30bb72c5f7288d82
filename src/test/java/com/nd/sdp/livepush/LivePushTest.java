/*
 * Tests the live-push edit page for broadcast 102. It checks that the page is not opened while the
 * RBAC aspect denies the "close_edit_live" code, and that a category chosen on
 * ChooseLiveCategoryActivity comes back to the edit page and is shown there. The denial is a
 * switch on the aspect singleton, so tearDown clears it after every test to keep it out of the
 * next one.
 */
package com.nd.sdp.livepush;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.live.Pages;
import com.nd.sdp.livepush.imp.liveinfo.ui.ChooseLiveCategoryActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.social.rbac.aspect.RbacAspect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePushTest {

    private static final String EDIT = "cmp://com.nd.sdp.component.videolivepush/live_push_editinfo?bid=102";

    @Before
    public void setUp() throws Exception {
        Pages.start();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a denial set by one test never reaches the others.
        RbacAspect.aspectOf().setDenied("close_edit_live", false);
    }

    @Test
    public void theLiveEditPageIsRefusedWithoutItsRbacCode() throws Exception {
        RbacAspect.aspectOf().setDenied("close_edit_live", true);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), EDIT);
        Pages.toasts("你没有权限进行此操作");
        // No activity start is recorded, so the page was refused before anything was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theChosenCategoryComesBackToTheEditPage() throws Exception {
        Activity edit = Pages.open(EDIT);
        // The page fills asynchronously; the current category label shows once loading is done.
        Pages.until(() -> Screens.texts(edit).contains("企业文化"));
        assertTrue(Screens.texts(edit).contains("年度总结大会直播"));
        Pages.click(edit, "企业文化");

        // Robolectric records the start for a result without running it, so the chooser is built
        // by hand from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        Activity choose = Robolectric.buildActivity(ChooseLiveCategoryActivity.class, request.intent).setup().get();
        // The chooser lists exactly these four categories, in this order.
        assertEquals(Arrays.asList("技术分享", "产品培训", "企业文化", "直播分类"), Screens.texts(choose));
        Pages.click(choose, "产品培训");
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        // The result intent carries the chosen category, the second one listed, whose id is 2.
        assertEquals(2, ChooseLiveCategoryActivity.getLiveCategory(result).getId());
        // Hands the result back to the edit page with the chooser's result code and the intent
        // that started it.
        shadowOf(edit).receiveResult(request.intent, shadowOf(choose).getResultCode(), result);
        assertTrue(Screens.texts(edit).contains("产品培训"));
    }
}
