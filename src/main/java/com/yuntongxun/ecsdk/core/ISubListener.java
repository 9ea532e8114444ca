package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;

/**
 * A listener that can be told of a request that failed before it was sent.
 */
public interface ISubListener extends IListener {

    void onResult(ECError error);
}
