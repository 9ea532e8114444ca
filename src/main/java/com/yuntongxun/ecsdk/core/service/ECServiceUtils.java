/*
 * An empty public class with no fields or methods.
 */
package com.yuntongxun.ecsdk.core.service;

public class ECServiceUtils {
}
