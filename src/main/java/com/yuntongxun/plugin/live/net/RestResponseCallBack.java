/*
 * Handles two response shapes: bodies with statusCode, accepted when it is "000000" or "0", and
 * bodies with result, accepted when it equals "success". Accepted bodies go whole to
 * onRequestResult. Anything else, along with HTTP errors, null bodies, exceptions and transport
 * failures, goes to onRequestFailure, whose default toasts and logs.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.NetHelper;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RestResponseCallBack implements Callback<JSONObject> {

    private final static String TAG = "RestResponseCallBack";

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (!response.isSuccessful()) {
           onRequestFailure(response.code(), response.message());
            return;
        }

        JSONObject object = response.body();
        if (null != object) {
            try {

                // statusCode is checked first, so a body carrying both keys is judged only by
                // statusCode.
                if (object.containsKey("statusCode")) {
                    String statusCode = object.getString("statusCode");
                    if ("000000".equals(statusCode) || "0".equals(statusCode)) { // 兼容处理
                        onRequestResult(object);
                    } else {
                        String reason = object.getString("reason");
                        onRequestFailure(BackwardSupportUtil.getInt(statusCode, -1), reason);
                    }
                } else if (object.containsKey("result")){
                    String result = object.getString("result");
                    if ("success".equals(result)) {
                        onRequestResult(object);
                    } else {
                        // A non-success result yields code -1 with an empty message, so the
                        // default handler toasts an empty string.
                        onRequestFailure( -1, "");
                    }
                } else {
                    // A body with neither key is treated as malformed.
                    onRequestFailure( 500, "服务器返回数据格式错误");
                }


                return;
            } catch (Exception e) {
                // The exception is logged, the return is skipped, and the 500 format error below
                // is reported.
                LogUtil.printErrStackTrace(TAG, e, "getException");
            }
        }
        onRequestFailure( 500, "服务器返回数据格式错误");
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // When online the code is 171140 with the server-error message; when offline it is 171139
        // with the no-network one.
        if (NetHelper.isConnected(RongXinApplicationContext.getContext())) {
            onRequestFailure( 171140, RongXinApplicationContext.getContext().getString(R.string.errormsg_server));
        } else {
            onRequestFailure(171139, RongXinApplicationContext.getContext().getString(R.string.error_not_net_connect));
        }
    }

    private int getErrorCodeByThrowable(Throwable t) {
        int errorCode = 0;
        if (t instanceof ConnectException) {
            errorCode = 601;
        }
        return errorCode;
    }

    public void onRequestFailure(int errorCode, String errorMsg) {
        ToastUtil.showMessage(errorMsg);
        LogUtil.e(TAG, "errorCode %d ,errorMsg %s", errorCode, errorMsg);
    }

    public abstract void onRequestResult(JSONObject result);
}
