/*
 * Wraps the whiteboard SDK in static helpers. Most of them build a throwaway ECWBSSRoom or
 * ECWBSSDocument that carries only the fields the call needs, then forward it with the caller's
 * listener to the manager from ECWbss.getECWBSSManager(). Results come back only through those
 * listeners; apart from addText, the helpers return nothing. The one piece of shared state is
 * penType, which records the drawing tool last selected through setPenType. createRoom and
 * joinRoom reset the board scale before sending their request.
 */
package com.yuntongxun.wbss.global;

import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWBSSColor;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSManager;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.core.SDKEnumDefine;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;

/**
 * 白板操作的封装
 */

public class FunManager {

    /**
     * Shared by every caller in the process. It starts as PEN, and only setPenType changes it.
     */
    public static WbssCode.PenType penType = WbssCode.PenType.PEN;


    /**
     * 创建房间
     */
    public static void createRoom(String password, ECWBSSRoomManager.OnCreateRoomListener onCreateRoomListener) {
        //房间配置
        int maxPeople = 10;

        // Room type 1, a limit of 10 members and role id 1 are fixed here; only the password comes
        // from the caller.
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomType(1);
        room.setMemberLimit(maxPeople);
        room.setPassword(password);
        room.setRoleId(1);

        // Scale 0 goes through setWhiteBoardScale, which skips the call when the SDK manager is
        // null.
        setWhiteBoardScale(0);

        ECWbss.getECWBSSManager().createRoom(room, onCreateRoomListener);
    }

    /**
     * 删除房间
     *
     * @param room 房间相关配置
     */
    public static void deleteRoom(ECWBSSRoom room, ECWBSSRoomManager.OnDeleteRoomListener onDeleteRoomListener) {
        ECWbss.getECWBSSManager().deleteRoom(room, onDeleteRoomListener);
    }

    /**
     * 离开房间
     *
     * @param roomId 房间id
     */
    public static void leaveRoom(int roomId, ECWBSSRoomManager.OnLeaveRoomListener onLeaveRoomListener) {
        // A zero or negative id returns at once and the listener is never invoked, so a caller
        // waiting on it gets no callback.
        if (roomId <= 0) {
            return;
        }
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomId(roomId);
         ECWbss.getECWBSSManager().leaveRoom(room, onLeaveRoomListener);
    }

    /**
     * 加入房间
     *
     * @param roomId 房间id
     */
    public static void joinRoom(int roomId, String password, ECWBSSRoomManager.OnJoinRoomListener onJoinRoomListener) {
        // Uses the same fixed room type and role as createRoom, plus the target id.
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomType(1);
        room.setRoomId(roomId);
        room.setPassword(password);
        room.setRoleId(1);
        setWhiteBoardScale(0);

         ECWbss.getECWBSSManager().joinRoom(room, onJoinRoomListener);
    }


    public static void setLineColor(int color, int roomId) {
        // Splits a packed RGB int. For 0x3366CC, red is 0x33 = 51, green is 0x66 = 102 and blue is
        // 0xCC = 204; the top alpha byte of color is ignored.
        int R1 = (0xFF0000 & color) >> 16;
        int G1 = (0xFF00 & color) >> 8;
        int B1 = 0xFF & color;
        ECWBSSColor ecWBSSColor = new ECWBSSColor();
        // Alpha comes from the halfTrans flag instead of from color: 100 when the flag is set,
        // otherwise 255 (opaque).
        ecWBSSColor.setAlaph(WbssManagerUtil.getInstance().halfTrans ? 100 : 255);
        ecWBSSColor.setRedColor(R1);
        ecWBSSColor.setGreenColor(G1);
        ecWBSSColor.setBlueColor(B1);
        ECWbss.getECWBSSManager().setLineColor(ecWBSSColor, roomId);
    }

    public static void setPenType(WbssCode.PenType type, int roomId, int userId) {

        // The shared penType changes only for these three types; any other value leaves both
        // penType and the SDK untouched. A null type throws at equals.
        if (type.equals(WbssCode.PenType.PEN)) {
            penType = WbssCode.PenType.PEN;
            // Only the pen branch passes the room and user ids; the eraser and laser calls take
            // none.
            ECWbss.getECWBSSManager().getPen(roomId, userId);
        } else if (type.equals(WbssCode.PenType.ERASER)) {
            penType = WbssCode.PenType.ERASER;
            ECWbss.getECWBSSManager().setDeleteModel();
        } else if (type.equals(WbssCode.PenType.LASER_PEN)) {
            penType = WbssCode.PenType.LASER_PEN;
            ECWbss.getECWBSSManager().getLaserPen();
        }
    }

    public static int addText(ECWBSSText ecwbssText) {
        return ECWbss.getECWBSSManager().addText(ecwbssText);
    }

    public static void setLineWidth(int width, int roomId) {
        ECWbss.getECWBSSManager().setLineSize(width, roomId);
    }

    /**
     * 设置画笔形状
     *
     * @param index
     * @param roomId
     */
    public static void setLineShape(int index, int roomId) {
        ECWbss.getECWBSSManager().setLineShape(index, roomId);
    }

    /**
     * Overload that takes the SDK shape enum rather than a raw index.
     */
    public static void setLineShape(SDKEnumDefine.SHAPE_TYPE index, int roomId) {
        ECWbss.getECWBSSManager().setLineShape(index, roomId);
    }

    /**
     * 清空当前页画笔
     */
    public static void clear(String accountId, int roomId, ECWBSSDocumentManager.OnClearCurrentPageListener onDrawUndoListener) {
        // The document carries only the room id, and the account id is passed to the SDK
        // separately.
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        pdfDocument.setRoomId(roomId);
        ECWbss.getECWBSSManager().clearCurrentPageOfDocument(pdfDocument, accountId, onDrawUndoListener);
    }

    /**
     * 清除当前房间所有文档
     */
    public static void clearAll(int roomId, ECWBSSRoomManager.OnClearRoomListener onClearRoomListener) {
        ECWBSSRoom room = new ECWBSSRoom();
        room.setRoomId(roomId);
         ECWbss.getECWBSSManager().clearRoom(room, onClearRoomListener);

    }

    /**
     * 分推文档
     */
    public static void shareDocument(int roomId, int documentId, ECWBSSDocumentManager.OnShareDocumentListener onShareDocListener) {
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        // The shared document is set to open at page 1.
        pdfDocument.setCurrentPage(1);
        pdfDocument.setDocumentId(documentId);
        pdfDocument.setRoomId(roomId);
         ECWbss.getECWBSSManager().shareDocument(pdfDocument, onShareDocListener);
    }

    /**
     * 上传文档
     */
    public static void uploadFile(String path, int docFromType, int roomId, ECWBSSDocumentManager.OnUpLoadDocumentListener onUpLoadDocListener) {
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        pdfDocument.setRoomId(roomId);
        pdfDocument.setFilePath(path);
        // docFromType is passed through unchanged as the document type.
        pdfDocument.setDocumentType(docFromType);
         ECWbss.getECWBSSManager().uploadDocument(pdfDocument, onUpLoadDocListener);
    }


    /**
     * 文档上一页
     */
    public static void prevPage(int roomId, ECWBSSDocumentManager.OnGotoPageListener onGotoPageListener) {
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        pdfDocument.setRoomId(roomId);
        ECWbss.getECWBSSManager().gotoPrevPageOfDocument(pdfDocument, onGotoPageListener);
    }

    /**
     * 文档下一页
     */
    public static void nextPage(int roomId, ECWBSSDocumentManager.OnGotoPageListener onGotoPageListener) {
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        pdfDocument.setRoomId(roomId);
        ECWbss.getECWBSSManager().gotoNextPageOfDocument(pdfDocument, onGotoPageListener);
    }


    /**
     * Unlike prevPage and nextPage, this names the document as well as the room.
     */
    public static void pageIndexGoto(int index, int roomId, int docId, ECWBSSDocumentManager.OnGotoPageListener onGotoPageListener) {
        ECWBSSDocument pdfDocument = new ECWBSSDocument();
        pdfDocument.setRoomId(roomId);
        pdfDocument.setDocumentId(docId);
        ECWbss.getECWBSSManager().gotoPage(index, pdfDocument, onGotoPageListener);
    }

    /**
     * 设置文档背景颜色
     *
     * @param roomId     房间id
     * @param pageIndex  页码
     * @param colorIndex 颜色
     */
    public static void setDocBackground(int roomId, int pageIndex, int colorIndex, int alaph, int mark, ECWBSSDocumentManager.OnSetDocBackgroundColorListener onSetDocBackgroundColorListener) {
         ECWbss.getECWBSSManager().setDocBackgroundColor(roomId, pageIndex, colorIndex, alaph, mark, onSetDocBackgroundColorListener);
    }


    /**
     * 移除文档
     *
     * @param roomId      房间id
     * @param ecwbssDocId 文档信息
     */
    public static void removeFile(int roomId, ECWBSSDocument ecwbssDocId, ECWBSSDocumentManager.OnRemoveDocListener onRemoveDocListener) {
         ECWbss.getECWBSSManager().removeDoc(roomId, ecwbssDocId, onRemoveDocListener);
    }

    /**
     * 设置缩放倍数
     */
    public static void setWhiteBoardScale(float scaleNum) {
        // This is the only helper here that checks for a missing SDK manager; when the manager is
        // null, the scale is dropped silently.
        ECWBSSManager manager =  ECWbss.getECWBSSManager();
        if(manager == null){
            return;
        }
        manager.setWhiteBoardScale(scaleNum);
    }


    /**
     * 撤销上一步
     */
    public static void setUndo(int  roomId, ECWBSSDocumentManager.OnDrawUndoListener onDrawUndoListener) {
         // Undo is scoped to a room, while setRedo below passes no room id.
         ECWbss.getECWBSSManager().drawUndo(roomId, onDrawUndoListener);
    }

    /**
     * 恢复数据
     */
    public static void setRedo( ECWBSSDocumentManager.OnDrawRedoListener onDrawRedoListener) {
        ECWbss.getECWBSSManager().drawRedo(onDrawRedoListener);
    }

    /**
     * 保存文件，暂未实现
     */
    public static void saveFile(String address, int toTy, ECWBSSDocumentManager.OnSaveListener onSaveListener) {

    }

}
