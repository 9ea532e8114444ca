/*
 * Integer codes 0 to 4 for movement modes; fixed alone is package-private, and the other four are
 * public.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

public class MoveType {

    static final int fixed = 0;
    public static final int inactive = 1;
    public static final int active = 2;
    public static final int slide = 3;
    public static final int back = 4;
}
