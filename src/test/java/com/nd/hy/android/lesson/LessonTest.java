/*
 * Exercises the course lesson part against StubServer with user 1 signed in: openResource opens
 * course 1, waits for its five resources and taps one by title, and the tests then wait with
 * Waits.until on the player's views. The document test drives DownloadHelper, DownloadManager and
 * OfflineDocResourceGetter directly on a bare host activity, and the last test checks how
 * LessonClient turns a server error and, after stopAll, a network failure into BizException.
 */
package com.nd.hy.android.lesson;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.Waits;
import com.nd.hy.android.lesson.core.model.resource.PlatformResource;
import com.nd.hy.android.lesson.core.player.ICoursePlayerContainer;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.OfflineDocResourceGetter;
import com.nd.hy.android.lesson.core.player.reader.html5.WebDocument;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.hy.android.lesson.data.client.LessonClient;
import com.nd.hy.android.lesson.data.exception.BizException;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
    }

    /** Opens course 1 and taps the resource with that title; the player it opened. */
    private static Activity openResource(String title) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=1");
        Activity course = Screens.showStarted();
        ListView list = (ListView) course.findViewById(R.id.lv_resources);
        // The list fills only after the request answers, and its items are compared with the title
        // as plain values, so the count of 5 must be reached before the loop reads them.
        Waits.until(() -> list.getCount() == 5);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(list.getItemAtPosition(i))) {
                // The loop goes on after a click, so every item equal to the title is clicked.
                list.performItemClick(null, i, i);
            }
        }
        return Screens.showStarted();
    }

    @Test
    public void anOpenedDocumentReportsItsPageToTheCourseServer() throws Exception {
        Activity player = openResource("课程图集");
        TextView progress = (TextView) player.findViewById(R.id.tv_progress);
        // The texts are read only once the progress line has been filled; it must read 33% while
        // the status shows page 1 of 3.
        Waits.until(() -> progress.length() > 0);
        assertEquals("学习进度：33%", progress.getText().toString());
        assertEquals("IMAGE：1.jpg（第1/3页）", ((TextView) player.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anAudioStreamShowsTheBackgroundInPlaceOfTheVideoAndAGuideTip() throws Exception {
        Activity audio = openResource("第一讲 音频");
        Waits.until(() -> audio.findViewById(R.id.iv_audio_background).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, audio.findViewById(R.id.vv_video).getVisibility());
        String tip = ((TextView) audio.findViewById(R.id.tv_user_guide)).getText().toString();
        // The guide tip may be any of three texts, so the test accepts each of them and prints the
        // one shown if it fails.
        assertTrue(tip, Arrays.asList("在屏幕左侧上下滑动，可调节亮度", "在屏幕右侧上下滑动，可调节音量",
                "双击屏幕，可暂停或继续播放").contains(tip));

        // A second resource opened in the same test shows the reverse: no audio background and the
        // video view visible.
        Activity video = openResource("第一讲 视频");
        Waits.until(() -> ((TextView) video.findViewById(R.id.tv_progress)).length() > 0);
        assertEquals(View.GONE, video.findViewById(R.id.iv_audio_background).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.vv_video).getVisibility());
    }

    @Test
    public void anHtml5DocumentOpensTheWebViewAndAPdfDoesNot() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Document> loaded = new ArrayList<>();
        // Resources are fetched blocking from the course API; index 2 is the HTML5 package and
        // index 0 the PDF handout, as the assertions on each show.
        List<PlatformResource> resources = LessonClient.getCourseApi().getResources("1").toBlocking().first();

        load(host, resources.get(2), loaded);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebDocument document = (WebDocument) started.getSerializableExtra(WebViewActivity.BUNDLE_KEY_DOCUMENT);
        assertTrue(document.getDocUri().endsWith("package.zip"));
        // The offline getter starts the web view with the online flag false, and the listener
        // receives no document for HTML5.
        assertFalse(started.getBooleanExtra(WebViewActivity.BUNDLE_KEY_ONLINE, true));
        assertTrue(loaded.isEmpty());
        WebView webView = (WebView) Robolectric.buildActivity(WebViewActivity.class, started).setup().get()
                .findViewById(R.id.wv_content);
        Waits.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The web view loads index.html as a file URL from a local package directory.
        assertTrue(shadowOf(webView).getLastLoadedUrl().matches("file://.*/package/index.html"));

        load(host, resources.get(0), loaded);
        // A PDF starts no activity; it reaches the listener as a PDF document instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Document.Type.PDF, loaded.get(0).getDocType());
        assertTrue(loaded.get(0).getDocUri().endsWith("handout.pdf"));
    }

    private static void load(Activity host, PlatformResource resource, List<Document> loaded) throws Exception {
        // The task is created and downloaded before the getter loads from it; the container hands
        // out the host activity, and a load failure fails the test with the exception text.
        DownloadTask task = DownloadHelper.createDocumentTask(host, resource);
        DownloadManager.download(task);
        new OfflineDocResourceGetter("1", new ResourceProvider(resource, -1), new ICoursePlayerContainer() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public void finish() {
            }
        }).load(new OnDocLoadingListener() {
            @Override
            public void onDocLoading(int progress) {
            }

            @Override
            public void onDocLoadingComplete(Document document) {
                loaded.add(document);
            }

            @Override
            public void onDocLoadingFailed(Exception e) {
                fail(String.valueOf(e));
            }
        }, task);
    }

    @Test
    public void serverAndNetworkErrorsBecomeBizExceptions() {
        try {
            // Course 9 gets an error reply, whose code and message the client puts on the
            // BizException.
            LessonClient.getCourseApi().getResources("9").toBlocking().first();
            fail();
        } catch (BizException e) {
            assertEquals("LESSON/COURSE_NOT_FOUND", e.getCode());
            assertEquals("课程不存在", e.getMessage());
        }
        // The servers are stopped only after the server error check, since from here on the
        // request cannot connect and must report NETWORK.
        StubServer.stopAll();
        try {
            LessonClient.getCourseApi().getResources("1").toBlocking().first();
            fail();
        } catch (BizException e) {
            assertEquals(RetrofitError.Kind.NETWORK, e.getErrorKind());
            assertEquals("网络连接失败，请检查网络", e.getMessage());
        }
    }
}
