/*
 * Walks the teacher's side of a Gensee broadcast: broadcast() opens the teacher_live address,
 * picks a quality and taps through the prepare screen to GenseeTeacherLiveActivity, waiting for
 * the join toast, and the tests then tap views by their shown text, read popups and dialogs after
 * settling, and check what RoomService recorded for room 10001 in told(), its state, its users and
 * its page. Setup must run first: it starts the servers, signs in user 1, resets toasts, grants
 * camera and microphone and fetches the room object the assertions read.
 */
package com.nd.ele.android.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.room.RoomService;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.teacher.GenseeTeacherLivePrepareActivity;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveActivity;
import com.nd.ele.android.live.teacher.list.TeacherLiveListActivity;
import com.nd.ele.android.live.view.ETestActivity;
import com.nd.ele.android.live.view.LiveVideoPlayerActivity;
import com.nd.ele.android.live.view.RecordVideoActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.LiveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's broadcast, from the prepare screen on, on the Gensee stand-in. The camera and
 * microphone permissions are granted first, as a teacher taps "allow" on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveTest {

    /**
     * The title reappears in the full-screen dialog, nick_name is the name a learner sees on the
     * teacher's chat lines, and room_number 10001 is the room the learner in the chat test also
     * joins.
     */
    private static final String TEACHER_LIVE = LiveTests.LIVE + "teacher_live?title=" + "数学公开课" + "&domain="
            + LiveServer.DOMAIN + "&room_number=10001&room_id=r-live-1&room_join_pwd=p&nick_name=王老师&provider_code=gensee";

    private RoomService.Room mRoom;

    @Before
    public void start() throws Exception {
        LiveTests.start();
        ShadowToast.reset();
        // Granted before any screen opens, so both permissions are already held when the prepare
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        mRoom = RoomService.room(RoomService.key(LiveServer.DOMAIN, "10001"));
    }

    /** Taps the shown view with the text (its clickable parent). */
    private static void click(View root, String text) {
        // Matching is by exact text, with contentEquals so styled CharSequence text compares too;
        // the first match that has a clickable ancestor is clicked and the search stops there.
        List<TextView> views = new ArrayList<>();
        Screens.collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                // Climbs from the text view through its parents and stops at null once a parent is
                // not a View (the window root), so a label inside a clickable row clicks the row.
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.hasOnClickListeners() || v.isClickable()) {
                        v.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        Screens.collectTexts(root, texts);
        return texts;
    }

    /**
     * Settles first so the posted work that shows the popup has run; the result is the latest
     * popup of the application, which may still be one shown earlier.
     */
    private static PopupWindow popup() throws Exception {
        LiveTests.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog dialog() throws Exception {
        LiveTests.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Goes from the prepare screen (with the quality given) to the broadcast screen, in the room. */
    private Activity broadcast(String quality) throws Exception {
        Activity prepare = LiveTests.open(TEACHER_LIVE);
        assertTrue(prepare instanceof GenseeTeacherLivePrepareActivity);
        click(prepare.getWindow().getDecorView(), quality);
        click(prepare.getWindow().getDecorView(), "下一步");
        // Tapping next finishes the prepare screen, and the activity it started is then shown.
        assertTrue(prepare.isFinishing());
        Activity live = Screens.showStarted();
        assertTrue(live instanceof GenseeTeacherLiveActivity);
        // The join toast marks the teacher as being in the room; the tests start the broadcast or
        // chat only after it.
        LiveTests.until(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        return live;
    }

    private void startBroadcast(Activity live) throws Exception {
        live.findViewById(R.id.ll_play_btn_mini).performClick();
        // The mini play button starts publishing; the wait ends once the room state reaches
        // S_RUNNING.
        LiveTests.until(() -> mRoom.getState() == com.gensee.routine.State.S_RUNNING);
    }

    @Test
    public void prepareStartPauseAndStopReachTheRoomInThatOrder() throws Exception {
        final Activity live = broadcast("高清");
        startBroadcast(live);
        live.findViewById(R.id.iv_more).performClick();
        click(popup().getContentView(), "暂停直播");
        LiveTests.settle();
        assertTrue(Screens.texts(live).contains("系统消息 : 直播已暂停"));
        live.onBackPressed();
        click(dialog().getWindow().getDecorView(), "结束直播");
        LiveTests.until(live::isFinishing);

        // Camera and microphone messages are dropped because they interleave with the broadcast
        // ones; what is left must be start, pause and close in that order, with publish before
        // record each time.
        List<String> broadcast = new ArrayList<>();
        for (String told : mRoom.told()) {
            if (!told.startsWith("camera") && !told.startsWith("mic")) {
                broadcast.add(told);
            }
        }
        assertEquals(Arrays.asList("publish S_RUNNING", "record S_RUNNING", "publish S_PAUSED", "record S_PAUSED", "close"), broadcast);
        // The high-definition choice made on the prepare screen reaches the room as a 1280x720
        // camera.
        assertTrue(mRoom.told().contains("camera on 1280x720"));
        assertTrue(mRoom.users().isEmpty());
    }

    @Test
    public void theCloseWarningCancelledKeepsTheBroadcast() throws Exception {
        Activity live = broadcast("标清");
        startBroadcast(live);
        live.onBackPressed();
        Dialog warning = dialog();
        assertTrue(texts(warning.getWindow().getDecorView()).contains("确定要结束直播吗？"));
        // Cancelling the warning must leave the dialog closed, the activity running, the room
        // still S_RUNNING, no close sent and the teacher its one user.
        click(warning.getWindow().getDecorView(), "取消");
        LiveTests.settle();
        assertFalse(warning.isShowing());
        assertFalse(live.isFinishing());
        assertEquals(com.gensee.routine.State.S_RUNNING, mRoom.getState());
        assertFalse(mRoom.told().contains("close"));
        assertEquals(1, mRoom.users().size());
    }

    @Test
    public void chatMessagesShowInTheChatTab() throws Exception {
        final Activity live = broadcast("标清");
        // A learner joins the same room 10001, so the room holds two users once both are in.
        final Activity learner = LiveTests.open(LiveTests.LIVE + "live_course?domain=" + LiveServer.DOMAIN
                + "&room_number=10001&room_id=r-live-1&start_time=0&end_time=9999999999999&nick_name=xiaoming");
        LiveTests.until(() -> mRoom.users().size() == 2);
        click(live.getWindow().getDecorView(), "聊天");
        TextView input = live.findViewById(R.id.et_chat_text);
        input.setText("同学们好");
        live.findViewById(R.id.iv_send).performClick();
        // The teacher's own message is listed under the name 我, while the learner sees it under
        // the nick_name from the address.
        LiveTests.until(() -> Screens.texts(live).contains("我 : 同学们好"));
        assertEquals("", input.getText().toString());
        LiveTests.until(() -> Screens.texts(learner).contains("王老师 : 同学们好"));

        ((TextView) learner.findViewById(R.id.et_chat_text)).setText("老师好");
        learner.findViewById(R.id.iv_send).performClick();
        LiveTests.until(() -> Screens.texts(live).contains("xiaoming : 老师好"));
    }

    @Test
    public void theNetworkLineChosenIsTheOneUsedAndTheBeautyFilterTurnsOff() throws Exception {
        Activity live = broadcast("标清");
        live.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = popup();
        click(menu.getContentView(), "关闭美颜");
        click(menu.getContentView(), "选择线路");
        PopupWindow lines = popup();
        assertEquals(Arrays.asList("Auto", "Line 1", "Line 2"), texts(lines.getContentView()));
        click(lines.getContentView(), "Line 2");
        LiveTests.settle();
        assertFalse(lines.isShowing());
        assertTrue(mRoom.told().contains("line line2"));

        live.findViewById(R.id.iv_more).performClick();
        // The menu opened again now offers to turn the beauty filter on, showing that the earlier
        // tap turned it off.
        assertTrue(texts(popup().getContentView()).contains("开启美颜"));
        click(popup().getContentView(), "选择线路");
        List<TextView> rows = new ArrayList<>();
        Screens.collect(popup().getContentView(), TextView.class, rows);
        int chosen = live.getResources().getColor(R.color.color14);
        assertEquals(chosen, rows.get(2).getCurrentTextColor());
        assertTrue(chosen != rows.get(0).getCurrentTextColor());
    }

    @Test
    public void aPictureOpenedInTheFullScreenDocumentIsShownToTheRoomAndThePaintToolOpensOnIt() throws Exception {
        Activity live = broadcast("标清");
        click(live.getWindow().getDecorView(), "全屏");
        Dialog full = dialog();
        full.findViewById(R.id.tv_btn_change_full).performClick();
        popup().getContentView().findViewById(R.id.iv_add_photo_btn).performClick();
        // Adding a photo starts a pick activity for result; its intent is kept to deliver the
        // result later.
        ShadowActivity.IntentForResult pick = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(live.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG is written to the cache so the picked picture has a known width to
            // compare with the room page.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(live).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The room page is set once the picture is loaded; its width of 40 matches the bitmap made
        // above.
        LiveTests.until(() -> mRoom.getPage() != null);
        assertEquals(40, mRoom.getPage().getWidth());

        click(full.getWindow().getDecorView(), "画笔");
        PopupWindow paint = popup();
        assertEquals(Arrays.asList("收起", "撤销", "清除", "橡皮", "画笔"), texts(paint.getContentView()));
        click(paint.getContentView(), "收起");
        LiveTests.settle();
        assertFalse(paint.isShowing());
        full.onBackPressed();
        LiveTests.settle();
        // Leaving the full-screen dialog returns to the broadcast screen, whose own views show the
        // paint text.
        assertTrue(Screens.texts(live).contains("画笔"));
    }

    @Test
    public void theFullScreenVideoStartsTheBroadcastAndSwitchesTheMicrophoneAndCamera() throws Exception {
        Activity live = broadcast("标清");
        live.findViewById(R.id.iv_full_screen_mini).performClick();
        Dialog full = dialog();
        // The dialog shows the title from the address and a viewer count of 0 before any learner
        // joins.
        assertTrue(texts(full.getWindow().getDecorView()).containsAll(Arrays.asList("数学公开课", "0 人", "开始直播")));
        RecyclerView menu = full.findViewById(R.id.rv_menu);
        // Menu rows are addressed by position: child 5 starts the broadcast, then child 1 and
        // child 0 are tapped, and the last two room messages show that this turned the microphone
        // off and then the camera off.
        menu.getChildAt(5).performClick();
        LiveTests.until(() -> mRoom.getState() == com.gensee.routine.State.S_RUNNING);
        menu.getChildAt(1).performClick();
        menu.getChildAt(0).performClick();
        LiveTests.settle();
        List<String> told = mRoom.told();
        assertEquals(Arrays.asList("mic off", "camera off"), told.subList(told.size() - 2, told.size()));
    }

    @Test
    public void theTestPageOpensTheBroadcastWithTheEnteredValues() throws Exception {
        PageUri page = new PageUri(LiveTests.LIVE + "teacher_live_test");
        Intent intent = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(), page)
                .toIntent(RuntimeEnvironment.getApplication(), page);
        Activity form = Robolectric.buildActivity(EleLiveTeacherLiveTestActivity.class, intent).setup().get();
        // With every field still empty, next must be refused with the empty-parameter toast.
        click(form.getWindow().getDecorView(), "下一步");
        assertEquals("参数不可为空", ShadowToast.getTextOfLatestToast());
        // fields and values are parallel arrays; each value is typed into the field at the same
        // index.
        int[] fields = {R.id.et_title, R.id.et_domain, R.id.et_room_number, R.id.et_pwd, R.id.et_nick_name};
        String[] values = {"物理预习课", LiveServer.DOMAIN, "10002", "p", "王老师"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        click(form.getWindow().getDecorView(), "下一步");
        Activity prepare = Screens.showStarted();
        assertTrue(prepare instanceof GenseeTeacherLivePrepareActivity);
        assertTrue(Screens.texts(prepare).contains("物理预习课"));
        click(prepare.getWindow().getDecorView(), "下一步");
        Screens.showStarted();
        LiveTests.until(() -> "加入直播间成功".equals(ShadowToast.getTextOfLatestToast()));
        // The teacher name typed into the form becomes the host of room 10002.
        assertEquals("王老师", RoomService.room(RoomService.key(LiveServer.DOMAIN, "10002")).getHostName());
    }

    @Test
    public void theLiveTestScreenOpensThePagesItNames() throws Exception {
        Activity test = Robolectric.buildActivity(ETestActivity.class).setup().get();
        String[] buttons = {"直播教室", "观看直播", "观看回放"};
        Class<?>[] pages = {TeacherLiveListActivity.class, LiveVideoPlayerActivity.class, RecordVideoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity consumes the intent, so each pass reads the one started by
            // its own button.
            click(test.getWindow().getDecorView(), buttons[i]);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
        }
    }
}
