package com.yuntongxun.ecsdk;

/**
 * A meeting member's account, and whether it is a VoIP account or a phone number.
 */
public class ECVoipAccount {
    private final String account;
    private final boolean isVoip;

    public ECVoipAccount(String account, boolean isVoip) {
        this.account = account;
        this.isVoip = isVoip;
    }

    public String getAccount() {
        return account;
    }

    public boolean isVoip() {
        return isVoip;
    }
}
