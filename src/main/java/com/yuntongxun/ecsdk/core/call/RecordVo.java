package com.yuntongxun.ecsdk.core.call;

/**
 * A recording event of a call: the recording's number and the call it belongs to.
 */
public class RecordVo {

    private int num;
    private String callid;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
