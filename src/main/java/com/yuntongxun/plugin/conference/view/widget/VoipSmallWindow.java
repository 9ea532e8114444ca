/*
 * Keeps a minimized conference visible outside its screen: an ongoing notification and, when
 * overlay drawing is allowed, a floating mini window, both showing the elapsed conference time.
 * The constructor fixes the title and takes a screen-bright wake lock that only unInit releases.
 * showSmallWindow skips repeated statuses, then either builds both indicators through
 * showVoiceTalking or tears them down through removeSmallView. Two ECTimerHandler instances,
 * started with 5000 and 1000, keep re-posting the notification and refreshing the window text.
 * Both read ConferenceService.getDuration and format it with formatTime, and a tap on the
 * notification passes the intent from createIntent on through AVDDispatchActivitiy.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ECTimerHandler;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.NotifyUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.ConfSettingsCompat;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDDispatchActivitiy;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VoipSmallWindow {
    /**
     * Status codes for showSmallWindow; STATE_SHOW_NOTIFY (259) has no switch case, so passing it
     * only records the status and sets the conferencing flag.
     */
    public static final int STATE_REMOVE_WINDOW = 262;
    public static final int STATE_SHOW_GROUP_MEET_WINDOW = 263;
    static final int STATE_SHOW_NOTIFY = 259;
    public static final int STATE_SHOW_VOICE_WINDOW = 261;
    public static final String TAG = "Conf.VoipSmallWindow";

    /**
     * Notification title; a non-empty conference name from ConferenceService takes precedence over
     * the user name passed to the constructor.
     */
    private String mUserName;

    private boolean mOutCall = false;
    private boolean mVideoCall = false;
    /**
     * Held from construction until unInit; ON_AFTER_RELEASE keeps the screen lit briefly after
     * release.
     */
    private PowerManager.WakeLock mWakeLock;
    private ECTimerHandler mTimerUpdate;
    private ECTimerHandler mTimerUpdateNotify;
    private int largeIcon;
    public VoipSmallWindow(String userName, boolean outCall, boolean videoCall, int largeIcon) {
        if (TextUtil.isEmpty(ConferenceService.getInstance().confName)) {
            this.mUserName = userName;
        } else {
            this.mUserName = ConferenceService.getInstance().confName;
        }
        this.mOutCall = outCall;
        this.mVideoCall = videoCall;
        PowerManager pm = (PowerManager) RongXinApplicationContext.getContext().getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                        | PowerManager.ON_AFTER_RELEASE, TAG);
        this.mWakeLock.acquire();
        this.largeIcon = largeIcon;
    }

    /**
     * Starts at -1 so the first showSmallWindow call never matches; unInit resets it to 0.
     */
    private int mStatus = -1;
    /**
     * A repeated status returns early, so calling with 261 twice builds the indicators once, while
     * 262 followed by 261 tears down and rebuilds. The conferencing flag is set to true even for
     * STATE_REMOVE_WINDOW.
     */
    public void showSmallWindow(int reason, int status, NetMeetingMember member, long signEndTime) {
        if (mStatus == status) {
            LogUtil.d(TAG, "state unchange");
            return;
        }
        RXConfig.isConferenceing = true;
        mStatus = status;

        switch (status) {
            case STATE_SHOW_VOICE_WINDOW:
            case STATE_SHOW_GROUP_MEET_WINDOW:
                showVoiceTalking(status, member, signEndTime);
                LogUtil.d(TAG, "showVoiceTalking");
                break;
            case STATE_REMOVE_WINDOW:
                removeSmallView();
                break;
        }

    }

    /**
     * Stores the given milliseconds as seconds in mTime, then refreshes the mini window text
     * through formatTimer, which reads ConferenceService.getDuration.
     */
    public void setVoipTime(long time) {
        this.mTime = time / 1000;
        Voip.getMiniWindow().setText(formatTimer());
    }

    public void setWinBg(int type) {
        Voip.getMiniWindow().setWinBackgroud(type);
    }

    /**
     * The reopen intent is built first. When a meeting number exists, the notification is posted
     * from the conference query callback, so it appears asynchronously; otherwise it is posted at
     * once.
     */
    private void isGroupMeet(final String tiker, final String contentTitle, final String contentText, final boolean vibrate, final int largeIcon, long signEndTime) {
        final Intent intent = createIntent(RongXinApplicationContext.getContext(), signEndTime);
        if(!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)){
            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo, new ECConferenceManager.OnGetConferenceListener() {
                @Override
                public void onGetConference(ECError ecError, ECConferenceInfo ecConferenceInfo) {
                    String groupId = "";
                    // The substring test skips JSON parsing for app data without "groupId"; a
                    // parse failure is only printed, and the notification is still posted.
                    if (!TextUtils.isEmpty(ecConferenceInfo.getAppData())) {
                        if (ecConferenceInfo.getAppData().contains("groupId")) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(ecConferenceInfo.getAppData());
                                if (object.has("groupId")) {
                                    groupId = object.getString("groupId");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    breathEffectNotify(tiker, contentTitle, contentText, vibrate,largeIcon, intent);
                }
            });
        }else {

            breathEffectNotify(tiker, contentTitle, contentText, vibrate,largeIcon, intent);
        }
    }
    /**
     * Builds and posts the high-priority meeting notification; the largeIcon parameter shadows the
     * field of the same name.
     */
    private void breathEffectNotify(final String ticker, final String contentTitle, final String contentText, final boolean vibrate,int largeIcon, Intent intent) {
        NotificationManager mNm = (NotificationManager) RongXinApplicationContext.getContext().getSystemService(RongXinApplicationContext.getContext().NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(RongXinApplicationContext.getContext());
        builder.setTicker(ticker);
        builder.setAutoCancel(true);
        builder.setContentText(contentText);
        builder.setContentTitle(contentTitle);
        builder.setSmallIcon(RongXinApplicationContext.getContext().getApplicationInfo().icon);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(RongXinApplicationContext.getContext().getResources(), largeIcon));

        // The conference intent travels as the "intent" extra of an intent for
        // AVDDispatchActivitiy, which is what the notification actually launches.
        intent.putExtra("confrunningactivity_is_min_win",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intentWorkList = new Intent(RongXinApplicationContext.getContext(), AVDDispatchActivitiy.class);
        intentWorkList.putExtra("intent",intent);
        PendingIntent pendingIntent = null;
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is used
        // there and no flags on older versions; requestCode is fixed per instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(RongXinApplicationContext.getContext(), requestCode, intentWorkList,PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(RongXinApplicationContext.getContext(), requestCode, intentWorkList,0);
        }
        builder.setContentIntent(pendingIntent);
        Notification notification = null;
        // Android 8 and later need a channel before posting. Creating an existing channel id again
        // does not reset its settings, and vibration and sound are turned off so the periodic
        // re-posts stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) RongXinApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channelMeeting = new NotificationChannel(NotifyUtil.channelId_meeting, RongXinApplicationContext.getContext().getString(R.string.comm_notify_conf), NotificationManager.IMPORTANCE_HIGH);
            channelMeeting.enableVibration(false);
            channelMeeting.setSound(null,null);
            manager.createNotificationChannel(channelMeeting);
            builder.setChannelId(NotifyUtil.channelId_meeting);
        }
        notification = builder.build();
        // Assigning instead of OR-ing replaces the builder's flags, so the posted notification
        // carries only FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        if (mNm != null) {
            // Reusing the fixed notifyId_meeting makes each refresh replace the same notification,
            // and removeSmallView cancels it by that id.
            mNm.notify(NotifyUtil.notifyId_meeting, notification);
        }
    }

    /**
     * Stops both timers, cancels the meeting notification and dismisses both mini windows; the
     * null checks let it run before any timer exists, as showVoiceTalking does first.
     */
    public void removeSmallView() {
        LogUtil.d(TAG, "removeSmallView");
        if (mTimerUpdate != null) {
            mTimerUpdate.stopTimer();
        }

        if (mTimerUpdateNotify != null) {
            mTimerUpdateNotify.stopTimer();
        }
        CallNotificationMgr.cancelNotification(NotifyUtil.notifyId_meeting);
        Voip.getMiniWindow().dismiss();
        Voip.getGroupMeetGroupMeetMiniWindow().dismiss();
    }

    /**
     * Set once per instance from uptime and truncated to int, so every notification from this
     * object uses the same PendingIntent request code.
     */
    int requestCode = (int) SystemClock.uptimeMillis();
    /**
     * Order matters: clear old timers and windows, start the notification refresh, post once
     * immediately, start the window-text refresh, and only then check overlay permission.
     */
    private void showVoiceTalking(int state, NetMeetingMember member, long signEndTime) {
        final Context context = RongXinApplicationContext.getContext();
        if (context == null) {
            return;
        }
        // Seeded with wall-clock milliseconds only while still unset (-1).
        if (mTime == -1) {
            mTime = System.currentTimeMillis();
        }
        // Without this, a second call would leave earlier timers running alongside the new ones.
        removeSmallView();
        mTimerUpdateNotify = new ECTimerHandler(new ECTimerHandler.CallBack() {
            @Override
            public boolean onTimerExpired() {
                String text = formatTime(ConferenceService.getDuration());
                isGroupMeet(text, mUserName, text, false,largeIcon, signEndTime);
                return true;
            }
        }, true);
        // The first expiry comes only after the interval, which is why the notification is also
        // posted directly below.
        mTimerUpdateNotify.startTimer(5000);
        String text = formatTime(ConferenceService.getDuration());
        isGroupMeet(text, mUserName, text, false,largeIcon, signEndTime);
        LogUtil.d(TAG, "showMini");
        mTimerUpdate = new ECTimerHandler(new ECTimerHandler.CallBack() {
            @Override
            public boolean onTimerExpired() {
                Voip.getMiniWindow().setText(formatTimer());
                return true;
            }
        }, true);
        mTimerUpdate.startTimer(1000);
        // Without overlay permission the notification and both timers still run, but no floating
        // window is added.
        if (!ConfSettingsCompat.canDrawOverlays(context)) {
            return;
        }
        final Intent intent = createIntent(context, signEndTime);
        // The voice window also gets its timer text set right away; the group-meeting window
        // receives the member instead.
        if(state == STATE_SHOW_VOICE_WINDOW) {
            Voip.getMiniWindow().addVoiceMiniWindow(intent);
            Voip.getMiniWindow().setText(formatTimer());
        }else if (state == STATE_SHOW_GROUP_MEET_WINDOW) {
            Voip.getGroupMeetGroupMeetMiniWindow().addGroupMeetMiniWindow(intent, member);
        }
    }

    /**
     * Targets the activity class from ConferenceService.getLayout(). NEW_TASK is set because the
     * intent is started from the application context, and the extras carry the sign end time,
     * channel and meeting number.
     */
    private Intent createIntent(Context context, long signEndTime) {
        final Intent intent = new Intent(context, ConferenceService.getLayout());
        intent.putExtra("confrunningactivity_is_min_win",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("confrunningactivity_sign_endtime", signEndTime);
        intent.putExtra("confrunningactivity_conf_channel", LiveService.getInstance().getChannel());
        intent.putExtra("confrunningactivity_conf_meeting_no", ConferenceService.getInstance().mMeetingNo);
        return intent;
    }

    private String formatTimer() {
        long count = ConferenceService.getDuration();
        return formatTime(count);
    }

    /**
     * Seconds to clock text: 3725 gives 3725/3600 = 1, (3725%3600)/60 = 2, 3725%60 = 5, so
     * "1:02:05"; 125 is under an hour and gives "2:05". Locale.US keeps ASCII digits.
     */
    private String formatTime(long sec) {
        String format;
        if (sec >= 3600) {
            format = "%d:%02d:%02d";
            return String.format(Locale.US, format, (sec / 3600),
                    (sec % 3600) / 60, (sec % 60));
        } else {
            format = "%d:%02d";
            return String.format(Locale.US, format, (sec / 60),
                    (sec % 60));
        }
    }

    /**
     * Releases the wake lock only if still held, removes all indicators, and clears the
     * conferencing flag. mStatus becomes 0, so any later defined status passes the repeat check.
     */
    public final void unInit() {
        LogUtil.d(TAG, "unInit");
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        removeSmallView();
        mStatus = 0;
        RXConfig.isConferenceing = false;
    }

    private long mTime = -1;
}
