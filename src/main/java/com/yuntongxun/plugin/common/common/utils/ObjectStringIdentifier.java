package com.yuntongxun.plugin.common.common.utils;

/**
 * A preference value stored as the string that identifies it.
 */
public interface ObjectStringIdentifier {

    String getId();
}
