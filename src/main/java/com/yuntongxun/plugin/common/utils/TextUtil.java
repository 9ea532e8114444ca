package com.yuntongxun.plugin.common.utils;

/**
 * The conference's name for the string helpers of
 * {@link com.yuntongxun.plugin.common.common.utils.TextUtil}.
 */
public class TextUtil extends com.yuntongxun.plugin.common.common.utils.TextUtil {
}
