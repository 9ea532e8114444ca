/*
 * Callback for a push outcome: success, or an error with a message and an int.
 */
package com.yuntongxun.plugin.live.core;

public interface PushLiveImpl {

    void pushSuccess();

    void pushError(String msg, int length);
}
