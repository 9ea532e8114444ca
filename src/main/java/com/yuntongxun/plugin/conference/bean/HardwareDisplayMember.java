/*
 * A member shown on a hardware display, with a number, member id, device type, item type, id type
 * and position, all kept as nullable boxed values. The class is Parcelable and writes a presence
 * byte before each boxed field, so a null field comes back as null. compareTo orders members by
 * position. Several getters store a default the first time they meet a null, so reading a field
 * can change what toString and writeToParcel later output.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HardwareDisplayMember implements Parcelable,Comparable<HardwareDisplayMember> {
    /**
     * Boxed fields let null mean unset. getNo turns null into 1, and getDeviceType, getItemType
     * and getPosition turn it into -1. idType gets no default, and getIdType can return null.
     */
    private Integer no;
    private String memberId;
    private Integer deviceType;
    private Integer itemType;
    private Integer idType;

    private Integer position;

    /**
     * This getter writes -1 into the field when position is null. After the first call, toString
     * prints -1 and writeToParcel sends flag 1 with -1 instead of flag 0.
     */
    public int getPosition() {
        if (position == null) {
            position = -1;
        }
        return position;
    }

    /**
     * The parameter is a primitive int, so this setter cannot put position back to null.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getDeviceType() {
        if (deviceType == null) {
            deviceType = -1;
        }
        return deviceType;
    }

    public HardwareDisplayMember() {
    }

    public HardwareDisplayMember(String memberId) {
        this.memberId = memberId;
    }

    /**
     * There are two overloads of setDeviceType. An int argument picks this one, while a null or
     * Integer argument picks the Integer one below, which is the only way to clear the field.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getNo() {
        if (no == null) {
            no = 1;
        }
        return no;
    }

    /**
     * This accepts null, and the next getNo call will then store and return 1.
     */
    public void setNo(Integer no) {
        this.no = no;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getIdType() {
        return idType;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public Integer getItemType() {
        if (itemType == null) {
            itemType = -1;
        }
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (no == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(no);
        }
        dest.writeString(memberId);
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        if (itemType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemType);
        }
        if (position == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(position);
        }
        if (idType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in exactly the order writeToParcel used. A flag byte of 0 restores null, and any
     * other value is followed by an int. Adding or reordering a field must change both methods
     * together, or every later value is read from the wrong offset.
     */
    protected HardwareDisplayMember(Parcel in) {
        if (in.readByte() == 0) {
            no = null;
        } else {
            no = in.readInt();
        }
        memberId = in.readString();
        if (in.readByte() == 0) {
            deviceType = null;
        } else {
            deviceType = in.readInt();
        }
        if (in.readByte() == 0) {
            itemType = null;
        } else {
            itemType = in.readInt();
        }
        if (in.readByte() == 0) {
            position = null;
        } else {
            position = in.readInt();
        }
        if (in.readByte() == 0) {
            idType = null;
        } else {
            idType = in.readInt();
        }
    }

    public static final Creator<HardwareDisplayMember> CREATOR = new Creator<HardwareDisplayMember>() {
        @Override
        public HardwareDisplayMember createFromParcel(Parcel in) {
            return new HardwareDisplayMember(in);
        }

        @Override
        public HardwareDisplayMember[] newArray(int size) {
            return new HardwareDisplayMember[size];
        }
    };


    @Override
    public int compareTo(HardwareDisplayMember o) {
        // Orders members by ascending position, using subtraction. A null position counts as -1
        // through getPosition, so a member without a position sorts before position 0. For
        // example, 3 compared with unset gives 3 - (-1) = 4, which is positive. The call also
        // writes -1 into the null position fields of both objects.
        return this.getPosition() - o.getPosition();
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a field shows null unless a getter has already replaced it
        // with its default.
        return "HardwareDisplayMember{" +
                "position=" + position +
                ", no=" + no +
                ", memberId='" + memberId + '\'' +
                ", deviceType=" + deviceType +
                ", itemType=" + itemType +
                ", idType=" + idType +
                '}';
    }
}
