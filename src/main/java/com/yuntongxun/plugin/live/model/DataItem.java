/*
 * Empty class that declares no fields or methods of its own.
 */
package com.yuntongxun.plugin.live.model;

public class DataItem {
}
