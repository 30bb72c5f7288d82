/*
 * Tests AppFactory page routing. It covers route-map redirection with the query kept, the login
 * gate for a guest with the asked page opened after sign-in, switching tabs instead of starting an
 * activity for a page inside the tab container, and synchronous events reaching a registered
 * component method. TestComponent is added under a component id through the ComponentManager of
 * the "cmp" protocol. Its goPage does nothing and its getPage returns null. signIn logs user 1 in
 * before each test.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.component.ErrorPageActivity;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.LoginActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApfPageImpTest {

    /**
     * Address of the main tab container page; pageid=tab selects the tab page.
     */
    private static final String MAIN_PAGE = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab";
    /**
     * Component address that the tab test expects to be one of the container's tabs.
     */
    private static final String WEIBO_TAB = "cmp://com.nd.social.weibo/weiboSquareList";

    /** A component standing for one that is not in the build yet; its pages have no screen. */
    public static class TestComponent extends ComponentBase {

        /**
         * Does nothing, so no activity start is recorded when this component is asked to open a
         * page.
         */
        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        /**
         * Reached by method name through registerEvent; it echoes the "ask" value under "got", so
         * ask=ping gives got=ping.
         */
        public MapScriptable answer(Context context, MapScriptable param) {
            MapScriptable<String, Object> answer = new MapScriptable<String, Object>();
            answer.put("got", param.get("ask"));
            return answer;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        UCManager.getInstance().login(1);
    }

    /**
     * The "cmp" protocol is cast to ComponentManager; any other protocol class would fail here
     * with ClassCastException.
     */
    private static void addComponent(String id, ComponentBase component) {
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(RuntimeEnvironment.getApplication(), id, component);
    }

    @Test
    public void routeMapSendsAnAddressToItsTargetWithItsParameters() throws Exception {
        // The old address is mapped to MAIN_PAGE, and the query of the requested address goes
        // along with it.
        AppFactory.instance().getRouteMap().put("cmp://com.nd.old/home", new RouteBean(MAIN_PAGE));
        AppFactory.instance().goPage(mContext, "cmp://com.nd.old/home?from=test");
        Activity shown = Screens.showStarted();
        assertTrue(shown instanceof MainContainerActivity);
        assertEquals("test", shown.getIntent().getStringExtra("from"));
        // Besides the forwarded "from" parameter, the target's intent is marked with
        // _apf_main_page set to "true".
        assertEquals("true", shown.getIntent().getStringExtra("_apf_main_page"));
    }

    @Test
    public void guestMeetsTheLoginPageAndGetsThePageAfterSigningIn() throws Exception {
        UCManager.getInstance().login(0);
        AppFactory.instance().goPage(mContext, MAIN_PAGE);
        // A guest still gets the main page, while the error page below is sent to login.
        assertTrue(Screens.showStarted() instanceof MainContainerActivity);

        AppFactory.instance().goPage(mContext, "cmp://com.nd.smartcan.appfactory.main_component/error");
        assertTrue(Screens.showStarted() instanceof LoginActivity);

        UCManager.getInstance().login(7);
        // afterLogin opens the page asked for before sign-in, here the error page.
        ProtocolUtils.afterLogin();
        assertTrue(Screens.showStarted() instanceof ErrorPageActivity);
    }

    @Test
    public void pageInsideTheTabPageSwitchesToATabInsteadOfOpeningIt() throws Exception {
        addComponent("com.nd.social.weibo", new TestComponent());
        Intent intent = new Intent(mContext, MainContainerActivity.class).putExtra("pageid", "tab");
        MainContainerActivity tabs = Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
        // The test component's tabs have no screen, so a page inside the group is made its child
        // by hand.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The page's parent is set to the tab container, which is how the page counts as inside
        // the tab group.
        shadowOf(page).setParent(tabs);

        AppFactory.instance().goPage(page, WEIBO_TAB + "?x=1");
        // The page is opened by selecting tab 2 of the container, and no activity start is
        // recorded.
        assertEquals(2, tabs.getCurrentTab());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eventsReachTheRegisteredMethodAndReturnItsAnswer() {
        addComponent("com.nd.test", new TestComponent());
        // Registers the event for component "com.nd.test" and its method named "answer".
        AppFactory.instance().registerEvent(mContext, "ask_event", "com.nd.test", "answer", true);
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("ask", "ping");
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(mContext, "ask_event", param);
        // One registered handler gives one answer.
        assertEquals(1, answers.length);
        assertEquals("ping", answers[0].get("got"));
        // An event with no registration gives an empty array rather than null.
        assertEquals(0, AppFactory.instance().triggerEventSync(mContext, "no_event", param).length);
    }
}
