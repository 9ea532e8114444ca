/*
 * Holds one user's profile, app credentials, server addresses, privilege flags and live-anchor
 * status as a mutable bean that is filled through its setters. The integer anchor state is read
 * through four predicates that compare it with the class constants, and isValidity checks that the
 * app id and token are usable. initPluginUser copies a subset of the fields into a new PluginUser
 * and registers it through AppMgr. The static getAuthToken later reads the user token back from
 * whatever PluginUser AppMgr holds, so it returns null until a plugin user has been registered.
 */
package com.yuntongxun.plugin.live.core;

import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.PluginUser;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

import java.util.ArrayList;
import java.util.List;

public class RLUserAgent {

    /**
     * The four anchor constants are the only values the is* predicates test; an anchorEnabled
     * value outside 0 to 3 makes all four predicates return false.
     */
    public static final int ANCHOR_BAN = 0; // 禁播
    public static final int ANCHOR_MASTER = 1; // 主播
    public static final int ANCHOR_REVIEW = 2; // 审核中
    public static final int ANCHOR_REJECTED = 3; // 已驳回

    public int getAnchorPassNotify() {
        return anchorPassNotify;
    }

    public void setAnchorPassNotify(int anchorPassNotify) {
        this.anchorPassNotify = anchorPassNotify;
    }

    /**
     * The list is returned by reference, so callers that modify it change the list this object
     * holds.
     */
    public ArrayList<PassVideoItem> getPassVideoList() {
        return passVideoList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made by the caller show
     * up here.
     */
    public void setPassVideoList(ArrayList<PassVideoItem> passVideoList) {
        this.passVideoList = passVideoList;
    }

    /**
     * Only setAccount writes this field and only toString reads it; getAccount ignores it.
     */
    @Deprecated
    private String account;

    /**
     * Returns uid rather than the stored account, so a value passed to setAccount is never
     * returned here.
     */
    @Deprecated
    public String getAccount() {
        return getUid();
    }

    @Deprecated
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Defaults to 0, which equals ANCHOR_BAN, so a new instance whose anchor state was never set
     * reports isBanOnLive() as true.
     */
    private int anchorEnabled;
    private String companyname;
    private String email;
    private String showScoreTask;
    private String showShareModel;
    private String fullName;
    private String name;
    private String nickName;
    private String orgId;
    private String secondOrgId;
    private String thirdOrgId;
    private String phone;
    private String wholePhone;
    private String photo;
    private String position;
    private String sex;
    private String simpleName;
    private String uid;
    private String viewerEnabled;
    private String clientIp;

    private String appid;
    private String apptoken;

    private String staffno;
    //https地址
    private String httpsRestServer;

    /**
     * The connector, lvs and fileserver lists are stored and returned as the same references that
     * were passed to the setters, and stay null until set.
     */
    private List<String> connector;
    private List<String> lvs;
    private List<String> fileserver;
    private String accountSid;
    /**
     * In initPluginUser this token fills both the plugin user's password and its user token, and
     * getAuthToken returns it from there.
     */
    private String usertoken;
    private String shareurl;
    private String confShareUrl;
    private String wbFileServerUrl;//共享服务器地址
    private String restServer;
    private String emailSuffix;
    /**
     * Null until setGuide is called; the zoomScale and confirm_starttime defaults apply only to a
     * Guide that has been created.
     */
    private Guide guide;

    private String h5url;

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Copied to the plugin user in initPluginUser but not printed by toString.
     */
    private String shopUrl;
    private String accessToken;

    /**
     * Each anchor predicate is a plain equality test on anchorEnabled, so at most one of the four
     * can be true for a given state.
     */
    public boolean isBanOnLive() {
        return anchorEnabled == ANCHOR_BAN;
    }

    /**
     * True only when anchorEnabled is 2, for example after setAnchorEnabled(ANCHOR_REVIEW).
     */
    public boolean isInReview() {
        return anchorEnabled == ANCHOR_REVIEW;
    }

    public boolean isRejected() {
        return anchorEnabled == ANCHOR_REJECTED;
    }

    /**
     * Only state 1 counts as an anchor; states under review or rejected return false here.
     */
    public boolean isAnchor() {
        return anchorEnabled == ANCHOR_MASTER;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShowScoreTask() {
        return showScoreTask;
    }

    public void setShowScoreTask(String showScoreTask) {
        this.showScoreTask = showScoreTask;
    }

    public String getShowShareModel() {
        return showShareModel;
    }

    public void setShowShareModel(String showShareModel) {
        this.showShareModel = showShareModel;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSecondOrgId() {
        return secondOrgId;
    }

    public void setSecondOrgId(String secondOrgId) {
        this.secondOrgId = secondOrgId;
    }

    public String getThirdOrgId() {
        return thirdOrgId;
    }

    public void setThirdOrgId(String thirdOrgId) {
        this.thirdOrgId = thirdOrgId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWholePhone() {
        return wholePhone;
    }

    public void setWholePhone(String wholePhone) {
        this.wholePhone = wholePhone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getViewerEnabled() {
        return viewerEnabled;
    }

    public void setViewerEnabled(String viewerEnabled) {
        this.viewerEnabled = viewerEnabled;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public List<String> getConnector() {
        return connector;
    }

    public void setConnector(List<String> connector) {
        this.connector = connector;
    }

    public String getAccountSid() {
        return accountSid;
    }

    public void setAccountSid(String accountSid) {
        this.accountSid = accountSid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getConfShareUrl() {
        return confShareUrl;
    }

    public void setConfShareUrl(String confShareUrl) {
        this.confShareUrl = confShareUrl;
    }

    public int getAnchorEnabled() {
        return anchorEnabled;
    }

    public void setAnchorEnabled(int anchorEnabled) {
        this.anchorEnabled = anchorEnabled;
    }

    /**
     * Both appid and apptoken must be non-empty according to BackwardSupportUtil.isNullOrNil and
     * must also differ from the literal text "null". For example, appid "abc" with apptoken "null"
     * gives false, and appid "abc" with apptoken "xyz" gives true.
     */
    public boolean isValidity() {
        return !(BackwardSupportUtil.isNullOrNil(appid)
                || BackwardSupportUtil.isNullOrNil(apptoken)
                || "null".equals(appid)
                || "null".equals(apptoken));
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getStaffno() {
        return staffno;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public String getHttpsRestServer() {
        return httpsRestServer;
    }

    public void setHttpsRestServer(String httpsRestServer) {
        this.httpsRestServer = httpsRestServer;
    }

    public List<String> getLvs() {
        return lvs;
    }

    public void setLvs(List<String> lvs) {
        this.lvs = lvs;
    }

    public List<String> getFileserver() {
        return fileserver;
    }

    public void setFileserver(List<String> fileserver) {
        this.fileserver = fileserver;
    }

    public String getWbFileServerUrl() {
        return wbFileServerUrl;
    }

    public void setWbFileServerUrl(String wbFileServerUrl) {
        this.wbFileServerUrl = wbFileServerUrl;
    }

    public String getRestServer() {
        return restServer;
    }

    public void setRestServer(String restServer) {
        this.restServer = restServer;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEmailSuffix() {
        return emailSuffix;
    }

    public void setEmailSuffix(String emailSuffix) {
        this.emailSuffix = emailSuffix;
    }

    public Guide getGuide() {
        return guide;
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    /**
     * The privilege flags default to false until set, so a user whose data carried no flags has
     * none of these privileges.
     */
    private boolean hasDataSummaryPrivilege;
    private boolean hasSupervisionPrivilege;

    public boolean isHasWritePrivilege() {
        return hasWritePrivilege;
    }

    public void setHasWritePrivilege(boolean hasWritePrivilege) {
        this.hasWritePrivilege = hasWritePrivilege;
    }

    public boolean isHasSupervisionPrivilege() {
        return hasSupervisionPrivilege;
    }

    public void setHasSupervisionPrivilege(boolean hasSupervisionPrivilege) {
        this.hasSupervisionPrivilege = hasSupervisionPrivilege;
    }

    private boolean hasWritePrivilege;

    /**
     * The setter for this field is named setSmartStaff and the getter isSmartStaff, without the
     * "is" prefix doubled.
     */
    private boolean isSmartStaff;
    private boolean zoneStatus;



    public boolean isHasDataSummaryPrivilege() {
        return hasDataSummaryPrivilege;
    }

    public void setHasDataSummaryPrivilege(boolean hasDataSummaryPrivilege) {
        this.hasDataSummaryPrivilege = hasDataSummaryPrivilege;
    }

    public boolean isSmartStaff() {
        return isSmartStaff;
    }

    public void setSmartStaff(boolean smartStaff) {
        isSmartStaff = smartStaff;
    }

    public boolean isZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(boolean zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    /**
     * The two spb_ fields are plain strings that no method in this class reads.
     */
    private String spb_category;
    private String spb_user_label;

    public String getSpb_category() {
        return spb_category;
    }

    public void setSpb_category(String spb_category) {
        this.spb_category = spb_category;
    }

    public String getSpb_user_label() {
        return spb_user_label;
    }

    public void setSpb_user_label(String spb_user_label) {
        this.spb_user_label = spb_user_label;
    }

    public boolean isLifeInsuranceStaff() {
        return isLifeInsuranceStaff;
    }

    public void setLifeInsuranceStaff(boolean lifeInsuranceStaff) {
        isLifeInsuranceStaff = lifeInsuranceStaff;
    }

    /**
     * The getter and setter for this flag sit above this declaration and are named without the
     * extra "is".
     */
    private boolean isLifeInsuranceStaff;
    private boolean hasCommentSwitch;
    /**
     * Has no default other than 0 and no constant or predicate in this class gives it meaning.
     */
    private int anchorPassNotify;
    private ArrayList<PassVideoItem> passVideoList;

    public boolean isHasCommentSwitch() {
        return hasCommentSwitch;
    }

    public void setHasCommentSwitch(boolean hasCommentSwitch) {
        this.hasCommentSwitch = hasCommentSwitch;
    }

    /**
     * Lists most fields, but leaves out shopUrl, confShareUrl, showScoreTask, showShareModel,
     * anchorPassNotify and passVideoList. The guide is printed through Guide.toString, or as null,
     * and the boolean values appear inside quotes like strings.
     */
    @Override
    public String toString() {
        return "RLUserAgent{" +
                "account='" + account + '\'' +
                ", anchorEnabled=" + anchorEnabled +
                ", companyname='" + companyname + '\'' +
                ", email='" + email + '\'' +
                ", fullName='" + fullName + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", secondOrgId='" + secondOrgId + '\'' +
                ", thirdOrgId='" + thirdOrgId + '\'' +
                ", phone='" + phone + '\'' +
                ", wholePhone='" + wholePhone + '\'' +
                ", photo='" + photo + '\'' +
                ", position='" + position + '\'' +
                ", sex='" + sex + '\'' +
                ", simpleName='" + simpleName + '\'' +
                ", uid='" + uid + '\'' +
                ", viewerEnabled='" + viewerEnabled + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", appid='" + appid + '\'' +
                ", apptoken='" + apptoken + '\'' +
                ", connector=" + connector +
                ", lvs=" + lvs +
                ", fileserver=" + fileserver +
                ", accountSid='" + accountSid + '\'' +
                ", usertoken='" + usertoken + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", wbFileServerUrl='" + wbFileServerUrl + '\'' +
                ", restServer='" + restServer + '\'' +
                ", h5url='" + h5url + '\'' +
                ", emailSuffix='" + emailSuffix + '\'' +
                ", guide='" + guide + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", hasDataSummaryPrivilege='" + hasDataSummaryPrivilege + '\'' +
                ", hasSupervisionPrivilege='" + hasSupervisionPrivilege + '\'' +
                ", hasWritePrivilege='" + hasWritePrivilege + '\'' +
                ", isSmartStaff='" + isSmartStaff + '\'' +
                ", zoneStatus='" + zoneStatus + '\'' +
                ", isLifeInsuranceStaff='" + isLifeInsuranceStaff + '\'' +
                ", hasCommentSwitch='" + hasCommentSwitch + '\'' +
                ", spb_category='" + spb_category + '\'' +
                ", spb_user_label='" + spb_user_label + '\'' +
                '}';
    }

    /**
     * Guide is a non-static inner class, so creating one needs an enclosing RLUserAgent instance
     * (outer.new Guide()). zoomScale and confirm_starttime start as "1", while highlight starts as
     * null.
     */
    public class Guide {
        private String zoomScale = "1";
        private String confirm_starttime = "1";

        public String getZoomScale() {
            return zoomScale;
        }

        public void setZoomScale(String zoomScale) {
            this.zoomScale = zoomScale;
        }

        public String getConfirm_starttime() {
            return confirm_starttime;
        }

        public void setConfirm_starttime(String confirm_starttime) {
            this.confirm_starttime = confirm_starttime;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        private String highlight;

        @Override
        public String toString() {
            return "Guide{" +
                    "zoomScale='" + zoomScale + '\'' +
                    "confirm_starttime='" + confirm_starttime + '\'' +
                    ", highlight='" + highlight + '\'' +
                    '}';
        }
    }

    /**
     * Each call builds a new PluginUser from the current field values and replaces the one AppMgr
     * holds. Setters called afterwards on this bean do not reach the registered object, so this
     * method has to run after the fields are filled. uid is used for both the user id and the OA
     * account, and usertoken for both the password and the user token.
     */
    public void initPluginUser() {
        // 提供给插件内部使用
        PluginUser pluginUser = new PluginUser();
        pluginUser.setUserId(uid);
        pluginUser.setStaffno(staffno);
        pluginUser.setUserName(nickName);
        pluginUser.setAppKey(appid);
        pluginUser.setAppToken(apptoken);
        pluginUser.setPassword(usertoken);
        pluginUser.setUserPhone(phone);
        pluginUser.setWholePhone(wholePhone);
        // The login auth type is always NORMAL_AUTH here, whatever the bean's other fields
        // contain.
        pluginUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        pluginUser.setUrl(photo);
        pluginUser.setOaAccount(uid);
        pluginUser.setUserToken(usertoken);
        pluginUser.setIp(clientIp);
        pluginUser.setAccessToken(accessToken);
        pluginUser.setShopUrl(shopUrl);
        // Registration goes through the static AppMgr, so the most recent call from any
        // RLUserAgent instance is the one that getAuthToken reads.
        AppMgr.setPluginUser(pluginUser);
    }
    /**
     * This static method reads no RLUserAgent instance at all; the token comes from the PluginUser
     * that AppMgr currently holds.
     */
    public static String getAuthToken() {
        PluginUser pluginUser = AppMgr.getPluginUser();
        // With no registered plugin user, for example before initPluginUser has ever run, the
        // result is null instead of an exception.
        if(pluginUser == null) {
            return null;
        }
        return pluginUser.getUserToken();
    }
}
