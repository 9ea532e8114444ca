/*
 * Plain holder of a conference id, an integer action code and a list of account infos. Nothing
 * here validates or interprets the action value, and the list is stored as given.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.ecsdk.ECAccountInfo;

import java.util.List;

public class ConfCmdData {
    private String confId;
    private int action;
    private List<ECAccountInfo> accountInfos;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public List<ECAccountInfo> getAccountInfoList() {
        return accountInfos;
    }

    public void setAccountInfoList(List<ECAccountInfo> accountInfos) {
        this.accountInfos = accountInfos;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
