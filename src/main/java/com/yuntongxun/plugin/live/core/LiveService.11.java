package com.yuntongxun.plugin.live.core;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.conference.bean.ConfCommonBean;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyResult;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;
import java.util.HashMap;
import java.util.List;

public class LiveService {
    private Runnable mOnConnectMicNoOperation;

    HashMap<String, Runnable> mOnConnectMicNoOperationOnMemberMap;
    private String signId;
    private ILiveUIView mLiveUIView;
    private RLChannel mRLChannel;
    private int mMaxMember = 0;
    public boolean isWarmUpPlayer = false;
    private Context mActivity;
    private InteractMode mInteractMode;

    public HashMap<String, LuckTrophy> trophyMap = new HashMap<>();

    public boolean onInterceptArrivedMsg(final ECMessage message) {
        if (mRLChannel == null) {
            return false;
        }
        if (message == null || (message.getType() != ECMessage.Type.CMD && message.getType() != ECMessage.Type.TXT)) {
            return false;
        }
        String userData = message.getUserData();
        if (BackwardSupportUtil.isNullOrNil(userData) || !userData.contains("sMsgType") || !userData.contains("channelId")) {
            return false;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(userData);
            int sMsgType = jsonObject.getInteger("sMsgType");

            String channelId = BackwardSupportUtil.nullAsNil(jsonObject.getString("channelId"));
            String uid = BackwardSupportUtil.nullAsNil(jsonObject.getString("uid"));
            if (!channelId.equals(mRLChannel.getLive_id())) {
                LogUtil.e("RLYTXLive.LiveService", "Non-current live message, ignore");
                return false;
            }
            // 这些消息不在此处拦截
            if (sMsgType == 1006
                    || sMsgType == 1007
                    || sMsgType == 1008
                    || sMsgType == 1108
                    || sMsgType == 1300
                    || sMsgType == 1301) {
                return false;
            }

            if (sMsgType == 3001) {//设置是否显示麦上用户列表
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                    if (msgBody != null && msgBody.containsKey("isShowUserList")) {
                        String isShowUserList = msgBody.getString("isShowUserList");
                        if (mRLChannel != null) {
                            mRLChannel.setShowUserList(isShowUserList);
                        }
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(40, null);
                        }
                    }
                }
                return true;

            } else if (sMsgType == 200) {//收到连麦申请
                ECHandlerHelper.postRunnOnUI(() -> {
                    String nickName = jsonObject.getString("nickName");
                    if (BackwardSupportUtil.isNullOrNil(nickName)) {
                        nickName = message.getForm();
                    }
                    String confNo = jsonObject.getString("confNo");
                    if (mLiveUIView != null) {
                        mLiveUIView.onReceiveConnectMicToMember(message.getForm(),
                                nickName,
                                confNo);
                    }
                });
                return true;
            } else if (sMsgType == 201) {//成员对连麦邀请的回复
                String uId = jsonObject.getString("uid");
                if (mOnConnectMicNoOperationOnMemberMap != null) {
                    Runnable r = mOnConnectMicNoOperationOnMemberMap.get(uId);
                    if (r != null) {
                        ECHandlerHelper.removeCallbacksRunnOnUI(r);
                    }
                }
                getInstance().mMicToMTimeMillis.remove(uId);
                int status = jsonObject.getInteger("status");
                String confNo = jsonObject.getString("confNo");
                String nickName = jsonObject.getString("nickName");

                if (mRLChannel != null) {
                    mRLChannel.setMeetingNo(confNo);
                }
                switch (status) {
                    case 5://同意连麦
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_agreed_on_member, nickName));
                        mLiveUIView.onLiveEvent(34, uId);
                        break;
                    case 6://拒绝连麦
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_refused, nickName));
                        break;
                    case 7://无响应
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_refused_nofun, nickName));
                        break;
                }
                return true;
            } else if (sMsgType == 100) {//收到连麦邀请
                ECHandlerHelper.postRunnOnUI(() -> {
                    String nickName = jsonObject.getString("nickName");
                    if (BackwardSupportUtil.isNullOrNil(nickName)) {
                        nickName = message.getForm();
                    }
                    if (mLiveUIView != null) {
                        mLiveUIView.onReceiveConnectMic(message.getForm(), nickName);
                    }
                });
                return true;
            } else if (sMsgType == 101) {//连麦申请的结果
                if (mOnConnectMicNoOperation != null) {
                    ECHandlerHelper.removeCallbacksRunnOnUI(mOnConnectMicNoOperation);
                }
                int status = jsonObject.getInteger("status");
                String confNo = jsonObject.getString("confNo");

                if (mRLChannel != null) {
                    mRLChannel.setMeetingNo(confNo);
                }
                switch (status) {
                    case 1:
                        //连麦申请通过
                        ToastUtil.showMessage(R.string.rlytx_mic_agreed);
                        onLiveHostConnectMic();
                        break;
                    case 2://拒绝连麦
                        ToastUtil.showMessage(R.string.rlytx_mic_refused);
                        break;
                    case 3://无响应
                        ToastUtil.showMessage(R.string.rlytx_mic_not_operating);
                        break;
                }
                return true;
            } else if (sMsgType == 210) {//有连麦用户超出限额
                if (!message.getTo().equals(AppMgr.getUserId())) {
                    return true;
                }
                String scoreLimitTips = null;
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    if (msgBodyJson != null && msgBodyJson.containsKey("message")) {
                        scoreLimitTips = msgBodyJson.getString("message");
                        RLChannel rlChannel = getChannel();
                        if (rlChannel != null) {
                            rlChannel.setScoreLimitMessage(scoreLimitTips);
                            rlChannel.setScoreLimitStatus(1);
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(39, scoreLimitTips);
                }
                return true;
            } else if (sMsgType == 102) {//签到
                if (!message.getForm().equals(AppMgr.getUserId()) && !BackwardSupportUtil.isNullOrNil(userData)) {
                    String signTime = String.valueOf(System.currentTimeMillis() + 30 * 1000);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(6, signTime);
                    }
                    if (jsonObject.containsKey("msgBody")) {
                        JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                        if (msgBody != null && msgBody.containsKey("sign_id")) {
                            String sign_id = msgBody.getString("sign_id");
                            getInstance().setSignIdOnly(sign_id);
                        }
                    }
                }
                return true;
            } else if (sMsgType == 103) {//直播开始
                if (mRLChannel != null) {
                    mRLChannel.setStatus("1");
                    if (!mRLChannel.getUid().equals(AppMgr.getUserId())) {
                        if (!isConnectMic()) {//没有连麦要拉取直播流
                            if (mLiveUIView != null) {
                                mLiveUIView.onLiveEvent(2, null);
                            }
                            startRTMPPull();
                        } else {
                            if (mLiveUIView != null) {
                                mLiveUIView.onLiveEvent(18, null);
                            }
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(103, null);
                }
                return true;
            } else if (sMsgType == 104) {//直播结束
                onLiveStopByAnchor();
                return true;
            } else if (sMsgType == 108 || sMsgType == 109) {//切换白板成员
                if (mInteractMode == InteractMode.INFO) {
                    return false;
                }
                if (mRLChannel != null) {
                    JSONObject obj = jsonObject.getJSONObject("msgBody");
                    RLLiveHelper.getInstance().parseChannelInfo(mRLChannel, obj);
                    if (sMsgType == 108) {
                        List<RLLiveUser> users = getInstance().getUsers();
                        RLLiveUser wbUser = null;
                        if (mRLChannel.getWbUserId() != null) {
                            if (users != null) {
                                for (RLLiveUser u : users) {
                                    if (mRLChannel.getWbUserId().equals(u.getAccount())) {
                                        wbUser = u;
                                        break;
                                    }
                                }
                            }
                            // 成员列表中没有白板用户时按 Web 端账号构造
                            if (wbUser == null) {
                                ECAccountInfo info = new ECAccountInfo();
                                info.setAccountId(mRLChannel.getWbUserId());
                                info.setDeviceType(ECDeviceType.WEB);
                                wbUser = new RLLiveUser(info);
                            }
                        }
                        getInstance().switchMember("manual", "60", "4", wbUser, null);
                        return true;
                    }
                    getInstance().switchMember("auto", "50", "4", null, null);
                }
                return true;
            } else if (sMsgType == 105 || sMsgType == 106) {//更新频道信息
                if (mInteractMode == InteractMode.INFO) {
                    return false;
                }

                boolean needSwitch = false;

                if (mRLChannel != null && !mRLChannel.isWbRoomUse() && !TextUtil.isEmpty(mRLChannel.getWbUserId())) {
                    needSwitch = true;
                }

                if (mRLChannel != null) {
                    if (jsonObject.containsKey("msgBody")) {
                        JSONObject obj = jsonObject.getJSONObject("msgBody");
                        RLLiveHelper.getInstance().parseChannelInfo(mRLChannel, obj);
                    }
                    if (!mRLChannel.isWbRoomUse() && needSwitch) {
                        getInstance().switchMember("auto", "50", "4", null, null);
                    }
                }
                dealWithWhiteboardPush(true);
                return true;
            } else if (sMsgType == 1002 || sMsgType == 1003) {//推送礼物
                onRewardGiftArrived(jsonObject, sMsgType);
                return true;
            } else if (sMsgType == 1004) {//推送红包
                if (uid.equals(AppMgr.getUserId())) {//自己发的 不显示
                    return true;
                }
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    RedPacketInfo redPacketInfo = RLLiveHelper.getInstance().parseRedPacketInfo(msgBodyJson);
                    redPacketInfo.setChannelId(channelId);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(28, redPacketInfo);
                    }
                }
                return true;
            } else if (sMsgType == 9) {//推送摇奖型抽奖
                if (uid.equals(AppMgr.getUserId())) {
                    return true;
                }
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    LuckTrophy lt = new LuckTrophy();
                    lt.setJSONObject(msgBodyJson);
                    lt.setChannelId(channelId);
                    trophyMap.put(lt.getDrawId(), lt);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(29, lt);
                    }
                }
                return true;
            } else if (sMsgType == 10) {//摇奖型抽奖结果
                JSONObject jsonObject2 = JSONObject.parseObject(userData);
                if (jsonObject2 != null && jsonObject2.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject2.getJSONObject("msgBody");
                    if (msgBodyJson != null) {
                        LuckTrophyResult ltResult = new LuckTrophyResult();
                        if (msgBodyJson.containsKey("live_id")) {
                            ltResult.setLiveID(msgBodyJson.getString("live_id"));
                        }
                        if (msgBodyJson.containsKey("draw_id")) {
                            ltResult.setDrawId(msgBodyJson.getString("draw_id"));
                        }
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(29, ltResult);
                        }
                    }
                }
                return true;
            } else if (sMsgType == 1005) {//红包动画
                onRedPacketArrived(jsonObject, sMsgType);
                return true;
            } else if (sMsgType == 1001) {//问卷
                if (uid.equals(AppMgr.getUserId())) {
                    return true;
                }
                RLQuestion question = new RLQuestion();
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                    if (msgBody.containsKey("live_questionnaire")) {
                        JSONObject live_questionnaire = msgBody.getJSONObject("live_questionnaire");
                        if (live_questionnaire.containsKey("baseInfo")) {
                            JSONObject baseInfo = live_questionnaire.getJSONObject("baseInfo");
                            question.setJsonObject(baseInfo);
                            question.showAlert();
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(32, question);
                }
                return true;
            } else if (sMsgType == 107) {
                onLiveStopByAnchor();
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(33, null);
                }
                return true;
            } else if (sMsgType == 4001) {//空消息兼容老版本
                LogUtil.e("RLYTXLive.LiveService", "sMsgType------4001");
                setHasEmptyMsg(true);
            }
            return true;

        } catch (JSONException e) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
            return true;
        } catch (Exception e) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "Exception");
            return true;
        }
    }

    public boolean isRoomCanIndicate() {
        return isConnectMic();
    }

    public void updateDocRoom(String wbRoomId, RLLiveFile rlLiveFile, RLLiveHelper.OnResponseListener<JSONObject> onResponseListener) {
        DocRoom datas = new DocRoom();
        //内容
        datas.setFileInfo(rlLiveFile);
        //为创建人id
        datas.setUserId(AppMgr.getUserId());
        datas.setRoomId(wbRoomId);
        RLLiveHelper.getInstance().updateDocRoom(datas, onResponseListener);
    }

    /**
     * 收到礼物回调
     */
    private void onRewardGiftArrived(JSONObject jsonObject, int sMsgType) {
        GiftModel gm = RLLiveHelper.getInstance().parseGiftModel(mActivity, jsonObject, sMsgType);

        if (mLiveUIView != null && gm != null) {
            mLiveUIView.onLiveEvent(30, gm);
        }

    }

    /**
     * 收到红包回调
     */
    private void onRedPacketArrived(JSONObject jsonObject, int sMsgType) {
        GiftModel gm = RLLiveHelper.getInstance().parseRedPacketModel(mActivity, jsonObject, sMsgType);
        if (mLiveUIView != null && gm != null) {
            mLiveUIView.onLiveEvent(30, gm);
        }
    }

    public void setLiveUIView(ILiveUIView liveUIView) {
        this.mLiveUIView = liveUIView;
    }

    public void setSignIdOnly(String signId) {
        LogUtil.d("RLYTXLive.LiveService", "signId:" + signId);
        this.signId = signId;
    }

    public void setSignId(String signId) {
        LogUtil.d("RLYTXLive.LiveService", "signId:" + signId);
        this.signId = signId;
        if(!signId.equals("-1")&&mLiveUIView!=null){
            mLiveUIView.onLiveEvent(10002, signId);
        }
    }

    public String getSignId() {
        return signId;
    }

    public int getMaxMember() {
        return mMaxMember;
    }

    public boolean isWarmUpPlayer() {
        return isWarmUpPlayer;
    }

    public void setWarmUpPlayer(boolean warmUpPlayer) {
        isWarmUpPlayer = warmUpPlayer;
    }

    public void switchMember(String model, String layoutIdx, String resolutionIdx, RLLiveUser rlLiveUser, final OnActionResultCallBack callBack) {
        ECConferenceManager mConfMgr = ECDevice.getECConferenceManager();
        if (mConfMgr == null) {
            if (callBack != null) {
                callBack.onActionResult(400);
            }
            return;
        }
        ConfCommonBean confCommonBean = new ConfCommonBean();
        String meetingNo = getInstance().getMeetingNo();
        confCommonBean.setConfId(meetingNo);
        confCommonBean.setModel(model);
        if (rlLiveUser != null) {
            confCommonBean.setMembers(handlerJsonObject(rlLiveUser));
        }
        confCommonBean.setLayoutIdx(layoutIdx);
        confCommonBean.setResolutionIdx(resolutionIdx);
        String param = com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.toJson(confCommonBean);
        mConfMgr.conferenceCommonByPath("/REST/Conference/Live/SwitchMember?source=SDK", param, (error, json) -> {
            if (callBack != null) {
                callBack.onActionResult(error.errorCode);
            }
            LogUtil.e(error.errorCode + " switchMember json is " + json);
        });
    }

    private static JsonArray handlerJsonObject(RLLiveUser user) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            String number = user.getAccount();
            int deviceType = com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.getDeviceTypeNum(user.getDeviceType());
            jsonObject.addProperty("memberId", deviceType > 0 ? number + "@" + deviceType : number);
            jsonObject.addProperty("idType", 2);
            jsonArray.add(jsonObject);
            LogUtil.e("RLYTXLive.LiveService", "json is " + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 直播交互模式
     */
    public enum InteractMode {
        NORMAL,
        CONNECT_MIC,
        PLAYBACK,
        PUSH_LIVE,
        ON_DEMAND,
        INFO,
        /**
         * 暖场视频
         */
        WARM_UP_VIDEO;
    }
}
