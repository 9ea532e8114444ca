/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.yuntongxun.ecsdk.livechatroom;

public class ECLiveMemberKickedOutNotification {
}
