/*
 * Robolectric tests of the favourites screens, opened through their cmp page addresses and
 * operated by the texts a user sees. Each test logs in user 1, starts StubServer and registers a
 * Receiver as an IM component so forwards can be checked. Data is saved through the synchronous
 * save event (save, saveFile). The screens are then driven with helpers: find locates a TextView
 * by its exact text, dialogs first; click and longClick walk up to the view that handles the
 * gesture; settle and waitFor run the main looper so background work can post results. The tall
 * qualifier lets every list row be laid out at once, which rows and results depend on.
 */
package com.nd.module_collections.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.activity.CollectionShowImgActivity;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsRichTextDetailActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.AudioManager2;
import com.nd.module_collections.ui.widget.ListItem.ListItemAudio;
import com.nd.module_collections.ui.widget.ListItem.ListItemFile;
import com.nd.module_collections.ui.widget.ListItem.ListItemImage;
import com.nd.module_collections.ui.widget.ListItem.ListItemLink;
import com.nd.module_collections.ui.widget.ListItem.ListItemRichText;
import com.nd.module_collections.ui.widget.ListItem.ListItemText;
import com.nd.module_collections.ui.widget.ListItem.ListItemVideo;
import com.nd.module_collections.ui.widget.RvItem.RvItemLink;
import com.nd.module_collections.ui.widget.RvItem.RvItemText;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screens, opened from their page addresses and rows as the user opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CollectionsScreensTest {

    /**
     * Page addresses are this prefix plus a page name and optional query, such as
     * "collection_main_page?tag=工作".
     */
    private static final String CMP = "cmp://com.nd.social.collection/";

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * A new instance per test, registered again in start, so forwards recorded in one test never
     * show in another.
     */
    private final Receiver mIm = new Receiver();

    @Before
    public void start() throws Exception {
        UCManager.getInstance().login(1);
        StubServer.startAll();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(mContext, "com.nd.test.im", mIm);
        // Binds both forward events to the receiver's "receive" method so forward actions on the
        // screens land in mIm.
        for (String event : new String[]{"forward_from_other_module", "event_ims_message_forward"}) {
            AppFactory.instance().registerEvent(mContext, event, "com.nd.test.im", "receive", true);
        }
    }

    @After
    public void stop() {
        // AudioManager2 is a shared instance, so any playback left from a test is stopped before
        // the next one.
        AudioManager2.getInstance().stop();
        StubServer.stopAll();
    }

    @Test
    public void mainPageListsTheTagsFavouritesEachByItsRowAndDeletesTheChosen() throws Exception {
        // Eight favourites, one of each type plus one extra text; all but the "私人" text carry the
        // 工作 tag.
        save("TEXT", "text", "周报已交", "tags", new String[]{"工作"});
        save("TEXT", "text", "私人日记", "tags", new String[]{"私人"});
        save("RICHTEXT", "rich_text", "<div><span>图文笔记</span></div>", "tags", new String[]{"工作"});
        save("LINK", "text", "一篇好文", "link", "http://news.example/1", "source", "资讯", "tags", new String[]{"工作"});
        saveFile("IMAGE", "image", "cat", "png", "工作");
        saveFile("AUDIO", "audio", "voice", "amr", "工作");
        saveFile("VIDEO", "video", "clip", "mp4", "工作");
        saveFile("FILE", "file", "report", "pdf", "工作");

        // The tag in the page address limits the list to seven of the eight.
        CollectionsListActivity list = (CollectionsListActivity) open(CMP + "collection_main_page?tag=工作");
        waitFor(() -> rows(list).size() == 7);
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (View row : rows(list)) {
            kinds.add(row.getClass());
        }
        // Rows come newest first, the reverse of the saving order, and each type gets its own row
        // class.
        assertEquals(Arrays.<Class<?>>asList(ListItemFile.class, ListItemVideo.class, ListItemAudio.class,
                ListItemImage.class, ListItemLink.class, ListItemRichText.class, ListItemText.class), kinds);
        List<String> texts = Screens.texts(list);
        // "0:05" is the audio row's duration, from the dura of 5 that saveFile gives non-video
        // files.
        assertTrue(texts.containsAll(Arrays.asList("周报已交", "图文笔记", "一篇好文", "资讯", "report.pdf", "0:05")));
        assertFalse(texts.contains("私人日记"));

        // A long press starts selection with the first row, and a tap then adds the second, giving
        // the "2 items" header.
        longClick(list, "周报已交");
        click(list, "一篇好文");
        assertTrue(Screens.texts(list).contains("已选择 2 项"));
        click(list, "删除");
        // The confirm button is in a dialog, which find searches before the activity.
        click(list, "确定");
        // Two rows go away: seven shown minus two leaves 5 on screen, and eight saved minus two
        // leaves 6 on the server.
        waitFor(() -> rows(list).size() == 5);
        assertEquals(6, FavoriteOperator.getFavoriteList("").size());
        assertFalse(Screens.texts(list).contains("周报已交"));
    }

    @Test
    public void emptyListSaysThereAreNoFavourites() throws Exception {
        Activity list = open(CMP + "collection_main_page");
        // With nothing saved, the empty message appears and rows reports none because the list
        // view is hidden.
        waitFor(() -> Screens.texts(list).contains("暂无收藏"));
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void failedDeleteKeepsTheFavouriteAndTellsWhy() throws Exception {
        save("TEXT", "text", "留着的笔记");
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> rows(list).size() == 1);
        longClick(list, "留着的笔记");
        click(list, "删除");
        // The server is stopped after the confirm dialog opens, so only the delete request itself
        // fails.
        StubServer.stopAll();
        click(list, "确定");
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed delete must leave the row in place and show the server's failure as a toast.
        assertEquals(1, rows(list).size());
        assertTrue(Screens.texts(list).contains("留着的笔记"));
    }

    @Test
    public void sendPageHandsThePickedFavouriteBackToTheCaller() throws Exception {
        String favId = save("TEXT", "text", "发给同事", "source_id", "com.nd.test_7");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not start the picker; it records the start on the caller, so the picker
        // is built from that intent.
        AppFactory.instance().goPageForResult(new PageUri(CMP + "collection_send_page"), callBack(caller, 34));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(34, started.requestCode);
        Activity picker = Robolectric.buildActivity(CollectionsSelectActivity.class, started.intent).setup().get();
        waitFor(() -> Screens.texts(picker).contains("发给同事"));
        click(picker, "发给同事");

        // Tapping a row picks it at once: the picker finishes with RESULT_OK, and its result
        // carries flat extras plus the whole favourite as JSON.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(favId, result.getStringExtra("fav_id"));
        assertEquals("com.nd.test_7", result.getStringExtra("source_id"));
        assertEquals("TEXT", result.getStringExtra("content_type"));
        assertEquals("发给同事", result.getStringExtra("text"));
        assertEquals("发给同事", new JSONObject(result.getStringExtra("selected_collection"))
                .getJSONObject("content").getString("text"));
    }

    @Test
    public void catalogPagesOpenTheListAndThePicker() throws Exception {
        save("TEXT", "text", "字：大");
        // Both the dictionary catalog address and the dictionary list address open the ordinary
        // list activity.
        for (String page : new String[]{"collection_catalog_page?from=dictionary&source=新编学生字典",
                "collection_dic_collection_list_page"}) {
            Activity list = open(CMP + page);
            assertTrue(list instanceof CollectionsListActivity);
            waitFor(() -> Screens.texts(list).contains("字：大"));
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The catalog dialog page is started for a result with the caller's request code, and it
        // opens the picker.
        AppFactory.instance().goPageForResult(new PageUri(CMP + "collection_catalog_dialog_page?from=dictionary"),
                callBack(caller, 34952));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(34952, started.requestCode);
        assertEquals(CollectionsSelectActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void searchFindsByKeywordTypeAndTag() throws Exception {
        save("TEXT", "text", "周报第一周", "tags", new String[]{"工作"});
        save("LINK", "text", "周末去哪", "link", "http://travel.example", "tags", new String[]{"周末"});
        save("TEXT", "text", "买菜清单", "tags", new String[]{"生活"});
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> rows(list).size() == 3);
        // The search screen is opened from the list's menu, not from a page address.
        shadowOf(list).clickMenuItem(com.nd.app.factory.leadership.R.id.action_search);
        Activity search = shown();
        assertTrue(search instanceof CollectionsSearchActivity);

        // "周" matches two favourites, "周报第一周" and "周末去哪", and the link comes first as the newer
        // one; the tag "周末" also shows.
        type(search, "周");
        waitFor(() -> results(search).size() == 2);
        assertEquals(Arrays.<Class<?>>asList(RvItemLink.class, RvItemText.class), results(search));
        assertTrue(Screens.texts(search).contains("周末"));

        // With the keyword cleared, the type chip "链接" alone filters to the one link.
        type(search, "");
        click(search, "链接");
        waitFor(() -> results(search).size() == 1);
        assertEquals(RvItemLink.class, results(search).get(0));

        // A second tap on the chip turns the type filter off, so the tag "生活" alone decides the
        // result.
        click(search, "链接");
        click(search, "生活");
        waitFor(() -> results(search).size() == 1);
        assertTrue(Screens.texts(search).contains("买菜清单"));
    }

    @Test
    public void richTextDetailCopiesForwardsAndDeletes() throws Exception {
        save("RICHTEXT", "rich_text", "<div><span>会议纪要</span><img src=\"dentry://x\" /><span>下周再议</span></div>");
        Activity list = open(CMP + "collection_main_page");
        // In the list row an image inside rich text shows as "[图片]" between the texts around it.
        waitFor(() -> Screens.texts(list).contains("会议纪要[图片]下周再议"));
        click(list, "会议纪要[图片]下周再议");
        Activity detail = shown();
        assertTrue(detail instanceof CollectionsRichTextDetailActivity);
        waitFor(() -> text(detail, com.nd.app.factory.leadership.R.id.tv_content).contains("下周再议"));

        // The copy action comes from a long press on the content, and the copied text must hold
        // the rich text's words.
        detail.findViewById(com.nd.app.factory.leadership.R.id.tv_content).performLongClick();
        click(detail, "复制");
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("下周再议"));

        // Forward and delete sit behind the more menu, which has to be opened again before each
        // action.
        more(detail);
        click(detail, "转发");
        assertEquals("RICH", new JSONArray((String) mIm.mReceived.get("event_ims_message_forward")
                .get("message")).getJSONObject(0).getString("content_type"));

        more(detail);
        click(detail, "删除");
        // Deleting from the detail finishes it with RESULT_OK and removes the favourite from the
        // server.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(FavoriteOperator.getFavoriteList("").isEmpty());
    }

    @Test
    public void richTextRowShowsTextAroundANestedTagInDocumentOrder() throws Exception {
        // Text inside the nested b tag keeps its place, and br becomes a space, giving "会议纪要下周再议
        // 散会".
        save("RICHTEXT", "rich_text", "<div><p>会议<b>纪要</b>下周再议<br/>散会</p></div>");
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> Screens.texts(list).stream().anyMatch(text -> text.contains("下周再议")));
        // The message shows every text on screen if the exact row text is missing.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("会议纪要下周再议 散会"));
    }

    @Test
    public void audioDetailPlaysTheAudio() throws Exception {
        saveFile("AUDIO", "audio", "voice", "amr", "工作");
        Favorite audio = FavoriteOperator.getFavoriteList("").get(0);
        // Robolectric's media player needs media info for the exact data source; 5000 ms is the
        // duration and 0 the preparation delay.
        File local = LocalFileUtil.getPath(mContext, audio);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> rows(list).size() == 1);
        click(list, "0:05");
        Activity detail = shown();
        assertTrue(detail instanceof CollectionsAudioDetailActivity);

        // Playing first fetches the audio to its local path, which must exist while "正在播放" shows.
        click(detail, "点击播放");
        waitFor(() -> Screens.texts(detail).contains("正在播放"));
        assertTrue(local.exists());
        assertTrue(AudioManager2.getInstance().isPlaying());
        // A tap on the playing label stops playback and restores the play label.
        click(detail, "正在播放");
        assertTrue(Screens.texts(detail).contains("点击播放"));
    }

    @Test
    public void fullScreenImageLongPressForwardsOrSaves() throws Exception {
        saveFile("IMAGE", "image", "cat", "png", "工作");
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> rows(list).size() == 1);
        // The image row is tapped through its title text, since it shows no other text.
        click(list, "李华");
        Activity detail = shown();
        assertTrue(detail instanceof CollectionsImageDetailActivity);
        detail.findViewById(com.nd.app.factory.leadership.R.id.iv_collections_detail_image).performClick();
        Activity image = shown();
        assertTrue(image instanceof CollectionShowImgActivity);
        ImageView photo = (ImageView) image.findViewById(com.nd.app.factory.leadership.R.id.photoview);
        // The picture loads in the background, so forwarding waits until the view has a drawable.
        waitFor(() -> photo.getDrawable() != null);

        // Each long press opens the action dialog anew; forward sends an IMAGE to the IM
        // component.
        longPress(photo);
        click(image, "转发");
        assertEquals("IMAGE", mIm.mReceived.get("forward_from_other_module").get("content_type"));
        longPress(photo);
        click(image, "保存图片");
        waitFor(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LocalFileUtil.getPath(mContext, FavoriteOperator.getFavoriteList("").get(0)).exists());
    }

    @Test
    public void detailsOfEachTypeAndTheTagEditor() throws Exception {
        save("TEXT", "text", "电话 12345678", "tags", new String[]{"工作"});
        // No tag is passed, so these two favourites get no tags.
        saveFile("VIDEO", "video", "clip", "mp4", null);
        saveFile("FILE", "file", "report", "pdf", null);
        Activity list = open(CMP + "collection_main_page");
        waitFor(() -> rows(list).size() == 3);

        click(list, "report.pdf");
        Activity file = shown();
        assertTrue(file instanceof CollectionsFileDetailActivity);
        click(file, "下载");
        // The download button's label turns to "已下载…" once the file is on disk.
        waitFor(() -> text(file, com.nd.app.factory.leadership.R.id.tv_collections_detail_download).startsWith("已下载"));

        // Taps go to the list activity, which is still alive under the detail screens opened from
        // it.
        click(list, "0:07");
        Activity video = shown();
        assertTrue(video instanceof CollectionsVideoDetailActivity);
        // The second-to-last text on the video screen is its duration line, from the dura of 7
        // that saveFile gives videos.
        assertTrue(Screens.texts(video).get(Screens.texts(video).size() - 2).startsWith("时长 0:07"));
        click(video, "点击播放");
        waitFor(() -> Screens.texts(video).contains("正在播放"));

        click(list, "电话 12345678");
        Activity text = shown();
        assertTrue(text instanceof CollectionsTextDetailActivity);
        click(text, "标签：工作");
        Activity tags = shown();
        assertTrue(tags instanceof CollectionsTagActivity);
        ((EditText) tags.findViewById(com.nd.app.factory.leadership.R.id.et_collections_tag)).setText("电话");
        click(tags, "添加");
        click(tags, "工作");
        shadowOf(tags).clickMenuItem(com.nd.app.factory.leadership.R.id.action_done);
        waitFor(tags::isFinishing);
        assertEquals(Collections.singletonList("电话"), FavoriteOperator.getFavoriteListByTag("电话").get(0).tags);
        // Robolectric does not pass results between activities, so the tag editor's result is
        // handed to the text detail by hand before its label is checked.
        shadowOf(text).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertTrue(Screens.texts(text).contains("标签：电话"));
    }

    @Test
    public void debugScreenRunsThePagesEventsAndSearchSource() throws Exception {
        // The debug page's buttons save sample data, open the list and register a search source.
        Activity debug = open(CMP + "collection_debug_page");
        click(debug, "收藏文字");
        waitFor(() -> FavoriteOperator.getFavoriteList("").size() == 1);
        // The sample text favourite comes with three test tags.
        assertEquals(Arrays.asList("测试标签1", "测试标签2", "测试标签3"), FavoriteOperator.getFavoriteTag(""));

        click(debug, "收藏列表");
        Activity list = shown();
        waitFor(() -> Screens.texts(list).contains("This is a text"));

        // The search source must be registered before the content search is launched, or the
        // search would not find the text favourite.
        click(debug, "注册搜索源");
        click(debug, "启动内容搜索界面");
        Activity search = shown();
        assertTrue(search instanceof SearchActivity);
        ((EditText) search.findViewById(com.nd.app.factory.leadership.R.id.search_src_text)).setText("text");
        waitFor(() -> Screens.texts(search).contains("This is a text"));
    }

    /** IM: writes down the forwards it gets. */
    public static class Receiver extends ComponentBase {

        /**
         * Keyed by event name, so a later forward through the same event replaces the earlier one.
         */
        final Map<String, MapScriptable> mReceived = new HashMap<String, MapScriptable>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        @Override
        protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
            // Forward events get no answer from this component.
            mReceived.put(smcContext.getEventName(), param);
            return null;
        }
    }

    /** Saves a favourite of the type with the keys and values given, as another module does; its fav_id. */
    private String save(String type, Object... keysAndValues) {
        // Every favourite gets a default title, and a "title" among the pairs would replace it.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content_type", type);
        param.put("title", "李华");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Only the first answer is read, so this relies on the save event having a handler.
        MapScriptable answer = AppFactory.instance().triggerEventSync(mContext, "collection_save_event_sync", param)[0];
        assertEquals(true, answer.get("result"));
        return String.valueOf(answer.get("fav_id"));
    }

    /** Saves a favourite whose file (under key, name.mime) is uploaded to the Content Service. */
    private void saveFile(String type, String key, String name, String mime, String tag) throws Exception {
        // Each file is small text, name + " bytes", written to the cache directory; the sizes sent
        // are fixed strings, not the real length.
        File file = new File(mContext.getCacheDir(), name + "." + mime);
        Files.write(file.toPath(), (name + " bytes").getBytes(StandardCharsets.UTF_8));
        // dura is "7" for VIDEO and "5" otherwise, which the lists show as "0:07" and "0:05".
        JSONObject content = new JSONObject().put("title", name).put("mime", mime).put("size", "2048")
                .put("dura", "VIDEO".equals(type) ? "7" : "5").put(key, new JSONObject().put("local_path", file.getPath()));
        if ("VIDEO".equals(type)) {
            // A video also needs a capture image; the same file is reused for it, with mime png
            // and size "10".
            content.put("capture", new JSONObject().put("local_path", file.getPath()).put("size", "10").put("mime", "png"));
        }
        JSONObject message = new JSONObject().put("content_type", type).put("title", "李华").put("content", content);
        if (tag != null) {
            message.put("tags", new JSONArray().put(tag));
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("message", message);
        assertEquals(true, AppFactory.instance().triggerEventSync(mContext, "collection_save_event_sync", param)[0]
                .get("result"));
    }

    private Activity open(String url) throws Exception {
        // goPage only records the start; shown then creates the activity so the test gets it.
        AppFactory.instance().goPage(mContext, url);
        return shown();
    }

    /** Creates the activities started meanwhile; the last. */
    private static Activity shown() throws Exception {
        // Creates the started activities, then settles so their first loads can run.
        Activity activity = Screens.showStarted();
        settle();
        return activity;
    }

    /**
     * goPageForResult takes the caller activity and request code from this listener.
     */
    private static ICallBackListener callBack(final Activity caller, final int requestCode) {
        return new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        };
    }

    /** The rows the favourites list shows. */
    private static List<View> rows(Activity list) {
        // An invisible list counts as no rows; otherwise only attached children count, which with
        // the tall screen is every item.
        RecyclerView view = (RecyclerView) list.findViewById(com.nd.app.factory.leadership.R.id.rv_collections_list);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; view.isShown() && i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }

    /** The kinds of the rows that the search shows. */
    private static List<Class<?>> results(Activity search) {
        // Search rows are told apart by their view holder class, such as RvItemLink or RvItemText.
        RecyclerView view = (RecyclerView) search.findViewById(com.nd.app.factory.leadership.R.id.rv_search_result);
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (int i = 0; view.isShown() && i < view.getChildCount(); i++) {
            kinds.add(view.getChildViewHolder(view.getChildAt(i)).getClass());
        }
        return kinds;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(com.nd.app.factory.leadership.R.id.search_src_text)).setText(text);
    }

    private static void more(Activity detail) {
        shadowOf(detail).clickMenuItem(com.nd.app.factory.leadership.R.id.action_more);
    }

    /** Taps the shown view with the text (in the open dialog first), or the clickable view around it. */
    private static void click(Activity activity, String text) throws Exception {
        // Checks are in this order: a view with a click listener, a row inside an AdapterView,
        // then any clickable view; if none is found nothing is tapped, but settle still runs.
        for (View v = find(activity, text); v != null; v = parent(v)) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // performItemClick needs the row's position in the adapter; the item id passed is
                // 0.
                list.performItemClick(v, list.getPositionForView(v), 0);
                break;
            }
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        settle();
    }

    private static void longClick(Activity activity, String text) throws Exception {
        for (View v = find(activity, text); v != null; v = parent(v)) {
            if (v.isLongClickable()) {
                // If the long press is not consumed, it is followed by a click.
                if (!v.performLongClick()) {
                    v.performClick(); // as on a device, the release of an unconsumed long press
                }
                break;
            }
        }
        settle();
    }

    /** Holds a finger on the view (the picture viewer takes long presses as a gesture). */
    private static void longPress(View view) throws Exception {
        // The down and up events share one down time, so the view sees a single gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One second of looper time passes while the finger is down, so the view's long-press
        // timeout elapses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    private static View find(Activity activity, String text) {
        // Shown dialogs are put in front of the activity, each inserted at the head, so the last
        // dialog in the list is searched first.
        List<View> roots = new ArrayList<View>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            List<TextView> views = new ArrayList<TextView>();
            Screens.collect(root, TextView.class, views);
            for (TextView view : views) {
                // Only an exact match of the whole text counts; a view showing more around it is
                // not found.
                if (text.equals(view.getText().toString())) {
                    return view;
                }
            }
        }
        // Fails the test at once when the text is not on screen, naming the text.
        throw new AssertionError("no view shows " + text);
    }

    private static View parent(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    private static void settle() throws Exception {
        // Five rounds of 50 ms of looper time, each followed by a 10 ms real sleep, so background
        // threads can post results for the next round.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets background work and the main looper run until the condition holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked first; each round checks the 10 s deadline, then runs 50 ms of
        // looper time so delayed posts also fire, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
