/*
 * Converts responses carrying code, message and data into onRequestResult when code is 200 and
 * into onRequestFailure otherwise, normalising data so the success callback gets a JSONObject or
 * null. Unlike the other callbacks here, a non-200 failure receives the whole response body, and a
 * parse exception gets its own message rather than the generic format error. Failure handling
 * funnels through the two-argument onRequestFailure, which logs every failure but shows a toast
 * only for codes outside a fixed list.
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LiveResponseCallBack implements Callback<JSONObject> {

    private final static String TAG = "LiveResponseCallBack";

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (!response.isSuccessful()) {
            onRequestFailure(response.code(), response.message(), null);
            return;
        }

        JSONObject object = response.body();
        if (null != object) {

            try {
                Integer integerCode = object.getInteger("code");
                // A missing code is treated as 500 and so is reported as a failure.
                int code = integerCode != null ? integerCode : 500;
                String msg = object.getString("message");

                if (code == 200) {
                    Object obj = object.get("data");
                    // Array data becomes {"list":[...]}, a string becomes {"data":"..."}, and
                    // another scalar such as 5 becomes {"data":5}; an object or null goes through
                    // getJSONObject unchanged.
                    if (obj instanceof List) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("list", new JSONArray((List<Object>) obj));
                        onRequestResult(jsonObject);
                    } else if (obj instanceof String) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", obj);
                        onRequestResult(jsonObject);
                    } else if (obj != null && !(obj instanceof Map)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("data", obj);
                        onRequestResult(jsonObject);
                    } else {
                        onRequestResult(object.getJSONObject("data"));
                    }
                } else {
                    // The full body, not just data, is passed so the caller can read code and
                    // message too.
                    onRequestFailure(code, msg, object);
                }
            } catch (Exception e) {
                // An exception thrown by the subclass's onRequestResult also lands here and is
                // reported as a failure.
                e.printStackTrace();
                onRequestFailure(500, "异常解析", null);
            }
        } else {
            onRequestFailure(500, "服务器返回数据格式错误", null);
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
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

    /**
     * Drops the result and delegates, so subclasses that override only the two-argument form still
     * see every failure.
     */
    public void onRequestFailure(int errorCode, String errorMsg, JSONObject result) {
        onRequestFailure(errorCode, errorMsg);
    }

    public void onRequestFailure(int errorCode, String errorMsg) {
        // No toast is shown for 600, 999, 400, 500, 506, 613 or 1002, but the error is still
        // logged.
        if (errorCode != 600 && errorCode != 999  && errorCode != 400 && errorCode != 500
                && errorCode != 506 && errorCode != 613 && errorCode != 1002) {
            ToastUtil.showMessage(errorMsg);
        }
        LogUtil.e(TAG, "errorCode %d ,errorMsg %s", errorCode, errorMsg);
    }

    public abstract void onRequestResult(JSONObject result);
}
