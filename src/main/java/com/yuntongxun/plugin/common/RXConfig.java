package com.yuntongxun.plugin.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

/**
 * The plugins' run-time configuration. It stands on {@link YHCConfig}: the server base
 * ({@code BASE_URL}), the whiteboard address ({@code WBSS_IP}, {@link #getWbssIp()}) and the
 * project switches are the ones declared there, shared under both names.
 */
public class RXConfig extends YHCConfig {

    /** System property that points the plugins at a server; it wins over the stored address. */
    public static final String SERVER_PROPERTY = "bht.server";

    public static String APP_NAME = "";
    public static String APP_ID = "";
    public static String APP_TOKEN = "";
    /** Address of the approval pages opened from the web view. */
    public static String APPROVE_IP = "";
    /** Link prefix for shared conferences; the conference id follows it. */
    public static String SHARE_CONFERENCE_URL = "";
    /** Media server of the conference; empty means the conference's built-in default. */
    public static String CONF_RONGSHI_URL = "";
    public static String CONF_ACCESS_KEY = "";
    public static String CONF_SECRET_KEY = "";
    /** Icon shown with shared links. */
    public static Bitmap appIconBitmap;

    public static boolean isVoip = false;
    public static boolean isVoipSmallWindows = false;
    public static boolean isConferenceing = false;
    public static boolean isRongshiMeetingPluginVersion = false;
    public static boolean isTaiWanVersion = false;
    /** Everyone in the conference was muted by the host. */
    public static boolean ALL_MUTE_VOICE = false;

    /** Stores one setting in the plugins' shared preferences. */
    public static void setConfig(String key, String value) {
        AppMgr.getSharePreferenceEditor().putString(key, value).apply();
    }

    /**
     * Reads the configuration: the server base comes from the {@code bht.server} property, else
     * from {@code url} when given, else from the stored server address
     * ({@link ECPreferenceSettings#SETTINGS_SERVERIP}); the app id and token from the logged-in
     * plugin user.
     */
    public static void init(String url) {
        String server = TextUtil.isEmpty(url)
                ? AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SERVERIP.getId(), null)
                : url;
        server = System.getProperty(SERVER_PROPERTY, server);
        if (!TextUtil.isEmpty(server)) {
            BASE_URL = server.endsWith("/") ? server : server + "/";
            SHARE_CONFERENCE_URL = BASE_URL;
        }
        Context context = RongXinApplicationContext.getContext();
        if (context != null) {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            APP_NAME = label == null ? "" : label.toString();
        }
        PluginUser user = AppMgr.getPluginUser();
        if (user != null) {
            APP_ID = TextUtil.isEmpty(user.getAppKey()) ? "" : user.getAppKey();
            APP_TOKEN = TextUtil.isEmpty(user.getAppToken()) ? "" : user.getAppToken();
        }
    }

    /** Transport encryption of the SDK; only the ChicTalk platform has it. */
    public static boolean isChicTalkPlatform() {
        return false;
    }

    /** HTTPS is used, with the certificates of SelfSSLSocketFactory, when the server base is https. */
    public static boolean isEnableSSL() {
        return BASE_URL != null && BASE_URL.startsWith("https");
    }
}
