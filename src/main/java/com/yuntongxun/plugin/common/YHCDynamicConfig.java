package com.yuntongxun.plugin.common;

/**
 * Conference features that the app turns on or off.
 */
public class YHCDynamicConfig {

    /** The enterprise cloud disk is offered for sharing files. */
    public static boolean USE_CLOUD_DISK = false;
    /** Contacts are uploaded to find members to invite. */
    public static boolean UPLOAD_CONTACT = false;
    /** Third-party devices (phones, room systems) can be invited. */
    public static boolean USER_INVITE_THIRD_DEVICE = false;
}
