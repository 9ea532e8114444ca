/*
 * Static helpers for the conference plugin, with no instance state. They convert conference data
 * between forms: topic JSON, command JSON, Base64-wrapped layout JSON, device-type codes and
 * member ids of the form account@code. They also read and write conference settings in shared
 * preferences and build dialogs, avatars and subtitles for the UI. Many methods forward to
 * listeners registered on the YHCConferenceMgr singleton and return a default when that listener
 * is null. The static dialog field is the only shared state: createReEnterConfDialog stores its
 * dialog there and cancelDialog later dismisses it.
 */
package com.yuntongxun.plugin.conference.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.Base64;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHCGlideHelper;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.conference.bean.ConfCmdData;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConfLayoutEnum;
import com.yuntongxun.plugin.conference.bean.ConfReport;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.ConferenceSetting;
import com.yuntongxun.plugin.conference.bean.IssueBean;
import com.yuntongxun.plugin.conference.bean.ItemLayout;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.DURATION_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMemberCallback;
import com.yuntongxun.plugin.conference.manager.inter.SHARE_CONF_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.SHARE_SHOW_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.ScreenTypeEnum;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE;
import com.yuntongxun.wbss.beans.YHCWbssSelectResult;
import com.yuntongxun.wbss.utils.FileUtil;

import java.io.InvalidClassException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议通用功能处理类
 */
public class YHCConferenceHelper {
    /**
     * Log tag used by most log calls in this class; getNetTime logs under its own tag and a few
     * calls pass no tag.
     */
    private static String TAG = "YHCConferenceHelper";

    /**
     * Resolves a display name for a member, letting the registered bind-view listener supply it
     * when one exists. The objectId values "just_remark" and "just_name" and an empty objectId are
     * treated as remark lookups, and the listener's answer is returned even when it is empty.
     */
    public static String getNickName(Context context, String objectId, String memberId, MEMBER_TYPE memberType) {
        // A phone-number member, or a call without a member type, is shown by its raw id; for
        // example, type null with memberId "m1" returns "m1" without consulting the listener.
        if (memberType == null || memberType == MEMBER_TYPE.MEMBER_PHONE_NUM) {
            return memberId;
        }
        if (YHCConferenceMgr.getManager().onConferBindViewListener != null) {
            // With YHCConfConstData.USE_REMARK off, a remark lookup short-circuits to an empty
            // string before the listener is asked.
            if (!YHCConfConstData.USE_REMARK) {
                if ("just_remark".equals(objectId)) { // 是否使用remark
                    return "";
                }
            }
            // A null memberId is passed to the listener as an empty string, so the listener never
            // receives null for it.
            String name = YHCConferenceMgr.getManager().onConferBindViewListener.onBindNickName(context, objectId, memberId == null ? "" : memberId, memberType);
            // For remark lookups an empty name is a valid answer, so the fallback label below is
            // skipped for them.
            boolean isRemark = false;
            if (TextUtil.isEmpty(objectId) || objectId.equals("just_remark") || objectId.equals("just_name")) {
                isRemark = true;
            }
            if (!TextUtil.isEmpty(name) || isRemark) {
                return name;
            }
        }
        // Fallback when no listener is set, or when the listener gave an empty name for a normal
        // lookup: the localized name prefix followed by memberId.
        return context.getString(R.string.str_name) + memberId;
    }

    /**
     * Maps a camera orientation in degrees plus a facing flag to an SDK rotation. 0 gives
     * ROTATE_270 when facing is 0 and ROTATE_90 otherwise, 90 gives ROTATE_180, 180 gives
     * ROTATE_90 and 270 gives ROTATE_0. Any other value, such as 45, keeps the initial ROTATE_90.
     */
    public static ECVoIPSetupManager.Rotate getCamaraRotate(int orientation, int facing) {
        ECVoIPSetupManager.Rotate rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
        switch (orientation) {
            case 0:
                if (facing == 0)
                    rotate = ECVoIPSetupManager.Rotate.ROTATE_270;
                else
                    rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
                break;
            case 90:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_180;
                break;
            case 180:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
                break;
            case 270:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_0;
                break;
        }
        return rotate;
    }

    /**
     * Avatar loading is left entirely to the bind-view listener; without one, the ImageView is
     * left as it is.
     */
    public static void getAvatar(Context context, ImageView imageView, AVATAR_TYPE avatarType, String nickName, String account, MEMBER_TYPE memberType) {
        if (YHCConferenceMgr.getManager().onConferBindViewListener != null) {
            YHCConferenceMgr.getManager().onConferBindViewListener.onBindAvatar(context, imageView, avatarType, nickName, account, memberType);
        }
    }

    /**
     * Forwards an avatar tap to the bind-view listener; the tap is ignored when no listener is
     * registered.
     */
    public static void getAvatarClickListener(Context context, String account, MEMBER_TYPE memberType) {
        if (YHCConferenceMgr.getManager().onConferBindViewListener != null) {
            YHCConferenceMgr.getManager().onConferBindViewListener.OnAvatarClickListener(context, account, memberType);
        }
    }

    /**
     * True only for a YHCConfMember or NetMeetingMember whose account is non-empty; every other
     * object type, including null, gives false.
     */
    public static boolean isAppNum(Object object) {
        boolean isAppNum = false;
        if (object instanceof YHCConfMember) {
            if (!TextUtil.isEmpty(((YHCConfMember) object).getAccount())) {
                isAppNum = true;
            }
        } else if (object instanceof NetMeetingMember) {
            if (!TextUtil.isEmpty(((NetMeetingMember) object).getAccount())) {
                isAppNum = true;
            }
        }
        return isAppNum;
    }

    /**
     * True when the account contains the literal substring "vistor"; an empty account gives false.
     */
    public static boolean isVistor(String account) {
        if (TextUtil.isEmpty(account)) {
            return false;
        }
        if (account.contains("vistor")) {
            return true;
        }
        return false;
    }

    /**
     * Holds the dialog shown by createReEnterConfDialog so that cancelDialog can dismiss it later;
     * each new call replaces the previous reference.
     */
    private static RXAlertDialog dialog;

    // check flowingwindow permission
    public static void checkFlowingWin(final Context mCtx) {
        // Does nothing when overlay drawing is already allowed; otherwise it asks the user before
        // opening the system overlay-permission screen.
        if (!ConfSettingsCompat.canDrawOverlays(mCtx)) {
            // This local dialog shadows the static field, so cancelDialog never sees or dismisses
            // it.
            RXAlertDialog dialog = new RXAlertDialog.Builder(mCtx).setMessage(R.string.yhc_str_open_hover_permission)
                    .setTitle(R.string.conf_prompt).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // The positive button opens the overlay-permission settings through ConfSettingsCompat
            // and then closes the prompt.
            dialog.setPositiveButton(mCtx.getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConfSettingsCompat.manageDrawOverlays(mCtx);
                    dialog.dismiss();
                }
            }, false);
            dialog.show();
        }
    }

    /**
     * Builds a multi-line invitation text: the conference name, the start time, the conference id
     * and the dial-in numbers taken from the locally cached ConferenceSetting. getLocalConfSetting
     * returns null when nothing is cached, so it needs a setting to have been stored first.
     */
    private static String formatInviteDescription(Context mCtx, String confId, String confName, String startTime) {
        StringBuilder sb = new StringBuilder();

        ConferenceSetting setting = getLocalConfSetting();
        List<String> tels = setting.getTelNums();

        sb.append(mCtx.getResources().getString(R.string.yhc_invite_you_to_a_meeting))
                .append(":").append(confName).append("\n")
                .append(mCtx.getResources().getString(R.string.yhc_str_conf_start_time)).append(startTime).append("\n")
                .append(mCtx.getResources().getString(R.string.yhc_str_conf_number)).append(":").append(confId).append("\n")
                .append(mCtx.getResources().getString(R.string.yhc_str_callin__number)).append(":");
        // Joins the dial-in numbers with commas and no trailing separator; for example, ["a", "b"]
        // appends "a,b", and an empty or null list leaves the line ending in ":".
        if (tels != null && tels.size() > 0) {
            for (int i = 0; i < tels.size(); i++) {
                if (i == tels.size() - 1) {
                    sb.append(tels.get(i));
                } else {
                    sb.append(tels.get(i)).append(",");
                }
            }
        }

        return sb.toString();

    }

    /**
     * Opens the messaging app's compose screen with the content prefilled through the "sms_body"
     * extra and the SMS directory MIME type.
     */
    private static void sendEMS(Activity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", content);
        intent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(intent);
    }

    /**
     * Opens a mail composer through ACTION_SENDTO with a fixed mailto URI, passing title as the
     * subject and content as the body.
     */
    private static void sendEmail(Activity activity, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:example@gmail.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(intent);
    }

    /**
     * Asks ConferenceService to fetch the user's own conference room only when no setting is
     * cached or when force is true. The context serves only as a null guard.
     */
    public static void getPluginInfoSetting(final Context context, boolean force) {
        final ConferenceSetting localSetting = getLocalConfSetting();
        if (localSetting == null || force) {
            if (context == null) {
                LogUtil.e(TAG, "setAppInfo ctx is null");
                return;
            }

            ConferenceService.getSelfConfRoom();
        }
    }

    /**
     * Reads the ConferenceSetting cached for the current user: the preference key is the user id
     * and the value is a serialized string turned back into an object by SerializableUtil. A
     * missing or empty entry returns null.
     */
    public static ConferenceSetting getLocalConfSetting() {
        SharedPreferences preferences = AppMgr.getSharePreference();
        String settingStr = preferences.getString(AppMgr.getUserId(), "");
        if (TextUtil.isEmpty(settingStr)) {
            return null;
        }
        //反序列化对象
        return (ConferenceSetting) SerializableUtil.str2Obj(settingStr);
    }

    // 按名字查找通讯录联系人的电话
    public static void number(Context ctx, String queryStr) {
        // Scans every contact and, for the first one whose display name equals queryStr exactly,
        // shows its first phone number in a toast and logs it. Nothing is returned. queryStr must
        // be non-null because equals is called on it.
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            //得到联系人的id,通过id去查找联系人的电话
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // Contacts with a different display name are skipped without running the phone query.
            if (!queryStr.equals(contactName)) {
                continue;
            }
            // The phone rows are selected by concatenating the contact id into the selection
            // clause.
            Cursor phoneCursor = ctx.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            // Only the first phone row is used; after it is shown the outer scan stops. A matching
            // contact with no phone rows lets the scan continue to later contacts with the same
            // name.
            if (phoneCursor.moveToNext()) {
                String phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                Toast.makeText(ctx, phone + "TeachCourse" + "——" + "blog。。。", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "电话：" + phone);
                phoneCursor.close();
                break;
            }
            phoneCursor.close();
        }
        cursor.close();
    }

    /**
     * Converts a duration choice into minutes: 30, 60, 90 or 120. Any other value, including null,
     * gives -1.
     */
    public static int handlerDuration(DURATION_TYPE durationType) {
        if (durationType == DURATION_TYPE.HALF_AN_HOUR) {
            return 30;
        } else if (durationType == DURATION_TYPE.AN_HOUR) {
            return 60;
        } else if (durationType == DURATION_TYPE.ONE_AND_HALF_HOURS) {
            return 90;
        } else if (durationType == DURATION_TYPE.TWO_HOURS) {
            return 120;
        }
        return -1;
    }

    /**
     * Starts and returns a timer that lasts seconds * 1000 ms and ticks once per second; for
     * example, 5 gives 5000 ms and about five logged ticks. When it finishes, callBack receives
     * 200, so callBack must not be null. The caller keeps the returned timer and can cancel it.
     */
    public static CountDownTimer startCountDownTime(long seconds, final OnActionResultCallBack callBack) {
        CountDownTimer countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick  " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                callBack.onActionResult(200);
                Log.d(TAG, "onFinish -- 倒计时结束");
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Builds {"topics":[{"topic":...}, ...]}, the same shape that parseTopic reads back. It
     * returns null when topicList is null, and also when a JSONException happens before the outer
     * object is created.
     */
    public static JSONObject createTopic(List<String> topicList) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject jsonObject1 = null;
        if (topicList != null) {
            try {
                jsonArray = new JSONArray();
                for (String topic : topicList) {
                    // Empty topics are dropped, so ["a", "", "b"] yields two entries.
                    if (TextUtils.isEmpty(topic))
                        continue;
                    jsonObject = new JSONObject();
                    jsonObject.put("topic", topic);
                    jsonArray.put(jsonObject);
                }
                jsonObject1 = new JSONObject();
                jsonObject1.put("topics", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject1;
    }

    /**
     * Serializes topics through IssueBean and Gson instead of org.json; each topic is marked with
     * haveDone "0". topicList must be non-null because its size is read directly.
     */
    public static String createTopics(List<String> topicList) {
        IssueBean issueBean = new IssueBean(Parcel.obtain());
        List<IssueBean.TopicsBean> topicsBeanList = new ArrayList<>();
        IssueBean.TopicsBean topicsBean;
        for (int i = 0; i < topicList.size(); i++) {
            topicsBean = new IssueBean.TopicsBean();
            topicsBean.setTopic(topicList.get(i));
            topicsBean.setHaveDone("0");
            topicsBeanList.add(topicsBean);
        }
        issueBean.setTopics(topicsBeanList);
        return toJson(issueBean);
    }

    /**
     * Gson serialization that never throws: null input and any serialization exception both yield
     * an empty string, and the exception is logged.
     */
    public static String toJson(Object object) {
        String result = "";
        if (object == null)
            return result;
        Gson gson = new Gson();
        try {
            result = gson.toJson(object);
        } catch (Exception e) {
            LogUtil.e(TAG, "toJson error " + e.getMessage());
        }
        return result;
    }

    /**
     * Reverse of createTopics: reads the topics list from IssueBean JSON. Empty input, malformed
     * JSON or a null parse result all give a new empty list.
     */
    public static List<IssueBean.TopicsBean> toObject(String jsonString) {
        if (TextUtil.isEmpty(jsonString))
            return new ArrayList<>();
        IssueBean issueBean = null;
        try {
            Gson gson = new Gson();
            issueBean = gson.fromJson(jsonString, IssueBean.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (issueBean == null)
            return new ArrayList<>();
        return issueBean.getTopics();
    }

    /**
     * Wraps a single topic string in a one-element list without parsing it; an empty string gives
     * null rather than an empty list.
     */
    public static ArrayList<String> parseTopics(String topic) {
        if (TextUtil.isEmpty(topic))
            return null;
        ArrayList<String> list = new ArrayList<>();
        list.add(topic);
        return list;
    }

    // {"topics":[{"topic":"州际旅游1"},{"topic":"州际旅游2"}]}
    public static ArrayList<String> parseTopic(String topic) {
        // Returns null for empty input. Malformed input is logged and still yields a list:
        // whatever topics were read before the error stay in it, and entries without a "topic" key
        // are skipped.
        if (TextUtil.isEmpty(topic))
            return null;
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(topic);
            if (obj.has("topics")) {
                JSONArray topicsObj = obj.getJSONArray("topics");
                for (int i = 0; i < topicsObj.length(); i++) {
                    JSONObject itemTopic = topicsObj.getJSONObject(i);
                    if (itemTopic.has("topic")) {
                        String topicV = itemTopic.getString("topic");
                        list.add(topicV);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The five settings getters below each read one boolean from ECPreferences and fall back to
     * that setting's declared default value.
     */
    public static boolean getSelfCloseVoice() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_SELF_VOICE.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_SELF_VOICE.getDefaultValue());
    }

    public static boolean getSelfCloseVideo() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_SELF_OPEN_VIDEO.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_SELF_OPEN_VIDEO.getDefaultValue());
    }

    public static boolean getOtherCloseVoice() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_OTHER_VOICE.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_OTHER_VOICE.getDefaultValue());
    }

    public static boolean getOtherCloseVideo() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_OTHER_OPEN_VIDEO.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_OTHER_OPEN_VIDEO.getDefaultValue());
    }

    public static boolean getConfNotify() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_NOTIFY.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_NOTIFY.getDefaultValue());
    }

    /**
     * Removes everything from the last colon onward, such as a trailing seconds field: "10:30:00"
     * becomes "10:30". An empty input, or one without a colon, is returned unchanged.
     */
    public static String dealTime(String time) {
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            int index = time.lastIndexOf(":");
            // A string whose only colon is at index 0, such as ":15", is also returned unchanged.
            if (index > 0) {
                time = time.substring(0, index);
            }
        }
        return time;
    }

    /**
     * Converts a device type into the numeric code used in member ids and command data (the part
     * after "@"). Null, and any type not listed here such as ANDROID_BOX, gives -1.
     */
    public static int getDeviceTypeNum(ECDeviceType deviceType) {
        int num = -1;
        if (deviceType == null) {
            return num;
        }
        switch (deviceType) {
            // UN_KNOW maps to 0. getDeviceType has no case for 0, so this value does not survive a
            // round trip through getDeviceType.
            case UN_KNOW:
                return 0;
            case ANDROID_PHONE:
                return 1;
            case IPHONE:
                return 2;
            case IPAD:
                return 10;
            case ANDROID_PAD:
                return 11;
            case PC:
                return 20;
            case WEB:
                return 21;
            case MAC:
                return 22;
            case ANDROID_LANDLINE:
                return 30;
            case ANDROID_TV:
                return 31;
            case WE_CHAT:
                return 51;
        }
        return num;
    }

    /**
     * Inverse of getDeviceTypeNum for the non-zero codes. 0 and any unlisted number return null,
     * not UN_KNOW.
     */
    public static ECDeviceType getDeviceType(int deviceNum) {
        switch (deviceNum) {
            case 1:
                return ECDeviceType.ANDROID_PHONE;
            case 2:
                return ECDeviceType.IPHONE;
            case 10:
                return ECDeviceType.IPAD;
            case 11:
                return ECDeviceType.ANDROID_PAD;
            case 20:
                return ECDeviceType.PC;
            case 21:
                return ECDeviceType.WEB;
            case 22:
                return ECDeviceType.MAC;
            case 30:
                return ECDeviceType.ANDROID_LANDLINE;
            case 31:
                return ECDeviceType.ANDROID_TV;
            case 51:
                return ECDeviceType.WE_CHAT;
        }
        return null;
    }

    /**
     * Human-readable platform label for a member subtitle. Null, UN_KNOW and any unlisted type
     * fall back to the fixed label set before the switch.
     */
    public static String getDeviceTypeName(ECDeviceType deviceType) {
        String name = "Polycom";
        if (deviceType == null) {
            return name;
        }
        switch (deviceType) {
            case ANDROID_PHONE:
                name = "Android";
                break;
            case IPHONE:
                name = "iPhone";
                break;
            case IPAD:
                name = "iPad";
                break;
            case ANDROID_PAD:
                name = "Android_Pad";
                break;
            case PC:
                name = "PC";
                break;
            case WEB:
                name = "Web";
                break;
            case MAC:
                name = "Mac";
                break;
            case ANDROID_LANDLINE:
                name = "Android_Landline";
                break;
            case ANDROID_TV:
                name = "Android_TV";
                break;
            case WE_CHAT:
                name = "WeChat";
                break;
            case ANDROID_BOX:
                name = "Android_Box";
                break;
        }
        return name;
    }

    /**
     * True only when the current resource configuration reports portrait; landscape and undefined
     * orientations give false.
     */
    public static boolean isScreenOriatationPortrait(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Converts the default display's rotation into degrees. ROTATION_0 and ROTATION_90 both give
     * 270, and ROTATION_180 and ROTATION_270 both give 90, so only two outputs occur for the four
     * standard values. A null context gives 0.
     */
    public static int getScreenRotation(Context ctx) {
        if (ctx == null)
            return 0;
        int angle = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (angle) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
            case Surface.ROTATION_270:
                return 90;
        }
        // Reached only for a rotation value outside the four Surface constants, which is returned
        // unchanged.
        return angle;
    }

    /**
     * Always returns the all-voice mode; no setting is consulted.
     */
    public static ECConferenceEnums.ECConferenceVoiceMode getVoiceModeSet() {
        return ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All;
    }

    /**
     * Same mapping as getCamaraRotate: orientation 0 depends on whether facing is 0, and 90, 180
     * and 270 give fixed rotations, with ROTATE_90 for anything else.
     */
    public static ECVoIPSetupManager.Rotate getCameraRotate(int orientation, int facing) {
        ECVoIPSetupManager.Rotate rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
        switch (orientation) {
            case 0:
                if (facing == 0)
                    rotate = ECVoIPSetupManager.Rotate.ROTATE_270;
                else
                    rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
                break;
            case 90:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_180;
                break;
            case 180:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_90;
                break;
            case 270:
                rotate = ECVoIPSetupManager.Rotate.ROTATE_0;
                break;
        }
        return rotate;
    }

    /**
     * Returns the text after the first "$" of a prefixed member id, or the id itself when there is
     * no usable part after it. "pre$user" gives "user" and "a$b$c" gives "b". "abc$" stays "abc$"
     * because split drops the trailing empty piece. An empty id gives "".
     */
    public static String parser$Account(String memberID) {
        String originID = "";
        if (TextUtil.isEmpty(memberID)) {
            return originID;
        }
        originID = memberID;
        if (memberID.contains("$")) {
            String[] strings = originID.split("\\$");
            if (strings.length > 1) {
                originID = strings[1];
            }
        }
        return originID;
    }

    /**
     * Hands a conference notification to the registered notify listener; it is dropped when none
     * is registered.
     */
    public static void dealInternalNotify(ECConferenceNotification notification) {
        if (YHCConferenceMgr.getManager().receiveConfNotifylistener != null) {
            YHCConferenceMgr.getManager().receiveConfNotifylistener.onInternalDealNotify(notification);
        }
    }

    /**
     * Sharing is done entirely by the registered share listener; without one the call does
     * nothing.
     */
    public static void confShareToOther(Activity activity, YHCShareInfo shareInfo, SHARE_CONF_TYPE type) {
        if (YHCConferenceMgr.getManager().confShareListener != null) {
            YHCConferenceMgr.getManager().confShareListener.onConfShare(activity, shareInfo, type);
        }
    }

    /**
     * Screen orientation policy comes from the registered listener; SENSOR is the default when no
     * listener is set.
     */
    public static ScreenTypeEnum getScreenOrientation() {
        if (YHCConferenceMgr.getManager().onLandscapeOrPortraitListener != null) {
            return YHCConferenceMgr.getManager().onLandscapeOrPortraitListener.getScreenType();
        }
        return ScreenTypeEnum.SENSOR;
    }

    /**
     * Delegates inviting members to the registered invite listener, which reports selections back
     * through callback.
     */
    public static void confInviteToOther(View view, final Activity activity, YHCShareInfo yhcShareInfo, final OnReturnMemberCallback callback) {
        if (YHCConferenceMgr.getManager().confInviteListener != null) {
            YHCConferenceMgr.getManager().confInviteListener.onConfInvite(view, activity, yhcShareInfo, callback);
        } else {
            // Without an invite listener, the user only sees a toast asking for the listener to be
            // configured in the Application.
            ConfToasty.success(activity.getResources().getString(R.string.yhc_please_configure_conf_invite_listener_in_Application));
        }
    }

    /**
     * Decides whether the WEIXIN_SHARE entry is offered. With no share listener it is hidden. A
     * null or empty list from the listener means show everything. Otherwise it is shown only when
     * the list contains WEIXIN_SHARE.
     */
    public static boolean isShowWeixinShare() {
        if (YHCConferenceMgr.getManager().confShareListener == null) {
            return false;
        }
        SHARE_SHOW_TYPE[] shareShowTypes = YHCConferenceMgr.getManager().confShareListener.onGetShareShows();
        boolean isShow = true;
        if (shareShowTypes != null) {
            isShow = true;
            for (SHARE_SHOW_TYPE type : shareShowTypes) {
                if (type == SHARE_SHOW_TYPE.WEIXIN_SHARE) {
                    isShow = true;
                    break;
                }
                // Reached only for entries that do not match, so a non-empty list that lacks
                // WEIXIN_SHARE ends with false, while a match anywhere breaks out with true.
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Same decision as isShowWeixinShare for QQ_SHARE: hidden without a listener, shown for a null
     * or empty list, otherwise shown only when QQ_SHARE is listed.
     */
    public static boolean isShowQQShare() {
        if (YHCConferenceMgr.getManager().confShareListener == null) {
            return false;
        }
        SHARE_SHOW_TYPE[] shareShowTypes = YHCConferenceMgr.getManager().confShareListener.onGetShareShows();
        boolean isShow = true;
        if (shareShowTypes != null) {
            isShow = true;
            for (SHARE_SHOW_TYPE type : shareShowTypes) {
                if (type == SHARE_SHOW_TYPE.QQ_SHARE) {
                    isShow = true;
                    break;
                }
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Same decision for SMS_SHARE; for example, a listener returning [QQ_SHARE] hides SMS sharing,
     * while one returning an empty array shows it.
     */
    public static boolean isShowSMSShare() {
        if (YHCConferenceMgr.getManager().confShareListener == null) {
            return false;
        }
        SHARE_SHOW_TYPE[] shareShowTypes = YHCConferenceMgr.getManager().confShareListener.onGetShareShows();
        boolean isShow = true;
        if (shareShowTypes != null) {
            isShow = true;
            for (SHARE_SHOW_TYPE type : shareShowTypes) {
                if (type == SHARE_SHOW_TYPE.SMS_SHARE) {
                    isShow = true;
                    break;
                }
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Joins the numbers with commas, e.g. ["1", "2", "3"] gives "1,2,3"; a null or empty list
     * gives "".
     */
    public static String getTelNumStringByList(List<String> telNums) {
        if (telNums == null || telNums.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < telNums.size(); i++) {
            if (i != telNums.size() - 1) {
                sb.append(telNums.get(i)).append(",");
            } else {
                sb.append(telNums.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Builds a text-based default avatar whose dimensions depend on where it is shown: the
     * now-list and unlisted types use 8dp with a 20dp square, control members use 16dp with a 40dp
     * square, and running members use 30dp with a square sized from the screen.
     */
    public static Drawable getDefaultHeadByType(AVATAR_TYPE avatarType, String userAccount, String displayName) {
        TextDrawable textDrawable = null;
        // The last argument to YHCGlideHelper is 0 for hardware members in the control list and -1
        // for every other type.
        int errorResId = avatarType == AVATAR_TYPE.CONF_CONTROL_HARDWARE_MEMBER ? 0 : -1;
        if (avatarType == AVATAR_TYPE.CONF_NOW_LIST) {
            textDrawable = YHCGlideHelper.getDefaultDrawable(userAccount, displayName, DensityUtil.dip2px(8f),
                    DensityUtil.dip2px(20f), DensityUtil.dip2px(20f), errorResId);
        } else if (avatarType == AVATAR_TYPE.CONF_RUNNING_MEMBER) {
            int size;
            try {
                // A running member's square side is a third of the smaller default screen
                // dimension; for example, a 1080 by 1920 screen gives 360. If the
                // ConferenceService lookup throws, 80dp is used instead.
                int min_height = ConferenceService.getInstance().defaultScreenHeight > ConferenceService.getInstance().defaultScreenWidth ? ConferenceService.getInstance().defaultScreenWidth : ConferenceService.getInstance().defaultScreenHeight;
                size = min_height / 3;
            } catch (Exception e) {
                size = DensityUtil.dip2px(80f);
            }
            textDrawable = YHCGlideHelper.getDefaultDrawable(userAccount, displayName, DensityUtil.dip2px(30f),
                    size, size, errorResId);
        } else if (avatarType == AVATAR_TYPE.CONF_CONTROL_MEMBER) {
            textDrawable = YHCGlideHelper.getDefaultDrawable(userAccount, displayName, DensityUtil.dip2px(16f),
                    DensityUtil.dip2px(40f), DensityUtil.dip2px(40f), errorResId);
        } else {
            textDrawable = YHCGlideHelper.getDefaultDrawable(userAccount, displayName, DensityUtil.dip2px(8f),
                    DensityUtil.dip2px(20f), DensityUtil.dip2px(20f), errorResId);
        }
        return textDrawable;
    }

    /**
     * Shows an information dialog with only a confirm button; confirming does nothing beyond
     * closing the dialog.
     */
    public static void createRemindBeforeNotify(Context context) {
        RXAlertDialog dialog = new RXAlertDialog.Builder(context)
                .setMessage(R.string.yhc_str_meeting_about_to_start)
                .setTitle(R.string.app_tip)
                .setPositiveText(R.string.app_ok)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    /**
     * Persists a setting through ECPreferences, with true passed as the third argument. An
     * InvalidClassException is printed and the value is not saved.
     */
    public static void updateSettingState(ECPreferenceSettings settings, Object object) {
        try {
            ECPreferences.savePreference(settings, object, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a stored integer code to an SDK audio mode. Type 1 reads "audio_agc" (default 3,
     * AGC_AdaptiveDigital). Type 2 reads "audio_ec" (default 4, which falls through to EC_Aecm).
     * Every other type reads "audio_ns" (default 6, NS_VeryHighSuppression).
     */
    public static ECVoIPSetupManager.AudioMode getAudioModeByType(int type) {
        SharedPreferences sharePreference = AppMgr.getSharePreference();
        int code = 0;
        if (type == 1) {
            code = sharePreference.getInt("audio_agc", 3);
            // Codes outside the listed ones, including negatives, select the final else of their
            // group; for example, an audio_agc of 9 gives AGC_FixedDigital.
            if (code == 0) {
                return ECVoIPSetupManager.AudioMode.AGC_Unchanged;
            } else if (code == 1) {
                return ECVoIPSetupManager.AudioMode.AGC_Default;
            } else if (code == 2) {
                return ECVoIPSetupManager.AudioMode.AGC_AdaptiveAnalog;
            } else if (code == 3) {
                return ECVoIPSetupManager.AudioMode.AGC_AdaptiveDigital;
            } else {
                return ECVoIPSetupManager.AudioMode.AGC_FixedDigital;
            }
        } else if (type == 2) {
            code = sharePreference.getInt("audio_ec", 4);
            if (code == 0) {
                return ECVoIPSetupManager.AudioMode.EC_Unchanged;
            } else if (code == 1) {
                return ECVoIPSetupManager.AudioMode.EC_Default;
            } else if (code == 2) {
                return ECVoIPSetupManager.AudioMode.EC_Conference;
            } else if (code == 3) {
                return ECVoIPSetupManager.AudioMode.EC_Aec;
            } else {
                return ECVoIPSetupManager.AudioMode.EC_Aecm;
            }
        } else {
            code = sharePreference.getInt("audio_ns", 6);
            if (code == 0) {
                return ECVoIPSetupManager.AudioMode.NS_Unchanged;
            } else if (code == 1) {
                return ECVoIPSetupManager.AudioMode.NS_Default;
            } else if (code == 2) {
                return ECVoIPSetupManager.AudioMode.NS_Conference;
            } else if (code == 3) {
                return ECVoIPSetupManager.AudioMode.NS_LowSuppression;
            } else if (code == 4) {
                return ECVoIPSetupManager.AudioMode.NS_ModerateSuppression;
            } else if (code == 5) {
                return ECVoIPSetupManager.AudioMode.NS_HighSuppression;
            } else {
                return ECVoIPSetupManager.AudioMode.NS_VeryHighSuppression;
            }
        }
    }

    /**
     * Type 1 returns the stored video resolution as a pixel count, defaulting to 640 * 480 =
     * 307200. Type 2 returns the stored frame rate, defaulting to 15. Any other type gives 0.
     */
    public static int getIntValueByType(int type) {
        SharedPreferences sharePreference = AppMgr.getSharePreference();
        if (type == 1) {
            return sharePreference.getInt("video_resolution", 640 * 480);
        } else if (type == 2) {
            return sharePreference.getInt("video_frame_rate", 15);
        } else {
            return 0;
        }
    }

    // 需要上层处理图片选择文件的结果
    public static String parseDataResult(Context context, YHCWbssSelectResult result, String dataKey, Intent data) {
        // Resolves a file path from a picker result Intent. A null context gives "", and data must
        // be non-null on every other path.
        if (context == null) {
            return "";
        }
        String path;
        // Without a select result, the string extra under dataKey is tried first, then the
        // Intent's data URI is resolved to a path through FileUtil.
        if (result == null) {
            // 开发者没有把result传递到Activity中，直接获取path
            path = data.getStringExtra(dataKey);
            if (TextUtil.isEmpty(path)) {
                // 开发者没有把String类型数据保存到Intent中，SDK帮他们取值
                path = FileUtil.getPath(context, data.getData());
            }
        } else {
            // 开发者有保存变量名称，直接获取自己图片选择的path值
            YHCWbssSelectResult.RESULT_TYPE type = result.getType();
            String dataName = result.getDataName();
            // A select result with a data name reads under that name; otherwise it reads under the
            // default dataKey. Either way the result type decides between a URI extra and a string
            // extra.
            if (TextUtil.isEmpty(dataName)) {
                // dataName 为空的情况，采用默认配置的dataKey
                path = getPathByType(context, data, type, dataKey);
            } else {
                // 以 dataName 作为dataKey的值
                path = getPathByType(context, data, type, dataName);
            }
        }
        return path;
    }

    /**
     * For URI results, the Parcelable extra under dataName is used, falling back to the Intent's
     * data URI when that extra is absent, and the URI is resolved through FileUtil. For any other
     * type the string extra is returned as is and may be null.
     */
    private static String getPathByType(Context context, Intent data, YHCWbssSelectResult.RESULT_TYPE type, String dataName) {
        String path;
        if (type == YHCWbssSelectResult.RESULT_TYPE.URI_RESULT) {
            // 回传参数是Uri类型
            Uri sdk = data.getParcelableExtra(dataName);
            if (sdk == null) {
                sdk = data.getData();
            }
            path = FileUtil.getPath(context, sdk);
        } else {
            // 回传参数是String类型
            path = data.getStringExtra(dataName);
        }
        return path;
    }

    /**
     * Checks whether a whiteboard entry type should be offered. With no listener registered every
     * type is hidden; when the listener returns null, only SELECT_PHOTO is offered.
     */
    public static boolean isWbssShowType(WBSS_SHOW_TYPE showType) {
        boolean isNeed = false;
        if (YHCConferenceMgr.getManager().confWbssShowListener == null) {
            return isNeed;
        }
        WBSS_SHOW_TYPE[] wbssShowTypes = YHCConferenceMgr.getManager().confWbssShowListener.onGetWbssShowTypes();
        if (wbssShowTypes == null) {
            wbssShowTypes = new WBSS_SHOW_TYPE[] {WBSS_SHOW_TYPE.SELECT_PHOTO};
        }
        for (WBSS_SHOW_TYPE type : wbssShowTypes) {
            if (type == showType) {
                isNeed = true;
                break;
            }
        }
        return isNeed;
    }

    /**
     * Example
     * {
     * "playerUrls":
     * {
     * "rtmp":
     * {
     * "source":"<source url>",
     * "native":"<native url>"
     * }
     * }
     * }
     */
    public static String parseConfLiveUrl(String livejson) {
        // Extracts playerUrls.rtmp.source from the live JSON shown above. Empty input, a missing
        // key at any level or malformed JSON all give "".
        if (TextUtil.isEmpty(livejson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(livejson);
            if (jsonObject.has("playerUrls")) {
                JSONObject playerUrls = jsonObject.getJSONObject("playerUrls");
                if (playerUrls.has("rtmp")) {
                    JSONObject rtmp = playerUrls.getJSONObject("rtmp");
                    if (rtmp.has("source")) {
                        return rtmp.getString("source");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the prompt for an invitation that arrives while the user is already in a conference
     * and stores it in the static dialog field for cancelDialog. With can true both buttons
     * cancel; with can false the positive button enters and the negative one hangs up.
     */
    public static void createReEnterConfDialog(final Activity context, final boolean can, String inviter, final ECConferenceInviteNotification info) {
        dialog = new RXAlertDialog.Builder(context)
                .setMessage(inviter)
                .setTitle(R.string.app_tip)
                .setPositiveButton(can ? R.string.now_cancel : R.string.now_enter_conf, (dialog, which) -> {
                    // The dialog is dismissed first. The creator with can set ends the current
                    // meeting, and everyone else leaves it. Either callback then passes its result
                    // code to reJoinConf, which joins the invited conference.
                    dialog.dismiss();
                    if (ConferenceService.isCreator() && can) {
                        ConferenceService.disMeeting(ConferenceService.getInstance().mMeetingNo, false, false, result -> reJoinConf(result, info));
                    } else {
                        ConferenceService.getInstance().quitConference(ConferenceService.getInstance().mMeetingNo, false, result -> reJoinConf(result, info));
                    }
                })
                .setNegativeButton(can ? R.string.app_cancel : R.string.app_handup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Hanging up (can false) also rejects the invitation on the server;
                        // cancelling with can true only closes the dialog.
                        if (!can) {
                            ConferenceService.rejectMeeting(info.conferenceId, null);
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Reacts to the invitation being cancelled or answered elsewhere. On success it acts only when
     * the inviter account is the current user: it toasts why and closes the stored dialog. On
     * failure it closes the stored dialog unconditionally. Exceptions are logged, not thrown.
     */
    public static void cancelDialog(ECAccountInfo inviter, boolean isSuccess, int reason) {
        if (isSuccess) {
            if (inviter != null) {
                if (AppMgr.getUserId().equals(inviter.getAccountId())) {
                    try {
                        // A rejection that came from a known device type different from this
                        // device shows the "rejected on another device" toast; a rejection from
                        // this device type shows the plain rejected toast. Other reasons show no
                        // toast.
                        if (inviter.getDeviceType() != null && inviter.getDeviceType() != ConferenceService.self().getDeviceType() && reason == ConferenceEvent.VAR_REJECT_INVITE && inviter.getDeviceType() != ECDeviceType.UN_KNOW) {
                            ConfToasty.info(R.string.yhc_str_rejected_other);
                        } else if (reason == ConferenceEvent.VAR_REJECT_INVITE) {
                            ConfToasty.info(R.string.yhc_str_rejected);
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "cancelDialog:" + e.getMessage());
                    }
                }
            }
        } else {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "cancelDialog:" + e.getMessage());
            }
        }
    }

    /**
     * Continues the re-entry flow after the current meeting has been left or ended. Only code 200
     * proceeds; any other code shows the ending-failure toast and stops.
     */
    private static void reJoinConf(int code, ECConferenceInviteNotification info) {
        if (code == 200) {
            // The conference query runs on the UI thread after a 1000 ms delay, once the previous
            // meeting has been torn down.
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ConferenceService.queryConference(info.conferenceId, (error, confInfo) -> {
                        if (error.errorCode == 200) {
                            for (ECConferenceMemberInfo mem : confInfo.getMemberInfos()) {
                                // Only the current user's member entry is used; null entries and
                                // other members are skipped, and nothing opens if the user is not
                                // listed.
                                if (mem == null || mem.getMember() == null || !AppMgr.getUserId().equals(mem.getMember().getAccountId())) {
                                    continue;
                                }
                                // State bit 4 (speaking) and bit 64 (in meeting) are re-packed by
                                // getJoinState into the join state passed to the meeting page; for
                                // example, both bits set gives 68.
                                boolean isSpeak = ConferenceService.checkState(mem.state, 4);
                                boolean isInmeeting = ConferenceService.checkState(mem.state, 64);
                                int state = getJoinState(isInmeeting, isSpeak);
                                LogUtil.e(TAG, "A AVDConfActivity selfJoinState:" + state);
                                ConferenceService.goToConfMeetingPage(info.conferenceId, false, state, "", false);
                                break;
                            }
                        } else {
                            // A failed query is turned into an error toast by showErroCodeMsg,
                            // which also broadcasts a refresh of the current conference list.
                            showErroCodeMsg(error);
                        }
                    });
                }
            }, 1000);
        } else {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_ending_failure));
        }
    }


    /**
     * Builds the live share link as LIVE_SHARE_URL + "live?" + the Base64 encoding of
     * "confId=<id>"; for example, confId "abc" encodes the bytes of "confId=abc".
     */
    public static String getConfLiveShareUrl(String confId) {
        String params = "confId=" + confId;
        return YHCConfig.LIVE_SHARE_URL + "live?" + Base64.encode(params.getBytes());
    }

    /**
     * Builds the server-address XML for the connector, LVS and file servers and passes it to
     * ECDevice.initServer. All three arguments must be non-empty, otherwise the method returns
     * silently without configuring anything.
     */
    public static void initURLConfig(String connectorAddr, String lvsAddr, String fileAddr) {
        if (TextUtil.isEmpty(connectorAddr)) {
            return;
        }
        if (TextUtil.isEmpty(lvsAddr)) {
            return;
        }
        if (TextUtil.isEmpty(fileAddr)) {
            return;
        }
        try {
            // Each address must have the form host:port; the host is the text before the first
            // colon and the port the text after it. An address without a colon throws inside the
            // try, so the error is only logged and initServer is never called.
            String connectorAdrr = connectorAddr.split(":")[0];
            String connectorPort = connectorAddr.split(":")[1];

            String lvsAdrr = lvsAddr.split(":")[0];
            String lvsPort = lvsAddr.split(":")[1];

            String fileAdrr = fileAddr.split(":")[0];
            String filePort = fileAddr.split(":")[1];
            //初始化URL配置,包括连接器，LVS，文件组件服务器
            String urlNodeStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<ServerAddr version=\"1\">"
                    + "<Connector>"
                    + "<server>"
                    + "<host>" + connectorAdrr + "</host>"
                    + "<port>" + connectorPort + "</port>"
                    + "</server>"
                    + "</Connector>"
                    + "<LVS>"
                    + "<server>"
                    + "<host>" + lvsAdrr + "</host>"
                    + "<port>" + lvsPort + "</port>"
                    + "</server>"
                    + "</LVS>"
                    + "<FileServer>"
                    + "<server>"
                    + "<host>" + fileAdrr + "</host>"
                    + "<port>" + filePort + "</port>"
                    + "</server>"
                    + "</FileServer>"
                    + "</ServerAddr>";

            ECDevice.initServer(RongXinApplicationContext.getContext(), urlNodeStr);

        } catch (Exception e) {
            LogUtil.e("Exception " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Java的可变参数是用Object[]实现的
     *
     * @param t
     * @return
     */
    public static boolean arraysIsValid(Object[]... t) {
        // Returns false when the varargs array itself is null, or when any array passed is null or
        // empty. Calling it with no arguments at all returns true because the loop never runs.
        boolean result = true;
        if (t == null) {
            return false;
        }
        for (Object[] args : t) {
            if (args == null || args.length == 0) {
                return false;
            }
        }
        return result;
    }

    /**
     * 构造命令数据
     *
     * 格式
     * {"action":6,"members":[{"memberId":"13800000000@0","idType":1}],"confId":"YPQNfA"}
     *
     * @param action
     * @param confId
     * @param ms
     * @return
     */
    public static String getCmdData(int action, String confId, NetMeetingMember... ms) {
        // Builds command JSON as in the example above, with one entry per member. Members whose
        // device code is positive get "@code" appended to their account, so UN_KNOW (0) and
        // unmapped types (-1) use the bare account.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            JSONArray member = new JSONArray();
            for (NetMeetingMember netMeetingMember : ms) {
                JSONObject mem = new JSONObject();
                boolean isAppNum = isAppNum(netMeetingMember);
                int deviceTypeNum = getDeviceTypeNum(netMeetingMember.getDeviceType());
                String memberId = netMeetingMember.getAccount();
                if (deviceTypeNum > 0) {
                    memberId = memberId + "@" + deviceTypeNum;
                }
                mem.put("memberId", memberId);
                // idType is 2 for members with a non-empty account (see isAppNum) and 1 otherwise;
                // parseCmdData reads 1 back as a phone-number account.
                mem.put("idType", isAppNum ? 2 : 1);
                member.put(mem);
            }
            jsonObject.put("members", member);
            jsonObject.put("confId", confId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 解析命令数据
     *
     *
     * [{"action":6,"members":[{"memberId":"13800000000@0","idType":1}],"confId":"YPQNfA"}]
     * @param sCmdData
     * @return
     */
    public static ConfCmdData parseCmdData(String sCmdData) {
        // Parses command data in one of two encodings. Text containing braces is read as a JSON
        // object; anything else is Base64-decoded and mapped to ConfCmdData by Gson. Empty input,
        // and any exception, give the empty or partly filled object built so far.
        ConfCmdData cmdData = new ConfCmdData();
        if (TextUtil.isEmpty(sCmdData)) {
            return cmdData;
        }

        try {
            // In the JSON branch, each member entry needs a "memberId", split into account and
            // device type by parseMemberIdByString; idType 1 marks a phone-number account and
            // every other value an app-number account.
            if (sCmdData.contains("{") && sCmdData.contains("}")) {
                JSONObject jsonObject = new JSONObject(sCmdData);
                if (jsonObject.has("action")) {
                    cmdData.setAction(jsonObject.getInt("action"));
                }
                if (jsonObject.has("members")) {
                    List<ECAccountInfo> memberList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("members");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); ++index) {
                            JSONObject arrayNode = jsonArray.getJSONObject(index);
                            ECAccountInfo accountInfo = new ECAccountInfo();
                            parseMemberIdByString(arrayNode.getString("memberId"), accountInfo);
                            if (arrayNode.has("idType")) {
                                accountInfo.setEcAccountType(arrayNode.getInt("idType") == 1 ?
                                        ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber :
                                        ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
                            }
                            memberList.add(accountInfo);
                        }
                    }
                    cmdData.setAccountInfoList(memberList);
                }
            } else {
                // Only in this branch is the result replaced by Gson's object; a decode or parse
                // failure leaves the initial empty ConfCmdData.
                String base64Topic = Base64.decodeToString(sCmdData);
                cmdData = new Gson().fromJson(base64Topic, ConfCmdData.class);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseCmdData is " + e.getMessage());
        }
        return cmdData;
    }

    /**
     * Splits "account@code" into the account id and device type of info. For example, "user01@20"
     * sets "user01" and PC, and an id without "@" sets only the account. A null or empty id leaves
     * info untouched.
     */
    public static void parseMemberIdByString(String sMeberId, ECAccountInfo info) {
        try {
            if (TextUtils.isEmpty(sMeberId)) {
                return;
            }
            if (sMeberId.contains("@")) {
                String[] memberIds = sMeberId.split("@");
                if (memberIds != null && memberIds.length > 1) {
                    info.setAccountId(memberIds[0]);
                    // The account is set before the code is parsed, so "user01@x" keeps "user01"
                    // while the NumberFormatException is logged. A code of 0 or an unknown code
                    // sets the device type to null through getDeviceType.
                    info.setDeviceType(getDeviceType(Integer.parseInt(memberIds[1])));
                }
            } else {
                info.setAccountId(sMeberId);
            }
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e, "parseMemberIdByString error ");
        }
    }

    /**
     * True only when the content type is the entity type and the room info's room type equals 3; a
     * null conference or null room info gives false.
     */
    public static boolean isEntityConf(final NetConference conference) {
        boolean isEntity = false;
        if (conference == null) {
            return isEntity;
        }
        if (conference.getRoomInfo() == null) {
            return isEntity;
        }
        if (conference.getContentType() == ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEntity && conference.getRoomInfo().getConfRoomType() == 3) {
            isEntity = true;
        }
        return isEntity;
    }

    /**
     * Copies an SDK conference into the plugin's NetConference, normalizing times with dealTime
     * and deciding which detail page type applies. A null source returns an empty NetConference,
     * not null.
     */
    public static NetConference copyECConferenceInfo(ECConferenceInfo source, boolean shareDetail) {
        NetConference conference = new NetConference();
        if (source == null)
            return conference;
        conference.setConferenceId(source.getConferenceId());
        conference.setConfName(source.getConfName());
        conference.setReserveEnable(source.getReserveEnable());
        conference.setCreator(source.getCreator());
        // creatorId is the creator account with any "pre$" prefix removed by parser$Account; it
        // stays unset when there is no creator.
        if (conference.getCreator() != null) {
            conference.setCreatorId(YHCConferenceHelper.parser$Account(conference.getCreator().getAccountId()));
        }
        conference.setMemberCount(source.getMemberCount());
        conference.setJoinState(source.getJoinState());
        conference.setTelNums(source.getTelNums());
        conference.setConfTopic(source.getConfTopic());
        conference.setAppData(source.getAppData());
        conference.setConfRoomId(source.getConfRoomId());
        conference.setRoomInfo(source.getRoomInfo());
        conference.setEndTime(YHCConferenceHelper.dealTime(source.getEndTime()));
        conference.setContentType(source.getContentType());

        conference.setConfFileCount(source.getConfFileCount());
        conference.setConfAbstractCount(source.getConfAbstractCount());

        if (!TextUtil.isEmpty(source.getStartTime())) {
            conference.setStartTime(YHCConferenceHelper.dealTime(source.getStartTime()));
        }
        if (!TextUtil.isEmpty(source.getEndTime())) {
            conference.setEndTime(YHCConferenceHelper.dealTime(source.getEndTime()));
        }
        if (source.reserveEnable == 1) {
            conference.setReserveStartTime(YHCConferenceHelper.dealTime(source.getReserveStartTime()));
        }

        // Outside the share view, a reserved conference whose state lacks bit 1 (checked with
        // ConferenceService.checkState) gets detail type 2, an end date and the source duration.
        // All other conferences get type 1 and a creation time that is the create time when not
        // reserved and the reserved start otherwise.
        if (!shareDetail) {
            if (source.reserveEnable == 1 && !ConferenceService.checkState(source.getState(), 1)) {
                Date date = TimePickerUtil.parse(source.getReserveStartTime(), "yyyy-MM-dd HH:mm:ss");
                if(date!=null){
                    // The end date is one minute after the reserved start; for example, a start
                    // parsed to t milliseconds gives t + 60000. An unparsable start leaves the end
                    // date unset.
                    conference.setEndDate(date.getTime() + 60000L);
                }
                conference.setDuration(source.getDuration());
                conference.setDetailType(2);
            } else {
                conference.setCreateTime(source.getReserveEnable() == 0 ? YHCConferenceHelper.dealTime(source.getCreateTime()) : YHCConferenceHelper.dealTime(source.getReserveStartTime()));
                conference.setDetailType(1);
            }
        } else {
            // In the share view the update time is also copied, and the detail type is 4 for a
            // reserved conference whose state lacks bit 1 and 3 otherwise.
            conference.setUpdateTime(YHCConferenceHelper.dealTime(source.getUpdateTime()));
            conference.setCreateTime(source.getReserveEnable() == 0 ? YHCConferenceHelper.dealTime(source.getCreateTime()) : YHCConferenceHelper.dealTime(source.getReserveStartTime()));
            conference.setDetailType(conference.getReserveEnable() == 1 && !ConferenceService.checkState(source.getState(), 1) ?
                    4 : 3);
        }

        // The creator's display name is looked up with objectId "CONFLIST" plus the creator id and
        // treated as an app-number member, so the listener decides the name whenever one is
        // registered.
        String nickName = getNickName(RongXinApplicationContext.getContext(), "CONFLIST" + conference.getCreatorId(), conference.getCreatorId(), MEMBER_TYPE.MEMBER_APP_NUM);
        conference.setCreatorName(nickName);
        return conference;
    }


    /**
     * Subtitle under a member tile. A member with no or unknown device type gets "". Roles 4, 5
     * and 6 show who controls the hardware; all other roles show the platform name from
     * getDeviceTypeName.
     */
    public static String getSubTitle(NetMeetingMember meetingMember) {
        if (meetingMember == null || meetingMember.getDeviceType() == null || meetingMember.getDeviceType() == ECDeviceType.UN_KNOW) {
            return "";
        }
        if (meetingMember.getRoleId() == 4 || meetingMember.getRoleId() == 5 || meetingMember.getRoleId() == 6) {
            // With no master info the "no controller" text is shown. Otherwise the controller's
            // nickname is used when ConferenceService knows the member, falling back to its raw
            // account id.
            if (meetingMember.getMasterInfo() == null) {
                return RongXinApplicationContext.getContext().getString(R.string.yhc_device_no_controler_tips);
            }
            NetMeetingMember memberByAccount = ConferenceService.getMemberUser(meetingMember.getMasterInfo());
            if (memberByAccount != null) {
                return RongXinApplicationContext.getContext().getString(R.string.yhc_str_controlling_hardware, memberByAccount.getNickName());
            }
            String name = meetingMember.getMasterInfo().getAccountId();
            if (TextUtil.isEmpty(name)) {
                return RongXinApplicationContext.getContext().getString(R.string.yhc_device_no_controler_tips);
            }
            // Only the first two characters of the controller's account id are shown, e.g.
            // "ab1234" becomes "ab"; an empty account id shows the "no controller" text instead.
            name = name.length() > 2 ? name.substring(0, 2) : name;
            return RongXinApplicationContext.getContext().getString(R.string.yhc_str_controlling_hardware, name);
        } else {
            return getDeviceTypeName(meetingMember.getDeviceType());
        }
    }

    /**
     * Routes audio away from the loudspeaker when a wired headset or connected Bluetooth device is
     * present and back to it otherwise. For Bluetooth the switch is applied now and again 3000 ms
     * later on the UI thread.
     */
    public static void isHaveHeadSet() {
        if (((AudioManager) RongXinApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
            setConfSpeak(true);
        } else if (getBlueDevice()) {
            setConfSpeak(true);
            ECHandlerHelper.postDelayedRunnOnUI(() -> {
                setConfSpeak(true);
            }, 3000);
        } else {
            setConfSpeak(false);
        }


    }

    /**
     * Switches the speaker off when hasHeadset is true and on when it is false, but only while a
     * meeting number is set, so the call is ignored outside a conference.
     */
    public static void setConfSpeak(boolean hasHeadset) {
        if (!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConferenceService.trySwitchSpeaker(!hasHeadset);
        }
    }

    /**
     * Reports whether a bonded Bluetooth device is currently connected, using reflection on
     * BluetoothAdapter.getConnectionState and BluetoothDevice.isConnected. Any exception,
     * including a missing adapter or missing methods, is logged and gives false.
     */
    public static boolean getBlueDevice() {
        boolean result = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            //蓝牙连接状态的判断
            Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            getConnectionState.setAccessible(true);//禁止权限检查
            // Both STATE_CONNECTING and STATE_CONNECTED count here; any other adapter state
            // returns false without checking individual devices.
            int state = (int) getConnectionState.invoke(mBluetoothAdapter, (Object[]) null);

            //STATE_CONNECTING, STATE_CONNECTED 两种状态视为已连接成功以便尝试连接所有与主机连接的蓝牙设备
            if (state == BluetoothAdapter.STATE_CONNECTING || state == BluetoothAdapter.STATE_CONNECTED) {

                //获取已经绑定的蓝牙设备
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    //利用反射调用BluetoothDevice.isConnected()方法
                    Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    getConnectionState.setAccessible(true);//禁止权限检查
                    // The first bonded device that reports itself connected ends the scan with
                    // true.
                    boolean connected = (boolean) isConnected.invoke(device, (Object[]) null);
                    if (connected) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a horizontally mirrored copy of a frame laid out as a width*height plane of single
     * bytes followed by height/2 rows of width bytes holding two-byte pairs (the semi-planar YUV
     * 4:2:0 layout). The input array is never modified. A null frame gives null; after an
     * exception the partly mirrored copy is returned.
     */
    public static byte[] captureMirror(byte[] data, int lenghtWidth, int lenghtHeight) {
        if (data == null)
            return null;
        byte[] rawByte = new byte[data.length];
        System.arraycopy(data, 0, rawByte, 0, data.length);
        try {
            byte temp;
            // Reverses each row of the first plane by swapping bytes from both ends inward; with
            // width 4, row 0 swaps indices 0 and 3, then 1 and 2.
            for (int i = 0; i < lenghtHeight; i++) {
                for (int j = lenghtWidth * i,
                     k = lenghtWidth * (i + 1) - 1; j < k; j++, k--) {
                    temp = rawByte[j];
                    rawByte[j] = rawByte[k];
                    rawByte[k] = temp;
                }
            }
            // offset is where the second plane starts, right after width * height bytes of the
            // first.
            int offset = lenghtWidth * lenghtHeight;
            // Reverses the order of the two-byte pairs in each row of the second plane while
            // keeping the byte order inside each pair; with width 4, row 0 swaps the pair at 0 and
            // 1 with the pair at 2 and 3.
            for (int i = 0; i < lenghtHeight / 2; i++) {
                for (int j = lenghtWidth * i,
                     k = lenghtWidth * (i + 1) - 2; j < k; j += 2, k -= 2) {
                    temp = rawByte[j + offset];
                    rawByte[j + offset] = rawByte[k + offset];
                    rawByte[k + offset] = temp;
                    temp = rawByte[j + offset + 1];
                    rawByte[j + offset + 1] = rawByte[k + offset + 1];
                    rawByte[k + offset + 1] = temp;
                }
            }
            return rawByte;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return rawByte;
    }

    /**
     * Appends one ConfReport for each element of the JSON array stored under the key confReport,
     * copying only the fields that are present. A missing key adds nothing, and JSON type errors
     * propagate through the throws clause.
     */
    public static void parseReports(List<ConfReport> reports, JSONObject jsonObject, String confReport) throws JSONException {
        ConfReport report = null;
        if (jsonObject.has(confReport)) {
            JSONArray jsonArray = jsonObject.getJSONArray(confReport);
            for (int i = 0; i < jsonArray.length(); ++i) {
                report = new ConfReport();
                JSONObject arrayNode = jsonArray.getJSONObject(i);
                // Empty objects are skipped before any field is read.
                if (TextUtil.isEmpty(arrayNode.toString()) || "{}".equals(arrayNode.toString())) {
                    continue;
                }
                if (arrayNode.has("channelId")) {
                    report.setChanneId(arrayNode.getInt("channelId"));
                }
                if (arrayNode.has("codecName")) {
                    report.setCodecName(arrayNode.getString("codecName"));
                }
                if (arrayNode.has("transmitBitrate")) {
                    report.setTransmitBitraate(arrayNode.getInt("transmitBitrate"));
                }

                if (arrayNode.has("width")) {
                    report.setWidth(arrayNode.getInt("width"));
                }
                if (arrayNode.has("height")) {
                    report.setHeight(arrayNode.getInt("height"));
                }
                if (arrayNode.has("frameRate")) {
                    report.setFrameRate(arrayNode.getInt("frameRate"));
                }
                if (arrayNode.has("lossPercent")) {
                    report.setLossPercent(arrayNode.getInt("lossPercent"));
                }
                if (arrayNode.has("rttMs")) {
                    report.setRttMs(arrayNode.getInt("rttMs"));
                }
                if (arrayNode.has("ssrc")) {
                    int ssrc = arrayNode.getInt("ssrc");
                    // Positive ssrc values have their low six bits cleared by six getBit calls;
                    // for example, 100 (64 + 32 + 4) becomes 64. Values from 1 to 63 become 0 and
                    // are still stored as the string "0".
                    if (ssrc > 0) {
                        for (int j = 0; j < 6; j++) {
                            ssrc = getBit(ssrc, j);
                        }
                        report.setSsrc(ssrc + "");
                        LogUtil.d(TAG, "ssrc is " + ssrc);
                    }
                }
                // A report is kept only when its ssrc string is non-empty and its width and frame
                // rate are both non-zero.
                if (!TextUtil.isEmpty(report.getSsrc()) && report.getWidth() != 0 && report.getFrameRate() != 0) {
                    reports.add(report);
                }
            }
        }

    }

    /**
     * 获取会议通知语
     *
     * @param context
     * @param action
     * @param nickName
     * @return
     */
    public static String getAlerDialogMsg(Context context, int action, String nickName) {
        // Maps a command action code to its localized prompt text. Codes 4 and 18636 insert
        // nickName into the message. Any unlisted code, or a null context, gives "".
        String msg = "";
        if (context == null) {
            return msg;
        }
        if (action == 77) {
            //action 77
            msg = context.getString(R.string.yhc_moderator_command_you_to_spokes);
        } else if (action == 6) {
            //action 6
            msg = context.getString(R.string.yhc_moderator_raise_hands);
        } else if (action == 7) {
            //action 7
            msg = context.getString(R.string.yhc_moderator_unraise_hands);
        } else if (action == 80) {
            //action 80
            msg = context.getString(R.string.yhc_moderator_cancel_raise_hands);
        } else if (action == 3) {
            //action 3
            msg = context.getString(R.string.yhc_moderator_reject_raise_hands);
        } else if (action == 4) {
            msg = context.getString(R.string.yhc_someone_reject_raise_hands, nickName);
        } else if (action == 30) {
            msg = context.getString(R.string.yhc_raise_hands_tip);
        } else if (action == 31) {
            msg = context.getString(R.string.yhc_close_raise_hands);
        } else if (action == 32) {
            msg = context.getString(R.string.yhc_the_host_opens_and_speaks);
        } else if (action == 33) {
            msg = context.getString(R.string.yhc_determine_your_hand_to_speak);
        } else if (action == 34) {
            msg = context.getString(R.string.yhc_cancle_raise_hands_tips);
        } else if (action == 35) {
            msg = context.getString(R.string.yhc_raise_hands_again);
        } else if (action == 18636) {
            msg = context.getString(R.string.yhc_member_reject_open_video, nickName);
        }
        return msg;
    }

    /**
     * Builds share data for a conference. The member number falls back to the current user when
     * the conference has no creator id, and the time is the reserved start for reserved
     * conferences and the creation time otherwise.
     */
    public static YHCShareInfo buildShareInfo(NetConference item) {
        String memberNum = item.getCreatorId();
        if (TextUtil.isEmpty(memberNum)) {
            memberNum = AppMgr.getUserId();
        }
        String createTime = item.getReserveEnable() == 1 ? item.getReserveStartTime() : item.getCreateTime();
        YHCShareInfo shareInfo = new YHCShareInfo(AppMgr.getUserId(), memberNum, item.getConfName(), item.getConferenceId(), createTime);
        shareInfo.setTelNums(item.getTelNums());
        shareInfo.setInviterName(AppMgr.getUserName());
        shareInfo.setCreaterName(item.getCreatorName());
        if (item.getRoomInfo() != null) {
            shareInfo.setEntity(YHCConferenceHelper.isEntityConf(item));
            // The location text joins city, position and room name with "-" when the neighbouring
            // part is present; for example, city "C", position "P" and room "R" give "C-P-R". The
            // location is left unset when the result is empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getRoomInfo().getCity()) && !TextUtils.isEmpty(item.getRoomInfo().getPosition())) {
                sb.append(item.getRoomInfo().getCity()).append("-");
            } else if (!TextUtils.isEmpty(item.getRoomInfo().getCity())) {
                sb.append(item.getRoomInfo().getCity());
            }
            if (!TextUtils.isEmpty(item.getRoomInfo().getPosition()) && !TextUtils.isEmpty(item.getRoomInfo().getConfRoomName())) {
                sb.append(item.getRoomInfo().getPosition()).append("-");
            }
            if (!TextUtils.isEmpty(item.getRoomInfo().getConfRoomName())) {
                sb.append(item.getRoomInfo().getConfRoomName());
            }
            if (!TextUtils.isEmpty(sb)) {
                shareInfo.setPosotion(sb.toString());
            }
        }
        if (item.getRoomInfo() != null) {
            shareInfo.setEntity(YHCConferenceHelper.isEntityConf(item));
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getRoomInfo().getCity()) && !TextUtils.isEmpty(item.getRoomInfo().getPosition())) {
                sb.append(item.getRoomInfo().getCity()).append("-");
            } else if (!TextUtils.isEmpty(item.getRoomInfo().getCity())) {
                sb.append(item.getRoomInfo().getCity());
            }
            if (!TextUtils.isEmpty(item.getRoomInfo().getPosition()) && !TextUtils.isEmpty(item.getRoomInfo().getConfRoomName())) {
                sb.append(item.getRoomInfo().getPosition()).append("-");
            }
            if (!TextUtils.isEmpty(item.getRoomInfo().getConfRoomName())) {
                sb.append(item.getRoomInfo().getConfRoomName());
            }
            if (!TextUtils.isEmpty(sb)) {
                shareInfo.setPosotion(sb.toString());
            }
        }
        return shareInfo;
    }


    /**
     * 处理会议视频布局
     *
     * @param confId
     * @param sLayoutPos
     * @param sLayoutType
     * @param imRtpId
     * @return
     */
    public static ConfLayout getConfLayout(String confId, String sLayoutPos, String sLayoutType, String imRtpId) {
        // Builds a ConfLayout from layout notification fields. Errors are logged and the partly
        // built layout is returned, so callers always receive a non-null object.
        LogUtil.d(TAG, "[getConfLayout] confId is " + confId + " layoutPos is " + sLayoutPos + " layoutType is " + sLayoutType + " mainVenue is " + imRtpId);
        ConfLayout confLayout = new ConfLayout();
        try {
            if (!TextUtils.isEmpty(confId)) {
                confLayout.setConfId(confId);
            }
            if (!TextUtils.isEmpty(sLayoutType)) {
                int type;
                // The layout type is 1 only when sLayoutType equals ConfLayoutEnum.Layout_1_1 and
                // 0 for any other non-empty value; an empty value leaves it unset.
                if (sLayoutType.equals(ConfLayoutEnum.Layout_1_1)) {
                    type = 1;
                } else {
                    type = 0;
                }
                confLayout.setConfLayoutType(type);
            }
            // The main venue is resolved from an id of the form "account@code" into a current
            // member; getMainVenueById returns null for an empty id.
            confLayout.setMainVenue(YHCConferenceHelper.getMainVenueById(imRtpId));


            if (!TextUtils.isEmpty(sLayoutPos)) {
                // sLayoutPos is Base64 text whose decoded form is a JSON array with one item per
                // layout entry.
                String layout = Base64.decodeToString(sLayoutPos);
                List<ItemLayout> list = new ArrayList<>();
                JSONArray jsonPosArray = new JSONArray(layout);
                for (int index = 0; index < jsonPosArray.length(); ++index) {
                    ItemLayout itemLayout = new ItemLayout();

                    JSONObject itemObject = jsonPosArray.getJSONObject(index);
                    if (itemObject.has("interval")) {
                        int interval = itemObject.getInt("interval");
                        // The interval is stored in milliseconds: 0 or less becomes 5000, values
                        // from 1 to 100 are read as seconds (10 becomes 10000), and larger values
                        // are kept as they are.
                        if (interval <= 0) {
                            interval = 5000;
                        } else if (interval <= 100) {
                            //不大于100时按秒处理，需要转成毫秒
                            interval = interval * 1000;
                        }
                        itemLayout.setInterval(interval);
                    }
                    if (itemObject.has("Pos")) {
                        List<Integer> positions = new ArrayList<>();
                        JSONArray ja = itemObject.getJSONArray("Pos");
                        for (int jdx = 0; jdx < ja.length(); ++jdx) {
                            positions.add(ja.getInt(jdx));
                        }
                        itemLayout.setPositions(positions);
                    }
                    // Positions are accepted under both "Pos" and "pos"; when both are present the
                    // lowercase list, read second, is the one kept.
                    if (itemObject.has("pos")) {
                        List<Integer> positions = new ArrayList<>();
                        JSONArray ja = itemObject.getJSONArray("pos");
                        for (int jdx = 0; jdx < ja.length(); ++jdx) {
                            positions.add(ja.getInt(jdx));
                        }
                        itemLayout.setPositions(positions);
                    }
                    // Each "screen" element becomes a bare NetMeetingMember holding only the
                    // account and nickname found in it.
                    if (itemObject.has("screen")) {
                        JSONArray ja = itemObject.getJSONArray("screen");
                        List<NetMeetingMember> userList = new ArrayList<>();
                        for (int kdx = 0; kdx < ja.length(); ++kdx) {
                            JSONObject jsonObject = ja.getJSONObject(kdx);
                            NetMeetingMember member = new NetMeetingMember();
                            if (jsonObject.has("memberID")) {
                                member.setAccount(jsonObject.getString("memberID"));
                            }
                            if (jsonObject.has("userName")) {
                                member.setNickName(jsonObject.getString("userName"));
                            }
                            userList.add(member);
                        }
                        itemLayout.setUserList(userList);
                    }
                    list.add(itemLayout);
                    confLayout.setLayoutList(list);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG,"[getConfLayout] error is "+e.getMessage());
        }
        LogUtil.d(TAG, "[getConfLayout] confLayout1 is " + confLayout);
        return confLayout;

    }

    /**
     * Builds "account@code" from an account and device type, e.g. "user01" with ANDROID_PHONE
     * gives "user01@1". A null or UN_KNOW type gives the bare account, and an empty account gives
     * "".
     */
    public static String buildMemberId(String account, ECDeviceType deviceType) {
        if (TextUtil.isEmpty(account)) {
            return "";
        }
        return deviceType != null && deviceType != ECDeviceType.UN_KNOW ? account + "@" + getDeviceTypeNum(deviceType) : account;
    }

    // 通过授时网站响应头中的时间获取网络时间，失败时返回本地时间
    public static Long getNetTime() {
        // Fetches the server time from the Date header of an HTTP response from a fixed
        // time-service site. The connection blocks for up to 5000 ms to connect and 5000 ms to
        // read, so it belongs off the UI thread. Any failure returns the local clock instead.
        String webUrl = "http://www.ntsc.ac.cn";
        if (TextUtils.isEmpty(webUrl)) {
            LogUtil.e("DateUtil", "getNetTime error, webUrl is empty");
            return System.currentTimeMillis();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(webUrl).openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.connect();
            // HttpURLConnection.getDate returns 0 when the response has no Date header; that 0 is
            // returned as is, not replaced by local time.
            return connection.getDate();
        } catch (Exception e) {
            LogUtil.printErrStackTrace("DateUtil", e, "getNetTime catch exception");
            return System.currentTimeMillis();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Stores the all-muted flag for one conference under the key "all_mute_" plus the confId,
     * committed synchronously.
     */
    public static void setAllVoiceMute(String confId, boolean isMute) {
        AppMgr.getSharePreferenceEditor().putBoolean("all_mute_" + confId, isMute).commit();
    }

    /**
     * Stores the all-video-closed flag for one conference under "all_video_close_" plus the
     * confId.
     */
    public static void setAllVideoClosed(String confId, boolean isClosed) {
        AppMgr.getSharePreferenceEditor().putBoolean("all_video_close_" + confId, isClosed).commit();
    }

    /**
     * Reads the per-conference all-muted flag; a missing preferences object or key counts as not
     * muted.
     */
    public static boolean isVoiceAllMute(String confId) {
        SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
        return sharedPreferences != null && sharedPreferences.getBoolean("all_mute_" + confId, false);
    }

    /**
     * Reads the per-conference all-video-closed flag, defaulting to false.
     */
    public static boolean isVideoAllClosed(String confId) {
        SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
        return sharedPreferences != null && sharedPreferences.getBoolean("all_video_close_" + confId, false);
    }

    public static String getAccountDeviceChar(ECDeviceType deviceType) {
        if (deviceType == null) {
            LogUtil.e(TAG, " deviceType is null.");
            return "";
        }
        String deviceChar = "@";
        switch (deviceType) {
            case UN_KNOW:
                deviceChar = "@";
                break;
            case ANDROID_PHONE:
                deviceChar = "@1";
                break;
            case IPHONE:
                deviceChar = "@2";
                break;
            case IPAD:
                deviceChar = "@10";
                break;
            case ANDROID_PAD:
                deviceChar = "@11";
                break;
            case PC:
                deviceChar = "@20";
                break;
            case WEB:
                deviceChar = "@21";
                break;
            case MAC:
                deviceChar = "@22";
                break;
            case ANDROID_LANDLINE:
                deviceChar = "@30";
                break;
            case ANDROID_BOX:
                deviceChar = deviceChar + "32";
                break;
            case ANDROID_TV:
                deviceChar = "@31";
                break;
            case WE_CHAT:
                deviceChar = "@51";
                break;
            default:
                break;
        }
        return deviceChar;
    }

    /**
     * 主场景
     *
     * @param memberId
     * @return
     */
    public static NetMeetingMember getMainVenueById(String memberId) {
        // Splits "account@code" and looks the member up through ConferenceService. An id without a
        // usable suffix is looked up with UN_KNOW, and a non-numeric suffix throws
        // NumberFormatException to the caller.
        if (!TextUtils.isEmpty(memberId)) {
            ECDeviceType devcieType = ECDeviceType.UN_KNOW;
            if (memberId.contains("@")) {
                String[] memberIds = memberId.split("@");
                if (memberIds != null && memberIds.length > 1) {
                    devcieType = getDeviceType(Integer.parseInt(memberIds[1]));
                    memberId = memberIds[0];
                }
            }
            return ConferenceService.getMemberUser(memberId, devcieType);
        }
        return null;
    }

    /**
     * Turns a conference query error code into a localized error toast. Code 814007 is silent, and
     * unlisted codes show the generic join failure with the code appended.
     */
    private static void showErroCodeMsg(ECError error) {
        if (error.errorCode == 814006) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended));
        } else if (error.errorCode == 814011) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_overpopulation));
        } else if (error.errorCode == 814012) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_locking));
        } else if (error.errorCode == 814052) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_maximum_concurrency_exceeded));
        } else if (error.errorCode == 814007) {
            // 此错误码不弹提示
        } else if (error.errorCode == 814054) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended));
        } else if (error.errorCode == 814053) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_deactivate));
        } else if (error.errorCode == 814055) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_window));
        } else if (error.errorCode == 814056) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise));
        } else {
            LogUtil.e(TAG, "join failed " + error.errorCode);
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_join_conf_error_finish) + ": " + error.errorCode);
        }
        // Every path, including the silent one, ends by broadcasting the action that refreshes the
        // current conference list.
        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
    }

    /**
     * Returns value with the bit at index cleared, e.g. getBit(7, 1) gives 5.
     */
    private static int getBit(int value, int index) {
        return (value & (~(1 << index)));
    }

    /**
     * Packs the two flags into the member-state bits that reJoinConf tested: 64 for in meeting, 4
     * for speaking, 68 for both and 0 for neither.
     */
    public static int getJoinState(boolean isInmeeting, boolean isSpeak) {
        int state = 0;
        if (isInmeeting && isSpeak) {
            state = 68;
        } else {
            if (isInmeeting) {
                state = 64;
            } else {
                if (isSpeak) {
                    state = 4;
                }
            }
        }
        return state;
    }

    /**
     * Builds the same bits with bitwise OR and always adds 0x80 (128), so both flags give 196, in
     * meeting alone gives 192, and neither gives 128.
     */
    public static int getJoinStateV2(boolean isInmeeting, boolean isSpeak) {
        int state = 0;
        if (isInmeeting) {
            state |= 64;
        }
        if (isSpeak) {
            state |= 4;
        }

        state |= 0x00000080;

        return state;
    }

}
