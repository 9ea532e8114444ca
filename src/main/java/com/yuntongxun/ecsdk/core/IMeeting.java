/*
 * Callback that receives an ECPushMsgInner through a single call method.
 */
package com.yuntongxun.ecsdk.core;

public interface IMeeting {
    void call(ECPushMsgInner input);
}
