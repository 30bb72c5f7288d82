/*
 * Tests courseware pages hosted in a WebView under Robolectric, with Pages.start called before
 * each test. Each test opens a page with a cmp URL through Pages.open, then calls native methods
 * through the WebContainerDelegate JsBridge the same way the page script does. It reads the native
 * side's replies from the last URL the WebView loaded. lastEvent parses the arguments of the last
 * __ndBridgeEvent(...) call in that script as a JSON array.
 */
package com.nd.sdp.courseware;

import android.app.Activity;
import android.webkit.WebView;

import com.nd.sdp.live.Pages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.webview.WebContainerDelegate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    @Before
    public void setUp() throws Exception {
        Pages.start();
    }

    /**
     * Uses the first WebView in the window. Its shadow exposes the registered JavaScript
     * interfaces and the last loaded URL.
     */
    private static ShadowWebView page(Activity activity) {
        List<WebView> views = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), WebView.class, views);
        return shadowOf(views.get(0));
    }

    /** Calls the native side as the courseware page does, through IcrJsBridge; the call's answer. */
    private static String callNative(Activity activity, String method, JSONObject param) throws Exception {
        WebContainerDelegate.JsBridge bridge = (WebContainerDelegate.JsBridge) page(activity)
                .getJavascriptInterface(WebContainerDelegate.BRIDGE_NAME);
        return bridge.invoke("IcrJsBridge", method, param.toString(), null);
    }

    /** What the page loaded last. */
    private static String lastLoaded(Activity activity) throws Exception {
        Pages.until(() -> true);
        return page(activity).getLastLoadedUrl();
    }

    /** The event the native side sent the page last: its name and data. */
    private static JSONArray lastEvent(Activity activity) throws Exception {
        String script = lastLoaded(activity);
        // 16 is the length of "__ndBridgeEvent(". Dropping the final character removes the closing
        // parenthesis, and the brackets turn the argument list into a JSON array. For example, a
        // script ending in __ndBridgeEvent("getAnswer",...) parses to ["getAnswer",...].
        // lastIndexOf picks the latest call when the script holds several.
        return new JSONArray("[" + script.substring(script.lastIndexOf("__ndBridgeEvent(") + 16, script.length() - 1) + "]");
    }

    @Test
    public void theAnswerThePageGivesIsSubmittedWithItsFileUploaded() throws Exception {
        // The question parameter is URL-encoded JSON, and question_id sets the id the page later
        // reads back.
        Activity exercise = Pages.open("cmp://com.nd.sdp.courseware.courseware-exercise-master/exercise"
                + "?question_id=q1&question=%7B%22type%22%3A%22choice%22%7D");
        JSONObject question = new JSONObject(callNative(exercise, "getQuestionData", new JSONObject()));
        assertEquals("q1", question.getJSONObject("question").getString("questionId"));
        // The config's lang must equal the app's language type.
        assertEquals(AppFactory.instance().getAppLanguageType(), question.getJSONObject("config").getString("lang"));

        // Pressing the 提交 button must make the native side ask the page for its answer with a
        // getAnswer event.
        Pages.click(exercise, "提交");
        assertEquals("getAnswer", lastEvent(exercise).getString(0));
        File photo = new File(exercise.getFilesDir(), "photo.jpg");
        // A real three-byte file must exist for the answer's photo to be uploaded.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        callNative(exercise, "getAnswerCallback", new JSONObject().put("questionId", "q1")
                .put("userAnswer", "{\"choice\":\"A\",\"photo\":\"file://" + photo + "\"}"));
        Pages.until(() -> Screens.texts(exercise).toString().contains("已提交答案"));
        String submitted = Screens.texts(exercise).get(Screens.texts(exercise).size() - 1);
        assertTrue(submitted, submitted.startsWith("已提交答案：{\"choice\":\"A\",\"photo\":\"file://"));
        assertTrue(submitted, submitted.contains("content_service"));
        assertFalse(submitted, submitted.contains(photo.getName()));
    }

    @Test
    public void theAnalysisPageGetsItsDataAndThePlayerScript() throws Exception {
        Activity analysis = Pages.open("cmp://com.nd.sdp.courseware.courseware-exercise-weaver/analysis"
                + "?data=%7B%22score%22%3A90%7D&font_size=20");
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/mobile-render-access.html", lastLoaded(analysis));
        callNative(analysis, "getAnalysisData", new JSONObject());
        // The analysis data comes back as the second argument, as a JSON string rather than a
        // nested object.
        assertEquals("[\"getAnalysisDataCallback\",\"{\\\"score\\\":90}\"]", lastEvent(analysis).toString());
        callNative(analysis, "getPlayerScript", new JSONObject());
        JSONArray script = lastEvent(analysis);
        assertEquals("getPlayerScriptCallback", script.getString(0));
        // The player script's answer is itself a JSON string, and its url points at the exercise
        // asset folder.
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/", new JSONObject(script.getString(1)).getString("url"));
    }
}
