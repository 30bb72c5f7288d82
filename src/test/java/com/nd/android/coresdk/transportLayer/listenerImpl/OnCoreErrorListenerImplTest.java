/*
 * Checks that a core error reported through OnCoreErrorListenerImpl reaches subscribers as an
 * app-factory event carrying the original Throwable. The test adds its own component under a test
 * id, subscribes that component's onReport to the report_exception_name event, reports one error
 * and waits until the component has recorded it. The order matters: the component must exist and
 * be subscribed before reportError is called.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.content.Context;

import com.nd.sdp.Looping;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnCoreErrorListenerImplTest {

    /** A component that keeps the errors reported to it. */
    public static class ReportReceiver extends ComponentBase {

        /**
         * The test thread polls this list while onReport appends to it, so it is a copy-on-write
         * list.
         */
        final List<Object> mReported = new CopyOnWriteArrayList<Object>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        public void onReport(Context context, MapScriptable param) {
            // Only the value under report_exception_param_key is kept; the assertion expects it to
            // be the very Throwable that was reported.
            mReported.add(param.get("report_exception_param_key"));
        }
    }

    @Test
    public void coreErrorIsTriggeredAsTheReportExceptionEvent() throws Exception {
        ReportReceiver receiver = new ReportReceiver();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(RuntimeEnvironment.getApplication(), "com.nd.test.report", receiver);
        // Routes the event to onReport of the component added just above, so that component must
        // already be registered under the same id.
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), "report_exception_name",
                "com.nd.test.report", "onReport", false);
        Throwable error = new IllegalStateException("core");
        new OnCoreErrorListenerImpl().reportError(error);
        // Delivery is not assumed to be immediate, so the test waits for at least one report
        // before comparing.
        Looping.until(() -> !receiver.mReported.isEmpty());
        // Comparing with a one-element list also proves that one error led to exactly one report.
        assertEquals(Collections.singletonList(error), receiver.mReported);
    }
}
