/*
 * Opens the aggregated search with the weibo portal and a keyword. It checks that the matching
 * post and its author show while a post without the word does not, and that tapping the hit starts
 * MicroblogDetailActivity with that post's id.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import static org.robolectric.Shadows.shadowOf;

/** The weibo search source (social_weibo) in the aggregated search's weibo_portal. */
@RunWith(RobolectricTestRunner.class)
public class WeiboSearchTest {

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
    public void sourceFindsAPostByAWordInItAndItsHitOpensTheDetail() throws Exception {
        String text = "今天天气不错，去操场跑了五公里 #运动#";
        Activity search = open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=weibo_portal&keyword=操场");
        until(() -> shows(search, text) && shows(search, "lisi"));
        // Another post's text lacks the keyword and so must not appear.
        assertFalse(shows(search, "分享一篇读书笔记：《学习之道》"));

        tap(search, text);
        // The detail is started from the application context, so its intent is taken from the
        // application's shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MicroblogDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = null;
        // Finds the post's id in LocalStore by its exact content; if several match, the last one
        // wins. With no match id stays null, and the assert then compares against null.
        for (LocalStore.Post post : LocalStore.get().posts) {
            id = text.equals(post.info.getContent()) ? post.info.getId() : id;
        }
        assertEquals(id, detail.getStringExtra("tweet_id"));
    }
}
