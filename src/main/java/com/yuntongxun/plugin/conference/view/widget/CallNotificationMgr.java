/*
 * Cancels a posted notification by its id through the system NotificationManager reached from the
 * shared application context; nothing happens when the service is unavailable.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.app.NotificationManager;
import android.content.Context;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

/**
 * Removes the ongoing meeting notification that the small window posts.
 */
public class CallNotificationMgr {

    public static void cancelNotification(int id) {
        NotificationManager nm = (NotificationManager) RongXinApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }
}
