/*
 * Two int constants, 0 and 1, that select width or height.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

public class Screen {

    public static final int width = 0;
    public static final int height = 1;
}
