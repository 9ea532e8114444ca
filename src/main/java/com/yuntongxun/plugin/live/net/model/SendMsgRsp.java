/*
 * Declares an empty response type with no fields or methods.
 */
package com.yuntongxun.plugin.live.net.model;

public class SendMsgRsp {
}
