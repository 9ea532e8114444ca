/*
 * Response type with no fields or methods, so it carries no data.
 */
package com.yuntongxun.plugin.live.net;

public class SignRecordRsp {
}
