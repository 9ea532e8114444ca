/*
 * Listener for the whiteboard's bottom controls: drawing tools, lock, save, page undo and redo,
 * clear-all, and file switching or pinning by position. Tool methods return a boolean. The two
 * file-list hooks receive the SelectFileWbssAdapter along with the clicked position, so the
 * implementer can look up the chosen file in that adapter.
 */
package com.yuntongxun.wbss.main.callback;

import com.yuntongxun.wbss.bottom.view.adapter.SelectFileWbssAdapter;

public interface OnWbssBottomControlClickListener {

    boolean onControl_pen();//画笔监听
    /**
     * 点击锁定按钮
     */
    void labelLock();
    /**
     * 点击保存按钮
     */
    void savePic();
    boolean onControl_laser_pen();//激光笔监听
    /**
     * 点击上一页 触发该方法
     */
    void undo();
    /**
     * 点击下一页 触发该方法
     */
    void redo();
    void clearAll();
    /**
     * 点击了切换白板文件或者置顶文件操作
     * @param position 选择的白板文件的位置
     */
    void switchFileHeadOrFoot(int position);
    boolean onControl_eraser();//橡皮擦监听
    void onControlMoreSet();//白板配置更多菜单点击
    boolean onControl_setting(boolean flag);//白板配置的画笔设置按钮监听

    void switchFileOnItemClick(SelectFileWbssAdapter adapter, int position);
    void switchFileOnItemLongClick(SelectFileWbssAdapter adapter, int position);
}
