/*
 * Keeps the process-wide application Context and its package name in static fields, along with an
 * IMeeting held by an eagerly created singleton. setContext has to be called with a non-null
 * context before the meta-data readers return real values, because until then they give 0 or
 * false. Both readers look up the application's own meta-data through PackageManager with
 * GET_META_DATA.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yuntongxun.ecsdk.core.IMeeting;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class YuntxApplicationContext {
	
	public static final String TAG = ECLogger.getLogger(YuntxApplicationContext.class);
	public YuntxApplicationContext() {
		super();
	}

	/**
	 * Only callers that go through getsInatance share one iMeeting, because that field is per
	 * instance and the constructor stays public.
	 */
	private static YuntxApplicationContext sInatance = new YuntxApplicationContext();

	private static Context mContext;
	private static String mPackageName;
	
	private  IMeeting iMeeting;
	
	public static YuntxApplicationContext getsInatance() {
		return sInatance;
	}

	public static void setContext(Context context) {
		mContext = context;
		// A null context is still stored, and mPackageName then keeps whatever value it had
		// before.
		if(mContext == null  )return ;
		mPackageName = mContext.getPackageName();
		ECLogger.d(TAG, "setup application context for package: "+mPackageName);
		
	}

	public static Context getContext() {
		return mContext;
	}

	public static int getJAVALogLevel(String key) {
		if (mContext == null) {
			return 0;
		}
		ApplicationInfo appInfo;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null || appInfo.metaData == null) {
				return 0;
			}
			// Bundle.getInt returns 0 when the key is missing or holds a non-int, so an absent
			// level reads as 0. The string round-trip gives back the same number.
			return Integer.parseInt("" + appInfo.metaData.getInt(key));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	
	public static boolean getLoggingSwitch() {
		if (mContext == null) {
			return false;
		}
		ApplicationInfo appInfo;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null || appInfo.metaData == null) {
				return false;
			}
			// Gives false when DEBUG_LOG is absent or not a boolean.
			return appInfo.metaData.getBoolean("DEBUG_LOG");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	
	public static String getPackageName() {
		return mPackageName;
	}
	public static String getDefaultPreferencePath() {
		// For package "a.b" this gives "a.b_preferences". Before any non-null setContext, the
		// concatenation gives "null_preferences".
		return mPackageName + "_preferences";
	}

	public IMeeting getiMeeting() {
		return iMeeting;
	}

	public void setiMeeting(IMeeting iMeeting) {
		this.iMeeting = iMeeting;
	}

}
