package com.yuntongxun.ecsdk;

/**
 * The kind of device an account is logged in on.
 */
public enum ECDeviceType {
    UN_KNOW, ANDROID_PHONE, IPHONE, IPAD, ANDROID_PAD, PC, WEB, MAC, WE_CHAT, ANDROID_LANDLINE,
    ANDROID_TV, ANDROID_BOX, WebPage
}
