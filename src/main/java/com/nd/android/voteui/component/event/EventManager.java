/*
 * Routes events delivered through the app-factory event mechanism to vote-module handlers. One
 * lazily created instance is reached through instance(). receiveEvent reads the event name from
 * the context and sends the IM vote acknowledgement to the quick-reply helper. Any other event is
 * dispatched on the method string: a language change refreshes the currency and quick-reply state,
 * and a payment result is re-posted on the default EventBus. It always returns null.
 */
package com.nd.android.voteui.component.event;

import android.util.Log;

import com.nd.android.voteui.module.payment.config.CurrencyManager;
import com.nd.android.voteui.module.payment.pay.entity.PayResultEvent;
import com.nd.android.voteui.module.quickreply.QuickReplyHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

public class EventManager {

    public static final String EVENT_MESSAGE_IM_QUICK_REPLAY = "event_quick_reply";

    public static final String EVENT_APP_LANGUAGE_CHANGED_METHOD = "appLanguageChanged";//多语言变化
    public static final String PAY_RESULT_EVENT_METHOD = "payment_event_pay_result_method";//支付结果消息

    private static final String TAG = "EventManager";
    /**
     * The event name is checked before the method string, and a match ignores the method argument
     * entirely.
     */
    public static final String EVENT_IM_VOTE_ACKNOWLEDGE = "com.nd.social.vote/im_vote_acknowledge";

    public static EventManager instance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first call to instance(), and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        public static final EventManager INSTANCE = new EventManager();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private EventManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * @param method <br/>
     *               {@link #EVENT_APP_LANGUAGE_CHANGED_METHOD}<br/>
     *               {@link #PAY_RESULT_EVENT_METHOD} <br/>
     */
    public MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param){
        MapScriptable result = null;

        // A null context skips all handling and yields null.
        if(context != null){
            String eventName = context.getEventName();
            if(EVENT_IM_VOTE_ACKNOWLEDGE.equals(eventName)){
                result = handleOnIMAcknowledge(param);
            }else{
                Log.d(TAG, "Vote event receive, event name: " + eventName + ", method name: " + method);
                // Switching on a String needs a non-null method; unknown methods fall through to
                // default and do nothing.
                switch (method){
                    case EVENT_APP_LANGUAGE_CHANGED_METHOD:
                        handleOnLanguageChangedEvent();
                        break;

                    case PAY_RESULT_EVENT_METHOD:
                        handleOnPayResultEvent(param);
                        break;

                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * 处理IM确认事件
     */
    private MapScriptable handleOnIMAcknowledge(MapScriptable params){
        // The work is handed to an async method, so the null returned here carries no result.
        QuickReplyHelper quickReplyHelper = QuickReplyHelper.instance();
        quickReplyHelper.handleOnImQuickReplyInChatPageAsync(params);
        return null;
    }

    /**
     * 处理多语言变化事件
     */
    private void handleOnLanguageChangedEvent(){
        // The currency cache is emptied first and then reloaded with loadCurrency(false);
        // quick-reply state is also cleared on each language change.
        CurrencyManager.getInstance().clear();
        CurrencyManager.getInstance().loadCurrency(false);
        QuickReplyHelper.instance().clear();
    }
    /**
     * 支付结果事件
     */
    private void handleOnPayResultEvent(MapScriptable params){
        // The raw script map is wrapped in a PayResultEvent and posted on the default EventBus,
        // where subscribers receive it; nothing goes back to the caller.
        PayResultEvent event = new PayResultEvent(params);
        EventBus.getDefault().post(event);
    }

}
