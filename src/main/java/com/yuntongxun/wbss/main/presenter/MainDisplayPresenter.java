/*
 * Declares what the whiteboard screen asks of its presenter: creating, joining, leaving and being
 * removed from a room, uploading, sharing and removing documents, undo and redo, and registering
 * for SDK notifications.
 */
package com.yuntongxun.wbss.main.presenter;

import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

public interface MainDisplayPresenter {
    void createRoom(String roomName);

    void joinRoom(int roomId, String password);

    void exitRoom();

    void kickOutRoom();

    void initWbssConfig(String wbssAppId, String wbssToken, String wbssSid, String wbssAccount);

    void backToFront(Class cls);

    void midWinCheck();

    void setOnFileSelect(OnFileSelectClickListener onFileSelectClickListener);

    void uploadFile(String filePath, int fileType);

    void removeDocument(ECWBSSDocument document);

    void onShareDocument(int documentId, ECWBSSDocumentManager.OnShareDocumentListener listener);

    void redo();

    void undo();

    /**
     * Completes a successful room creation; the implementation's create callback routes its
     * returned room here.
     */
    void handlerCreateRoom(ECWBSSRoom room);

    void registReceiverListener();
}
