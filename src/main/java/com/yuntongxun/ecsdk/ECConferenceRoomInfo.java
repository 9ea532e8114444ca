/*
 * Holds one conference room's settings, its device list and its bookings as plain fields, and
 * passes them between Android components as a Parcelable. The outer object writes its scalar
 * fields in a fixed order, then hands each list to the nested DeviceListBean and OccupiesBean
 * types, whose own CREATORs rebuild the entries on the reading side. Reading and writing must stay
 * in step at every level: the outer class and each nested class pair a Parcel constructor with a
 * writeToParcel that use the same field order. The remaining members are getters and setters with
 * no validation, so callers may store null, zero or any int.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECConferenceRoomInfo implements android.os.Parcelable {
    /**
     * Backs two accessor pairs: getRoomId/setRoomId and getConfRoomId/setConfRoomId read and write
     * this same field, so setting through either is seen by both getters.
     */
    private String confRoomId;
    private String confRoomName;
    private int maxMember;
    private String city;
    private String building;
    private String floor;
    private String baseDevice;
    /**
     * Stored apart from disable further down; nothing here keeps the two ints consistent, so each
     * must be set on its own.
     */
    private int enable;
    private String memberId;
    private int idType;
    private int confRoomType;
    private int joinState;
    private int maxDuration;
    private int allowCallOut;
    private String createTime;
    private String updateTime;
    private int idleDuration;
    private int multiTerminal;
    private int sendInvitation;
    private int publicType;
    private String remark;
    private int disable;
    /**
     * May be null, for example on a default-constructed object; writeTypedList and
     * createTypedArrayList carry that null through a parcel round trip rather than turning it into
     * an empty list.
     */
    private List<DeviceListBean> deviceList;
    private List<OccupiesBean> occupies;

    /**
     * Leaves every String and List null and every int 0 until the setters run.
     */
    public ECConferenceRoomInfo() {

    }

    /**
     * Used by the framework, and by createTypedArrayList when this type sits inside a list, to
     * rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<ECConferenceRoomInfo> CREATOR = new Creator<ECConferenceRoomInfo>() {
        @Override
        public ECConferenceRoomInfo createFromParcel(Parcel in) {
            return new ECConferenceRoomInfo(in);
        }

        @Override
        public ECConferenceRoomInfo[] newArray(int size) {
            return new ECConferenceRoomInfo[size];
        }
    };

    /**
     * Returns the raw field, so the result can be null, unlike getConfRoomId.
     */
    public String getRoomId() {
        return confRoomId;
    }

    public void setRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public String getConfRoomId() {

        // Maps null to an empty string so callers can use the id without a null check; a room
        // never given an id yields "" here but null from getRoomId.
        return null == confRoomId ? "" : confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public String getConfRoomName() {
        return confRoomName;
    }

    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBaseDevice() {
        return baseDevice;
    }

    public void setBaseDevice(String baseDevice) {
        this.baseDevice = baseDevice;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's bookings directly.
     */
    public List<OccupiesBean> getOccupies() {
        return occupies;
    }

    public void setOccupies(List<OccupiesBean> occupies) {
        this.occupies = occupies;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public int getConfRoomType() {
        return confRoomType;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIdleDuration() {
        return idleDuration;
    }

    public void setIdleDuration(int idleDuration) {
        this.idleDuration = idleDuration;
    }

    public int getMultiTerminal() {
        return multiTerminal;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    public int getSendInvitation() {
        return sendInvitation;
    }

    public void setSendInvitation(int sendInvitation) {
        this.sendInvitation = sendInvitation;
    }

    public int getPublicType() {
        return publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    /**
     * Reads twenty-two values, strings and ints interleaved, then the device and booking lists, in exactly the order writeToParcel
     * writes them. A new field must go at the same position in both methods, or every later field
     * is read from the wrong slot. Null strings come back as null.
     */
    protected ECConferenceRoomInfo(Parcel in) {
        confRoomId = in.readString();
        memberId = in.readString();
        idType = in.readInt();
        confRoomName = in.readString();
        confRoomType = in.readInt();
        joinState = in.readInt();
        maxMember = in.readInt();
        maxDuration = in.readInt();
        allowCallOut = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        idleDuration = in.readInt();
        multiTerminal = in.readInt();
        city = in.readString();
        building = in.readString();
        sendInvitation = in.readInt();
        publicType = in.readInt();
        floor = in.readString();
        baseDevice = in.readString();
        remark = in.readString();
        disable = in.readInt();
        enable = in.readInt();
        // Each list is rebuilt entry by entry with the nested type's CREATOR, so the nested read
        // order is part of this format; a list written as null reads back as null.
        deviceList = in.createTypedArrayList(DeviceListBean.CREATOR);
        occupies = in.createTypedArrayList(OccupiesBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(confRoomId);
        dest.writeString(memberId);
        dest.writeInt(idType);
        dest.writeString(confRoomName);
        dest.writeInt(confRoomType);
        dest.writeInt(joinState);
        dest.writeInt(maxMember);
        dest.writeInt(maxDuration);
        dest.writeInt(allowCallOut);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(idleDuration);
        dest.writeInt(multiTerminal);
        dest.writeString(city);
        dest.writeString(building);
        dest.writeInt(sendInvitation);
        dest.writeInt(publicType);
        dest.writeString(floor);
        dest.writeString(baseDevice);
        dest.writeString(remark);
        dest.writeInt(disable);
        dest.writeInt(enable);
        // writeTypedList calls each entry's writeToParcel, so changing a nested class's field
        // order changes what this method produces as well.
        dest.writeTypedList(deviceList);
        dest.writeTypedList(occupies);
    }

    /**
     * One device attached to the room, held as three strings; every getter turns null into "", so
     * callers never receive null from this type.
     */
    public static class DeviceListBean implements Parcelable {
        private String deviceName;
        private String deviceSncode;
        private String deviceType;

        public DeviceListBean() {

        }

        public String getDeviceName() {
            return null == deviceName ? "" : deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSncode() {
            return null == deviceSncode ? "" : deviceSncode;
        }

        public void setDeviceSncode(String deviceSncode) {
            this.deviceSncode = deviceSncode;
        }

        public String getDeviceType() {
            return null == deviceType ? "" : deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Must read in the same order writeToParcel below writes: deviceName, deviceSncode,
         * deviceType.
         */
        protected DeviceListBean(Parcel in) {
            deviceName = in.readString();
            deviceSncode = in.readString();
            deviceType = in.readString();
        }

        public static final Creator<DeviceListBean> CREATOR = new Creator<DeviceListBean>() {
            @Override
            public DeviceListBean createFromParcel(Parcel in) {
                return new DeviceListBean(in);
            }

            @Override
            public DeviceListBean[] newArray(int size) {
                return new DeviceListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deviceName);
            dest.writeString(deviceSncode);
            dest.writeString(deviceType);
        }
    }

    /**
     * One booking that occupies the room, held as ten strings; its disable is a String, unlike the
     * outer int field of the same name, so values cannot be copied between the two directly.
     */
    public static class OccupiesBean implements Parcelable {

        private String userId;
        private String vStartTime;
        private String vEndTime;
        private String bookTopic;
        private String bookType;
        private String bookUserPhone;
        private String confId;
        private String bookUserName;
        private String disable;
        private String bookUserId;

        /**
         * Reads the ten strings in the exact order writeToParcel writes them; a new field must be
         * added at the same position in both, or every later string lands in the wrong field.
         */
        protected OccupiesBean(Parcel in) {
            userId = in.readString();
            vStartTime = in.readString();
            vEndTime = in.readString();
            bookTopic = in.readString();
            bookType = in.readString();
            bookUserPhone = in.readString();
            confId = in.readString();
            bookUserName = in.readString();
            disable = in.readString();
            bookUserId = in.readString();
        }

        public static final Creator<OccupiesBean> CREATOR = new Creator<OccupiesBean>() {
            @Override
            public OccupiesBean createFromParcel(Parcel in) {
                return new OccupiesBean(in);
            }

            @Override
            public OccupiesBean[] newArray(int size) {
                return new OccupiesBean[size];
            }
        };

        public OccupiesBean() {

        }

        /**
         * Can return null; only getvStartTime, getvEndTime and getBookUserId in this class
         * substitute "" for null.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getvStartTime() {
            return null == vStartTime ? "" : vStartTime;
        }

        public void setvStartTime(String vStartTime) {
            this.vStartTime = vStartTime;
        }

        public String getvEndTime() {
            return null == vEndTime ? "" : vEndTime;
        }

        public void setvEndTime(String vEndTime) {
            this.vEndTime = vEndTime;
        }

        public String getBookTopic() {
            return bookTopic;
        }

        public void setBookTopic(String bookTopic) {
            this.bookTopic = bookTopic;
        }

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }

        public String getBookUserPhone() {
            return bookUserPhone;
        }

        public void setBookUserPhone(String bookUserPhone) {
            this.bookUserPhone = bookUserPhone;
        }

        public String getConfId() {
            return confId;
        }

        public void setConfId(String confId) {
            this.confId = confId;
        }

        public String getBookUserName() {
            return bookUserName;
        }

        public void setBookUserName(String bookUserName) {
            this.bookUserName = bookUserName;
        }

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public String getBookUserId() {

            return null == bookUserId ? "" : bookUserId;
        }

        public void setBookUserId(String bookUserId) {
            this.bookUserId = bookUserId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order mirrors the Parcel constructor above, from userId through bookUserId.
            dest.writeString(userId);
            dest.writeString(vStartTime);
            dest.writeString(vEndTime);
            dest.writeString(bookTopic);
            dest.writeString(bookType);
            dest.writeString(bookUserPhone);
            dest.writeString(confId);
            dest.writeString(bookUserName);
            dest.writeString(disable);
            dest.writeString(bookUserId);
        }
    }
}
