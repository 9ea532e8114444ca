/*
 * Reports whether the app may draw overlay windows by calling AppOpsManager.checkOp through
 * reflection. Devices below KitKat, a missing service or method, and any exception all give false.
 */
package com.yuntongxun.plugin.conference.conf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 权限
 */

public class PermissionUtil {
    public static final String TAG = "Conf.PermissionUtil";

    public static boolean getAppOps(Context context) {
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            // checkOp(int, int, String) is looked up by its signature and invoked with the op
            // code, the calling uid and this package name.
            Class appOpsClass = object.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            //这里代表AppOpsManager.OP_SYSTEM_ALERT_WINDOW,表示悬浮窗
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            // Only a returned MODE_ALLOWED counts as granted; modes such as ignored, errored or
            // default give false.
            int mode = ((Integer) method.invoke(object, args)).intValue();
            //MODE_ALLOWED 表示已授权
            return mode== AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // A failure in lookup or invocation is logged with its message and falls through to
            // false.
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }
}
