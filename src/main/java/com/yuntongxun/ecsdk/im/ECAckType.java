package com.yuntongxun.ecsdk.im;

/**
 * The answer to a join request or an invitation; it travels as its ordinal.
 */
public enum ECAckType {
    REJECT, AGREE
}
