/*
 * Runs screen sharing as a foreground service driven by start and stop intents. A start intent
 * carries the screen-capture permission result in its resultCode and data extras. When permission
 * was granted, the service posts a notification, enters the foreground, then asks
 * ConferenceService to begin the share and reports the share's error code through a local
 * broadcast. A stop intent only leaves the foreground state. Binding is not supported.
 */
package com.yuntongxun.plugin.conference.threeTee

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity
import com.yuntongxun.plugin.live.R

class ScreenCaptureService : Service() {
    val TAG = ScreenCaptureService::class.toString()

    companion object {
        // Notification id shared by both startForeground calls.
        val notifactionId = 10001 // 其中10001为int型常量

        // Actions are prefixed with the host app's package name, so senders must build their
        // intents with these same helpers.
        fun stopAction(context: Context) = context.packageName + ".screencapture.stop"
        fun startAction(context: Context) = context.packageName + ".screencapture.start"

        // Action of the local broadcast sent when startScreenShare calls back; it carries an
        // errorCode extra.
        fun startResultAction(context: Context) =
            context.packageName + ".screencapture.startresult"

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null action, which matches neither branch and falls through to the
        // default return.
        var action = intent?.action

        if (action == startAction(this)) {
            Log.i(TAG, "screen capture start")
            // An absent resultCode extra reads as -2, which is not RESULT_OK, so the share is
            // skipped.
            var resultCode: Int = intent!!.getIntExtra("resultCode", -2)
            var data: Intent? = intent.getParcelableExtra<Intent>("data");
            LogUtil.i(TAG, "screen capture param ->resultCode:%s", resultCode)
            if (resultCode == Activity.RESULT_OK && data != null) {
                val notification: Notification? = getNotification("100000")
                // The foreground state is entered before the share starts. On Android 10 and later
                // it must declare the media projection type for screen capture to be allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notification?.let {
                        startForeground(notifactionId, notification, FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
                    }
                } else {
                    startForeground(notifactionId, notification)
                }
                ConferenceService.getInstance().startScreenShare(resultCode,data){
                    LogUtil.i(
                        TAG,
                        "startScreenShare result ->resultCode:%s",
                        resultCode
                    )
                    // LocalBroadcastManager delivers this only to receivers registered in this
                    // process.
                    val intent = Intent(startResultAction(applicationContext))
                    intent.putExtra("errorCode", it.errorCode)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }
        } else if (action == stopAction(this)) {
            Log.i(TAG, "screen capture stop")
            // Passing true also removes the notification posted at start.
            stopForeground(true)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("WrongConstant")
    private fun getNotification(channel_id: String): Notification? {
        var manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(
            this,
            AVDConfActivity::class.java
        )
        // Notification channels exist only from Android 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channel_id, "屏幕共享", NotificationManager.IMPORTANCE_DEFAULT)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = "屏幕共享"
            manager.createNotificationChannel(channel)
        }

        val appInfo = applicationInfo

        // A notification needs a nonzero small icon, so this falls back from the app icon to its
        // logo, then to a bundled pause icon.
        val iconResId = if (appInfo.icon != 0) {
            appInfo.icon
        } else if (appInfo.logo != 0) {
            appInfo.logo
        } else {
            R.mipmap.icon_pause
        }

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
            this, channel_id
        )
            .setSmallIcon(iconResId)
            .setStyle(
                NotificationCompat.DecoratedCustomViewStyle()
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentText("屏幕共享中")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        return notificationBuilder.build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
