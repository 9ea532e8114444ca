package com.yuntongxun.plugin.live.model;

public class UserInfo {

    private boolean signUp;
    private boolean bannedWord;

    public boolean isSignUp() {
        return signUp;
    }

    public boolean isBannedWord() {
        return bannedWord;
    }
}
