/*
 * Opens the microblog list page through AppFactory addresses and checks its contents, counters,
 * menus and dialogs against what the services report. Before each test StubServer.startAll runs
 * and user 1 signs in; after each test stopAll runs. open routes an address with goPage, then
 * creates the started activity with Screens.showStarted and idles. list finds the
 * BaseMicroblogListFragment in flContainer, and contents reads its adapter's data, which until
 * polls because the lists fill only after the page opens. find and click tap a visible TextView by
 * its exact text. praises, counter and favourites read results back through the counter service
 * and the collections event.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogOpenCmpActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The microblog feed as the first page's 学友圈 tab and the scope_weibo page show it, over the
 * data library stand-ins' local store (user 1 follows users 2 and 3, who have posted once each).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboFeedTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        // Stopping after each test pairs with the startAll in the next test's set-up.
        StubServer.stopAll();
    }

    @Test
    public void feedShowsTheUsersAndFollowedPostsNewestFirstAndLoadsTheNextPage() throws Exception {
        // This adds 25 new posts by user 1 on top of the three already stored. The first page then
        // holds the 20 newest, from 第25条 down to 第6条.
        for (int i = 1; i <= 25; i++) {
            post("第" + i + "条");
        }
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        assertTrue(page instanceof MicroblogMainActivity);
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 20);
        assertEquals("第25条", contents(list).get(0));
        assertEquals("第6条", contents(list).get(19));
        assertTrue(Screens.texts(page).contains("第25条"));

        // Loading the next page appends the other 5 new posts and then the three older ones,
        // giving 20 + 5 + 3 = 28. Indices 20 to 24 then hold 第5条 to 第1条, and 25 to 27 the three
        // older posts in the order asserted.
        list.onLastItemVisible();
        until(() -> contents(list).size() == 28);
        List<String> all = contents(list);
        assertEquals("第1条", all.get(24));
        assertEquals("分享一篇读书笔记：《学习之道》", all.get(25));
        assertEquals("今天天气不错，去操场跑了五公里 #运动#", all.get(26));
        assertEquals("周末一起去爬山吗？", all.get(27));
    }

    @Test
    public void praiseFromTheListIsCountedAndShownAgainAfterARefresh() throws Exception {
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        BaseMicroblogListFragment list = list(page);
        // With no new posts, the three stored posts are all the list holds.
        until(() -> contents(list).size() == 3);
        // This is the top post's id; find returns the first match in layout order, so the 赞 tapped
        // below belongs to this post.
        String id = list.getAdapter().getMicroblogData().get(0).getId();

        click(find(page, "赞"));
        // praises asks the counter service, so this waits for the click to reach the service and
        // not only the screen.
        until(() -> praises(id) == 1);
        assertTrue(Screens.texts(page).contains("1"));

        // After the reload, the top item must come back with a praise count of 1 and marked as
        // praised.
        list.pullToRefresh(false);
        until(() -> list.getAdapter().getMicroblogData().get(0) != null
                && list.getAdapter().getMicroblogData().get(0).getObjectCount().getPraise() == 1);
        assertTrue(list.getAdapter().getMicroblogData().get(0).getObjectCount().isPraised());
        assertTrue(Screens.texts(page).contains("1"));
    }

    @Test
    public void favouriteFromTheListIsSavedThroughTheCollectionsComponent() throws Exception {
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 3);
        String id = list.getAdapter().getMicroblogData().get(0).getId();

        // As with 赞, the first 收藏 in layout order belongs to the top post.
        click(find(page, "收藏"));
        // favourites asks the collections component for this post's source id, so this waits until
        // the favourite is stored there.
        until(() -> favourites(id) == 1);
        MicroblogInfoExt shown = list.getAdapter().getMicroblogData().get(0);
        // told back through the component's KV provider: marked at once, its id once the server answers
        until(() -> shown.getFavoriteInfo().isFavorite() && shown.getFavoriteInfo().getFavId() != 0);
    }

    @Test
    public void favouriteOfASecretPostShowingMoreImagesThanItsCipherListsIsSaved() throws Exception {
        // User 2 creates the post, then user 1 opens the feed; 4 items means the 3 stored posts
        // plus this one.
        UCManager.getInstance().login(2);
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("班级合影");
        // The post's image list names two images while the cipher's imageList names one.
        info.setImageList("cover-image,photo-2");
        info.setVisibility("{\"type\":\"follow\",\"condition\":\"0\",\"location\":4,\"length\":3}");
        info.setCipher("{\"content\":\"班级合影在操场\",\"imageList\":\"photo-1\"}");
        String id = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "").getId();
        UCManager.getInstance().login(1);
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 4);

        click(find(page, "收藏"));
        until(() -> favourites(id) == 1);
    }

    @Test
    public void shareFromTheListOffersTheShareMenuAndIsCounted() throws Exception {
        // Sharing is polled before the page opens, so the list is built while sharing is already
        // available.
        until(() -> utils.SocialShareUtils.showShareBtnAble(mApp)); // registered 3 s after the start
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 3);
        String id = list.getAdapter().getMicroblogData().get(0).getId();

        click(find(page, "分享"));
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tap must bring up an AlertDialog as the latest dialog, with 微博 as its first list
        // entry.
        assertEquals("微博", String.valueOf(menu.getListView().getAdapter().getItem(0)));
        // The share count is read back from the counter service for the tapped top post.
        until(() -> counter(id, "share").getShared() == 1);
    }

    @Test
    public void emptyFeedSaysSoAndTheLibrarysErrorIsToasted() throws Exception {
        // For user 4 the feed must come up empty once refreshing stops, and the page then shows
        // 暂无动态.
        UCManager.getInstance().login(4);
        Activity page = open("cmp://com.nd.social.weibo/weiboSquareList");
        BaseMicroblogListFragment list = list(page);
        PullToRefreshListView view = (PullToRefreshListView) list.getView().findViewById(R.id.lvContent);
        until(() -> !view.isRefreshing());
        assertTrue(list.getAdapter().isEmpty());
        assertTrue(Screens.texts(page).contains("暂无动态"));

        // A follow group that the server does not have: its list fails with MBLOG/GROUP_NOT_EXIST.
        MicroblogScope group = MicroblogScopeHelper.getFollowItem(mApp);
        // The follow scope is turned into a custom follow group with scopeId 9 and opened as its
        // own main activity, and a toast must then read 分组不存在 while its list stays empty.
        group.branch = MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW;
        group.scopeId = "9";
        group.scopeName = "同学";
        WeiboActivityUtils.toMicroblogMainActivity(page, group);
        Activity groupPage = Screens.showStarted();
        until(() -> "分组不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list(groupPage).getAdapter().isEmpty());
    }

    @Test
    public void scopeWeiboOpensTheScopesListWithTheSwitchesOfItsAddress() throws Exception {
        // The page must show 广场 and 转发 but not 分享, and its options menu must lack item 2 while
        // item 3 reads 发动态.
        Activity page = open("cmp://com.nd.social.weibo/scope_weibo?scope_type=0&scope_id=0&page_title=%E5%B9%BF%E5%9C%BA"
                + "&share=0&hotrank=0");
        assertTrue(page instanceof MicroblogOpenCmpActivity);
        BaseMicroblogListFragment list = list(page);
        until(() -> contents(list).size() == 3);
        List<String> texts = Screens.texts(page);
        assertTrue(texts.contains("广场"));
        assertTrue(texts.contains("转发"));
        assertFalse(texts.contains("分享"));
        assertEquals(null, shadowOf(page).getOptionsMenu().findItem(2));
        assertEquals("发动态", String.valueOf(shadowOf(page).getOptionsMenu().findItem(3).getTitle()));
    }

    @Test
    public void componentRegistersItsSearchSourceAndPageOfTheSquareTab() throws Exception {
        // Checks the registrations: social_weibo as a search provider and as the only provider of
        // weibo_portal, and MicroblogMainActivity as the class that getPage resolves for
        // weiboSquareList.
        assertTrue(SearchManager.INSTANCE.getSearchProviderMap().containsKey("social_weibo"));
        assertEquals(Arrays.asList("social_weibo"), SearchManager.INSTANCE.getSearchPortalProviders("weibo_portal"));
        assertEquals(MicroblogMainActivity.class.getName(),
                AppFactory.instance().getPage(mApp, new PageUri("cmp://com.nd.social.weibo/weiboSquareList")).getClassName());
    }

    /**
     * Posts as whichever user is signed in, calling the microblog service directly instead of
     * going through a page.
     */
    private void post(String content) throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, 0, 0, "");
    }

    /**
     * Under Robolectric, goPage only records the started intent. showStarted creates it, together
     * with any other started activity, and returns the last one; idle then lets the page begin
     * loading.
     */
    private Activity open(String address) throws Exception {
        AppFactory.instance().goPage(mApp, address);
        Activity page = Screens.showStarted();
        idle(100);
        return page;
    }

    /**
     * Throws ClassCastException if the page is not a FragmentActivity or flContainer holds some
     * other fragment.
     */
    private static BaseMicroblogListFragment list(Activity page) {
        return (BaseMicroblogListFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.flContainer);
    }

    /**
     * Contents come back in adapter order. A null data list gives an empty list, so until can poll
     * before anything has loaded, and an item without content adds null.
     */
    private static List<String> contents(BaseMicroblogListFragment list) {
        List<String> contents = new ArrayList<>();
        List<MicroblogInfoExt> data = list.getAdapter().getMicroblogData();
        for (int i = 0; data != null && i < data.size(); i++) {
            contents.add(data.get(i).getContent());
        }
        return contents;
    }

    private static int praises(String id) {
        return counter(id, "praise").getPraise();
    }

    /**
     * Checked exceptions from the service are rethrown as an AssertionError that keeps the cause,
     * so callers need no throws clause.
     */
    private static CmtIrtObjectCounter counter(String id, String type) {
        try {
            return CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                    .getObjectCounter("MICROBLOG", "OBJECT", id, Arrays.asList(type), 0, 0, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This sends the synchronous collection_batch_get_event with the source id, formed as the
     * component id followed directly by the post id. With no answer it returns 0; otherwise it
     * returns the length of the first answer's items array.
     */
    private int favourites(String id) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_ids", new ArrayList<>(Arrays.asList("com.nd.social.weibo" + id)));
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(mApp, "collection_batch_get_event", param);
        return answers.length == 0 ? 0 : ((JSONArray) answers[0].get("items")).length();
    }

    /**
     * Returns the first visible TextView, in layout order, whose text equals the given text
     * exactly, and throws an AssertionError when none matches.
     */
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

    /**
     * Walks up from the view to the nearest view with a click listener and clicks that one. The
     * view or one of its ancestor views must have a listener.
     */
    private static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        v.performClick();
    }
}
