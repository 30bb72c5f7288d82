/*
 * Tests video-live features through the app's page addresses and through the DAOs directly. The
 * tests cover subscribing to a broadcast found by search that has not begun, the refusal to
 * subscribe to one that has begun when judged by its begin time, the paged and catalog-filtered
 * replay list, and replay playback. setUp runs Pages.start, which signs user 1 in. appointments()
 * reads back which of broadcasts 101 to 103 are subscribed, so each test can check the effect on
 * the server of what the page or the DAO did.
 */
package com.nd.sdp.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest {

    /**
     * Address prefix of the video-live component; page names and queries are appended to it.
     */
    private static final String LIVE = "cmp://com.nd.sdp.component.videolive/";

    @Before
    public void setUp() throws Exception {
        Pages.start();
    }

    private static List<Integer> appointments() {
        // Blocks on the first emission and asks only about ids 101, 102 and 103, so a subscription
        // to any other id would not show here.
        return new MyAppointBroadcastDao().getObservable(new MyAppointBroadcastReq(Arrays.asList(101, 102, 103)))
                .toBlocking().first().getItems();
    }

    @Test
    public void aBroadcastToComeFoundBySearchIsSubscribedTo() throws Exception {
        Activity search = Pages.open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search"
                + "?portal=LiveSearchPortalProvider&keyword=年度");
        // Search results load asynchronously, so the test waits until the subscribe label appears.
        Pages.until(() -> Screens.texts(search).contains("预约"));
        // The full text list is the failure message, so a failure shows what the page held.
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).containsAll(Arrays.asList("年度总结大会直播", "未开始")));
        Pages.click(search, "预约");
        Pages.toasts("预约成功");
        assertTrue(Screens.texts(search).contains("已预约"));
        // Only 102 ends up subscribed, which makes it the broadcast the search found and the
        // button acted on.
        assertEquals(Arrays.asList(102), appointments());
    }

    @Test
    public void aBegunBroadcastIsNotSubscribedToByTheServerTime() {
        // Broadcast 101's begin time is read from the server and passed as the time to judge
        // against.
        String begin = new VideoLiveBroadcastQueryDao("101").getObservable("").toBlocking().first().getBegin_time();
        try {
            // toBlocking().first() rethrows the error as a RuntimeException whose cause is the
            // DaoException, and its status code is expected to be LIVE_ERROR_CODE.
            new AppointBroadcastWithJudgeDao().getObservable("101", true, begin).toBlocking().first();
            fail("subscribed to a begun broadcast");
        } catch (RuntimeException e) {
            assertEquals(AppointBroadcastWithJudgeDao.LIVE_ERROR_CODE, ((DaoException) e.getCause()).getStatus().getCode());
        }
        // Without the time argument the call for 101 emits null instead of failing, and the next
        // line checks that nothing was subscribed.
        assertNull(new AppointBroadcastWithJudgeDao().getObservable("101", true).toBlocking().first());
        assertTrue(appointments().isEmpty());
        // Broadcast 103 is accepted and reported as subscribed, and it is then the only
        // appointment.
        assertTrue(new AppointBroadcastWithJudgeDao().getObservable("103", true).toBlocking().first().isSubscribe());
        assertEquals(Arrays.asList(103), appointments());
    }

    private static int rows(Activity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), RecyclerView.class, lists);
        // Counts the items in the adapter of the first RecyclerView found in the window.
        return lists.get(0).getAdapter().getItemCount();
    }

    @Test
    public void theReplayListFillsPageByPageAndByCatalog() throws Exception {
        Activity list = Pages.open(LIVE + "replay_list");
        Pages.until(() -> Screens.texts(list).contains("加载更多"));
        // The first page holds 10 rows; after one "load more" there are 12 and the label is gone.
        assertEquals(10, rows(list));
        Pages.click(list, "加载更多");
        Pages.until(() -> !Screens.texts(list).contains("加载更多"));
        assertEquals(12, rows(list));

        // With catalog_id=1 the list must hold exactly these four replays, in this order.
        Activity catalog = Pages.open(LIVE + "replay_list?catalog_id=1");
        Pages.showsTexts(catalog, Arrays.asList("第3期 技术分享回放", "第6期 技术分享回放", "第9期 技术分享回放",
                "第12期 技术分享回放"));
    }

    @Test
    public void aReplayPlaysThroughThePlayKitAndAnUnknownOneCloses() throws Exception {
        Activity list = Pages.open(LIVE + "replay_list");
        Pages.until(() -> Screens.texts(list).contains("第3期 技术分享回放"));
        Pages.click(list, "第3期 技术分享回放");
        Activity replay = Pages.shown();
        // The replay page shows the title and a time display of "00:00 / 00:00".
        Pages.showsTexts(replay, Arrays.asList("第3期 技术分享回放", "00:00 / 00:00"));

        // Replay id 99 is unknown: a failure toast appears and the page finishes.
        Activity unknown = Pages.open(LIVE + "replay?replay_id=99");
        Pages.toasts("加载失败");
        assertTrue(unknown.isFinishing());
    }
}
