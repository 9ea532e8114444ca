/*
 * Mutable holder for the details of one entry into a conference. It has one getter and setter per
 * field, with no parceling and no checks on the values stored.
 */
package com.yuntongxun.ecsdk;

public class ECConferenceJoinInfo {
    private String conferenceId;
    private String phoneNum;
    private String deviceUserId;
    private int joinState;
    private String masterUserId;
    private String password;
    private String userName;
    private String inviter;
    private String terminalUA;
    private String appData;
    private int joinSource;

    /**
     * Only joinState gets a start value, -1, so an unset state differs from 0; joinSource starts
     * at 0 and cannot be told apart from an explicit 0.
     */
    public ECConferenceJoinInfo() {
        this.joinState = -1;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public int getJoinState() {
        return joinState;
    }

    /**
     * Takes any int; passing -1 sets the state back to the constructor's unset value.
     */
    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getTerminalUA() {
        return terminalUA;
    }

    public void setTerminalUA(String terminalUA) {
        this.terminalUA = terminalUA;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public int getJoinSource() {
        return joinSource;
    }

    /**
     * No default of its own, so until this is called getJoinSource returns 0.
     */
    public void setJoinSource(int joinSource) {
        this.joinSource = joinSource;
    }
}
