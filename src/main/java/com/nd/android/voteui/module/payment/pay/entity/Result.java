/*
 * Outcome of a payment flow: a success flag, a status code from the constants below, a payload, an
 * exception and an optional PayResult from the pay component. The is… checks compare the code
 * against the constants, so they all return false when the code is null or unknown. getMessage
 * returns the PayResult name, which PayListener shows ahead of any code-based message.
 */
package com.nd.android.voteui.module.payment.pay.entity;

public class Result<T> {

	public static final String PAY_SUCCESS = "PAY_SUCCESS";
	public static final String PAY_SUCCESS_BUT_QUERY_FAIL = "PAY_SUCCESS_BUT_QUERY_FAIL";
	public static final String PAY_SUCCESS_BUT_QUERY_TIMEOUT = "PAY_SUCCESS_BUT_QUERY_TIMEOUT";
	public static final String PAY_FAIL = "PAY_FAILED";
	public static final String FAILED_TO_CREATE_ORDER = "FAIL_TO_CREATE_ORDER";
	public static final String FAILED_TO_GET_PAY_CHARGE = "FAIL_TO_GET_PAY_CHARGE";

	private String code;
	/**
	 * Set apart from the code; no constructor sets it, so it stays false until setSuccess is
	 * called.
	 */
	private boolean success;
	private T data;
	private Exception exception;

	private PayResult payResult;

	public Result() {
	}

	public Result(Exception exception) {
		this.exception = exception;
	}

	public Result(String code, Exception exception) {
		this.code = code;
		this.exception = exception;
	}

	public Result(String code, Exception exception, PayResult result) {
		this.code = code;
		this.payResult = result;
		this.exception = exception;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Null when no PayResult is attached, which makes PayListener fall back to a message based on
	 * the code.
	 */
	public String getMessage() {
		return payResult == null ? null : payResult.getName();
	}

	public PayResult getPayResult() {
		return payResult;
	}

	public void setPayResult(PayResult payResult) {
		this.payResult = payResult;
	}

	public boolean isCreateOrderFail() {
		return FAILED_TO_CREATE_ORDER.equals(code);
	}

	public boolean isGetChargeFail() {
		return FAILED_TO_GET_PAY_CHARGE.equals(code);
	}

	public boolean isQueryFail() {
		return PAY_SUCCESS_BUT_QUERY_FAIL.equals(code);
	}

	public boolean isQueryTimeout() {
		return PAY_SUCCESS_BUT_QUERY_TIMEOUT.equals(code);
	}
}
