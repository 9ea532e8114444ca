/*
 * Wraps a friend-related message as text content, a message type and a nested FriendInner, and
 * moves all three through a Parcel. writeToParcel writes the content, then the type's ordinal or
 * -1, then the inner object. The parcel constructor reads them back in that same sequence.
 */
package com.yuntongxun.ecsdk.im.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;

public class ECFriendMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECFriendMessageBody> CREATOR = new Parcelable.Creator<ECFriendMessageBody>() {
        @Override // android.os.Parcelable.Creator
        public final ECFriendMessageBody createFromParcel(Parcel parcel) {
            return new ECFriendMessageBody(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECFriendMessageBody[] newArray(int i) {
            return new ECFriendMessageBody[i];
        }
    };
    private FriendInner inner;
    /**
     * Starts as FRIEND and has no setter, so only reading a parcel can replace it, and it becomes
     * null when -1 was stored.
     */
    private ECMessage.Type messageType = ECMessage.Type.FRIEND;
    private String msgContent;

    /**
     * FriendInner stores these constants by ordinal, so reordering or inserting constants changes
     * how stored numbers map back; DELETE_FRIEND is written as 4, for example.
     */
    public enum FriendNoticeType {
        ADD_FRIEND,
        IS_FRIENDLY,
        AGREE_ADD_FRIEND,
        REFUSE_ADD_FRIEND,
        DELETE_FRIEND,
        NONE
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public FriendInner getInner() {
        return this.inner;
    }

    public ECMessage.Type getMessageType() {
        return this.messageType;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setInner(FriendInner friendInner) {
        this.inner = friendInner;
    }

    public void setMsgContent(String str) {
        this.msgContent = str;
    }

    public ECFriendMessageBody() {
    }

    protected ECFriendMessageBody(Parcel parcel) {
        this.msgContent = parcel.readString();
        int readInt = parcel.readInt();
        // An ordinal outside the range of ECMessage.Type.values() makes the array lookup throw
        // instead of yielding a type.
        this.messageType = readInt == -1 ? null : ECMessage.Type.values()[readInt];
        this.inner = (FriendInner) parcel.readParcelable(FriendInner.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msgContent);
        ECMessage.Type type = this.messageType;
        // -1 stands for a null type
        parcel.writeInt(type == null ? -1 : type.ordinal());
        parcel.writeParcelable(this.inner, i);
    }
}
