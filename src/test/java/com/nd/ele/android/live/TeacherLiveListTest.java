/*
 * Checks the lecturer's live room list against the live stub server's rooms. Before each test the
 * list page is opened through LiveTests and waited on until a room title shows; the click helper
 * taps a room by its title at its nearest clickable ancestor. The tests cover which rooms each tab
 * shows, where a tap leads, tolerance of malformed room data, and repeated loads of more rooms in
 * the live tab.
 */
package com.nd.ele.android.live;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.ele.android.live.teacher.GenseeTeacherLivePrepareActivity;
import com.nd.ele.android.live.teacher.list.TeacherLiveListActivity;
import com.nd.ele.android.live.teacher.list.TeacherLiveListFragment;
import com.nd.ele.android.live.view.RecordVideoActivity;
import com.app2m.widget.recyclerview.RecyclerViewExt;
import com.nd.smartcan.appfactory.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.view.View;
import android.widget.TextView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeacherLiveListTest {

    /**
     * Reopened by tests that change the server's rooms, so the page fetches them afresh.
     */
    private Activity mList;

    @Before
    public void start() throws Exception {
        LiveTests.start();
        mList = LiveTests.open(LiveTests.LIVE + "lecturer_room_list");
        assertTrue(mList instanceof TeacherLiveListActivity);
        // This title appears once the list has loaded rooms.
        LiveTests.until(() -> Screens.texts(mList).contains("英语听力课"));
    }

    /**
     * Tries every TextView with the exact title and climbs from each to the first ancestor with a
     * click listener, stopping at the root; throws if none is clickable.
     */
    private void click(String title) throws Exception {
        List<TextView> views = new ArrayList<>();
        Screens.collect(mList.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (title.contentEquals(view.getText())) {
                for (View row = view; row != null; row = (View) row.getParent()) {
                    if (row.hasOnClickListeners()) {
                        row.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsTheLecturersRoomsInTheirTabs() {
        List<String> texts = Screens.texts(mList);
        assertTrue(texts.containsAll(java.util.Arrays.asList("直播中", "未开始", "已结束",
                "数学公开课", "物理预习课", "化学复习课", "00:10:00", "语文阅读课", "无回放")));
        // A room the server holds that must not appear in the lecturer's list.
        assertFalse(texts.contains("教研内部课"));
    }

    @Test
    public void aLiveRoomOpensThePreparePageAndAnEndedOneItsReplay() throws Exception {
        // A live room opens the prepare page with its title, an ended room with a replay opens
        // RecordVideoActivity, and an ended room whose replay is not ready only shows a toast.
        click("数学公开课");
        Activity prepare = Screens.showStarted();
        assertTrue(prepare instanceof GenseeTeacherLivePrepareActivity);
        assertTrue(Screens.texts(prepare).contains("数学公开课"));
        click("化学复习课");
        assertTrue(Screens.showStarted() instanceof RecordVideoActivity);
        click("英语听力课");
        assertEquals("回放生成中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomWithAnUnreadableStartTimeAndAReplayWithNoDurationStillShow() throws Exception {
        // Reflection into the running server's room map edits the stored room JSON: one start time
        // gets a different format, and one replay loses its duration.
        Map<String, Object> rooms = ReflectionHelpers.getField(StubServer.running("com.nd.sdp.component.ele-live"), "mRooms");
        ((JSONObject) ReflectionHelpers.getField(rooms.get("r-soon-1"), "json")).put("start_time", "2024-05-01 09:00:00");
        ((JSONObject) ReflectionHelpers.getField(rooms.get("r-ended-1"), "json")).getJSONObject("record_config").remove("duration");
        // Reopened so the list requests the edited rooms; the replay with no duration shows as
        // 00:00:00.
        mList = LiveTests.open(LiveTests.LIVE + "lecturer_room_list");
        // the tabs load one by one, so this waits for both rows
        LiveTests.until(() -> Screens.texts(mList).containsAll(java.util.Arrays.asList("00:00:00", "物理预习课", "化学复习课")));
    }

    @Test
    public void aLoadMoreOfAShortListStillLetsTheNextOneThrough() throws Exception {
        Map<String, Object> rooms = ReflectionHelpers.getField(StubServer.running("com.nd.sdp.component.ele-live"), "mRooms");
        TeacherLiveListFragment live = null;
        // The fragment whose view shows the math room is the live tab.
        for (Fragment fragment : ((FragmentActivity) mList).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && shows(fragment, "数学公开课")) {
                live = (TeacherLiveListFragment) fragment;
            }
        }
        TeacherLiveListFragment tab = live;
        // The listener that the list's RecyclerViewExt calls when the last item becomes visible.
        RecyclerViewExt.OnExtScrollListener list = ReflectionHelpers.getField(
                ReflectionHelpers.getField(tab, "mRecyclerView"), "mListener");
        // two rooms go live, and the user reaches the end of the tab a minute after each request
        for (String[] room : new String[][]{{"r-soon-1", "物理预习课"}, {"r-ended-2", "语文阅读课"}}) {
            ((JSONObject) ReflectionHelpers.getField(rooms.get(room[0]), "json")).put("status", 1);
            // Setting the last request time to 0 makes the previous request look long past, so
            // this load is not held back by it.
            ReflectionHelpers.setField(tab, "mLastRequestTime", 0L);
            list.onLastItemVisible(0);
            // Each room turned live must appear in the live tab after its load.
            LiveTests.until(() -> shows(tab, room[1]));
        }
    }

    /**
     * Whether any text under the fragment's view equals title.
     */
    private static boolean shows(Fragment fragment, String title) {
        List<String> texts = new ArrayList<>();
        Screens.collectTexts(fragment.getView(), texts);
        return texts.contains(title);
    }
}
