/*
 * Keeps the logged-in user's RLUserAgent in a static cache, persisted as Base64-encoded JSON under
 * the "user_agent_info" shared-preference key. getClientInfo loads and validates that record and
 * empties the stored value when it fails; updateClientInfo writes the record back, pushes the
 * identity to AppMgr and notifies the registered IUserListener. startUserAgentUpdate
 * re-authenticates with the stored credentials, merges the server reply into the same agent
 * through parseUserAgent and saves it, while a separate restAuth call fills the static WbssConfig.
 * The credits, reward-status and sign-in methods wrap network helpers and forward results to the
 * caller's listeners.
 */
package com.yuntongxun.live.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.core.PassVideoItem;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.IntegralCredits;
import com.yuntongxun.plugin.live.model.WbssConfig;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.SignRecordRsp;
import com.yuntongxun.plugin.live.net.UserAuthUtils;
import com.yuntongxun.plugin.live.net.model.WbssAuthBody;

import java.util.ArrayList;

public class UserManager {
    private static final String TAG = "UserManager";
    /**
     * volatile is required for the double-checked locking below, so that other threads never see a
     * partly constructed instance.
     */
    private static volatile UserManager instance;
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }
    private IUserListener mIUserListener;
    /**
     * Process-wide cache of the current user, shared by every static method. Null means it has not
     * been loaded yet or it failed validation.
     */
    private static RLUserAgent mClientInfo;
    private  IntegralCredits mIntegralCredits;
    /**
     * Filled from the restAuth response in startUserAgentUpdate or by setWbssConfig. It stays null
     * until one of them runs.
     */
    private static WbssConfig mWbssConfig;
    public static WbssConfig getWbssConfig() {
        return mWbssConfig;
    }
    public static void setWbssConfig(WbssConfig wbssConfig) {
        mWbssConfig = wbssConfig;
    }

    public static RLUserAgent getClientInfo() {
        return getClientInfo(true);
    }

    public static void setUserListener(IUserListener listener){
        UserManager.getInstance().mIUserListener = listener;
    }

    public static IUserListener getUserListener(){
        return  UserManager.getInstance().mIUserListener;
    }

    /**
     * With isCache true, preferences are read only while the cache is null; with false they are
     * always reread. Either way a missing agent or one failing isValidity is dropped and the
     * preference is set to "", so later calls return null until updateClientInfo stores a new one.
     * Example: the stored value is blank, readFromMap returns null, the cache becomes null and the
     * preference is emptied.
     */
    public static RLUserAgent getClientInfo(boolean isCache) {
        if (isCache) {
            if (mClientInfo == null) {
                mClientInfo = readFromMap();
            }
        } else {
            mClientInfo = readFromMap();
        }
        if(mClientInfo != null && mClientInfo.isValidity()){
            // initPluginUser runs on every successful call, including calls served from the cache.
            mClientInfo.initPluginUser();
        }else{
            mClientInfo = null;
            AppMgr.getSharePreferenceEditor().putString("user_agent_info", "").apply();
        }
        return mClientInfo;
    }

    /**
     * Reverses the encoding in updateClientInfo: Base64-decode, then parse with fastjson. Returns
     * null when preferences are unavailable or the key is absent or empty.
     */
    private static RLUserAgent readFromMap(){
        SharedPreferences preference = AppMgr.getSharePreference();
        if (preference != null) {
            String userInfo = preference.getString("user_agent_info", null);
            if (BackwardSupportUtil.isNullOrNil(userInfo)) {
                return null;
            }
            byte[] userStrBytes = Base64.decode(userInfo, Base64.DEFAULT);
            String jsonStr = new String(userStrBytes);
            return JSON.parseObject(jsonStr, RLUserAgent.class);
        }
        return null;
    }
    public static int getUserIntegral(){
        return mUserIntegral;
    }

    /**
     * jsonStr, not agent, is what gets persisted, so it must be the non-null JSON of this same
     * agent. Otherwise a later reread from preferences would differ from the cache.
     */
    public static void updateClientInfo(RLUserAgent agent, String jsonStr) {
        if (agent == null) {
            return;
        }
        mClientInfo = agent;
        mClientInfo.initPluginUser();
        // The agent's restServer is copied into the config_wbss_ip setting before the record is
        // persisted.
        RXConfig.setConfig("config_wbss_ip", mClientInfo.getRestServer());
        String baseUserStr = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        AppMgr.getSharePreferenceEditor().putString("user_agent_info", baseUserStr).apply();
        // The account is passed as both the first and the last argument.
        AppMgr.setAppUser(agent.getAccount(), agent.getUsertoken(), agent.getPhone(), agent.getNickName(), agent.getAccount());
        if(UserManager.getUserListener() != null){
            UserManager.getUserListener().onUpdateClientInfo(agent);
        }
    }

    /**
     * Serializes agent with fastjson and persists that text. If the conversion yields null,
     * nothing is stored and no listener is notified.
     */
    public static void updateClientInfo(RLUserAgent agent) {
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(agent);
        if(jsonObject != null){
            updateClientInfo(agent, jsonObject.toJSONString());
        }
    }

    /**
     * Precondition: a valid user must already be stored, because getClientInfo's result is used
     * without a null check.
     */
    public static void updateAnchor(int on) {
        RLUserAgent user = UserManager.getClientInfo();
        user.setAnchorEnabled(on);
        UserManager.updateClientInfo(user);
    }

    public static void startUpdater(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(updateIntent);
    }
    public IntegralCredits getIntegralCredits() {
        return mIntegralCredits;
    }

    public void setIntegralCredits(IntegralCredits integralCredits) {
        mIntegralCredits  = integralCredits;
    }
    /**
     * Last credit count received from the server. It is 0 until the first success, and failures
     * leave it unchanged.
     */
    private static int mUserIntegral;
    /**
     * The listener can be called twice: at once with the cached value when it is above 0, then
     * again when the request completes. On failure it receives the cached value (possibly 0)
     * instead of an error. Example: cached 50, server returns 60, so the listener sees 50 and then
     * 60.
     */
    public static void getCredits(int actionType, final RLLiveHelper.OnResponseListener<Integer> listener) {
        if(mUserIntegral > 0 && listener != null){
            listener.onRequestResult(mUserIntegral);
        }
        RLLiveHelper.getInstance().getCredits(actionType, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer credits) {
                mUserIntegral = credits;
                if(listener != null){
                    listener.onRequestResult(mUserIntegral);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                if(listener != null){
                    listener.onRequestResult(mUserIntegral);
                }
                // Returning false hands the failure back to RLLiveHelper's own handling.
                return false;
            }
        });
    }
    /**
     * The result JSON is forwarded as is. The default LiveResponseCallBack failure handling runs
     * only when there is no listener or the listener's onRequestFailure returns false.
     */
    public static void checkUserRewardStatus(final RLLiveHelper.OnAbsResponseListener<JSONObject> listener){
        UserAuthUtils.checkUserRewardStatus(new LiveResponseCallBack(){
            @Override
            public void onRequestResult(JSONObject result) {
                if(listener != null){
                    listener.onRequestResult(result);
                }
            }
            @Override
            public void onRequestFailure(int errorCode, String url, JSONObject extra) {
                if(listener == null || !listener.onRequestFailure(errorCode, url, extra)){
                    super.onRequestFailure(errorCode, url);
                }
            }
        });
    }
    /**
     * The response body is never read. On every success the listener gets a freshly constructed
     * SignRecordRsp, and failures follow the same fallback rule as checkUserRewardStatus.
     */
    public static void addSignRecord(String deviceData, String signIn, final RLLiveHelper.OnResponseListener<SignRecordRsp> listener){
        UserAuthUtils.addSignRecord(deviceData, signIn, new LiveResponseCallBack(){
            @Override
            public void onRequestResult(JSONObject result) {
                SignRecordRsp signRecordRsp = new SignRecordRsp();
                if(listener != null){
                    listener.onRequestResult(signRecordRsp);
                }
            }
            @Override
            public void onRequestFailure(int errorCode, String url) {
                if(listener == null || !listener.onRequestFailure(errorCode, url)){
                    super.onRequestFailure(errorCode, url);
                }
            }
        });
    }

    /**
     * Returns false only when no valid agent is stored. Otherwise it issues the auth and restAuth
     * requests and returns true, even when an exception was caught and logged. Results reach the
     * caller only through listener.
     */
    public static boolean startUserAgentUpdate(final RLLiveHelper.OnResponseListener<RLUserAgent> listener) {
        try{
            // Passing false forces a reread from preferences, so validation applies to the
            // persisted record rather than a stale cache.
            final RLUserAgent clientAgent = getClientInfo(false);
            if(clientAgent == null){
                return false;
            }
            // The whole phone number is passed as both the first and the second argument.
            UserAuthUtils.doUserAuth(clientAgent.getWholePhone(), clientAgent.getWholePhone(), clientAgent.getAccessToken(), new LiveResponseCallBack(){
                @Override
                public void onRequestResult(JSONObject result) {
                    // clientAgent is the object getClientInfo(false) just placed in the static
                    // cache, so merging into it updates the cache directly; updateClientInfo then
                    // persists it.
                    if(result != null && !BackwardSupportUtil.isNullOrNil(result.toJSONString())){
                        parseUserAgent(clientAgent, result);
                        UserManager.updateClientInfo(clientAgent);
                        if(listener != null){
                            listener.onRequestResult(clientAgent);
                        }
                    } else {
                        if(listener != null){
                            // An empty response is reported as failure code -1 with a null
                            // message.
                            listener.onRequestFailure(-1, null);
                        }
                    }
                }
                /**
                 * 错误码 806：申请主播的用户未实名，仍按返回数据更新用户信息
                 */
                @Override
                public void onRequestFailure(int errorCode, String url, JSONObject extra) {
                    // Default handling runs first for every error code. For 806 the listener
                    // receives a failure and then a result, and extra must be non-null because
                    // parseUserAgent calls methods on it.
                    super.onRequestFailure(errorCode, url, extra);
                    if(errorCode == 806){
                        if(listener != null){
                            listener.onRequestFailure(errorCode, "申请主播的用户未实名");
                        }
                        parseUserAgent(clientAgent, extra);
                        UserManager.updateClientInfo(clientAgent);
                        if(listener != null){
                            listener.onRequestResult(clientAgent);
                        }
                    }
                }
                @Override
                public void onRequestFailure(int errorCode, String url) {
                    // Failures without extra data get the default handling and are then forwarded
                    // unchanged.
                    super.onRequestFailure(errorCode, url);
                    if(listener != null){
                        listener.onRequestFailure(errorCode, url);
                    }
                }
            });
            // 获取sdk信息
            RLLiveHelper.getInstance().restAuth(new WbssAuthBody(), new RLLiveHelper.OnResponseListener<JSONObject>() {
                @Override
                public void onRequestResult(JSONObject result) {
                    // The whole response is parsed into WbssConfig and stored in the static field,
                    // whatever the auth request's outcome.
                    mWbssConfig = JSON.parseObject(result.toJSONString(), WbssConfig.class);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMsg) {
                    // A failure leaves the previous WbssConfig in place and defers to the default
                    // handling.
                    return false;
                }
            });
        }catch (Exception e){
            LogUtil.printErrStackTrace(TAG,e,"getException");
        }

        return true;
    }

    /**
     * Merges only the keys present in jsonObject, and absent keys keep their current values.
     * companyname, fullName, name, nickName, orgId and phone are also skipped when null or empty,
     * while the other keys overwrite even with null or empty values. Example:
     * {"name":"","email":""} keeps the old name but sets email to "".
     */
    private static void parseUserAgent(RLUserAgent userAgent, JSONObject jsonObject){

        if(jsonObject.containsKey("anchorEnabled")){
            // The value is read as a string and converted with getInt, which falls back to 0.
            userAgent.setAnchorEnabled(BackwardSupportUtil.getInt(jsonObject.getString("anchorEnabled"),0));
        }

        if(jsonObject.containsKey("companyname") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("companyname"))){
            userAgent.setCompanyname(jsonObject.getString("companyname"));
        }

        if(jsonObject.containsKey("email")){
            userAgent.setEmail(jsonObject.getString("email"));
        }

        if(jsonObject.containsKey("fullName") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("fullName"))){
            userAgent.setFullName(jsonObject.getString("fullName"));
        }

        if(jsonObject.containsKey("name") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("name"))){
            userAgent.setName(jsonObject.getString("name"));
        }

        if(jsonObject.containsKey("nickName") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("nickName"))){
            userAgent.setNickName(jsonObject.getString("nickName"));
        }

        if(jsonObject.containsKey("orgId") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("orgId"))){
            userAgent.setOrgId(jsonObject.getString("orgId"));
        }

        if(jsonObject.containsKey("phone") && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("phone"))){
            userAgent.setPhone(jsonObject.getString("phone"));
        }

        if(jsonObject.containsKey("photo")){
            userAgent.setPhoto(jsonObject.getString("photo"));
        }

        if(jsonObject.containsKey("position")){
            userAgent.setPosition(jsonObject.getString("position"));
        }

        if(jsonObject.containsKey("sex")){
            userAgent.setSex(jsonObject.getString("sex"));
        }

        if(jsonObject.containsKey("simpleName")){
            userAgent.setSimpleName(jsonObject.getString("simpleName"));
        }

        if(jsonObject.containsKey("uid")){
            userAgent.setUid(jsonObject.getString("uid"));
        }

        if(jsonObject.containsKey("viewerEnabled")){
            userAgent.setViewerEnabled(jsonObject.getString("viewerEnabled"));
        }

        if(jsonObject.containsKey("appid")){
            userAgent.setAppid(jsonObject.getString("appid"));
        }

        if(jsonObject.containsKey("shareurl")){
            userAgent.setShareurl(jsonObject.getString("shareurl"));
        }

        if(jsonObject.containsKey("confShareUrl")){
            userAgent.setConfShareUrl(jsonObject.getString("confShareUrl"));
        }
        if(jsonObject.containsKey("showShareModel")){
            userAgent.setShowShareModel(jsonObject.getString("showShareModel"));
        }
        if(jsonObject.containsKey("showScoreTask")){
            userAgent.setShowScoreTask(jsonObject.getString("showScoreTask"));
        }
        if(jsonObject.containsKey("wbFileServerUrl")){
            userAgent.setWbFileServerUrl(jsonObject.getString("wbFileServerUrl"));
        }

        if(jsonObject.containsKey("restServer")){
            userAgent.setRestServer(jsonObject.getString("restServer"));
            // Mirrored into config_wbss_ip, matching what updateClientInfo does.
            RXConfig.setConfig("config_wbss_ip", userAgent.getRestServer());
        }

        if(jsonObject.containsKey("httpsRestServer")){
            userAgent.setHttpsRestServer(jsonObject.getString("httpsRestServer"));
        }

        if(jsonObject.containsKey("staffNo")){
            // The JSON key staffNo maps to setStaffno.
            userAgent.setStaffno(jsonObject.getString("staffNo"));
        }

        if(jsonObject.containsKey("h5url")){
            userAgent.setH5url(jsonObject.getString("h5url"));
        }

        if(jsonObject.containsKey("shopUrl")){
            userAgent.setShopUrl(jsonObject.getString("shopUrl"));
        }

        if(jsonObject.containsKey("emailSuffix")){
            userAgent.setEmailSuffix(jsonObject.getString("emailSuffix"));
        }
        // This block must stay last, because its early returns for a null or empty array end the
        // whole method. An empty array leaves the previous pass-video list unchanged.
        if(jsonObject.containsKey("passVideoList")){
            JSONArray voip = jsonObject.getJSONArray("passVideoList");
            if (voip == null) {
                return;
            }
            int size = voip.size();
            if (size <= 0) {
                return;
            }
            ArrayList<PassVideoItem> passVideoItemList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Null elements are skipped. Each item is added to the list before its fields are
                // set, so keys missing from an element leave those fields at their defaults.
                JSONObject object = voip.getJSONObject(i);
                if (object != null) {
                    PassVideoItem videoItem = new PassVideoItem();
                    passVideoItemList.add(videoItem);
                    if (object.containsKey("live_id")) {
                        videoItem.setLiveId(object.getString("live_id"));
                    }
                    if (object.containsKey("video_id")) {
                        videoItem.setVideoId(object.getString("video_id"));
                    }
                    if (object.containsKey("title")) {
                        videoItem.setTitle(object.getString("title"));
                    }
                    if (object.containsKey("zoneName")) {
                        videoItem.setZoneName(object.getString("zoneName"));
                    }
                }
                // The setter runs once per element with the same list object, so the agent ends up
                // holding every non-null item.
                userAgent.setPassVideoList(passVideoItemList);
            }
        }
    }
}
