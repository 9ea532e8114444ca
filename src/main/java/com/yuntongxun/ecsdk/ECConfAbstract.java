/*
 * Parcelable holder for one conference abstract record. It holds ids, content text, creation and
 * update times, the member as a nested ECAccountInfo, and an ECConfAbstractType that defaults to
 * private. writeToParcel and the Parcel constructor must agree step by step: five strings, then
 * the nested member, then the type as an int. CREATOR rebuilds instances through that constructor,
 * so the object can go wherever Android accepts a Parcelable.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议摘要信息类
 *
 */
public class ECConfAbstract implements Parcelable{
    /**
     * Android finds this field by its name when unparcelling; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<ECConfAbstract> CREATOR = new Parcelable.Creator<ECConfAbstract>() {
        public ECConfAbstract createFromParcel(Parcel source) {
            return new ECConfAbstract(source);
        }

        public ECConfAbstract[] newArray(int size) {
            return new ECConfAbstract[size];
        }
    };
    /**
     * 会议号码
     */
    private String confId;
    /**
     * 会议摘要Id
     */
    private String abstractId;
    /**
     * 会议摘要内容
     */
    private String abstractData;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 用户
     */
    private ECAccountInfo member;

    /**
     * {@link com.yuntongxun.ecsdk.ECConferenceEnums.ECConfAbstractType}
     */
    private ECConferenceEnums.ECConfAbstractType type = ECConferenceEnums.ECConfAbstractType.ECConfAbstractType_Private;

    /**
     * Leaves every field null except type, which keeps its private default.
     */
    public ECConfAbstract() {
    }

    /**
     * Reads the five strings and then the nested member, matching writeToParcel. The member is
     * loaded with ECAccountInfo's class loader so its CREATOR can be found. type follows as its
     * ordinal, with -1 standing for null.
     */
    protected ECConfAbstract(Parcel source) {
        confId = source.readString();
        abstractId = source.readString();
        abstractData = source.readString();
        createTime = source.readString();
        updateTime = source.readString();
        member = (ECAccountInfo) source.readParcelable(ECAccountInfo.class.getClassLoader());
        int typeOrdinal = source.readInt();
        // Example: ordinal 1 maps to values()[1]; because the mapping is positional, reordering
        // the enum constants changes what existing parcels decode to, and an ordinal past the end
        // throws ArrayIndexOutOfBoundsException.
        type = typeOrdinal == -1 ? null : ECConferenceEnums.ECConfAbstractType.values()[typeOrdinal];
    }

    /**
     * 获取会议号码
     * @return String
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 获取会议摘要Id
     * @return String
     */
    public String getAbstractId() {
        return abstractId;
    }

    /**
     * 获取会议摘要内容
     * @return String
     */
    public String getAbstractData() {
        return abstractData;
    }

    /**
     * 获取创建时间,
     * @return String
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 获取更新时间
     * @return String
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 获取用户
     * @return ECAccountInfo
     */
    public ECAccountInfo getMember(){
        return this.member;
    }

    /**
     * 获取会议摘要类型
     * @return ECConfAbstractType
     */
    public ECConferenceEnums.ECConfAbstractType getType() {
        return type;
    }


    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setAbstractId(String abstractId) {
        this.abstractId = abstractId;
    }

    public void setAbstractData(String abstractData) {
        this.abstractData = abstractData;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setMember(ECAccountInfo member){
        this.member = member;
    }

    /**
     * A null type is allowed and survives parcelling, since writeToParcel writes it as -1.
     */
    public void setType(ECConferenceEnums.ECConfAbstractType type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confId);
        dest.writeString(abstractId);
        dest.writeString(abstractData);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        // writeParcelable records the member's class name before its fields and accepts a null
        // member, which the constructor reads back as null; flags are passed on to the member.
        dest.writeParcelable(member, flags);
        // Every real constant has an ordinal of 0 or more, so -1 can never clash with one.
        dest.writeInt(type == null ? -1 : type.ordinal());
    }
}
