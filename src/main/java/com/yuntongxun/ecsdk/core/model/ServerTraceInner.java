/*
 * Builds a remote debug setting from a JSON string and can copy its four fields into config
 * storage. Missing keys, empty input and malformed JSON all leave the defaults of -1 and false.
 * Fields parsed before a JSONException keep their values.
 */
package com.yuntongxun.ecsdk.core.model;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程debug配置对象类型
 */
public class ServerTraceInner {

    public int level = -1;
    public boolean enabled = false;
    public int policy = -1;
    public int timeout = -1;

    public ServerTraceInner() {
    }

    /**
     * Always returns a new object rather than changing an existing one.
     */
    public static ServerTraceInner setContent(String content) {
        ServerTraceInner conf = new ServerTraceInner();
        if(ECSDKUtils.isNullOrNil(content)) {
            return conf;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            if(jsonObject.has("enable")) {
                // Only the value 1 enables tracing, so {"enable":2} yields false.
                conf.enabled = jsonObject.getInt("enable") == 1 ;
            }

            if(jsonObject.has("level")) {
                conf.level = jsonObject.getInt("level") ;
            }
            if(jsonObject.has("policy")) {
                conf.policy = jsonObject.getInt("policy") ;
            }

            if(jsonObject.has("timeout")) {
                conf.timeout = jsonObject.getInt("timeout") ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return conf;
    }

    /**
     * Writes enabled, policy, level and timeout under integer keys 11, 12, 10 and 13.
     */
    public void save() {
        ConfigStorage config = UserAgent.getConfigStorage();
        config.set(11, this.enabled);
        config.set(12,this.policy);
        config.set(10,this.level);
        config.set(13,this.timeout);
    }


}
