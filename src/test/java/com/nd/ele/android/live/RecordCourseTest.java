/*
 * Plays the record_course replay of room 20003 and checks the progress events RecordVideoActivity
 * sends, captured by a recorder registered in setup before the page opens. play() waits until the
 * seek bar is enabled, and run() moves the main looper clock on by whole seconds so the timed
 * reports fire without real waiting.
 */
package com.nd.ele.android.live;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.RecordVideoActivity;
import com.nd.smartcan.appfactory.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.LiveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordCourseTest {

    /**
     * report_interval=5 pairs with run(5): each five-second step is expected to add one
     * action_report event.
     */
    private static final String RECORD = LiveTests.LIVE + "record_course?domain=" + LiveServer.DOMAIN
            + "&room_number=20003&room_id=r-ended-1&resource_id=res1&type_id=c1&report_interval=5&nick_name=xiaoming";

    private LiveTests.Recorder mProgress;

    @Before
    public void start() throws Exception {
        LiveTests.start();
        mProgress = LiveTests.record("event_ele_record_progress");
    }

    private Activity play() throws Exception {
        final Activity record = LiveTests.open(RECORD);
        assertTrue(record instanceof RecordVideoActivity);
        LiveTests.until(() -> record.findViewById(R.id.sb_video_play).isEnabled());
        return record;
    }

    private static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String action(int index) {
        return (String) mProgress.received.get(index).get("play_action");
    }

    private int position(int index) {
        return (Integer) mProgress.received.get(index).get("current_position");
    }

    @Test
    public void progressIsReportedEveryReportIntervalWithTheChatOfTheReplay() throws Exception {
        Activity record = play();
        assertEquals("action_play", action(0));
        run(5);
        // Index 0 is the action_play sent on opening; after 5 seconds one report makes two events,
        // after 10 seconds three.
        assertEquals(2, mProgress.received.size());
        run(5);
        assertEquals(3, mProgress.received.size());
        assertEquals("action_report", action(1));
        assertEquals("action_report", action(2));
        assertTrue(position(1) > 0 && position(2) > position(1));
        assertEquals("c1", mProgress.received.get(2).get("type_id"));
        assertTrue(Screens.texts(record).contains("老师 : 大家好，我们开始上课"));
    }

    @Test
    public void aReplayResumesFromThePositionItWasLeftAt() throws Exception {
        Activity first = play();
        run(7);
        int left = ((SeekBar) first.findViewById(R.id.sb_video_play)).getProgress();
        first.onBackPressed();
        // The progress counts in thousandths of a second, so 7 seconds of playback must read at
        // least 6000.
        assertTrue(left >= 6000);
        // Clearing the recorder makes index 0 the play event of the second opening, whose
        // current_position must equal the progress the first one was left at.
        mProgress.received.clear();
        play();
        assertEquals("action_play", action(0));
        assertEquals(left, position(0));
    }
}
