/*
 * Carries a meeting notice for a group with the same fields as the join variant: member, nickname,
 * admin, admin nickname, ext and an ECInviteMember list. The int constructor selects the notice
 * type from a code. ECQuitMeetMsgCreator rebuilds instances through the Parcel constructor, which
 * mirrors writeToParcel's order.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECQuitMeetMsg extends ECGroupNoticeMessage {

  private String member;//会议发言人的VOIP 账号
  private String nickName;
  private String admin;
  private String adminNickName;
  private List<ECInviteMember> list;

  public ECQuitMeetMsg() {
    super();
  }

  /**
   * Codes 21 to 24 become CREATE_MEET, JOIN_MEET, QUIT_MEET and DEL_MEET, so 23 gives QUIT_MEET;
   * any other value leaves the type from the implicit super() untouched.
   */
  public ECQuitMeetMsg(int i) {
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
    // Superclass state comes first and the list comes last, unlike ECJoinMeetMsg, so parcels of
    // the two classes do not share a layout.
    super.writeToParcel(dest, flags);
    dest.writeString(this.ext);
    dest.writeString(this.member);
    dest.writeString(this.nickName);
    dest.writeString(this.admin);
    dest.writeString(this.adminNickName);
    dest.writeTypedList(this.list);
  }

  protected ECQuitMeetMsg(Parcel in) {
    super(in);
    this.ext = in.readString();
    this.member = in.readString();
    this.nickName = in.readString();
    this.admin = in.readString();
    this.adminNickName = in.readString();
    // The list is read last, matching writeToParcel; moving it on one side only misaligns the
    // reads.
    this.list = in.createTypedArrayList(ECInviteMember.CREATOR);
  }

  public static final Parcelable.Creator<ECQuitMeetMsg> CREATOR = new ECQuitMeetMsgCreator();
}
