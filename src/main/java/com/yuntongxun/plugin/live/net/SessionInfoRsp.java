package com.yuntongxun.plugin.live.net;

public class SessionInfoRsp {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
