/*
 * Exposes the SDK version as one public constant string.
 */
package com.yuntongxun.wbsssdk;

public class SDKVerion {

    /**
     * 当前SDK版本号
     */
    public final static String VERSION = "1.0.3";
}
