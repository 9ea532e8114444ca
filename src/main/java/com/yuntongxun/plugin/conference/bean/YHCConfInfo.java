/*
 * Holds the settings for creating or joining a conference and passes them between Android
 * components as a Parcelable. Unset values are marked by sentinels: -1 for start time, duration
 * and room type, and a value below 1 for maxMember. getDuration and getMaxMember replace the
 * sentinel with a default from the YHCConferenceMgr manager's setting when one is available.
 * writeToParcel and the Parcel constructor share one field order. enterDirectly and confType are
 * not written, so a rebuilt copy falls back to their initial values, true and CONF_NORMAL.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.CONF_TYPE;

import java.util.List;

public class YHCConfInfo implements Parcelable{

    /**
     * 预约会议开始时间
     */
    private long reserStartTime = -1;

    /**
     * 会议名字
     */
    private String confName;
    /**
     * 会议时长
     */
    private int duration = -1;
    /**
     * 会议号
     */
    @Deprecated
    private String meetingNo;
    /**
     * 会议号
     * 同 {@link #meetingNo}
     */
    private String conferenceId;

    /**
     * 是否直接进入会议 默认true
     */
    private boolean enterDirectly = true;

    /**
     * 会议类型 {@link com.yuntongxun.plugin.conference.manager.inter.CONF_TYPE}
     */
    private CONF_TYPE confType = CONF_TYPE.CONF_NORMAL;

    /**
     * 最大参会人数 <=0 默认使用服务器设置 服务器未设置则不考虑  >0 则使用该值
     */
    private int maxMember;

    /**
     * 初始化开启麦克风
     * 默认true
     */
    private boolean openVoice = true;

    /**
     * 初始化开启摄像头
     * 默认true
     */
    private boolean openVideo = true;

    /**
     * 群聊组id
     * 可选
     */
    private String groupId;

    /**
     * Parceled through YHCConfMember's own writer, which carries only part of each member.
     */
    private List<YHCConfMember> memberList;

    /**
     *  会议记录ID
     */
    private String confRoomId;


    /**
     * 会议主题,可以为多个
     */
    private List<String> confTopics;

    /**
     * 会议附件显示ID ，可以为多个
     */
    private List<String> confFileIds;
    /**
     * 旧会议id 可选
     */
    private String oldConfId;

    /**
     * 会议举手 默认false 可选
     */
    private boolean putHandsSpeaking = false;

    /**
     * 会议房间类型 可选
     */
    private int confRoomType =  -1;


    /**
     * groupId, meetingNo, maxMember and confRoomType keep their initial values here.
     */
    public YHCConfInfo(long reserStartTime, String confName, int duration, String conferenceId, String confRoomId, List<String> confTopics, List<String> confFileIds, String oldConfId, boolean openVoice, boolean openVideo, List<YHCConfMember> memberList, boolean putHandsSpeaking) {
        this.reserStartTime = reserStartTime;
        this.confName = confName;
        this.duration = duration;
        this.conferenceId = conferenceId;
        this.confRoomId = confRoomId;
        this.confTopics = confTopics;
        this.confFileIds = confFileIds;
        this.oldConfId = oldConfId;
        this.openVoice = openVoice;
        this.openVideo = openVideo;
        this.memberList = memberList;
        this.putHandsSpeaking = putHandsSpeaking;
    }

    /**
     * openVoice and openVideo stay at their initial value, true.
     */
    public YHCConfInfo(long reserStartTime, String confName, int duration, List<YHCConfMember> memberList) {
        this.reserStartTime = reserStartTime;
        this.confName = confName;
        this.duration = duration;
        this.memberList = memberList;
    }

    public YHCConfInfo(long reserStartTime, String confName, int duration, boolean openVoice, boolean openVideo, List<YHCConfMember> memberList) {
        this.reserStartTime = reserStartTime;
        this.confName = confName;
        this.duration = duration;
        this.openVoice = openVoice;
        this.openVideo = openVideo;
        this.memberList = memberList;
    }

    public YHCConfInfo() {
    }

    /**
     * Field initializers run before this body, and then every parceled field is overwritten in
     * writeToParcel's order. enterDirectly and confType keep their initial values.
     */
    protected YHCConfInfo(Parcel in) {
        reserStartTime = in.readLong();
        confName = in.readString();
        groupId = in.readString();
        duration = in.readInt();
        meetingNo = in.readString();
        conferenceId = in.readString();
        confRoomId = in.readString();
        // createStringArrayList returns null when the writer wrote a null list.
        confTopics = in.createStringArrayList();
        confFileIds = in.createStringArrayList();
        oldConfId = in.readString();
        // Booleans travel as a single byte, and any non-zero value reads as true.
        openVoice = in.readByte() != 0;
        openVideo = in.readByte() != 0;
        memberList = in.createTypedArrayList(YHCConfMember.CREATOR);
        putHandsSpeaking = in.readByte() != 0;
        confRoomType = in.readInt();
        maxMember = in.readInt();
    }

    public static final Creator<YHCConfInfo> CREATOR = new Creator<YHCConfInfo>() {
        @Override
        public YHCConfInfo createFromParcel(Parcel in) {
            return new YHCConfInfo(in);
        }

        @Override
        public YHCConfInfo[] newArray(int size) {
            return new YHCConfInfo[size];
        }
    };

    @Deprecated
    public String getMeetingNo() {
        return meetingNo;
    }

    @Deprecated
    public void setMeetingNo(String meetingNo) {
        // Sets both ids so callers still using meetingNo also fill conferenceId. setConferenceId
        // does not write meetingNo back, so the two can differ.
        this.meetingNo = meetingNo;
        this.conferenceId = meetingNo;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * 是否直接进入会议 默认true
     * @return Flag of enter confManager immediately.
     */
    public boolean isEnterDirectly() {
        return enterDirectly;
    }

    public void setEnterDirectly(boolean enterDirectly) {
        this.enterDirectly = enterDirectly;
    }

    /**
     * @return the type of the conference {@link CONF_TYPE}
     */
    public CONF_TYPE getConfType() {
        return confType;
    }

    /**
     * Set conference type. {@link CONF_TYPE}
     * @param confType the type of conference
     */
    public void setConfType(CONF_TYPE confType) {
        this.confType = confType;
    }

    /**@return The max member while create the conference.
     */
    public int getMaxMember() {
        // Falls back to the setting's default only when all four hold: maxMember is below 1, the
        // conference-room flag is off, the manager has a setting, and that default is positive.
        // For example, maxMember 0 with a default of 50 returns 50, while maxMember 8 returns 8
        // whatever the default. Otherwise the raw value is returned, which may be 0 or negative.
        if(maxMember < 1 && !YHCConfConstData.USE_CONF_ROOM && YHCConferenceMgr.getManager().setting != null && YHCConferenceMgr.getManager().setting.getDefaultMaxMemberCount() > 0) {
            return YHCConferenceMgr.getManager().setting.getDefaultMaxMemberCount();
        }
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public void setOpenVideo(boolean openVideo) {
        this.openVideo = openVideo;
    }

    /**
     * @return the chat group id to which conference related with
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Set chat group which conference related
     *
     * @param groupId chat group id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return whether put hands speaking on conference.
     */
    public boolean isPutHandsSpeaking() {
        return putHandsSpeaking;
    }

    /**
     * 设置当前会议是否开启举手
     *
     * @param putHandsSpeaking
     */
    public void setPutHandsSpeaking(boolean putHandsSpeaking) {
        this.putHandsSpeaking = putHandsSpeaking;
    }

    public void setReserStartTime(long reserStartTime) {
        this.reserStartTime = reserStartTime;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMemberList(List<YHCConfMember> memberList) {
        this.memberList = memberList;
    }

    public long getReserStartTime() {
        return reserStartTime;
    }

    public String getConfName() {
        return confName;
    }

    public int getDuration() {
        // Only the exact sentinel -1 triggers the default. For example, duration -1 with a setting
        // default of 60 returns 60, while 0 or -5 is returned unchanged.
        if(duration == -1 && YHCConferenceMgr.getManager().setting != null && YHCConferenceMgr.getManager().setting.getDefaultConfDuration() > 0) {
            return YHCConferenceMgr.getManager().setting.getDefaultConfDuration();
        }
        return duration;
    }

    public boolean isOpenVoice() {
        return openVoice;
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public List<YHCConfMember> getMemberList() {
        return memberList;
    }

    public String getConfRoomId() {
        return confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public List<String> getConfTopics() {
        return confTopics;
    }

    public void setConfTopics(List<String> confTopics) {
        this.confTopics = confTopics;
    }

    public List<String> getConfFileIds() {
        return confFileIds;
    }

    public void setConfFileIds(List<String> confFileIds) {
        this.confFileIds = confFileIds;
    }

    public String getOldConfId() {
        return oldConfId;
    }

    public void setOldConfId(String oldConfId) {
        this.oldConfId = oldConfId;
    }

    public int getConfRoomType() {
        return confRoomType;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reserStartTime);
        dest.writeString(confName);
        dest.writeString(groupId);
        // The raw duration is written, so -1 crosses the parcel and the receiving side applies the
        // fallback itself.
        dest.writeInt(duration);
        dest.writeString(meetingNo);
        dest.writeString(conferenceId);
        dest.writeString(confRoomId);
        dest.writeStringList(confTopics);
        dest.writeStringList(confFileIds);
        dest.writeString(oldConfId);
        dest.writeByte((byte) (openVoice ? 1 : 0));
        dest.writeByte((byte) (openVideo ? 1 : 0));
        dest.writeTypedList(memberList);
        dest.writeByte((byte) (putHandsSpeaking ? 1 : 0));
        dest.writeInt(confRoomType);
        // maxMember is written last and read last; a new field must take the same slot on both
        // sides.
        dest.writeInt(maxMember);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
