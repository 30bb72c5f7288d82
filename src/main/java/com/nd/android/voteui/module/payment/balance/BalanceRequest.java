/*
 * Request body for the balance lookup; its JSON form, with the channel under payment_channel, is
 * the provider lookup key.
 */
package com.nd.android.voteui.module.payment.balance;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BalanceRequest {
	
	@JsonProperty("payment_channel")
	private String payChannel;

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

}
