/*
 * Tests of the AppFactory singleton running under Robolectric. A recording component is registered
 * with the component manager behind the "cmp" protocol, and the tests compare the exact list of
 * callbacks it logs against the expected order and count. The other tests register a key-value
 * provider with the data center and an activity life-cycle observer. They check lookup by name and
 * filter, per-key observer notification, and the current-activity context as one activity goes
 * from set-up to destroyed. All the tests share the one AppFactory.instance().
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFactoryTest {

    /** A component that writes down the sign-ins, sign-outs, events and network changes it gets. */
    public static class RecordingComponent extends ComponentBase {

        /**
         * One entry per callback, in arrival order; the tests compare the whole list, so both an
         * extra call and a reordered call fail them.
         */
        final List<String> mCalls = new ArrayList<String>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        @Override
        public void loginEvent(MapScriptable param) {
            // Signing in user 5 logs "in 5".
            mCalls.add("in " + param.get("uid"));
        }

        @Override
        public void logOutEvent(MapScriptable param) {
            mCalls.add("out " + param.get("uid"));
        }

        @Override
        protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
            // The event name is logged before the base class handles the call, so the connectivity
            // test expects it ahead of the "connected" entry.
            mCalls.add(smcContext.getEventName());
            return super.receiveEvent(smcContext, methodName, param);
        }

        @Override
        public void onNetWorkChange(MapScriptable param) {
            mCalls.add("connected " + param.get("key_is_network_connection"));
        }
    }

    /**
     * Each call adds a new recorder under the id "com.nd.test". The cast assumes the "cmp"
     * protocol is a ComponentManager.
     */
    private static RecordingComponent addComponent() {
        RecordingComponent component = new RecordingComponent();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(RuntimeEnvironment.getApplication(), "com.nd.test", component);
        return component;
    }

    @Test
    public void signInAndSignOutReachEachComponentOncePerChange() {
        // Signs out before the component exists, so whatever this change sends is not recorded and
        // the test starts from no user.
        UCManager.getInstance().login(0);
        RecordingComponent component = addComponent();
        UCManager.getInstance().login(5);
        // Signing in the same uid again is not a change, so only one "in 5" is expected.
        UCManager.getInstance().login(5);
        // Uid 0 counts as signing out, and the log is expected to name the user who left, giving
        // "out 5".
        UCManager.getInstance().login(0);
        assertEquals(Arrays.asList("in 5", "out 5"), component.mCalls);
    }

    @Test
    public void connectivityChangeReachesOnNetWorkChangeThroughItsEvent() {
        RecordingComponent component = addComponent();
        // Binds the connectivity broadcast to the method "netWorkConnection" of the component
        // "com.nd.test", the id addComponent used.
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), ConnectivityManager.CONNECTIVITY_ACTION,
                "com.nd.test", "netWorkConnection", false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued main-looper work so the broadcast is delivered before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ConnectivityManager.CONNECTIVITY_ACTION, "connected true"), component.mCalls);
    }

    @Test
    public void kvProviderIsFoundByNameAndFilterAndTellsTheObserversOfAKey() {
        // The provider is looked up by this name and this single filter. Its getString plays no
        // part here.
        KvDataProviderBase provider = new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return "com.nd.test.kv";
            }

            @Override
            public List<String> getFilter() {
                return Collections.singletonList("test_filter");
            }

            @Override
            public String getString(String key) {
                return null;
            }
        };
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        dataCenter.registerKvProvider(provider);
        assertSame(provider, dataCenter.getKvProvider("com.nd.test.kv"));
        // A name that was never registered gives null rather than throwing.
        assertNull(dataCenter.getKvProvider("com.nd.none"));
        assertEquals(Collections.singletonList(provider), dataCenter.queryKvProviderByFilter("test_filter"));

        final List<String> told = new ArrayList<String>();
        IKvDataObserver observer = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase source, String key, String value) {
                told.add(key + "=" + value);
            }
        };
        // The observer is bound to key "a" only, so the "b" change below must not reach it.
        provider.addObserver("a", observer);
        provider.notifyChange("a", "1");
        provider.notifyChange("b", "2");
        // After removal the later "a=3" is not delivered, which leaves just "a=1".
        provider.removeObserver(observer);
        provider.notifyChange("a", "3");
        assertEquals(Collections.singletonList("a=1"), told);
    }

    @Test
    public void currentActivityAndLifeCycleObserversFollowTheActivities() {
        final List<String> seen = new ArrayList<String>();
        // The observer records only resume and pause. Its other callbacks are empty, so they can't
        // affect the expected list.
        AppFactory.instance().registerLifeCycleObserver(new IActivityLifeCycle() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void onCreated(Context context) {
            }

            @Override
            public void onStarted(Context context) {
            }

            @Override
            public void onResumed(Context context) {
                seen.add("resumed");
            }

            @Override
            public void onPaused(Context context) {
                seen.add("paused");
            }

            @Override
            public void onStopped(Context context) {
            }

            @Override
            public void onDestroyed(Context context) {
            }
        });
        // setup() takes the activity through create, start and resume, so it must already be the
        // current activity context.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), AppFactory.instance().getCurrentActivityContext());
        controller.pause().stop().destroy();
        // Once the activity is destroyed, no current activity is expected.
        assertNull(AppFactory.instance().getCurrentActivityContext());
        // One resume from setup() and one pause, in that order.
        assertEquals(Arrays.asList("resumed", "paused"), seen);
    }
}
