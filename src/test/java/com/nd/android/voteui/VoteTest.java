/*
 * End-to-end tests of the vote UI module against stub servers: the all-votes list and its paging,
 * an RBAC refusal of a row tap, the user's own votes, the H5 detail page's favourite toggle, an
 * option's page and its records, and quick-reply events sent to IM. Each test opens pages by cmp
 * URL through AppFactory, builds the started activity with Robolectric and drives it. start()
 * brings up the stub servers and signs user 1 in; stop() destroys every activity opened, lifts the
 * RBAC denial and stops the servers. Asynchronous results are awaited with waitFor, which turns
 * the main looper until a condition holds or ten seconds pass.
 */
package com.nd.android.voteui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.module.detail.enity.VoteDetailPageRequest;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.module.detail.view.VoteItemDetailActivity;
import com.nd.android.voteui.module.record.RecordActivity;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * RBAC code of the list row's detail action; one test denies it and stop() lifts the denial so
     * no later test inherits it.
     */
    private static final String ROW_CODE = "com.nd.social.vote.mainlist_detail_view";

    /** A component of another module (IM): writes down the events it gets. */
    public static class Receiver extends ComponentBase {

        /**
         * Event names and params are appended together, so index i of both lists describes the
         * same delivery.
         */
        final List<String> mEvents = new ArrayList<String>();
        final List<MapScriptable> mParams = new ArrayList<MapScriptable>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        @Override
        protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
            // The event name comes from the SmcContext, not from methodName, which is "receive"
            // for both registrations in the quick-reply test.
            mEvents.add(smcContext.getEventName());
            mParams.add(param);
            // Returns no result to the sender.
            return null;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by show(), kept so stop() can tear each one down after the test.
     */
    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The servers are up before the login and before any page is opened, and are stopped last
        // in stop().
        StubServer.startAll();
        UCManager.getInstance().login(1);
        // the component's start-up work (its JS module among it) runs on the UI thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> opened : mOpened) {
            // Runs the remaining lifecycle in the order a finishing activity goes through.
            opened.pause().stop().destroy();
        }
        // Reset after every test, whichever one set it.
        RbacAspect.aspectOf().setDenied(ROW_CODE, false);
        StubServer.stopAll();
    }

    @Test
    public void allVotesFillFromTheServerPageOnAndATapOpensTheVote() throws Exception {
        Activity main = open("cmp://com.nd.social.vote/VoteMain");
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_view);
        ListView list = pull.getRefreshableView();
        // The list holds one row beyond its votes, so 1 + 20 rows means the first server page gave
        // 20 votes.
        waitFor(() -> list.getCount() == 1 + 20);
        List<String> texts = Screens.texts(main);
        // First the page title, then for each vote its title, relative time and state.
        assertEquals(Arrays.asList("投票", "第25期 优秀团队评选", "2小时前", "已结束", "第24期 食堂菜品满意度调查", "1天前", "已暂停"),
                texts.subList(0, 7));

        // A pull-up loads the next page: 5 more votes make 1 + 25 rows, and position 25 holds the
        // 25th and last vote.
        pullUp(pull);
        waitFor(() -> list.getCount() == 1 + 25);
        assertEquals("第1期 最美员工评选", ((VoteInfo) list.getItemAtPosition(25)).getTitle());
        pullUp(pull);
        // A third pull gets nothing new: the test waits for the no-more-votes toast and the count
        // stays 1 + 25.
        waitFor(() -> "没有更多投票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1 + 25, list.getCount());

        // Position 2 is the second vote, so the started detail page must ask for vote 24.
        list.performItemClick(null, 2, 2);
        // getNextStartedActivity takes the intent off the queue; show then builds the activity
        // from it.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("24", VoteDetailPageRequest.getRequest(detail.getExtras()).getVoteId());
        Activity page = show(detail);
        assertEquals(Arrays.asList("投票详情"), Screens.texts(page));
    }

    @Test
    public void aRowTapThatRbacRefusesOpensNothing() throws Exception {
        // Denied before the page is opened, so the very first tap is checked against it.
        RbacAspect.aspectOf().setDenied(ROW_CODE, true);
        Activity main = open("cmp://com.nd.social.vote/VoteMain");
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getCount() > 1);
        // Position 1 is the first vote; the refused tap starts no activity and shows the
        // permission toast.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("没有此操作的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVotesListTheUsersVotesAndNoneForAUserWhoHasNotVoted() throws Exception {
        Activity mine = open("cmp://com.nd.social.vote/MyVote");
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_view)).getRefreshableView();
        // User 1 has three votes of their own, the last at position 3.
        waitFor(() -> list.getCount() == 1 + 3);
        assertEquals("第20期 优秀团队评选", ((VoteInfo) list.getItemAtPosition(3)).getTitle());

        // User 2 is signed in with the first page still open; their page is opened afresh.
        UCManager.getInstance().login(2);
        Activity none = open("cmp://com.nd.social.vote/MyVote");
        ListView empty = ((PullToRefreshListView) none.findViewById(R.id.list_view)).getRefreshableView();
        // With no rows to wait for, the test waits until the loading dialog is gone.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One row means the extra row only and no vote; the page then shows just its title.
        assertEquals(1, empty.getCount());
        assertEquals(Arrays.asList("我的投票"), Screens.texts(none));
    }

    @Test
    public void theDetailPageShowsTheVoteTheH5PageLoadedAndTogglesItsFavourite() throws Exception {
        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=25");
        // The vote JSON is taken from the SDK, so the page receives exactly what the server holds
        // for vote 25.
        String vote = VoteSdkManager.getInstance().getVoteService().getVoteInfoJson("25");
        // Stands in for the H5 page reporting that it loaded the vote, which makes the native side
        // set up its menu.
        callPage(page, "onVoteDetailLoadSuccess", vote);
        // The collect item only shows after the load call, so the test waits for it before reading
        // the toast or icon.
        waitFor(() -> menu(page).findItem(R.id.vote_menu_collect).isVisible());
        assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
        // Vote 25 starts out not favourited, shown by the normal icon.
        assertEquals(R.drawable.general_top_icon_favorite_normal, collectIcon(page));

        // The first tap adds the favourite, the second removes it; each is checked on the icon and
        // in the favourite store.
        clickMenu(page, R.id.vote_menu_collect);
        waitFor(() -> collectIcon(page) == R.drawable.general_top_icon_favorite_suc);
        assertTrue(utils.CollectUtils.getFavoriteInfo("com.nd.social.vote", "25").isFavorite());

        clickMenu(page, R.id.vote_menu_collect);
        waitFor(() -> collectIcon(page) == R.drawable.general_top_icon_favorite_normal);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(utils.CollectUtils.getFavoriteInfo("com.nd.social.vote", "25"));
    }

    @Test
    public void anOptionTappedOnTheH5PageOpensItsPageWhoseRecordsEntryOpensTheRecords() throws Exception {
        Activity page = open("cmp://com.nd.social.vote/VoteDetail?voteId=21");
        // Builds the same payload the H5 page sends for a tap: the whole vote plus its first
        // option.
        JSONObject vote = new JSONObject(VoteSdkManager.getInstance().getVoteService().getVoteInfoJson("21"));
        JSONObject voting = new JSONObject().put("voteInfo", vote)
                .put("voteItem", vote.getJSONArray("items_info").getJSONObject(0));
        callPage(page, "onVoteDetailItemClick", voting.toString());
        // The tap starts the option's own page directly, without a wait.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoteItemDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity item = show(started);
        // option 211 stands for user 1, who is signed in: the vote records are theirs to see
        waitFor(() -> menu(item).findItem(R.id.vote_menu_record).isVisible());
        // The record entry is read again after the wait because each menu() call idles the looper
        // first.
        MenuItem record = menu(item).findItem(R.id.vote_menu_record);
        assertEquals("投票记录", record.getTitle().toString());

        // The record entry starts RecordActivity, whose only text is its title.
        clickMenu(item, R.id.vote_menu_record);
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(Arrays.asList("投票记录"), Screens.texts(show(records)));
    }

    @Test
    public void quickRepliesCarryTheServersThanksTextsToIm() throws Exception {
        // Stands in for IM under a test id, so the vote module's events can be inspected.
        Receiver im = new Receiver();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(mContext, "com.nd.test.im", im);
        // Both events go to the same Receiver, which records which event arrived through
        // receiveEvent.
        AppFactory.instance().registerEvent(mContext, "event_quick_reply", "com.nd.test.im", "receive", true);
        AppFactory.instance().registerEvent(mContext, "voteGoToChatPage", "com.nd.test.im", "receive", true);

        MapScriptable<String, Object> acknowledged = new MapScriptable<>();
        acknowledged.put("uid", "2");
        // The vote module's acknowledge event for user 2 should lead to exactly one quick-reply
        // event to IM.
        AppFactory.instance().triggerEvent(mContext, "com.nd.social.vote/im_vote_acknowledge", acknowledged);
        waitFor(() -> im.mEvents.size() == 1);
        assertEquals("event_quick_reply", im.mEvents.get(0));
        // The same two thanks texts are expected in both events below.
        String[] texts = {"谢谢你的投票", "感谢支持，我会继续努力！"};
        assertArrayEquals(texts, (String[]) im.mParams.get(0).get("quick_replies"));
        // The quick reply is addressed to the uid given in the acknowledge event.
        assertEquals("2", im.mParams.get(0).get("receiver_uid"));
        assertEquals(1, im.mParams.get(0).get("conv_type"));

        // Opening the voteChat page with id 3 sends voteGoToChatPage carrying that id and the same
        // texts under system.
        AppFactory.instance().goPage(mContext, "cmp://com.nd.social.vote/voteChat?id=3");
        waitFor(() -> im.mEvents.size() == 2);
        assertEquals("voteGoToChatPage", im.mEvents.get(1));
        assertEquals("3", im.mParams.get(1).get("id"));
        assertArrayEquals(texts, (String[]) im.mParams.get(1).get("system"));
    }

    private Activity open(String url) throws Exception {
        // goPage only posts the start; idling the main looper lets it reach the application before
        // the intent is read.
        AppFactory.instance().goPage(mContext, url);
        shadowOf(Looper.getMainLooper()).idle();
        // If goPage started nothing, the intent is null and show fails on it.
        return show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the started class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    /** Calls the vote module as the H5 page does, through the page's bridge. */
    private static void callPage(Activity page, String method, String json) throws Exception {
        List<WebView> views = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), WebView.class, views);
        WebContainerDelegate.JsBridge bridge = (WebContainerDelegate.JsBridge) shadowOf(views.get(0))
                .getJavascriptInterface(WebContainerDelegate.BRIDGE_NAME);
        bridge.invoke("com.nd.social.vote", method, json, null);
    }

    /** The page's toolbar menu, as the toolbar shows it. */
    private static Menu menu(Activity activity) {
        // Idles first so any pending menu change is applied before the menu is read; clickMenu and
        // collectIcon get this too.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void clickMenu(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
    }

    private static int collectIcon(Activity page) {
        MenuItem item = menu(page).findItem(R.id.vote_menu_collect);
        // 0 when there is no icon; otherwise the drawable resource the icon was made from,
        // compared with the favourite drawables.
        return item.getIcon() == null ? 0 : shadowOf(item.getIcon()).getCreatedFromResId();
    }

    /** Drags the list up from its end, as a user does to load more. */
    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Scrolls to the last row and lets the list settle for 100 ms, so the drag starts at the
        // list's end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Touches are at x 10 and y = bottom minus the step's offset: with a 500 px list, bottom
        // is 490 and the finger goes down at 490, moves to 390, then to 10 and lifts at 10.
        float bottom = list.getHeight() - 10;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, (int) bottom - 10}, {MotionEvent.ACTION_UP, (int) bottom - 10}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, bottom - step[1], 0));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline: each round fails if time is up, advances the main looper 50 ms,
        // then sleeps 20 ms before checking again.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
