package com.yuntongxun.plugin.conference.bean;

/**
 * The media server settings the host app answers through OnNetWorkRequestInfoListener: server
 * address (region) and its access and secret keys. The conference refuses to start without them.
 */
public class YHCMediaConfig {

    private final String region;
    private final String accessKey;
    private final String secretKey;

    public YHCMediaConfig(String region, String accessKey, String secretKey) {
        this.region = region;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }
}
