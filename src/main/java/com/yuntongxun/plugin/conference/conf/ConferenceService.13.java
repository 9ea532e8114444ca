package com.yuntongxun.plugin.conference.conf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConfCommonBean;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConfRecordBean;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnConfLiveListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfRecordListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveTimerHandler;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;

public class ConferenceService {
    private static ConferenceService instance = new ConferenceService();
    public ConfLayout confLayout;
    private OnConfLiveListener liveListener;
    private OnMembersChangeListener listener;
    LiveTimerHandler timerHandler;
    public String mChannelId;
    public IConferenceView mUIStub;

    public static void stopConferenceRecord(OnActionResultCallBack callBack) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            // Without a conference manager, 400 is reported at once on the calling thread.
            // callBack must not be null here.
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(getInstance().mMeetingNo);
        bean.setSessionId("all");
        String json = YHCConferenceHelper.toJson(bean);
        LogUtil.d("ConferenceService","startConferenceRecord data is " + json);
        cm.conferenceCommonByPath("/REST/Conference/Record/Stop?source=SDK", json, (error, s) -> {
            // recordingState is reset to 0 only when the stop succeeds with code 200. Any other
            // code keeps the previous state and shows the code in the error toast.
            if(error.errorCode == 200) {
                instance.recordingState = 0;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_record_save_success));
            }else {
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_record_save_fail) + error.errorCode);
            }
            callBack.onActionResult(error.errorCode);
            LogUtil.e("stop record json is " + s);
        });
    }

    public static void getConferenceRecordFile(String confId, int historyConf,OnConfRecordListener recordListener) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            // The listener gets code 400 with a null body when there is no conference manager.
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setSessionId("all");
        bean.setHistoryConf(historyConf);
        cm.conferenceCommonByPath("/REST/Conference/Record/GetFileList?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            recordListener.onConfRecordListener(error.errorCode,s);
            LogUtil.e("get record file list is " + s);
        });
    }

    public static void restoreConferenceRecord(OnActionResultCallBack callBack) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");
        cm.conferenceCommonByPath("/REST/Conference/Record/Resume?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            callBack.onActionResult(error.errorCode);
            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }

    public static void pauseConferenceRecord(OnActionResultCallBack callBack) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");
        cm.conferenceCommonByPath("/REST/Conference/Record/Pause?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            callBack.onActionResult(error.errorCode);
            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }



    public static void switchMember(String confId, String model, String layoutIdx, OnActionResultCallBack callBack) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            // Unlike the record calls, callBack may be null here.
            if(callBack != null) {
                callBack.onActionResult(400);
            }
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setModel(model);
        bean.setLayoutIdx(layoutIdx);
        cm.conferenceCommonByPath("/REST/Conference/Live/SwitchMember?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            if(callBack != null){
                callBack.onActionResult(error.errorCode);
            }
            LogUtil.e(error.errorCode + " switchMember json is " + s);
        });
    }


    public void getSessionsConferenceRecord(OnConfRecordListener recordListener) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");

        cm.conferenceCommonByPath("/REST/Conference/Record/GetSessions?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            // The listener gets the raw response before it is parsed, so recordingState may not be
            // updated yet when the listener runs. A body that is not JSON is only logged and
            // leaves recordingState unchanged.
            recordListener.onConfRecordListener(error.errorCode,s);
            try {
                JSONObject object = new JSONObject(s);
                if(object.has("recordData")) {
                    JSONArray array = object.getJSONArray("recordData");
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if(item.has("status")) {
                            int state = item.getInt("status");
                            if(state == 1) {
                                instance.recordingState = 1;
                                break;
                            }else if(state == 2) {
                                instance.recordingState = 2;
                                break;
                            }
                            // The loop stops at the first entry that has a "status" field,
                            // whatever its value, so only that entry counts. A status of 1 or 2 is
                            // copied to recordingState, and any other value leaves the state as it
                            // was. Entries without "status" are skipped.
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }

    public static void deleteConfRecordFile(String confId, int historyConf, String fileName,OnConfRecordListener recordListener) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setHistoryConf(historyConf);
        // The prefix is the conference id itself, not a separate value.
        bean.setPrefix(confId);
        // The name is sent as a pattern with the extension swapped out, e.g. "rec1.mp4" becomes
        // "rec1.*". Every ".mp4" in the name is replaced, and fileName must not be null.
        bean.setFilename(fileName.replace(".mp4",".*"));
        String data = YHCConferenceHelper.toJson(bean);
        LogUtil.e("delete record file data is " + data);
        cm.conferenceCommonByPath("/REST/Conference/Record/Delete?source=SDK", data,  (error, s) -> {
            recordListener.onConfRecordListener(error.errorCode,s);
            LogUtil.e("get record file list is " + s);
        });
    }

    private class OnFrameCallBack implements ECVoIPCallManager.OnMultiFrameChangeListener {

        @Override
        public void onRemoteVideoFrameEvent(String s, ECDeviceType ecDeviceType, byte[] frames, int width, int height, int heights) {
            LogUtil.d("ConferenceService","[onRemoteVideoFrameEvent] uri:" + s + ",frame:" + frames.length + ",width:" + width
                    +",height:" + height + ",size:" + heights);
        }

        @Override
        public void onRemoteVideoFrameEvent(String account, ECDeviceType deviceType, VideoFrame frame) {
            LogUtil.d("ConferenceService","account %s , type %s ",account,deviceType);
            if (instance == null || instance.mUIStub == null) {
                return;
            }
            // A null or empty account means the frame is delivered as the local user's own video,
            // under the current user id.
            if(BackwardSupportUtil.isNullOrNil(account)) {
                instance.mUIStub.onSelfVideoFrameEvent(AppMgr.getUserId(),frame);
                return;
            }
            instance.mUIStub.onRemoteVideoFrameEvent(account,deviceType,frame);
        }
    }




    public static void showImMessage(String bottom, String format, String message) {
    }

    public static void onUIStop() {
    }


    public static boolean checkState(int state, int checkValue) {
        // Bit test: true if any bit of checkValue is set in state. For example, state 5 (binary
        // 101) with checkValue 4 gives true, and with 2 gives false. If the shared bits include
        // the sign bit, the result is negative and counts as false.
        return (state & (checkValue)) > 0;
    }

    private void initConfConfig() {
    }

    public static boolean isCreator(int role) {
        // Roles 7 and 8 also appear in memberShouldHide, so such members are both creators and
        // hidden.
        return role == 1 || role == 2 || role == 4 || role == 5 || role == 7 || role == 8;
    }

    public static boolean memberShouldHide(int role) {
        return role == 7 || role == 8 || role == 9 || role == 22 || role == 23;
    }

    public void recoverConf(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> onResponseListener){


    }



    public void getUserInfo(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> listener){

    }


    public void getSuspendLiveInfo(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> listener){

    }






    public void setLiveListener(OnConfLiveListener liveListener) {
        this.liveListener = liveListener;
    }


    public void handlerReceiveShareMsg(String appKey, int type , int value) {
        if(mUIStub != null) {
            mUIStub.handlerReceiveShareMsg(appKey, type, value);
        }
    }


    private static void sendConfCmdMsg(boolean broadcast,List<NetMeetingMember> list, String cmd, OnActionResultCallBack callBack) {
        // With no meeting number or no conference manager, the method returns without calling
        // callBack.
        if(TextUtil.isEmpty(instance.mMeetingNo)){
            return;
        }
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager == null) {
            return;
        }
        JSONObject object = instance.getCmdJson(list);
        manager.confserenceSendCmd(
                instance.mMeetingNo,
                broadcast,
                object == null ? "" : object.toString(), cmd, ecError -> {
                    if(callBack != null){
                        callBack.onActionResult(ecError.errorCode);
                    }
                });
    }

    /**
     * Builds {"dstMembers":[...]} from the members. Returns null only for a null list, and null
     * entries are skipped. If a JSONException occurs, the object is returned as built so far and
     * may lack "dstMembers".
     */
    private JSONObject getCmdJson(List<NetMeetingMember> list) {
        if(list == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for(NetMeetingMember member : list) {
                if(member == null) {
                    continue;
                }
                JSONObject o = new JSONObject();
                String account;
                boolean isAppNum = YHCConferenceHelper.isAppNum(member);
                if(isAppNum) {
                    account = member.getAccount();
                }else {
                    account = member.getLandNum();
                }
                int typeNum = YHCConferenceHelper.getDeviceTypeNum(member.getDeviceType());
                // A positive device type number is appended to the id, e.g. account "1001" with
                // type 2 becomes "1001@2". Zero or negative leaves the id bare.
                if(typeNum > 0) {
                    account = account + "@" + typeNum;
                }
                o.put("memberId" ,account);
                // idType is 2 for app numbers and 1 for landline numbers, matching the id chosen
                // above.
                o.put("idType",isAppNum ? 2 : 1);
                if(isAppNum && member.isMobile()) {
                    o.put("phoneNumber",member.getLandNum());
                }
                array.put(o);
            }
            object.put("dstMembers",array);
            LogUtil.d("ConferenceService", "getCmdJson json is " + object.toString());
        } catch (JSONException e) {
            LogUtil.e("ConferenceService","getCmdJson error is " + e.getMessage());
        }
        return object;
    }


    /**
     * Never returns null. Only entries with an "mp4" object are kept, and a parse error returns
     * the beans collected up to that point.
     */
    public static List<ConfRecordBean> getConfRecordList(String s) {
        List<ConfRecordBean> l = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);
            if(object.has("recordData")) {
                JSONArray array = object.getJSONArray("recordData");
                for(int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if(item.has("mp4")) {
                        JSONObject mp4 = item.getJSONObject("mp4");
                        if(mp4 != null) {
                            l.add(getConfRecordBean(mp4));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Missing keys leave the bean's defaults. A field of the wrong type throws and stops parsing,
     * so the later fields stay unset.
     */
    private static ConfRecordBean getConfRecordBean(JSONObject object) {
        ConfRecordBean bean = new ConfRecordBean();

        try {
            if(object.has("confId")) {
                bean.setConfId(object.getString("confId"));
            }
            if(object.has("downloadUrl")) {
                bean.setDownloadUrl(object.getString("downloadUrl"));
            }
            if(object.has("duration")) {
                bean.setDuration(object.getInt("duration"));
            }
            if(object.has("fullname")) {
                bean.setFullname(object.getString("fullname"));
            }
            if(object.has("sessionId")) {
                bean.setSessionId(object.getString("sessionId"));
            }
            if(object.has("size")) {
                bean.setSize(object.getInt("size"));
            }
            if(object.has("startTime")) {
                bean.setStartTime(object.getString("startTime"));
            }
            if(object.has("status")) {
                bean.setStatus(object.getString("status"));
            }
            if(object.has("stopTime")) {
                bean.setStopTime(object.getString("stopTime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static boolean isPollState() {
        if(instance == null) {
            return false;
        }
        ConfLayout layout = instance.confLayout;
        if(layout == null) {
            return false;
        }
        // True whenever a layout list is present, even an empty one.
        return layout.getLayoutList() != null;
    }

    /**
     * 开启屏幕分享 MediaProjection方式开启分享
     */
    public void startScreenShareByService(Context context,int resultCode, Intent data) {
        Intent i = new Intent(context, ScreenCaptureService.class);
        i.setAction(ScreenCaptureService.Companion.startAction(context));
        i.putExtra("resultCode", resultCode);
        i.putExtra("data", data);
        // From Android O the service has to be started as a foreground service. It must then call
        // startForeground within the system time limit, or the app is stopped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(i);
        }else{
            context.startService(i);
        }
    }

    /**
     * 停止屏幕分享服务 MediaProjection方式停止分享
     */
    public void stopScreenShareByService(Context context, int resultCode, Intent data,ECConferenceManager.OnShareScreenInConferenceListener listener) {
        Intent i = new Intent(context, ScreenCaptureService.class);
        i.setAction(ScreenCaptureService.Companion.stopAction(context));
        // Stopping is sent as a stop action through startService, so the service runs its own
        // teardown. It is not ended with stopService.
        context.startService(i);
    }

    /**
     * 开启屏幕分享
     */
    public void  startScreenShare(int resultCode, Intent resultIntent, ECConferenceManager.OnShareScreenInConferenceListener listener ) {
        V3Media v3Media = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager != null && v3Media != null) {
            // An empty meeting number returns before publishing, and the listener is never called.
            if(TextUtil.isEmpty(getInstance().mMeetingNo)){
                LogUtil.e("ConferenceService","startScreenShare meetingNo is empty");
                return;
            }
            LogUtil.i("ConferenceService","startScreenShare.");

            //调用屏幕共享的接口
            v3Media.publishedScreen(resultCode, resultIntent);
            //调用开启分享的接口
            manager.shareScreenInConference(getInstance().mMeetingNo,-1, new ECConferenceManager.OnShareScreenInConferenceListener() {
                @Override
                public void onShareScreenInConference(ECError ecError) {
                    LogUtil.i("ConferenceService","onShareScreenInConference error:%s", ecError);
                    if(listener != null) {
                        listener.onShareScreenInConference(ecError);
                    }
                }
            });
        } else {
            LogUtil.e("ConferenceService","startScreenShare v3RtcEngine is %s, conferenceManager is %s", v3Media , manager);
        }
    }

    /**
     * 停止屏幕分享
     */
    public void  stopScreenShare() {
        stopScreenShare(new ECConferenceManager.OnStopShareScreenInConferenceListener() {
            @Override
            public void onStopShareScreenInConference(ECError ecError) {
                LogUtil.i("ConferenceService","onStopShareScreenInConference error:%s", ecError);
            }
        });
    }
    /**
     * 停止屏幕分享
     */
    public void  stopScreenShare(ECConferenceManager.OnStopShareScreenInConferenceListener listener ) {
        V3Media v3Media = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager != null && v3Media != null) {
            if(TextUtil.isEmpty(getInstance().mMeetingNo)){
                LogUtil.e("ConferenceService","stopScreenShare meetingNo is empty");
                return;
            }
            boolean isScreenSharing = v3Media.isScreenSharing();
            // 是否是自己分享的屏幕
            boolean isHaveScreenSharing = isHaveScreenSharing();
            LogUtil.i("ConferenceService","stopScreenShare isScreenSharing:%b, isHaveScreenSharing:%b", isScreenSharing, isHaveScreenSharing);
            // 判断是否是屏幕共享，带有摄像头类型的不用再调用结束共享和取消发布接口
            if(isScreenSharing) {
                // 停止后台录屏服务
                Context context = RongXinApplicationContext.getContext();
                if(context != null) {
                    Intent i = new Intent(context, ScreenCaptureService.class);
                    i.setAction(ScreenCaptureService.Companion.stopAction(context));
                    context.startService(i);
                }
                // 取消屏幕数据的发布
                v3Media.unpublishedScreen();
                // The stop request is sent, and the listener called back, only when the screen is
                // being shared locally and isHaveScreenSharing is true. In every other path the
                // listener is not called.
                if(isHaveScreenSharing) {
                    // 提交结束共享的请求
                    manager.stopScreenInConference(getInstance().mMeetingNo,listener);
                }
            }
        } else {
            LogUtil.e("ConferenceService","stopScreenShare v3RtcEngine is %s, conferenceManager is %s", v3Media , manager);
        }
    }



    /**
     * Synchronized on the service instance, so concurrent callers query the adapter one at a time.
     */
    public synchronized boolean getheadsetStatsu() {
        boolean headset = false;
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter reports no headset.
        if (ba != null && ba.isEnabled()) {
            int a2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP); // 可操控蓝牙设备，如带播放暂停功能的蓝牙耳机
            int headset1 = ba.getProfileConnectionState(BluetoothProfile.HEADSET); // 蓝牙头戴式耳机，支持语音输入输出
            int health = ba.getProfileConnectionState(BluetoothProfile.HEALTH); // 蓝牙穿戴式设备
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() a2dp: " + a2dp);
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() headset: " + headset1);
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() health: " + health);
            LogUtil.e("ConferenceService","ConferenceService.getInstance().getheadsetStatsu() ba.getState(): " + ba.getState());
            int flag = -1;
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                flag = a2dp;
            } else if (headset1 == BluetoothProfile.STATE_CONNECTED) {
                flag = headset1;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                flag = health;
            }
            // True when any one of A2DP, HEADSET or HEALTH is connected. Their order only decides
            // which state is kept in flag.
            headset = flag != -1;
        }
        return headset;
    }


    /**
     * 建议使用2s开始间隔一次,初始化会只调用一次不会重复调动
     */
    public void startLiveTimer() {
        // Repeated calls do not restart or stack timers while a handler is assigned.
        if(timerHandler == null) {
            LogUtil.d("ConferenceService","Live heart: " + "startLiveTimer");
            timerHandler = new LiveTimerHandler(timerCallBack,true);
            timerHandler.startTimer(2 * 1000L, 60 * 1000L);
        }
    }


    public void stopLiveTimer() {
        LogUtil.d("ConferenceService","Live heart: " + "stopLiveTimer");
        // Only a running handler is stopped and cleared. A handler that has already stopped stays
        // assigned, and startLiveTimer then does nothing until the field is reset.
        if(timerHandler != null && !timerHandler.stopped()) {
            timerHandler.stopTimer();
            timerHandler = null;
        }
    }

    private LiveTimerHandler.CallBack timerCallBack = new LiveTimerHandler.CallBack() {
        @Override
        public boolean onTimerExpired() {
            // No heartbeat is sent and false is returned while no channel id is set. The id is
            // read again on each tick, so setting it later starts the heartbeats.
            if(mChannelId == null) {
                LogUtil.d("ConferenceService","Live heart: " + "mChannelId is null");
                return false;
            }
            confHeart();
            return true;
        }
    };


    private void confHeart() {
        if(mChannelId == null) {
            LogUtil.d("ConferenceService","Live heart: " + "mChannelId is null");
            return;
        }
        RLLiveHelper.getInstance().heartLive(mChannelId, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                LogUtil.d("ConferenceService","Live heart: onTimerExpired %b ", true);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                //断线也不用管
                return true;
            }
        });
    }








}
