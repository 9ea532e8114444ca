/*
 * Holds one group's profile and settings as a plain bean and carries them across Android Parcels.
 * writeToParcel writes the fields in a fixed order: the strings, then groupType, scope and
 * permission as ordinals, count, and the flags and small ints, with each boolean as 1 or 0. The
 * protected constructor reads them back in that same order and is reached only through CREATOR. A
 * Parcel holds no field names, so a field added on one side must be added at the same position on
 * the other, or every later field is read from the wrong slot. The three is*Valid checks look only
 * at name, city and province.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group (or discussion group) and its settings.
 */
public class ECGroup implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a group from the protected constructor; newArray
     * only allocates, so its slots start out null.
     */
    public static final Parcelable.Creator<ECGroup> CREATOR = new Parcelable.Creator<ECGroup>() {
        @Override
        public ECGroup createFromParcel(Parcel parcel) {
            return new ECGroup(parcel);
        }

        @Override
        public ECGroup[] newArray(int size) {
            return new ECGroup[size];
        }
    };
    private String groupId;
    private String name;
    private String owner;
    private String province;
    private String city;
    private String declare;
    private String groupDomain;
    private String remark;
    private String groupLabel;
    private String groupPhoto;
    private String dateCreated;
    private int groupType;
    /**
     * A new group starts with scope and permission set to NONE, but one read back from a Parcel in
     * which they were null stays null, because readEnum turns -1 into null rather than NONE.
     */
    private Scope scope = Scope.NONE;
    private Permission permission = Permission.NONE;
    private int count;
    private boolean isNotice;
    private boolean isDiscuss;
    private boolean anonymity;
    private boolean forbid;
    /**
     * isManage and isAtAll are kept and parceled as raw ints, not folded to 1 or 0, so any value
     * they hold survives a round trip unchanged.
     */
    private int isManage;
    private int isAtAll;
    private boolean invite;
    private boolean checkAdminFlag;
    private boolean pushQuitGroupMsg;
    private boolean quit;
    private boolean updateNikeName;
    private boolean setBackGround;
    private boolean dismiss;

    /**
     * Size class of the group; it travels as its ordinal.
     */
    public enum Scope {
        NONE, TEMP, SMALL, MEDIUM, LARGE, HUGE
    }

    /**
     * How users may join; it travels as its ordinal.
     */
    public enum Permission {
        NONE, AUTO_JOIN, NEED_AUTH, PRIVATE
    }

    public ECGroup() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it, since position is the only
     * thing that ties a value to its field. Flags are restored by comparing with 1, so any other
     * stored int, including 0, reads back as false.
     */
    protected ECGroup(Parcel in) {
        this.groupId = in.readString();
        this.name = in.readString();
        this.owner = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.declare = in.readString();
        this.groupDomain = in.readString();
        this.groupLabel = in.readString();
        this.groupPhoto = in.readString();
        this.dateCreated = in.readString();
        this.groupType = in.readInt();
        // Example: a scope of MEDIUM is written as its ordinal 3 and comes back as
        // Scope.values()[3], which is MEDIUM; a stored -1 comes back as null.
        this.scope = readEnum(in, Scope.values());
        this.permission = readEnum(in, Permission.values());
        this.count = in.readInt();
        this.isNotice = in.readInt() == 1;
        this.isDiscuss = in.readInt() == 1;
        this.anonymity = in.readInt() == 1;
        this.forbid = in.readInt() == 1;
        this.isManage = in.readInt();
        this.isAtAll = in.readInt();
        this.invite = in.readInt() == 1;
        this.checkAdminFlag = in.readInt() == 1;
        this.pushQuitGroupMsg = in.readInt() == 1;
        this.quit = in.readInt() == 1;
        this.updateNikeName = in.readInt() == 1;
        this.setBackGround = in.readInt() == 1;
        this.dismiss = in.readInt() == 1;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getGroupDomain() {
        return groupDomain;
    }

    public void setGroupDomain(String groupDomain) {
        this.groupDomain = groupDomain;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public boolean isDiscuss() {
        return isDiscuss;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }

    public int getIsManage() {
        return isManage;
    }

    public void setIsManage(int isManage) {
        this.isManage = isManage;
    }

    public int getIsAtAll() {
        return isAtAll;
    }

    public void setIsAtAll(int isAtAll) {
        this.isAtAll = isAtAll;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean getCheckAdminFlag() {
        return checkAdminFlag;
    }

    public void setCheckAdminFlag(boolean checkAdminFlag) {
        this.checkAdminFlag = checkAdminFlag;
    }

    public boolean getPushQuitGroupMsg() {
        return pushQuitGroupMsg;
    }

    public void setPushQuitGroupMsg(boolean pushQuitGroupMsg) {
        this.pushQuitGroupMsg = pushQuitGroupMsg;
    }

    public boolean isQuit() {
        return quit;
    }

    public void setQuit(boolean quit) {
        this.quit = quit;
    }

    public boolean isUpdateNikeName() {
        return updateNikeName;
    }

    public void setUpdateNikeName(boolean updateNikeName) {
        this.updateNikeName = updateNikeName;
    }

    public boolean isSetBackGround() {
        return setBackGround;
    }

    public void setSetBackGround(boolean setBackGround) {
        this.setBackGround = setBackGround;
    }

    public boolean isDismiss() {
        return dismiss;
    }

    /**
     * A group needs a name.
     */
    public boolean isGroupNameDescValid() {
        // Examples: " Team " trims to "Team" and passes; "   " trims to an empty string and fails;
        // null fails before trim is reached.
        return name != null && name.trim().length() > 0;
    }

    /**
     * The city may be left out, but not given blank.
     */
    public boolean isCityValid() {
        // Examples: null passes because the city was left out; "" and "  " fail because they trim
        // to nothing; "Xi'an" passes.
        return city == null || city.trim().length() > 0;
    }

    /**
     * The province may be left out, but not given blank.
     */
    public boolean isProvinceValid() {
        // Uses the same rule as isCityValid: null passes, and a value that trims to empty fails.
        return province == null || province.trim().length() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(declare);
        dest.writeString(groupDomain);
        dest.writeString(groupLabel);
        dest.writeString(groupPhoto);
        dest.writeString(dateCreated);
        dest.writeInt(groupType);
        // A null enum is written as -1 so that readEnum can tell it apart from ordinal 0, which is
        // NONE.
        dest.writeInt(scope == null ? -1 : scope.ordinal());
        dest.writeInt(permission == null ? -1 : permission.ordinal());
        dest.writeInt(count);
        dest.writeInt(isNotice ? 1 : 0);
        dest.writeInt(isDiscuss ? 1 : 0);
        dest.writeInt(anonymity ? 1 : 0);
        dest.writeInt(forbid ? 1 : 0);
        dest.writeInt(isManage);
        dest.writeInt(isAtAll);
        dest.writeInt(invite ? 1 : 0);
        dest.writeInt(checkAdminFlag ? 1 : 0);
        dest.writeInt(pushQuitGroupMsg ? 1 : 0);
        dest.writeInt(quit ? 1 : 0);
        dest.writeInt(updateNikeName ? 1 : 0);
        dest.writeInt(setBackGround ? 1 : 0);
        dest.writeInt(dismiss ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written fields.
        return 0;
    }

    /**
     * Reads one int and indexes the given constants with it, so a negative int yields null and an
     * int past the array end throws ArrayIndexOutOfBoundsException. Reordering the constants of
     * Scope or Permission changes their ordinals. A Parcel written under one order then decodes to
     * different constants under another.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
