/*
 * Checks the friend-privacy switch and the member lists it shows, opened from the square page's
 * privacy menu entry. Outcomes are read both from the screen and straight from the user service of
 * MicroblogServiceFactory. The first test clears PrivacyManager's cached config, so the reopened
 * page has to read the setting back from the server. Each test signs in as user 1 with fresh stub
 * servers and stops them afterwards.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.app.factory.leadership.R;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.open;
import static com.nd.android.weiboui.WeiboScreens.shown;
import static com.nd.android.weiboui.WeiboScreens.shows;
import static com.nd.android.weiboui.WeiboScreens.tap;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Friend privacy (setting weibo_friends_privacy on): its switch and its lists of blocked members. */
@RunWith(RobolectricTestRunner.class)
public class WeiboPrivacyTest {

    @Before
    public void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        StubServer.stopAll();
    }

    @Test
    public void privacySwitchFromTheMainPagesMenuPersists() throws Exception {
        Activity main = open("cmp://com.nd.social.weibo/weiboSquareList");
        tap(main, "隐私设置");
        Activity privacy = shown();
        assertTrue(privacy instanceof MicroblogPrivacySettingActivity);
        // While the switch is off the list entries are hidden, so their appearing later shows that
        // the switch took effect.
        assertFalse(shows(privacy, "不让他们看我的动态"));

        privacy.findViewById(R.id.privacy_enable_button).performClick();
        until(() -> shows(privacy, "不让他们看我的动态") && shows(privacy, "不看他们的动态"));
        // Read back from the service rather than the screen: a use flag of 1 shows the switch was
        // saved.
        assertEquals(1, MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(0, 0).getUseFlag());

        privacy.finish();
        PrivacyManager.reset(); // as a new sign-in: read again from the server
        tap(main, "隐私设置");
        Activity again = shown();
        // The cache was cleared, so the entries showing again proves the on state came back from
        // the server.
        until(() -> shows(again, "不让他们看我的动态"));
    }

    @Test
    public void chosenMembersBarredFromMyPostsAreSavedWithoutTheUserHimself() throws Exception {
        Activity main = open("cmp://com.nd.social.weibo/weiboSquareList");
        tap(main, "隐私设置");
        Activity privacy = shown();
        privacy.findViewById(R.id.privacy_enable_button).performClick();
        until(() -> shows(privacy, "不让他们看我的动态"));
        Thread.sleep(600); // the page takes no second tap within half a second
        tap(privacy, "不让他们看我的动态");
        // Tapping the entry opens the member manager as the next started activity.
        Activity members = shown();
        assertTrue(members instanceof MicroblogPrivacyMemberManagerActivity);

        // what the person chooser hands back
        Intent chosen = new Intent().putStringArrayListExtra("uids", new ArrayList<>(Arrays.asList("1", "2")));
        // onActivityResult is protected, so it is called reflectively on Activity. Request code 1,
        // RESULT_OK and the uids "1" and "2" form the result the page would get back from the
        // chooser.
        ReflectionHelpers.callInstanceMethod(Activity.class, members, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, chosen));
        tap(members, "保存");
        until(members::isFinishing);
        // Saving drops uid 1, the signed-in user. Both the cached config and the server then hold
        // only 2, as a Long.
        assertEquals(Arrays.asList(2L), PrivacyManager.getPrivacyConfig().getForbidTo());
        assertEquals(Arrays.asList(2L),
                MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(0, 0).getForbidTo());
    }
}
