/*
 * Opens exam-player pages through AppFactory against the stub servers, signed in as user 1. It
 * checks that the ability-history list loads a first page and then the next one at its end, and
 * that an exam with no attempts shows the empty view. It also checks that back in the player hands
 * the answers in once the paper has loaded, and simply closes before that.
 */
package com.nd.ele.android.exp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamPlayerTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startAll();
        UCManager.getInstance().login(1);
    }

    /**
     * Prefixes the exam player's component to the page and returns the activity that
     * Screens.showStarted builds from the started intent.
     */
    private static Activity open(String page) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/" + page);
        return Screens.showStarted();
    }

    @Test
    public void historyListFillsAPageAndLoadsTheNextOnScrollingToItsEnd() throws Exception {
        Activity history = open("ability_history?online_exam_id=1");
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_list);
        // The first load fills the adapter with 11 items, among them the row for attempt 12.
        Waits.until(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(Screens.texts(history).contains("第12次测评"));

        // Scrolling 10,000 px reaches the end of the list and loads the next page, taking the
        // count to 13. A second scroll brings the row for attempt 1 into view.
        list.scrollBy(0, 10000);
        Waits.until(() -> list.getAdapter().getItemCount() == 13);
        list.scrollBy(0, 10000);
        assertTrue(Screens.texts(history).contains("第1次测评"));
    }

    @Test
    public void anExamWithNoAttemptsShowsTheEmptyView() throws Exception {
        Activity history = open("ability_history?online_exam_id=2");
        Waits.until(() -> Screens.texts(history).contains("暂无历史报告"));
    }

    @Test
    public void backAfterThePaperLoadedHandsTheAnswersIn() throws Exception {
        // A back press after the paper has loaded hands in the chosen answer. The session then
        // reads status 2 and a score of 33.3, within 0.01.
        Activity player = open("evaluation_memory?session_id=13");
        Waits.until(() -> Screens.texts(player).contains("A. 苹果"));
        clickText(player, "A. 苹果");
        player.onBackPressed();
        Waits.until(player::isFinishing);

        assertEquals(2, ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService()
                .getUserExamSession("13").toBlocking().first().getStatus());
        assertEquals(33.3, ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService()
                .getUserExamSession("13").toBlocking().first().getScore(), 0.01);
    }

    @Test
    public void backBeforeThePaperLoadedClosesWithoutHandingIn() throws Exception {
        // With the servers stopped the paper never loads, so back finishes the page at once.
        StubServer.stopAll();
        Activity player = open("evaluation_memory?session_id=13");
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case, and
        // the first one found is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
