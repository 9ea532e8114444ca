/*
 * Keeps SDK state in the shared preferences file system_config_prefs, opened in the mode from
 * getSpMode so separate processes read the same values: sandbox flag, process id, login account,
 * exit flag and two offline message counts. The login account is stored as a fixed prefix plus DES
 * ciphertext, and getLoginAccount migrates older plain values into that form. exit records whether
 * the user fully left, and checkService reads that flag to decide whether to start
 * ECClientService. Each write uses commit, so it is written before the method returns.
 */
package com.yuntongxun.ecsdk.booter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.Logger;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.DES;
import com.yuntongxun.ecsdk.core.platformtools.NetStatusUtil;

public class CoreServiceHelper {

    private static final String TAG = ECLogger.getLogger(CoreServiceHelper.class);

	public static final String SYSTEM_CONFIG_PREFS = "system_config_prefs";
	
	public static final String SETTINGS_FULLY_EXIT = "settings_fully_exit";
	
	/**
	 * 沙盒环境开关 
	 * @param context
	 * @param sandbox
	 */
	public static void setSandbox(Context context, boolean sandbox) {
		Logger.e(TAG, "setSandbox");
		ECLogger.e(TAG,"setSandbox");
		context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode()).edit()
				.putBoolean("sandbox_type", sandbox).commit();
	}
	
	public static void setProcessId(Context context, int id) {
		Logger.e(TAG, "setProcessId");
		ECLogger.e(TAG,"setProcessId");
		context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode()).edit().putInt("process_id", id).commit();
	}

	public static int getProcessId(Context context) {
		Logger.e(TAG, "getProcessId");
		ECLogger.e(TAG,"getProcessId");
		return context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode()).getInt("process_id", 0);
	}

	public static void setUserid(Context context, String userid) {
		Logger.e(TAG, "setUserid");
		ECLogger.e(TAG,"setUserid");
		// An empty or null userid is stored unchanged without the prefix, and getLoginAccount
		// returns it as is; this is how exit(true) clears the account.
		context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode()).edit().putString("login_account",
					TextUtils.isEmpty(userid) ? userid : ("lh***s" +  DES.encryptDES(userid,"CHANGEME"))).commit();
	}
	
	public static String getLoginAccount(Context context) {
		Logger.e(TAG, "getLoginAccount");
		ECLogger.e(TAG,"getLoginAccount");
		SharedPreferences sharedPreferences = context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode());
		String account = sharedPreferences.getString("login_account", null);
		if (TextUtils.isEmpty(account)) {
			return account;
		}
		// stored values without the prefix are still plain text: encrypt them in place
		if (!account.startsWith("lh***s")) {
			sharedPreferences.edit().putString("login_account", 
					"lh***s" +  DES.encryptDES(account,"CHANGEME")).commit();
			return account;
		}
		// substring(6) drops the six-character prefix before decrypting the rest with the same key
		// used when storing.
		String hexEncDec = DES.decryptDES(account.substring(6),"CHANGEME");
		return hexEncDec;
	}

    public static int getSpMode() {
        // Above API 11 the multi-process mode is used so that a process reading these preferences
        // sees values committed by another process; older versions fall back to private mode.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }
	/**
	 * 保存退出标记，完全退出时清除登录账号
	 * @param context
	 * @param fullyExit
	 */
	public static void exit(Context context, boolean fullyExit) {
		Logger.e(TAG, "exit");
		ECLogger.e(TAG,"exit");
		context.getSharedPreferences(SYSTEM_CONFIG_PREFS, getSpMode()).edit().putBoolean(SETTINGS_FULLY_EXIT, fullyExit).commit();
		// A full exit also wipes the stored account by calling setUserid with an empty string.
		if(fullyExit){
			setUserid(context, "");
		}
	}
	
	public static void bindService(Context context) {
	}
	
	/**
	 * 检测Process中的Service存活状态，Service未存活时，启动Service
	 * @param context
	 * @param type
	 */
	public static boolean checkService(Context context, String type) {
		Logger.d(TAG, "checkService");
		ECLogger.d(TAG,"checkService");
		SharedPreferences sp = context.getSharedPreferences(
				CoreServiceHelper.SYSTEM_CONFIG_PREFS, getSpMode());

		// Defaults to true, so if exit has never been called the service is not started; only
		// exit(context, false) allows the start below.
		boolean isSettingsFullyExit = sp.getBoolean(SETTINGS_FULLY_EXIT, true);
		if (isSettingsFullyExit) {
			ECLogger.d(TAG,"no need to start service");
			return false;
		}
		ECLogger.d(TAG,"ensure service running, type=" + type);
		Intent intent = new Intent(context, ECClientService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The result becomes false only when starting throws; the connect-code check below runs
		// either way.
		boolean started = true;
		try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                context.startService(intent);
            }else {
                context.startService(intent);
            }
		} catch (Exception e) {
			ECLogger.e(TAG,"start service failed: " + e);
			started = false;
		}

		// Only for this push connect code, and only when the network is up and the core service
		// instance exists, is the service told that connectivity changed.
		if (YuntxPushCore.connectCode == 171032) {
			if (NetStatusUtil.isConnected(context) && ECClientService.getCoreService() != null) {
				ECClientService.getCoreService().notifyConnectChanged();
			}
		}
		return started;
	}

	public static int getOfflineMsgCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				CoreServiceHelper.SYSTEM_CONFIG_PREFS, getSpMode());
		// Pulled and pushed offline counts use separate keys, pull_offlineMsgCount and
		// push_offlineMsgCount, both 0 when never set.
		return sp.getInt("pull_offlineMsgCount", 0);
	}

	public static void setOfflineMsgCount(Context context, int count) {

		context.getSharedPreferences(CoreServiceHelper.SYSTEM_CONFIG_PREFS, getSpMode()).edit()
				.putInt("pull_offlineMsgCount", count).commit();
	}

	public static void setPushOfflineMsgCount(Context context, int count) {
		context.getSharedPreferences(CoreServiceHelper.SYSTEM_CONFIG_PREFS, getSpMode()).edit()
				.putInt("push_offlineMsgCount", count).commit();
	}

	public static int getPushOfflineMsgCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				CoreServiceHelper.SYSTEM_CONFIG_PREFS, getSpMode());
		return sp.getInt("push_offlineMsgCount", 0);
	}
}
