/*
 * Models a delete notice for one message id by extending the shared notice with the deleting
 * member. The constructor fixes the type to DELETE. When parceling, the base writes and reads its
 * type, id, time and offline flag first, and member follows them.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a message was deleted by its member.
 */
public class ECMessageDeleteNotify extends ECMessageNotify {
    public static final Parcelable.Creator<ECMessageDeleteNotify> CREATOR = new Parcelable.Creator<ECMessageDeleteNotify>() {
        @Override
        public ECMessageDeleteNotify createFromParcel(Parcel parcel) {
            return new ECMessageDeleteNotify(parcel);
        }

        @Override
        public ECMessageDeleteNotify[] newArray(int size) {
            return new ECMessageDeleteNotify[size];
        }
    };
    private String member;

    /**
     * member stays null until setMember is called.
     */
    public ECMessageDeleteNotify(String msgId) {
        super(NotifyType.DELETE, msgId);
    }

    protected ECMessageDeleteNotify(Parcel in) {
        super(in);
        this.member = in.readString();
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
    }
}
