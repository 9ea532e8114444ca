/*
 * Parcelable carrier for a 1:N face search request, with nine string fields set through plain
 * accessors and flattened into an Android Parcel so the object can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must list the fields in the same order, and CREATOR is
 * the static factory the framework uses to rebuild instances.
 */
package cn.pelrorio.facelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检索
 */
public class SearchFaceInfo implements Parcelable {
    private String serino;// 原图流水号
    private String group;// 检索库
    private String clientid;// 客户号
    private String sign;// 签名
    private String encryptkey;// 加密密钥
    private String direction;// 图片角度
    private String parentlevel;// 搜索范围
    private String transorgid;// 机构代码
    private String delta;// 左右偏转搜索

    /**
     * The no-arg constructor leaves every field null until the setters fill it.
     */
    public SearchFaceInfo() {

    }

    /**
     * Reads back in the exact order that writeToParcel wrote: serino, group, clientid, sign,
     * encryptkey, direction, parentlevel, transorgid, delta. Reordering or adding a field on only
     * one side shifts every later value into the wrong field.
     */
    protected SearchFaceInfo(Parcel in) {
        this.serino = in.readString();
        this.group = in.readString();
        this.clientid = in.readString();
        this.sign = in.readString();
        this.encryptkey = in.readString();
        this.direction = in.readString();
        this.parentlevel = in.readString();
        this.transorgid = in.readString();
        this.delta = in.readString();
    }

    /**
     * Parcel strings carry no labels and are read by position, so this write order is the contract
     * with the Parcel constructor; a null field is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serino);
        dest.writeString(this.group);
        dest.writeString(this.clientid);
        dest.writeString(this.sign);
        dest.writeString(this.encryptkey);
        dest.writeString(this.direction);
        dest.writeString(this.parentlevel);
        dest.writeString(this.transorgid);
        dest.writeString(this.delta);
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getParentlevel() {
        return parentlevel;
    }

    public void setParentlevel(String parentlevel) {
        this.parentlevel = parentlevel;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public String getSerino() {
        return serino;
    }

    public void setSerino(String serino) {
        this.serino = serino;
    }

    /**
     * 检索库
     */
    public String getGroup() {
        return group;
    }

    /**
     * 检索库
     *
     * @param group
     */
    public void setGroup(String group) {
        this.group = group;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTransorgid() {
        return transorgid;
    }

    public void setTransorgid(String transorgid) {
        this.transorgid = transorgid;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up a static field named exactly CREATOR to unparcel this class;
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty typed array.
     */
    public static final Creator<SearchFaceInfo> CREATOR = new Creator<SearchFaceInfo>() {
        @Override
        public SearchFaceInfo createFromParcel(Parcel source) {
            return new SearchFaceInfo(source);
        }

        @Override
        public SearchFaceInfo[] newArray(int size) {
            return new SearchFaceInfo[size];
        }
    };

    @Override
    public String toString() {
        // Dumps all nine fields on one line, reading the first five through getters and the rest
        // directly; the values are the same because each getter just returns its field.
        return "SearchFaceInfo{" +
                "serino='" + getSerino() + '\'' +
                ", group='" + getGroup() + '\'' +
                ", clientid='" + getClientid() + '\'' +
                ", sign='" + getSign() + '\'' +
                ", encryptkey='" + getEncryptkey() + '\'' +
                "direction='" + direction + '\'' +
                ", parentlevel='" + parentlevel + '\'' +
                ", transorgid='" + transorgid + '\'' +
                ", delta='" + delta + '\'' +
                '}';
    }
}
