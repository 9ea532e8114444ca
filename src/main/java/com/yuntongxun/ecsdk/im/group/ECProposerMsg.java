/*
 * Group notice whose type is fixed to PROPOSE, holding the proposer, nickname, declared text,
 * admin and admin nickname. The five Strings follow the base notice fields in the parcel.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice to the admins: a user asks to join the group.
 */
public class ECProposerMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECProposerMsg> CREATOR = new Parcelable.Creator<ECProposerMsg>() {
        @Override
        public ECProposerMsg createFromParcel(Parcel parcel) {
            return new ECProposerMsg(parcel);
        }

        @Override
        public ECProposerMsg[] newArray(int size) {
            return new ECProposerMsg[size];
        }
    };
    private String proposer;
    private String nickName;
    private String declared;
    private String admin;
    private String adminNickName;

    public ECProposerMsg() {
        super(ECGroupMessageType.PROPOSE);
    }

    /**
     * Reads proposer, nickName, declared, admin, adminNickName in writeToParcel's order. All are
     * Strings, so a reorder on one side goes unnoticed and only mislabels the values.
     */
    protected ECProposerMsg(Parcel in) {
        super(in);
        this.proposer = in.readString();
        this.nickName = in.readString();
        this.declared = in.readString();
        this.admin = in.readString();
        this.adminNickName = in.readString();
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDeclared(String declared) {
        this.declared = declared;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminNickName(String adminNickName) {
        this.adminNickName = adminNickName;
    }

    /**
     * The parent header goes first, matching the parcel constructor, which calls super(in) before
     * reading proposer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(proposer);
        dest.writeString(nickName);
        dest.writeString(declared);
        dest.writeString(admin);
        dest.writeString(adminNickName);
    }
}
