/*
 * Declares the callbacks the SDK makes for document events, such as conversion results, page
 * readiness, sharing, page jumps, removal, repaints, viewport changes and connection state. Most
 * of them carry the affected ECWBSSDocument, and result callbacks carry an ECWBSSError as well.
 */
package com.yuntongxun.wbsssdk;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ViewPort;

public interface OnReceiveDocumentNotifyListener {
    void notifyDocumentProcess(double progress);

    void onSaveNotify(ECWBSSError error, ECWBSSDocument doc);

    /**
     * onConnected and onConnectError share the same code, message and detail arguments.
     */
    void onConnected(int code, String message, int detail);

    void onRepaint();

    void onLoadPngImage(ECWBSSDocument doc);

    void onDrawNotify();

    void onRemoveDocumentNotify(ECWBSSDocument doc);

    void onReadyPage(int pageIndex, ECWBSSDocument doc);

    void onConverResultNotify(ECWBSSError error, ECWBSSDocument doc);

    void onConnectError(int code, String message, int detail);

    void onViewPort(ViewPort viewPort);

    void onReceiveShareDocNotify(ECWBSSDocument doc);

    void onReceiveGotoPageNotify(ECWBSSDocument doc, String gotoPageUid);

    void onReadyOfDocument(ECWBSSError error, ECWBSSDocument doc);

}
