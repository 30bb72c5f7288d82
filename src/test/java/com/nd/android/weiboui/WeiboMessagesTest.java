package com.nd.android.weiboui;

import android.app.Activity;

import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.open;
import static com.nd.android.weiboui.WeiboScreens.shows;
import static com.nd.android.weiboui.WeiboScreens.tap;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message box (weiboMessageBoxPage) of user 1, whose post the store's seed has user 2 comment
 * on (mentioning user 1) and user 3 praise.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboMessagesTest {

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
    public void commentOnMyPostShowsInTheCommentsTabWithABadgeThatClearsWhenRead() throws Exception {
        Activity box = open("cmp://com.nd.social.weibo/weiboMessageBoxPage");
        assertTrue(box instanceof MicroblogMsgCenterActivity);
        assertTrue(shows(box, "评论 1"));
        assertTrue(shows(box, "赞 1"));

        tap(box, "评论 1");
        until(() -> shows(box, "@zhangsan 好啊，算我一个"));
        idle(1000);
        assertTrue(shows(box, "评论"));
        assertFalse(shows(box, "评论 1"));
        assertTrue(shows(box, "赞 1"));

        box.finish();
        Activity again = open("cmp://com.nd.social.weibo/weiboMessageBoxPage");
        assertFalse(shows(again, "评论 1")); // read on the server too
        assertTrue(shows(again, "赞 1"));
    }

    @Test
    public void atMeTabOpensOnTheCommentsThatMentionTheUserAndClearsItsBadge() throws Exception {
        Activity box = open("cmp://com.nd.social.weibo/weiboMessageBoxPage");
        until(() -> shows(box, "@zhangsan 好啊，算我一个"));
        assertTrue(shows(box, "评论zhangsan的动态：周末一起去爬山吗？"));
        idle(1000);
        assertTrue(shows(box, "@我的"));
        assertFalse(shows(box, "@我的 1"));
    }
}
