/*
 * Connects the whiteboard screen to the SDK wrapper. Each user action is forwarded through
 * FunManager with an anonymous callback, and the callback hands the view either the result or the
 * SDK error code. The model holds the current room id, page totals and document data. Upload,
 * remove and background-colour calls read the room id from the model, so a create or join must
 * have stored one first. Once registReceiverListener installs this instance as the global
 * listener, SDK push events for sharing, page changes, conversion, repaint and kick-out are turned
 * into view updates. Leave, kick-out and bring-to-front report show state 0 or 1 through
 * WbssManagerUtil's optional listener.
 */
package com.yuntongxun.wbss.main.presenter;

import android.util.Log;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.ConstData;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.model.MainDisplayModel;
import com.yuntongxun.wbss.main.model.MainDisplayModelImpl;
import com.yuntongxun.wbss.main.view.MainDisplayView;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.OnReceiveWbssNotifyListener;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ViewPort;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * One instance serves both user actions and SDK pushes; the push half only receives events after
 * registReceiverListener has run.
 */
public class MainDisplayPresenterImpl implements MainDisplayPresenter, OnReceiveWbssNotifyListener {
    private static final String TAG = "YHMainDisplayPresenterImpl";
    public OnChangeFragmentListener onChangeFragmentListener;
    /**
     * Created in the constructor; callbacks read room id and page totals from it when they run,
     * not when the request is made.
     */
    MainDisplayModel mainDisplayModel;
    MainDisplayView mainDisplayView;

    /**
     * Builds its own model; the given view receives every result, and only some callbacks check it
     * for null.
     */
    public MainDisplayPresenterImpl(MainDisplayView mainDisplayView) {
        this.mainDisplayView = mainDisplayView;
        this.mainDisplayModel = new MainDisplayModelImpl();
    }

    public void createRoom(String roomName) {
        createRoomFun(roomName);
    }

    public void joinRoom(int roomId, String password) {
        joinRoomFun(roomId, password);
    }

    /**
     * Share state is reset to 0 before the leave request, so it is cleared even when the leave
     * fails or is skipped because the model holds no room id.
     */
    public void exitRoom() {
        CustomWbssManager.getInstance().setCurrentShareState(0);
        leaveRoomFun();
    }

    public void kickOutRoom() {
        kickOutRoomFun();
    }

    /**
     * Only registers this presenter as WbssManagerUtil's current presenter; the id, token, sid and
     * account values are not passed on from here.
     */
    public void initWbssConfig(String wbssAppId, String wbssToken, String wbssSid, String wbssAccount) {
        WbssManagerUtil.getInstance().setMainDisplayPresenter(this);
    }

    /**
     * Opens the given activity through the view, then reports show state 1 if a listener is set;
     * leave and kick-out report 0.
     */
    public void backToFront(Class cls) {
        this.mainDisplayView.goActivion(cls);
        if (WbssManagerUtil.getInstance().onWbssShowStateListener != null) {
            WbssManagerUtil.getInstance().onWbssShowStateListener.setState(1);
        }
    }

    public void midWinCheck() {
        WbssManagerUtil.getInstance().backToFront();
    }

    public void setOnFileSelect(OnFileSelectClickListener onFileSelectClickListener) {
        this.mainDisplayView.setOnFileSelectClickListener(onFileSelectClickListener);
    }

    /**
     * Tells the view a share is starting, then uploads into the room id the model holds.
     */
    public void uploadFile(String filePath, int fileType) {
        this.mainDisplayView.onStartShareDoc();
        uploadFileFun(filePath, fileType);
    }

    public void redo() {
        redoFun();
    }

    public void undo() {
        undoFun();
    }

    /**
     * The room id comes from CustomWbssManager, not the model; when it is -1 no request is sent
     * and the listener is never called.
     */
    public void onShareDocument(int documentId, final ECWBSSDocumentManager.OnShareDocumentListener listener) {
        int roomId = CustomWbssManager.getInstance().getRoomId();
        LogUtil.e(TAG, "onShareDocument documentId is " + documentId + " room id is " + roomId);
        if (roomId != -1) {
            // A null listener is replaced by a default one; a caller-supplied listener gets the
            // raw result instead.
            FunManager.shareDocument(roomId, documentId, listener == null ? new ECWBSSDocumentManager.OnShareDocumentListener() {
                public void onShareDocument(ECWBSSError error, ECWBSSDocument document) {
                    LogUtil.e(MainDisplayPresenterImpl.TAG, "onShareDocument error code  is " + error.getErrorCode());
                    // On success the default path reuses the push handler, so a share started here
                    // updates the view the same way a remote share does; codes 360002 and 360005
                    // are silent, and any other code shows the share-failed text with the code
                    // appended.
                    if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                        MainDisplayPresenterImpl.this.onReceiveShareDocNotify(document);
                    } else if (error.getErrorCode() != 360002 && error.getErrorCode() != 360005) {
                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.str_share_fail) + " " + error.getErrorCode());
                    }
                }
            } : listener);
        }
    }

    public void createRoomFun(String roomName) {
        LogUtil.e(TAG, "createRoomFun ");
        // Success goes to handlerCreateRoom; failure hands the error code to the view only if a
        // view is set.
        FunManager.createRoom(roomName, new ECWBSSRoomManager.OnCreateRoomListener() {
            public void onCreateRoom(ECWBSSError error, ECWBSSRoom room) {
                LogUtil.e(MainDisplayPresenterImpl.TAG, "createRoomFun code is " + error.getErrorCode() + " room is " + (room == null ? "" : Integer.valueOf(room.getRoomId())));
                if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                    MainDisplayPresenterImpl.this.handlerCreateRoom(room);
                } else if (MainDisplayPresenterImpl.this.mainDisplayView != null) {
                    MainDisplayPresenterImpl.this.mainDisplayView.showCreateRoomFail(error.getErrorCode());
                }
            }
        });
    }

    /**
     * Sets up the view for the new room, shows it as page 1 of 10, stores the id and a page total
     * of 10 in the model, and sets share state 1.
     */
    public void handlerCreateRoom(ECWBSSRoom room) {
        if (!(this.mainDisplayView == null || this.mainDisplayModel == null)) {
            this.mainDisplayView.initWbssShowConfig(room.getRoomId());
            this.mainDisplayView.showCreateRoomSuccess(room.getRoomId(), 1, 10);
            this.mainDisplayModel.setWbssRoomID(room.getRoomId());
            this.mainDisplayModel.setWbssDocPagesTotal(10);
            CustomWbssManager.getInstance().setCurrentShareState(1);
        }
        // Runs outside the null check, so the colour request is sent even when the block above was
        // skipped; it uses whatever room id the model holds at that point.
        setDocBackGroundColor();
    }

    public void registReceiverListener() {
        ECWbss.setOnReceiveWbssNotifyListener(this);
    }

    /**
     * The roomId argument is captured for showJoinRoomSuccess, while the view config and the model
     * use the id of the room the SDK returns.
     */
    public void joinRoomFun(final int roomId, String password) {
        LogUtil.e(TAG, "joinRoom roomid " + roomId);
        FunManager.joinRoom(roomId, password, new ECWBSSRoomManager.OnJoinRoomListener() {
            public void onJoinRoom(ECWBSSError error, ECWBSSRoom room, String list) {
                LogUtil.e(MainDisplayPresenterImpl.TAG, "joinRoomFun code is " + error.getErrorCode() + " room is " + (room == null ? "" : Integer.valueOf(room.getRoomId())));
                if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                    if (!(MainDisplayPresenterImpl.this.mainDisplayView == null || MainDisplayPresenterImpl.this.mainDisplayModel == null)) {
                        MainDisplayPresenterImpl.this.mainDisplayView.initWbssShowConfig(room.getRoomId());
                        // The list string from the SDK is stored in the model before the success
                        // view and page indicator are refreshed.
                        MainDisplayPresenterImpl.this.mainDisplayModel.setWbsDocumentList(list);
                        MainDisplayPresenterImpl.this.mainDisplayView.showJoinRoomSuccess(roomId);
                        MainDisplayPresenterImpl.this.mainDisplayModel.setWbssRoomID(room.getRoomId());
                        // Called only after the model holds the room id, because
                        // setDocBackgroundColorFun reads the room id from the model.
                        MainDisplayPresenterImpl.this.setDocBackGroundColor();
                        MainDisplayPresenterImpl.this.mainDisplayModel.setWbssDocPagesTotal(MainDisplayPresenterImpl.this.mainDisplayModel.getWbssDocPagesTotal());
                        // Shows the page index and total the model holds right after the join.
                        MainDisplayPresenterImpl.this.mainDisplayView.flushPageIndexShow(MainDisplayPresenterImpl.this.mainDisplayModel.getWbssDocPagesIndex(), MainDisplayPresenterImpl.this.mainDisplayModel.getWbssDocPagesTotal());
                    }
                } else if (MainDisplayPresenterImpl.this.mainDisplayView != null) {
                    MainDisplayPresenterImpl.this.mainDisplayView.showJoinRoomFail(error.getErrorCode());
                }
            }
        });
    }

    public void setOnChangeFragmentListener(OnChangeFragmentListener onChangeFragmentListener) {
        this.onChangeFragmentListener = onChangeFragmentListener;
    }

    /**
     * Does nothing when the model's room id is 0 or less, so exiting without a room sends no
     * request and leaves the view as it is.
     */
    public void leaveRoomFun() {
        if (this.mainDisplayModel != null && this.mainDisplayModel.getWbssRoomID() > 0) {
            LogUtil.e(TAG, "leaveRoomFun room id is " + this.mainDisplayModel.getWbssRoomID());
            FunManager.leaveRoom(this.mainDisplayModel.getWbssRoomID(), new ECWBSSRoomManager.OnLeaveRoomListener() {
                public void onLeaveRoom(ECWBSSError error, ECWBSSRoom room) {
                    LogUtil.e(MainDisplayPresenterImpl.TAG, "leaveRoomFun error code  is " + error.getErrorCode() + " room is " + (room == null ? "" : Integer.valueOf(room.getRoomId())));
                    // Success tears down the view, calls leaveRoomSuccess, reports show state 0
                    // and clears the model.
                    if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                        MainDisplayPresenterImpl.this.mainDisplayView.leaveRoom();
                        MainDisplayPresenterImpl.this.mainDisplayView.leaveRoomSuccess();
                        if (WbssManagerUtil.getInstance().onWbssShowStateListener != null) {
                            WbssManagerUtil.getInstance().onWbssShowStateListener.setState(0);
                        }
                        MainDisplayPresenterImpl.this.mainDisplayModel.clearData();
                    } else if (room != null && CustomWbssManager.getInstance().getRoomId() == room.getRoomId()) {
                        // On failure the local teardown still runs if the SDK returns the room
                        // CustomWbssManager holds as current, but leaveRoomSuccess is not called;
                        // any other failure changes nothing.
                        MainDisplayPresenterImpl.this.mainDisplayView.leaveRoom();
                        if (WbssManagerUtil.getInstance().onWbssShowStateListener != null) {
                            WbssManagerUtil.getInstance().onWbssShowStateListener.setState(0);
                        }
                        MainDisplayPresenterImpl.this.mainDisplayModel.clearData();
                    }
                }
            });
        }
    }

    /**
     * Local teardown only, the same steps as a successful leave minus leaveRoomSuccess; no leave
     * request is sent.
     */
    public void kickOutRoomFun() {
        this.mainDisplayView.leaveRoom();
        if (WbssManagerUtil.getInstance().onWbssShowStateListener != null) {
            WbssManagerUtil.getInstance().onWbssShowStateListener.setState(0);
        }
        this.mainDisplayModel.clearData();
    }

    public void undoFun() {
        // Only code 368126 gets feedback, an info toast saying nothing is left to undo; every
        // other result is silent.
        FunManager.setUndo(0, new ECWBSSDocumentManager.OnDrawUndoListener() {
            public void onDrawUndo(ECWBSSError error) {
                if (368126 == error.getErrorCode()) {
                    ConfToasty.info("已经没有要撤销的内容了");
                }
            }
        });
    }

    public void redoFun() {
        // Only code 368127 gets feedback, an info toast saying nothing is left to redo; every
        // other result is silent.
        FunManager.setRedo(new ECWBSSDocumentManager.OnDrawRedoListener() {
            public void onDrawRedo(ECWBSSError error) {
                if (368127 == error.getErrorCode()) {
                    ConfToasty.info("已经没有要恢复的内容了");
                }
            }
        });
    }

    /**
     * The result and the upload, convert and download progress stages are forwarded to the view,
     * each keyed by the document's id.
     */
    public void uploadFileFun(String filePath, int fileType) {
        FunManager.uploadFile(filePath, fileType, this.mainDisplayModel.getWbssRoomID(), new ECWBSSDocumentManager.OnUpLoadDocumentListener() {
            public void onUploadDocument(ECWBSSError error, ECWBSSDocument document) {
                if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                    MainDisplayPresenterImpl.this.mainDisplayView.upLoadDocSuccess();
                } else {
                    MainDisplayPresenterImpl.this.mainDisplayView.upLoadDocFail(error.getErrorCode());
                }
            }

            public void onDocUploadProcess(long sumLen, long current, ECWBSSDocument document) {
                MainDisplayPresenterImpl.this.mainDisplayView.uploadProcessingShow(document.getDocumentId(), sumLen, current);
                Log.e("fileTest", "onDocUploadProcess totalSize is " + sumLen + " currentSize is " + current);
            }

            public void onDocConvertProcess(float progress, ECWBSSDocument document) {
                MainDisplayPresenterImpl.this.mainDisplayView.fileConvertProcess(document.getDocumentId(), progress);
            }

            public void onDocDownloadProcess(float progress, ECWBSSDocument document) {
                MainDisplayPresenterImpl.this.mainDisplayView.downloadProcessingShow(document.getDocumentId(), progress);
            }
        });
    }

    /**
     * Splits the packed int into channels: for 0x336699, red is (0xFF0000 & c) >> 16 = 51, green
     * is (0xFF00 & c) >> 8 = 102 and blue is c & 0xFF = 153. Any high alpha bits are dropped and
     * alpha is always sent as 255.
     */
    public void setDocBackGroundColor() {
        int color = WbssManagerUtil.getInstance().getDocBackgroundColor();
        setDocBackgroundColorFun((16711680 & color) >> 16, (65280 & color) >> 8, color & 255, 255);
    }

    public void removeDocument(ECWBSSDocument document) {
        // The view receives the error and document for both success and failure and decides what
        // to show.
        FunManager.removeFile(this.mainDisplayModel.getWbssRoomID(), document, new ECWBSSDocumentManager.OnRemoveDocListener() {
            public void onRemoveDoc(ECWBSSError error, ECWBSSDocument document) {
                MainDisplayPresenterImpl.this.mainDisplayView.onRemoveDocument(error, document);
            }
        });
    }

    /**
     * Targets the model's current room; the result callback is empty, so a failure is not
     * reported.
     */
    public void setDocBackgroundColorFun(int red, int green, int blue, int alpha) {
        FunManager.setDocBackground(this.mainDisplayModel.getWbssRoomID(), red, green, blue, alpha, new ECWBSSDocumentManager.OnSetDocBackgroundColorListener() {
            public void onSetDocBackgroundColor(ECWBSSError error) {
            }
        });
    }

    public void onDrawNotify() {
    }

    public void onSaveNotify(ECWBSSError error, ECWBSSDocument document) {
    }

    public void onReceiveSycnRoomDataNotify(int roomId, String data) {
    }

    /**
     * Stores the shared document id on WbssManagerUtil, switches the view to it and refreshes the
     * page indicator. A page count of 0 falls back to the model's total, so page 2 of a document
     * reporting 0 pages, with a model total of 10, shows as 2 of 10.
     */
    public void onReceiveShareDocNotify(ECWBSSDocument document) {
        if (document != null) {
            WbssManagerUtil.getInstance().currentShareId = document.getDocumentId();
            this.mainDisplayView.onChangeViewVisible(document);
            this.mainDisplayView.flushPageIndexShow(document.getCurrentPage(), document.getPageCount() == 0 ? this.mainDisplayModel.getWbssDocPagesTotal() : document.getPageCount());
        }
    }

    /**
     * Refreshes only the page indicator, with the same fallback to the model's total when the
     * document reports 0 pages.
     */
    public void onReceiveGotoPageNotify(ECWBSSDocument document, String oldDocId) {
        if (document != null) {
            this.mainDisplayView.flushPageIndexShow(document.getCurrentPage(), document.getPageCount() == 0 ? this.mainDisplayModel.getWbssDocPagesTotal() : document.getPageCount());
        }
    }

    /**
     * The view is told whatever the outcome; the document is added to the model only on success.
     */
    public void onReadyOfDocument(ECWBSSError error, ECWBSSDocument document) {
        this.mainDisplayView.onReadyShareDocument(error, document);
        if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
            this.mainDisplayModel.addDocument(document);
        }
    }

    public void onRemoveDocumentNotify(ECWBSSDocument document) {
    }

    /**
     * This progress has no document, so -1 is passed in place of a document id and the double is
     * narrowed to float.
     */
    public void notifyDocumentProcess(double progress) {
        if (this.mainDisplayView != null) {
            this.mainDisplayView.downloadProcessingShow(-1, (float) progress);
        }
    }

    /**
     * Logs the page and page count, then forwards both to the view when one is set.
     */
    public void onReadyPage(int page, ECWBSSDocument document) {
        ECWbssLogger.d(TAG, "onReadyPage %d , %d ", Integer.valueOf(page), Integer.valueOf(document.getPageCount()));
        MainDisplayView view = this.mainDisplayView;
        if (view != null) {
            view.onReadyPage(page, document);
        }
    }

    /**
     * On success the view gets the ready document, the current page is forced to 1, the page
     * indicator is refreshed through onReceiveGotoPageNotify, and then convertDocSuccess runs; any
     * other code only calls convertDocFail.
     */
    public void onConverResultNotify(ECWBSSError error, ECWBSSDocument document) {
        ECWbssLogger.d(TAG, "onConverResultNotify %d , %d ", Integer.valueOf(document.getCurrentPage()), Integer.valueOf(document.getPageCount()));
        if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
            this.mainDisplayView.onReadyShareDocument(error, document);
            document.setCurrentPage(1);
            onReceiveGotoPageNotify(document, "");
            this.mainDisplayView.convertDocSuccess(document);
            return;
        }
        this.mainDisplayView.convertDocFail();
    }

    public void onReceiveClearRoomNotify(int roomId, String data) {
    }

    /**
     * Repaints only while CustomWbssManager reports a room id above 0.
     */
    public void onRepaint() {
        if (CustomWbssManager.getInstance().getRoomId() > 0) {
            this.mainDisplayView.repaint();
        }
    }

    /**
     * The document id and current page go into the model before the view loads the image, so later
     * reads from the model match the page on screen.
     */
    public void onLoadPngImage(ECWBSSDocument document) {
        this.mainDisplayModel.setWbssDocCurrentID(document.getDocumentId());
        this.mainDisplayModel.setWbssDocCurrentPage(document.getCurrentPage());
        this.mainDisplayView.loadPngImage(document);
    }

    /**
     * Logs the viewport and forwards it only when a view is set.
     */
    public void onViewPort(ViewPort viewPort) {
        ECWbssLogger.d(TAG, "viewPort %s", viewPort.toString());
        MainDisplayView view = this.mainDisplayView;
        if (view != null) {
            view.onViewPort(viewPort);
        }
    }

    public void onConnected(int connectCode, String description, int errorCode) {
    }

    public void onConnectError(int connectCode, String description, int errorCode) {
    }

    public void onReceiveMemberJoinNotify(int roomId, String memberId) {
    }

    public void onReceiveMemberLeaveNotify(int roomId, String memberId) {
    }

    public void onReceiveChangeMemberNotify(String subject, int roomId, int role) {
    }

    /**
     * Only signals the view; the local teardown in kickOutRoomFun is not run from here.
     */
    public void onReceiveKickOutNotify(String subject, int roomId) {
        this.mainDisplayView.kickOut();
    }

    public void onReceiveDeleteRoomNotify(int roomId, String time) {
    }

    /**
     * Single-method callback that setOnChangeFragmentListener stores in the public field.
     */
    public interface OnChangeFragmentListener {
        void onChangeFragmentListener();
    }
}
