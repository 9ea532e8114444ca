/*
 * Starts and completes payments. pay() opens PayActivity through an implicit action with the order
 * details as extras. aliPay runs the Alipay SDK on a worker thread and turns its resultStatus into
 * a handler message. MyHandler converts those messages into PayResultCode events on EventBus.
 * wxPay fills a PayReq from server-signed fields and sends it through the WeChat SDK when WeChat
 * is installed.
 */
package com.zalderel.bhtapp.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zalderel.bhtapp.enty.PayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PayUtil {
    private static final String TAG = "PayUtil";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//appId默认是通过微信分配的

    public final static String PAY_TYPE_ZFB = "zfb";
    public final static String PAY_TYPE_WX = "wx";
    public static final int SOURCE_SHOP = 1;
    public static final int SOURCE_VIDEO = 2;

    /**
     * The no-argument Handler constructor binds to the looper of whichever thread first loads
     * PayUtil. handleMessage runs on that thread.
     */
    private static MyHandler handler = new MyHandler();

    /**
     * These extra keys must match those read in PayActivity.initData. createTime must be in the
     * DataUtil.Y_M_D_HMS format for the countdown to work.
     */
    public static void pay(Context context, int type, double amount,
                           String orderId, String goodsName, String bhtAppToken, String createTime) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.Pay_Activity");

        intent.putExtra("type", type);
        intent.putExtra("money", amount);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("bhtAppToken", bhtAppToken);
        intent.putExtra("createTime", createTime);

        context.startActivity(intent);
    }

    public static void aliPay(Activity activity, final PayBean orderInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread. Its
        // result reaches the UI only through handler messages.
        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo.getAliPayInfo(), true);
                // A null or empty result sends message 0, which becomes failure code 201.
                if (result == null || result.length() <= 0 || result.equals("")) {
                    handler.sendEmptyMessage(0);
                } else {
                    Log.d(TAG, "result:" + result);
                    PayResult payResult = new PayResult(result);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (resultStatus.equals("9000")) {
                        handler.sendEmptyMessage(1);
                    } else if (resultStatus.equals("8000")) {
                        handler.sendEmptyMessage(2);
                    } else if (resultStatus.equals("6001")) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(0);
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    }
                }
            }
        });
        payThread.start();
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0→201, 1 ("9000")→200, 2 ("8000")→100, 3 ("6001")→202. Any other what posts 203, but
            // aliPay only ever sends 0 to 3.
            switch (msg.what) {
                case 0:
                    EventBus.getDefault().post(new PayResultCode(201));
                    break;
                case 1:
                    EventBus.getDefault().post(new PayResultCode(200));
                    break;
                case 2:
                    EventBus.getDefault().post(new PayResultCode(100));
                    break;
                case 3:
                    EventBus.getDefault().post(new PayResultCode(202));
                    break;
                default:
                    EventBus.getDefault().post(new PayResultCode(203));
                    break;
            }
        }
    }

    public static void registerWx(Activity activity){
        // Creates the API with a null app id and registers WX_APP_ID only when WeChat is
        // installed.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (api.isWXAppInstalled()) {// 判断是否安装了微信客户端
            api.registerApp(WX_APP_ID);
        }
    }

    public static void wxPay(Activity activity, PayBean payBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (api.isWXAppInstalled()) {// 判断是否安装了微信客户端
            api.registerApp(WX_APP_ID);

            PayReq request = new PayReq();// 调起微信APP的对象
            request.appId = payBean.getWxAppId();// 微信开放平台审核通过的应用APPID
            request.partnerId = payBean.getWxPartnerId();// 微信支付分配的商户号
            request.prepayId = payBean.getWxPrepayId();// 预支付订单号
            request.nonceStr = payBean.getNonceStr();// 随机字符串，由服务器生成
            request.timeStamp = payBean.getWxTimeStamp();// 时间戳，由服务器给出
            request.packageValue = payBean.getWxPackage();// 服务器返回的package值
            request.sign = payBean.getWxSign();// 签名，由服务器给出

            // The sendReq return value is only logged. This method does not receive the payment
            // outcome.
            Log.d(TAG, "sendReq():" + api.sendReq(request));
        } else {
            ToastUtil.show("您未安装微信客户端");
            // startActivity throws when nothing handles market: URIs. In that case a toast is
            // shown and the exception goes no further.
            try {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("您的手机没有安装Android应用市场");
            }
        }
    }

    public static void destroy(Context context){
        // Unregisters through a newly created API instance, not one kept from registerWx or wxPay.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.unregisterApp();

    }

}
