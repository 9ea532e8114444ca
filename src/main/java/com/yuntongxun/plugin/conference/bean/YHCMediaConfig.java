package com.yuntongxun.plugin.conference.bean;

/**
 * Media settings the host app answers through OnNetWorkRequestInfoListener.
 */
public class YHCMediaConfig {
}
