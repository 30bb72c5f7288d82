/*
 * Sends a payment request out as an app-factory event and receives the answer back through
 * EventBus, as a single shared instance. doPayRequest stores the order id and listener, turns the
 * charge JSON into a map, and triggers PAY_REQUEST_EVENT on the current activity. A later
 * PayResultEvent is filtered by source component id and turned into a PayResult for that same
 * listener. register must have been called for results to arrive. Only one order id and listener
 * are held at a time, so a new request replaces the previous one.
 */
package com.nd.android.voteui.module.payment.pay;

import android.text.TextUtils;

import com.nd.android.voteui.module.payment.pay.entity.PayRequest;
import com.nd.android.voteui.module.payment.pay.entity.PayResult;
import com.nd.android.voteui.module.payment.pay.entity.PayResultEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class PayHandler {

	public static final String PAY_REQUEST_EVENT = "payment_event_consume_pay_order";

	private static final String PAY_RESULT_CODE = "code";
	/**
	 * The same key string as PAY_REQUEST_COMPONENT_ID, so the result echoes the id that was sent.
	 */
	private static final String PAY_RESULT_COMPONENT_ID = "source_component_id";
	private static final String PAY_RESULT_NAME = "name";
	private static final String PAY_RESULT_RESULT = "result";

	private static final String PAY_REQUEST_PARAMS = "pay_params";
	private static final String PAY_REQUEST_COMPONENT_ID = "source_component_id";
	public static final String PAY_SOURCE_COMPONENT_ID = "com.nd.social.vote";

	private IPayHandlerListener mListener;
	private String mOrderId;

	public static interface IPayHandlerListener {
		public void OnPayResult(String orderId, PayResult payResult);
	}

	private static class SingletonHolder {
		public static final PayHandler INSTANCE = new PayHandler();
	}

	public static PayHandler getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private PayHandler() {

	}

	public void register() {
		// The check keeps repeated calls from registering the instance twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	public void unRegister() {
		EventBus.getDefault().unregister(this);
	}

	public void doPayRequest(String orderId, PayRequest request, IPayHandlerListener listener) {
		this.mOrderId = orderId;
		this.mListener = listener;

		try {
			doPayRequest(request);
		} catch (Exception e) {
			if (mListener != null)
				mListener.OnPayResult(mOrderId, null);
		}
	}

	private void doPayRequest(PayRequest request) throws Exception
	{
		MapScriptable table = new MapScriptable();

		String charge=  request.getCharge();
		Map<String, Object> map = JsonUtils.json2map(charge);
		table.put(PAY_REQUEST_PARAMS, map);
		table.put(PAY_REQUEST_COMPONENT_ID, request.getComponentId());

		AppFactory.instance().getIApfEvent().triggerEvent(AppFactory.instance().getCurrentActivityContext(), PAY_REQUEST_EVENT, table);
	}

	/**
	 * EventBus calls this method on the main thread because of the onEventMainThread name.
	 */
	public void onEventMainThread(PayResultEvent event) {
		handelOnPayResult(event.getParam());
	}

	private void  handelOnPayResult(MapScriptable param) {
		if (param != null) {
			String componentId = null;
			if (param.containsKey(PAY_RESULT_COMPONENT_ID)) {
				componentId = (String) param.get(PAY_RESULT_COMPONENT_ID);
			}

			// Results from any other component are ignored and the listener is not called.
			if ((!TextUtils.isEmpty(componentId)) && (componentId.equals(PAY_SOURCE_COMPONENT_ID))) {

				PayResult payResult = new PayResult();
				payResult.setComponentID(componentId);

				try {
					String code = (String) param.get(PAY_RESULT_CODE);
					String name = (String) param.get(PAY_RESULT_NAME);
					// A missing result value fails when it is unboxed. Because every setter runs
					// after all three reads, any failed read leaves code, name and success unset,
					// and the PayResult is still delivered with only the component id.
					boolean result = (Boolean) param.get(PAY_RESULT_RESULT);

					payResult.setCode(code);
					payResult.setName(name);
					payResult.setSuccess(result);

				} catch (Exception e) {
				}

				if (mListener != null)
					this.mListener.OnPayResult(mOrderId, payResult);
			}
		}

	}
}
