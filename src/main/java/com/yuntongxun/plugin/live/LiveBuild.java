package com.yuntongxun.plugin.live;

/**
 * 版本信息
 */

public class LiveBuild {
    /**
     * SDK_VERSION_NAME
     */
    public static final String SDK_VERSION_NAME = "Android 1.0.９.2 rev 1";

    /**
     * SDK版本号
     */
    public static final int SDK_INT = 1001092;

    /**
     * 平台SDK版本号
     */
    public static final String PLATFORM_SDK_VERSION_RELEASE = "5.6.2.0";

}
