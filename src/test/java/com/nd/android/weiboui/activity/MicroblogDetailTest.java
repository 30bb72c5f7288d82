/*
 * Exercises MicroblogDetailActivity under Robolectric against the stub servers and LocalStore.
 * Data is seeded through the microblog and comment services by the helpers post, comment and
 * praise, which each log in as the acting user and then log user 1 back in, so the pages are
 * viewed as user 1. Pages are opened through AppFactory component addresses or intents, views are
 * found by their exact text and clicked at their nearest clickable ancestor, and results are
 * checked both in the adapter's reply list and in the store's counts. Robolectric does not run
 * started activities or services on its own, so the tests hand results and service intents over by
 * hand.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.adapter.PraiseUserListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.social.playingreward.RewardComponent;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The microblog detail page over the data library stand-ins' local store, whose seed holds user 5's
 * poll ("poll") and post with a part hidden from those who don't follow user 5 ("secret").
 */
@RunWith(RobolectricTestRunner.class)
public class MicroblogDetailTest {

    /**
     * Application whose shadow records the services the page starts.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Servers first, then user 1's login; idle(100) lets the queued start-up work run.
        StubServer.startAll();
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        StubServer.stopAll();
    }

    @Test
    public void aCommentWrittenShowsFirstInTheCommentsTabAndRaisesTheCount() throws Exception {
        // User 2 posts and user 3 comments, so the page opens with one comment that user 1 did not
        // write.
        String id = post(2, "明天考试");
        comment(3, id, "加油");
        // Opened from the feed card, the way a user reaches it.
        MicroblogDetailActivity detail = fromFeed("明天考试");
        until(() -> comments(detail).size() == 1);

        click(find(detail.findViewById(R.id.llFooter), "1")); // the footer's comment item, with its count
        // Peeked before the editor sends, so the request's intent is still at hand to route the
        // result back.
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        Activity editor = Screens.showStarted();
        assertTrue(editor instanceof MicroblogCommentActivity);
        ((EditText) editor.findViewById(R.id.etComment)).setText("一起加油");
        // Sending finishes the editor and sets its result; the comment is shown in the page before
        // it is stored.
        editor.findViewById(R.id.btSend).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result code and intent are delivered to the page here, which puts the new
        // comment at the top of its list.
        shadowOf(detail).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("一起加油", comments(detail).get(0).getContent());

        // The send also started PostTweetService; the service is built and started by hand with
        // that intent so the comment is actually posted.
        Intent send = shadowOf(mApp).getNextStartedService();
        Robolectric.buildService(PostTweetService.class, send).create().startCommand(0, 1);
        // A positive cmtId shows the listed entry now stands for the stored comment, and the tab
        // label counts both comments.
        until(() -> comments(detail).get(0).getCmtId() > 0 && Screens.texts(detail).contains("评论 2"));
        assertEquals("一起加油", comments(detail).get(0).getContent());
        // One seeded comment plus the new one.
        assertEquals(2, LocalStore.get().count("COMMENT", id));
    }

    @Test
    public void aCommentWrittenOnThePraiseTabIsListedOnceWhenTheReloadAlreadyHasIt() throws Exception {
        String id = post(2, "明天考试");
        // Opened straight by intent rather than by address, with the praise-list flag.
        Intent fromPraise = new Intent(mApp, MicroblogDetailActivity.class).putExtra("tweet_id", id)
                .putExtra("from_msg_praise_list", true); // opens on the praise tab, the comments not loaded
        MicroblogDetailActivity detail = Robolectric.buildActivity(MicroblogDetailActivity.class, fromPraise).setup().get();
        // The praise tab's label shows once the page has loaded.
        until(() -> Screens.texts(detail).contains("赞 0"));
        click(find(detail.findViewById(R.id.llFooter), "评论")); // the footer's comment item
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        Activity editor = Screens.showStarted();
        ((EditText) editor.findViewById(R.id.etComment)).setText("一起加油");
        editor.findViewById(R.id.btSend).performClick();

        // the comment is stored before the page has its result, so the comments tab's reload holds it
        Robolectric.buildService(PostTweetService.class, shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        // Polls up to 100 times at 20 ms, about two seconds, until the store holds the comment, so
        // the comments tab's reload is sure to include it.
        for (int i = 0; i < 100 && LocalStore.get().count("COMMENT", id) == 0; i++) {
            Thread.sleep(20);
        }
        // The result now adds the same comment that the reload also brings, the case where a
        // second copy could appear.
        shadowOf(detail).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The fixed sleep and the later idle give the reload and the result's insert time to both
        // finish, so a second copy would already be listed when checked.
        Thread.sleep(500);
        until(() -> Screens.texts(detail).contains("评论 1"));
        idle(1000);
        // Exactly one entry: the comment is listed once.
        assertEquals(List.of("一起加油"), contents(detail));
    }

    @Test
    public void deletingTheUsersCommentRemovesIt() throws Exception {
        String id = post(2, "明天考试");
        // User 1 comments, so the logged-in user owns it and the delete option is offered.
        comment(1, id, "我也考");
        MicroblogDetailActivity detail = detail(id);
        until(() -> comments(detail).size() == 1 && Screens.texts(detail).contains("评论 1"));

        // Tapping the commenter's name opens the comment's menu as an AlertDialog.
        click(find(detail, "zhangsan"));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Delete is the first item; performItemClick with a null view selects position 0.
        assertEquals("删除", menu.getListView().getAdapter().getItem(0));
        menu.getListView().performItemClick(null, 0, 0);
        // Waits for the store to lose the comment, then checks both the list and the tab count.
        until(() -> LocalStore.get().count("COMMENT", id) == 0);
        assertTrue(comments(detail).isEmpty());
        assertTrue(Screens.texts(detail).contains("评论 0"));
    }

    @Test
    public void thePageIsTimedWhileItIsShown() throws Exception {
        Intent open = new Intent(mApp, MicroblogDetailActivity.class).putExtra("tweet_id", post(2, "明天考试"));
        // setup() runs create, start and resume, so the page's timed session has begun.
        ActivityController<MicroblogDetailActivity> detail = Robolectric.buildActivity(MicroblogDetailActivity.class, open).setup();
        assertEquals("begin MicroblogDetailActivity", lastSession());
        // Pausing the page ends the timed session.
        detail.pause();
        assertEquals("end MicroblogDetailActivity", lastSession());
    }

    /**
     * Walks the EventAspect log in order and keeps the last message that starts with begin or end
     * and a space; null if there is none.
     */
    private static String lastSession() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventAspect")) {
            last = item.msg.matches("(begin|end) .*") ? item.msg : last;
        }
        return last;
    }

    @Test
    public void deletingACommentBeforeThePostsCountsCameStillRemovesIt() throws Exception {
        String id = post(2, "明天考试");
        comment(1, id, "我也考");
        MicroblogDetailActivity detail = detail(id);
        until(() -> comments(detail).size() == 1 && Screens.texts(detail).contains("评论 1"));
        detail.mMicroblog.setObjectCount(null); // as before the counts come

        // The same name tap and first-item delete as in the test above.
        click(find(detail, "zhangsan"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        until(() -> LocalStore.get().count("COMMENT", id) == 0);
        assertTrue(comments(detail).isEmpty());
    }

    @Test
    public void sortingByHeatOrdersTheCommentsByTheirPraise() throws Exception {
        String id = post(2, "明天考试");
        // Comments made oldest first by users 2, 3 and 4.
        String first = comment(2, id, "一楼");
        String second = comment(3, id, "二楼");
        String third = comment(4, id, "三楼");
        // Praise gives the second comment two, the first one and the third none.
        praise(1, second);
        praise(2, second);
        praise(3, first);
        MicroblogDetailActivity detail = detail(id);
        // By time the newest comment comes first, so the order is the reverse of creation; the
        // sort row's label shows the current sort.
        until(() -> contents(detail).equals(List.of("三楼", "二楼", "一楼")) && Screens.texts(detail).contains("按时间"));

        // The label opens a popup whose hot item sorts by heat.
        click(find(detail, "按时间"));
        popup().findViewById(R.id.llByHotItem).performClick();
        // By heat: second with 2 praises, first with 1, third with 0.
        until(() -> contents(detail).equals(List.of("二楼", "一楼", "三楼")));
        assertTrue(Screens.texts(detail).contains("按热度"));
        // The unpraised third comment is last, checked by its id.
        assertEquals(third, comments(detail).get(2).getId());
    }

    @Test
    public void praiseOfACommentIsCountedAndItsPraisersListed() throws Exception {
        String id = post(2, "明天考试");
        String comment = comment(3, id, "加油");
        praise(4, comment);
        MicroblogDetailActivity detail = detail(id);
        // The count text "1" is then looked up in the list to reach the comment's praise control.
        until(() -> texts(detail.findViewById(R.id.rvList)).contains("1"));

        // User 1 praises it through the list, raising the store's count to 2 and the shown count
        // with it.
        click(find(detail.findViewById(R.id.rvList), "1"));
        until(() -> LocalStore.get().count("PRAISE", comment) == 2);
        assertTrue(texts(detail.findViewById(R.id.rvList)).contains("2"));

        // The praiser list is started directly for the comment and should list users 4 and 1.
        PraiseUserListActivity.start(detail, comment);
        Activity praisers = Screens.showStarted();
        RecyclerView users = (RecyclerView) praisers.findViewById(R.id.rveList);
        until(() -> ((PraiseUserListAdapter) users.getAdapter()).getRealItemCount() == 2);
    }

    @Test
    public void deletingThePostClosesTheDetailAndDropsItFromTheFeed() throws Exception {
        // Posted by user 1 so the post's menu offers delete.
        post(1, "今天值日");
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList");
        until(() -> Screens.texts(feed).contains("今天值日"));
        // The tap goes to the card container, which opens the detail.
        click(container(find(feed, "今天值日")));
        MicroblogDetailActivity detail = (MicroblogDetailActivity) Screens.showStarted();

        // The more menu opens a popup; its delete item asks for confirmation in a MaterialDialog.
        shadowOf(detail).clickMenuItem(R.id.menu_weibo_detail_more);
        click(find(popup(), "删除"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming closes the detail, and the feed then drops the post while keeping the seeded
        // one.
        until(detail::isFinishing);
        until(() -> !Screens.texts(feed).contains("今天值日"));
        assertTrue(Screens.texts(feed).contains("分享一篇读书笔记：《学习之道》"));
    }

    @Test
    public void aSecretPostShowsItsCoverUntilItsAuthorIsFollowed() throws Exception {
        // Seeded post by user 5 with a hidden part; user 1 does not follow user 5, so the cover
        // text shows instead.
        MicroblogDetailActivity detail = detail("secret");
        until(() -> Screens.texts(detail).contains("关注后可见隐藏内容"));
        assertFalse(Screens.texts(detail).contains("行政楼三楼"));

        // Tapping the cover asks to follow; confirming follows user 5 in the store and reveals the
        // hidden part.
        click(find(detail, "关注后可见隐藏内容"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> Screens.texts(detail).contains("行政楼三楼"));
        assertTrue(LocalStore.get().isFollowing(1, 5));
    }

    @Test
    public void aSecretPostWhoseCipherHoldsOnlyAnArticleOpensWithoutError() throws Exception {
        // User 5 writes the post so that user 1, logged back in, sees it as a non-follower.
        UCManager.getInstance().login(5);
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("下周例会地点：");
        // Visibility is limited to followers, and the cipher has an article field and nothing
        // else.
        info.setVisibility("{\"type\":\"follow\",\"condition\":\"0\",\"location\":7,\"length\":5}");
        info.setCipher("{\"article\":\"下周例会地点：行政楼三楼\"}");
        String id = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "").getId();
        UCManager.getInstance().login(1);

        MicroblogDetailActivity detail = detail(id);
        until(() -> Screens.texts(detail).contains("关注后可见隐藏内容"));
        // No toast at all means the page raised no error while reading the cipher.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llFooter).getVisibility()); // the page is shown in full
    }

    @Test
    public void aVoteInThePostsPollCounts() throws Exception {
        MicroblogDetailActivity detail = detail("poll");
        until(() -> Screens.texts(detail).contains("周末活动去哪儿？"));
        click(find(detail, "周末活动去哪儿？"));
        // Tapping the poll opens VoteDoActivity, which loads the options.
        Activity voting = Screens.showStarted();
        assertTrue(voting instanceof VoteDoActivity);
        until(() -> Screens.texts(voting).contains("爬山"));

        // Choose an option, then submit.
        click(find(voting, "爬山"));
        click(find(voting, "投票"));
        // The ballots of poll-vote are keyed by voter id, here 1.
        until(() -> LocalStore.get().ballots.get("poll-vote").containsKey(1L));
        // With one vote cast, the chosen option shows 1 at 100 percent.
        until(() -> Screens.texts(voting).contains("1  ( 100.0% )"));
        assertEquals(1, LocalStore.get().votes.get("poll-vote").getJoinNum());
    }

    @Test
    public void aRewardFromTheDetailStaysUnpaid() throws Exception {
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(mApp, RewardComponent.ID, new RewardComponent());
        AppFactory.instance().getComponent(RewardComponent.ID).onInit();
        MicroblogDetailActivity detail = detail("poll");
        String guide = mApp.getString(R.string.weibo_reward_guide_default_txt);
        until(() -> Screens.texts(detail).contains(guide));

        click(find(detail, guide));
        // The guide starts the reward panel for a result.
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        assertEquals(257, request.requestCode);
        Activity panel = Screens.showStarted();
        // The panel finishes at once with RESULT_CANCELED, with nothing paid.
        assertTrue(panel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
        // The cancelled result, delivered to the page, gives the unpaid toast and leaves the
        // reward unset or at zero times, with the guide still shown.
        shadowOf(detail).receiveResult(request.intent, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        idle(100);
        assertEquals("未支付，打赏未成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.mMicroblog.getRewardInfo() == null || detail.mMicroblog.getRewardInfo().getTimes() == 0);
        assertTrue(Screens.texts(detail).contains(guide));
    }

    /**
     * Posts as uid, logs user 1 back in and returns the new microblog's id.
     */
    private String post(long uid, String content) throws Exception {
        UCManager.getInstance().login(uid);
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        MicroblogInfo posted = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "");
        UCManager.getInstance().login(1);
        return posted.getId();
    }

    /**
     * Comments on a microblog as uid, with business type MICROBLOG, object type OBJECT and the
     * microblog as object; user 1 is logged back in and the comment id returned.
     */
    private String comment(long uid, String microblogId, String content) throws Exception {
        UCManager.getInstance().login(uid);
        CmtIrtPostComment post = new CmtIrtPostComment();
        post.setBizType("MICROBLOG");
        post.setObjectType("OBJECT");
        post.setObjectId(microblogId);
        post.setContent(content);
        CmtIrtComment comment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(post, 0, 0);
        UCManager.getInstance().login(1);
        return comment.getId();
    }

    /**
     * Praises a comment as uid with object type COMMENT, then logs user 1 back in.
     */
    private void praise(long uid, String commentId) throws Exception {
        UCManager.getInstance().login(uid);
        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setBizType("MICROBLOG");
        action.setObjectType("COMMENT");
        action.setObjectId(commentId);
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(action, 0, 0, "");
        UCManager.getInstance().login(1);
    }

    private MicroblogDetailActivity detail(String microblogId) throws Exception {
        // The component address with the microblog id as its query.
        return (MicroblogDetailActivity) open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogId);
    }

    /**
     * Opens the square list, waits for the post's text and taps its card; the page started is the
     * detail.
     */
    private MicroblogDetailActivity fromFeed(String content) throws Exception {
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList");
        until(() -> Screens.texts(feed).contains(content));
        click(container(find(feed, content)));
        return (MicroblogDetailActivity) Screens.showStarted();
    }

    /**
     * Navigates by component address and returns the activity started, after idle(100) lets it
     * load.
     */
    private Activity open(String address) throws Exception {
        AppFactory.instance().goPage(mApp, address);
        Activity page = Screens.showStarted();
        idle(100);
        return page;
    }

    /**
     * Every text under the view, in Screens.collectTexts order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Screens.collectTexts(view, texts);
        return texts;
    }

    /** The comments listed, without the sort row. */
    private static List<MicroblogCommentExt> comments(MicroblogDetailActivity detail) {
        List<MicroblogCommentExt> comments = new ArrayList<>();
        // A null reply list, before any load, gives an empty list.
        if (detail.mAdapter.mReplyList != null) {
            for (MicroblogCommentExt comment : detail.mAdapter.mReplyList) {
                // The adapter keeps the sort row in the same list as the comments, so it is
                // skipped here.
                if (!detail.mAdapter.isSortItemViewInfo(comment)) {
                    comments.add(comment);
                }
            }
        }
        return comments;
    }

    private static List<String> contents(MicroblogDetailActivity detail) {
        List<String> contents = new ArrayList<>();
        for (MicroblogCommentExt comment : comments(detail)) {
            contents.add(comment.getContent());
        }
        return contents;
    }

    private static View find(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text);
    }

    /**
     * Returns the first TextView whose whole text equals text, in the order Screens.collect
     * gathers them, or throws an AssertionError if none does.
     */
    private static View find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        Screens.collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The microblog view's card that holds the view: a tap on it opens the detail. */
    private static View container(View view) {
        View v = view;
        // Walks up the parents until the card's llContainer; the view must lie inside a card.
        while (v.getId() != R.id.llContainer) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The content of the popup window shown last. */
    @SuppressWarnings("unchecked")
    private static View popup() {
        // WindowManagerGlobal's private mViews holds the root view of each window; it is scanned
        // from the newest, and the first shown PopupDecorView, the root of a PopupWindow, is
        // returned.
        List<View> roots = (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).getClass().getName().contains("PopupDecorView") && roots.get(i).isShown()) {
                return roots.get(i);
            }
        }
        throw new AssertionError("no popup");
    }

    private static void click(View view) {
        View v = view;
        // Text views often have no listener, so the click goes to the nearest ancestor that has
        // one; idle(100) lets its effects run.
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        v.performClick();
        idle(100);
    }
}
