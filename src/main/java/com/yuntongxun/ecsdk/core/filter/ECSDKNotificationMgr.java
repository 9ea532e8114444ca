package com.yuntongxun.ecsdk.core.filter;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.yuntongxun.ecsdk.AndroidHighterAdapterUtils;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.ECPacketDefineAction;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxAutoAuth;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.PusherNotifyBuilder;
import com.yuntongxun.ecsdk.core.storage.ContactStorage;

import java.util.HashMap;

/**
 * <p>Description: ECSDK 推送消息的 Notification 通知管理</p>
 */
public class ECSDKNotificationMgr {

    /**
     * Every push notification is posted under this one id, so each new notice replaces the one
     * already shown instead of stacking.
     */
    public static final int NOTIFY_ID_PUSH_CONTENT = 0x23;

    private static ECSDKNotificationMgr ourInstance = new ECSDKNotificationMgr();
    private static final String TAG = ECLogger.getLogger(ECSDKNotificationMgr.class);

    private ECSDKNotificationMgr() {
    }

    public static ECSDKNotificationMgr getInstance() {
        return ourInstance;
    }

    private int notificationNum = 0;
    private OnNotifyCountListener mCallback;
    private HashMap<String, Integer> fromUsers = new HashMap<String, Integer>();
    Context mContext;

    HashMap<String, NoticeItem> mNotices = new HashMap<String, NoticeItem>();

    final YuntxAutoAuth.OnSyncContactListener mContactObserver = new YuntxAutoAuth.OnSyncContactListener() {
        @Override
        public void onSyncContact(String userId) {
            if (userId == null) {
                return;
            }
            // The pending notice is removed before dispatching so the containsKey guard in
            // showNotification stops blocking later notices from this sender. A sync for a user
            // with no parked notice does nothing.
            NoticeItem notice = mNotices.remove(userId);
            if (notice == null) {
                return;
            }
            queryNickName(notice);
            // This uses the context saved by the most recent showNotification call, not
            // necessarily the one the parked notice arrived with.
            dispatchNotification(mContext, notice);
        }
    };

    public static class NoticeItem {
        String fromUserName;
        String userName;
        public boolean isGroupNotice;

        String sessionId;
        String pushContent;
        int lastMsgType;

        public static NoticeItem create(String fromUserName, String nickName,
                                        String pushContent, int lastMsgType) {
            NoticeItem item = new NoticeItem();
            item.isGroupNotice = false;
            item.userName = nickName;
            item.fromUserName = fromUserName;
            item.pushContent = pushContent;
            item.lastMsgType = lastMsgType;
            return item;
        }


        public static NoticeItem createGroupNotice(String fromUserName, String pushContent, int lastMsgType) {
            NoticeItem item = new NoticeItem();
            item.isGroupNotice = true;
            item.fromUserName = fromUserName;
            item.pushContent = pushContent;
            item.lastMsgType = lastMsgType;
            return item;
        }

        public boolean isUserName() {
            return userName != null;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }


    /**
     * ECSDK 推送消息通知 计算归属者未读消息数量
     *
     */
    public interface OnNotifyCountListener {
        /**
         * 消息数量变更回调
         *
         * @return 未读消息数量
         */
        int onNotifyCount();
    }

    private void cancel() {

        if (YuntxPushCore.getContext() == null) {
            ECLogger.d(TAG, "[cancel] YuntxPushCore.getContext() is null");
            return;
        }

        final NotificationManager mNotifyMgr = (NotificationManager) YuntxPushCore
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null) {
            return;
        }
        mNotifyMgr
                .cancel(0);
    }

    private final static int NOTIFY_LIGHTS = 16711936;
    private final static int NOTIFY_ON_MS = 300;
    private final static int NOTIFY_OFF_MS = 1000;


    final void dispatchNotification(Context context, NoticeItem notice) {
        if (notice == null) {
            ECLogger.d(TAG, "[dispatchNotification] notice is null");
            return;
        }
        if (context == null) {
            ECLogger.d(TAG, "[dispatchNotification] context is null");
            return;
        }
        if (notice.isUserName()) {
            reSaveUserName(notice.fromUserName, notice.userName);
        }

        // 计算未读消息的数量
        calculateUnreadCount();
        // fromUsers counts notices per sender since the last resetNotificationCount, and its size
        // is the number of distinct senders. For example, two notices from A and one from B give
        // size 2.
        fromUsers.put(notice.fromUserName, fromUsers.get(notice.fromUserName) == null ? 1
                : fromUsers.get(notice.fromUserName) + 1);
        int flag;
        int defaults = -1;
        int fromCount = 0;
        boolean vibratePattern = false;

        ECLogger.w(TAG, "showNotification pushContent： " + notice.pushContent + ", fromUserName: " + notice.fromUserName + " ,msgType: " + notice.lastMsgType);

        // 点击跳转到响应的界面
        String uid = notice.userName == null ? notice.fromUserName
                : notice.userName;

        Intent viewIntent = new Intent(ECPacketDefineAction.ACTION_NOTIFICATION_CLICK);
        viewIntent.putExtra("sdk_notify_option_type", 7);
        // 跳转到消息module
        viewIntent.putExtra("notification_type", 33);
        viewIntent.putExtra("Main_from_username", uid);
        viewIntent.putExtra("Main_Session", notice.sessionId);
        viewIntent.putExtra("MainUI_User_Last_Msg_Type", notice.lastMsgType);


        // Every dispatch uses the same action and request code 1, so the system treats these as
        // one PendingIntent. Whether the newer extras replace the older ones depends on the flag
        // returned by getPendingIntentFlag.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(
                        context,
                        1,
                        viewIntent,
                        AndroidHighterAdapterUtils.getPendingIntentFlag());

        Bitmap largeIcon = null;
        String tickerText = getTickerText(context, uid, notice.lastMsgType);
        fromCount = fromUsers.size();
        int totalCount = notificationNum;
        String contentTitle = getContentTitle(context, fromCount, uid);
        String contentText = getContentText(fromCount, totalCount,
                notice.pushContent, notice.lastMsgType);

        String ringtone = PusherNotifyBuilder.getRingtone();
        boolean flash = PusherNotifyBuilder.isShake();
        boolean sound = PusherNotifyBuilder.isSound();
        // The chosen defaults are masked again in buildNotification. When vibratePattern is true,
        // only the DEFAULT_VIBRATE bit survives. With sound and shake both off, that is
        // DEFAULT_LIGHTS (4) & DEFAULT_VIBRATE (2) = 0, so no default effects are applied.
        if (sound && flash) {
            if (!ECSDKUtils.isNullOrNil(ringtone)) {
                defaults = Notification.DEFAULT_VIBRATE;
            }
            vibratePattern = false;
        } else if (sound
                && !flash) {
            defaults = Notification.DEFAULT_SOUND;
            if (!ECSDKUtils.isNullOrNil(ringtone)) {
                defaults = Notification.DEFAULT_LIGHTS;
            }
            vibratePattern = false;
        } else if (!sound
                && flash) {
            defaults = Notification.DEFAULT_VIBRATE;
            vibratePattern = true;
        } else {
            defaults = Notification.DEFAULT_LIGHTS;
            vibratePattern = true;
        }
        flag = Notification.FLAG_AUTO_CANCEL;

        Notification notification = NotificationBuilder.buildNotification(
                context, defaults, ringtone, vibratePattern, tickerText,
                contentTitle, contentText, largeIcon, pendingIntent);

        // FLAG_AUTO_CANCEL makes the notification disappear when tapped.
        notification.flags |= flag;
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.notify(NOTIFY_ID_PUSH_CONTENT, notification);
    }


    static class NotificationBuilder {
        public static final String TAG = "ECSDK.NotificationBuilder";

        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public static Notification buildNotification(Context context, int defaults,
                                                     String sound, boolean flash, String tickerText,
                                                     String contentTitle, String contentInfo,
                                                     Bitmap largeIcon, PendingIntent pendingIntent) {

            // At API level 11 and below, the notification is filled in field by field. Newer
            // levels go through Notification.Builder.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                Notification notification = new Notification();
                notification.ledARGB = NOTIFY_LIGHTS;
                notification.ledOnMS = NOTIFY_ON_MS;
                notification.ledOffMS = NOTIFY_OFF_MS;
                // 通知到达时，是否开启LED灯，默认没有开启
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.icon = PusherNotifyBuilder.getNotificationIcon();
                notification.largeIcon = PusherNotifyBuilder.getLargeIcon();
                notification.tickerText = tickerText;

                ECLogger.d(TAG, "defaults flag " + defaults);
                if (flash) {
                    defaults = defaults & Notification.DEFAULT_VIBRATE;
                } else {

                    if (defaults != Notification.DEFAULT_SOUND
                            && !sound.equals(PusherNotifyBuilder.mSettingRingtoneValue)) {
                        notification.sound = Uri.parse(sound);
                        defaults = defaults & Notification.DEFAULT_VIBRATE;
                    }

                }
                notification.defaults = defaults;
                return notification;
            } else {
                Notification.Builder builder = new Notification.Builder(context);
                builder
                        // 通知到达时，是否开启LED灯
                        .setLights(NOTIFY_LIGHTS, NOTIFY_ON_MS, NOTIFY_OFF_MS)
                                // 设置小图标
                        .setSmallIcon(
                                PusherNotifyBuilder.getNotificationIcon())
                                // 设置大图标
                        .setLargeIcon(PusherNotifyBuilder.getLargeIcon())
                        .setTicker(tickerText)
                        .setContentTitle(contentTitle)
                        .setContentText(contentInfo)
                        .setContentIntent(pendingIntent);
                // 是否开启默认通知类型
                if (flash) {
                    defaults = defaults & Notification.DEFAULT_VIBRATE;
                } else {
                    if (defaults != Notification.DEFAULT_SOUND
                            && sound != PusherNotifyBuilder.mSettingRingtoneValue) {
                        builder.setSound(Uri.parse(sound));
                        defaults = defaults & Notification.DEFAULT_VIBRATE;
                    }
                }
                ECLogger.d(TAG, "defaults flag " + defaults);
                builder.setDefaults(defaults);

                // A non-null largeIcon overrides the icon set from PusherNotifyBuilder above.
                // dispatchNotification always passes null.
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon);
                }
                // getNotification is the deprecated form of build, which is why the method
                // suppresses deprecation warnings.
                return builder.getNotification();
            }
        }
    }


    /**
     * 根据发送消息的联系人数量、消息总量和消息类型生成通知正文
     *
     */
    public final String getContentText(int fromCount, int totalCount,
                                String pushContent, int lastMsgType) {

        // 多个联系人发来的消息：{0}个联系人发来{1}条消息
        if ((fromCount > 1)) {
            return String.format("%1$d个联系人发来%2$d条消息", fromCount,
                    totalCount);
        }

        // 同一个联系人发来多条消息：发来{0}条消息
        if (totalCount > 1) {
            return String.format("发来%d条消息", totalCount);
        }

        // 来自一个联系人的单条消息：按消息类型显示
        if (lastMsgType == ECMessage.Type.TXT.ordinal()) {
            return pushContent;
        }

        if (lastMsgType == ECMessage.Type.FILE.ordinal()) {
            return "[文件]";
        }

        if (lastMsgType == ECMessage.Type.VOICE.ordinal()) {
            return "[语音]";
        }

        if (lastMsgType == ECMessage.Type.IMAGE.ordinal()) {
            return "[图片]";
        }
        return pushContent;
    }


    private String getAppName(Context context) {
        // A null context yields an empty name.
        return context == null ? "" : context.getApplicationInfo()
                .loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns true only when the lookup found no name. It returns false when a name was found,
     * when storage is absent, or when an exception occurred. notice.userName is overwritten, with
     * null if nothing is found.
     */
    final boolean queryNickName(NoticeItem notice) {
        try {
            CCPAccountStorage accountStorage = CCPSDKCore
                    .getAccountStorage();
            if (accountStorage != null) {
                notice.userName = accountStorage.getContactStoragee()
                        .getUserName(notice.fromUserName);
                return notice.userName == null;
            }

        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get Exception on insertContact");
        }

        return false;

    }


    private void reSaveUserName(String fromUserName, String nickName) {
        try {
            CCPAccountStorage accountStorage = CCPSDKCore
                    .getAccountStorage();
            if (accountStorage != null) {
                ContactStorage contactStorage = accountStorage.getContactStoragee();
                // A contact is inserted only when none exists, so an existing nickname is never
                // updated here. Storage errors are logged and swallowed.
                if (!contactStorage.isContains(fromUserName)) {

                    PersonInfo person = new PersonInfo();
                    person.setUserId(fromUserName);
                    person.setNickName(nickName);
                    contactStorage.insertContact(person, "");
                }
            }

        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get Exception on insertContact");
        }

    }

    public final String getTickerText(Context context, String fromUserName,
                                 int lastMsgType) {
        if (lastMsgType == ECMessage.Type.TXT.ordinal()) {
            return String.format("%s发来1条消息", fromUserName);
        }

        if (lastMsgType == ECMessage.Type.IMAGE.ordinal()) {
            return String.format("%s发来1张图片", fromUserName);
        }

        if (lastMsgType == ECMessage.Type.VOICE.ordinal()) {
            return String.format("%s发来1段语音", fromUserName);
        }

        if (lastMsgType == ECMessage.Type.FILE.ordinal()) {
            return String.format("%s发来1个文件", fromUserName);
        }
        // Message types with no label of their own fall back to the application name as the
        // ticker.
        return getAppName(context);
    }

    public final String getContentTitle(Context context, int fromCount,
                                 String fromUserName) {
        // Once two or more senders are counted, the title switches to the application name.
        if (fromCount > 1) {
            return getAppName(context);
        }
        return fromUserName;
    }


    /**
     * The listener is stored on the singleton, so one listener serves all notices.
     */
    public static void setOnNotifyCountListener(OnNotifyCountListener l) {
        if (ourInstance == null) {
            return;
        }
        ourInstance.mCallback = l;
    }

    protected void calculateUnreadCount() {
        notificationNum = 0;
        if (mCallback != null) {
            notificationNum = mCallback.onNotifyCount();
        }
    }

    /**
     * Until this runs, fromUsers only grows. Once two senders have been seen, every later notice
     * keeps the multi-sender title and text.
     */
    public void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    /**
     * 取消显示Notification 消息通知
     */
    public final void forceCancelNotification() {
        cancel();

        if (YuntxPushCore.getContext() == null) {
            ECLogger.d(TAG, "[cancel] YuntxPushCore.getContext() is null");
            return;
        }

        final NotificationManager mNotifyMgr = (NotificationManager) YuntxPushCore
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null) {
            return;
        }
        // This removes the shared push notification but leaves the counters as they are.
        // resetNotificationCount clears those.
        mNotifyMgr
                .cancel(NOTIFY_ID_PUSH_CONTENT);
    }

    public final void showNotification(Context context, NoticeItem notice) {
        if (notice == null) {
            return;
        }
        mContext = context;

        // queryNickName is true only when account storage exists but has no name for the sender.
        // The notice is then parked until a contact sync finishes. A second notice from the same
        // sender while a sync is pending is dropped. Without auto-auth it is shown at once under
        // the raw sender id.
        if (!notice.isUserName() && queryNickName(notice)) {
            if (mNotices.containsKey(notice.fromUserName)) {
                return;
            }
            YuntxAutoAuth yuntxAutoAuth = YuntxPushCore.getAutoAuth();
            if (yuntxAutoAuth != null) {
                mNotices.put(notice.fromUserName, notice);
                ECLogger.d(TAG, "start sync contact nickName userId %s", notice.fromUserName);
                yuntxAutoAuth.syncContactInfo(notice.fromUserName, mContactObserver);
                return;
            }

        }
        dispatchNotification(context, notice);
    }

}
