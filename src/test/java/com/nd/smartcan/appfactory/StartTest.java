package com.nd.smartcan.appfactory;

import android.app.Activity;

import com.nd.component.ErrorPageActivity;
import com.nd.component.MainContainerActivity;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void signIn() {
        UCManager.getInstance().login(1);
    }

    @Test
    public void launcherShowsTheFirstPageWithItsFourTabs() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Activity shown = Screens.showStarted();
        assertTrue(shown instanceof MainContainerActivity);
        assertEquals(Arrays.asList("清领", "学友", "学友圈", "我"), Screens.texts(shown));
    }

    @Test
    public void componentNotInTheBuildLeadsToTheErrorPage() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This drains what the launcher started, so the next showStarted call returns only the
        // activity that goPage starts.
        Screens.showStarted();
        AppFactory.instance().goPage(launcher, "cmp://com.nd.social.im/chat_list");
        Activity shown = Screens.showStarted();
        assertTrue(shown instanceof ErrorPageActivity);
        assertEquals(Arrays.asList("The url's component is not found"), Screens.texts(shown));
    }
}
