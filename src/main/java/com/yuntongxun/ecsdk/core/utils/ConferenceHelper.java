/*
 * Translates integer codes from conference signalling into ECConferenceEnums values, and turns
 * lists of conference members into JSON strings. Each int-to-enum method is a standalone switch
 * that starts from a preset enum value, and that value is what it returns for any code it does not
 * list. The JSON serializers all build each member entry from idType, the account type's ordinal
 * plus one, and memberId from buildMemberId. buildMemberId adds an "@" plus the numeric device
 * code from getDeviceTypeNum to the account id. Every method is static and keeps no state beyond
 * the log tag, so the methods can be called in any order.
 */
package com.yuntongxun.ecsdk.core.utils;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper holding only static methods. Apart from TAG it has no fields, so calls from
 * different threads share nothing mutable here.
 */
public class ConferenceHelper {

    /**
     * Log tag used by every serializer when a JSONException is caught. Those exceptions are logged
     * and swallowed, never rethrown.
     */
    private static final String TAG = ECLogger.getLogger(ConferenceHelper.class);

    /**
     * build member id;
     */
    public static String buildMemberId(ECAccountInfo account) {
        // A null account gives an empty string, not null. Callers that put this into JSON
        // therefore get "memberId":"" rather than a missing key.
        if (null == account) {
            return "";
        }
        // With no device type, or with UN_KNOW, the id carries no suffix. This check also keeps a
        // null type away from the switch in getDeviceTypeNum, which would throw on null.
        if (null == account.getDeviceType() || account.getDeviceType() == ECDeviceType.UN_KNOW) {
            return account.getAccountId();
        }
        // Example: account id "user1" with IPHONE gives "user1@2", and with PC it gives
        // "user1@20". A device type the switch does not list gives "user1@0".
        return account.getAccountId() + "@" + getDeviceTypeNum(account.getDeviceType());
    }

    /**
     * convert device type to number
     */
    private static int getDeviceTypeNum(ECDeviceType type) {
        // Stays 0 for any ECDeviceType not listed below, because the default branch leaves it
        // unchanged. A suffix of "@0" therefore means "type not in this table".
        int num = 0;
        // A switch on an enum throws NullPointerException for a null type. The only caller shown
        // checks for null first, so any new caller must do the same.
        switch (type) {
            case ANDROID_PHONE:
                num = 1;
                break;
            case IPHONE:
                num = 2;
                break;
            case IPAD:
                num = 10;
                break;
            case ANDROID_PAD:
                num = 11;
                break;
            case PC:
                num = 20;
                break;
            case WEB:
                num = 21;
                break;
            case MAC:
                num = 22;
                break;
            case ANDROID_LANDLINE:
                num = 30;
                break;
            case ANDROID_TV:
                num = 31;
                break;
            case ANDROID_BOX:
                num = 32;
                break;
            case WebPage:
                num = 33;
                break;
            case WE_CHAT:
                num = 51;
                break;
            default:
                break;
        }

        return num;
    }

    /**
     * Code 0 gives Public and 1 gives Private. Any other value, including negatives, also gives
     * Public, because the initial value is Public and the switch has no default branch.
     */
    public static ECConferenceEnums.ECConfAbstractType getAbstractType(int type) {
        ECConferenceEnums.ECConfAbstractType confAbstractType = ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Public;

        switch (type) {
            case 0:
                confAbstractType = ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Public;
                break;
            case 1:
                confAbstractType = ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Private;
                break;
        }

        return confAbstractType;
    }

    /**
     * Only codes 8, 9 and 12 are recognised. Every other value stays ECAccountVersion_UnKnow,
     * which inviteMemberToString later treats as "omit the version field".
     */
    public static ECConferenceEnums.ECAccountVersion getAccountVersion(int value) {
        ECConferenceEnums.ECAccountVersion accVersion = ECConferenceEnums.ECAccountVersion.ECAccountVersion_UnKnow;

        switch (value) {
            case 8:
                accVersion = ECConferenceEnums.ECAccountVersion.ECAccountVersion_ThirdCisco;
                break;
            case 9:
                accVersion = ECConferenceEnums.ECAccountVersion.ECAccountVersion_ThirdPolycom;
                break;
            case 12:
                accVersion = ECConferenceEnums.ECAccountVersion.ECAccountVersion_ThirdSip;
                break;
        }

        return accVersion;
    }

    /**
     * Only 1 enables auto-live. Zero, negative values and any other number all leave the preset
     * KAutoLiveDisable.
     */
    public static ECConferenceEnums.ECConferenceAutoLive getAutoLive(int value) {
        ECConferenceEnums.ECConferenceAutoLive kAutoLiveStatus = ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable;

        switch (value) {
            case 0:
                kAutoLiveStatus = ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable;
                break;
            case 1:
                kAutoLiveStatus = ECConferenceEnums.ECConferenceAutoLive.KAutoLiveEnable;
                break;
        }

        return kAutoLiveStatus;
    }

    /**
     * The preset is Permanent, so only an exact 0 gives Temporary. For example, 1, 2 or -1 all
     * give Permanent.
     */
    public static ECConferenceEnums.ECConferenceType getConfType(int value) {
        ECConferenceEnums.ECConferenceType conferenceType = ECConferenceEnums.ECConferenceType.ECConferenceType_Permanent;

        switch (value) {
            case 0:
                conferenceType = ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary;
                break;
            default:
                break;
        }

        return conferenceType;
    }

    /**
     * The preset is Delete, so an unlisted code such as 7, 18 or -1 returns the same value as code
     * 1. The caller cannot tell an unknown notification from a real delete.
     */
    public static ECConferenceEnums.ECConferenceNotificationType getNotifyAction(int value) {
        ECConferenceEnums.ECConferenceNotificationType notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Delete;

        switch (value) {
            case 0:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Create;
                break;
            case 1:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Delete;
                break;
            case 2:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Join;
                break;
            case 3:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Quit;
                break;
            case 4:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_KickOut;
                break;
            case 5:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_MemberInfo;
                break;
            case 6:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Invite;
                break;
            case 17:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Update;
                break;
            case 22:
                notifyAction = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_MediaControl;
                break;
            default:
                break;
        }

        return notifyAction;
    }

    /**
     * Codes 60 to 65 map one-to-one onto the delete reasons. Anything outside that range falls
     * back to ECCONTROL_DELCONF_BYUSER, the same result as 60.
     */
    public static ECConferenceEnums.ECConferenceDeleteNotificationType getDelNotifyAction(int value) {
        ECConferenceEnums.ECConferenceDeleteNotificationType delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYUSER;

        switch (value) {
            case 60:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYUSER;
                break;
            case 61:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYIDLECONF;
                break;
            case 62:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYEXCEEDLIMIT;
                break;
            case 63:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYCONFLICTINCONFROOMERROR;
                break;
            case 64:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYCONFLICTINCONFROOMPRIVATE;
                break;
            case 65:
                delNotifyAction = ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYCONFLICTINCONFROOMORGPUB;
                break;
            default:
                break;
        }

        return delNotifyAction;
    }

    /**
     * The codes are sparse: -1, 0 to 3, 10 to 13, 20 to 23, 50, 51 and a scattered range from 66
     * upward. Any gap, for example 4, 68 or 100, returns the preset OpenListen, the same value as
     * code 1.
     */
    public static ECConferenceEnums.ECControlMediaAction getMediaAction(int value) {
        ECConferenceEnums.ECControlMediaAction mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenListen;

        switch (value) {
            case -1:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MoreChange;
                break;
            case 0:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseListen;
                break;
            case 1:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenListen;
                break;
            case 2:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak;
                break;
            case 3:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
                break;
            case 10:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseLookVideo;
                break;
            case 11:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenLookVideo;
                break;
            case 12:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish;
                break;
            case 13:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo;
                break;
            case 20:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseLookScreen;
                break;
            case 21:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenLookScreen;
                break;
            case 22:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen;
                break;
            case 23:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen;
                break;
            case 50:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_SetRole;
                break;
            case 51:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_UserInfo;
                break;
            case 66:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MultiMediaRemove;
                break;
            case 67:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MemberQuit;
                break;
            case 69:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfLiveStart;
                break;
            case 70:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfLiveStop;
                break;
            case 71:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfLiveSwitch;
                break;
            case 72:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfLiveGetPlayUrl;
            break;
            case 75:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfFileChanged;
                break;
            case 76:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ConfAbstractChanged;
                break;
            case 77:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator;
                break;
            case 78:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator;
                break;
            case 79:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator;
                break;
            case 80:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator;
                break;
            case 81:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf;
                break;
            case 82:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf;
                break;
            case 83:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf;
                break;
            case 84:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceBySelf;
                break;
            case 92:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ControlSetConfLayout;
                break;
            case 121:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_ControlMemberDisconnect;
                break;
            case 126:
                mediaAction = ECConferenceEnums.ECControlMediaAction.ECControlAction_CancelRaiseHandBySelf;
                break;
            default:
                break;
        }

        return mediaAction;
    }

    /**
     * Only 1 maps to PhoneNumber, and every other code gives AppNumber. The serializers below do
     * not reverse this mapping: they write ordinal()+1, which depends on the declaration order of
     * ECAccountType.
     */
    public static ECConferenceEnums.ECAccountType getMemberType(int value) {
        ECConferenceEnums.ECAccountType accountType = ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;

        switch (value) {
            case 1:
                accountType = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
                break;
            default:
                break;
        }

        return accountType;
    }

    /**
     * Only an exact 200 counts as true. 0, 1 and every other status value return false.
     */
    public static boolean isTrue( int value ) {
        return value == 200;
    }

    /**
     * Maps 0 to 3 onto background-only, all, none and prompt-only. Any other value falls back to
     * the preset All, the same result as code 1.
     */
    public static ECConferenceEnums.ECConferenceVoiceMode getVoiceMode( int value ) {
        ECConferenceEnums.ECConferenceVoiceMode voiceMode = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All;

        switch (value) {
            case 0:
                voiceMode = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_OnlyBackground;
                break;
            case 1:
                voiceMode = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All;
                break;
            case 2:
                voiceMode = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_None;
                break;
            case 3:
                voiceMode = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_OnlyPrompt;
                break;
        }

        return  voiceMode;
    }

    /**
     * On success, returns an object shaped {"kickMembers":[{"idType":..,"memberId":..},...]} with
     * one array entry per member that serialised without error.
     */
    public static String kickMemberToString(List<ECConferenceMemberInfo> members) {
        JSONArray memberArray = new JSONArray();
        JSONObject rootObj = new JSONObject();
        // A null or empty list returns the bare string "[]", not an object. Callers therefore see
        // a different JSON shape for "no members" than for a non-empty list.
        if (null == members || members.size() <= 0) {
            return memberArray.toString();
        }

        Iterator<ECConferenceMemberInfo> iter = members.iterator();
        while (iter.hasNext()) {
            ECConferenceMemberInfo info = iter.next();
            JSONObject meetObj = new JSONObject();
            try {
                // Each entry needs a non-null member and a non-null account type. Only
                // JSONException is caught, so a null there propagates out of the method. idType is
                // the enum ordinal plus one, so the first declared ECAccountType becomes 1.
                meetObj.put("idType", info.getMember().getEcAccountType().ordinal() + 1);
                meetObj.put("memberId", buildMemberId(info.getMember()));
                // The entry is appended only after both puts succeed. If either put throws, that
                // member is left out of the array.
                memberArray.put(meetObj);
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception on kickMemberToString");
            }
        }

        try {
            // Wrapping can only fail inside JSONObject.put. If it does, the error is logged and
            // "{}" is returned.
            rootObj.put("kickMembers", memberArray);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on kickMemberToString");
        }

        return rootObj.toString();
    }

    /**
     * Same algorithm and empty-list behaviour as kickMemberToString, but the array sits under the
     * root key "members". Example: one member "user1" on ANDROID_PHONE gives
     * {"members":[{"idType":..,"memberId":"user1@1"}]}.
     */
    public static String mediaControlMemberToString(List<ECConferenceMemberInfo> members) {
        JSONArray memberArray = new JSONArray();
        JSONObject rootObj = new JSONObject();
        if (null == members || members.size() <= 0) {
            return memberArray.toString();
        }

        Iterator<ECConferenceMemberInfo> iter = members.iterator();
        while (iter.hasNext()) {
            ECConferenceMemberInfo info = iter.next();
            JSONObject meetObj = new JSONObject();
            try {
                meetObj.put("idType", info.getMember().getEcAccountType().ordinal() + 1);
                meetObj.put("memberId", buildMemberId(info.getMember()));
                memberArray.put(meetObj);
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception on mediaControlMemberToString");
            }
        }

        try {
            rootObj.put("members", memberArray);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on mediaControlMemberToString");
        }

        return rootObj.toString();
    }

    public static String mediaRecorderMemberToString(List<ECConferenceMemberInfo> members) {
        // Unlike the other serializers, a null or empty list yields an empty string rather than
        // "[]". Callers must accept both "" and a JSON object.
        if (null == members || members.size() == 0) {
            return "";
        }

        JSONArray memberArray = new JSONArray();
        JSONObject rootObj = new JSONObject();
        if (members.size() <= 0) {
            return memberArray.toString();
        }

        Iterator<ECConferenceMemberInfo> iter = members.iterator();
        while (iter.hasNext()) {
            ECConferenceMemberInfo info = iter.next();
            JSONObject meetObj = new JSONObject();
            try {
                // Same precondition as the other serializers: the member and its account type must
                // be non-null, because only JSONException is handled.
                meetObj.put("idType", info.getMember().getEcAccountType().ordinal() + 1);
                meetObj.put("memberId", buildMemberId(info.getMember()));
                memberArray.put(meetObj);
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception on mediaRecorderMemberToString");
            }
        }

        try {
            // Produces the same "members" shape as mediaControlMemberToString, so the two outputs
            // are structurally interchangeable when the list is non-empty.
            rootObj.put("members", memberArray);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on mediaRecorderMemberToString");
        }

        return rootObj.toString();
    }

    /**
     * The only serializer that returns a bare JSON array with no root object. Both the empty case
     * and the filled case are arrays, so its output shape is consistent.
     */
    public static String memberToString(List<ECConferenceMemberInfo> members) {
        JSONArray memberArray = new JSONArray();
        if (null == members || members.size() <= 0) {
            return memberArray.toString();
        }

        Iterator<ECConferenceMemberInfo> iter = members.iterator();
        while (iter.hasNext()) {
            ECConferenceMemberInfo info = iter.next();
            JSONObject meetObj = new JSONObject();
            try {
                // The account is fetched once and reused. A null member still throws
                // NullPointerException at the next line, because it is not skipped here.
                ECAccountInfo account = info.getMember();
                meetObj.put("idType", account.getEcAccountType().ordinal() + 1);
                meetObj.put("memberId", buildMemberId(account));
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception on memberToString");
            }
            // The append sits outside the try. If a put throws, a partially filled object,
            // possibly {}, is still added, so the array always has one entry per input member.
            memberArray.put(meetObj);
        }

        return memberArray.toString();
    }

    /**
     * Builds {"inviteMembers":[...]} with the richest entries here. Example: member "user1" on
     * IPHONE, roleId 0, userName "guest", phone empty, version unknown gives an entry with only
     * idType, memberId "user1@2" and userName "guest".
     */
    public static String inviteMemberToString(List<ECConferenceMemberInfo> members) {
        JSONArray memberArray = new JSONArray();
        JSONObject rootObj = new JSONObject();
        if (null == members || members.size() <= 0) {
            return memberArray.toString();
        }

        Iterator<ECConferenceMemberInfo> iter = members.iterator();
        while (iter.hasNext()) {
            ECConferenceMemberInfo info = iter.next();
            // Entries without an account are skipped silently, so the output array can be shorter
            // than the input list. A list holding only null members yields {"inviteMembers":[]}.
            if( info.getMember() == null ) {
                continue ;
            }
            JSONObject meetObj = new JSONObject();
            try {
                meetObj.put("idType", info.getMember().getEcAccountType().ordinal() + 1);
                meetObj.put("memberId", buildMemberId(info.getMember()));
                // phoneNumber is written only when non-empty, so null and "" both leave the key
                // out entirely instead of sending an empty value.
                if( !TextUtils.isEmpty(info.getMember().getPhoneNumber())) {
                    meetObj.put("phoneNumber", ECSDKUtils.nullAsNil(info.getMember().getPhoneNumber()));
                }

                int roleId = info.getMember().getRoleId();
                // Only positive role ids are sent. A zero or negative roleId leaves the key out,
                // which the receiver sees the same as an unset role.
                if( roleId > 0 ) {
                    meetObj.put("roleId", roleId);
                }

                // userName follows the same rule as phoneNumber: the key is present only for a
                // non-empty name.
                if( !TextUtils.isEmpty(info.getMember().getUserName()) ) {
                    meetObj.put("userName", ECSDKUtils.nullAsNil(info.getMember().getUserName()));
                }

                // The numeric version is written only when it is not UnKnow. Versions such as
                // those from getAccountVersion codes 8, 9 or 12 are sent through their getValue()
                // result.
                if( info.getMember().getAccountVersion() != ECConferenceEnums.ECAccountVersion.ECAccountVersion_UnKnow) {
                    meetObj.put("version", info.getMember().getAccountVersion().getValue());
                }
                // The entry is appended only after all the required and optional puts succeed. A
                // JSONException on any field drops the whole member instead of sending a partial
                // one.
                memberArray.put(meetObj);
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception on inviteMemberToString");
            }
        }

        try {
            // As in the other wrappers, a failure here is only logged, and the method then returns
            // the root object without the "inviteMembers" key.
            rootObj.put("inviteMembers", memberArray);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on inviteMemberToString");
        }

        return rootObj.toString();
    }

}
