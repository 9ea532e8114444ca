/*
 * Routes whiteboard room and document operations to the RoomImpl and DocumentImpl singletons and
 * turns their integer results into listener callbacks. Most asynchronous calls follow one pattern.
 * A null subject makes them call the listener at once with an error built from 200000. Otherwise
 * they wrap the stub's return in RetValueSerialNumber. On a true result they store the subject and
 * listener in CallBackMgr under that value. On a false result they build an error from the return
 * value and post the listener call through ECHandlerHelper.postDelayedRunnOnUI after 500 ms. Pen,
 * eraser, scale and delete-mode flags are static, while the last line color, shape, size and room
 * are kept per instance so setCurrentLineState can resend them. getInstance must run first, since
 * it initialises both stubs.
 */
package com.yuntongxun.wbsssdk.core;

import com.yuntongxun.wbsssdk.ECWBSSColor;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSManager;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.OnReceiveWbssNotifyListener;
import com.yuntongxun.wbsssdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;
import com.yuntongxun.wbsssdk.utils.ECSDKUtils;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * <p><em>Manager implementation delegating to the room and document stubs.</em></p>
 */
public class ECWBSSManagerImpl implements ECWBSSManager {
    // Debugging
    private static final String TAG = ECWbssLogger.getLogger(ECWBSSManagerImpl.class);
    /**
     * Single shared instance; volatile so the unsynchronised first check in getInstance sees a
     * fully constructed object published by another thread.
     */
    private static volatile ECWBSSManagerImpl sInstance = null;
    /**
     * Room stub that receives every room, pen, scale and text call; set once in the constructor.
     */
    private RoomImpl roomImpl;
    /**
     * Document stub that receives upload, paging, undo/redo, zoom, move and background calls; set
     * once in the constructor.
     */
    private DocumentImpl documentImpl;

    /**
     * Last pen type passed to getPen, default 1; static, so destory does not reset it.
     */
    public static int penType = 1;
    /**
     * True after getPen or getLaserPen, false after getEraser.
     */
    public static boolean isCurrentPen = true;
    /**
     * Changes only when setWhiteBoardIfScale gets 0 back from the room stub, so it mirrors the
     * last accepted setting; default true.
     */
    public static boolean canScale = true;
    /**
     * Set by setDeleteModel and cleared by getPen and getLaserPen; getEraser leaves it unchanged.
     */
    public static boolean isDeleteMode = false;
    /**
     * Stored by setLineColor; null means there is no color to replay in setCurrentLineState.
     */
    public ECWBSSColor lineColor ; // 画笔颜色
    /**
     * Stored by both setLineShape overloads, the enum one storing the constant's ordinal;
     * setCurrentLineState treats 0 as unset.
     */
    public int lineShape; // 画笔形状
    /**
     * Stored by setLineSize; setCurrentLineState treats 0 as unset and skips it.
     */
    public int lineSize;  // 画笔大小
    /**
     * Room id of the most recent line setter call; the default 0 makes setCurrentLineState do
     * nothing.
     */
    public int roomId;

    /**
     * Private so instances come only from getInstance, which passes in the two stub singletons.
     */
    private ECWBSSManagerImpl(RoomImpl roomstub, DocumentImpl docstub) {
        this.roomImpl = roomstub;
        this.documentImpl = docstub;
    }
    /**** Construct Method ****/
    protected static ECWBSSManagerImpl getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two managers.
        if(sInstance == null) {
            synchronized(ECWBSSManagerImpl.class) {
                if(null == sInstance) {
                    // Both stubs are initialised before the manager is built, so only the first
                    // caller triggers init and later callers reuse the stubs as they are.
                    RoomImpl.getInstance().init();
                    DocumentImpl.getInstance().init();
                    sInstance = new ECWBSSManagerImpl(RoomImpl.getInstance(),
                            DocumentImpl.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * Tears down both stubs and clears the singleton so the next getInstance runs init again; with
     * no instance it returns at once. The static pen, scale and delete-mode flags keep their
     * values.
     */
    protected void destory() {
        if(sInstance == null) {
            return;
        }
        if(roomImpl != null)
            roomImpl.destory();

        if (documentImpl != null)
            documentImpl.destory();

        // Cleared last, after both stubs are destroyed; any reference still held to this object
        // keeps pointing at the destroyed stubs.
        sInstance = null;
    }

    /**
     * A null room makes the listener run synchronously on the calling thread with the 200000
     * error. A stub failure reaches the listener only after the 500 ms post. Callers therefore see
     * errors with two different timings.
     */
    @Override
    public void createRoom(ECWBSSRoom room, ECWBSSRoomManager.OnCreateRoomListener listener) {
        if (room == null) {
            ECWbssLogger.e(TAG, "create room error params null");
            if (listener != null)
                listener.onCreateRoom(ECSDKUtils.buildError(200000),
                        room);
            return;
        }
        // RetValueSerialNumber.from parses the stub's int. isRetTrue decides acceptance, and the
        // same object is the key stored in CallBackMgr.
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.createRoom(room));

        if (valueSerialNumber.isRetTrue()) {
            // On acceptance no callback is made here; the room and listener are stored together,
            // even if the listener is null.
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(room,
                    listener));
            return;
        }
        // Failure path: the raw return value becomes the error code, and with a null listener the
        // failure goes unreported.
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            // The anonymous Runnable captures only final values, hence these copies of the error
            // and listener.
            final ECWBSSRoomManager.OnCreateRoomListener ls = listener;
            // Delivered 500 ms later rather than inline, so on a stub failure the listener never
            // runs inside createRoom itself.
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onCreateRoom(error, room);
                }
            }, 500);
        }
    }

    /**
     * Same flow as createRoom, using roomImpl.deleteRoom; the delayed failure callback also logs
     * through dCallBack after the listener returns.
     */
    @Override
    public void deleteRoom(ECWBSSRoom room, ECWBSSRoomManager.OnDeleteRoomListener listener) {
        if (room == null) {
            ECWbssLogger.e(TAG, "create room error params null");
            if (listener != null)
                listener.onDeleteRoom(ECSDKUtils.buildError(200000),
                        room);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.deleteRoom(room));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(room,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnDeleteRoomListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onDeleteRoom(error, room);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Same flow, using the stub's LeaveRoom; the null-room error is again delivered synchronously,
     * before any stub call.
     */
    @Override
    public void leaveRoom(ECWBSSRoom room, ECWBSSRoomManager.OnLeaveRoomListener listener) {
        if (room == null) {
            ECWbssLogger.e(TAG, "create room error params null");
            if (listener != null)
                listener.onLeaveRoom(ECSDKUtils.buildError(200000),
                        room);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.LeaveRoom(room));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(room,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnLeaveRoomListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onLeaveRoom(error, room);
                    ECWbssLogger.dCallBack(TAG);

                }
            }, 500);
        }
    }

    /**
     * Same flow, using roomImpl.clearRoom; on acceptance the room object is the subject stored
     * with the listener.
     */
    @Override
    public void clearRoom(ECWBSSRoom room, ECWBSSRoomManager.OnClearRoomListener listener) {
        if (room == null) {
            ECWbssLogger.e(TAG, "create room error params null");
            if (listener != null)
                listener.onClearRoom(ECSDKUtils.buildError(200000),
                        room);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.clearRoom(room));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(room,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnClearRoomListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onClearRoom(error, room);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Same flow; both error paths pass null as the third listener argument, so a listener must
     * accept null there whenever an error is reported.
     */
    @Override
    public void joinRoom(ECWBSSRoom room, ECWBSSRoomManager.OnJoinRoomListener listener) {
        if (room == null) {
            ECWbssLogger.e(TAG, "create room error params null");
            if (listener != null)
                listener.onJoinRoom(ECSDKUtils.buildError(200000),
                        room, null);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.joinRoom(room));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(room,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnJoinRoomListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onJoinRoom(error, room, null);
                }
            }, 500);
        }
    }

    /**
     * Takes a room id rather than an object, so there is no null guard and the stub is always
     * called. The id is autoboxed into the callback entry, and a failure reports null as the
     * member result.
     */
    @Override
    public void queryRoomMember(int roomId, ECWBSSRoomManager.OnQueryRoomMemberListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(roomImpl.getRoomMember(roomId));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(roomId, listener));
            return;
        }

        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnQueryRoomMemberListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onQueryRoomMember(error, null);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }


    /**
     * Records the room and color before forwarding, so they are kept for setCurrentLineState even
     * if the stub returns an error; the stub's code is returned unchanged.
     */
    @Override
    public int setLineColor(ECWBSSColor color, int roomId) {
        this.roomId = roomId;
        this.lineColor = color;
        return roomImpl.setLineColor(color, roomId);
    }

    /**
     * Stores the raw shape number before forwarding; this is also the overload setCurrentLineState
     * uses to replay a shape.
     */
    @Override
    public int setLineShape(int lineShape, int roomId) {
        this.roomId = roomId;
        this.lineShape = lineShape;
        ECWbssLogger.d(TAG,"setLineSize by shape is %d,roomId is %d ",lineShape,roomId);
        return roomImpl.setLineShape(lineShape, roomId);
    }

    /**
     * Converts the enum by ordinal, so the value sent depends on the declaration order of the
     * SHAPE_TYPE constants. The first constant maps to 0, which setCurrentLineState then treats as
     * unset. A null shapeType throws NullPointerException after roomId is stored but before
     * lineShape changes.
     */
    @Override
    public int setLineShape(SDKEnumDefine.SHAPE_TYPE shapeType, int roomId) {
        this.roomId = roomId;
        this.lineShape = shapeType.ordinal();
        ECWbssLogger.d(TAG,"setLineSize by shape is %d,roomId is %d ",shapeType.ordinal(),roomId);
        return roomImpl.setLineShape(shapeType.ordinal(), roomId);
    }

    /**
     * Same store-then-forward order as setLineColor; a size of 0 is stored but will not be
     * replayed.
     */
    @Override
    public int setLineSize(int lineSize, int roomId) {
        this.roomId = roomId;
        this.lineSize = lineSize;
        ECWbssLogger.d(TAG,"setLineSize by lineSize is %d,roomId is %d ",lineSize,roomId);
        return roomImpl.setLineSize(lineSize, roomId);
    }


    /**
     * Records the type in the static field, marks the pen as current and leaves delete mode, then
     * returns the stub's result. The class prefix is needed because the parameter shadows the
     * static field. The flags change even when the stub reports failure.
     */
    @Override
    public int getPen(int roomId, int penType) {
        ECWBSSManagerImpl.penType = penType;
        isCurrentPen = true;
        isDeleteMode = false;
        return roomImpl.getPen(roomId, penType);
    }

    /**
     * Only isCurrentPen is cleared here; isDeleteMode keeps whatever value it had.
     */
    @Override
    public int getEraser(int roomId) {
        isCurrentPen = false;
        return roomImpl.getEraser(roomId);
    }

    /**
     * Same flag changes as getPen, but penType is left as it was and no room id reaches the stub.
     */
    @Override
    public int getLaserPen() {
        isCurrentPen = true;
        isDeleteMode = false;
        return roomImpl.getLaserPen();
    }

    /**
     * Forwarded directly; canScale is not consulted here.
     */
    @Override
    public void setWhiteBoardScale(float scale) {
        roomImpl.setWhiteBoardScale(scale);
    }

    @Override
    public void setMoveModel() {
        roomImpl.setMoveModel();
    }

    /**
     * The stub call returns nothing, so isDeleteMode becomes true unconditionally once it returns.
     */
    @Override
    public void setDeleteModel() {
        roomImpl.setDeleteModel();
        isDeleteMode = true;
    }

    /**
     * Returns the stub's code; only 0 updates canScale. Example: ret 0 with b false sets canScale
     * to false, while any nonzero ret leaves canScale as it was.
     */
    @Override
    public int setWhiteBoardIfScale(boolean b) {
        int ret = roomImpl.setWhiteBoardIfScale(b);
        if (0 == ret) {
            ECWBSSManagerImpl.canScale = b;
        }
        return ret;
    }

    /**
     * Only the user id is guarded, through isNullOrNil. memberAuth and roomoperatetype are
     * dereferenced unchecked, so null for either throws NullPointerException.
     */
    @Override
    public void changeMember(String user, SDKEnumDefine.MemberAuth memberAuth,
                             SDKEnumDefine.RoomOperateType roomoperatetype, int roomId, ECWBSSRoomManager.OnChangeMemberListener listener) {
        if (ECSDKUtils.isNullOrNil(user)) {
            ECWbssLogger.e(TAG, "changeMember error found userId is null");
            if (listener != null)
                listener.onChangeMember(ECSDKUtils.buildError(200000));
            return;
        }
        // The operation type is sent as its enum ordinal while the authority uses getValue(), so
        // only the operation type depends on declaration order.
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(roomImpl.changeMemberAuth(roomId, user, roomoperatetype.ordinal(), memberAuth.getValue()));

        if (valueSerialNumber.isRetTrue()) {
            // The user id string, not the room id, is the subject stored with the listener.
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(user,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSRoomManager.OnChangeMemberListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onChangeMember(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Same pattern for documents; a null document is passed back to the listener alongside the
     * 200000 error.
     */
    @Override
    public void uploadDocument(ECWBSSDocument ecwbssDocument,
                               ECWBSSDocumentManager.OnUpLoadDocumentListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "uploadDocument error params null");
            if (listener != null)
                listener.onUploadDocument(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(documentImpl.uploadDocument(ecwbssDocument));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            // Only on this failure path with a listener does the document get a request id, taken
            // from the serial number. An accepted upload, or a failed one with no listener, leaves
            // reqId untouched.
            ecwbssDocument.setReqId(valueSerialNumber.getSerialNum());
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnUpLoadDocumentListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onUploadDocument(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * The room id goes to the stub, but the callback entry stores only the document with the
     * listener.
     */
    @Override
    public void downLoadDocument(ECWBSSDocument ecwbssDocument, int roomId,
                                 ECWBSSDocumentManager.OnDownLoadDocumentListsner listner) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "downLoadDocument error params null");
            if (listner != null)
                listner.onDownLoadDocument(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(documentImpl.downLoadDocument(ecwbssDocument, roomId));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listner));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listner != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnDownLoadDocumentListsner ls = listner;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onDownLoadDocument(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Same pattern; the whole document is handed to the stub, and the same document object is
     * returned to the listener on failure.
     */
    @Override
    public void syncCurrentPageDataOfDocument(ECWBSSDocument ecwbssDocument,
                                              ECWBSSDocumentManager.OnSyncCurrentPageDataListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "syncCurrentPageDataOfDocument error params null");
            if (listener != null)
                listener.onSyncCurrentPageData(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber.from(documentImpl.syncCurrentPageDataOfDocument(ecwbssDocument));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnSyncCurrentPageDataListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onSyncCurrentPageData(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * The document is null-checked and kept as the callback subject, but documentImpl.gotoPrev()
     * takes no arguments, so this document does not select what the stub moves.
     */
    @Override
    public void gotoPrevPageOfDocument(ECWBSSDocument ecwbssDocument,
                                       ECWBSSDocumentManager.OnGotoPageListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "goto prevpage error params null");
            if (listener != null)
                listener.onGotoPage(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.gotoPrev());
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnGotoPageListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onGotoPage(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Mirror of gotoPrevPageOfDocument using documentImpl.gotoNext(), with the same
     * unused-by-the-stub document argument.
     */
    @Override
    public void gotoNextPageOfDocument(ECWBSSDocument ecwbssDocument,
                                       ECWBSSDocumentManager.OnGotoPageListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "goto nextpage error params null");
            if (listener != null)
                listener.onGotoPage(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.gotoNext());
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnGotoPageListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onGotoPage(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Unlike the prev and next variants, both the index and the document reach the stub; no range
     * check on index is made here.
     */
    @Override
    public void gotoPage(int index, ECWBSSDocument ecwbssDocument,
                         ECWBSSDocumentManager.OnGotoPageListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "goto page error params null");
            if (listener != null)
                listener.onGotoPage(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.gotoPage(index, ecwbssDocument));
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber,
                    new CallBackMgr.ServiceCallbackEntry(
                            ecwbssDocument, listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnGotoPageListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onGotoPage(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Only the document is guarded; pageId is forwarded unchecked and may be null.
     */
    @Override
    public void clearCurrentPageOfDocument(ECWBSSDocument ecwbssDocument,
                                           String pageId, ECWBSSDocumentManager.OnClearCurrentPageListener listener) {
        if (ecwbssDocument == null) {
            ECWbssLogger.e(TAG, "clearCurrentPageOfDocument params null");
            if (listener != null)
                listener.onClearCurrentPage(ECSDKUtils.buildError(200000),
                        ecwbssDocument);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.currentPageDrawingClear(
                        ecwbssDocument, pageId));
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(ecwbssDocument,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document = ecwbssDocument;
            final ECWBSSDocumentManager.OnClearCurrentPageListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onClearCurrentPage(error, document);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Same pattern, using documentImpl.shareDoc; the copy named document1 exists only for capture
     * by the Runnable.
     */
    @Override
    public void shareDocument(ECWBSSDocument document, ECWBSSDocumentManager.OnShareDocumentListener listener) {
        if (document == null) {
            ECWbssLogger.e(TAG, "shareDocument params null");
            if (listener != null)
                listener.onShareDocument(ECSDKUtils.buildError(200000),
                        document);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.shareDoc(document));
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(document,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document1 = document;
            final ECWBSSDocumentManager.OnShareDocumentListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onShareDocument(error, document1);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * The listener is stored in AppDataCache before documentImpl.setListener() is called, which
     * takes no argument. The listener itself is not null-checked, and the document stub is skipped
     * when absent.
     */
    public void setOnReceiveWbssNotifyListener(OnReceiveWbssNotifyListener listener) {
        ECWbssLogger.d(TAG, "setOnReceiveWbssNotifyListener");
        AppDataCache.getInstance().setListener(listener);
        if (documentImpl != null)
            documentImpl.setListener();
    }

    /**
     * step is forwarded without validation; the autoboxed step count is the subject stored with
     * the listener.
     */
    @Override
    public void drawUndo(int step, ECWBSSDocumentManager.OnDrawUndoListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.drawUndo(step));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(step,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnDrawUndoListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onDrawUndo(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Nothing to validate, so the stub is always called and CallBackMgr receives a null subject.
     * setZoomState, scale, move, setDocBackgroundColor and setFillMode store a null subject the
     * same way.
     */
    @Override
    public void drawRedo(ECWBSSDocumentManager.OnDrawRedoListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.drawRedo());

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnDrawRedoListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onDrawRedo(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * The int flag is forwarded as given; a failure reports only the error, with no subject.
     */
    @Override
    public void setZoomState(int isInZoomState, ECWBSSDocumentManager.OnSetZoomStateListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.setZoomState(isInZoomState));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnSetZoomStateListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onSetZoomState(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * All five values go to the stub unchanged; no bounds or zero check is made on the scale or
     * view dimensions.
     */
    @Override
    public void scale(int scleX, int scleY, float scale, int viewWidth, int viewHeight,
                      ECWBSSDocumentManager.OnScaleListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.scale(scleX, scleY, scale, viewWidth, viewHeight));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnScaleListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onScale(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Start and current coordinates are forwarded as given; no check is made that they differ.
     */
    @Override
    public void move(int beginX, int beginY, int x, int y, ECWBSSDocumentManager.OnMoveListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.move(beginX, beginY, x, y));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnMoveListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onMove(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Color channels are forwarded without clamping or range checks; the index is passed through
     * as well.
     */
    @Override
    public void setDocBackgroundColor(int index, int red, int green, int blue,
                                      int alpha, ECWBSSDocumentManager.OnSetDocBackgroundColorListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.setDocBackgroundColor(index, red, green, blue, alpha));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnSetDocBackgroundColorListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onSetDocBackgroundColor(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * state and index are forwarded unchecked; a failure reports only the error.
     */
    @Override
    public void setFillMode(int state, int index,
                            ECWBSSDocumentManager.OnSetFillModeListener listener) {
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.setFillMode(state, index));

        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(null,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocumentManager.OnSetFillModeListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onSetFillMode(error);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * The null guard runs before getDocumentId is called. Only the index and document id reach the
     * stub, while the whole document is stored as the subject and returned to the listener on
     * failure.
     */
    @Override
    public void removeDoc(int index, ECWBSSDocument document,
                          ECWBSSDocumentManager.OnRemoveDocListener listener) {
        if (document == null) {
            ECWbssLogger.e(TAG, "shareDocument params null");
            if (listener != null)
                listener.onRemoveDoc(ECSDKUtils.buildError(200000),
                        document);
            return;
        }
        RetValueSerialNumber valueSerialNumber = RetValueSerialNumber
                .from(documentImpl.removeDoc(index, document.getDocumentId()));
        if (valueSerialNumber.isRetTrue()) {
            CallBackMgr.putServiceCallback(valueSerialNumber, new CallBackMgr.ServiceCallbackEntry(document,
                    listener));
            return;
        }
        int ret = valueSerialNumber.getRetvalue();
        if (listener != null) {
            final ECWBSSError error = ECSDKUtils.buildError(ret);
            final ECWBSSDocument document1 = document;
            final ECWBSSDocumentManager.OnRemoveDocListener ls = listener;
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ls.onRemoveDoc(error, document1);
                    ECWbssLogger.dCallBack(TAG);
                }
            }, 500);
        }
    }

    /**
     * Resends the stored line settings for the last room through the public setters, so each is
     * logged and stored again. The order is size, color, shape, and the stub results are ignored.
     * Example: after setLineSize(4, 12) and setLineColor(c, 12), roomId is 12, so size 4 and color
     * c are resent while shape 0 is skipped.
     */
    @Override
    public void setCurrentLineState() {
        // roomId defaults to 0, so nothing is replayed until a line setter has run; a real room id
        // of 0 also disables the replay.
        if (roomId == 0) return;
        if (lineSize != 0) {
            setLineSize(lineSize, this.roomId);
        }
        if (lineColor != null) {
            setLineColor(lineColor, this.roomId);
        }
        if (lineShape != 0) {
            setLineShape(lineShape, this.roomId);
        }
    }

    /**
     * Forwarded without a null check on text; the stub's return code is passed back unchanged.
     */
    @Override
    public int addText(ECWBSSText text) {
        return roomImpl.addText(text);
    }
}
