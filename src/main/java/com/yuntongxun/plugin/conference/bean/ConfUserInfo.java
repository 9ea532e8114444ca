package com.yuntongxun.plugin.conference.bean;

/**
 * A member's details as the host app answers OnGetMembersInfoListener.
 */
public class ConfUserInfo {
}
