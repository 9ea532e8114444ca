/*
 * Int lock settings in pairs: each even value names an action on CONF, CREATE_WBSS, EDIT_WBSS or
 * PUT_HANDS, and the next odd value reverses it.
 */
package com.yuntongxun.plugin.conference.constant;

public class YHCLockType {
    public static final int LOCK_CONF = 0;
    public static final int UN_LOCK_CONF = 1;
    public static final int LOCK_CREATE_WBSS = 2;
    public static final int UN_LOCK_CREATE_WBSS = 3;
    public static final int LOCK_EDIT_WBSS = 4;
    public static final int UN_LOCK_EDIT_WBSS = 5;
    public static final int ALLOW_PUT_HANDS = 6;
    public static final int UN_ALLOW_PUT_HANDS = 7;
}
