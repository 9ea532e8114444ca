/*
 * Reads the MIUI version name from a system property, checks whether it falls in a numeric range,
 * and stores the result in a flag that the orientation activities read in getResources. On a
 * configuration change it writes the new orientation into the context's current Configuration. The
 * onRestart, onStart and onResume hooks call changeConfig, which does nothing.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;

class OrientationActivityDelegate {
    String TAG = "OrientationActivityDelegate";
    boolean isMiUI12dot5to13 = false;

    protected void onCreate(Context context, Bundle bundle) {
        isMiUI12dot5to13 = initIsMiUI12dot5to13();
        LogUtil.d(TAG, "isMiUI12dot5to13:%b", isMiUI12dot5to13);
    }

    public void onRestart(Context context) {
        changeConfig(context);
    }

    public void onStart(Context context) {
        changeConfig(context);
    }

    public void onResume(Context context) {
        changeConfig(context);
    }

    private void changeConfig(Context context) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        try {
            // Changes the Configuration object held by the context's Resources in place; failures
            // are ignored.
            context.getResources().getConfiguration().orientation = newConfig.orientation;
        } catch (Exception ignored) {
        }
    }

    private boolean initIsMiUI12dot5to13() {
        boolean out = false;
        //============ 区分小米miui版本
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection. Any lookup or parse failure leaves the result false.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class, String.class);
            method.setAccessible(true);
            String value = (String) method.invoke(null, "ro.miui.ui.version.name", "");
            LogUtil.d(TAG, "system version name:%s", value);

            // Example: "V130" becomes 130, which is at least 125 and below 140, so the flag is
            // true; "V14" becomes 14, which is out of range.
            value = value.replace("V", "");
            BigDecimal decimal = new BigDecimal(value);
            if (decimal.compareTo(new BigDecimal("125")) >= 0 && decimal.compareTo(new BigDecimal("140")) < 0) {
                out = true;
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    public boolean isMiUI12dot5to13() {
        return isMiUI12dot5to13;
    }

    /**
     * Lets callers override the detected value; a later onCreate overwrites it again.
     */
    public void setMiUI12dot5to13(boolean miUI12dot5to13) {
        isMiUI12dot5to13 = miUI12dot5to13;
    }
}
