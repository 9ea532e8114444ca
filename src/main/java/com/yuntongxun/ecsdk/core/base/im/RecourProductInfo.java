package com.yuntongxun.ecsdk.core.base.im;

/**
 * The description that heads a recording on the record queue.
 */
public class RecourProductInfo {
}
