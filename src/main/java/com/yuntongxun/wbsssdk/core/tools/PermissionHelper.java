/*
 * Checks whether internet and external-storage write access are granted to the calling process or
 * the app, and only logs a warning for each one missing. It neither requests permissions nor stops
 * the caller.
 */
package com.yuntongxun.wbsssdk.core.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * Checks the permissions the engine needs (network, storage for documents and logs).
 */
public class PermissionHelper {

    private static final String TAG = ECWbssLogger.getLogger(PermissionHelper.class);

    private static final String[] NORMAL = {Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void checkNormalPermission(Context context) {
        for (String permission : NORMAL) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                ECWbssLogger.w(TAG, "permission not granted: " + permission);
            }
        }
    }
}
