/*
 * Delivers the outcome of a conference invitation: a result string, the inviter account, the
 * invitee id and id type, and a list of member records. It serializes these through an Android
 * Parcel after the base notification fields. The Parcel constructor and writeToParcel handle the
 * same five values in the same order, and CREATOR connects the two so a parcel is restored as this
 * subclass.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

import java.util.List;

public class ECConferenceInviteResultNotification extends ECConferenceNotification {
    /**
     * 会议邀请结果
     */
    private String result;
    /**
     * 被邀请人id
     */
    public String invitee;
    /**
     * 被邀请人idType
     */
    public int inviteeIdType;

    private ECAccountInfo inviter;

    /**
     * The setter and getter store and return the list reference as given, with no copy made in
     * this class.
     */
    public List<ECConferenceMemberInfo> members;

    /**
     * 会议结果
     * @return
     */
    public String getResult() {
        return result;
    }

    /**
     * 会议结果
     * @param result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 邀请人信息
     * @return
     */
    public ECAccountInfo getInviter() {
        return inviter;
    }

    /**
     * 设置会议邀请人信息
     * @param inviter
     */
    public void setInviter(ECAccountInfo inviter) {
        this.inviter = inviter;
    }

    /**
     * 与会者信息
     * @return
     */
    public List<ECConferenceMemberInfo> getMembers() {
        return members;
    }

    /**
     * 设置与会者信息
     * @param members
     */
    public void setMembers(List<ECConferenceMemberInfo> members) {
        this.members = members;
    }

    /**
     * 获取被邀请人id
     * @return
     */
    public String getInvitee() {
        return invitee;
    }

    /**
     * 设置被邀请人id
     * @param invitee
     */
    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    /**
     * 被邀请人idType
     * @return
     */
    public int getInviteeIdType() {
        return inviteeIdType;
    }

    /**
     * 设置被邀请人idType
     * @param inviteeIdType
     */
    public void setInviteeIdType(int inviteeIdType) {
        this.inviteeIdType = inviteeIdType;
    }

    public ECConferenceInviteResultNotification() {
    }

    protected ECConferenceInviteResultNotification(Parcel in) {
        super(in);
        this.result = in.readString();
        this.inviter = in.readParcelable(ECAccountInfo.class.getClassLoader());
        // Each element is built with ECConferenceMemberInfo.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.members = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        this.invitee=in.readString();
        this.inviteeIdType=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Runs first so the base fields precede result, matching super(in) in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.result);
        dest.writeParcelable(this.inviter, flags);
        // Writes the element count and then each member, and createTypedArrayList reads the list
        // back in that same form.
        dest.writeTypedList(this.members);
        dest.writeString(this.invitee);
        dest.writeInt(this.inviteeIdType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this to rebuild the subclass through the protected constructor.
     */
    public static final Parcelable.Creator<ECConferenceInviteResultNotification> CREATOR = new Parcelable.Creator<ECConferenceInviteResultNotification>() {
        @Override
        public ECConferenceInviteResultNotification createFromParcel(Parcel source) {
            return new ECConferenceInviteResultNotification(source);
        }

        @Override
        public ECConferenceInviteResultNotification[] newArray(int size) {
            return new ECConferenceInviteResultNotification[size];
        }
    };
}
