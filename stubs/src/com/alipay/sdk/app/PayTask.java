// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served on Maven Central). Payment is not rebuilt: every
// order answers unpaid ("resultStatus={4000}", the order was not paid), and an Alipay cashier page that a web view
// opens is taken over and answered unpaid too (no return page).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        new Thread(() -> callback.onPayResult(new H5PayResultModel(""))).start();
        return true;
    }
}
