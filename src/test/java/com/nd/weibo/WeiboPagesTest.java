package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.BestSignActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weibo pages besides the feed (hot, topics, group, mood, best posts, folds, the personal page),
 * each showing what the local store holds for it. The store starts with a post each of users 2
 * ("今天天气不错…#运动#") and 3 ("分享一篇读书笔记…"), whom user 1 follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboPagesTest {

    private static final String SEED2 = "今天天气不错，去操场跑了五公里 #运动#";
    private static final String SEED3 = "分享一篇读书笔记：《学习之道》";

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        // The flag is reset here rather than in the fold test, so it is off again even when that
        // test fails.
        WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;
        StubServer.stopAll();
    }

    @Test
    public void hotPageListsThePeriodsPostsByHeat() throws Exception {
        // One post gets two comments and the other one praise, and the week list must then put
        // discussed ahead of praised.
        String discussed = post("期末复习计划", null);
        String praised = post("周末去爬山", null);
        comment(discussed);
        comment(discussed);
        CmtIrtPostInterAction praise = new CmtIrtPostInterAction();
        praise.setBizType("MICROBLOG");
        praise.setObjectType("OBJECT");
        praise.setObjectId(praised);
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise, 0, 0, "");

        Activity page = open("cmp://com.nd.social.weibo/weiboHotPage?hotType=1");
        assertTrue(page instanceof HotWeiboActivity);
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // The address must open the pager on the page titled 周榜.
        assertEquals("周榜", String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        BaseMicroblogListFragment week = shownList(page);
        // the seeds have no heat but user 1's older post, which is this week's or not by the clock
        until(() -> withoutSeed(contents(week)).size() == 2);
        assertEquals(Arrays.asList("期末复习计划", "周末去爬山"), withoutSeed(contents(week)));
    }

    @Test
    public void topicPartitionListsTheTopicsAndATopicItsPosts() throws Exception {
        post("篮球赛赢了 #运动#", null);
        post("新书推荐 #读书#", null);
        Activity page = open("cmp://com.nd.social.weibo/weiboTopicsPartition");
        assertTrue(page instanceof MicroblogTopicPartitionActivity);
        until(() -> Screens.texts(page).contains("#读书#"));
        // #运动# is named by two posts, 篮球赛赢了 and the seeded post of user 2, and #读书# by one, so
        // #运动# comes first after the title 话题专区.
        assertEquals(Arrays.asList("话题专区", "#运动#", "#读书#"), Screens.texts(page)); // most named first

        // Tapping the topic starts the topic list activity, which showStarted then creates.
        click(find(page, "#运动#"));
        Activity topic = Screens.showStarted();
        assertTrue(topic instanceof MicroblogTopicListActivity);
        BaseMicroblogListFragment list = list(topic);
        until(() -> contents(list).size() == 2);
        // The topic list holds the new post first, then user 2's seeded post with the same topic.
        assertEquals(Arrays.asList("篮球赛赢了 #运动#", SEED2), contents(list));
        assertTrue(Screens.texts(topic).contains("#运动#"));
    }

    @Test
    public void groupPageListsTheGroupsPosts() throws Exception {
        // The posts are placed in scopes g1 and g2; the g1 page must list only its own post and
        // show the title 一班.
        post("一班的班会记录", "g1");
        post("二班的班会记录", "g2");
        Activity page = open("cmp://com.nd.social.weibo/groupWeiboList?gid=g1&page_title=%E4%B8%80%E7%8F%AD");
        assertTrue(page instanceof MicroblogGroupListActivity);
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 1);
        assertEquals("一班的班会记录", contents(list).get(0));
        assertTrue(Screens.texts(page).contains("一班"));
    }

    @Test
    public void moodPageListsTheUsersPostsOfTheDayWithTheirVisibility() throws Exception {
        String id = post("今天心情不错", null);
        post("晚上看电影", null);
        // visible_ids names only the first post, so only that item is eye-checked. Of the two new
        // posts the later one, 晚上看电影, comes first, which puts 今天心情不错 at index 1.
        Activity page = open("cmp://com.nd.social.weibo/weiboMood?weibo_key_target_day_in_mill=0&visible_ids=" + id);
        assertTrue(page instanceof MicroblogMoodActivity);
        BaseMicroblogListFragment list = list(page);
        // user 1's own of today (its older seeded post too, by the clock): not the followed users'
        until(() -> withoutSeed(contents(list)).size() == 2);
        List<MicroblogInfoExt> shown = list.getAdapter().getMicroblogData();
        assertEquals("今天心情不错", shown.get(1).getContent());
        assertTrue(shown.get(1).isEyeChecked());
        assertTrue(!shown.get(0).isEyeChecked());

        // A fixed idle replaces until here because the expected state is an empty list, which
        // holds before any load as well.
        Activity pastDay = open("cmp://com.nd.social.weibo/weiboMood?weibo_key_target_day_in_mill=1000000000000");
        idle(1000);
        assertTrue(contents(list(pastDay)).isEmpty()); // a day the user posted nothing
    }

    @Test
    public void chosenBestPostIsMarkedAndListedAmongMyBestOfTheWeek() throws Exception {
        String id = post("本周学习总结", null);
        Activity page = open("cmp://com.nd.social.weibo/bestSign?scope_type=0&scope_id=0&start_time=0"
                + "&end_time=9999999999999&sign_best_type=0&min_count=1&max_count=1&page_title=%E9%80%89%E6%8B%A9");
        assertTrue(page instanceof MicroblogBestSignActivity);
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 2); // with the seeded older post of user 1
        // The post is chosen by its 设为精华 text, then confirmed with options menu item 1 and the
        // dialog's positive button, after which the page must finish.
        click(find(page, "设为精华"));
        shadowOf(page).clickMenuItem(1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        until(page::isFinishing);
        MicroblogInfo marked = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(id, 0, 0, "");
        // The post's stored week period must equal, as a string, LocalStore.periodStart of its
        // creation time.
        assertEquals(String.valueOf(LocalStore.periodStart(marked.getCreatedAt().getTime(), 1, false)),
                marked.getBestPeriod().get("week"));

        // The best list is started from the finished page; the week list shown in its pager must
        // hold two items.
        BestSignActivity.start(page, "0", "0", 2);
        Activity best = Screens.showStarted();
        idle(100);
        BaseMicroblogListFragment weekBest = shownList(best);
        until(() -> contents(weekBest).size() == 2);
        assertEquals(Arrays.asList(null, "本周学习总结"), contents(weekBest)); // under the week's header
    }

    @Test
    public void foldItemOpensTheUsersFoldedPosts() throws Exception {
        WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = true;
        UCManager.getInstance().login(2);
        // User 2 makes three posts in a row. The feed then shows 晨跑第3天, then a fold item with null
        // content reading 还有2条动态, then the other posts.
        for (int i = 1; i <= 3; i++) {
            post("晨跑第" + i + "天", null);
        }
        UCManager.getInstance().login(1);
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList");
        until(() -> Screens.texts(feed).contains("还有2条动态")); // the run's first is shown, then its fold
        assertEquals(Arrays.asList("晨跑第3天", null, SEED3, SEED2, "周末一起去爬山吗？"), contents(list(feed)));

        click(find(feed, "还有2条动态"));
        Activity fold = Screens.showStarted();
        assertTrue(fold instanceof MicroblogFoldActivity);
        BaseMicroblogListFragment list = list(fold);
        until(() -> contents(list).size() == 2);
        // The fold page lists the two posts the fold hid, newest first.
        assertEquals(Arrays.asList("晨跑第2天", "晨跑第1天"), contents(list));
    }

    @Test
    public void personalPageShowsTheUsersCountsAndOwnPosts() throws Exception {
        // User 2's page must show one follower, 关注 0 and 取消关注, because user 1 follows user 2, and
        // must list user 2's single post.
        Activity page = open("cmp://com.nd.social.weibo/weiboHomePage?uid=2");
        assertTrue(page instanceof MicroblogHomePageActivity);
        BaseMicroblogListFragment list = list(page);
        until(() -> Screens.texts(page).contains("粉丝 1") && contents(list).size() == 1);
        assertEquals(SEED2, contents(list).get(0));
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("lisi", "取消关注", "关注 0")));

        // As a tab embeds it (getPage), the uid comes as text.
        PageUri uri = new PageUri("cmp://com.nd.social.weibo/weiboHomePage?uid=3");
        // The activity is built from the intent of the page that getPage resolves, rather than
        // through goPage.
        Activity tab = Robolectric.buildActivity(MicroblogHomePageActivity.class,
                AppFactory.instance().getPage(mApp, uri).toIntent(mApp, uri)).setup().get();
        BaseMicroblogListFragment tabList = list(tab);
        until(() -> contents(tabList).size() == 1);
        assertEquals(SEED3, contents(tabList).get(0));
    }

    @Test
    public void followFromThePersonalPageChangesTheFollowerCount() throws Exception {
        // User 1 does not follow user 4: following raises 粉丝 to 1 and the store records it, and
        // unfollowing takes both back.
        Activity page = open("cmp://com.nd.social.weibo/weiboHomePage?uid=4");
        until(() -> Screens.texts(page).contains("关注TA"));
        assertTrue(Screens.texts(page).contains("粉丝 0"));

        click(find(page, "关注TA"));
        until(() -> Screens.texts(page).contains("粉丝 1"));
        assertTrue(LocalStore.get().isFollowing(1, 4));

        click(find(page, "取消关注"));
        until(() -> Screens.texts(page).contains("粉丝 0"));
        assertTrue(!LocalStore.get().isFollowing(1, 4));
    }

    @Test
    public void followingAnotherUserDoesNotCountTheFollowedUserOfAnOpenPersonalPageAgain() throws Exception {
        // User 2's page stays open while user 1 follows user 4 on another page, and user 2's
        // follower count must stay at 1.
        Activity followed = open("cmp://com.nd.social.weibo/weiboHomePage?uid=2");
        until(() -> Screens.texts(followed).containsAll(Arrays.asList("粉丝 1", "取消关注")));

        Activity other = open("cmp://com.nd.social.weibo/weiboHomePage?uid=4");
        until(() -> Screens.texts(other).contains("关注TA"));
        click(find(other, "关注TA"));
        until(() -> Screens.texts(other).contains("粉丝 1"));
        idle(100);
        // The first page's view is read directly, since that page is no longer the activity on
        // top.
        assertEquals("粉丝 1", ((TextView) followed.findViewById(R.id.tvFollower)).getText().toString());
    }

    /** User 1's post, in the group's scope when one is named; its id. */
    private static String post(String content, String group) throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        info.setScopeType("0");
        info.setScopeId(group == null ? "0" : group);
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "").getId();
    }

    /**
     * Adds one comment, 加油, on the post as the signed-in user; the hot test calls this twice for
     * one post.
     */
    private static void comment(String id) throws Exception {
        CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setBizType("MICROBLOG");
        comment.setObjectType("OBJECT");
        comment.setObjectId(id);
        comment.setContent("加油");
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, 0, 0);
    }

    /**
     * goPage records the started intent, showStarted creates the last started activity, and idle
     * lets it begin loading.
     */
    private Activity open(String address) throws Exception {
        AppFactory.instance().goPage(mApp, address);
        Activity page = Screens.showStarted();
        idle(100);
        return page;
    }

    private static BaseMicroblogListFragment list(Activity page) {
        return (BaseMicroblogListFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.flContainer);
    }

    /** The list of the pager's shown page (the pager of the page or of its fragment). */
    private static BaseMicroblogListFragment shownList(Activity page) {
        // The adapter is asked for the fragment at the current index, and the cast expects a list
        // fragment.
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        Fragment item = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (BaseMicroblogListFragment) item;
    }

    private static List<String> contents(BaseMicroblogListFragment list) {
        List<String> contents = new ArrayList<>();
        List<MicroblogInfoExt> data = list.getAdapter().getMicroblogData();
        for (int i = 0; data != null && i < data.size(); i++) {
            contents.add(data.get(i).getContent());
        }
        return contents;
    }

    private static View find(Activity page, String text) {
        List<TextView> views = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps the view, its clickable parent, or the list row it stands in. */
    private static void click(View view) {
        // Walks up the parents, and the first parent with a click listener is clicked. A view
        // sitting directly in a ListView is clicked as that list's item, at its position and with
        // its item id.
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof ListView) {
                ListView list = (ListView) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The texts without user 1's seeded older post, which a list of today or this week may hold. */
    private static List<String> withoutSeed(List<String> contents) {
        List<String> rest = new ArrayList<>(contents);
        // remove(Object) drops only the first equal entry, and a list without that post is left
        // unchanged.
        rest.remove("周末一起去爬山吗？");
        return rest;
    }
}
