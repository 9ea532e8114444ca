/*
 * Reads two offline message counts from the "system_config_prefs" shared preferences, using the
 * file mode from CoreServiceHelper.getSpMode().
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.yuntongxun.ecsdk.booter.CoreServiceHelper;

/**
 * 离线消息条数辅助类
 */
public class OfflineMsgManagerUtil {
    /**
     * 获取主动请求离线消息条数
     */
    public static int getOfflineMsgCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("system_config_prefs",
                CoreServiceHelper.getSpMode());
        // Returns 0 when the key has never been written.
        return sp.getInt("pull_offlineMsgCount", 0);
    }

    /**
     * 获取被拉取离线数量
     */
    public static int getPushOfflineMsgCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("system_config_prefs",
                CoreServiceHelper.getSpMode());
        return sp.getInt("push_offlineMsgCount", 0);
    }
}
