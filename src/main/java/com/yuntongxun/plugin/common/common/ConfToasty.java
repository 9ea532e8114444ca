package com.yuntongxun.plugin.common.common;

/**
 * The whiteboard's name for {@link com.yuntongxun.plugin.common.common.utils.ConfToasty}.
 */
public class ConfToasty extends com.yuntongxun.plugin.common.common.utils.ConfToasty {
}
