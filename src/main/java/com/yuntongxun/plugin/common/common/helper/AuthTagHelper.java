/*
 * Answers feature-permission questions from a comma-separated authorization tag that is read again
 * from shared preferences on each call, so a later change to the stored setting is seen without
 * rebuilding the helper. Each check method splits the tag on commas and tests whether one exact
 * token is present, and most of them first return false for an empty tag. The helper keeps no
 * state apart from its lazily created singleton, which release clears so that the next getInstance
 * call builds a new one.
 */
package com.yuntongxun.plugin.common.common.helper;

import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.Arrays;
import java.util.List;

public class AuthTagHelper {

    /**
     * Created on the first getInstance call and cleared by release. It holds no data, since every
     * query rereads preferences.
     */
    private static AuthTagHelper instance;

    public static AuthTagHelper getInstance() {
        if (instance == null) {
            instance = new AuthTagHelper();
        }
        return instance;
    }

    /**
     * Falls back to an empty string when no tag has been stored, and the check methods treat that
     * as granting nothing.
     */
    private String getAuthtag() {
        return ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTING_AUTH_TAG.getId(), "");
    }

    /**
     * 是否支持微工作
     */
    public boolean isVisibilityWork() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        // Tokens are compared whole and exactly as written. With tag "2,3,120" this returns true,
        // but "1200" or " 120" with a leading space would not match.
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("120");
    }

    /**
     * 是否创建群组
     */
    public boolean isSupportCreatGroup() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        // Each method looks only for its own token. For tag "3,6" this returns false, while
        // isSupportVoiceCall and isSupportVideoCall return true.
        return authTagList.contains("2");
    }


    /**
     * 是否支持语音通话
     */
    public boolean isSupportVoiceCall() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("3");
    }

    /**
     * 是否支持直拨电话
     */
    public boolean isSupportDirectCall() {
        String authTag = getAuthtag();
        // There is no empty-tag guard here, but the outcome matches the guarded checks: an empty
        // string splits into one empty token, so contains("4") is false.
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("4");
    }

    /**
     * 是否支持回拨电话
     */
    public boolean isSupportBackCall() {
        String authTag = getAuthtag();
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("5");
    }

    /**
     * 是否支持视频通话
     */
    public boolean isSupportVideoCall() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("6");
    }

    /**
     * 是否支持语音会议
     */
    public boolean isSupportVoiceMeeting() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("7");
    }

    /**
     * 是否支持视讯会议
     */
    public boolean isSupportVideoMeeting() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("8");
    }

    /**
     * 是否支持手机发起会议
     */
    public boolean isSupportPhoneMeeting() {
        // Fixed at false; the stored tag is not consulted.
        return false;
    }

    /**
     * 是否支持朋友圈显示
     */
    public boolean isSupportCircle() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("40");
    }

    /**
     * 是否支持红包
     */
    public boolean isSupportRedPacket() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("50");
    }

    /**
     * 是否协同开关
     */
    public boolean isSupportCo() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("60");
    }

    public boolean isSupportOfficialAccount() {
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("70");
    }

    public boolean isSupportLeave(){
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("81");
    }

    public boolean isSupportApprove(){
        String authTag = getAuthtag();
        if (TextUtil.isEmpty(authTag)) {
            return false;
        }
        List<String> authTagList = Arrays.asList(authTag.split(","));
        return authTagList.contains("82");
    }

    /**
     * Drops the singleton. Since the helper holds no state, the only effect is that the next
     * getInstance call allocates a fresh instance.
     */
    public void release() {
        instance = null;
    }

}
