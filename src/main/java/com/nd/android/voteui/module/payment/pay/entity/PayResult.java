package com.nd.android.voteui.module.payment.pay.entity;

/**
 * The payment component's answer to a pay order: whether it was paid, its code and message, and the
 * component that asked. The code PAY_WAITING says the payment is still being processed.
 */
public class PayResult {

    private static final String CODE_WAITING = "PAY_WAITING";

    private String componentID;
    private String code;
    private String name;
    private boolean success;

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isWaiting() {
        return CODE_WAITING.equals(code);
    }
}
