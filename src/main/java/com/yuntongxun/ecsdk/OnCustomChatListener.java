package com.yuntongxun.ecsdk;

/** A chat receiver that also takes the customer-service push commands. */
public interface OnCustomChatListener extends OnChatReceiveListener {
    void onReceiveMcmCmdMessage(ECMcmCmdMessage message);
}
