package com.yuntongxun.plugin.conference.manager.inter;

/**
 * Single hook fired when a member's cloud call is clicked.
 */
public interface OnSpeakCloudMemberListener {

    /**
     * 点击云呼叫
     * @param contact 手机号码
     */
    void OnSpeakCloudMemberListener(String contact);
}
