/*
 * Holds the request fields for one face comparison and passes them between Android components as a
 * Parcelable, writing and reading its fifteen string fields in one fixed order. The no-arg
 * constructor puts a fresh random 16-character key into LivenessHelper. setIdno and setUsername
 * pass their input through BizUtil.encryptAES before storing it. BaseDao turns the object into
 * JSON for the baseinfo part of the single-comparison upload.
 */
package cn.pelrorio.facelib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.util.BizUtil;

public class VerifyFaceInfo implements Parcelable {

    private String serino;
    private String group;
    private String idno;
    private String clientid;
    private String sign;
    private String encryptkey;
    private String userid;
    private String username;
    /**
     * Defaults to "1" for new instances, but the Parcel constructor overwrites it with whatever
     * was written, including null.
     */
    private String isregister4noexist = "1";
    private String gender;
    private String birth;
    private String certitype;

    private String transorgid;
    private String delta;
    private String isfullsystemsearch;

    /**
     * Android uses this to rebuild instances through the Parcel constructor, which does not run
     * the no-arg constructor, so unparcelling never replaces the key in LivenessHelper.
     */
    public static final Creator<VerifyFaceInfo> CREATOR = new Creator<VerifyFaceInfo>() {
        @Override
        public VerifyFaceInfo createFromParcel(Parcel in) {
            return new VerifyFaceInfo(in);
        }

        @Override
        public VerifyFaceInfo[] newArray(int size) {
            return new VerifyFaceInfo[size];
        }
    };

    /**
     * 全局随机生成密钥
     */
    public VerifyFaceInfo() {
        // Every no-arg construction replaces the shared key, so once another instance is made, a
        // key set for an earlier one is no longer the one LivenessHelper holds.
        LivenessHelper.get().setAesKey(BizUtil.getRandomString(16));

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in one
     * method and not the other shifts every later value into the wrong field.
     */
    protected VerifyFaceInfo(Parcel in) {
        serino = in.readString();
        group = in.readString();
        idno = in.readString();
        clientid = in.readString();
        sign = in.readString();
        encryptkey = in.readString();
        userid = in.readString();
        username = in.readString();
        isregister4noexist = in.readString();
        gender = in.readString();
        birth = in.readString();
        certitype = in.readString();
        transorgid = in.readString();
        delta = in.readString();
        isfullsystemsearch = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serino);
        dest.writeString(group);
        dest.writeString(idno);
        dest.writeString(clientid);
        dest.writeString(sign);
        dest.writeString(encryptkey);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(isregister4noexist);
        dest.writeString(gender);
        dest.writeString(birth);
        dest.writeString(certitype);
        dest.writeString(transorgid);
        dest.writeString(delta);
        dest.writeString(isfullsystemsearch);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // Stores the encrypted form, so getUsername, toString and the JSON sent by BaseDao all
        // carry the encrypted value; passing an already encrypted value encrypts it a second time.
        this.username = BizUtil.encryptAES(username);
    }

    public String getIsregister4noexist() {
        // Falls back to "1" when the field is null or empty; Gson reads the field itself, so after
        // setIsregister4noexist("") this getter returns "1" while the baseinfo JSON carries "".
        return TextUtils.isEmpty(isregister4noexist) ? "1" : isregister4noexist;
    }

    public void setIsregister4noexist(String isregister4noexist) {
        this.isregister4noexist = isregister4noexist;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCertitype() {
        return certitype;
    }

    public void setCertitype(String certitype) {
        this.certitype = certitype;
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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        // Like setUsername, this stores the encrypted form, which is also what getIdno returns.
        this.idno = BizUtil.encryptAES(idno);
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


    public String getIsfullsystemsearch() {
        return isfullsystemsearch;
    }

    public void setIsfullsystemsearch(String isfullsystemsearch) {
        this.isfullsystemsearch = isfullsystemsearch;
    }


    @Override
    public String toString() {
        // Prints fields as stored, so idno and username appear encrypted and isregister4noexist
        // appears raw, without the getter's "1" fallback.
        return "VerifyPLFaceInfo{" +
                "serino='" + getSerino() + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", group='" + getGroup() + '\'' +
                ", idno='" + getIdno() + '\'' +
                ", isregister4noexist='" + isregister4noexist + '\'' +
                ", gender='" + gender + '\'' +
                ", birth='" + birth + '\'' +
                ", certitype='" + certitype + '\'' +
                ", clientid='" + getClientid() + '\'' +
                ", sign='" + getSign() + '\'' +
                ", encryptkey='" + getEncryptkey() + '\'' +
                ", transorgid='" + transorgid + '\'' +
                ", delta='" + delta + '\'' +
                ", isfullsystemsearch='" + isfullsystemsearch + '\'' +
                '}';
    }
}
