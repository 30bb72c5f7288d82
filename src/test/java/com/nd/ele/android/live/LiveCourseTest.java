/*
 * Drives the learner's live player against LiveServer: each test opens a live_course address
 * through AppFactory with LiveTests.open, polls with LiveTests.until for a toast or a line of
 * screen text, and then checks the screen, a recorded event or the users RoomService holds under
 * the key built from domain and room number. Setup must run before any open, since it starts the
 * servers and signs in user 1, and the toast reset keeps a toast from an earlier test from
 * satisfying a wait or the null check.
 */
package com.nd.ele.android.live;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gensee.room.RoomService;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.LiveVideoPlayerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LiveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {

    /**
     * Only room_id and room_number vary per test; resource_id res1 and type_id c1 are the values
     * the question-menu test reads back from its recorded event, and nick_name xiaoming is the
     * sender name expected on chat lines.
     */
    private static String liveCourse(String roomId, String number) {
        return LiveTests.LIVE + "live_course?domain=" + LiveServer.DOMAIN + "&room_number=" + number
                + "&room_id=" + roomId + "&resource_id=res1&type_id=c1&start_time=0&end_time=9999999999999&nick_name=xiaoming";
    }

    @Before
    public void start() throws Exception {
        LiveTests.start();
        ShadowToast.reset();
    }

    @Test
    public void joinsTheRoomAndASentChatMessageShowsInTheList() throws Exception {
        final Activity live = LiveTests.open(liveCourse("r-live-1", "10001"));
        assertTrue(live instanceof LiveVideoPlayerActivity);
        // Chat is typed only after the join toast has shown, so the message is sent from a room
        // that has been joined.
        LiveTests.until(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        EditText input = live.findViewById(R.id.et_chat_text);
        input.setText("你好[微笑]");
        live.findViewById(R.id.iv_send).performClick();
        LiveTests.until(() -> Screens.texts(live).contains("xiaoming : 你好[微笑]"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRoomTheServerDoesNotKnowIsNotJoined() throws Exception {
        LiveTests.open(liveCourse("r-missing", "10001"));
        LiveTests.until(() -> "进入直播间失败".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown room_id must make entry fail, so the room keyed by the domain and number
        // 10001 ends with no user in it.
        assertTrue(RoomService.room(RoomService.key(LiveServer.DOMAIN, "10001")).users().isEmpty());
    }

    @Test
    public void aRefusedAuthorisationJoinsNothing() throws Exception {
        LiveTests.open(liveCourse("r-closed-1", "10006"));
        // settle is used instead of until because the expected outcome is that nothing happens:
        // after its 40 idle rounds neither the success nor the failure toast may have appeared.
        LiveTests.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(RoomService.room(RoomService.key(LiveServer.DOMAIN, "10006")).users().isEmpty());
    }

    @Test
    public void theMenuOpensTheQuestionsOfTheResource() throws Exception {
        LiveTests.Recorder questions = LiveTests.record("event_ele_live_open_qa");
        final Activity live = LiveTests.open(liveCourse("r-live-1", "10001"));
        LiveTests.until(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        live.findViewById(R.id.iv_video_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_qa).performClick();
        // No wait is needed here, because the menu click delivers the event to the recorder within
        // performClick, and exactly once.
        assertEquals(1, questions.received.size());
        assertEquals("res1", questions.received.get(0).get("resource_id"));
        assertEquals("c1", questions.received.get(0).get("type_id"));
    }

    @Test
    public void theQuitPlayEventClosesThePlayer() throws Exception {
        final Activity live = LiveTests.open(liveCourse("r-live-1", "10001"));
        LiveTests.until(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        AppFactory.instance().triggerEvent(live, "event_ele_live_quit_play", new MapScriptable());
        LiveTests.until(live::isFinishing);
    }
}
