/*
 * Declares the whiteboard room operations. Create, delete, join, leave and clear work
 * asynchronously through listeners that receive an ECWBSSError and the room. Drawing-tool and line
 * setters return an int right away instead. Member changes and member queries also report back
 * through listeners.
 */
package com.yuntongxun.wbsssdk;

import com.yuntongxun.wbsssdk.core.SDKEnumDefine;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;

import java.util.List;

public interface ECWBSSRoomManager {

    void createRoom(ECWBSSRoom roomId, OnCreateRoomListener listener);

    void deleteRoom(ECWBSSRoom roomId, OnDeleteRoomListener listener);

    void joinRoom(ECWBSSRoom roomId, OnJoinRoomListener listener);

    void leaveRoom(ECWBSSRoom roomId, OnLeaveRoomListener listener);

    void clearRoom(ECWBSSRoom roomId, OnClearRoomListener listener);

    void setDeleteModel();

    void setMoveModel();

    void setCurrentLineState();

    /**
     * Like the other int-returning tool setters, it gives its result straight back instead of
     * through a listener.
     */
    int setLineSize(int width, int height);

    int setLineColor(ECWBSSColor lineColor, int cleanFlag);

    /**
     * Takes the shape as an SDKEnumDefine value; the deprecated overload below takes it as a raw
     * int.
     */
    int setLineShape(SDKEnumDefine.SHAPE_TYPE shape_type, int cleanFlag);

    int setWhiteBoardIfScale(boolean canBeScaled);

    /**
     * Returns nothing, unlike setWhiteBoardIfScale, which returns an int.
     */
    void setWhiteBoardScale(float mCurrentScale);

    @Deprecated
    int setLineShape(int shapeType, int cleanFlag);


    int getEraser(int size);

    int getLaserPen();

    int getPen(int width, int height);

    int addText(ECWBSSText text);

    /**
     * Combines the member id, the auth level, the operation type and a timeout in one call, and
     * reports only an error to the listener.
     */
    void changeMember(String userId, SDKEnumDefine.MemberAuth auth,
                          SDKEnumDefine.RoomOperateType operateType, int timeout,
                          final OnChangeMemberListener listener);

    /**
     * Takes the room as an int id, not as an ECWBSSRoom like the other room calls.
     */
    void queryRoomMember(final int roomId, final OnQueryRoomMemberListener listener);

    interface OnCreateRoomListener extends BaseListener {
        void onCreateRoom(ECWBSSError error, ECWBSSRoom roomId);
    }

    interface OnJoinRoomListener extends BaseListener {
        /**
         * Unlike the other room callbacks, this one also receives a separate error string.
         */
        void onJoinRoom(ECWBSSError error, ECWBSSRoom roomId, String errorString);
    }

    interface OnLeaveRoomListener extends BaseListener {
        void onLeaveRoom(ECWBSSError error, ECWBSSRoom roomId);
    }

    interface OnClearRoomListener extends BaseListener {
        void onClearRoom(ECWBSSError error, ECWBSSRoom roomId);
    }

    interface OnDeleteRoomListener extends BaseListener {
        void onDeleteRoom(ECWBSSError error, ECWBSSRoom roomId);
    }

    interface OnSetDeleteModelListener extends BaseListener {
        void setDeleteModel(ECWBSSError error);
    }

    interface OnSetWhiteBoardScaleListener extends BaseListener {

        void setWhiteBoardScale(ECWBSSError error);
    }

    interface OnChangeMemberListener extends BaseListener {
        void onChangeMember(ECWBSSError error);
    }

    interface OnQueryRoomMemberListener extends BaseListener {
        /**
         * Delivers the error together with the member list in one callback.
         */
        void onQueryRoomMember(ECWBSSError error, final List<ECWbssRoomMember> roomMembers);
    }


}
