package com.yuntongxun.plugin.live.net;

public class AgreementInfoRsp {

    private String name;
    private String content;
    private String agreementId;
    private String version;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getVersion() {
        return version;
    }
}
