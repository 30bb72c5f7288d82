// Stand-in for the payment component (com.nd.sdp.component.payment), a billing service that this
// app's announcement does not hold, so nothing loads it in the running app: whoever needs it adds it
// (the tests do). Its currency provider gives the one currency it knows, GOLD, for any component's
// service. Asked to pay an order (event payment_event_consume_pay_order), it answers unpaid
// (payment_event_pay_result, result false); only a test's own call, setPays(true), makes it pay:
// it then tells the order's server at the charge's notify_url that the order is paid, and answers
// paid.
package com.nd.sdp.component.payment;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class PaymentComponent extends ComponentBase {

    public static final String ID = "com.nd.sdp.component.payment";

    private static volatile boolean sPays;

    /** Whether orders are paid; for tests only. */
    public static void setPays(boolean pays) {
        sPays = pays;
    }

    @Override
    public void onInit() {
        AppFactory.instance().getDataCenter().registerKvProvider(new CurrencyProvider());
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order", ID, "consumePayOrder", false);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** Pays the order that pay_params describes, or not; answers the asking component either way. */
    public void consumePayOrder(final Context context, MapScriptable param) {
        final Object source = param.get("source_component_id");
        final Object notifyUrl = ((Map<?, ?>) param.get("pay_params")).get("notify_url");
        if (!sPays) {
            answer(context, source, false);
            return;
        }
        new Thread(() -> {
            boolean paid;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(notifyUrl)).openConnection();
                connection.setRequestMethod("POST");
                paid = connection.getResponseCode() == 200;
                connection.disconnect();
            } catch (Exception e) {
                paid = false;
            }
            final boolean result = paid;
            ApfUiThreadUtil.runOnUiThread(() -> answer(context, source, result));
        }).start();
    }

    private static void answer(Context context, Object source, boolean paid) {
        MapScriptable<String, Object> result = new MapScriptable<>();
        result.put("source_component_id", source);
        result.put("result", paid);
        result.put("code", paid ? "PAY_SUCCESS" : "PAY_FAILED");
        AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
    }

    /** The currencies a component's service is paid in, as {"currencies": [...]}, told to the key's observers. */
    private static class CurrencyProvider extends KvDataProviderBase {

        @Override
        public String getProviderName() {
            return ID + ":currency";
        }

        @Override
        public String getString(String key) {
            String value;
            try {
                value = new JSONObject().put("currencies", new JSONArray().put(new JSONObject().put("code", "GOLD")
                        .put("name", "金币").put("unit", "个").put("double_able", false))).toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            notifyChange(key, value);
            return value;
        }
    }
}
