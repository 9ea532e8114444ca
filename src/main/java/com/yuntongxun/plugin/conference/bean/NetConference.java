/*
 * Extends the SDK's conference info with list-display and scheduling data: a recycler item type, a
 * load-more flag, countdown and end time, creator details, status and day-bucket codes, and a
 * member list. It is Parcelable so it can pass between Android components. The private Parcel
 * constructor reads the superclass part first via super(in), then its own fields, then a set of
 * inherited values through setters, in exactly the order writeToParcel writes them. The member
 * list and confRoomMasterId are not written to the parcel.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NetConference extends ECConferenceInfo implements MultiItemEntity, Parcelable, Comparator<NetConference> {

    /**
     * Android rebuilds instances through this, and it is the only caller of the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NetConference> CREATOR = new Parcelable.Creator<NetConference>() {
        public NetConference createFromParcel(Parcel source) {
            return new NetConference(source);
        }

        public NetConference[] newArray(int size) {
            return new NetConference[size];
        }
    };
    private int conferenceType;
    private boolean isShow;
    /**
     * Starts at -1 until setItemType is called; getItemType, which MultiItemEntity requires,
     * returns it.
     */
    private int itemType = -1;

    /**
     * 显示倒计时时间
     */
    private long countdown;
    /**
     * 会议结束时间
     */
    private long endDate;

    private String creatorName;

    public final static int CONF_SORT = 0x0;

    /**
     * 进行中的会议
     */
    public final static int START_CONF = CONF_SORT + 0x1;

    /**
     * 未开始
     */
    public final static int NO_START_CONF = CONF_SORT + 0x2;

    /**
     * 已结束
     */
    public final static int OVER_CONF = CONF_SORT + 0x3;

    /**
     * 已取消
     */
    public final static int CANCEL_CONF = CONF_SORT + 0x4;

    /**
     * 历史会议
     */
    public final static int HISTORY_CONF = CONF_SORT + 0x5;

    /**
     * Status codes are CONF_SORT plus 1 to 6, so START_CONF is 0 + 0x1 = 1 and this one is 6. The
     * day buckets start at 0x10 = 16 (TODAY 16, YESDAY 17, WEEK 18, OTHER 19), so the two sets
     * never share a value.
     */
    public final static int DEFAULT_CONF = CONF_SORT + 0x6;

    /**
     * 其他时间，并不是今日,昨日或者本周会议
     */
    public final static int OTHER = CONF_SORT + 0x13;

    /**
     * 今天的会议
     */
    public final static int TODAY = CONF_SORT + 0x10;

    /**
     * 昨天的会议
     */
    public final static int YESDAY = CONF_SORT + 0x11;

    /**
     * 本周会议
     */
    public final static int WEEK = CONF_SORT + 0x12;

    private int timeType;

    private int detailType;

    /**
     * 与会人列表
     */
    private List<YHCConfMember> YHCConfMembers;

    /**
     * A public field set directly. It is not parcelled, so a copy rebuilt from a Parcel has it
     * null.
     */
    public String confRoomMasterId;

    private String creatorId;

    public NetConference() {

    }

    private NetConference(Parcel in) {
        // Lets ECConferenceInfo read its own portion first; writeToParcel calls
        // super.writeToParcel first, so the two sides stay aligned.
        super(in);

        conferenceType = in.readInt();
        // The load-more flag arrives as a byte, and any nonzero value means true.
        isShow = in.readByte() != 0;
        itemType = in.readInt();

        countdown = in.readLong();
        endDate = in.readLong();
        creatorName = in.readString();

        // From here the inherited values are read back through setters, in the order writeToParcel
        // wrote their getters. Inserting, removing or reordering a field on one side without the
        // other shifts every later read.
        this.setConfName(in.readString());
        this.setConferenceId(in.readString());
        this.setCreateTime(in.readString());
        this.setReserveStartTime(in.readString());
        this.setUpdateTime(in.readString());
        this.setDuration(in.readLong());
        // endDate was already read above; this second long, written from getEndDate, sets it to
        // the same value again.
        this.setEndDate(in.readLong());
        this.setReserveEnable(in.readInt());
        creatorId = in.readString();
        this.setStartTime(in.readString());
        this.setEndTime(in.readString());
        this.setTimeType(in.readInt());

        this.setDetailType(in.readInt());
        this.setMemberCount(in.readInt());
        this.setJoinState(in.readInt());
        this.setConfTopic(in.readString());
        this.setConfRoomType(in.readInt());
        this.setAllowCallOut(in.readInt());
        // The room info is read with the SDK class's loader so Parcel can find ECConfRoomInfo by
        // name. A null room info comes back as null.
        this.setRoomInfo(in.<ECConfRoomInfo>readParcelable(ECConfRoomInfo.class.getClassLoader()));
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setIsShowLoadMore(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns the boxed primitive field, so the result is never null.
     */
    public Boolean getIsShowLoadMore() {
        return isShow;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getConferenceType() {
        return conferenceType;
    }

    public void setConferenceType(int conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Creates an empty list on first use, so this never returns null, even after
     * setConfMembers(null).
     */
    public List<YHCConfMember> getConfMembers() {
        if (YHCConfMembers == null) {
            YHCConfMembers = new ArrayList<>();
        }
        return YHCConfMembers;
    }

    public void setConfMembers(List<YHCConfMember> confMembers) {
        this.YHCConfMembers = confMembers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest,flags);
        dest.writeInt(conferenceType);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeInt(itemType);

        dest.writeLong(countdown);
        dest.writeLong(endDate);
        dest.writeString(creatorName);

        dest.writeString(this.getConfName());
        dest.writeString(this.getConferenceId());
        dest.writeString(this.getCreateTime());
        dest.writeString(this.getReserveStartTime());
        dest.writeString(this.getUpdateTime());
        dest.writeLong(this.getDuration());
        dest.writeLong(this.getEndDate());
        dest.writeInt(this.getReserveEnable());
        dest.writeString(creatorId);
        dest.writeString(this.getStartTime());
        dest.writeString(this.getEndTime());
        dest.writeInt(this.timeType);
        dest.writeInt(this.detailType);
        dest.writeInt(this.getMemberCount());
        dest.writeInt(this.getJoinState());
        dest.writeString(this.getConfTopic());
        dest.writeInt(this.getConfRoomType());
        dest.writeInt(this.getAllowCallOut());
        dest.writeParcelable(this.getRoomInfo(),flags);

    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getTimeType() {
        return timeType;
    }

    @Override
    public int compare(NetConference o1, NetConference o2) {
        return 0;
    }

}
