/*
 * An ArrayList whose elements are limited to conference member info types; it adds no behavior of
 * its own.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

import java.util.ArrayList;

public class NoneRepeatList<T extends ECConferenceMemberInfo> extends ArrayList<T> {
}
