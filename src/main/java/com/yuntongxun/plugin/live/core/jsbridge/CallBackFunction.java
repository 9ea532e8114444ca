package com.yuntongxun.plugin.live.core.jsbridge;

/**
 * Answers a call that a web page made through the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
