/*
 * Static helpers for the login session. They hold an in-memory visitor login flag, read a
 * preference that records whether the launcher screen was entered, and derive an MD5 request code
 * from the current user. They also trigger enterprise contact downloads by broadcast. The user
 * data comes from AppMgr's stored plugin user, and methods that need it return "" or null when no
 * user is set.
 */
package com.yuntongxun.plugin.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.MD5Util;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;

/**
 * 项目使用的业务管理类
 */
public class YHCAppMgr {

    /**
     * Kept only in memory, so it returns to 0 when the process restarts.
     */
    private static int vistorLogin = 0;

    public static int getVistorLoginState() {
        return vistorLogin;
    }

    public static void setVistorLoginState(int state) {
        vistorLogin = state;
    }

    /**
     * 判断用户是否进入过主界面
     *
     * @return
     */
    public static boolean isEnterLauncher() {
        // False when preferences are unavailable; otherwise the stored value or the setting's
        // default.
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
        if (mSharedPreferences != null
                && mSharedPreferences.getBoolean(ECPreferenceSettings.SETTINGS_IS_ENTER_LAUNUI.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_IS_ENTER_LAUNUI.getDefaultValue())) {
            return true;
        }
        return false;
    }

    /**
     * 获取对方服务器的加密请求码接口
     *
     * @return
     */
    public static String getRequestAuth() {
        if (AppMgr.getPluginUser() == null) {
            return "";
        }
        String nowTime = YHCDateUtil.getNowZoneData();
        String pass = AppMgr.getPluginUser().getPassword();
        // MD5 of the current zone time string, the user id and the password joined with no
        // separator, lower-cased.
        String str = MD5Util.md5(nowTime + AppMgr.getUserId() + pass);
        return str.toLowerCase();
    }

    public static String getCompanyId() {
        // Null when no user is logged in.
        return AppMgr.getPluginUser() == null ? null : AppMgr.getPluginUser().getCompId();
    }

    /**
     * 下载企业联系人到本地
     *
     * @param context
     */
    public static void downEnterpriseContacts(Context context) {
        // With a company id it broadcasts the download request, limited to this app's package.
        // Without one it only clears the user's "synctime" entry.
        if (!TextUtil.isEmpty(getCompanyId())) {
            Intent intent = new Intent("com.yuntongxun.action.intent.downloadenterprise");
            intent.setData(Uri.parse("download://com.yuntongxun.plugin.contacts/contacts?internal=true"));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            ECPreferences.getSharedPreferencesEditor().putString(
                    "synctime" + AppMgr.getUserId(), "").apply();
        }
    }

    /**
     * 重新下载企业联系人
     *
     * @param context
     */
    public static void reUpdateEnterpriseContacts(Context context) {
        // Clears the stored sync time before broadcasting, so the download starts with an empty
        // sync time.
        ECPreferences.getSharedPreferencesEditor().putString(
                "synctime" + AppMgr.getUserId(), "").apply();
        Intent intent = new Intent("com.yuntongxun.action.intent.downloadenterprise");
        intent.setData(Uri.parse("download://com.yuntongxun.plugin.contacts/contacts?internal=true"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
