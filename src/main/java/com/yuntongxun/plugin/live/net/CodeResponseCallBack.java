/*
 * Turns a Retrofit response whose body carries code, message and data into one of two callbacks:
 * onRequestResult for code 200 and onRequestFailure otherwise. An HTTP error status, a null body
 * or a parse exception also ends in onRequestFailure, as does a transport failure reported through
 * onFailure. Array data is wrapped so both callbacks receive a JSONObject or null. Subclasses
 * implement onRequestResult and may override onRequestFailure, whose default toasts and logs the
 * message.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.NetHelper;

import java.net.ConnectException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CodeResponseCallBack implements Callback<JSONObject> {

    private final static String TAG = "LiveResponseCallBack";

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // On a non-2xx HTTP status, the HTTP code and reason phrase go to the failure callback.
        if (!response.isSuccessful()) {
            onRequestFailure(response.code(), response.message(), null);
            return;
        }

        JSONObject object = response.body();
        if (null != object) {
            try {
                Integer integerCode = object.getInteger("code");
                // A body without a code counts as 500, which sends it down the failure path.
                int code = integerCode != null ? integerCode : 500;
                String msg = object.getString("message");

                if (code == 200) {
                    Object obj = object.get("data");
                    // A JSON array such as [1,2] is handed over as {"list":[1,2]}.
                    if (obj instanceof List) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("list", new JSONArray((List<Object>) obj));
                        onRequestResult(jsonObject);
                    } else {
                        onRequestResult(object.getJSONObject("data"));
                    }
                } else {
                    // On failure the data, if present, is wrapped the same way and passed as the
                    // third argument.
                    Object obj = object.get("data");
                    if (obj != null) {
                        JSONObject jsonObject;
                        if (obj instanceof List) {
                            jsonObject = new JSONObject();
                            jsonObject.put("list", new JSONArray((List<Object>) obj));
                        } else {
                            jsonObject = object.getJSONObject("data");
                        }
                        onRequestFailure(code, msg, jsonObject);
                    } else {
                        onRequestFailure(code, msg, null);
                    }
                }
                // Reached only when no exception occurred; an exception, including one thrown
                // inside onRequestResult or onRequestFailure, skips this return and falls through
                // to the 500 format error below.
                return;
            } catch (Exception e) {
                LogUtil.printErrStackTrace(TAG, e, "getException");
            }
        }

        onRequestFailure(500, "服务器返回数据格式错误", null);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // The connectivity check picks the code and message: 171140 with the server-error string
        // when online, and 171139 with the no-network string when offline.
        if (NetHelper.isConnected(RongXinApplicationContext.getContext())) {
            onRequestFailure(171140, RongXinApplicationContext.getContext().getString(R.string.errormsg_server), null);
        } else {
            onRequestFailure(171139, RongXinApplicationContext.getContext().getString(R.string.error_not_net_connect), null);
        }
    }

    private int getErrorCodeByThrowable(Throwable t) {
        int errorCode = 0;
        if (t instanceof ConnectException) {
            errorCode = 601;
        }
        return errorCode;
    }

    public void onRequestFailure(int errorCode, String errorMsg, JSONObject result) {
        ToastUtil.showMessage(errorMsg);
        LogUtil.e(TAG, "errorCode %d ,errorMsg %s", errorCode, errorMsg);
    }

    public abstract void onRequestResult(JSONObject result);
}
