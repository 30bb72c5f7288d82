/*
 * Drives the compose page and its helper pages through Robolectric, then checks what reaches the
 * feed and the signed-in user's post list. Pages are reached with AppFactory.goPage; the test then
 * builds the activity from the intent the app recorded, so each page is a controller that the test
 * owns. A post is sent from the menu, and each PostTweetService start that was recorded is then
 * run by hand through runServices. Assertions read the first page's list fragment adapter and
 * MicroblogServiceFactory's timeline for user 1. Each test begins and ends by clearing
 * LocalMicroblogManager and restarting the stub servers, so no feed or post carries over between
 * tests.
 */
package com.nd.android.weiboui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.SecretEncryptUtil;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.content.obj.CSClient;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.nd.android.weiboui.WeiboScreens.idle;
import static com.nd.android.weiboui.WeiboScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting: the compose page (weiboCompose) as the user fills it, PostTweetService sending the post to
 * the data library stand-ins, the post first in the feed, the auto-saved draft, the resend of a
 * failed post and the share menu's post.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    /**
     * The Robolectric application; its shadow records the activities and services started, and it
     * holds granted permissions.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Start id handed to each PostTweetService start; it keeps rising across one test, so every
     * start in that test gets its own id.
     */
    private int mServiceStarts;

    @Before
    public void start() throws Exception {
        LocalMicroblogManager.clear(); // the lists of earlier tests' pages stop watching local posts
        StubServer.startAll();
        // Signs in as user 1, the same id myPosts reads back.
        UCManager.getInstance().login(1);
        idle(100);
    }

    @After
    public void stop() {
        LocalMicroblogManager.clear();
        StubServer.stopAll();
    }

    @Test
    public void textAndPictureEndFirstInTheFeedWithThatPicture() throws Exception {
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList").get();
        until(() -> contents(feed).size() == 3); // the seeds of users 2, 3 and 1
        MicroblogComposeActivity compose = compose().get();
        text(compose, "春游的照片");
        File picture = picture("spring.jpg");
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        compose.findViewById(R.id.tv_picture).performClick();
        idle(100);
        // The picture button launched a picker for a result; the test answers it with a
        // PhotoPickerResult holding the one file path under SELECTED_PHOTOS_V2.
        ShadowActivity.IntentForResult picker = shadowOf(compose).getNextStartedActivityForResult();
        Intent picked = new Intent().putExtra("SELECTED_PHOTOS_V2",
                new PhotoPickerResult(new ArrayList<>(Arrays.asList(picture.getPath())), false));
        shadowOf(compose).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        // The post is shown first before any service runs; only after runServices does it get a
        // server id and an image id.
        send(compose);
        assertEquals("春游的照片", contents(feed).get(0)); // shown at once, while it is sent
        runServices();
        until(() -> !first(feed).getId().isEmpty() && first(feed).getImage() != null);
        MicroblogInfoExt post = first(feed);
        assertEquals("春游的照片", post.getContent());
        // The stored image id resolves through CSClient to the file that was picked.
        assertEquals("spring.jpg", CSClient.getById(null, post.getImage(), null, null).getName());
        // Three seeded posts plus the new one make four.
        assertEquals(4, contents(feed).size());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        MicroblogComposeActivity compose = compose().get();
        text(compose, "   ");
        // Text that is only spaces shows a toast, keeps the page open and starts no service.
        send(compose);
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void draftIsRestoredOnTheNextCompose() throws Exception {
        ActivityController<MicroblogComposeActivity> first = compose();
        text(first.get(), "还没写完的草稿");
        // Taking the page through pause, stop and destroy triggers the draft save; the sleep gives
        // the save time to finish.
        first.pause().stop().destroy(); // leaving the page saves what was written
        Thread.sleep(300);
        MicroblogComposeActivity second = compose().get();
        until(() -> "还没写完的草稿".equals(text(second)));

        send(second);
        runServices();
        Thread.sleep(300);
        MicroblogComposeActivity third = compose().get();
        Thread.sleep(300);
        idle(100);
        // Once the draft has been sent, the next compose starts empty.
        assertEquals("", text(third)); // a sent post is no draft
    }

    @Test
    public void draftOfATopicIsRestoredOnTheNextComposeOfThatTopic() throws Exception {
        // The microblogTagName extra prefills the text with the topic between hash marks, and the
        // draft is tied to that topic.
        Intent topic = new Intent(mApp, MicroblogComposeActivity.class).putExtra("microblogTagName", "运动");
        ActivityController<MicroblogComposeActivity> first = Robolectric.buildActivity(MicroblogComposeActivity.class, topic).setup();
        assertEquals("#运动#", text(first.get()));
        text(first.get(), "#运动#还没写完的草稿");
        first.pause().stop().destroy();
        Thread.sleep(300);
        MicroblogComposeActivity second = Robolectric.buildActivity(MicroblogComposeActivity.class, topic).setup().get();
        until(() -> "#运动#还没写完的草稿".equals(text(second)));
    }

    @Test
    public void failedPostIsResentWhenTheNetworkComesBack() throws Exception {
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList").get();
        until(() -> contents(feed).size() == 3); // the seeds of users 2, 3 and 1
        // Makes the active network a disconnected mobile network before sending.
        network(false);
        MicroblogComposeActivity compose = compose().get();
        text(compose, "断网时写的");
        send(compose);
        runServices();
        // The failed post stays first in the feed, and its post param is marked as failed to send.
        until(() -> first(feed).getPostParam() != null && first(feed).getPostParam().isFailToSend());
        assertEquals("断网时写的", first(feed).getContent());
        assertEquals(1, myPosts().size()); // the seeded older post

        network(true);
        // Announces the network change, so the failed post is sent again.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> myPosts().size() == 2); // with the seeded older post
        assertEquals("断网时写的", myPosts().get(0).getContent());
        until(() -> !first(feed).getId().isEmpty());
        assertEquals("断网时写的", first(feed).getContent());
        assertEquals(4, contents(feed).size());
    }

    @Test
    public void forwardFromTheFeedIsFirstInTheFeed() throws Exception {
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList").get();
        until(() -> contents(feed).size() == 3); // the seeds of users 2, 3 and 1
        String original = first(feed).getId();
        // The click goes to the nearest ancestor of the matched text that has a listener, here the
        // first post's forward action.
        click(find(feed.getWindow().getDecorView(), "转发"));
        idle(100);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        MicroblogComposeActivity compose = Robolectric.buildActivity(MicroblogComposeActivity.class, next).setup().get();
        text(compose, "说得好");
        send(compose);
        runServices();
        until(() -> myPosts().size() == 2); // with the seeded older post
        assertEquals(1, myPosts().get(0).getRootStatus());
        until(() -> !first(feed).getId().isEmpty());
        assertEquals("说得好", first(feed).getContent());
        // The forward's root is the post that was first before it was sent.
        assertEquals(original, first(feed).getMicroblogRootExt().getId());
    }

    @Test
    public void votePostCarriesItsOptions() throws Exception {
        MicroblogComposeActivity compose = compose().get();
        compose.findViewById(R.id.tv_add_vote).performClick();
        ShadowActivity.IntentForResult create = shadowOf(compose).getNextStartedActivityForResult();
        VoteCreateActivity vote = Robolectric.buildActivity(VoteCreateActivity.class, create.intent).setup().get();
        // The page's EditTexts in view order: the title, then the options.
        List<EditText> fields = fields(vote);
        fields.get(0).setText("周末去哪");
        fields.get(1).setText("爬山");
        fields.get(2).setText("爬山");
        shadowOf(vote).clickMenuItem(R.id.menu_vote_done);
        // Two equal options are refused with a toast, and the page stays until the second one is
        // changed.
        assertEquals("选项不能重复", ShadowToast.getTextOfLatestToast());
        fields.get(2).setText("看电影");
        shadowOf(vote).clickMenuItem(R.id.menu_vote_done);
        // Robolectric does not pass results between separately built activities, so the vote
        // page's result is handed to compose by hand.
        shadowOf(compose).receiveResult(create.intent, shadowOf(vote).getResultCode(), shadowOf(vote).getResultIntent());

        text(compose, "大家投一票");
        send(compose);
        runServices();
        until(() -> myPosts().size() == 2); // with the seeded older post
        MicroblogInfo post = myPosts().get(0);
        assertTrue(post.getCategory().contains("vote"));
        // The vote is read back through VoteCommonDao by the vote id on the post.
        List<VoteItem> items = new VoteCommonDao().getVoteResInfoByIds(Arrays.asList(post.getVoteId()), 0, 0, "")
                .get(0).getVoteInfo().getItems();
        assertEquals("周末去哪", new VoteCommonDao().getVoteResInfoByIds(Arrays.asList(post.getVoteId()), 0, 0, "")
                .get(0).getVoteInfo().getTitle());
        assertEquals(Arrays.asList("爬山", "看电影"), Arrays.asList(items.get(0).getItemText(), items.get(1).getItemText()));
    }

    @Test
    public void hiddenPartIsSentAsACipherAndCutFromThePublicText() throws Exception {
        MicroblogComposeActivity compose = compose().get();
        text(compose, "公开的话");
        compose.findViewById(R.id.tv_secret).performClick();
        // The latest dialog is the hidden-text input opened by the secret button.
        MaterialDialog secret = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) secret.findViewById(R.id.et_secret_input)).setText("秘密");
        secret.getActionButton(DialogAction.POSITIVE).performClick();
        // Picks the visibility option in the dialog that follows the input.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关注我后可见"));
        send(compose);
        runServices();
        until(() -> myPosts().size() == 2); // with the seeded older post

        MicroblogInfo post = myPosts().get(0);
        assertEquals("公开的话", post.getContent());
        // The decrypted cipher holds the full text, public part plus hidden part.
        MicroBlogCipher cipher = JacksonUtil.readValue(SecretEncryptUtil.getDecryptContent(post), MicroBlogCipher.class);
        assertEquals("公开的话秘密", cipher.getContent());
        MicroblogVisibility visibility = JacksonUtil.readValue(post.getVisibility(), MicroblogVisibility.class);
        assertEquals("follow", visibility.getType());
        // The hidden part starts after the four characters of the public text and is two
        // characters long.
        assertEquals(4, visibility.getLocation());
        assertEquals(2, visibility.getLength());
    }

    @Test
    public void followersOnlyIsChosenOnTheVisibilityPage() throws Exception {
        MicroblogComposeActivity compose = compose().get();
        assertEquals("公开", ((TextView) compose.findViewById(R.id.tv_visibility)).getText().toString());
        compose.findViewById(R.id.tv_visibility).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(compose).getNextStartedActivityForResult();
        CircleSelectActivity circles = Robolectric.buildActivity(CircleSelectActivity.class, choose.intent).setup().get();
        ExpandableListView list = (ExpandableListView) circles.findViewById(R.id.elv_visibility);
        // Clicks the row that holds the option's text, using its position in the expandable list.
        View row = row(find(list, "仅粉丝可见"));
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(circles).clickMenuItem(R.id.menu_circle_select_done);
        // The selection is handed back by hand, and the compose label then shows the chosen
        // option.
        shadowOf(compose).receiveResult(choose.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        assertEquals("仅粉丝可见", ((TextView) compose.findViewById(R.id.tv_visibility)).getText().toString());

        text(compose, "只给粉丝看");
        send(compose);
        runServices();
        until(() -> myPosts().size() == 2); // with the seeded older post
        assertEquals(2, myPosts().get(0).getPublishType());
    }

    @Test
    public void shareMenuPostsTheSharedLinkInTheBackground() throws Exception {
        Thread.sleep(3500); // the share menu item is registered 3 s after the start
        Activity feed = open("cmp://com.nd.social.weibo/weiboSquareList").get();
        until(() -> contents(feed).size() == 3); // the seeds of users 2, 3 and 1
        click(find(feed.getWindow().getDecorView(), "分享"));
        until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 微博
        // The share posts from a service, so the test waits until a service start is recorded
        // before running it.
        until(() -> shadowOf(mApp).peekNextStartedService() != null);
        runServices();
        until(() -> myPosts().size() > 1); // beside the seeded older post
        MicroblogInfo post = myPosts().get(0);
        // The shared link points at the local stub server's address.
        assertTrue(post.getContent().startsWith("分享 http://127.0.0.1:19700/"));
        assertTrue(post.getAddition().contains("分享一篇读书笔记：《学习之道》"));
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<? extends Activity> open(String address) throws Exception {
        // goPage only records the started intent; the test takes that intent from the shadow and
        // builds the activity of its class itself.
        AppFactory.instance().goPage(mApp, address);
        idle(100);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
        idle(100);
        return controller;
    }

    @SuppressWarnings("unchecked")
    private ActivityController<MicroblogComposeActivity> compose() throws Exception {
        // The unchecked cast holds only while weiboCompose routes to MicroblogComposeActivity.
        return (ActivityController<MicroblogComposeActivity>) open("cmp://com.nd.social.weibo/weiboCompose");
    }

    /** Types the text, the cursor after it. */
    private static void text(MicroblogComposeActivity compose, String text) {
        EditText field = (EditText) compose.findViewById(R.id.et_content);
        field.setText(text);
        field.setSelection(field.length());
    }

    private static String text(MicroblogComposeActivity compose) {
        return ((EditText) compose.findViewById(R.id.et_content)).getText().toString();
    }

    private static void send(MicroblogComposeActivity compose) {
        shadowOf(compose).clickMenuItem(R.id.menu_compose_send);
        idle(100);
    }

    /** Runs each service started, as the device does. */
    private void runServices() {
        Intent service;
        while ((service = shadowOf(mApp).getNextStartedService()) != null) {
            // Each recorded intent gets a new PostTweetService started with the next id; the loop
            // ends when no started intent is left.
            Robolectric.buildService(PostTweetService.class, service).create().startCommand(0, ++mServiceStarts);
        }
    }

    private File picture(String name) throws Exception {
        // Writes a real 40 × 30 JPEG at quality 90 into the cache directory, so the picked path
        // points at a decodable file.
        File file = new File(mApp.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private void network(boolean connected) {
        // Builds mobile network info, connected or disconnected to match, and makes it the active
        // network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) mApp.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** The signed-in user's own posts in the data library, newest first. */
    private static List<MicroblogInfo> myPosts() {
        try {
            // Wraps checked exceptions in AssertionError, so the lambdas passed to until can call
            // this.
            return MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(1, 0, 20, false, 0, 0).getItems();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static BaseMicroblogListFragment list(Activity page) {
        // The feed's list fragment sits in flContainer.
        return (BaseMicroblogListFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.flContainer);
    }

    private static MicroblogInfoExt first(Activity feed) {
        // Throws when the adapter list is empty.
        return list(feed).getAdapter().getMicroblogData().get(0);
    }

    private static List<String> contents(Activity feed) {
        List<String> contents = new ArrayList<>();
        List<MicroblogInfoExt> data = list(feed).getAdapter().getMicroblogData();
        // A null adapter list gives an empty result, so until can poll before the feed has loaded.
        for (int i = 0; data != null && i < data.size(); i++) {
            contents.add(data.get(i).getContent());
        }
        return contents;
    }

    private static List<EditText> fields(Activity page) {
        List<EditText> fields = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), EditText.class, fields);
        return fields;
    }

    private static View find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        Screens.collect(root, TextView.class, views);
        for (TextView view : views) {
            // Matches the whole text exactly; the first match found by Screens.collect wins, and
            // none fails the test.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The list row that the view stands in. */
    private static View row(View view) {
        View v = view;
        // Climbs until the parent is the ExpandableListView; that child is the row whose position
        // performItemClick needs.
        while (!(v.getParent() instanceof ExpandableListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(View view) {
        View v = view;
        // Climbs from the matched text to the nearest ancestor with a click listener, since the
        // text itself may not handle clicks.
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        v.performClick();
    }
}
