package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ECConference参会人员信息
 *
 */
public class ECAccountInfo implements Parcelable {
    /**
     * Builds instances through the Parcel constructor, whose read order must match writeToParcel.
     */
    public static final Creator<ECAccountInfo> CREATOR = new Creator<ECAccountInfo>() {
        @Override
        public ECAccountInfo createFromParcel(Parcel in) {
            return new ECAccountInfo(in);
        }

        @Override
        public ECAccountInfo[] newArray(int size) {
            return new ECAccountInfo[size];
        }
    };

    /**
     * APPNumber:对应reserveconf和conference方法接口appid参数
     * 平台生成的APP Id(32位)
     * UserId:对应createconf和joinconf方法接口userid参数
     * 开发者自己的用户账号
     */
    private ECConferenceEnums.ECAccountType ecAccountType;
    /**
     * 平台分配的APPID 或开发者用户账户
     */
    private String accountId;
    /**
     * 电话通知的号码
     */
    public String phoneNumber;
    /**
     * 用户昵称
     */
    public String userName;
    /**
     * 视频ssrc
     */
    private String videoSsrc;
    /**
     * 邀请邀请结果
     */
    private String inviteResult;
    /**
     * 普通参与者:2, 演讲者:1, 主持人:4;
     */
    private int roleId;

    /**
     * 终端类型--phone:1,终端类型--pad:2,终端类型--pc:3
     */
    private ECDeviceType deviceType;

    /**
     * 会议成员版本
     */
    private ECConferenceEnums.ECAccountVersion accountVersion;

    /**
     * 当前参与者操作时间，格式 yyyyMMddHHmmss
     */
    private String actionTime;

    /**
     * Defaults are the AppNumber type, unknown device and version, and roleId -1, which is none of
     * the documented role values 1, 2 or 4.
     */
    public ECAccountInfo() {
        this.ecAccountType = ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        this.deviceType = ECDeviceType.UN_KNOW;
        this.roleId = -1;
        this.accountVersion = ECConferenceEnums.ECAccountVersion.ECAccountVersion_UnKnow;
        this.actionTime = null;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The three enums travel as name()
     * strings and come back through valueOf, so renaming an enum constant breaks reading any
     * parcel written with the old name. A null enum travels as a null string and is read back as null.
     */
    protected ECAccountInfo(Parcel in) {
        String type = in.readString();
        ecAccountType = type != null ? ECConferenceEnums.ECAccountType.valueOf(type) : null;
        accountId = in.readString();
        phoneNumber = in.readString();
        userName = in.readString();
        inviteResult = in.readString();
        roleId = in.readInt();
        String device = in.readString();
        deviceType = device != null ? ECDeviceType.valueOf(device) : null;
        String version = in.readString();
        accountVersion = version != null ? ECConferenceEnums.ECAccountVersion.valueOf(version) : null;
        videoSsrc = in.readString();
        actionTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(null != ecAccountType) {
            dest.writeString(ecAccountType.name());
        } else {
            dest.writeString(null);
        }
        dest.writeString(accountId);
        dest.writeString(phoneNumber);
        dest.writeString(userName);
        dest.writeString(inviteResult);
        dest.writeInt(roleId);
        if(null != deviceType) {
            dest.writeString(deviceType.name());
        } else {
            dest.writeString(null);
        }
        if(null != accountVersion){
            dest.writeString(accountVersion.name());
        } else {
            dest.writeString(null);
        }
        dest.writeString(videoSsrc);
        dest.writeString(actionTime);
    }

    /**
     * 获取用户类型
     * @return ECAccountType
     */
    public ECConferenceEnums.ECAccountType getEcAccountType() {
        return ecAccountType;
    }

    /**
     * 获取账号Id
     * @return string
     */
    public String getAccountId(){
        return this.accountId;
    }

    /**
     * 获取电话号码
     * @return String 
     */
    public String getPhoneNumber(){
        return this.phoneNumber;
    }

    /**
     * 获取用户名
     * @return String
     */
    public String getUserName(){
        return this.userName;
    }

    /**
     * 获取用户视频ssrc
     * @return String
     */
    public String getVideoSsrc(){
        return this.videoSsrc;
    }

    /**
     * 获取邀请结果
     * @return String
     */
    public String getInviteResult(){
        return this.inviteResult;
    }

    /**
     * 获取成员角色
     * @return int  普通参与者:2, 演讲者:1, 主持人:4
     */
    public int  getRoleId(){
        return this.roleId;
    }

    /**
     * 设置账号类型
     * @param ecAccountType 账号类型
     */
    public void setEcAccountType(ECConferenceEnums.ECAccountType ecAccountType){
        this.ecAccountType = ecAccountType;
    }

    /**
     * 设置账号内容
     * @param accountId   用户内容串
     */
    public void setAccountId(String accountId){
        this.accountId = accountId;
    }

    /**
     * 设置电话号码
     * @param phoneNumber   电话号码
     */
    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    /**
     * 设置用户名
     * @param userName  用户名
     */
    public void setUserName(String userName){
        this.userName = userName;
    }

    /**
     * 设置视频Ssrc
     * @param  videoSsrc 视频Ssrc
     */
    public void setVideoSsrc(String videoSsrc){
        this.videoSsrc = videoSsrc;
    }

    /**
     * @param inviteResult 设置邀请结果
     */
    public void setInviteResult(String inviteResult){
        this.inviteResult = inviteResult;
    }

    /**
     * 设置设置角色类型
     * @param roleId 角色id
     */
    public void setRoleId(int roleId){
        this.roleId = roleId;
    }

    /**
     * 获取终端类型
     * @return ECDeviceType
     */
    public ECDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * 设置终端类型
     * @param deviceType 终端类型
     */
    public void setDeviceType(ECDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public ECConferenceEnums.ECAccountVersion getAccountVersion() {
        return accountVersion;
    }

    public void setAccountVersion(ECConferenceEnums.ECAccountVersion accountVersion) {
        this.accountVersion = accountVersion;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }
}
