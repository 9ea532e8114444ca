/*
 * Holds either payment form. The one-argument constructor sets only the Alipay string, and the
 * seven-argument one sets only the WeChat fields, leaving the other side null.
 */
package com.zalderel.bhtapp.enty;

/**
 * An order ready for a payment app: the Alipay order string, or the fields of a WeChat pay request.
 */
public class PayBean {

    public String wxAppId;
    public String wxPackage;
    public String wxPartnerId;
    public String wxPrepayId;
    public String wxSign;
    public String wxTimeStamp;
    /**
     * Private, unlike the other WeChat fields, so it is read through getNonceStr.
     */
    private String nonceStr;
    private String aliPayInfo;

    public PayBean(String aliPayInfo) {
        this.aliPayInfo = aliPayInfo;
    }

    /**
     * Mind the order: nonceStr comes fifth, before wxSign and wxTimeStamp, unlike the field
     * declarations.
     */
    public PayBean(String wxAppId, String wxPackage, String wxPartnerId, String wxPrepayId, String nonceStr,
                   String wxSign, String wxTimeStamp) {
        this.wxAppId = wxAppId;
        this.wxPackage = wxPackage;
        this.wxPartnerId = wxPartnerId;
        this.wxPrepayId = wxPrepayId;
        this.nonceStr = nonceStr;
        this.wxSign = wxSign;
        this.wxTimeStamp = wxTimeStamp;
    }

    public String getAliPayInfo() {
        return aliPayInfo;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public String getWxPartnerId() {
        return wxPartnerId;
    }

    public String getWxPrepayId() {
        return wxPrepayId;
    }

    public String getWxSign() {
        return wxSign;
    }

    public String getWxTimeStamp() {
        return wxTimeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }
}
