/*
 * Display type codes 1 to 4. They are plain sequential values, not bits, so 3 is its own code and
 * not 1 combined with 2.
 */
package com.yuntongxun.plugin.conference.bean;

public class HardDisplayType {
    public final static int MAIN_SCREEN = 0x1;
   public final static int SPLIT_SCREEN = 0x2;
   public final static int WBSS_DISPLAY = 0x3;
    public final static int SCREEN_DISPLAY = 0x4;

}
