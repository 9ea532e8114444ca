package com.yuntongxun.ecsdk;

/**
 * The caller's own name and phone number, sent along with VoIP calls.
 */
public class VoIPCallUserInfo {
    private String nickName;
    private String phoneNumber;
    private String sipPre;

    public VoIPCallUserInfo() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSipPre() {
        return sipPre;
    }
}
