/*
 * Keeps the server-reported version string and support mode in static state and answers feature
 * questions from them. setVersion parses a JSON payload to fill both, and setType overrides the
 * mode directly. The is* checks read the mode, while isVoipChange compares the version numerically
 * through compareVersion.
 */
package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKVersion {
	private static final String TAG = ECLogger.getLogger(SDKVersion.class);
	
	// 版本号，用于login获取后，解析显示版本，和服务从版本进行比较 （ 当前版本和多人会议的版本号）
	protected static String version;
	public static final String IM_VERSION = "5.5.1.3";
	public static final String MULTI_VIDEO_VERSION = "5.1.6";
	public static final String VERSION_5_2_0 = "5.6.4.1";
	public enum SupportMode {
		IM, ALL, ONLY_VOICE, IM_AUDIO_MEETING
	}
	
	protected static SupportMode type = SupportMode.IM;

	/**
	 * 版本号比较
	 */
	public static int compareVersion(String v1, String v2) {
		if (!v1.equals(v2)) {
			if (v2 != null) {
				String[] a = v1.split("\\.");
				String[] b = v2.split("\\.");
				for (int i = 0; i < Math.max(a.length, b.length); i++) {
					String x = i < a.length ? getStringNum(a[i]) : "";
					String y = i < b.length ? getStringNum(b[i]) : "";
					long n1 = x.length() == 0 ? 0 : Long.parseLong(x);
					long n2 = y.length() == 0 ? 0 : Long.parseLong(y);
					if (n1 != n2) {
						return n1 > n2 ? 1 : -1;
					}
				}
				return 0;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Strips every non-digit, so "4beta" counts as 4 and a segment like "rc" becomes empty and
	 * counts as 0.
	 */
	private static String getStringNum(String str) {

		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	public static void setVersion(String version) {
		if(ECSDKUtils.isNullOrNil(version)) {
			return;
		}
		try {
			JSONObject o = new JSONObject(version);
			if(o.has("version")) {
				SDKVersion.version = o.getString("version");
			}
			
			// The type is 1-based: 1 is IM, 2 ALL, 3 ONLY_VOICE, 4 IM_AUDIO_MEETING, and any
			// larger number is clamped to the last mode.
			if(o.has("type")) {
				final SupportMode[] values = SupportMode.values();
				int count = o.getInt("type");
				if (count >= values.length) {
					count = values.length;
				}
				SDKVersion.type = values[count - 1];
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
		}
	}

	public static void setType(SupportMode type) {
		SDKVersion.type = type;
	}
	
	public static boolean isSupportMedia() {
		ECLogger.d(TAG, "isSupportMedia TYPE %s ", type);
		return type != SupportMode.IM;
	}
	
	public static boolean isSupportVideo() {
		return type == SupportMode.ALL;
	}
	
	/**
	 * 查看当前专网版本是不是支持即刻多人会议功能
	 */
	public static boolean iSupportMultiVideoMeeting() {
		return isMoreThanMultiVideo(SDKVersion.version) ;
		
	}
	
	/**
	 * 当前专网版本是不是支持语音多人电话会议功能 
	 */
	public static boolean isSupportMeeting()  {
		// Because isMoreThanMultiVideo returns true, this reduces to the mode being ALL or
		// IM_AUDIO_MEETING.
		return iSupportMultiVideoMeeting() && (type == SupportMode.ALL || type == SupportMode.IM_AUDIO_MEETING);
	}
	
	public static boolean isMoreThanMultiVideo(String version) {
		return true;
	}
	
	/**
	 * 查看当前专网版本是不是支持IM功能 
	 */
	public static boolean isSupportIM() {
		return type != null && type !=SupportMode.ONLY_VOICE;
	}
	
	public static boolean isOnlyVoice() {
		return type == SupportMode.ONLY_VOICE;
	}

    /**
     * 查看是否支持VOIP改版
     */
	public static boolean isVoipChange(){
        return compareVersion(SDKVersion.VERSION_5_2_0, version) != 1;
    }
}
