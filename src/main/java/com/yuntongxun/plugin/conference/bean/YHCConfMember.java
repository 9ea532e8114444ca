/*
 * Describes one conference participant, identified by phone number or account, and serves as a
 * list item of view type 0 and as a Parcelable. Only account, outCall, phoneNum, name and roleId
 * cross a parcel; remark and state come back as defaults and idType as 2. equals first checks the
 * other member's phone number, falls back to accounts, and also accepts a plain account String.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

public class YHCConfMember implements Parcelable,MultiItemEntity{


    /**
     * 角色id
     *
     */
    private int roleId;

    /**
     * 姓名
     */
    private String name;

    /**
     * 昵称 （选填）
     */
    private String remark;

    /**
     * 帐号
     */
    private String account;

    /**
     * 是否拨打外部电话
     */
    private boolean outCall;

    /**
     * 电话号码
     */
    private String phoneNum;

    /**
     * 会中成员状态
     */
    private int state;

    /**
     * Starts at 2, also in copies rebuilt from a parcel, because idType is not written.
     */
    private int idType = 2;

    /**
     * Per-instance log tag, used only by the error path in equals.
     */
    private String TAG = LogUtil.getLogUtilsTag(YHCConfMember.class);

    public YHCConfMember() {
    }

    /**
     * Reads in writeToParcel's order; keep the two in step.
     */
    private YHCConfMember(Parcel in) {
        account = in.readString();
        outCall = in.readByte() != 0;
        phoneNum = in.readString();
        name = in.readString();
        roleId = in.readInt();

    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public static final Creator<YHCConfMember> CREATOR = new Creator<YHCConfMember>() {
        @Override
        public YHCConfMember createFromParcel(Parcel in) {
            return new YHCConfMember(in);
        }

        @Override
        public YHCConfMember[] newArray(int size) {
            return new YHCConfMember[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isOutCall() {
        return outCall;
    }

    public void setOutCall(boolean outCall) {
        this.outCall = outCall;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    @Override
    public int getItemType() {
        // View type 0, distinct from SubItem's 1 in the same multi-type adapter.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        try{
            if(obj instanceof YHCConfMember) {
                // If the other member has a phone number, only phone numbers are compared. A
                // member with phone 123 equals any member with phone 123, regardless of account.
                if(!TextUtil.isEmpty(((YHCConfMember) obj).getPhoneNum())) {
                    return ((YHCConfMember) obj).getPhoneNum().equals(getPhoneNum());
                } else {
                    // When the other side has no phone, two members without accounts are equal;
                    // otherwise the accounts must match.
                    if(TextUtil.isEmpty(account)) {
                        return TextUtil.isEmpty(((YHCConfMember) obj).getAccount());
                    } else {
                        // If the other account is null while this one is set, this call throws;
                        // the catch below logs it and equals returns false.
                        return ((YHCConfMember) obj).getAccount().equals(getAccount());
                    }
                }
            } else if(obj instanceof String) {
                // A String matches when it equals this member's account: member.equals("acc") is
                // true for account acc, while "acc".equals(member) stays false.
                return obj.equals(getAccount());
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"member equals error " + e.getMessage() );
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the private Parcel constructor.
        dest.writeString(account);
        dest.writeByte((byte) (outCall ? 1 : 0));
        dest.writeString(phoneNum);
        dest.writeString(name);
        dest.writeInt(roleId);
    }
}
