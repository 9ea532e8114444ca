/*
 * Holds one signed-in user's identity, credentials, tokens, company data and meeting limits as
 * plain mutable fields with getters and setters. Nothing is validated or derived: each setter
 * stores its argument as given, and each getter returns what was last stored or the field's
 * default. A fresh instance reports an empty user name, meeting maxima of 16, 30 and 5, and normal
 * login authentication, while every other object field starts as null.
 */
package com.yuntongxun.plugin.common;

import com.yuntongxun.ecsdk.ECInitParams;

public class PluginUser {

    private String userId;
    private String compId;
    /**
     * Starts as an empty string, so getUserName returns "" rather than null until setUserName
     * stores something else, null included.
     */
    private String userName = "";
    private String appKey;
    private String appToken;
    private String password;
    private String userPhone;
    private String wholePhone;

    /**电话会议最大数*/
    private int phoneMeetingNum = 16;
    /**语音会议最大数*/
    private int voiceMeetingNum = 30;
    /**视频会议最大数*/
    private int videoMeetingNum = 5;

    private String fmpasswd;
    private String mUrl;
    private String loginTokenMd5;

    private String staffno;
    private String authtag;
    private String passMd5;
    private boolean isOuter;
    private String oaAccount;
    /**
     * Defaults to NORMAL_AUTH so a login type is present even when no caller picks one; passing
     * null to setLoginAuthType still replaces it with null.
     */
    private ECInitParams.LoginAuthType loginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;
    /**
     * Unlike loginAuthType, this field has no default, so getLiveUserCategory returns null, not
     * NONE, until a category is set.
     */
    private LiveUserCategory mLiveUserCategory;
    private String ip;
    private String accessToken;
    private String shopUrl;
    private String userToken;

    private String compName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getWholePhone() {
        return wholePhone;
    }

    public void setWholePhone(String wholePhone) {
        this.wholePhone = wholePhone;
    }

    public int getPhoneMeetingNum() {
        return phoneMeetingNum;
    }

    /**
     * There is no range check: zero or negative values are stored as given and replace the default
     * of 16.
     */
    public void setPhoneMeetingNum(int phoneMeetingNum) {
        this.phoneMeetingNum = phoneMeetingNum;
    }

    public int getVoiceMeetingNum() {
        return voiceMeetingNum;
    }

    public void setVoiceMeetingNum(int voiceMeetingNum) {
        this.voiceMeetingNum = voiceMeetingNum;
    }

    /**
     * A fresh instance returns 5 here, the smallest of the three meeting defaults, until
     * setVideoMeetingNum changes it.
     */
    public int getVideoMeetingNum() {
        return videoMeetingNum;
    }

    public void setVideoMeetingNum(int videoMeetingNum) {
        this.videoMeetingNum = videoMeetingNum;
    }

    public String getFmpasswd() {
        return fmpasswd;
    }

    public void setFmpasswd(String fmpasswd) {
        this.fmpasswd = fmpasswd;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    /**
     * The accessor names drop the field's m prefix: getUrl and setUrl work on mUrl, just as the
     * live-category pair works on mLiveUserCategory.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getAuthtag() {
        return authtag;
    }

    public void setAuthtag(String authtag) {
        this.authtag = authtag;
    }

    public String getPassMd5() {
        return passMd5;
    }

    public void setPassMd5(String passMd5) {
        this.passMd5 = passMd5;
    }

    /**
     * The boolean field isOuter is read through isOuter and written through setOuter, and it is
     * false until setOuter is called.
     */
    public boolean isOuter() {
        return isOuter;
    }

    public void setOuter(boolean outer) {
        isOuter = outer;
    }

    public String getOaAccount() {
        return oaAccount;
    }

    public void setOaAccount(String oaAccount) {
        this.oaAccount = oaAccount;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getLoginTokenMd5() {
        return loginTokenMd5;
    }

    public void setLoginTokenMd5(String loginTokenMd5) {
        this.loginTokenMd5 = loginTokenMd5;
    }

    public String getStaffno() {
        return staffno;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public LiveUserCategory getLiveUserCategory() {
        return mLiveUserCategory;
    }

    public void setLiveUserCategory(LiveUserCategory liveUserCategory) {
        this.mLiveUserCategory = liveUserCategory;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * Builds a one-line dump of the user. String fields are wrapped in single quotes, while
     * numbers, the flag and the enum are not, so a userId of "u1" prints as userId='u1' and a null
     * userId prints as userId='null'.
     */
    @Override
    public String toString() {
        // Only the fields up to loginAuthType are printed; ip, accessToken, shopUrl, userToken,
        // compName and the live user category are left out.
        return "PluginUser{" +
                "userId='" + userId + '\'' +
                ", compId='" + compId + '\'' +
                ", userName='" + userName + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appToken='" + appToken + '\'' +
                ", password='" + password + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", wholePhone='" + wholePhone + '\'' +
                ", phoneMeetingNum=" + phoneMeetingNum +
                ", voiceMeetingNum=" + voiceMeetingNum +
                ", videoMeetingNum=" + videoMeetingNum +
                ", fmpasswd='" + fmpasswd + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", loginTokenMd5='" + loginTokenMd5 + '\'' +
                ", staffno='" + staffno + '\'' +
                ", authtag='" + authtag + '\'' +
                ", passMd5='" + passMd5 + '\'' +
                ", isOuter=" + isOuter +
                ", oaAccount='" + oaAccount + '\'' +
                ", loginAuthType=" + loginAuthType +
                '}';
    }

    /**
     * Categories a caller can assign through setLiveUserCategory; NONE is just one of the values
     * and is not applied automatically.
     */
    public enum LiveUserCategory {
        NONE, USER, ASSISTANT, VIP
    }
}
