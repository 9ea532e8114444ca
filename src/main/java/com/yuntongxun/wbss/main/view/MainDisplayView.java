/*
 * Callbacks that a presenter uses to drive the whiteboard screen. They cover the results of
 * joining or creating a room, changes to the drawing surface and page index, leaving or being
 * kicked out, and the upload, conversion and sharing of documents with their progress.
 * WbssDisplayFragment implements every method.
 */
package com.yuntongxun.wbss.main.view;

import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ViewPort;

public interface MainDisplayView {
    void showJoinRoomSuccess(int roomId);
    void showJoinRoomFail(int errorCode);
    void showCreateRoomSuccess(int roomId, int pageIndex, int pageCount);
    void showCreateRoomFail(int errorCode);
    /**
     * WbssDisplayFragment treats this int as a room id and passes it to the WbssUIView
     * constructor.
     */
    void initWbssShowConfig(int viewMode);
    void onViewPort(ViewPort viewPort);
    void repaint();
    void leaveRoom();
    void leaveRoomSuccess();
    void goActivion(Class activityClass);
    /**
     * The implementation forwards the listener to its bottom bar and does nothing else with it.
     */
    void setOnFileSelectClickListener(OnFileSelectClickListener listener);
    void upLoadDocSuccess();
    void upLoadDocFail(int errorCode);
    void convertDocSuccess(ECWBSSDocument document);
    void convertDocFail();
    void flushPageIndexShow(int pageIndex, int pageCount);
    void kickOut();
    void loadPngImage(ECWBSSDocument document);
    void onChangeViewVisible(ECWBSSDocument document);
    void onReadyShareDocument(ECWBSSError error, ECWBSSDocument document);

    void onReadyPage(int operatetype,ECWBSSDocument document);  // 页操作返回document
    void onStartShareDoc();
    void onRemoveDocument(ECWBSSError error,ECWBSSDocument document);

    void downloadProcessingShow(int roomId, float progress);
    void uploadProcessingShow(int roomId, long uploaded, long total);
    void fileConvertProcess(int roomId, float progress); // 文件转换进度
}
