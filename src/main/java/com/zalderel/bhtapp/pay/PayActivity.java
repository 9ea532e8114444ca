/*
 * Shows a pending order's amount and the time left to pay, and lets the user choose Alipay or
 * WeChat. It then fetches a server-signed order and hands it to the PayUtil SDK wrappers. Order
 * data arrives as intent extras; createTime plus a 30-minute window drives a countdown that starts
 * in onResume and is cancelled in onPause. getOrder shows a progress dialog, encrypts the order id
 * into the request body, enqueues the Retrofit call, and toPay dispatches on pay_type. Outcomes
 * come back as PayResultCode events over EventBus. They are re-posted as the strings "200" or
 * "400" before the activity closes.
 */
package com.zalderel.bhtapp.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.enty.PayBean;
import com.zalderel.bhtapp.enty.PayEnty;
import com.zalderel.bhtapp.enty.Result;
import com.zalderel.bhtapp.net.RetrofitNet;
import com.zalderel.bhtapp.utils.DataUtil;
import com.zalderel.bhtapp.utils.Utils;
import com.zalderel.bhtapp.utils.sm4.SM4Utils;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PayActivity";
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, the payment window counted from createTime.
     */
    private static long TOTAL_TIME = 1000 * 60 * 30;

    /**
     * Only PayUtil.PAY_TYPE_ZFB and PAY_TYPE_WX are handled by getOrder and toPay. The starting
     * value equals PAY_TYPE_WX.
     */
    private String pay_type = "wx";
    private double money = 0.0;
    private String orderId = "";
    /**
     * Parsed with DataUtil.Y_M_D_HMS both for the countdown and for the WeChat cut-off check in
     * getOrder.
     */
    private String createTime = "0";


    private ImageView ivBack;
    private TextView tvMoney, tvTime;
    private RelativeLayout rePayAli;
    private CheckBox cbAlipay;
    private RelativeLayout rePayWx;
    private CheckBox cbPayWx;
    private TextView tvToPay;
    private ProgressDialog progressDialog;
    private int sourceType = 1;
    private String goodsName;
    /**
     * Milliseconds left in the window, recomputed each time startCountTime runs.
     */
    private long residue;
    private String bhtAppToken;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // initView must run first because initData writes the amount into tvMoney.
        initView();
        initData();
        // Paired with unregister in onDestroy; payResultEventBus receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_order_pay_back);
        ivBack.setOnClickListener(this);

        tvMoney = findViewById(R.id.tv_order_pay_money);
        tvTime = findViewById(R.id.tv_order_pay_time);
        rePayAli = findViewById(R.id.re_pay_alipay);
        rePayAli.setOnClickListener(this);
        cbAlipay = findViewById(R.id.cb_alipay);
        cbAlipay.setOnClickListener(this);
        rePayWx = findViewById(R.id.re_pay_wx);
        rePayWx.setOnClickListener(this);
        cbPayWx = findViewById(R.id.cb_wxpay);
        cbPayWx.setOnClickListener(this);
        tvToPay = findViewById(R.id.tv_to_pay);
        tvToPay.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing string extra leaves the field null rather than throwing. Only a null intent or
        // an exception while reading closes the screen.
        if (intent != null) {
            try {
                sourceType = intent.getIntExtra("type", 1);

                money = intent.getDoubleExtra("money", 0);
                orderId = intent.getStringExtra("orderId");
                createTime = intent.getStringExtra("createTime");
                goodsName = intent.getStringExtra("goodsName");
                bhtAppToken = intent.getStringExtra("bhtAppToken");

                tvMoney.setText(Utils.getTwoPointNumber(money));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
    }

    private void startCountTime() {
        // Example: created 10:00:00, now 10:20:00, so 10:00:00 + 30 min − 10:20:00 = 600,000 ms
        // left.
        residue = DataUtil.getTimeStampByString(createTime, DataUtil.Y_M_D_HMS) + TOTAL_TIME - System.currentTimeMillis();
        Log.d(TAG, "residue time:" + residue);
        // A second or less, including negative values for orders already past the window, is
        // treated as timed out at once and the pay button is disabled.
        if (residue > 1000) {
            // Ticks every 1000 ms. Each tick gets the milliseconds until finish, which
            // DataUtil.convertTime formats into the residue_time string.
            countDownTimer = new CountDownTimer(residue, 1000) {
                @Override
                public void onTick(long l) {
                    String minute = DataUtil.convertTime(l);

                    Log.d(TAG, "millisUntilFinished:" + l + "----minute" + minute);
                    tvTime.setText(String.format(getResources().getString(R.string.residue_time), minute));
                }

                @Override
                public void onFinish() {
                    //手动调用cancel取消定时器时不会走onFinish
                    tvToPay.setEnabled(false);
                    tvTime.setText("请重新下单!");
                    showError("付款超时，请返回重新下单!");
                }
            };
            countDownTimer.start();
        } else {
            tvToPay.setEnabled(false);
            tvTime.setText("请重新下单!");
            showError("付款超时，请返回重新下单!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing from the wall clock on each resume counts time spent outside this screen.
        // onPause has already cancelled the previous timer, so only one timer runs.
        startCountTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // A cancelled timer never calls onFinish, so the timeout message does not appear while
            // the screen is paused.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // The row and the checkbox of each channel share a case. This keeps the two boxes mutually
        // exclusive whichever one the user taps.
        switch (view.getId()) {
            case R.id.cb_alipay:
            case R.id.re_pay_alipay:
                cbPayWx.setChecked(false);
                cbAlipay.setChecked(true);
                pay_type = PayUtil.PAY_TYPE_ZFB;
                break;
            case R.id.re_pay_wx:
            case R.id.cb_wxpay:
                cbAlipay.setChecked(false);
                cbPayWx.setChecked(true);
                pay_type = PayUtil.PAY_TYPE_WX;
                break;
            case R.id.iv_order_pay_back:
                finish();
                break;
            case R.id.tv_to_pay:
                try {
                    // Network failures are reported later through the Callback methods, not
                    // through this catch.
                    getOrder();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil.show("下单参数错误，请重试！");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field stops onPause or a later call from cancelling a timer that is
            // already done.
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEventBus(PayResultCode payResult) {
        // Codes come from PayUtil's handler. 200 posts "200". 100, 203 and 201 post "400". Any
        // other code, such as 202, matches no case and leaves the activity open so the user can
        // try again.
        int code = payResult.getCode();

        Log.d(TAG, "pay result code:" + code);

        switch (code) {
            case 100:
            case 203:
                //付款成功之后如果有网络问题，则会得到8000
                EventBus.getDefault().post("400");
                finish();
                break;
            case 200:
                EventBus.getDefault().post("200");
                finish();
                break;

            case 201:
                EventBus.getDefault().post("400");
                finish();
                break;
        }
    }

    private void showDialog() {
        progressDialog = new ProgressDialog(this);

        progressDialog.setIcon(R.mipmap.bht_icon);
        progressDialog.setTitle("");
        progressDialog.setMessage("支付中...");
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the user cannot dismiss it while the order request is
        // running. showError or toPay dismisses it.
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Every failure path goes through here, so the progress dialog from getOrder is closed before
     * the toast is shown.
     */
    private void showError(String msg) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    private void getOrder() throws UnsupportedEncodingException {
        showDialog();
        if (PayUtil.PAY_TYPE_ZFB.equals(pay_type)) {
            String body = getPayBody(orderId);

            Log.d(TAG,body);

            RequestBody rBody = RequestBody.create(MediaType.parse("application/json"),//设置提交的数据格式
                    body);
            // The token is passed alongside the encrypted JSON body. The request is asynchronous
            // and its callbacks run on the main thread.
            Call<Result<PayEnty>> call = RetrofitNet.getInfo().getAliPayOrder(bhtAppToken, rBody);
            call.enqueue(new Callback<Result<PayEnty>>() {
                @Override
                public void onResponse(Call<Result<PayEnty>> call, Response<Result<PayEnty>> response) {
                    // Retrofit's body() is null for non-2xx responses, so HTTP errors show the
                    // generic message. A server code other than "000" does the same. A "000" with
                    // no data shows the server's own msg.
                    if (response.body() != null) {
                        if (response.body().code.equals("000")) {
                            if (response.body().data != null) {
                                PayEnty payEnty = response.body().data;

                                Log.d(TAG, "pay result code:" + payEnty.toString());

                                // The Alipay path needs only payEnty.body, which is wrapped in the
                                // single-argument PayBean.
                                PayBean payBean = new PayBean(payEnty.body);

                                toPay(payBean);
                            } else {
                                showError(response.body().msg);
                            }
                        } else {
                            showError("订单生成失败，请稍后再试！");
                        }
                    } else {
                        showError("订单生成失败，请稍后再试！");
                    }
                }

                @Override
                public void onFailure(Call<Result<PayEnty>> call, Throwable t) {
                    showError("获取订单失败，请稍后再试！");
                }
            });

        } else if (PayUtil.PAY_TYPE_WX.equals(pay_type)) {
            // WeChat orders are refused once 60 s or less remain. Example: created 10:00:00, now
            // 10:29:10, so 50,000 ms left and the request is rejected. The Alipay branch has no
            // such check.
            if (DataUtil.getTimeStampByString(createTime, DataUtil.Y_M_D_HMS) + TOTAL_TIME - System.currentTimeMillis() <= 60 * 1000) {
                showError("支付渠道已关闭,请重新下单!");
                return;
            }
            String body = getPayBody(orderId);
            Log.d(TAG,body);

            RequestBody rBody = RequestBody.create(MediaType.parse("application/json"),//设置提交的数据格式
                    body);
            Call<Result<PayEnty>> call = RetrofitNet.getInfo().getWxPayOrder(bhtAppToken, rBody);
            call.enqueue(new Callback<Result<PayEnty>>() {
                @Override
                public void onResponse(Call<Result<PayEnty>> call, Response<Result<PayEnty>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("000")) {
                            if (response.body().data != null) {
                                PayEnty payEnty = response.body().data;

                                Log.d(TAG, "pay result code:" + payEnty.toString());

                                // The seven signed WeChat fields are passed by position, so their
                                // order must match PayBean's constructor.
                                PayBean payBean = new PayBean(payEnty.appid, payEnty.packageVal, payEnty.partnerId, payEnty.prepayId, payEnty.nonceStr,payEnty.sign,payEnty.timestamp);

                                toPay(payBean);
                            } else {
                                showError(response.body().msg);
                            }
                        } else {
                            showError("订单生成失败，请稍后再试！");
                        }
                    } else {
                        showError("订单生成失败，请稍后再试！");
                    }
                }

                @Override
                public void onFailure(Call<Result<PayEnty>> call, Throwable t) {
                    showError("获取订单失败，请稍后再试！");
                }
            });
        }
    }

    /**
     * Produces {"appId": ..., "requestData": <SM4-CBC ciphertext of {"orderId": ...}>}, so the
     * order id travels only inside the ciphertext. With org.json, putting a null orderId removes
     * the key, and the encrypted JSON becomes {}.
     */
    private String getPayBody(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SM4Utils sm4 = new SM4Utils();
        String requestdata = sm4.encryptData_CBC(json.toString());

        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("appId", "");
            bodyJson.put("requestData", requestdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyJson.toString();
    }

    private void toPay(PayBean payBean) {
        // The dialog closes before the payment SDK takes over. The result arrives later through
        // EventBus.
        dismissDialog();
        switch (pay_type) {
            case PayUtil.PAY_TYPE_ZFB:
                PayUtil.aliPay(this, payBean);
                break;
            case PayUtil.PAY_TYPE_WX:
                // Copies the WeChat fields into a new PayBean in the same constructor order used
                // in onResponse.
                PayBean payWx = new PayBean(payBean.wxAppId, payBean.wxPackage, payBean.wxPartnerId, payBean.wxPrepayId,
                        payBean.getNonceStr(),payBean.wxSign,payBean.wxTimeStamp);
                PayUtil.wxPay(this, payWx);
                break;
        }
    }


    private void showTips(String content) {
        // Both buttons only dismiss the dialog, so the dialog shows information and does not
        // change what happens next.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("确认", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }
}
