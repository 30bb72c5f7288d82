/*
 * Opens user 1's message box by its page address and checks that the seeded comment and praise
 * appear under their tabs, while no unread count is shown.
 */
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
    public void boxListsTheCommentsAndThePraiseOfTheUsersPosts() throws Exception {
        Activity box = open("cmp://com.nd.social.weibo/weiboMessageBoxPage");
        assertTrue(box instanceof MicroblogMsgCenterActivity);
        // One second of looper time lets any unread count appear before the negative check.
        // Without it, the check could pass only because nothing had loaded yet.
        idle(1000);
        assertFalse(shows(box, "评论 1")); // the page hands in no unread counts

        // Each tab loads its list after the tap, and the list arrives later, so until polls for
        // the expected text.
        tap(box, "评论");
        until(() -> shows(box, "@zhangsan 好啊，算我一个"));
        assertTrue(shows(box, "评论zhangsan的动态：周末一起去爬山吗？"));
        // Switching to the praise tab loads a separate list, again polled for.
        tap(box, "赞");
        until(() -> shows(box, "赞了你的动态"));
    }
}
