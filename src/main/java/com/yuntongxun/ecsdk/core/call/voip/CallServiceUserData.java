/*
 * Keeps a process-wide key/value map of caller details (phone, nickname, SIP prefix, encoded
 * meeting password and other keys) and flattens it into a semicolon-separated string for the
 * native VoIP layer. The setters reject null or empty input with a log line and otherwise store
 * into the shared static map. Values reach native code only when setUserDataForType or
 * setUserDataForInvite runs afterwards. release and clearMeetingSecretKey change the map only and
 * send no new string to the native side. The map is a plain HashMap and no access to it is
 * synchronized.
 */
package com.yuntongxun.ecsdk.core.call.voip;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.platformtools.Cryptos;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class CallServiceUserData {
	
	
	private static final String TAG = ECLogger.getLogger(CallServiceUserData.class);
	
	/**
	 * These type constants are passed straight to the native layer as its selector for which
	 * user-data slot is written or read.
	 */
	public static final int USERDATA_FOR_TOKEN = 0 ;
	
	public static final int USERDATA_FOR_USER_AGENT = 1 ;
	
	public static final int USERDATA_FOR_INVITE = 2 ;
	
	/**
	 * Each key holds one value, and a later set for the same key overwrites the earlier one.
	 */
	private static Map<String, String> mUserDataMaps = new HashMap<String, String>() ;
	
	public static void setUserData(String key , String value) {
		// Both key and value must be non-empty, so the map never holds null values.
		if(ECSDKUtils.isNullOrNil(key) || ECSDKUtils.isNullOrNil(value)) {
			ECLogger.e(TAG, "setUserData error" + " , key %s" + " , value %s" , key , value) ;
			return ;
		}
		mUserDataMaps.put(key, value) ;
	}
	
	public static void setUserPhone(String mobile) {
		if(ECSDKUtils.isNullOrNil(mobile)) {
			ECLogger.e(TAG, "setUserPhone error" + " , mobile %s" , mobile) ;
			return ;
		}
		setUserData("tel", mobile);
	}
	
	public static void setUsername(String userName) {
		if(ECSDKUtils.isNullOrNil(userName)) {
			ECLogger.e(TAG, "setUsername error" + " , name %s" , userName) ;
			return ;
		}
		setUserData("nickname", userName);
	}
	
	public static void setSipPre(String sipPre) {
		if(ECSDKUtils.isNullOrNil(sipPre)) {
			ECLogger.e(TAG, "setSipPre" + "error" + " , sipPre %s" , sipPre) ;
			return ;
		}
		setUserData("sip", sipPre);
	}
	
	/**
	 * @return  加密后的base64串
	 */
	public static String setMeetingPassword(String password) {
		// Null or empty input is returned unchanged and nothing is stored.
		if(ECSDKUtils.isNullOrNil(password)) {
			ECLogger.e(TAG, "setMeetingPassword error" + " , password %s" , password) ;
			return password;
		}
		// Only the encoded form is kept under "confpwd", and that same form is returned to the
		// caller.
		String base64Pwd = Cryptos.toBase64QES("YOUR_MEETING_PASSWORD_KEY", password) ;
		setUserData("confpwd", base64Pwd);
		return base64Pwd;
	}

	public static String getSip() {
		return mUserDataMaps.get("sip");
	}
	
	/**
	 * Returns true only when "confpwd" was present and has now been removed.
	 */
	public static boolean clearMeetingSecretKey() {
		return (mUserDataMaps != null && mUserDataMaps.containsKey("confpwd") 
					&& mUserDataMaps.remove("confpwd") != null);
	}
	
	/**
	 * This int-keyed overload forwards to native code and returns the native result, which the
	 * callers in this class ignore.
	 */
	private static int setUserData(int type , String value) {
		ECLogger.d(TAG, "set call UserData" + "[ type = %d" + " , value = %s" + "]" , type , value) ;
		return IVoIPNative.setUserData(type, value);
	}
	
	/**
	 * 
	 *<p>Title: setUserDataForType </p> 
	 *<p>Description: 设置发送Message用户信息加</p> 
	 * @param type : USERDATA_FOR_TOKEN 表示设置token值UserData ， USERDATA_FOR_USER_AGENT 表示设置 
	 * 				 User-Agent 值， USERDATA_FOR_INVITE 表示设置 Invite 值
	 */
	public static void setUserDataForType(int type) {
		StringBuilder userDataBuilder = new StringBuilder();
		
		// Example: with sip "pre" and tel "138" the output starts "tel=pre$138;". If sip is set
		// but tel is not, no tel part is written at all.
		if(mUserDataMaps.containsKey("sip")) {
			String sip = mUserDataMaps.get("sip");
			if(mUserDataMaps.containsKey("tel")) {
				userDataBuilder.append("tel=").append(sip).append("$")
				.append(mUserDataMaps.get("tel")).append(";") ;
			}
			
		} else {
			if(mUserDataMaps.containsKey("tel")) {
				userDataBuilder.append("tel=").append(mUserDataMaps.get("tel")).append(";") ;
			}
		}
		
		if(mUserDataMaps.containsKey("nickname")) {
		    userDataBuilder.append("nickname=").append(mUserDataMaps.get("nickname")).append(";") ; 
		}
		
		// The loop skips only tel and nickname, so sip is written a second time as "sip=...;", as
		// is "confpwd" when it is set. The order of these remaining pairs follows HashMap
		// iteration and is not fixed.
		for(Map.Entry<String, String> entry : mUserDataMaps.entrySet()) {
			if("tel".equals(entry.getKey())
					|| "nickname".equals(entry.getKey()))
				continue ;
			
			userDataBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
		}
		
		setUserData(type , userDataBuilder.toString()) ;
	}
	
	/**
	 * 
	 *<p>Title: setUserDataForInvite </p> 
	 *<p>Description: 设置发送 Invite 用户信息</p> 
	 */
	public static void setUserDataForInvite() {
		setUserDataForType(USERDATA_FOR_INVITE) ;
	}
	
	public static void clearUserDataForInvite() {
		// Sends an empty string for the invite slot; the map itself is left unchanged.
		setUserData(USERDATA_FOR_INVITE , "") ;
	}
	/**
	 * 
	 *<p>Title: getUserData </p> 
	 *<p>Description: 根据参数获取UserData值</p> 
	 * @param type : USERDATA_FOR_TOKEN 表示设置token值UserData ， USERDATA_FOR_USER_AGENT 表示设置 
	 * 				 User-Agent 值 
	 * @return 返回 UserData 
	 */
	public static String getUserData(int type , String format) {
		String userdata = IVoIPNative.getUserData(type, format);
		ECLogger.d(TAG, "get call UserData" + "[ type = %d" + " , value = %s" + "]" , type , userdata) ;
		return userdata ;
	}
	
	public static void release() {
		if(mUserDataMaps != null) {
			mUserDataMaps.clear();
		}
	}
}
