/*
 * Checks that a transfer started while the active network is mobile data waits behind a
 * confirmation dialog, and that the user's answer reaches the caller. Before each test the
 * connectivity service is made to report a connected mobile network. ask() hands the manager
 * singleton an InterceptOptions whose callback only records answers, waits for the dialog's
 * activity to start, shows it and returns the dialog's texts. Each test then presses one dialog
 * button and checks that exactly one answer was recorded and that the dialog's activity is
 * finishing.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.Looping;
import com.nd.smartcan.appfactory.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransmitInterceptManagerTest {

    /**
     * JUnit builds a new test object for each test, so this list starts empty every time and the
     * singleton-list checks catch a missing or repeated callback.
     */
    private final List<String> mAnswers = new ArrayList<String>();
    /**
     * Set by ask(); the tests check that it is finishing once a button has been pressed.
     */
    private Activity mDialogActivity;
    private MaterialDialog mDialog;

    @Before
    public void onMobileData() {
        Application app = RuntimeEnvironment.getApplication();
        // The network info is built as connected, TYPE_MOBILE, subtype 0 and available; both tests
        // expect mobile-data wording, so this state must be in place before ask() runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Asks before a transfer of the type and shows the question; the texts it shows. */
    private List<String> ask(int type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback only appends to mAnswers, so the assertions can tell which of onContinue
        // and onCancel ran and how many times.
        TransmitInterceptManager.getInstance().intercept(app, new InterceptOptions(type, new IInterceptorCallback() {
            @Override
            public void onContinue() {
                mAnswers.add("continue");
            }

            @Override
            public void onCancel() {
                mAnswers.add("cancel");
            }
        }));
        // The question is shown from a started activity rather than within this call, so the
        // looper is driven until the application has a recorded activity start.
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        mDialogActivity = Screens.showStarted();
        // The cast holds only if the latest tracked dialog is a MaterialDialog; any other dialog
        // type fails here with ClassCastException.
        mDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        // Texts are read from the dialog's own window, whose decor view is separate from the
        // activity's.
        Screens.collectTexts(mDialog.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void downloadOnMobileDataGoesOnWhenTheUserSaysSo() throws Exception {
        // Type 1 is the download case, and the whole mobile-data warning for a download must
        // appear among the dialog's texts.
        assertTrue(ask(1).contains("当前使用移动网络，继续下载将消耗流量"));
        // The positive button must give exactly one "continue", so a callback fired twice would
        // fail the next check.
        mDialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Collections.singletonList("continue"), mAnswers);
        assertTrue(mDialogActivity.isFinishing());
    }

    @Test
    public void uploadOnMobileDataIsDroppedWhenTheUserSaysNo() throws Exception {
        // Type 0 is the upload case; only the upload phrase is checked, not the full sentence.
        assertTrue(ask(0).contains("继续上传"));
        mDialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(Collections.singletonList("cancel"), mAnswers);
        assertTrue(mDialogActivity.isFinishing());
    }
}
