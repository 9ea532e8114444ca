/*
 * Carries a media-control notice through an Android Parcel: the action, the operator both as a
 * string with an id type and as an account, and an int allMember. The base class's fields go first
 * in both directions, and CREATOR feeds the Parcel constructor. The action enum travels as its
 * ordinal, with -1 standing for null.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * Notice that a member's media (microphone, camera...) was controlled, and by whom.
 */
public class ECConferenceMediaControlNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceMediaControlNotification> CREATOR = new Parcelable.Creator<ECConferenceMediaControlNotification>() {
        @Override
        public ECConferenceMediaControlNotification createFromParcel(Parcel parcel) {
            return new ECConferenceMediaControlNotification(parcel);
        }

        @Override
        public ECConferenceMediaControlNotification[] newArray(int size) {
            return new ECConferenceMediaControlNotification[size];
        }
    };
    public ECConferenceEnums.ECControlMediaAction action;
    public String operator;
    public int operatorIdType;
    private ECAccountInfo operatorAccount;
    private int allMember;

    public ECConferenceMediaControlNotification() {
    }

    protected ECConferenceMediaControlNotification(Parcel in) {
        super(in);
        this.action = readEnum(in, ECConferenceEnums.ECControlMediaAction.values());
        this.operator = in.readString();
        this.operatorIdType = in.readInt();
        this.operatorAccount = in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.allMember = in.readInt();
    }

    /**
     * Returns the account field, not the public operator string; the two are separate fields.
     */
    public ECAccountInfo getOperator() {
        return operatorAccount;
    }

    public void setOperator(ECAccountInfo operatorAccount) {
        this.operatorAccount = operatorAccount;
    }

    public int getAllMember() {
        return allMember;
    }

    public void setAllMember(int allMember) {
        this.allMember = allMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing the ordinal ties the parcel to the enum's declaration order, so both sides must
        // use the same ECControlMediaAction.
        dest.writeInt(action == null ? -1 : action.ordinal());
        dest.writeString(operator);
        dest.writeInt(operatorIdType);
        dest.writeParcelable(operatorAccount, flags);
        dest.writeInt(allMember);
    }

    /**
     * Maps an ordinal back to its constant. Any negative value gives null, and an index past the
     * end of values throws ArrayIndexOutOfBoundsException.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
