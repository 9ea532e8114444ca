// Stand-in for com.alipay.sdk.util.H5PayResultModel (Alipay SDK, not served on Maven Central): the page to return to
// after an intercepted cashier page ("" when there is none).
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
