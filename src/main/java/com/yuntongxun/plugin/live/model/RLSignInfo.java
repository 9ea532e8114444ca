/*
 * Plain mutable holder for eleven string values: each is null until its setter runs and comes back
 * unchanged from its getter, with no parsing, checks or conversion in this class.
 */
package com.yuntongxun.plugin.live.model;

/**
 * Temporary upload credentials and callback of the object store for one file (from getSts).
 */
public class RLSignInfo {

    private String accessid;
    private String host;
    private String policy;
    private String signature;
    /**
     * Kept as text; nothing here turns it into a time or compares it with the clock.
     */
    private String expire;
    private String callback;
    /**
     * Stored apart from filename, and no method here joins the two into a path.
     */
    private String dir;
    private String filename;
    /**
     * Held as a plain string field and returned as is by its getter; this class defines no
     * toString or equality of its own.
     */
    private String accessKeySecret;
    private String callBackBody;
    private String securityToken;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getCallBackBody() {
        return callBackBody;
    }

    public void setCallBackBody(String callBackBody) {
        this.callBackBody = callBackBody;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
