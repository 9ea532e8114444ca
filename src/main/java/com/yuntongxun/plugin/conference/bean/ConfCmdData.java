/*
 * Plain holder for one conference command: a command type, an action code, a conference id and a
 * list of SDK account records, each set and read through accessors.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.ecsdk.ECAccountInfo;

import java.util.List;

public class ConfCmdData {

    private int                 cmdType             ;

    private String              confId              ;

    private List<ECAccountInfo> accountInfos         ;

    private int                 action              ;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * The accountInfos field is exposed under the name AccountInfoList. The same list instance is
     * stored and returned, and it is null until set.
     */
    public List<ECAccountInfo> getAccountInfoList() {
        return accountInfos;
    }

    public void setAccountInfoList(List<ECAccountInfo> infos) {
        this.accountInfos = infos;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

}
