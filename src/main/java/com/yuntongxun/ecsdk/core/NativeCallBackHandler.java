/*
 * Receives every event the native layer reports and routes each one by its event code. Connect,
 * log, location and logout events go to the registered OnAuthListener, and the Connector it
 * returns decides whether device info is reported and whether a later push token is sent. Sync
 * results for presence, online state, person info, user state and multi-device state go to
 * YuntxPushCore's service callback, or go out as a broadcast when the serial number is 0 and the
 * status is 200. A keep-alive alarm under key 1304 is started, re-armed and stopped here, and each
 * firing also refreshes the red packet token when it has expired.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.booter.Alarm;
import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.Connector;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.jni.PlatformComm;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.model.ServerTraceInner;
import com.yuntongxun.ecsdk.core.network.IServiceCallback;
import com.yuntongxun.ecsdk.core.network.YuntxAutoAuth;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.CommLogicUtils;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.DeviceAgentReport;
import com.yuntongxun.ecsdk.core.setup.UserAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 内部使用，请勿调用
 */
public class NativeCallBackHandler extends IService {

	/**
	 * Created on the first onAlarmRequest and reused for every later start of alarm 1304, so the
	 * interval it remembers carries over between requests.
	 */
	private OnAlarmTrigger mKeepAliveCallback;

	/**
	 * The alarm callback handed to PlatformComm.startAlarm. It stores the last requested interval
	 * so that onAlarmRequest can tell a changed interval from a plain re-arm.
	 */
	private class OnAlarmTrigger implements Alarm.OnAlarmCallback
	{

		/**
		 * -1 means no interval has been set yet, so the first setTriggerIntervalMillis call does
		 * not count as a change.
		 */
		int intervalMillis = -1;

		/**
		 * Every firing first checks the red packet token, whatever the key. For key 1304 the alarm
		 * is then re-armed with the remembered interval through onAlarmTrigger.
		 */
		@Override
		public boolean onAlarm(long triggerKey) {
			onRedPackageRequest();
			// alarms other than the keep-alive one are reported as handled
			return triggerKey != 1304
					|| onAlarmTrigger(intervalMillis);
		}

		/**
		 * Stores the new interval whatever the result, and returns true only when an earlier
		 * interval existed and differs. Example: -1 to 30000 gives false, 30000 to 30000 gives
		 * false, and 30000 to 60000 gives true.
		 */
		public boolean setTriggerIntervalMillis(int intervalMillis)
		{
			int old = this.intervalMillis;
			boolean modify = old != -1 && old != intervalMillis;
			this.intervalMillis = intervalMillis;
			return modify;
		}
	}


	/**
	 * Re-arms with requestCode 3 and the same interval. Because the interval is unchanged,
	 * onAlarmRequest skips stopAlarm and just starts alarm 1304 again. It returns true so the
	 * firing counts as handled.
	 */
	boolean onAlarmTrigger(int intervalMillis)
	{
		onAlarmRequest(3 , intervalMillis);
		return true;
	}

	/**
	 * Static flag: while it is true, alarm requests from native event 35 are ignored. destroy
	 * resets it to false.
	 */
	public static boolean isEnable = false;

    /**
     * Created on the first successful connect, fed the event 32 results, and destroyed and cleared
     * by destroy.
     */
    protected DeviceAgentReport mDeviceReport;

    private static final String TAG = ECLogger.getLogger(NativeCallBackHandler.class);

    public interface OnAuthListener {

        void onLogInfo(String logInfo);

        void onJAVALogInfo(String logInfo);

        void onLVSResult(String pair, int culture, int statusCode);

        /**
         * Gets the connect status code and payload along with this handler. The Connector it
         * returns may be null, in which case no token flag is set and no device report starts.
         */
        Connector onAuthEvent(int culture, String extras,
                            NativeCallBackHandler handler);

        void onLogout(boolean easy);

        /**
         * Called for every event 19 with the conflict flag set to true and a reason that is never
         * null.
         */
        void onLogout(boolean confict, String pair, int culture, int statusCode);

    }

    /**
     * Stays null until setOnAuthListener is called. While it is null, connect, log, location and
     * logout events are dropped.
     */
    private OnAuthListener mAuthListener;

    /**
     * Upper bound on the signature's length in chars: 128 passes and 129 is rejected with code
     * 170012.
     */
    private static final int PERSON_INFO_LIMIT_SIGN = 128;

    /**
     * The constructor is private, so this is how an instance is made. It registers the instance
     * with the native layer, which looks up eventCallBack by the given name and JNI descriptor
     * (int, String, int, int) returning Object. Renaming that method or changing its parameter
     * types breaks the lookup.
     */
    public static NativeCallBackHandler init(Context context) {
        NativeCallBackHandler handler = new NativeCallBackHandler(context);
        NativeInterface.setCallBackParams(handler, "eventCallBack",
                "(ILjava/lang/String;II)Ljava/lang/Object;");
        return handler;
    }

    /**
     * Looks up the pending request entry by serial number. When one exists, it copies the entry's
     * arg in as the user id and stores the record with the raw content. It returns true only when
     * the entry's listener is an OnSyncContactListener, and that true makes handlerGetPersonInfo
     * skip the general notification. The record is stored even when it returns false.
     */
    private boolean notifyContactSync(PersonInfo personInfo, int version, String pair) {
        CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(version, false);
        if(serviceCallback != null) {
            personInfo.setUserId(serviceCallback.arg);
            ECHandlePushMessageLogic.insert(personInfo, pair);
            if(serviceCallback.listener instanceof YuntxAutoAuth.OnSyncContactListener) {
                ((YuntxAutoAuth.OnSyncContactListener)serviceCallback.listener).onSyncContact(personInfo.getUserId());
                ECLogger.d(TAG, "notify sync contact complete , user %s", personInfo.getUserId());
                return true;
            }
        }
        return false;
    }

    private NativeCallBackHandler(Context context) {
        super(context);
    }

    /**
     * Clearing the report lets the next successful connect build a fresh one, and resetting
     * isEnable lets event 35 alarm requests through again.
     */
    public void destroy() {
        if(mDeviceReport != null) {
            mDeviceReport.destroy();
        }
        mDeviceReport = null;
        isEnable = false;
    }

    /**
     * SDK相关回调<br>
     * TODO 注意此接口不能更改<br>
     * 

     * @param statusCode
     *            状态码<br>
     * @param pair
     *            回调参数
     */
    @SuppressWarnings("static-access")
    public Object eventCallBack(int culture, String pair,
            int statusCode, int version) {
        // The null-safe copy is used for the log, the log listener and the general dispatch. Some
        // handlers below still get the raw pair, which may be null.
        String message = ECSDKUtils.nullAsNil(pair);
        ECLogger.d(TAG, "[eventCallBack]  event: " + culture
                + ", id: , message: "
                + message + ", state: " + statusCode + " ,serialNumber: " + version);
        // Each branch returns null to the native caller. Codes with no case here are handed to
        // onGeneralCallBackInner with the argument order switched to message, version, statusCode.
        switch (culture) {
        case 1:
            onConnectCallback(statusCode, pair);
            break;
        case 19:
            handleLogout(pair , statusCode , version);
            break;
        case 9999:
        	if(mAuthListener != null) {
        		mAuthListener.onLogInfo(message);
        	}
        	break;
        case 23: // CCPAppManager.EVENT_GET_PERSON_INFO
        case 22://CCPAppManager.EVENT_GET_PERSON_INFO_VERSION :
        	// Event 23 carries a full person record to parse, while event 22 carries only a number
        	// that becomes the contact operation.
        	onSyncPersonInfo(version, statusCode, pair, culture == 23);
        	break;
        case 97003: // EVENT_GET_ONLINE_STATE_TYPE_NOTIFY
            onSyncOnlineState(statusCode, version);
            break;
        case 98002:
            // If no service callback is bound, the result is dropped. A RemoteException from the
            // bound side is logged and not rethrown.
            if(YuntxPushCore.isServiceCallbackAvailable()) {
                try {
                    YuntxPushCore.getServiceCallback().onSetDis(version, statusCode);
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMute");
                }
            }
            break;
        case 34:
        	//同步presence信息
        	onSyncPresenceType(statusCode, version);
        	break;
        case 35: // 启动定时器
            // Here statusCode serves as the alarm request code and version as the interval in
            // milliseconds.
            if(isEnable)
            {
                break;
            }
            onAlarmRequest(statusCode, version);
            break;
        case 36: // 多终端状态查询
            onSyncMultiDeviceState(version, statusCode, pair);
            break;
        case 30:
            onUserStateCallback(pair, statusCode, version);
            break;
        case 32: // device report result
            // A report result that arrives when no report object exists is dropped.
            if(mDeviceReport != null) {
                mDeviceReport.onReportDevice(statusCode);
            }
            break;
        case 544: //红包token
            // The raw payload is cached as the red packet token result.
            ThirdPluginDataCache.setResult(pair);
            break;
        default:
            onGeneralCallBackInner(culture, message, version, statusCode);
            break;
        }
        return null;
    }

    /**
     * Catches any Exception, so a malformed trace or location payload is logged instead of going
     * back up to the native caller. Codes other than 26 and 27 are ignored.
     */
    public void onGeneralCallBackInner(int culture , String pair, int version, int statusCode) {
        try {
            switch (culture) {
                case 26:
                    handleServerTraceEvent(pair);
                    break;
                case 27:
                    handleLVSResult(pair, version, statusCode);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on eventCallBack");
        }
    }

    private void handleServerTraceEvent(String content) {
        // The trace is saved only when parsing produced an object, but the trace flag is re-read
        // in either case.
        ServerTraceInner inner = ServerTraceInner.setContent(content);
        if(inner != null) {
            inner.save();
        }
        DebuggerTrace.initTraceFlag();
    }

    private void handleLVSResult(String pair , int version , int statusCode) {

        if(mAuthListener != null) {

            // The serial number fills the listener's parameter named culture.
            mAuthListener.onLVSResult(pair, version, statusCode);
        }
    }

    private void handleLogout() {

        if(mAuthListener != null) {

            mAuthListener.onLogout(true);
        }
    }

    private void handleLogout(String reason , int statusCode , int version) {

        if(mAuthListener != null) {

            // An empty or null reason becomes "", so the listener never sees null.
            reason = TextUtils.isEmpty(reason)?"":reason;
            mAuthListener.onLogout(true , reason , statusCode , version);
        }
    }

    /**
     * 注册结果回调
     * 
     * @param statusCode
     *            注册结果状态
     */
    private void onConnectCallback(int statusCode, String pair) {
        // The result is dropped with an error log when either no listener is set or UserAgent is
        // not ready yet.
        if(mAuthListener == null || !UserAgent.isReady()) {
            ECLogger.e(TAG, "notify ui register result error , callback null");
            return;
        }
        Connector iConnect = mAuthListener.onAuthEvent(statusCode, pair, this);
        if(iConnect != null)
        {
            ECLogger.d(TAG , "isneed = "+(iConnect.isNeedReportToken())+"--"+iConnect.appleDeviceToken);
        }

        // The stored "1" is the flag that reportHuaWeiToken checks, so a token is sent there only
        // after a connect whose Connector asked for it.
        if(iConnect!= null && iConnect.isNeedReportToken()) {
            ThirdPluginDataCache.putValue("isneedtoken" , "1");
        }
        // A non-empty linkId is taken as a successful registration. It starts the device report
        // and passes the connection's version and history version to the chat service.
        if (iConnect != null && !ECSDKUtils.isNullOrNil(iConnect.linkId)) {
            ECLogger.d(TAG , "register success then begin reportdeviceinfo");
            reportDeviceInfo(iConnect);
            YuntxPushCore.getChatService().setVersion(iConnect.version , iConnect.historyVer);
        }
    }

    /**
     * Reuses any existing report object across reconnects and just calls startReport on it again.
     */
    protected void reportDeviceInfo(Connector iConnect) {
        if(mDeviceReport == null) {
            mDeviceReport = new DeviceAgentReport(mContext);
        }
        mDeviceReport.startReport();
    }

    /**
     * Sends the token only when the connect step set the "isneedtoken" flag to "1". The flag is
     * compared ignoring case, and a null token is sent as an empty string. The locale is
     * Locale.toString, for example "zh_CN".
     */
    public void reportHuaWeiToken(String token) {
        String isneed =
                ThirdPluginDataCache.getValue("isneedtoken");
        if("1".equalsIgnoreCase(isneed)) {
            String locale = ECSDKUtils.nullAsNil(Locale.getDefault().toString());
            String device = ECSDKUtils.nullAsNil(ECSDKUtils.buildSubDevice());
            String useracc=ECSDKUtils.nullAsNil(UserAgent.checkBeforeuseracc(mContext));
            NativeInterface.reportDeviceToken(ECSDKUtils.nullAsNil(token), locale, device, useracc);
            ECLogger.d(TAG , "reportToken finish report deviceToken %s %s", locale, device);
        } else {
            ECLogger.d(TAG , "unneed report token");
        }
    }

    /**
     * Skips the flag check and sends the token as given, together with the same locale, sub-device
     * and account values as the conditional variant.
     */
    public void reportDeviceTokenForce(String token) {
        String locale = ECSDKUtils.nullAsNil(Locale.getDefault().toString());
        String device = ECSDKUtils.nullAsNil(ECSDKUtils.buildSubDevice());
        String useracc=ECSDKUtils.nullAsNil(UserAgent.checkBeforeuseracc(mContext));
        NativeInterface.reportDeviceToken(token, locale, device, useracc);
        ECLogger.d(TAG , "reportTokenForce finish report deviceToken %s %s", locale, device);
    }

    public void setOnAuthListener(OnAuthListener listener) {
        mAuthListener = listener;
    }

    private void onUserStateCallback(String content , int statusCode, int version) {

        // A serial number of 0 marks a device-originated query for the parser. With status 200 the
        // parsed states are broadcast. Otherwise the raw content, not the parsed array, goes to
        // the service callback with the serial number.
        boolean isDevice = version == 0;
        ECUserState[] datas = CommLogicUtils.getUserStates(content , isDevice);
        if(version == 0 && statusCode == 200)
        {
            sendUserStateByBroadcast(datas);
            ECLogger.d(TAG , "notify UserStateByBroadcast ok");
            return;
        }
        IServiceCallback serviceCallback =  YuntxPushCore.getServiceCallback();
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error");
            return;
        }
        try {
            serviceCallback.onGetUserState(version, statusCode, content);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
    * 通知用户的多设备状态
     */
    private void onSyncMultiDeviceState(int version , int statusCode, String content) {

        // Follows the same rule as user state: serial number 0 with status 200 broadcasts the
        // parsed list, and anything else hands the list to the service callback.
        List<ECMultiDeviceState> datas = CommLogicUtils.getMultiDeviceArray(content);
        if(version == 0 && statusCode == 200)
        {
            sendMultiDeviceByBroadcast(datas);
            ECLogger.d(TAG , "notify MultiDeviceByBroadcast ok");
            return;
        }
        IServiceCallback serviceCallback =  YuntxPushCore.getServiceCallback();
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error");
            return;
        }
        try {
            serviceCallback.onSyncMultiDeviceState(version, statusCode, datas);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The broadcast uses option type 2 and message type 21, and only receivers holding
     * PERMISSION_RECEIVE_MSG get it. The raw cast needs the parser to have returned an ArrayList.
     */
    private void sendMultiDeviceByBroadcast(List<ECMultiDeviceState> status) {

        Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
        intent.putExtra("sdk_notify_option_type", 2);
        intent.putExtra("sdk_notify_message_type", 21);
        intent.putParcelableArrayListExtra("sdk_im_message", (ArrayList) status);
        mContext.sendBroadcast(intent, ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
    }

    /**
     * Same broadcast as the multi-device one but with message type 22. A null array is sent as a
     * null extra, and any other array is copied into a new ArrayList.
     */
    private void sendUserStateByBroadcast(ECUserState[] status) {
        Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
        intent.putExtra("sdk_notify_option_type", 2);
        intent.putExtra("sdk_notify_message_type", 22);
        intent.putParcelableArrayListExtra("sdk_im_message" ,
                (status == null ? null : new ArrayList<>(Arrays.asList(status))));
        mContext.sendBroadcast(intent, ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
    }

    /**
     * 设置用户个人信息<br>
     * 1.用户昵称<br>
     * 2.用户性别<br>
     * 3.生日<br>
     * 4.用户签 <br>
     * 如果设置信息某项不设置可以为null或空串<br>
     * 
     * @param info
     *            设置个人信息
     */
    public String setPersonInfo(PersonInfo info) {
        // A null info returns the serial string for code 170002 without calling native code.
        if(info == null) {
            return RetValueSerialNumber.from(170002);
        }
        String name  = ECSDKUtils.nullAsNil(info.getNickName());
        String bir  = ECSDKUtils.nullAsNil(info.getBirth());
        String sign  = ECSDKUtils.nullAsNil(info.getSign());

        // Length is counted in UTF-16 chars after a null sign has been turned into "".
        if(sign.length() > PERSON_INFO_LIMIT_SIGN) {
            ECLogger.e(TAG, "person sign length is more than "+PERSON_INFO_LIMIT_SIGN);
            return RetValueSerialNumber.from(170012);
        }
        String area  = ECSDKUtils.nullAsNil(info.getRegion());
        String province  = ECSDKUtils.nullAsNil(info.getRegion());
        // A missing sex defaults to MALE. Native code gets the ordinal plus 1, so the first
        // declared constant is sent as 1 and the second as 2.
        PersonInfo.Sex sex =  info.getSex() == null ? PersonInfo.Sex.MALE : info.getSex();
        return NativeInterface.setPersonInfo(name, sex.ordinal()+1, bir, sign,
                area, province);
    }

    /**
     * 获取用户个人信息
     * 
     * @param username
     *            用户账号
     */
    public String getPersonInfo(String username) {
        // Both a null and an empty account return code 170002.
        if(ECSDKUtils.isNullOrNil(username)) {
            ECLogger.e(TAG, "get person info error username null");
            return RetValueSerialNumber.from(170002);
        }
        username  = ECSDKUtils.nullAsNil(username);
        return NativeInterface.getPersonInfo(username);
    }

    private void onSyncPresenceType(int statusCode , int version) {

        // Dropped with an error log when no service callback is bound. Otherwise the serial number
        // and status are forwarded.
        IServiceCallback serviceCallback =  YuntxPushCore.getServiceCallback();
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error");
            return;
        }
        try {
            serviceCallback.onSyncPresenceType(version, statusCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void onSyncOnlineState(int statusCode ,int version) {
        // Same path as the presence sync, but it reports through onSyncSetOnlineStateType.
        IServiceCallback serviceCallback =  YuntxPushCore.getServiceCallback();
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error");
            return;
        }
        try {
            serviceCallback.onSyncSetOnlineStateType(version, statusCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass-throughs that return the native layer's result code unchanged.
     */
    public int enableSecureTansport(boolean isDesEncr, boolean isGzipEncr,
                                    boolean isPackageKey) {
        return NativeInterface.enableSecureTansport(isDesEncr, isGzipEncr,
                isPackageKey);
    }

    public int setAppInfo(String mSharedPreferences) {
        return NativeInterface.setAppInfo(mSharedPreferences);
    }

    public int setHttpsPort(int type, int port, int backupPort) {
        return NativeInterface.setHttpsPort(type, port, backupPort);
    }

    public void notifyUserPersonInfo(int version , int statusCode , int contactOperation , PersonInfo contact) {
        // Skipped without any log when no service callback is available.
        if(YuntxPushCore.isServiceCallbackAvailable()) {
            try {
                YuntxPushCore.getServiceCallback().onSyncPersonInfo(version , statusCode , contactOperation , contact);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on call notifyDisConnect");
            }
        }
    }

    public void onSyncPersonInfo(int version , int statusCode , String content , boolean isAuth) {
        int contactOperation = 0;
        PersonInfo contact = null;
        // The isAuth flag is true for event 23, which is parsed as a full record. For event 22 the
        // content is read as an int with 0 passed as the fallback, and the contact sent along is
        // null.
        if(isAuth) {
            handlerGetPersonInfo(version, statusCode, content);
            return ;
        }
        contactOperation = ECSDKUtils.getInt(content, 0);
        notifyUserPersonInfo(version , statusCode , contactOperation, contact);
    }

    public void handlerGetPersonInfo(int version , int statusCode , String content) {
        // The parsed record's version becomes the contact operation. If parsing fails, the
        // listener gets operation 0 and a null contact. A request consumed by notifyContactSync
        // produces no general notification.
        PersonInfo personInfo = CommLogicUtils.getPerson(content);
        int contactOperation = 0;
        if(personInfo != null) {
            contactOperation = personInfo.getVersion();
            if(notifyContactSync(personInfo, version, content)) {
                return;
            }
        }
        notifyUserPersonInfo(version , statusCode , contactOperation, personInfo);
    }

    /**
     * description: 红包sdk相关接口 开始
     */
    private void handlerRedPacketToken() {
        long curTime = System.currentTimeMillis();

        if(ThirdPluginDataCache.isExpire(curTime)) {
            ECLogger.d(TAG, "redpacket time is expire ,then get it");
            NativeInterface.getRedpacketToken();
        }
    }
    /**
     * Runs on every alarm firing. It asks native code for a token only when the cache reports
     * expiry at the current time, and the returned value is only logged as empty or received.
     */
    private void onRedPackageRequest() {
        long curTime = System.currentTimeMillis();
        if(ThirdPluginDataCache.isExpire(curTime)) {
            String value  = NativeInterface.getRedpacketToken();
            ECLogger.d(TAG, " onRedPackageRequest token " + (ECSDKUtils.isNullOrNil(value) ? "empty" : "received"));
        } else {
            ECLogger.i(TAG, " red package not Invalid");
        }
    }

    /**
     * Request code 0 stops alarm 1304, provided the alarm manager has been initialised, and does
     * not restart it. Request code 3, the self re-arm, stops the alarm only when the interval
     * changed and then starts it again. Any other code stops and restarts it. Example: event 35
     * with code 1 and 30000 stops, then starts a 30000 ms alarm. Its firing calls code 3 with
     * 30000, which does no stop and simply starts it again.
     */
    private void onAlarmRequest(int requestCode , int triggerTime) {
    	
        if(mKeepAliveCallback == null)
        {
        	mKeepAliveCallback = new OnAlarmTrigger();
        }
        
        // The interval is recorded even for code 0, so a later request with the same value is not
        // seen as a change.
        boolean trigger = mKeepAliveCallback.setTriggerIntervalMillis(triggerTime);
        ECLogger.d(TAG, "startAlarmMgr mAlarmInit %b , triggerKey %d , mTrigger %b ",
                YuntxPushCore.mAlarmInit ,
                requestCode,
                trigger);
        if(YuntxPushCore.mAlarmInit && (trigger || requestCode != 3)) {
            PlatformComm.stopAlarm(1304);
        }
        if(requestCode == 0) return;
        PlatformComm.startAlarm(1304, triggerTime, mKeepAliveCallback);
    }
    /**
     * description: 红包sdk相关接口 结束
     */
 }
