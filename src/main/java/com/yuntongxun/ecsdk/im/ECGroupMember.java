/*
 * Holds a group member's account, card details, ban value, role, sex and nickname flag, and
 * carries them across Android Parcels. writeToParcel writes seven strings, then ban, the role as
 * its ordinal or -1 for null, sex, and showNickName as 1 or 0. The protected constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a group, with the card shown for them in it.
 */
public class ECGroupMember implements Parcelable {
    public static final Parcelable.Creator<ECGroupMember> CREATOR = new Parcelable.Creator<ECGroupMember>() {
        @Override
        public ECGroupMember createFromParcel(Parcel parcel) {
            return new ECGroupMember(parcel);
        }

        @Override
        public ECGroupMember[] newArray(int size) {
            return new ECGroupMember[size];
        }
    };
    private String belong;
    private String voipAccount;
    private String displayName;
    private String tel;
    private String email;
    private String remark;
    private String memberRoleName;
    private int ban;
    /**
     * Role is parceled by its Java ordinal, so OWNER travels as 0 whatever number the server uses
     * for it.
     */
    private Role role;
    private int sex;
    private boolean showNickName;

    /**
     * The member's role in the group; the server counts it from 1.
     */
    public enum Role {
        OWNER, MANAGER, MEMBER
    }

    public ECGroupMember() {
    }

    /**
     * Must read in the same order writeToParcel writes. Swapping two string reads would quietly
     * exchange their values, since both sides are plain strings.
     */
    protected ECGroupMember(Parcel in) {
        this.belong = in.readString();
        this.voipAccount = in.readString();
        this.displayName = in.readString();
        this.tel = in.readString();
        this.email = in.readString();
        this.remark = in.readString();
        this.memberRoleName = in.readString();
        this.ban = in.readInt();
        // Example: MANAGER is written as 1 and comes back as Role.values()[1], which is MANAGER; a
        // stored -1 gives a null role.
        this.role = readEnum(in, Role.values());
        this.sex = in.readInt();
        this.showNickName = in.readInt() == 1;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMemberRoleName() {
        return memberRoleName;
    }

    public void setMemberRoleName(String memberRoleName) {
        this.memberRoleName = memberRoleName;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean getShowNickName() {
        return showNickName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(belong);
        dest.writeString(voipAccount);
        dest.writeString(displayName);
        dest.writeString(tel);
        dest.writeString(email);
        dest.writeString(remark);
        dest.writeString(memberRoleName);
        dest.writeInt(ban);
        dest.writeInt(role == null ? -1 : role.ordinal());
        dest.writeInt(sex);
        dest.writeInt(showNickName ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns a negative int into null and any other int into the constant at that index, so the
     * Role constants must keep their order for the round trip to hold.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
