/*
 * Extends RoomIdCallBack with queries the host must answer: screen orientation, operator role,
 * conference and live ids, operate and share state codes, creator flag and file-library
 * visibility. It also adds setisInMainActivity. The four overrides only redeclare inherited
 * methods.
 */
package com.yuntongxun.wbss.main.callback;

public interface YHCRoomIdCallBack extends RoomIdCallBack {
    /**
     * 返回屏幕是否是横屏
     */
    boolean IsScreenLandscape();
    /**
     * 当观看方身份切换为操作方时，为true
     */
    boolean isWbssHoster();

    String getCurrentConfId();

    String getLiveID();

    int getWbssOperateState();

    int getWbssShareState();

    boolean isCreator();
    /**
     * 设置主白板是否在最前面
     */
    void setisInMainActivity(boolean bool);

    /**
     * 判断是否显示底部的文件库
     */
    boolean isShowFileLibrary();

    @Override
    void onSwitchWbssOperate(boolean flag);

    @Override
    void switchTopAndBottomState(boolean flag);

    @Override
    void onDismissRoom();

    @Override
    void onExitRoom();
}
