/*
 * Drives the hot-list history chooser and the praise guide under Robolectric, signed in as user 1
 * against the stub servers. start() opens the relation page as mCaller, and every test launches
 * from it. chooser() starts HistorySelectActivity for a result from mCaller and builds the
 * recorded intent into a live activity. Each test then checks the result intent the chooser hands
 * back, whether the period comes from its wheels or from MyHistoryListActivity. The guide test
 * checks that PrivilegeManager starts the guide on the first call but not on the second.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;

import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.open;
import static com.nd.android.weiboui.WeiboScreens.shows;
import static com.nd.android.weiboui.WeiboScreens.tap;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot-list history chooser (HistorySelectActivity, opened through WeiboActivityUtils as the hot
 * page does) and the guide; user 1's seeded post, commented on and praised, is on the hot lists of
 * its periods.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboHistoryTest {

    /**
     * Set in start() and used as the launching activity, so its shadow records the intents that
     * chooser() and the guide start.
     */
    private Activity mCaller;

    @Before
    public void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
        // Gives any main-looper work posted by the sign-in time to run before a page reads the
        // current user.
        idle(100);
        mCaller = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=1");
    }

    @After
    public void stop() {
        StubServer.stopAll();
    }

    @Test
    public void periodPickedOnTheWheelsIsHandedBack() throws Exception {
        Activity history = chooser();
        assertTrue(shows(history, "年榜") && shows(history, "月榜") && shows(history, "日榜"));
        tap(history, "月榜");
        // Type 2 is the month list here, the same type checked as the list type below. Its latest
        // stamp gives a year Y and a month M, and the wheels are expected to read "Y年 M月".
        long last = DateUtils.getLastTimeStrampByType(history, 2);
        int year = DateUtils.getYear(last);
        assertTrue(shows(history, year + "年 " + DateUtils.getMonth(last) + "月"));

        // Only the year wheel changes, so the expected stamp below keeps the month and uses year -
        // 1.
        tap(history, (year - 1) + "年"); // the same month a year before
        // Selecting options item 1 must be handled, which the true return shows. It is what makes
        // the chooser set the result read just after.
        assertTrue(history.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(history).getOptionsMenu().findItem(1)));
        Intent result = shadowOf(history).getResultIntent();
        assertEquals(2, result.getIntExtra("history_select_listtype", -1));
        // The expected stamp and text come from the same DateUtils helpers the page uses, so this
        // checks the handoff rather than the date arithmetic.
        long time = DateUtils.getMonthTimeStramp(year - 1, DateUtils.getMonth(last));
        assertEquals(time, result.getLongExtra("history_select_timestamp", 0));
        assertEquals(DateUtils.getTextFromTimeStramp(history, time, 2), result.getStringExtra("history_select_timetext"));
    }

    @Test
    public void periodOfTheUsersOwnHistoryIsHandedBackThroughTheirHistoryList() throws Exception {
        Activity history = chooser();
        // The user's own history appears only after it loads, so the test polls for the label
        // showing one hot appearance.
        until(() -> shows(history, "上热门1次"));
        ListView mine = (ListView) history.findViewById(R.id.lv_my_history);
        mine.getChildAt(0).performClick(); // 日榜
        // The row starts MyHistoryListActivity for a result, and the test builds that activity
        // from the recorded intent.
        Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(MyHistoryListActivity.class, open).setup().get();
        // The expected row is the moment 3 × 3,600,000 = 10,800,000 ms before now, rendered as
        // type 0, the type the list's rows use.
        String day = DateUtils.getTextFromTimeStramp(list, System.currentTimeMillis() - 3 * 3600000L, 0);
        tap(list, day);
        // Gives the list 600 ms of main-looper time so it can finish after the tap.
        idle(600);
        assertTrue(list.isFinishing());

        // The list's result is fed back to the chooser by hand, with the intent it was started by.
        // The chooser then sets it as its own result.
        shadowOf(history).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Intent result = shadowOf(history).getResultIntent();
        // The first row was type 0, and that type comes back together with the row's day text.
        assertEquals(0, result.getIntExtra("history_select_listtype", -1));
        assertEquals(day, result.getStringExtra("history_select_timetext"));
    }

    @Test
    public void guidesShowOnce() throws Exception {
        // The guide is started through the application, so the intent is read from the
        // application's shadow.
        PrivilegeManager.ShowGuideActivity(mCaller);
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivilegePraiseGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(PrivilegePraiseGuideActivity.class, guide).setup().get();
        shown.findViewById(R.id.guide_pic).performClick();
        assertTrue(shown.isFinishing());

        // A second call after the guide was shown and closed starts nothing.
        PrivilegeManager.ShowGuideActivity(mCaller);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Opens the chooser exactly as the hot page does, with the arguments passed through unchanged.
     * The 100 ms idle lets its first loads post before the test reads the screen.
     */
    private Activity chooser() {
        WeiboActivityUtils.toHistorySelectActivity(mCaller, 3, new int[]{0, 2, 5}, null, null, null);
        Intent open = shadowOf(mCaller).getNextStartedActivityForResult().intent;
        Activity history = Robolectric.buildActivity(HistorySelectActivity.class, open).setup().get();
        idle(100);
        return history;
    }
}
