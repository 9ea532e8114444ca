/*
 * Declares the room operations inherited from ECWBSSRoomManager together with document operations:
 * upload and download, page navigation and sync, clearing, sharing, undo and redo, zoom, scaling
 * and moving, fill mode and removal. Each method takes the listener type declared in
 * ECWBSSDocumentManager for that operation, and the outcome arrives through it.
 */
package com.yuntongxun.wbsssdk;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

/**
 * Room and document operations behind ECWbss.getECWBSSManager(). The document calls are those of
 * ECWBSSDocumentManager, except that the background colour takes the room and four channels.
 */
public interface ECWBSSManager extends ECWBSSRoomManager {

    void uploadDocument(ECWBSSDocument doc, ECWBSSDocumentManager.OnUpLoadDocumentListener listener);

    void downLoadDocument(ECWBSSDocument doc, int width, ECWBSSDocumentManager.OnDownLoadDocumentListsner listener);

    void syncCurrentPageDataOfDocument(ECWBSSDocument document, ECWBSSDocumentManager.OnSyncCurrentPageDataListener listener);

    void gotoPrevPageOfDocument(ECWBSSDocument document, ECWBSSDocumentManager.OnGotoPageListener listener);

    void gotoNextPageOfDocument(ECWBSSDocument document, ECWBSSDocumentManager.OnGotoPageListener listener);

    /**
     * Unlike the previous and next page calls, the target page is given as an index.
     */
    void gotoPage(int index, ECWBSSDocument document, ECWBSSDocumentManager.OnGotoPageListener listener);

    /**
     * The page to clear is named by its id as well as by its document.
     */
    void clearCurrentPageOfDocument(ECWBSSDocument document, String pageId, ECWBSSDocumentManager.OnClearCurrentPageListener listener);

    void shareDocument(ECWBSSDocument document, ECWBSSDocumentManager.OnShareDocumentListener listener);

    void drawUndo(int step, ECWBSSDocumentManager.OnDrawUndoListener listener);

    void drawRedo(ECWBSSDocumentManager.OnDrawRedoListener listener);

    void setZoomState(int zoomState, ECWBSSDocumentManager.OnSetZoomStateListener listener);

    void scale(int x, int y, float z, int w, int h, ECWBSSDocumentManager.OnScaleListener listener);

    void move(int beginX, int beginY, int x, int y, ECWBSSDocumentManager.OnMoveListener listener);

    /**
     * The colour is given as four separate channels for the given room, not as one packed int.
     */
    void setDocBackgroundColor(int roomId, int red, int green, int blue, int alpha,
                               ECWBSSDocumentManager.OnSetDocBackgroundColorListener listener);

    void setFillMode(int isFill, int index, ECWBSSDocumentManager.OnSetFillModeListener listener);

    void removeDoc(int index, ECWBSSDocument doc, ECWBSSDocumentManager.OnRemoveDocListener listener);
}
