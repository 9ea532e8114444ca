/*
 * Builds and sends JSON requests through Volley. A static factory picks one of three shared
 * request queues by transport, chained setters store the URL, body and listener, and one of three
 * send methods queues the request. All three sends hand the body to JsonObjectRequest, use a
 * 15-second timeout with one retry, and report transport errors to the listener as code 000001.
 * requestJson also unwraps a response/head/body envelope and reports success only for status
 * 000000, while the other two pass the raw reply through. The sends also differ in the
 * Authorization header they attach.
 */
package com.yuntongxun.plugin.okhttp.network;

import android.content.Context;
import android.util.Base64;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该请求基于HttpUrlConnection组件
 */
public class DataRequester {

    private static final String TAG = "DataRequester";
    private String url;
    private String strBody;
    private JSONObject jsonBody;
    private Map<String, String> mapBody;
    private Map<String, String> headers;
    private Method method;
    private OnRequestListener mOnRequestListener;
    private RequestQueue mRequestQueue;
    /**
     * Status that handleResponse treats as success; any other head status, including a missing
     * one, goes to OnFail.
     */
    private String SUCCESS_CODE = "000000";

    private enum Type {
        HTTP,HTTPS_DEFALT,HTTPS_SELF_CERTIFIED
    }

    public static DataRequester withHttp(Context context){
        return  new DataRequester(context,Type.HTTP);
    }

    public static DataRequester withDefaultHttps(Context context){
        return  new DataRequester(context,Type.HTTPS_DEFALT);
    }

    public static DataRequester withSelfCertifiedHttps(Context context){
        return  new DataRequester(context,Type.HTTPS_SELF_CERTIFIED);
    }

    /**
     * Each type maps to one lazily created queue held statically in VolleyUtil, so all requesters
     * of the same type share a queue and its TLS setup.
     */
    private DataRequester(Context context,Type type) {
        if(type == Type.HTTP){
            mRequestQueue = VolleyUtil.getRequestQueueWithHttp(context);
        }
        if(type == Type.HTTPS_DEFALT){
            mRequestQueue = VolleyUtil.getRequestQueueWithDefaultSsl(context);
        }
        if(type == Type.HTTPS_SELF_CERTIFIED){
            mRequestQueue = VolleyUtil.getRequestQueueWithSelfCertifiedSsl(context);
        }
    }

    public DataRequester setUrl(String url) {
        this.url = url;
        return this;
    }

    public DataRequester setMethod(Method method) {
        this.method = method;
        return this;
    }

    public DataRequester setBody(JSONObject body){
        this.jsonBody = body;
        return this;
    }

    public DataRequester setOnRequestLitener(OnRequestListener l){
        this.mOnRequestListener = l;
        return this;
    }

    /**
     * Adds Date and Authorization headers and routes the reply through handleResponse; a reply
     * whose envelope cannot be parsed is reported as failure 000001, the same as a network error.
     */
    public void requestJson(){
        // Volley's four-argument JsonObjectRequest sends POST when jsonBody is non-null and GET
        // when it is null, so the HTTP verb follows the body.
        JsonObjectRequest request = new JsonObjectRequest(url, jsonBody, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    handleResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(mOnRequestListener != null){
                        mOnRequestListener.OnFail("000001","请求错误");
                    }
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mOnRequestListener != null){
                    mOnRequestListener.OnFail("000001","请求错误");
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept","application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // One timestamp feeds both the Date header and AppMgr.getRequestAuth, so signature
                // and header agree; Volley calls getHeaders on each attempt, so a retry gets a
                // fresh time.
                String time = DateUtil.toGMTString(System.currentTimeMillis());
                headers.put("Date",time);
                headers.put("Authorization", AppMgr.getRequestAuth(time));
                return headers;
            }
        };
        if(jsonBody != null){
            LogUtil.d(TAG,jsonBody.toString());
        }
        // 15000 ms initial timeout, one retry, backoff multiplier 1: Volley grows the timeout by
        // timeout times multiplier, so the retry waits 30000 ms, about 45 s in all.
        request.setRetryPolicy(new DefaultRetryPolicy(15*1000,1,1));
        // The queue was started by VolleyUtil, so adding dispatches at once on Volley's threads;
        // callbacks are delivered on the main thread.
        mRequestQueue.add(request);
        return ;
    }

    /**
     * Same transport and retry policy as requestJson but with no extra headers, and the whole
     * reply goes to onSuccess without any envelope or status check.
     */
    public void _requestJson(){
        JsonObjectRequest request = new JsonObjectRequest(url,jsonBody,new JsonResponseListener(){

            @Override
            public void onResponse(JSONObject response) {
                if(mOnRequestListener!=null){
                    mOnRequestListener.onSuccess(response);
                }
            }

        },new ResponseErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mOnRequestListener!=null){
                    mOnRequestListener.OnFail("000001","请求错误");
                }
            }

        });
        if(jsonBody != null){
            LogUtil.d(TAG,jsonBody.toString());
        }
        request.setRetryPolicy(new DefaultRetryPolicy(15*1000,1,1));
        mRequestQueue.add(request);
        return ;
    }

    /**
     * Raw reply like _requestJson, but authorizes with the caller's time and tags the request with
     * requestId so RequestQueue.cancelAll(requestId) can cancel it.
     */
    public void __requestJson(final String time,String requestId){
        JsonObjectRequest request = new JsonObjectRequest(url, jsonBody, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                if(mOnRequestListener != null){
                    mOnRequestListener.onSuccess(response);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mOnRequestListener != null){
                    mOnRequestListener.OnFail("000001","请求错误");
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept","application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // Example: app key k and time t give k:t, which is Base64-encoded; NO_WRAP keeps
                // the result free of line breaks, as a header value needs.
                String auth = AppMgr.getPluginUser().getAppKey()+":"+time;
                headers.put("Authorization", new String(Base64.encode(auth.getBytes(), Base64.NO_WRAP)));
                return headers;
            }
        };
        if(jsonBody != null){
            LogUtil.d(TAG,jsonBody.toString());
        }
        request.setRetryPolicy(new DefaultRetryPolicy(15*1000,1,1));
        request.setTag(requestId);
        mRequestQueue.add(request);
    }

    /**
     * Accepts the envelope under either response or Response; the casts assume response, head and
     * body are JSON objects.
     */
    private void handleResponse(JSONObject response) throws JSONException {
        JSONObject head;
        JSONObject body = null;
        if(response.has("response")){
            response = (JSONObject) response.get("response");
        }else if(response.has("Response")){
            response = (JSONObject) response.get("Response");
        }else {
            response = null;
        }
        // Neither key present: the thrown exception lands in requestJson's catch, which reports
        // 000001.
        if(response == null){
            throw new JSONException("No response envelope");
        }
        head = (JSONObject) response.get("head");
        String statuscode = getStatusCode(head);
        String statusMsg = getStatusMsg(head);
        // A success without a body key passes null to onSuccess, so listeners must accept a null
        // object.
        if(SUCCESS_CODE.equals(statuscode)){
            if(response.has("body")){
                body = (JSONObject) response.get("body");
            }
            mOnRequestListener.onSuccess(body);
        }else {
            // Server-side failures carry the server's own code and message, unlike transport
            // errors, which always use 000001.
            mOnRequestListener.OnFail(statuscode,statusMsg);
        }
    }

    /**
     * Tries the lowercase key before the camel-case one, so statuscode wins if both exist; returns
     * an empty string when neither exists.
     */
    private String getStatusCode(JSONObject head) throws JSONException {
        if(head.has("statuscode")){
            return (String) head.get("statuscode");
        }else if(head.has("statusCode")){
            return (String) head.get("statusCode");
        }
        return "";
    }

    /**
     * Same key order and empty-string default as getStatusCode.
     */
    private String getStatusMsg(JSONObject head) throws JSONException {
        if(head.has("statusmsg")){
            return (String) head.get("statusmsg");
        }else if(head.has("statusMsg")){
            return (String) head.get("statusMsg");
        }
        return "";
    }

    public interface OnRequestListener {

        void OnFail(String statuscode, String statusmsg);

        void onSuccess(JSONObject jsonObject);

    }

    public enum Method{
        GET,POST
    }

    /**
     * Narrow Volley's listener types so the anonymous callbacks above can be typed against this
     * class's own interfaces.
     */
    public interface JsonResponseListener extends Response.Listener<JSONObject> {
        @Override
        void onResponse(JSONObject response);
    }

    public interface ResponseErrorListener extends Response.ErrorListener{
        @Override
        void onErrorResponse(VolleyError error);
    }
}
