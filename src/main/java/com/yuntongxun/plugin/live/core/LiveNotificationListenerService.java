/*
 * Notification listener service whose overrides only log connection changes and notification
 * events at error level, most of them calling through to the superclass.
 */
package com.yuntongxun.plugin.live.core;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class LiveNotificationListenerService extends NotificationListenerService {

    private static final String TAG = LogUtil.getLogUtilsTag(LiveNotificationListenerService.class);

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtil.e(TAG,"onListenerConnected");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtil.e(TAG,"onListenerDisconnected");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        LogUtil.e(TAG,"onNotificationRemoved");
    }

    /**
     * The superclass two-argument version forwards to the one-argument overload, so each removal
     * that reaches here is logged twice.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
        LogUtil.e(TAG,"onNotificationRemoved");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        LogUtil.e(TAG,"onNotificationPosted");
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        LogUtil.e(TAG,"onNotificationRankingUpdate");
    }

    /**
     * Skips the superclass call, so the one-argument onNotificationPosted is not reached through
     * this overload. Logs the notification and the number of ordered ranking keys, or 0 when the
     * map is null.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        LogUtil.e(TAG, "onNotificationPosted: %s, with update for %d", sbn.getNotification(), rankingMap != null ? rankingMap.getOrderedKeys().length : 0);
    }
}
