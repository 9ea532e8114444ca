package com.yuntongxun.plugin.common;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * Holds the application context that the plugins share, and sends and receives their broadcasts
 * through it.
 */
public class RongXinApplicationContext {

    private static Context sContext;
    private static final String LIVE_PACKAGE = "com.yuntongxun.plugin.live";

    /** A call is being held (set by the conference service). */
    public static boolean isHoldingCall = false;
    /** A meeting is running (set by the conference service). */
    public static boolean isMeeting = false;

    private RongXinApplicationContext() {
    }

    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    /** The version name of the host app, or "" when it can't be read. */
    public static String getVersion() {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isAppProcess() {
        if (sContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return sContext.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /**
     * True when the live plugin is the app itself (its own package) rather than hosted by another
     * app, which then owns login, exit and updates.
     */
    public static boolean isRongLive() {
        return sContext != null && LIVE_PACKAGE.equals(sContext.getPackageName());
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(Intent intent) {
        if (sContext == null || intent == null) {
            return;
        }
        sContext.sendBroadcast(intent);
    }

    /**
     * Implicit broadcasts don't reach manifest receivers since Android 8, so the intent is sent once
     * to each receiver that declares it, by component.
     */
    public static void sendImplicitBroadcast(Context context, Intent intent) {
        List<ResolveInfo> matches = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (matches == null || matches.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.sendBroadcast(intent);
            return;
        }
        for (ResolveInfo info : matches) {
            Intent explicit = new Intent(intent);
            explicit.setClassName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            context.sendBroadcast(explicit);
        }
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            sContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            sContext.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        sContext.unregisterReceiver(receiver);
    }
}
