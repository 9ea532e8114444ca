/*
 * Holds the details of a conference share or invitation as a mutable bean: who invited and who
 * created it, the conference name, id and start time, dial-in numbers, host, status, password and
 * the live and record links. The five-argument constructor fills only the inviter, creator, name,
 * id and start time; every other field starts at its Java default (null, 0 or false) until its
 * setter runs. The dial-in list is the one field whose setter is gated by a global flag.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.conference.manager.YHCConfConstData;

import java.util.List;

public class YHCShareInfo {
    private String inviterUserId;
    private String createrUserId;
    private String confName;
    private String confId;
    private String confStartTime;
    /**
     * Stays null unless setTelNums is called while incoming calls are allowed, so readers of
     * getTelNums must handle a null list.
     */
    private List<String> telNums;
    private String posotion;
    private String inviterName;
    private String createrName;
    private String hostAccount;
    /**
     * Both constructors leave this at 0, and the setter accepts any int without checking it.
     */
    private int status;
    private String password;
    private String confLiveUrl;//直播主页的路径
    private String recordUrl ;
    /**
     * Set only through setEntity; both constructors leave it false.
     */
    private boolean isEntity;

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public boolean isEntity() {
        return isEntity;
    }

    public void setEntity(boolean entity) {
        isEntity = entity;
    }

    public String getPosotion() {
        return posotion;
    }

    public void setPosotion(String posotion) {
        this.posotion = posotion;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getHostAccount() {
        return hostAccount;
    }

    public void setHostAccount(String hostAccount) {
        this.hostAccount = hostAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfLiveUrl() {
        return confLiveUrl;
    }

    public void setConfLiveUrl(String confLiveUrl) {
        this.confLiveUrl = confLiveUrl;
    }

    public YHCShareInfo(String inviterUserId, String createrUserId,
                        String confName, String confId, String confStartTime) {
        this.inviterUserId = inviterUserId;
        this.createrUserId = createrUserId;
        this.confName = confName;
        this.confId = confId;
        this.confStartTime = confStartTime;

    }

    public YHCShareInfo() {

    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public String getCreaterUserId() {
        return createrUserId;
    }

    public void setCreaterUserId(String createrUserId) {
        this.createrUserId = createrUserId;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public void setConfStartTime(String confStartTime) {
        this.confStartTime = confStartTime;
    }

    public List<String> getTelNums() {
        return telNums;
    }

    public void setTelNums(List<String> telNums) {
        // When YHCConfConstData.ALLOW_CALL_IN_COMING is false the call returns silently, so the
        // previous list (null on a fresh object) is kept rather than replaced.
        if (!YHCConfConstData.ALLOW_CALL_IN_COMING) {
            return;
        }
        this.telNums = telNums;
    }


}
