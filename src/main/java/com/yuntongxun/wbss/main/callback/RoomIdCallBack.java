/*
 * Callbacks from a whiteboard session to its host: the created or joined room id, a switch to
 * operator, showing the top and bottom controls, and room close, dismiss and exit.
 */
package com.yuntongxun.wbss.main.callback;

public interface RoomIdCallBack {

    void setCreateRoomId(int roomId);
    void setJoinRoomId(int roomId);
    /**
     * 当观看方|| 共享方 切换操作方时显示白板配置
     */
    void onSwitchWbssOperate(boolean flag);
    /**
     * 显示白板配置
     */
    void switchTopAndBottomState(boolean flag);
    /**
     * 当结束共享的时候
     */
    void onCloseRoom();

    void onDismissRoom();//解散房间

    void onExitRoom();//退出房间


}
