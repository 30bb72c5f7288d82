/*
 * Opens user 1's relation page by address and checks its following list, its select mode and its
 * empty view. Follows and unfollows are made through the component's synchronous events rather
 * than the screen. The test then reloads the list through the page's RelationshipFragment, located
 * by fragment(). Select mode is reached by starting the page for a result from another relation
 * page and building the recorded intent into an activity.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The relation page (weiboRelationPage) of user 1, who follows users 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class WeiboRelationTest {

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
    public void followThenUnfollowByTheComponentsEventsShowsInTheFollowingList() throws Exception {
        // With type=0 the page shows whom the user follows, checked through the two followed users
        // and the heading.
        Activity page = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=1&type=0");
        until(() -> shows(page, "lisi") && shows(page, "wangwu"));
        assertTrue(shows(page, "我的关注"));

        // Following uid 4 answers true, and after a refresh the new entry must appear.
        assertEquals(true, event("com.nd.social.weibo/follow", 4L).get("result"));
        refresh(page);
        until(() -> shows(page, "zhaoliu"));

        assertEquals(true, event("com.nd.social.weibo/unFollow", 4L).get("result"));
        // A repeated unfollow of the same uid answers false.
        assertEquals(false, event("com.nd.social.weibo/unFollow", 4L).get("result")); // no longer followed
        refresh(page);
        until(() -> !shows(page, "zhaoliu"));
        assertTrue(shows(page, "lisi"));
    }

    @Test
    public void selectModeHandsTheChosenUserBackToTheCaller() throws Exception {
        // This page only serves as the activity context for goPageForResult, so its shadow records
        // the select-mode start.
        final Activity caller = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=1&type=1");
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.weibo/weiboRelationPage?uid=1&type=0"),
                new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 7;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return caller;
                    }
                });
        Intent select = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Starting for a result is what sets IS_SELECT_MODE on the started intent.
        assertTrue(select.getBooleanExtra("IS_SELECT_MODE", false));
        Activity chooser = Robolectric.buildActivity(RelationshipActivity.class, select).setup().get();
        // In select mode a tap on a row finishes the page with RESULT_OK and the row's uid as a
        // String, "2" for the row tapped here.
        tap(chooser, "lisi");
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("2", shadowOf(chooser).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void reachingTheEndOfAListLeftEmptyByAFailedLoadKeepsTheEmptyView() throws Exception {
        // With no active network the load fails and the list stays empty, which shows the noData
        // view.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity page = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=1&type=0");
        until(() -> page.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        // Calling onLastItemVisible directly acts as scrolling to the end. The empty view must
        // stay visible after it.
        fragment(page).onLastItemVisible();
        idle(100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.noData).getVisibility());
    }

    /**
     * triggerEventSync returns one answer per handler. Exactly one is required, and its map is
     * returned for the caller to read "result".
     */
    private static MapScriptable event(String event, long uid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("uid", uid);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), event, param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    /**
     * onRefresh is called with a null view, then 100 ms of looper time lets the reload post its
     * results.
     */
    private static void refresh(Activity page) {
        fragment(page).onRefresh(null);
        idle(100);
    }

    /**
     * The page must be a FragmentActivity, or the cast throws. The fragment is the one in
     * ll_relationship_container.
     */
    private static RelationshipFragment fragment(Activity page) {
        return (RelationshipFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.ll_relationship_container);
    }
}
