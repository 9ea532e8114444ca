/*
 * Listener for bottom tools (pen, laser pen, eraser, more menu, pen settings), with boolean
 * results for tools.
 */
package com.yuntongxun.wbss.main.callback;

public interface OnBottomControlClickListener {

    boolean onControl_pen();//画笔监听
    boolean onControl_laser_pen();//激光笔监听
    boolean onControl_eraser();//橡皮擦监听
    void onControlMoreSet();//白板配置更多菜单点击
    boolean onControl_setting(boolean flag);//白板配置的画笔设置按钮监听
}
