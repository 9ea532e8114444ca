/*
 * Carries a meeting notice for a group: member and nickname, admin and admin nickname, an ext
 * string and a list of ECInviteMember entries, on top of the ECGroupNoticeMessage state. The int
 * constructor picks the notice type from a code. ECJoinMeetMsgCreator rebuilds an instance through
 * the Parcel constructor, which must read fields in exactly the order writeToParcel writes them.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECJoinMeetMsg extends ECGroupNoticeMessage {

  private String member;//会议发言人的VOIP 账号
  private String nickName;
  private List<ECInviteMember> list;
  private String admin;
  private String adminNickName;

  public ECJoinMeetMsg() {
    super();
  }

  /**
   * Maps codes 21 to 24 onto CREATE_MEET, JOIN_MEET, QUIT_MEET and DEL_MEET, so 22 gives
   * JOIN_MEET; any other code skips setType and keeps whatever type the implicit super() leaves.
   */
  public ECJoinMeetMsg(int i) {
    switch (i) {
      case 21 :
        setType(ECGroupMessageType.CREATE_MEET);
        break;
      case 22 :
        setType(ECGroupMessageType.JOIN_MEET);
        break;
      case 23 :
        setType(ECGroupMessageType.QUIT_MEET);
        break;
      case 24 :
        setType(ECGroupMessageType.DEL_MEET);
        break;
    }
  }

  private String ext;

  public String getAdmin() {
    return admin;
  }

  public String getAdminNickName() {
    return adminNickName;
  }

  public String getExt() {
    return ext;
  }

  public List<ECInviteMember> getList() {
    return list;
  }

  public String getMember() {
    return member;
  }

  public String getNickName() {
    return nickName;
  }

  public void setAdmin(String admin) {
    this.admin = admin;
  }

  public void setAdminNickName(String adminNickName) {
    this.adminNickName = adminNickName;
  }

  public void setExt(String ext) {
    this.ext = ext;
  }

  public void setList(List<ECInviteMember> list) {
    this.list = list;
  }

  public void setMember(String member) {
    this.member = member;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass fields are written first so that super(in) in the Parcel constructor consumes
    // them before these fields are read.
    super.writeToParcel(dest, flags);
    dest.writeString(this.ext);
    dest.writeString(this.member);
    dest.writeString(this.nickName);
    dest.writeTypedList(this.list);
    dest.writeString(this.admin);
    dest.writeString(this.adminNickName);
  }

  protected ECJoinMeetMsg(Parcel in) {
    super(in);
    this.ext = in.readString();
    this.member = in.readString();
    this.nickName = in.readString();
    // The list sits between nickName and admin here, as in writeToParcel; moving it on one side
    // only shifts every later read.
    this.list = in.createTypedArrayList(ECInviteMember.CREATOR);
    this.admin = in.readString();
    this.adminNickName = in.readString();
  }

  public static final Parcelable.Creator<ECJoinMeetMsg> CREATOR = new ECJoinMeetMsgCreator();
}
