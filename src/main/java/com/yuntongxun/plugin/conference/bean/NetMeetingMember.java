/*
 * Holds one conference participant's state, both for list display and for passing between Android
 * components through a Parcel. Identity comes from the account plus the device type: equals treats
 * an UN_KNOW device type as null and handles a fixed marker nickname specially, and the display
 * name prefers the remark over nickName. Per-member view bits live in the int flags: setFlags ORs
 * bits in, remove masks them out, and isScreenOn and isVideoOn test them. setMemberState clears
 * the share and video bits when its 0x100 bit is set. writeToParcel and the Parcel constructor
 * must keep the same field order, and fields outside that pair return to their defaults on the
 * receiving side.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

public class NetMeetingMember implements Parcelable, MultiItemEntity{

    private static final String TAG = "LaiDian.NetMeetingMember";

    ////////////////////// 底层定义 ///////////////////////
    /**
     * 标题
     */
    public final static int TITLE_SORT          = 1;
    /**
     * 成员大小屏
     */
    public final static int SCREEN_ON           = 0x02;
    /**
     * 屏幕共享
     */
    public final static int SCREEN_SHARE        = 0x03;
    /**
     * 自定义白板
     */
    public final static int WHITE_BOARD         = 0x04;
    /**
     * 摄像头
     */
    public final static int VIDEO_ON            = 0x04;

    /**
     * Android finds this field by name to rebuild members from a Parcel; createFromParcel hands
     * the whole stream to the protected Parcel constructor.
     */
    public static final Creator<NetMeetingMember> CREATOR = new Creator<NetMeetingMember>() {
        @Override
        public NetMeetingMember createFromParcel(Parcel in) {
            return new NetMeetingMember(in);
        }

        @Override
        public NetMeetingMember[] newArray(int size) {
            return new NetMeetingMember[size];
        }
    };

    /**
     * Kept in videoSizeState, which stays null until setVideoSizeState is called and is not
     * parcelled.
     */
    public enum VIDEO_SIZE{ NONE,SMALL,BIG }

    /**
     * The no-arg constructor sets this to the creation time in milliseconds, so two members built
     * in the same millisecond get the same id. It is the first value written to and read from the
     * Parcel.
     */
    private long id;
    /**
     * 会议成员电话
     */
    private String landNum;
    /**
     * 用户VOIP账号
     */
    private String account;
    /**
     * 用户昵称
     */
    private String nickName;
    private ECAccountInfo masterInfo;
    private String deviceUserId;
    private ECDeviceType deviceType;

    /**
     * 用户备注名称
     */
    private String remark;
    // 是否可以发言   发言成功
    private boolean mCanSpeak = true;


    // 是否需要更新界面
    private boolean isUpdatePosition;

    // 摄像头 反转
    private boolean hf = false;

    /**
     * 成员角色
     */
    private int roleId = -1;
    //多布局类型
    private int itemType = 19;

    // 底层视频SSRC
    private String videoSsrc;
    // 底层分配视频窗口
    private int index;
    // 是否可见
    private boolean isVisible;
    /**
     * Null by default; no constructor assigns it.
     */
    private VIDEO_SIZE videoSizeState;
    // 接口回传
    private String appData;
    //是否全屏
    private int isMaxState = 0;
    //是否说话
    private boolean isSpeaking;

    /**
     * Starts as INVITE, which active() reports as not active. It is parcelled by enum name, so a
     * null type stays null across the Parcel.
     */
    public Type type = Type.INVITE;

    // 手机号码
    private boolean isMobile = false;
    // 是否亮红点
    private boolean isNotify = false;
    // 是否应用 视频帧数据
    private boolean mFrameActivated = false;

    /**
     * 视频/PC是否开启
     */
    private boolean mVideoOn = false;

    /**
     * 是否开启大小屏
     */
    private boolean mScreenOn = false;
    // 是否支持视频
    private boolean mRender = false;
    // 是否已附加视图
    private boolean mAttachView = false;
    // 入会时间
    private String joinTime;
    // 事件timer
    private String actionTime;
    // 成员界面布局(底层)
    private int memberState = -1;
    // 级联会议成员类型
    private int memberType;

    // 监控角色
    private boolean isCaptureBag;

    public ECAccountInfo getMasterInfo() {
        return masterInfo;
    }

    public void setMasterInfo(ECAccountInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    /**
     * Every other public constructor calls this first, so they all get a timestamp id.
     */
    public NetMeetingMember(){
        this.id = System.currentTimeMillis();
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Reads must follow writeToParcel field for field. Fields not written there come back at their
     * field defaults: masterInfo, deviceUserId, memberState, memberType, joinTime,
     * actionTime, videoSizeState and isCaptureBag.
     */
    protected NetMeetingMember(Parcel in) {
        // Each read takes the next value in the stream, so moving or adding one line here without
        // the matching change in writeToParcel shifts every later field.
        id = in.readLong();
        landNum = in.readString();
        account = in.readString();
        nickName = in.readString();
        remark = in.readString();
        // Booleans travel as one byte each; any non-zero byte reads back as true.
        mCanSpeak = in.readByte() != 0;
        isUpdatePosition = in.readByte() != 0;
        hf = in.readByte() != 0;
        index = in.readInt();
        videoSsrc = in.readString();
        roleId = in.readInt();
        isVisible = in.readByte() != 0;
        appData = in.readString();
        isSpeaking = in.readByte() != 0;
        itemType = in.readInt();
        isMaxState = in.readInt();
        isMobile = in.readByte() != 0;
        isNotify = in.readByte() != 0;
        mFrameActivated = in.readByte() != 0;
        mRender = in.readByte() != 0;
        mAttachView = in.readByte() != 0;
        String deviceTypeName = in.readString();
        // valueOf throws IllegalArgumentException if the written name is not a constant of
        // ECDeviceType; a null name restores null.
        deviceType = deviceTypeName == null ? null : ECDeviceType.valueOf(deviceTypeName);
        String typeName = in.readString();
        type = typeName == null ? null : Type.valueOf(typeName);
        // flags is written last, so it is read last.
        this.flags = in.readInt();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isUpdatePosition() { return isUpdatePosition; }

    public void setUpdatePosition(boolean updatePosition) { isUpdatePosition = updatePosition; }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVideoSsrc() {
        return videoSsrc;
    }

    public void setVideoSsrc(String videoSsrc) {
        // An empty SSRC is ignored and the previous value is kept, so this setter cannot clear
        // videoSsrc.
        if(TextUtil.isEmpty(videoSsrc))
            return;
        this.videoSsrc = videoSsrc;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public VIDEO_SIZE getVideoSizeState() {
        return videoSizeState;
    }

    public void setVideoSizeState(VIDEO_SIZE videoSizeState) {
        this.videoSizeState = videoSizeState;
    }

    public ECDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(ECDeviceType devicename) {
        // UN_KNOW is stored as null, so after this setter getDeviceType returns null instead of
        // UN_KNOW; equals relies on this to treat the two as the same.
        if(devicename == ECDeviceType.UN_KNOW)
            this.deviceType = null;
        else
            this.deviceType = devicename;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsMaxState() {
        return isMaxState;
    }

    public void setIsMaxState(int isMaxState) {
        this.isMaxState = isMaxState;
    }

    public NetMeetingMember(String account) {
        this();
        // setAccount also copies the account into nickName, and marks the member as mobile when
        // the account is empty.
        setAccount(account);
    }

    public NetMeetingMember(int itemType){
        this();
        // Overrides the default itemType of 19 that getItemType reports to the list adapter.
        this.itemType = itemType;
    }

    public long getId() {
        return id;
    }

    public boolean isHf() {
        return hf;
    }

    public void setHf(boolean hf) {
        this.hf = hf;
    }

    public void setMobile(boolean isMobile){
        this.isMobile = isMobile;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String time) {
        this.joinTime = time;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String time) {
        this.actionTime = time;
    }

    public int getMemberState() {
        return memberState;
    }

    public void setMemberState(int stateFlag) {
        memberState = stateFlag;
        // The 256 (0x100) bit of the new state triggers the clear; memberState itself keeps the
        // value as given. Example: flags 0x07 becomes 0x00, because remove(0x03) clears bits 0x01
        // and 0x02 and remove(0x04) clears 0x04, so isScreenOn and isVideoOn both turn false.
        if(isContain(memberState, 256)){
            // 隐藏成员界面的共享/视频标记
            remove(SCREEN_SHARE);
            remove(VIDEO_ON);
        }
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getAppData() {
        return appData;
    }

    public boolean isCaptureBag() {
        return isCaptureBag;
    }

    public void setCaptureBag(boolean isCaptureBag) {
        this.isCaptureBag = isCaptureBag;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setVideoOn(boolean on){
        mVideoOn = on;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly.
        dest.writeLong(id);
        dest.writeString(landNum);
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(remark);
        dest.writeByte((byte) (mCanSpeak ? 1 : 0));
        dest.writeByte((byte) (isUpdatePosition ? 1 : 0));
        dest.writeByte((byte) (hf ? 1 : 0));
        dest.writeInt(index);
        dest.writeString(videoSsrc);
        dest.writeInt(roleId);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeString(appData);
        dest.writeByte((byte) (isSpeaking ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeInt(isMaxState);
        dest.writeByte((byte) (isMobile ? 1 : 0));
        dest.writeByte((byte) (isNotify ? 1 : 0));
        dest.writeByte((byte) (mFrameActivated ? 1 : 0));
        dest.writeByte((byte) (mRender ? 1 : 0));
        dest.writeByte((byte) (mAttachView ? 1 : 0));
        // Enums are written as their name() strings, or null, so the reader can restore them with
        // valueOf.
        dest.writeString(deviceType != null ? deviceType.name() : null);
        dest.writeString(type != null ? type.name() : null);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public int getItemType() {
        // Returns itemType, which the multi-type list uses to choose this row's layout.
        return itemType;
    }

    /**
     * Stored in the public type field and tested by active() and exit(). The Parcel carries the
     * constant's name, so reading only works if that name exists here.
     */
    public static enum Type{
        // 普通与会人员 包括自己
        USUAL,
        // 外部邀请人员
        INVITE,
        // 进入会议
        IN,
        // 拒绝加入
        REJECT_INVITE,
        // 退出会议
        EXIT,
        // 踢出会议
        KICK_OUT,
        // 禁言
        FORBID_OPT,
        // 未接听 外部
        MISS_CALLS,
        // 响铃 外部
        RING_OFF,
        // 手机不运行
        POWER_OFF,
        // 暂停操作 外部
        HALT,
        // 与会忙
        BUSY,
        // 号码错误
        ERROR_NUM,
        // 无法连接
        UNABLE_CONNECT,
        // 离线
        OFF_LINE,
        // 他人将成员放上主会场
        TO_SPOKES_BY_OTHER,
        // 自己申请上主会场
        APPLY_SPOKES_SELF
    }

    public boolean isAttachView(){
        return this.mAttachView;
    }

    public void setAttached(){
        // Sets mAttachView one way only; nothing in this class sets it back to false. It is
        // parcelled.
        this.mAttachView = true;
    }

    public boolean enableFrame(){
        // Returns true whatever the member's state.
        return true;
    }

    public boolean active(){
        // True for exactly four states: FORBID_OPT, IN, APPLY_SPOKES_SELF and TO_SPOKES_BY_OTHER.
        // INVITE, the default, and a null type give false.
        return this.type == Type.FORBID_OPT || type == Type.IN || type == Type.APPLY_SPOKES_SELF || type == Type.TO_SPOKES_BY_OTHER;
    }

    public boolean exit(){
        // True only for KICK_OUT and EXIT; the refusal and failure states such as REJECT_INVITE or
        // BUSY are not counted.
        return type == Type.KICK_OUT || type == Type.EXIT;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }

    public String getLandNum() {
        return landNum;
    }

    public void setLandNum(String phone) {
        this.landNum = phone;
    }

    public void setAccount(String account) {
        this.account = account;
        // Calling setNickName before setAccount has no lasting effect, because this line
        // overwrites it.
        this.nickName = account;
        // isMobile only ever becomes true here; a non-empty account leaves an earlier true in
        // place.
        if(TextUtil.isEmpty(account)){
            this.isMobile = true;
        }
    }

    public String getAccount() {
        return account;
    }

    public boolean canSpeaker(){
        return this.mCanSpeak;
    }

    public void markSpeaker(boolean flag){
        mCanSpeak = flag;
    }

    public String getNickName() {
        // A non-empty remark wins over nickName, and equals compares these displayed names, so
        // setting a remark changes what equals sees.
        if(!TextUtil.isEmpty(this.remark)) return this.remark;
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFrameActivated(boolean mFrameActivated) { this.mFrameActivated = mFrameActivated; }

    public boolean isFrameActivated() { return this.mFrameActivated;}

    public void remove(int ms) {
        // Clears every bit of ms from flags by ANDing with its complement. Example: flags 0x06
        // with remove(0x04) gives 0x02.
        int result = ~ms;
        try {
            this.flags = this.flags&result;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bit set for per-member view state. isScreenOn tests 0x02, isVideoOn tests 0x04, and the
     * whole int is parcelled last.
     */
    private int flags;

    public int getFlags(){
        return flags;
    }

    public void setFlags(int... memberstatus) {
          // ORs in each argument and never clears a bit, so turning a bit off needs remove; a call
          // with no arguments leaves flags unchanged.
          int length = memberstatus.length;
          for (int i = 0; i < length; i++) {
              this.flags = this.flags | memberstatus[i];
          }
    }

    // 是否开启大小屏
    public boolean isScreenOn(){
        // Reads bit 0x02 (SCREEN_ON) of flags; the mScreenOn field plays no part.
        return isContain(flags, 2);
    }

    // 摄像头／PC 是否开启
    public boolean isVideoOn(){
        // Reads bit 0x04 of flags, the value of VIDEO_ON and WHITE_BOARD; setVideoOn writes
        // mVideoOn, which this method does not read.
        return isContain(flags, 4);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        try {
            if (o instanceof NetMeetingMember) {
                NetMeetingMember other = (NetMeetingMember) o;
                // Needs a non-empty account on the other side, so two members with empty or null
                // accounts never match.
                boolean matches = !TextUtil.isEmpty(other.getAccount()) && other.getAccount().equals(getAccount());
                // When either displayed name is the marker string, the displayed names must also
                // be equal, which keeps a share entry separate from the same account's own entry.
                if ("&*PC桌面共享*&".equals(other.getNickName()) || "&*PC桌面共享*&".equals(this.getNickName())) {
                    if (!BackwardSupportUtil.nullAsNil(other.getNickName()).equals(this.getNickName())) {
                        matches = false;
                    }
                }

                // Both sides have UN_KNOW turned into null before the comparison, so UN_KNOW and
                // null count as the same device type. This step changes the other object's state
                // as well as this one's.
                if (other.getDeviceType() == ECDeviceType.UN_KNOW) {
                    other.setDeviceType(null);
                }
                if (getDeviceType() == ECDeviceType.UN_KNOW) {
                    this.setDeviceType(null);
                }
                // Enum constants are singletons, so the reference comparison is enough; two null
                // types also match.
                return matches && this.deviceType == other.getDeviceType();
            }else if(o instanceof String){
                // A String argument matches on the account alone, without checking the device
                // type.
                return o.equals(getAccount());
            }else if(o instanceof ECAccountInfo){
                ECAccountInfo accountInfo = (ECAccountInfo) o;
                // A null account id throws here; the catch below turns that into false.
                boolean matches = accountInfo.getAccountId().equals(getAccount());
                if(accountInfo.getDeviceType() == ECDeviceType.UN_KNOW){
                    accountInfo.setDeviceType(null);
                }
                if(getDeviceType() == ECDeviceType.UN_KNOW){
                    this.setDeviceType(null);
                }
                return matches && this.deviceType == accountInfo.getDeviceType();
            }
        }catch (Exception e){
            // Any exception during the comparison ends in the false below.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal members always share the account, so the account alone keeps this consistent.
        return account == null ? 0 : account.hashCode();
    }

    @Override
    public String toString() {
        return "NetMeetingMember{" +
                "landNum='" + landNum + '\'' +
                ", account='" + account + '\'' +
                ", nickName='" + nickName + '\'' +
                ", masterInfo=" + masterInfo +
                ", deviceUserId='" + deviceUserId + '\'' +
                ", deviceType=" + deviceType +
                ", remark='" + remark + '\'' +
                ", mCanSpeak=" + mCanSpeak +
                ", isUpdatePosition=" + isUpdatePosition +
                ", hf=" + hf +
                ", index=" + index +
                ", videoSsrc='" + videoSsrc + '\'' +
                ", roleId=" + roleId +
                ", isVisible=" + isVisible +
                ", videoSizeState=" + videoSizeState +
                ", appData='" + appData + '\'' +
                ", isSpeaking=" + isSpeaking +
                ", itemType=" + itemType +
                ", isMaxState=" + isMaxState +
                ", type=" + type +
                ", isMobile=" + isMobile +
                ", isNotify=" + isNotify +
                ", mFrameActivated=" + mFrameActivated +
                ", mRender=" + mRender +
                ", mAttachView=" + mAttachView +
                ", isCaptureBag=" + isCaptureBag +
                '}';
    }

    public static boolean isContain(int self, int other) {
        // True when the AND is positive. Example: isContain(0x06, 2) gives 2, so true. A result
        // with only bit 31 set is negative and so counts as false.
        return (self&other)>0;
    }

}
