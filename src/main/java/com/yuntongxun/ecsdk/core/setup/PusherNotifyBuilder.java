/*
 * Holds one process-wide set of notification settings (icons, sound, vibration, new-message flag,
 * ringtone and a quiet-hours window) and mirrors it to the notify preferences from YuntxPushCore.
 * Caller values enter through init(ECNotifyOptions), which marks them as caller-supplied and tries
 * to save them. The no-argument init() either re-saves those values or, if none were given, loads
 * the stored ones. Both saving and loading wait until UserAgent.isReady(). The sound, shake and
 * quiet-hours checks read the quiet window back from the preferences, so a new window takes effect
 * only once it has been saved.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class PusherNotifyBuilder {


    private static PusherNotifyBuilder ourInstance = new PusherNotifyBuilder();

    public static PusherNotifyBuilder getInstance() {
        return ourInstance;
    }

    private static final String TAG = ECLogger.getLogger(PusherNotifyBuilder.class);

    protected int mIcon;
    protected int mLargeIcon;
    protected boolean mSilenceTimeEnable;
    /**
     * The default quiet window is 23:00 to 08:00, the same fallbacks used when the preferences are
     * read.
     */
    protected int mStartHourOfDay = 23;
    protected int mStartMinute = 0;
    protected int mEndHourOfDay = 8;
    protected int mEndMinute = 0;
    protected boolean mNewMsgNotify;
    protected boolean mSoundEnable = true;
    protected boolean mShakeEnable = true;

    /**
     * True once init(ECNotifyOptions) has supplied the settings; it tells init() whether to
     * persist the in-memory values or replace them from the preferences.
     */
    protected boolean mFromUser;
    protected Uri mRingtoneUri;
    public static String mSettingRingtoneValue = null;


    public static String getRingtone() {
        if (ourInstance.mRingtoneUri != null) {
            return ourInstance.mRingtoneUri.toString();
        }
        return null;
    }

    private PusherNotifyBuilder() {
    }

    /**
     * Writes every in-memory setting to the notify preferences and commits them synchronously, but
     * only for caller-supplied settings and only once UserAgent is ready; otherwise nothing is
     * saved, and a later init() call tries again.
     */
    private static void update() {

        if (!ourInstance.mFromUser) {
            return;
        }

        if (!UserAgent.isReady()) {
            return;
        }

        ECLogger.d(TAG, "update notify builder.");
        final SharedPreferences.Editor edit = YuntxPushCore.getNotifyKeyPref().edit();
        edit.putBoolean("notify_sound", ourInstance.mSoundEnable);
        edit.putBoolean("notify_shake", ourInstance.mShakeEnable);
        edit.putBoolean("notify_new_message", ourInstance.mNewMsgNotify);
        // A null ringtone leaves any previously stored ringtone in place.
        if (ourInstance.mRingtoneUri != null) {
            edit.putString("notify_ringtone", ourInstance.mRingtoneUri.toString());
        }

        edit.putBoolean("notify_disturb_time_full", ourInstance.mSilenceTimeEnable);
        edit.putInt("notify_icon", ourInstance.mIcon);
        edit.putInt("notify_large_icon", ourInstance.mLargeIcon);
        edit.putInt("DoNotDisturb_begin_time_hour", ourInstance.mStartHourOfDay);
        edit.putInt("DoNotDisturb_begin_time_min", ourInstance.mStartMinute);
        edit.putInt("DoNotDisturb_end_time_hour", ourInstance.mEndHourOfDay);
        edit.putInt("DoNotDisturb_end_time_min", ourInstance.mEndMinute);
        edit.commit();
    }

    /**
     * Loads each setting from the preferences, falling back to the app icon for both icons and to
     * true for sound, shake and new-message alerts; quiet hours default to off.
     */
    private static void initDefault() {
        if (!UserAgent.isReady()) {
            return;
        }
        SharedPreferences ret = YuntxPushCore.getNotifyKeyPref();
        ourInstance.mIcon = ret.getInt("notify_icon", getAppIcon());
        ourInstance.mSilenceTimeEnable = ret.getBoolean("notify_disturb_time_full", false);
        ourInstance.mStartHourOfDay = ret.getInt("DoNotDisturb_begin_time_hour", 23);
        ourInstance.mStartMinute = ret.getInt("DoNotDisturb_begin_time_min", 0);
        ourInstance.mEndHourOfDay = ret.getInt("DoNotDisturb_end_time_hour", 8);
        ourInstance.mEndMinute = ret.getInt("DoNotDisturb_end_time_min", 0);
        ourInstance.mSoundEnable = ret.getBoolean("notify_sound", true);
        ourInstance.mShakeEnable = ret.getBoolean("notify_shake", true);
        ourInstance.mNewMsgNotify = ret.getBoolean("notify_new_message", true);
        // The stored ringtone replaces the current URI only if it is non-empty.
        if (!ECSDKUtils.isNullOrNil(ret.getString("notify_ringtone", null))) {
            ourInstance.mRingtoneUri = Uri.parse(ret.getString("notify_ringtone", null));
        }
        ourInstance.mLargeIcon = ret.getInt("notify_large_icon", getAppIcon());
        // Clearing the flag makes a later init() reload the settings instead of saving them.
        ourInstance.mFromUser = false;
        ECLogger.d(TAG, "init default notify builder.");
    }

    /**
     * Copies every option, marks the values as caller-supplied and tries to save them; if
     * UserAgent is not ready yet, the values stay in memory until init() is called again.
     */
    public static void init(final ECNotifyOptions op) {
        if (ourInstance == null) {
            ourInstance = new PusherNotifyBuilder();
        }

        ourInstance.mFromUser = true;


        ourInstance.mIcon = op.getIcon();
        ourInstance.mLargeIcon = op.getLargeIcon();
        ourInstance.mSilenceTimeEnable = op.isSilenceTimeEnable();
        ourInstance.mStartHourOfDay = op.getStartHourOfDay();
        ourInstance.mStartMinute = op.getStartMinute();
        ourInstance.mEndHourOfDay = op.getEndHourOfDay();
        ourInstance.mEndMinute = op.getEndMinute();
        ourInstance.mSoundEnable = op.isSoundEnable();
        ourInstance.mShakeEnable = op.isShakeEnable();
        ourInstance.mNewMsgNotify = op.isNewMsgNotify();
        ourInstance.mRingtoneUri = op.getRingtoneUri();

        update();
    }

    /**
     * 初始化通知设置
     */
    public static void init() {
        if (ourInstance == null) {
            ourInstance = new PusherNotifyBuilder();
        }
        if (ourInstance.mFromUser) {
            update();
        } else {
            initDefault();
        }
    }

    /**
     * Returns the application's launcher icon resource id, or -1 when there is no context or no
     * application info.
     */
    private static int getAppIcon() {
        Context cx = YuntxPushCore.getContext();
        if (cx == null) {
            return -1;
        }
        int icon = -1;
        if (cx.getApplicationInfo() != null) {
            icon = cx.getApplicationInfo().icon;
        }
        return icon;
    }

    /**
     * A non-positive id, such as 0 from unset options or -1 from getAppIcon, is replaced by the
     * app icon, and the replacement is kept in the field for later calls.
     */
    public static int getNotificationIcon() {
        if (ourInstance.mIcon <= 0) {
            ourInstance.mIcon = getAppIcon();
        }
        return ourInstance.mIcon;
    }

    public static Bitmap getLargeIcon() {
        if (ourInstance.mLargeIcon <= 0) {
            ourInstance.mLargeIcon = getAppIcon();
        }
        // Decodes the resolved resource id into a Bitmap using the push core context's resources.
        return BitmapFactory.decodeResource(YuntxPushCore.getContext().getResources(), ourInstance.mLargeIcon);
    }

    public static boolean isSound() {
        // Sound plays only if it is enabled and the current time falls outside an enabled quiet
        // window; shake follows the same rule.
        return !isDoNotDisturb() && ourInstance.mSoundEnable;
    }

    public static boolean isShake() {
        return !isDoNotDisturb() && ourInstance.mShakeEnable;
    }

    /**
     * 免打扰
     */
    public static boolean isDoNotDisturb() {

        // Reads the saved preferences rather than the fields, so values passed to
        // init(ECNotifyOptions) apply here only after update() has committed them.
        SharedPreferences ret = YuntxPushCore.getNotifyKeyPref();
        boolean full = ret.getBoolean("notify_disturb_time_full", false);
        if (!full) return false;

        int startHour = ret.getInt("DoNotDisturb_begin_time_hour", 23);
        int startMinute = ret.getInt("DoNotDisturb_begin_time_min", 0);
        int endHour = ret.getInt("DoNotDisturb_end_time_hour", 8);
        int endMinute = ret.getInt("DoNotDisturb_end_time_min", 0);

        return getActiveTimeFlag(startHour, startMinute, endHour, endMinute);
    }

    /**
     * 当前时间（GMT+8）是否处于给定的时间段内
     */
    public static boolean getActiveTimeFlag(int start_hour, int start_minute, int end_hour, int end_minute) {
        // The clock is read in GMT+8, whatever the device time zone is.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        long curTime = System.currentTimeMillis();
        c.setTimeInMillis(curTime);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // For the default 23:00–08:00 window: at 07:30, hour < 8 gives true; at 08:00, end minute
        // 0 is inclusive, so true; at 22:59, both tests fail, so false.
        if (start_hour > end_hour) {
            // 时间段跨越午夜
            return (hour > start_hour || (hour == start_hour && minute >= start_minute))
                    || (hour < end_hour || (hour == end_hour && minute <= end_minute));
        }
        // For a same-day window such as 12:30–14:00 at 13:15, the hour is past the start, equals
        // neither the start nor the end hour, and is below 14, so the result is true; both ends
        // are inclusive.
        if (hour >= start_hour) {
            if (hour == start_hour) {
                return minute >= start_minute && (hour != end_hour || minute <= end_minute);
            } else if (hour == end_hour) {
                return minute <= end_minute;
            } else {
                return hour < end_hour;
            }
        }
        return false;
    }

    public static boolean isNewMsgNotify() {
        ECLogger.d(TAG, "is new message notify %b ", Boolean.valueOf(ourInstance.mNewMsgNotify));
        return ourInstance.mNewMsgNotify;
    }


}
