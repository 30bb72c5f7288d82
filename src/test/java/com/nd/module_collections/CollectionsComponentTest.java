/*
 * Robolectric tests that drive the collections module from outside, the way another module would.
 * Each test logs in user 1 and starts StubServer. It then fires named events through AppFactory,
 * either synchronously with the event helper or asynchronously with triggerEvent, and checks the
 * answers. It also checks what FavoriteOperator and TransmitDaoManager read back, the toasts
 * shown, and what a registered Receiver component was sent. Asynchronous results are awaited with
 * waitFor, which polls a condition while running the main looper.
 */
package com.nd.module_collections;

import android.content.Context;
import android.os.Looper;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.RichTextFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import utils.CollectUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the application context, the main looper and the shadow toasts that the
 * assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsComponentTest {

    /** A component of another module: writes down the events it gets and answers them. */
    public static class Receiver extends ComponentBase {

        /**
         * Keyed by event name, so a second event with the same name replaces the first one's
         * parameters.
         */
        final Map<String, MapScriptable> mReceived = new HashMap<String, MapScriptable>();
        /**
         * Null until a test sets it, so by default every event this component receives is answered
         * with null.
         */
        MapScriptable mAnswer;

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            // The tests only send events to this component and never open its pages, so no page is
            // built.
            return null;
        }

        @Override
        protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
            // Stores under the event name rather than methodName, so tests can look up what
            // arrived by the event they registered.
            mReceived.put(smcContext.getEventName(), param);
            return mAnswer;
        }
    }

    /**
     * Robolectric's application context; every event, page and file path in these tests goes
     * through it.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // User 1 must be logged in before any event, because favourites belong to the logged-in
        // user; the shared-favourite test relies on this id.
        UCManager.getInstance().login(1);
        // Started before each test and stopped after it, so a test that stops it early leaves the
        // next test with a fresh one.
        StubServer.startAll();
    }

    @After
    public void stop() {
        StubServer.stopAll();
    }

    @Test
    public void favouriteAddedListedLookedUpAndDeletedThroughTheEvents() throws Exception {
        // Keys and values are given as pairs; the synchronous save answers with result and the new
        // fav_id.
        MapScriptable saved = event("collection_save_event_sync", "content_type", "TEXT", "text", "今天的笔记",
                "title", "张三", "source_id", "com.nd.test_1");
        assertEquals(true, saved.get("result"));
        // The id comes back as a Long here, while the list returns it as a string, hence the
        // String.valueOf in the next comparison.
        long favId = (Long) saved.get("fav_id");

        // With offset 0 and limit 10, the one saved favourite fits on the first page, and total
        // comes back as a Long.
        MapScriptable listed = event("collection_get_favorites_event_sync", "offset", 0, "limit", 10);
        assertEquals(1L, listed.get("total"));
        JSONObject item = ((JSONArray) listed.get("items")).getJSONObject(0);
        assertEquals(String.valueOf(favId), item.getString("fav_id"));
        assertEquals("今天的笔记", item.getJSONObject("content").getString("text"));

        // Two source ids are asked for, but only com.nd.test_1 was saved, so one item comes back;
        // its count of 1 is this single user.
        JSONArray status = (JSONArray) event("collection_batch_get_event", "source_ids",
                new ArrayList<String>(Arrays.asList("com.nd.test_1", "com.nd.test_2"))).get("items");
        assertEquals(1, status.length());
        assertEquals(favId, status.getJSONObject(0).getLong("fav_id"));
        assertEquals(1, status.getJSONObject(0).getLong("count"));

        // The list is read again without offset or limit and must now be empty.
        assertEquals(true, event("collection_delete_event", "fav_id", favId).get("result"));
        assertEquals(0L, event("collection_get_favorites_event_sync").get("total"));
        // A second delete: the server no longer has it, and the caller is told.
        MapScriptable again = event("collection_delete_event", "fav_id", favId);
        assertEquals(false, again.get("result"));
        assertEquals("收藏不存在", again.get("message"));
    }

    @Test
    public void audioFavouriteWhoseSizeComesFromScriptAsAnIntegerIsAddedWithThatSize() throws Exception {
        // Script numbers arrive as Integer; the favourite must still store the size as the long
        // 2048.
        MapScriptable saved = event("collection_save_event_sync", "content_type", "AUDIO", "url", "audio-dentry-1",
                "filename", "录音.amr", "mime", "amr", "dura", 5, "size", 2048);
        assertEquals(true, saved.get("result"));
        // getFavoriteList("") reads back the stored favourite; this test saved only one, so index
        // 0 is it.
        Favorite favorite = FavoriteOperator.getFavoriteList("").get(0);
        assertEquals("AUDIO", favorite.content_type);
        assertEquals(2048L, favorite.content.size);
    }

    @Test
    public void favouritesHelperOfOtherModulesSavesALinkWithItsUploadedIconAndCancelsIt() throws Exception {
        // The source id is the prefix plus the id: "com.nd.social.vote_" + "42" gives
        // "com.nd.social.vote_42", which the lookups below use.
        CollectUtils.FavoriteInfo info = CollectUtils.doFavorite(null, "com.nd.social.vote_", "42", "投票",
                "vote", "cmp://com.nd.social.vote/detail?id=42", null, "周末去哪", null,
                android.R.drawable.ic_menu_add, "投票内容", true, 30);
        assertNotNull(info);
        // The toast is shown after background work, so it is awaited; its y offset must be the 30
        // passed as the last argument.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, ShadowToast.getLatestToast().getYOffset());

        Favorite favorite = FavoriteOperator.getFavoriteList("").get(0);
        assertEquals(String.valueOf(info.getFavId()), favorite.getFavId());
        assertEquals("LINK", favorite.content_type);
        // The link's image is the id of an uploaded dentry; a non-null md5 shows the icon really
        // went up.
        assertNotNull(TransmitDaoManager.getDentryById(favorite.content.image).getINode().getMd5());
        assertEquals(info.getFavId(), CollectUtils.getFavoriteInfo("com.nd.social.vote_", "42").getFavId());

        // Another user keeps the same source: both are its users, and the count says two.
        UCManager.getInstance().login(2);
        assertNotNull(CollectUtils.doFavorite(null, "com.nd.social.vote_", "42", "投票", "vote", "cmp://x", null,
                "周末去哪", null, android.R.drawable.ic_menu_add, "", false, 0));
        MapScriptable<String, Object> source = new MapScriptable<>();
        source.put("source_id", "com.nd.social.vote_42");
        // The source's users come back as ids in the order they saved it: 1 then 2.
        assertEquals(Arrays.asList(1L, 2L), FavoriteOperator.getUsersBySourceId(source).getItems());
        // Back to user 1, so the status check and the cancel below act as the first user.
        UCManager.getInstance().login(1);
        assertEquals(2, FavoriteOperator.getFavoriteStatus(Collections.singletonList("com.nd.social.vote_42"))
                .getList().get(0).count);

        // Cancelling removes only user 1's favourite, after which the lookup by source finds
        // nothing.
        assertTrue(CollectUtils.cancelFavorite(info.getFavId()));
        assertNull(CollectUtils.getFavoriteInfo("com.nd.social.vote_", "42"));
    }

    @Test
    public void tagsComeWithTheFavouriteAndAreRemoved() throws Exception {
        // Tags are passed as a String array, the form script arrays arrive in.
        MapScriptable saved = event("collection_save_event_sync", "content_type", "TEXT", "text", "笔记",
                "tags", new String[]{"工作", "读书"});
        String favId = String.valueOf(saved.get("fav_id"));
        // The tag list answers a JSON array in the order the tags were given.
        assertEquals("[\"工作\",\"读书\"]", event("get_tag_list_event").get("items").toString());

        // fav_id is sent as a string here, while other events take the Long.
        assertEquals(true, event("remove_favorite_tag_event", "fav_id", favId, "tag", "工作").get("result"));
        assertEquals("[\"读书\"]", event("get_tag_list_event").get("items").toString());
        assertEquals(Collections.singletonList("读书"), FavoriteOperator.getFavoriteTag(""));
        // Filtering by the remaining tag finds the favourite, while filtering by the removed tag
        // finds none.
        assertEquals(1L, event("collection_get_favorites_event_sync", "tags", new String[]{"读书"}).get("total"));
        assertEquals(0L, event("collection_get_favorites_event_sync", "tags", new String[]{"工作"}).get("total"));
        // An unknown fav_id makes the tag removal answer false.
        assertEquals(false, event("remove_favorite_tag_event", "fav_id", "999", "tag", "读书").get("result"));
    }

    @Test
    public void serverErrorReachesTheUserAsTheServersMessage() throws Exception {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content_type", "TEXT");
        param.put("text", "");
        // The asynchronous save returns nothing to the caller; an empty text is reported to the
        // user only as a toast.
        AppFactory.instance().triggerEvent(mContext, "collection_save_event", param);
        waitFor(() -> "收藏内容不完整".equals(ShadowToast.getTextOfLatestToast()));

        // With StubServer stopped, the synchronous save fails and answers with the network message
        // instead of throwing.
        StubServer.stopAll();
        MapScriptable answer = event("collection_save_event_sync", "content_type", "TEXT", "text", "笔记");
        assertEquals(false, answer.get("result"));
        assertEquals("网络连接失败", answer.get("message"));
    }

    @Test
    public void syncNewEventsTellTheAddedAndRemovedFavouriteThroughTheKvProvider() throws Exception {
        // Each observer call is recorded as "key value", so the first entry looks like "add_fav
        // {...}".
        final List<String> told = new ArrayList<String>();
        // Two observers are registered on the module's key-value provider, one per key the
        // new-style events write.
        AppFactory.instance().getDataCenter().getKvProvider("com.nd.module_collections")
                .addObserver("add_fav", (kv, key, value) -> told.add(key + " " + value));
        AppFactory.instance().getDataCenter().getKvProvider("com.nd.module_collections")
                .addObserver("del_fav", (kv, key, value) -> told.add(key + " " + value));

        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content_type", "TEXT");
        param.put("text", "跨组件收藏");
        // The event is triggered asynchronously, so the only signal of success is the add_fav
        // write.
        AppFactory.instance().triggerEvent(mContext, "collection_add_event_sync_new", param);
        waitFor(() -> told.size() == 1);
        // Stripping the 8-character "add_fav " prefix leaves the JSON value, whose fav_id is used
        // for the delete.
        String favId = new JSONObject(told.get(0).substring("add_fav ".length())).getString("fav_id");

        MapScriptable<String, Object> delete = new MapScriptable<>();
        delete.put("fav_id", favId);
        AppFactory.instance().triggerEvent(mContext, "collection_delete_event_sync_new", delete);
        waitFor(() -> told.size() == 2);
        // The del_fav value carries only the deleted fav_id.
        assertEquals("del_fav {\"fav_id\":\"" + favId + "\"}", told.get(1));
        assertEquals(0L, event("collection_get_favorites_event_sync").get("total"));
    }

    @Test
    public void fileOfAJsonFavouriteIsUploadedAndDownloadsAsTheSameBytes() throws Exception {
        File original = new File(mContext.getCacheDir(), "report.pdf");
        // The bytes mix UTF-8 text and ASCII, so a round trip that altered the encoding would fail
        // the byte comparison.
        byte[] bytes = "一份报告 %PDF".getBytes(StandardCharsets.UTF_8);
        Files.write(original.toPath(), bytes);
        // A favourite can also be given as one JSON message; the file's local_path tells the save
        // to upload it, and size is the real byte count.
        JSONObject message = new JSONObject().put("content_type", "FILE").put("title", "李华")
                .put("content", new JSONObject().put("title", "report.pdf").put("mime", "pdf").put("size", bytes.length)
                        .put("file", new JSONObject().put("local_path", original.getPath())));
        assertEquals(true, event("collection_save_event_sync", "message", message).get("result"));

        Favorite favorite = FavoriteOperator.getFavoriteList("").get(0);
        assertEquals("report.pdf", favorite.content.title);
        // The download goes to the path the module itself uses for this favourite's local file.
        final File target = LocalFileUtil.getPath(mContext, favorite);
        // A one-element array lets the anonymous listener hand back either the downloaded File or
        // the Exception; waitFor ends on either.
        final Object[] done = new Object[1];
        // content.file holds the uploaded dentry id as a UUID string.
        TransmitDaoManager.doDownload(favorite.getFavId(), UUID.fromString(favorite.content.file), target.getPath(),
                new IDataProcessListener() {
                    @Override
                    public void onNotifyProgress(String action, String id, boolean isDownload, long cur, long len) {
                    }

                    @Override
                    public void onNotifyPostExecute(String action, String id, boolean isDownload, Object result) {
                        done[0] = result;
                    }

                    @Override
                    public void onNotifyPostFail(String action, String id, boolean isDownload, Exception e) {
                        done[0] = e;
                    }
                });
        waitFor(() -> done[0] != null);
        // On failure done holds an Exception, so this comparison fails and shows it.
        assertEquals(target, done[0]);
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void forwardHandsTheFavouriteToIm() throws Exception {
        // Registered under the cmp protocol as "com.nd.test.im", with both forward events bound to
        // its "receive" method.
        Receiver im = new Receiver();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(mContext, "com.nd.test.im", im);
        for (String event : new String[]{"forward_from_other_module", "event_ims_message_forward"}) {
            AppFactory.instance().registerEvent(mContext, event, "com.nd.test.im", "receive", true);
        }

        // Plain text is forwarded through forward_from_other_module as flat keys.
        TextFavorite text = new TextFavorite("转给你", null);
        FavoriteForwardOperator.forward(mContext, text);
        assertEquals("TEXT", im.mReceived.get("forward_from_other_module").get("content_type"));
        assertEquals("转给你", im.mReceived.get("forward_from_other_module").get("text"));

        // Rich text is forwarded through the other event as a JSON array string, and the
        // whitespace between tags is dropped: "<div>\n  <span>..." becomes "<div><span>...".
        FavoriteForwardOperator.forward(mContext, new RichTextFavorite("<div>\n  <span>富文本</span>\n</div>", null));
        JSONObject sent = new JSONArray((String) im.mReceived.get("event_ims_message_forward").get("message"))
                .getJSONObject(0);
        assertEquals("RICH", sent.getString("content_type"));
        assertEquals("<div><span>富文本</span></div>", sent.getJSONObject("content").getString("rich"));
    }

    @Test
    public void dictionaryHelperKeepsTheCellLayoutThatTheDictionaryAnswers() throws Exception {
        // mAnswer must be set before initDicCellLayoutConfigIfNeed, because the helper reads the
        // answer of its own event.
        Receiver dictionary = new Receiver();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(mContext, "com.nd.test.dictionary", dictionary);
        AppFactory.instance().registerEvent(mContext, "cishu_collection_catalog_config_event",
                "com.nd.test.dictionary", "config", true);
        Map<String, Object> font = new HashMap<String, Object>();
        font.put("font_name", "Hzxy-shusongfont");
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("source", "新编学生字典");
        config.put("layout", 2);
        config.put("undefine_font", font);
        dictionary.mAnswer = new MapScriptable<String, Object>();
        dictionary.mAnswer.put("result", true);
        // data is an array of maps, one layout configuration per dictionary source.
        dictionary.mAnswer.put("data", new Map[]{config});

        // Sends the config event with the source name, then keeps the answered layout and font for
        // that source.
        DictionaryHelper.INSTANCE().initDicCellLayoutConfigIfNeed(mContext, "新编学生字典");
        assertEquals("新编学生字典", dictionary.mReceived.get("cishu_collection_catalog_config_event").get("source"));
        assertNotNull(DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap("新编学生字典"));
        assertEquals("Hzxy-shusongfont", DictionaryHelper.INSTANCE().getDicFontForUndefine("新编学生字典").getName());
    }

    /** Triggers the event with the keys and values given, as another module does; its one answer. */
    private MapScriptable event(String event, Object... keysAndValues) {
        // Entries are read in key, value pairs; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        MapScriptable<String, Object> param = new MapScriptable<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Exactly one handler must answer; any other count fails the test.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(mContext, event, param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    /** Lets background work and the main looper run until the condition holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, so nothing runs if it already holds; otherwise each
        // round checks the deadline, runs pending main-looper work and sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
