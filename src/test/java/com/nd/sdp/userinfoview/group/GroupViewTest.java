/*
 * Tests the user-info group view. A view for template "weibo_card" shows a user's stored fields
 * followed by an inserted view, and it refreshes when a data source reports a change. Requests for
 * user id 0, or with an insert view that already has a parent, are refused with UIVException.
 * setUp stores the template and two values for user 7 through DbProvider, builds a bare activity
 * and takes the manager from the Dagger component. assertShown drives the main looper and sleeps
 * between checks, because loading happens off the main thread.
 */
package com.nd.sdp.userinfoview.group;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.smartcan.appfactory.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupViewTest {

    private static final long UID = 7;

    private Activity mActivity;
    private IGroupViewManager mManager;

    @Before
    public void setUp() {
        DbProvider store = new DbProvider();
        // The template lists nickname before title, and the expected text lists show the values in
        // that same order.
        store.saveTemplate(new BizTemplate("weibo_card", Arrays.asList("nickname", "title")));
        // Each value is saved under the user, a field key and a source key; UC_NICKNAME is the
        // source key the refresh call names later.
        store.saveUserData(new DBUserData(UID, "nickname", "UC_NICKNAME", "Alice"));
        store.saveUserData(new DBUserData(UID, "title", "ORG_TITLE", "Engineer"));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    }

    /** Waits for the loading off the main thread to show the texts (10 s at most). */
    private void assertShown(List<String> expected) throws InterruptedException {
        // Stops as soon as the texts match; otherwise it runs 200 rounds, each advancing the
        // looper 100 ms and sleeping 50 ms.
        for (int i = 0; i < 200 && !expected.equals(Screens.texts(mActivity)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Repeats the comparison so that a timeout fails with both lists shown.
        assertEquals(expected, Screens.texts(mActivity));
    }

    @Test
    public void groupViewShowsTheUserAndIsRefreshedWhenASourceChanges() throws Exception {
        TextView pinned = new TextView(mActivity);
        pinned.setText("pinned");
        // The last argument is shown before the data loads, and the pinned view is placed after
        // the fields.
        IUserInfoGroupView view = mManager.getGroupView(mActivity, "weibo_card", UID,
                Collections.singletonMap("type", "WEIBO"), 0, pinned, "alice?");
        mActivity.setContentView(view.getView());
        // Checked right after setContentView, before any loading has finished.
        assertEquals(Arrays.asList("alice?", "pinned"), Screens.texts(mActivity));
        assertShown(Arrays.asList("Alice", "Engineer", "pinned"));

        // Only the store changes here; the view keeps showing "Alice" until the refresh below.
        new DbProvider().saveUserData(new DBUserData(UID, "nickname", "UC_NICKNAME", "Alicia"));
        // The user id is passed as a string, together with the same source key the value was saved
        // under.
        new DataSourceUpdateObserver().refreshDataSource(String.valueOf(UID), "UC_NICKNAME");
        assertShown(Arrays.asList("Alicia", "Engineer", "pinned"));
    }

    @Test
    public void requestsForNoUserOrAnInsertViewShownElsewhereAreRefused() {
        TextView shownElsewhere = new TextView(mActivity);
        new FrameLayout(mActivity).addView(shownElsewhere);
        List<String> refused = new ArrayList<>();
        // Each row holds a user id and an insert view: id 0 with no view, then the valid UID with
        // a view that already sits in a FrameLayout.
        for (Object[] request : new Object[][]{{0L, null}, {UID, shownElsewhere}}) {
            try {
                mManager.getGroupView(mActivity, "weibo_card", (Long) request[0], null, 0, (TextView) request[1]);
                // fail() throws AssertionError, which the catch below does not take, so a request
                // that is not refused fails the test.
                fail();
            } catch (UIVException e) {
                refused.add(e.getMessage());
            }
        }
        // One message per request, in the order the requests were made.
        assertEquals(Arrays.asList("用户信息视图的用户 id 不合法", "插入的视图已经有父视图"), refused);
    }
}
