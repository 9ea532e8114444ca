/*
 * Holds compile-time feature flags and a fixed text length constant for the IM layer.
 */
package com.yuntongxun.ecsdk.core;

/**
 * IM业务相关路由类
 */
public class IMRouter {

    public static final boolean USE_BROADCAST_IN_IM = false;

    /**
     * 是否集成 VOIP 功能
     */
    public static final boolean ISFORHF = true;


    public static final boolean ISFORHF_APS = true;

    public static final int SDK_TEXT_LENGTH = 4096;

}
