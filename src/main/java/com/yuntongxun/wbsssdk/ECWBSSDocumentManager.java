/*
 * Declares the document operations of a whiteboard session as asynchronous calls, each reporting
 * back through its own listener. Each listener extends BaseListener, and its callback takes an
 * ECWBSSError as its first argument. Upload and download listeners also extend
 * OnDocumentProcessListener, so one object receives both progress updates and the final result.
 * Page, clear, sync, share and remove callbacks hand back the affected ECWBSSDocument.
 */
package com.yuntongxun.wbsssdk;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

public interface ECWBSSDocumentManager {

    /**
     * The listener gets upload and conversion progress through the process callbacks before
     * onUploadDocument delivers the outcome.
     */
    void uploadDocument(ECWBSSDocument doc, OnUpLoadDocumentListener listener);

    /**
     * The width argument is passed through with the document; the download listener gets progress
     * callbacks as well as the final result.
     */
    void downLoadDocument(ECWBSSDocument doc, int width, OnDownLoadDocumentListsner listener);

    /**
     * Page navigation comes in three forms: this one jumps to a given page id, and the next two
     * step forward or back from the document's current page.
     */
    void gotoPage(final int id, final ECWBSSDocument document, OnGotoPageListener listener);

    void gotoNextPageOfDocument(ECWBSSDocument document, OnGotoPageListener listener);

    void gotoPrevPageOfDocument(ECWBSSDocument document, OnGotoPageListener listener);

    void shareDocument(ECWBSSDocument document, OnShareDocumentListener listener);

    /**
     * Takes the page as a String id, unlike gotoPage, which takes an int id.
     */
    void clearCurrentPageOfDocument(ECWBSSDocument document, String pageId, OnClearCurrentPageListener listener);

    /**
     * Undo takes an int uid while redo takes no argument; each reports back only an error value.
     */
    void drawUndo(int uid, OnDrawUndoListener listener);

    void drawRedo(OnDrawRedoListener listener);

    void setZoomState(int zoomState, OnSetZoomStateListener listener);

    /**
     * The x and y ints and the float z are passed as given; w and h travel with them.
     */
    void scale(final int x, final int y, final float z, int w, int h, OnScaleListener listener);

    void move(final int xoffset, final int yoffset, final int width, final int height, OnMoveListener listener);

    void syncCurrentPageDataOfDocument(ECWBSSDocument document, OnSyncCurrentPageDataListener listener);

    /**
     * The four int colour values go in as separate arguments here, not as an ECWBSSColor.
     */
    void setDocBackgroundColor(int a, int r, int g, int b, OnSetDocBackgroundColorListener listener);

    void setFillMode(int isFill, int height, OnSetFillModeListener listener);

    /**
     * The isClear int is passed along with the document that is to be removed.
     */
    void removeDoc(final int isClear, final ECWBSSDocument doc, OnRemoveDocListener listener);


    interface OnGotoPageListener extends BaseListener {

        void onGotoPage(ECWBSSError reason, ECWBSSDocument doc);
    }

    /**
     * Inheriting OnDocumentProcessListener means an upload listener must also implement the
     * upload, convert and download progress callbacks.
     */
    interface OnUpLoadDocumentListener extends OnDocumentProcessListener {

        void onUploadDocument(ECWBSSError reason, ECWBSSDocument doc);
    }

    /**
     * Upload progress is reported in bytes as longs, while conversion and download progress are
     * reported as floats.
     */
    interface OnDocumentProcessListener extends BaseListener {
        void onDocUploadProcess(long totalBytes, long uploadBytes, ECWBSSDocument doc);

        void onDocConvertProcess(float progress, ECWBSSDocument doc);

        void onDocDownloadProcess(float progress, ECWBSSDocument doc);

    }

    interface OnDownLoadDocumentListsner extends OnDocumentProcessListener {
        void onDownLoadDocument(ECWBSSError reason, ECWBSSDocument doc);

    }

    interface OnShareDocumentListener extends BaseListener {
        void onShareDocument(ECWBSSError reason, ECWBSSDocument doc);
    }

    interface OnClearCurrentPageListener extends BaseListener {
        void onClearCurrentPage(ECWBSSError reason, ECWBSSDocument doc);
    }

    interface OnDrawUndoListener extends BaseListener {
        void onDrawUndo(ECWBSSError reason);
    }

    interface OnDrawRedoListener extends BaseListener {
        void onDrawRedo(ECWBSSError reason);
    }

    interface OnSetZoomStateListener extends BaseListener {
        void onSetZoomState(ECWBSSError reason);
    }

    interface OnScaleListener extends BaseListener {
        void onScale(ECWBSSError reason);
    }

    interface OnMoveListener extends BaseListener {
        void onMove(ECWBSSError reason);
    }

    interface OnSyncCurrentPageDataListener extends BaseListener {
        void onSyncCurrentPageData(ECWBSSError reason, ECWBSSDocument doc);
    }

    /**
     * Unlike the other listeners here, this one is not taken by any method of this interface.
     */
    interface OnSaveListener extends BaseListener {
        void onSave(ECWBSSError reason, ECWBSSDocument doc);
    }

    interface OnSetDocBackgroundColorListener extends BaseListener {
        void onSetDocBackgroundColor(ECWBSSError reason);
    }

    interface OnSetFillModeListener extends BaseListener {
        void onSetFillMode(ECWBSSError reason);
    }

    interface OnRemoveDocListener extends BaseListener {
        void onRemoveDoc(ECWBSSError reason, ECWBSSDocument doc);
    }

}
