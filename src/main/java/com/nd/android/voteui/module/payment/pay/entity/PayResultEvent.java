/*
 * EventBus event that carries the raw payment result map; PayHandler reads the code, name, result
 * and component id keys from it.
 */
package com.nd.android.voteui.module.payment.pay.entity;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PayResultEvent {

	public PayResultEvent(MapScriptable param) {
		this.param = param;
	}

	private MapScriptable param;

	public MapScriptable getParam() {
		return param;
	}

	public void setParam(MapScriptable param) {
		this.param = param;
	}
}
