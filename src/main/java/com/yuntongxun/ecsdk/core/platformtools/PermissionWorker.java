/*
 * Start-up checks that throw SecurityException when the app's manifest lacks what the SDK needs.
 * These are the network permissions, the audio permission and, for video, the camera permission,
 * and the SDK's service component. The permission checks read the declared permission list, not
 * runtime grants.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks at start-up that the app's manifest declares what the SDK needs; throws a
 * SecurityException naming what is missing.
 */
public final class PermissionWorker {

    /**
     * Class name looked up in the app's own package by checkServiceAttribute.
     */
    private static final String CORE_SERVICE = "com.yuntongxun.ecsdk.ECClientService";

    private PermissionWorker() {
    }

    public static void checkNormalPermission(Context context) throws Exception {
        checkDeclared(context, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static void checkMediaPermission(Context context, boolean video) throws Exception {
        if (video) {
            checkDeclared(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        } else {
            checkDeclared(context, Manifest.permission.RECORD_AUDIO);
        }
    }

    /** The SDK's service must be declared in the manifest. */
    public static void checkServiceAttribute(Context context) throws Exception {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, CORE_SERVICE), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // getServiceInfo throws NameNotFoundException when the component is not declared, and
            // that becomes a SecurityException.
            throw new SecurityException("the manifest must declare the service " + CORE_SERVICE);
        }
    }

    private static void checkDeclared(Context context, String... permissions) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // An app that declares no permissions has a null array, treated as an empty list, so every
        // permission checked counts as missing.
        List<String> declared = info.requestedPermissions == null ? new ArrayList<String>()
                : Arrays.asList(info.requestedPermissions);
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (!declared.contains(p)) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            // All missing names are gathered first, so one exception lists them together, e.g.
            // "[android.permission.RECORD_AUDIO, android.permission.CAMERA]".
            throw new SecurityException("the manifest must declare the permissions " + missing);
        }
    }
}
