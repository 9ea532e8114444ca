/*
 * Holds a room's id, type, member limit, role id and password, together with drawing settings
 * (color, line size, line shape) and an untyped list, and makes the room Parcelable. Only roomId,
 * roomType, memberLimit, roleId, password, lineSize and lineShape pass through the Parcel, so an
 * instance rebuilt by CREATOR has color and list left null.
 */
package com.yuntongxun.wbsssdk.room;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ECWBSSRoom implements Parcelable{
    private int roomId;
    private int roomType;
    private int memberLimit;
    private int roleId;
    private String password;

    /**
     * Holds an android.graphics.Color object, which is not written to the Parcel.
     */
    private Color color;
    private int lineSize;
    private int lineShape;
    /**
     * Raw ArrayList with no element type; it is not part of the Parcel form, so it does not
     * survive a trip through a Parcel.
     */
    private ArrayList list;

    public ECWBSSRoom() {
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    public int getLineShape() {
        return lineShape;
    }

    public void setLineShape(int lineShape) {
        this.lineShape = lineShape;
    }

    public ArrayList getList() {
        return list;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    /**
     * Must read in the same order writeToParcel writes: four ints, the password string, then
     * lineSize and lineShape. Any mismatch shifts values into the wrong fields.
     */
    protected ECWBSSRoom(Parcel in) {
        roomId = in.readInt();
        roomType = in.readInt();
        memberLimit = in.readInt();
        roleId = in.readInt();
        password = in.readString();
        lineSize = in.readInt();
        lineShape = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeInt(roomType);
        dest.writeInt(memberLimit);
        dest.writeInt(roleId);
        dest.writeString(password);
        dest.writeInt(lineSize);
        dest.writeInt(lineShape);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild rooms from a Parcel through the protected constructor above.
     */
    public static final Creator<ECWBSSRoom> CREATOR = new Creator<ECWBSSRoom>() {
        @Override
        public ECWBSSRoom createFromParcel(Parcel in) {
            return new ECWBSSRoom(in);
        }

        @Override
        public ECWBSSRoom[] newArray(int size) {
            return new ECWBSSRoom[size];
        }
    };

}
