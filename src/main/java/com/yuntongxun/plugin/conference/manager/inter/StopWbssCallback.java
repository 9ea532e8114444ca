package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECError;

public interface StopWbssCallback {
    /**
     * Receives the ECError result of a start or stop request.
     */
    public void onStartOrStop(ECError error);
}
