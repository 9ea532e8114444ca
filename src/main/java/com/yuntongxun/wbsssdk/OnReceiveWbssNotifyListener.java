package com.yuntongxun.wbsssdk;

/**
 * The one listener the application registers: document events plus the room notifications
 * RoomImpl forwards.
 */
public interface OnReceiveWbssNotifyListener extends OnReceiveDocumentNotifyListener {

    void onReceiveMemberJoinNotify(int roomId, String userId);

    void onReceiveMemberLeaveNotify(int roomId, String userId);

    void onReceiveSycnRoomDataNotify(int roomId, String data);

    void onReceiveClearRoomNotify(int roomId, String userId);

    void onReceiveDeleteRoomNotify(int roomId, String userId);

    void onReceiveKickOutNotify(String userId, int roomId);

    void onReceiveChangeMemberNotify(String userId, int type, int auth);
}
