/*
 * Holds one balance amount as a string, filled from a parsed balance lookup result.
 */
package com.nd.android.voteui.module.payment.balance;

public class Balance {
	
	/**
	 * 余额
	 */
	private String money;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
