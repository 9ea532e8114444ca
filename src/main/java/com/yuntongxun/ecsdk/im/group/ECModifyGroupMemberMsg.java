/*
 * Reuses the group-modify notice's fields and parcel layout but with the type MODIFY_GROUP_MEMBER.
 * The no-arg constructor passes that type to the parent's protected type constructor.
 * writeToParcel is inherited, and the parcel constructor only delegates to the parent.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member's card in the group changed; modifyDoc holds the changed fields.
 */
public class ECModifyGroupMemberMsg extends ECModifyGroupMsg {
    /**
     * A separate CREATOR is needed so that unparcelling yields this class rather than
     * ECModifyGroupMsg.
     */
    public static final Parcelable.Creator<ECModifyGroupMemberMsg> CREATOR = new Parcelable.Creator<ECModifyGroupMemberMsg>() {
        @Override
        public ECModifyGroupMemberMsg createFromParcel(Parcel parcel) {
            return new ECModifyGroupMemberMsg(parcel);
        }

        @Override
        public ECModifyGroupMemberMsg[] newArray(int size) {
            return new ECModifyGroupMemberMsg[size];
        }
    };

    public ECModifyGroupMemberMsg() {
        super(ECGroupMessageType.MODIFY_GROUP_MEMBER);
    }

    protected ECModifyGroupMemberMsg(Parcel in) {
        super(in);
    }
}
