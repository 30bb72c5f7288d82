/*
 * A payment request: the id of the component that sends it and the charge as a JSON string, which
 * PayHandler parses into a map.
 */
package com.nd.android.voteui.module.payment.pay.entity;

public class PayRequest {

	private String componentId;
	private String charge;

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}
}
