/*
 * Drives the weibo component through AppFactory events and checks its answers in three ways:
 * events it triggers back are captured with record, local broadcasts are gathered by receive, and
 * triggerEventSync returns the answering array directly. Every test runs against started stub
 * servers with user 1 logged in, and the servers are stopped after each test. Asynchronous events
 * are followed by until or idle before any assertion, since their answers come later.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.open;
import static com.nd.android.weiboui.WeiboScreens.record;
import static com.nd.android.weiboui.WeiboScreens.shows;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The events that the weibo component (com.nd.social.weibo) registers and answers. */
@RunWith(RobolectricTestRunner.class)
public class WeiboComponentEventsTest {

    /**
     * Application context from Robolectric, the sender of every event triggered here.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The login follows the server start, and idle(100) lets work queued by both run before a
        // test begins.
        StubServer.startAll();
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        // Each test starts the servers anew in start(), so they are stopped here after every test.
        StubServer.stopAll();
    }

    @Test
    public void postsOfADayAreAnsweredWithThePushedList() throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("今天的心情不错");
        // Posted as user 1, so the day's list holds a post of the logged-in user beside the seeded
        // posts of others.
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "");
        // The recorder is registered before the ask is sent, so no push can arrive unrecorded.
        List<MapScriptable> pushed = record("weibo_event_push_mic_list");

        MapScriptable<String, Object> ask = new MapScriptable<>();
        ask.put("weibo_key_mic_num", 10);
        ask.put("weibo_key_target_day_in_mill", System.currentTimeMillis());
        // triggerEvent returns before the answer; the list comes back as one or more
        // weibo_event_push_mic_list events, which until waits for.
        AppFactory.instance().triggerEvent(mApp, "weibo_event_get_mic_in_day", ask);
        until(() -> !pushed.isEmpty());
        // The last push is read because the list is pushed again once the counts are added, and
        // the first push may lack them.
        String posts = (String) pushed.get(pushed.size() - 1).get("weibo_key_mic_array_json");
        assertTrue(posts.contains("今天的心情不错"));
        assertTrue(posts.contains("bizType\\\":\\\"MICROBLOG")); // the second push carries the counts
        assertFalse(posts.contains("分享一篇读书笔记")); // the user's own posts only
        // The day asked is echoed back unchanged in the first push.
        assertEquals(ask.get("weibo_key_target_day_in_mill"), pushed.get(0).get("weibo_key_target_day_in_mill"));
    }

    @Test
    public void aCancelOfAPraiseThatTheServerNoLongerHoldsIsToldAsDone() throws Exception {
        // Recorded before the task starts, since the task answers asynchronously.
        List<MapScriptable> told = record("microblog_cancelPraise_microblog");
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("考完了");
        MicroblogInfoExt post = new MicroblogInfoExt();
        post.setId(MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "").getId());
        post.setObjectCount(new CmtIrtObjectCounter()); // cancelled here, after another device cancelled it
        // LikeAsyncTask with ACTION_UNLIKE sends the cancel for the post; the test passes once
        // exactly one cancelPraise event is recorded.
        WbAsyncTask.executeOnExecutor(new LikeAsyncTask(post, LikeAsyncTask.ACTION_UNLIKE, mApp, new ViewConfig()));
        until(() -> told.size() == 1);
    }

    @Test
    public void newestMicroblogIdIsTheOneTheMainListLastShowed() throws Exception {
        // With no list shown yet, the max data answer is an empty string.
        assertEquals("", maxData());
        Activity main = open("cmp://com.nd.social.weibo/weiboSquareList");
        // Opening the square list and waiting for the seeded post to show lets the list register
        // its newest id.
        until(() -> shows(main, "分享一篇读书笔记：《学习之道》"));
        assertEquals("3", maxData()); // user 3's post, the newest of the seed
    }

    @Test
    public void badgePushAvatarAndLanguageEventsReachTheirHandlers() throws Exception {
        List<MapScriptable> badges = record("handler_badget_change_event");
        MapScriptable<String, Object> entrance = new MapScriptable<>();
        entrance.put("unread_message", "2");
        // The count arrives first as the string "2" and then as the number 0; each sync trigger is
        // handled before it returns, so two badge events are recorded in order: shown, then
        // hidden.
        AppFactory.instance().triggerEventSync(mApp, "weibo_tab_badge_change", entrance);
        entrance.put("unread_message", 0);
        AppFactory.instance().triggerEventSync(mApp, "weibo_tab_badge_change", entrance);
        assertEquals(2, badges.size());
        assertTrue(visible(badges.get(0)));
        assertFalse(visible(badges.get(1)));

        // The receiver is registered before any event, so all five tags land in told in arrival
        // order.
        List<String> told = receive("com.nd.android.weibo.wb_push_unread_msg", "com.nd.android.weiboui.changeAvatar");
        AppFactory.instance().triggerEventSync(mApp, "uc_on_change_avatar_success", null);
        push("MICROBLOG", "at_users");
        push("MICROBLOG", "root_users"); // a microblog push to its author counts as a comment
        push("MICROBLOG_COMMENT", "at_users");
        push("MICROBLOG_PRAISE", "root_users");
        // The pushes go through asynchronous triggerEvent, so idle lets them be handled before the
        // order is checked.
        idle(100);
        // Each category and user_type pair maps to one tag: MICROBLOG with at_users gives
        // at_object and with root_users comment, MICROBLOG_COMMENT with at_users gives at_comment,
        // and MICROBLOG_PRAISE with root_users gives praise.
        assertEquals(Arrays.asList("avatar", "at_object", "comment", "at_comment", "praise"), told);

        // Cleared first so that only a reread of the settings by the language event can set it
        // back to true.
        WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE = false;
        AppFactory.instance().triggerEventSync(mApp, "event_app_language_changed", null);
        assertTrue(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE); // the settings read again
    }

    @Test
    public void cacheInfoReportsTheImageCacheDirOnce() throws Exception {
        // The single handler's answer is at index 0; its cache_info is a JSONArray of entries,
        // each with a type and a paths array.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(mApp, "event_appsetting_get_cache_info", null);
        JSONArray info = (JSONArray) answers[0].get("cache_info");
        assertEquals(1, info.length());
        assertEquals(2, info.getJSONObject(0).getInt("type"));
        // The entry's one path must equal the image cache directory from GlobalSetting.
        assertEquals(GlobalSetting.getCacheImageFilePath().toString(),
                info.getJSONObject(0).getJSONArray("paths").getString(0));
    }

    /**
     * Asks synchronously and reads max_data from the first answer; an empty answer array throws.
     */
    private String maxData() {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(mApp, "microblog_get_max_data", null);
        return (String) answers[0].get("max_data");
    }

    /**
     * The badge param object keeps its visibility in a private mIsVisible field, read here by
     * reflection.
     */
    private static boolean visible(MapScriptable badge) {
        return ReflectionHelpers.getField(badge.get("key_handler_badget_change_event_param"), "mIsVisible");
    }

    /**
     * Builds the push content as a JSON string by concatenation with no escaping, so category and
     * userType must hold no quotes or backslashes.
     */
    private void push(String category, String userType) {
        MapScriptable<String, Object> push = new MapScriptable<>();
        push.put("content", "{\"category\":\"" + category + "\",\"user_type\":\"" + userType + "\"}");
        AppFactory.instance().triggerEvent(mApp, "weibo_event_push_notification", push);
    }

    /** The unread tags pushed, and "avatar" for each avatar change, in order. */
    private List<String> receive(String... actions) {
        // Returned at once and filled later, on each broadcast, so callers read it only after the
        // events have been dispatched.
        final List<String> told = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unread pushes carry their tag in the pushunread extra; an intent without it, the
                // avatar change, is recorded as avatar.
                told.add(intent.hasExtra("pushunread") ? intent.getStringExtra("pushunread") : "avatar");
            }
        }, filter);
        return told;
    }
}
