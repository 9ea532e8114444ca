/*
 * Two codes: 0 for a main member and 1 for a split member.
 */
package com.yuntongxun.plugin.conference.bean;

public class HardNoType {
    public final static int MAIN_MEMBER = 0;
    public final static int SPLIT_MEMBER = 1;
}
