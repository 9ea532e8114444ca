/*
 * A conference type with two values, Start and Reserve.
 */
package com.yuntongxun.plugin.conference.bean;

public enum ConfType {
    Start,
    Reserve;
}
