package com.zalderel.bhtapp.pay;

/**
 * EventBus event with the outcome of a payment: 200 paid, 100 paid but not yet confirmed (Alipay "8000"),
 * 201 failed, 202 cancelled by the user, 203 unknown.
 */
public class PayResultCode {

    private final int code;

    public PayResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
