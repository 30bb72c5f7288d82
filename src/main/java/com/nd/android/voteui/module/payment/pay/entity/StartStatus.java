/*
 * Marks which stage of the payment flow is starting, built through the four factories and read
 * through the is… checks. PayListener uses it to choose which dialog to show.
 */
package com.nd.android.voteui.module.payment.pay.entity;

public class StartStatus {

	private static final int TYPE_GET_CHARGE = 1;
	private static final int TYPE_CREATE_ORDER = 2;
	private static final int TYPE_CLIENT_PAY = 3;
	private static final int TYPE_QUERY_START = 4;

	/**
	 * Stays 0 when built with new and no setType call, and then no check matches.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		// Any int is accepted. A value outside 1 to 4 makes every check false, and PayListener
		// then shows the plain loading spinner.
		this.type = type;
	}

	public static StartStatus buildGetChargeType() {
		StartStatus status = new StartStatus();
		status.setType(TYPE_GET_CHARGE);

		return status;
	}

	public static StartStatus buildCreateOrderType() {
		StartStatus status = new StartStatus();
		status.setType(TYPE_CREATE_ORDER);

		return status;
	}

	public static StartStatus buildClientPayType() {
		StartStatus status = new StartStatus();
		status.setType(TYPE_CLIENT_PAY);

		return status;
	}

	public static StartStatus buildQueryStartType() {
		StartStatus status = new StartStatus();
		status.setType(TYPE_QUERY_START);

		return status;
	}

	public boolean isGetCharge() {
		return type == TYPE_GET_CHARGE;
	}

	public boolean isCreateOrder() {
		return type == TYPE_CREATE_ORDER;
	}

	public boolean isClientPay() {
		return type == TYPE_CLIENT_PAY;
	}

	public boolean isQuerying() {
		return type == TYPE_QUERY_START;
	}
}
