/*
 * Posts one high-priority notification through its own channel, and only on API level 26 or
 * higher; on older devices sendNotification returns without doing anything. It registers the
 * channel, builds the notification with NotificationCompat, then hands it to the system
 * notification service.
 */
package com.yuntongxun.plugin.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtil {


    private static final String CHANNEL_FOREGROUND_ID = "Foreground_Notify";

    /**
     * 发送通知
     * @param context
     */
    public static void sendNotification(Context context) {
        // Channels exist only from API 26, and a notification posted to an unregistered channel id
        // is not shown there, so the channel is created before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建 NotificationChannel，需要指定 channelId 和 channelName
            NotificationChannel channel =
                    new NotificationChannel("channelId", "异常登陆", NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription("账号异常登陆");

            // 获取系统的通知服务
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            // 创建渠道
            notificationManager.createNotificationChannel(channel);

            // 构建通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId")
                    .setSmallIcon(android.R.drawable.btn_star)  // 小图标
                    .setContentTitle("通知标题")  // 标题
                    .setContentText("通知内容")  // 内容
                    .setPriority(NotificationCompat.PRIORITY_HIGH);  // 优先级

            // Android 5.0 及以上设置通知类别
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(Notification.CATEGORY_MESSAGE);
            }

            // 发送通知
            NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            // The fixed id 111 means a later call replaces the notification already shown rather
            // than adding a second one.
            notificationManager2.notify(111, builder.build());
        }
    }

}
