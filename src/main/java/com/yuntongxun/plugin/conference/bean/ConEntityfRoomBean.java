/*
 * Conference-room record that an Android Parcel can carry between components, with a plain getter
 * and setter for each field. writeToParcel and the Parcel constructor handle the same 25 values in
 * the same order, including three lists, and CREATOR links the two for the framework. The occupies
 * list holds ConfOccupiesBean items that are parcelled through that class's own CREATOR. A change
 * to that class's parcel layout therefore also changes what this class reads.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/***
 *@描述 会议室实体
 */
public class ConEntityfRoomBean implements Parcelable{

    /**
     * confRoomId : 6243985528620752
     * joinState : 1
     * idType : IM
     * confRoomName : 客户三方会议模板
     * confRoomDesc : 描述信息
     * maxMember : 5
     * maxDuration : 5
     * allowCallOut : 0
     * confRoomType : 1
     * appData : 扩展字段
     * occupies : [{"confId":"6243985528620752","time":"一,二,三","vStartTime":"2017-12-08 16:10:30","vEndTime":"2017-12-08 16:10:30"}]
     * publicType : 1
     * publicTags : ["1111","22222","天气哦啊四大发生的方式"]
     * city : 北京
     * position : 天安门
     * capacity : 50
     * sendInvitation : 1
     * invalidDateTime : 2018-11-09 00:00:00
     * multiTerminal : 0
     * startTime : 2018-11-09 00:00:00
     * endTime : 2018-11-09 00:00:00
     */

    private String confRoomId;
    /**
     * The numeric flags and counts are plain ints, so a bean made with the no-argument constructor
     * reports 0 for each of them until a setter runs.
     */
    private int joinState;
    private String memberId;
    private String idType;
    private String confRoomName;
    private String confRoomDesc;
    private int maxMember;
    private int maxDuration;
    private int allowCallOut;
    private int confRoomType;
    private String appData;
    private int publicType;
    private String city;
    private String position;
    /**
     * deviceUserId, memberId and telNum are not in the sample above, but they are parcelled like
     * the other fields.
     */
    private String deviceUserId;
    private int capacity;
    private int sendInvitation;
    private String invalidDateTime;
    private int multiTerminal;
    private String startTime;
    private String endTime;
    /**
     * photoUrl is written to and read from the end of the parcel.
     */
    private String photoUrl;  // 头像的 url


    /**
     * The three lists are stored and returned by reference, so a caller that changes a returned
     * list also changes this bean.
     */
    private List<String> telNum;
    private List<ConfOccupiesBean> occupies;
    private List<String> publicTags;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Leaves every String and list null and every int 0. The fields are then filled through the
     * setters.
     */
    public ConEntityfRoomBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reading a String where an int was
     * written, or skipping one value, misaligns every later field. A new field goes at the same
     * position in both methods, as photoUrl does at the end.
     */
    protected ConEntityfRoomBean(Parcel in) {
        this.confRoomId = in.readString();
        this.joinState = in.readInt();
        this.memberId = in.readString();
        this.idType = in.readString();
        this.confRoomName = in.readString();
        this.confRoomDesc = in.readString();
        this.maxMember = in.readInt();
        this.maxDuration = in.readInt();
        this.allowCallOut = in.readInt();
        this.confRoomType = in.readInt();
        // A list written as null by writeStringList comes back as null here, not as an empty list,
        // so callers of getTelNum and getPublicTags must handle null.
        this.telNum = in.createStringArrayList();
        this.appData = in.readString();
        // Each element is rebuilt by ConfOccupiesBean's Parcel constructor, which restores six
        // fields. Its cached hour and minute values start again at -1 and are parsed again on
        // first use.
        this.occupies = in.createTypedArrayList(ConfOccupiesBean.CREATOR);
        this.publicType = in.readInt();
        this.publicTags = in.createStringArrayList();
        this.city = in.readString();
        this.position = in.readString();
        this.deviceUserId = in.readString();
        this.capacity = in.readInt();
        this.sendInvitation = in.readInt();
        this.invalidDateTime = in.readString();
        this.multiTerminal = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.photoUrl = in.readString();
    }

    public String getConfRoomId() {
        return confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getConfRoomName() {
        return confRoomName;
    }

    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public String getConfRoomDesc() {
        return confRoomDesc;
    }

    public void setConfRoomDesc(String confRoomDesc) {
        this.confRoomDesc = confRoomDesc;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getAllowCallOut() {
        return allowCallOut;
    }

    public void setAllowCallOut(int allowCallOut) {
        this.allowCallOut = allowCallOut;
    }

    public int getConfRoomType() {
        return confRoomType;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    public List<String> getTelNum() {
        return telNum;
    }

    public void setTelNum(List<String> telNum) {
        this.telNum = telNum;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public List<ConfOccupiesBean> getOccupies() {
        return occupies;
    }

    public void setOccupies(List<ConfOccupiesBean> occupies) {
        this.occupies = occupies;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public int getPublicType() {
        return publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public List<String> getPublicTags() {
        return publicTags;
    }

    public void setPublicTags(List<String> publicTags) {
        this.publicTags = publicTags;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getSendInvitation() {
        return sendInvitation;
    }

    public void setSendInvitation(int sendInvitation) {
        this.sendInvitation = sendInvitation;
    }

    public String getInvalidDateTime() {
        return invalidDateTime;
    }

    public void setInvalidDateTime(String invalidDateTime) {
        this.invalidDateTime = invalidDateTime;
    }

    public int getMultiTerminal() {
        return multiTerminal;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns 0 because none of the parcelled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout that the Parcel constructor above reads back. For
        // example, confRoomId is written first and photoUrl last.
        dest.writeString(this.confRoomId);
        dest.writeInt(this.joinState);
        dest.writeString(this.memberId);
        dest.writeString(this.idType);
        dest.writeString(this.confRoomName);
        dest.writeString(this.confRoomDesc);
        dest.writeInt(this.maxMember);
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.allowCallOut);
        dest.writeInt(this.confRoomType);
        dest.writeStringList(this.telNum);
        dest.writeString(this.appData);
        // Writes a count and then calls writeToParcel on each ConfOccupiesBean. A null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(this.occupies);
        dest.writeInt(this.publicType);
        dest.writeStringList(this.publicTags);
        dest.writeString(this.city);
        dest.writeString(this.position);
        dest.writeString(this.deviceUserId);
        dest.writeInt(this.capacity);
        dest.writeInt(this.sendInvitation);
        dest.writeString(this.invalidDateTime);
        dest.writeInt(this.multiTerminal);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.photoUrl);
    }

    /**
     * Parcelable requires this public static field. The framework calls createFromParcel to
     * rebuild one bean, and newArray to allocate arrays of them, for example when a list of rooms
     * is parcelled.
     */
    public static final Creator<ConEntityfRoomBean> CREATOR = new Creator<ConEntityfRoomBean>() {
        @Override
        public ConEntityfRoomBean createFromParcel(Parcel source) {
            return new ConEntityfRoomBean(source);
        }

        @Override
        public ConEntityfRoomBean[] newArray(int size) {
            return new ConEntityfRoomBean[size];
        }
    };
}
