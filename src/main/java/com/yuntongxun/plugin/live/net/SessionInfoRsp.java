package com.yuntongxun.plugin.live.net;

/**
 * The session id of a live's lucky-draw or sign-in round.
 */
public class SessionInfoRsp {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
