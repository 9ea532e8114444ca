/*
 * Payment order data returned inside Result by getWxPayOrder, getAliPayOrder and their Test
 * variants. Without SerializedName, Gson matches each public field to a JSON key of the same name,
 * such as packageVal. toString prints every field, including sign, on one line.
 */
package com.zalderel.bhtapp.enty;

public class PayEnty {

    public String appid;
    public String nonceStr;
    public String packageVal;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timestamp;
    public String body;

    @Override
    public String toString() {
        return "PayEnty{" +
                "appid='" + appid + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", packageVal='" + packageVal + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
