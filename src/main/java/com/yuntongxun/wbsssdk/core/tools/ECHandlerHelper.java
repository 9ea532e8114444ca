package com.yuntongxun.wbsssdk.core.tools;

/**
 * The whiteboard SDK posts to the UI thread through the communications SDK's helper.
 */
public class ECHandlerHelper extends com.yuntongxun.ecsdk.platformtools.ECHandlerHelper {
}
