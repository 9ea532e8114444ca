package com.yuntongxun.plugin.conference.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The overlay ("draw over other apps") permission that the small meeting window needs.
 */
public class ConfSettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system page where the user grants the overlay permission to this app. */
    public static void manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
