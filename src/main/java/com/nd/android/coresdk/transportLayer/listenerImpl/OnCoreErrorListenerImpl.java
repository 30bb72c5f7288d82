/*
 * Forwards core errors to the app framework as a report_exception_name event, carrying the
 * throwable in a MapScriptable under report_exception_param_key. The event fires on the SDK
 * network executor rather than on the calling thread, and is subscribed through
 * RxJavaUtils.safeSubscribe.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@Keep
@Service(OnCoreErrorListener.class)
public class OnCoreErrorListenerImpl implements OnCoreErrorListener {

    @Override
    public void reportError(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Without an application context the event cannot be triggered, so the error is dropped
        // silently, just like a null throwable.
        final Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return;
        }

        // 在子线程中触发异常上报事件
        final MapScriptable params = new MapScriptable();
        params.put("report_exception_param_key", throwable);
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                AppFactory.instance().triggerEvent(context, "report_exception_name", params);
                // Completing the subscriber ends this one-shot Observable; it emits no items.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor())));
    }
}
