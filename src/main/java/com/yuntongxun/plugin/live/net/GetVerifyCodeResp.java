/*
 * Plain holder for a verification-code reply, with two string fields, sms_notice_num and type,
 * exposed through matching getters and setters.
 */
package com.yuntongxun.plugin.live.net;

public class GetVerifyCodeResp {

    private String sms_notice_num;
    private String type;

    public String getSms_notice_num() {
        return sms_notice_num;
    }

    public void setSms_notice_num(String sms_notice_num) {
        this.sms_notice_num = sms_notice_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
