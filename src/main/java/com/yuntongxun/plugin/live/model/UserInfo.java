package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The viewer's own state in a channel (signed up, banned from chat), from the channel info reply.
 */
public class UserInfo {

    private boolean signUp;
    private boolean bannedWord;

    public UserInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        signUp = json.getBooleanValue("signUp");
        bannedWord = json.getBooleanValue("bannedWord");
    }

    public boolean isSignUp() {
        return signUp;
    }

    public boolean isBannedWord() {
        return bannedWord;
    }
}
