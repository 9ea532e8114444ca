package com.yuntongxun.ecsdk.core;

/**
 * 泛用的 Plugin 接口
 */

public interface IPlugin {
}
