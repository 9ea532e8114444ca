package com.yuntongxun.ecsdk.core;

/**
 * The base of every listener the SDK hands results to.
 */
public interface IListener {
}
