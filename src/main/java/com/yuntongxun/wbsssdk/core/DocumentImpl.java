/*
 * Bridges the whiteboard document feature between app code and the native JDocument layer.
 * Outgoing requests such as paging, sharing, undo, zoom, upload and download are thin wrappers:
 * they pass document fields to JDocument and return its string result unchanged. Results come back
 * later. init registers the singleton so that native code calls onDocumentCallBack, which switches
 * on the event ID to a handler. Request results are matched by serial number to an entry kept in
 * CallBackMgr. Broadcast notices build a fresh ECWBSSDocument from JSON and go to the app-wide
 * listener taken from AppDataCache. Each listener call is posted to the UI thread through
 * ECHandlerHelper.
 */
package com.yuntongxun.wbsssdk.core;

import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.OnReceiveWbssNotifyListener;
import com.yuntongxun.wbsssdk.core.jni.JDocument;
import com.yuntongxun.wbsssdk.core.model.CallBackMgr;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ViewPort;
import com.yuntongxun.wbsssdk.utils.ECSDKUtils;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档相关操作事件通知回调.
 *
 */
public class DocumentImpl {
    /**
     * Log tag derived from the class through ECWbssLogger and shared by every log call in this
     * class.
     */
    private static final String TAG = ECWbssLogger.getLogger(DocumentImpl.class);

    /**
     * The one shared instance. getInstance creates it lazily, and init hands it to the native
     * layer as the object whose callback method is invoked.
     */
    private static DocumentImpl sInatance;
    /**
     * App-wide listener, read from AppDataCache when the instance is built. It keeps that
     * reference until setListener reads it again or destory clears it. Posted Runnables read this
     * field when they run, not when they are posted.
     */
    private OnReceiveWbssNotifyListener listener = AppDataCache.getInstance().getListener();

    /**
     * Private, so instances come only from getInstance.
     */
    private DocumentImpl() {
    }

    /**
     * Double-checked creation. The outer null check skips locking once the instance exists. The
     * inner check, made under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    protected static DocumentImpl getInstance() {
        if (sInatance == null) {
            synchronized (DocumentImpl.class) {
                if (sInatance == null) {
                    sInatance = new DocumentImpl();
                }
            }
        }
        return sInatance;
    }

    /**
     * Reads the listener from AppDataCache again. Call it after the app registers or replaces its
     * listener, because otherwise the field keeps the value taken at construction, or null after
     * destory.
     */
    protected void setListener() {
        listener = AppDataCache.getInstance().getListener();
    }

    /**
     * 跳转下一页
     *
     * @return
     */
    protected String gotoNext() {
        // Takes no room or document argument and returns the native result string as is.
        return JDocument.gotoNextPage();
    }

    /**
     * 跳转上一页
     *
     * @return
     */
    protected String gotoPrev() {
        // Mirrors gotoNext and moves in the other direction, again with no room or document
        // argument.
        return JDocument.gotoPrevPage();
    }

    /**
     * 跳转指定页
     *
     * @param pageIndex
     * @return
     */
    protected String gotoPage(int pageIndex, ECWBSSDocument document) {
        // Only the room ID and page index reach the native call. The document ID is read for the
        // log line alone.
        int roomId = document.getRoomId();
        int documentId = document.getDocumentId();
        ECWbssLogger.d(TAG, "gotoPage by roomId is %d ,documentId is %d", roomId, documentId);
        // The page index is passed as given, with no range check against the document's page
        // count.
        return JDocument.gotoPage(roomId, pageIndex);
    }

    /**
     * 分享文档
     *
     * @param document
     * @return
     */
    protected String shareDoc(ECWBSSDocument document) {
        int roomId = document.getRoomId();
        int documentId = document.getDocumentId();
        // The share starts from the page the document object currently holds. To share from
        // another page, set the document's current page before calling.
        String result = JDocument.shareDoc(roomId, documentId, document.getCurrentPage());
        ECWbssLogger.d(TAG, "shareDoc by roomId is %d ,documentId is %d , result %s", roomId, documentId, result);
        return result;
    }

    /**
     * 撤销操作
     *
     * @param serialNumber 序列号
     * @return
     */
    protected String drawUndo(int serialNumber) {
        // The serial number is forwarded as given. The undo result comes back as event 10011,
        // which handleDrawUndo routes by serial number through CallBackMgr.
        return JDocument.drawUndo(serialNumber);
    }

    /**
     * 恢复操作
     *
     * @return
     */
    protected String drawRedo() {
        // Unlike drawUndo, no serial number is passed here. The redo result comes back as event
        // 10013.
        return JDocument.drawRedo();
    }

    /**
     * 设置缩放状态.
     *
     * @param zoomState 缩放状态
     * @return
     */
    protected String setZoomState(int zoomState) {
        // The zoom state integer is forwarded without validation. Its result is reported as event
        // 10023.
        return JDocument.setZoomState(zoomState);
    }

    /**
     * 文档缩放.
     *
     * @param docId    文档ID
     * @param pageId   文档页码
     * @param zoom     缩放系数
     * @param centerX  中心点X坐标
     * @param centerY  中心点Y坐标
     * @return
     */
    protected String scale(int docId, int pageId, float zoom, int centerX, int centerY) {
        // Takes document and page IDs rather than a room ID. The zoom factor and centre point are
        // forwarded unchanged, and the result arrives as event 10025.
        return JDocument.scale(docId, pageId, zoom, centerX, centerY);
    }

    /**
     * 平移文档.
     *
     * @param docId    文档ID
     * @param pageId   页码
     * @param startX   当前坐标偏移量X
     * @param startY   当前坐标偏移量Y
     * @return
     */
    protected String move(int docId, int pageId, int startX, int startY) {
        // Offsets are forwarded unchanged. The result arrives as event 10027 and carries only a
        // status.
        return JDocument.move(docId, pageId, startX, startY);
    }

    /**
     * 设置文档背景颜色.
     *
     * @param roomId  房间ID
     * @param docType 文档类型
     * @param red     RBG颜色
     * @param green      RBG颜色
     * @param blue      RBG颜色
     * @return
     */
    protected String setDocBackgroundColor(int roomId, int docType, int red, int green, int blue) {
        // The three colour components are forwarded as separate ints, with no range clamping here.
        return JDocument.setDocBackgroundColor(roomId, docType, red, green, blue);
    }

    /**
     * 设置填充模式.
     *
     * @param fillMode 填充模式
     * @return SO返回结果值码
     */
    protected String setFillMode(int roomId, int fillMode) {
        // Returns the native result code string as is.
        return JDocument.setFillMode(roomId, fillMode);
    }

    /**
     * 移除文档.
     *
     * @param docId    文档ID
     * @param pageId   页码
     * @return
     */
    protected String removeDoc(int docId, int pageId) {
        // The result arrives as event 10032. handleRemoveDoc may then write index and pagenum from
        // the reply back into the document stored with the request.
        return JDocument.removeDoc(docId, pageId);
    }

    @Deprecated
    protected String save(String path, int pageIndex) {
        // Forwards the path and page index unchanged to the native save call.
        return JDocument.save(path, pageIndex);
    }

    /**
     * 初始化文档操作
     */
    protected static void init() {
        // The instance must exist before the next lines, because sInatance is what gets registered
        // with the native layer.
        getInstance();
        ECWbssLogger.d(TAG, "DocumentImpl init called");
        // The method name and JNI signature must match onDocumentCallBack exactly.
        // (IILjava/lang/String;I)V means two ints, a String and an int, returning void. Renaming
        // that method or changing its parameters without updating this string stops native code
        // from delivering document events.
        JDocument.setDcCallBackParams(sInatance, "onDocumentCallBack", "(IILjava/lang/String;I)V");
    }


    /**
     * 获取当前页数据.
     *
     * @param document
     * @return
     */
    protected String syncCurrentPageDataOfDocument(ECWBSSDocument document) {
        int roomId = document.getRoomId();
        ECWbssLogger.d(TAG, "syncCurrentPageDataOfDocument roomId is %d", roomId);
        // The result comes back as event 261. handleSyncPageData passes it on without reading any
        // message.
        return JDocument.syncCurrentPageData(document.getRoomId());
    }

    /**
     * 清除当前文档.
     *
     * @param document
     * @param callMsg  回调透传的数据
     * @return
     */
    protected String currentPageDrawingClear(ECWBSSDocument document, String callMsg) {
        int roomId = document.getRoomId();
        ECWbssLogger.d(TAG, "currentPageDrawingClear roomId is %d", roomId);
        // callMsg is forwarded with the room ID. The result comes back as event 262, and
        // handleDrawClear may rewrite the stored document's room, page and document IDs from it.
        return JDocument.currentPageDrawingClear(roomId, callMsg);
    }

    /**
     * 下载文档.
     *
     * @param document
     * @param pageIndex
     * @return
     */
    protected String downLoadDocument(ECWBSSDocument document, int pageIndex) {
        int roomId = document.getRoomId();
        int documentId = document.getDocumentId();
        ECWbssLogger.d(TAG, "currentPageDrawingClear roomId is %d,documentId is %d", roomId, documentId);
        // Download progress arrives repeatedly as event 10049 and conversion progress as event
        // 10048. Both are matched to the request by serial number.
        return JDocument.downloadPage(roomId, documentId, pageIndex);
    }

    /**
     * 上传文档.
     *
     * @param document
     * @return
     */
    protected String uploadDocument(ECWBSSDocument document) {
        int roomId = document.getRoomId();
        int docType = document.getDocumentType();
        // nullAsNil keeps a missing path from being passed to the native call as null.
        String filePath = ECSDKUtils.nullAsNil(document.getFilePath());
        ECWbssLogger.d(TAG, "uploadDocument roomId is %d, type is %d", roomId, docType);
        // A new UUID is generated for every upload. Upload progress arrives as event 265 and the
        // final result as event 264.
        return JDocument.uploadDocument(roomId, docType, filePath, ECSDKUtils.getUUID(), "");
    }

    /**
     * @param eventID   EventID事件ID，eventID为文档相关的事件有：
     *                  262	清除当前文档
     *                  265	上传文档回调返回进度
     *                  264	上传文档回调返回结果
     *                  263	分享文档
     *                  260	文档跳页
     *                  10023	设置区域缩放状态
     *                  10025	区域缩放
     *                  10027	区域移动
     *                  10032	移除文档回调
     * @param status    0成功，非0失败
     * @param message   返回的Json格式，返回不同的参数
     * @param errorcode 请求的序列号
     */
    public void onDocumentCallBack(int eventID, int status, String message, int errorcode) {
        // Called from native code through the registration made in init. The fourth argument is
        // handed on as the request serial number. Handlers never call listeners directly here;
        // they post them to the UI thread.
        ECWbssLogger.d(TAG, "[onDocumentCallBack] event:" + eventID + " ,result:" + status + " ,serialNumber:" + errorcode + " , message:" + message);
        // Request results, such as 263, 260, 262, 261 and 10011, are routed by serial number to
        // the caller's callback. Notices such as 338, 10045 and 10050 go to the app-wide listener.
        // Download progress (10049) goes to both.
        switch (eventID) {
            case 263:
                // 分享文档
                handleShareDoc(status, errorcode, message);
                break;
            case 10032:
                // 移除文档
                handleRemoveDoc(status, errorcode, message);
                break;
            case 10011:
                // 撤销操作
                handleDrawUndo(status, errorcode);
                break;
            case 10013:
                // 恢复操作
                handleDrawRedo(status, errorcode);
                break;
            case 10023:
                // 设置缩放状态
                handleSetZoomState(status, errorcode);
                break;
            case 10025:
                // 缩放
                handleScale(status, errorcode);
                break;
            case 10027:
                // 平移
                handleMove(status, errorcode);
                break;
            case 10045:
                // 白板保存通知事件
                handleSaveNotify(status, message);
                break;
            case 260:
                // 跳页
                handlePage(status, message, errorcode);
                break;
            case 262:
                // 清除文档
                handleDrawClear(status, message, errorcode);
                break;
            case 264:
                // 上传
                handleUploadFile(status, errorcode);
                break;
            case 265:
                // 上传进度
                handleRateProcess(message, errorcode);
                break;
            case 10049:
                // 文档下载进度
                handleDocDownProgress(message, errorcode);
                break;
            case 10048:
                // 文档转换进度
                handleDocConverProgress(message, errorcode);
                break;
            case 261:
                // 同步当前页数据
                handleSyncPageData(status, errorcode);
                break;
            case 338:
                // 收到文档绘制通知
                handleDrawNotify();
                break;
            // These notice IDs share one branch and are split again inside handleDocumentNotify.
            case 272:
            case 273:
            case 274:
            case 275:
            case 276:
            case 336:
            case 337:
            case 10001:
            case 10033:
                // 文档通知
                handleDocumentNotify(eventID, status, message);
                break;
            case 10050:
                // 文档视角通知
                handleViewPortNotify(status, message);
                break;
            // Events 277 and 278 share handleConnectState and differ only in the connected flag,
            // which picks onConnected or onConnectError.
            case 277:
                handleConnectState(status, message, true);
                break;
            case 278:
                handleConnectState(status, message, false);
                break;
            // Event IDs not listed above are ignored after the log line.
            default:
                break;
        }
    }

    /**
     * 收到文档绘制通知.
     */
    private void handleDrawNotify() {
        // Checked here so nothing is posted when no listener exists. It is checked again inside
        // run because destory may clear the field before the posted task runs.
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDrawNotify();
                    }
                    ECWbssLogger.d(TAG, "notify ui success ");
                }
            });
        } else {
            // With no listener, the notice is dropped and only logged.
            ECWbssLogger.dError(TAG);
        }

    }

    /**
     * Reads serverIp and port from the message. They stay null and 0 when the message is empty, a
     * key is missing or the JSON is malformed, and the listener is still called with those
     * defaults. For example, a message holding only port 8080 gives a null IP and port 8080.
     */
    private void handleConnectState(final int result, String message, final boolean connected) {
        String serverIp = null;
        int port = 0;
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("serverIp")) {
                    serverIp = jsonObject.getString("serverIp");
                }

                if (jsonObject.has("port")) {
                    port = jsonObject.getInt("port");
                }
            } catch (JSONException e) {
                // A parse failure leaves any value already read in place, so a valid serverIp
                // followed by a malformed port keeps the IP and reports port 0.
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse handleConnectState");
            }
        }
        // Copied into final locals because the anonymous Runnable can only capture effectively
        // final variables, and serverIp and port are reassigned above.
        final String ip = serverIp;
        final int p = port;
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (connected) {
                        listener.onConnected(result, ip, p);
                    } else {
                        listener.onConnectError(result, ip, p);
                    }
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 处理进度通知.
     *
     * @param serialNumber
     * @param message
     */
    private void handleRateProcess(String message, int serialNumber) {
        // Progress arrives many times for one upload, and this lookup passes false. Only the
        // download handler later passes true, once progress reaches 1.0.
        CallBackMgr.ServiceCallbackEntry serviceCallbackEntry
                = CallBackMgr.getServiceCallback(serialNumber, false);
        // Needs both an entry and an OnDocumentProcessListener. An entry registered with another
        // listener type is skipped, and only an error is logged.
        if (serviceCallbackEntry != null && (serviceCallbackEntry.listener instanceof ECWBSSDocumentManager.OnDocumentProcessListener)) {
            final ECWBSSDocumentManager.OnDocumentProcessListener cb = (ECWBSSDocumentManager.OnDocumentProcessListener) serviceCallbackEntry.listener;
            // entry.obj must be an ECWBSSDocument or null, or the cast throws ClassCastException.
            final ECWBSSDocument document = (ECWBSSDocument) serviceCallbackEntry.obj;
            // Both sizes default to 0 when the message is empty, a key is absent or parsing fails,
            // so the listener is still called.
            long rateSize = 0;
            long fileSize = 0;
            if (!ECSDKUtils.isNullOrNil(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("rateSize")) {
                        rateSize = jsonObject.getLong("rateSize");
                    }

                    if (jsonObject.has("fileSize")) {
                        fileSize = jsonObject.getLong("fileSize");
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on handleRateProcess");
                }

            }
            final long uiFileSize = fileSize;
            final long uiRateSize = rateSize;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // File size comes first, then the transferred size.
                    // {"rateSize":512,"fileSize":2048} gives onDocUploadProcess(2048, 512,
                    // document).
                    cb.onDocUploadProcess(uiFileSize, uiRateSize, document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            // Logged on the callback thread right after posting, so it records the post, not the
            // listener call itself.
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }

    }

    /**
     * 处理转码进度通知.
     *
     * @param serialNumber
     * @param message
     */
    private void handleDocConverProgress(String message, int serialNumber) {
        // Same lookup as upload progress, with the flag false, because conversion reports several
        // values per request.
        CallBackMgr.ServiceCallbackEntry entry
                = CallBackMgr.getServiceCallback(serialNumber, false);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnDocumentProcessListener)) {
            final ECWBSSDocumentManager.OnDocumentProcessListener cb = (ECWBSSDocumentManager.OnDocumentProcessListener) entry.listener;
            // Defaults to 0 when there is no usable process value.
            double process = 0;
            if (!ECSDKUtils.isNullOrNil(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("process")) {
                        process = jsonObject.getDouble("process");
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on handleRateProcess");
                }

            }
            // Read from the entry after parsing. The same stored document accompanies every
            // progress value.
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            final double finalProcess = process;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // Narrowed to float for the listener, so {"process":0.75} arrives as 0.75f.
                    cb.onDocConvertProcess((float) finalProcess, document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }

    }

    /**
     * 文档下载进度通知.
     *
     * @param serialNumber
     * @param message
     */
    private void handleDocDownProgress(String message, final int serialNumber) {
        // Parsed before any lookup because the value goes to two receivers: the app-wide listener
        // and the per-request callback.
        double process = 0;
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("process")) {
                    process = jsonObject.getDouble("process");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on handleRateProcess");
            }

        }
        final double finalProcess = process;
        // The app-wide listener gets every download progress value, even when no per-request
        // callback is registered under this serial number.
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.notifyDocumentProcess(finalProcess);
                    }
                }
            });
        }
        // Looked up with false so the entry remains for later progress values. Removal happens
        // only in the posted task below.
        CallBackMgr.ServiceCallbackEntry entry
                = CallBackMgr.getServiceCallback(serialNumber, false);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnDocumentProcessListener)) {
            final ECWBSSDocumentManager.OnDocumentProcessListener cb = (ECWBSSDocumentManager.OnDocumentProcessListener) entry.listener;

            // The stored document is handed to every progress call for this serial number.
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onDocDownloadProcess((float) finalProcess, document);
                    ECWbssLogger.dSuccess(TAG);
                    // 下载完成后移除回调
                    if (finalProcess == 1.0) {
                        // Runs on the UI thread inside the posted task, so removal happens after
                        // onDocDownloadProcess returns.
                        CallBackMgr.getServiceCallback(serialNumber, true);
                    }
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }

    }

    /**
     * 文档上传结果回调.
     *
     * @param result       结果码
     * @param serialNumber 序列号
     */
    private void handleUploadFile(final int result, int serialNumber) {
        // Final upload result. It uses the same false-flag lookup as the progress handlers above,
        // not the one-argument form used by the other result handlers.
        CallBackMgr.ServiceCallbackEntry entry
                = CallBackMgr.getServiceCallback(serialNumber, false);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnUpLoadDocumentListener)) {
            final ECWBSSDocumentManager.OnUpLoadDocumentListener cb = (ECWBSSDocumentManager.OnUpLoadDocumentListener) entry.listener;
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // The raw status goes through buildError. The document is the one stored with
                    // the upload request.
                    cb.onUploadDocument(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }


    /**
     * 清除当前页文档.
     *
     * @param result
     * @param message
     * @param serialNumber
     */
    private void handleDrawClear(final int result, String message,
                                 int serialNumber) {
        // One-argument lookup. Every CallBackMgr lookup from here to the end of the class uses
        // this form.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnClearCurrentPageListener)) {
            final ECWBSSDocumentManager.OnClearCurrentPageListener cb = (ECWBSSDocumentManager.OnClearCurrentPageListener) entry.listener;
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            // The stored document is updated only when isTrue accepts the status, the message has
            // content and a document was stored. Otherwise the listener gets it unchanged. Keys
            // missing from the JSON leave their fields as they were.
            if (ECSDKUtils.isTrue(result) && !ECSDKUtils.isNullOrNil(message)
                    && null != document) {
                // A failure partway keeps fields already set. If roomId parses but pageIndex is
                // not an int, the room changes while the page and docId do not.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("roomId")) {
                        document.setRoomId(jsonObject.getInt("roomId"));
                    }
                    if (jsonObject.has("pageIndex")) {
                        document.setCurrentPage(jsonObject.getInt("pageIndex"));
                    }
                    if (jsonObject.has("docId")) {
                        document.setDocumentId(jsonObject.getInt("docId"));
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on parse DrawClear");
                }
            }
            // The listener is called whether or not the update above happened.
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onClearCurrentPage(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);
        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 同步当前页通知.
     *
     * @param result
     * @param serialNumber
     */
    private void handleSyncPageData(final int result, int serialNumber) {
        // No message is parsed. The listener gets the wrapped status and the document stored with
        // the request, as it was.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnSyncCurrentPageDataListener)) {
            final ECWBSSDocumentManager.OnSyncCurrentPageDataListener cb = (ECWBSSDocumentManager.OnSyncCurrentPageDataListener) entry.listener;
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onSyncCurrentPageData(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);
        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }


    /**
     * 分享文档.
     *
     * @param result
     * @param serialNumber
     * @param message
     */
    private void handleShareDoc(final int result, int serialNumber, String message) {
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && entry.listener instanceof ECWBSSDocumentManager.OnShareDocumentListener) {
            final ECWBSSDocumentManager.OnShareDocumentListener cb = (ECWBSSDocumentManager.OnShareDocumentListener) entry.listener;
            // This is the same object the caller stored, so updates below are visible to anyone
            // else holding it.
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            // The reply uses the keys index and pagenum, not pageIndex and pageNum as in the
            // broadcast notices. {"index":2,"pagenum":10} sets current page 2 and page count 10.
            if (ECSDKUtils.isTrue(result) && !ECSDKUtils.isNullOrNil(message)
                    && null != document) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("index")) {
                        document.setCurrentPage(jsonObject.getInt("index"));
                    }
                    if (jsonObject.has("pagenum")) {
                        document.setPageCount(jsonObject.getInt("pagenum"));
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on parse DrawClear");
                }
            }
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onShareDocument(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }

    }

    /**
     * 白板保存通知事件.
     *
     * @param result  结果码
     * @param message json字符串 {"roomId": 1, "docId": 1, "pageIndex": 1, "result": 0}
     */
    private void handleSaveNotify(int result, String message) {
        // Builds a fresh document because no CallBackMgr lookup happens for this notice.
        final ECWBSSDocument document = new ECWBSSDocument();
        // Stays -1 when the status is rejected, the message is empty, parsing fails before the
        // key, or the JSON lacks result.
        int callingRet = -1;
        // The outer status only gates parsing. The code the listener sees comes from the JSON
        // result field.
        if (ECSDKUtils.isTrue(result) && !ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    document.setCurrentPage(jsonObject.getInt("pageIndex"));
                }

                if (jsonObject.has("result")) {
                    callingRet = jsonObject.getInt("result");
                }

            } catch (JSONException e) {
                // Parse errors go to printStackTrace, not the SDK logger. Fields read before the
                // error stay on the document.
                e.printStackTrace();
            }
        }
        // A result of 0 becomes 200 before buildError. {"result":0} gives buildError(200),
        // {"result":5} gives buildError(5), and a missing key gives buildError(-1).
        if (callingRet == 0) {
            callingRet = 200;
        }
        if (listener != null) {
            final int finalCallingRet = callingRet;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSaveNotify(ECSDKUtils.buildError(finalCallingRet), document);
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 收文档视角通知.
     *
     * @param result   结果码
     * @param message  json字符串 {"fromX": 0, "fromY": 0, "viewWidth": 566, "viewHeight": 702}
     */
    private void handleViewPortNotify(final int result, String message) {
        // A ViewPort with default fields is still delivered when the status is rejected or parsing
        // fails.
        final ViewPort viewPort = new ViewPort();
        if (ECSDKUtils.isTrue(result) && !ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("fromX")) {
                    viewPort.setFromX(jsonObject.getInt("fromX"));
                }

                if (jsonObject.has("fromY")) {
                    viewPort.setFromY(jsonObject.getInt("fromY"));
                }

                // 边框显示的长宽
                if (jsonObject.has("viewWidth")) {
                    // 40 is subtracted from each dimension, so viewWidth 566 and viewHeight 702
                    // become 526 and 662. There is no floor, so values under 40 become negative.
                    viewPort.setViewWidth(jsonObject.getInt("viewWidth") - 40);
                }

                if (jsonObject.has("viewHeight")) {
                    viewPort.setViewHeight(jsonObject.getInt("viewHeight") - 40);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onViewPort(viewPort);
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 撤销操作.
     *
     * @param result       操作结果
     * @param serialNumber 序列号
     */
    private void handleDrawUndo(final int result, int serialNumber) {
        // Undo, redo, zoom state, scale and move results carry only a status. No document is
        // passed, and the message is not read.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnDrawUndoListener)) {
            final ECWBSSDocumentManager.OnDrawUndoListener cb = (ECWBSSDocumentManager.OnDrawUndoListener) entry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onDrawUndo(ECSDKUtils.buildError(result));
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 恢复操作.
     *
     * @param result       操作结果
     * @param serialNumber 序列号
     */
    private void handleDrawRedo(final int result, int serialNumber) {
        // Same shape as handleDrawUndo, differing only in the listener type and method.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnDrawRedoListener)) {
            final ECWBSSDocumentManager.OnDrawRedoListener cb = (ECWBSSDocumentManager.OnDrawRedoListener) entry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onDrawRedo(ECSDKUtils.buildError(result));
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 设置缩放状态.
     *
     * @param result       操作结果
     * @param serialNumber 序列号
     */
    private void handleSetZoomState(final int result, int serialNumber) {
        // Same shape as handleDrawUndo, keyed to OnSetZoomStateListener.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnSetZoomStateListener)) {
            final ECWBSSDocumentManager.OnSetZoomStateListener cb = (ECWBSSDocumentManager.OnSetZoomStateListener) entry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onSetZoomState(ECSDKUtils.buildError(result));
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 缩放回调.
     *
     * @param result       操作结果
     * @param serialNumber 序列号
     */
    private void handleScale(final int result, int serialNumber) {
        // Same shape as handleDrawUndo, keyed to OnScaleListener.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnScaleListener)) {
            final ECWBSSDocumentManager.OnScaleListener cb = (ECWBSSDocumentManager.OnScaleListener) entry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onScale(ECSDKUtils.buildError(result));
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 平移.
     *
     * @param result       操作结果
     * @param serialNumber 序列号
     */
    private void handleMove(final int result, int serialNumber) {
        // Same shape as handleDrawUndo, keyed to OnMoveListener.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnMoveListener)) {
            final ECWBSSDocumentManager.OnMoveListener cb = (ECWBSSDocumentManager.OnMoveListener) entry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onMove(ECSDKUtils.buildError(result));
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Second-level dispatch for the notice IDs grouped in onDocumentCallBack. The status is passed
     * only to the handlers that report one (273, 275 and 272).
     */
    private void handleDocumentNotify(int event, int result, String message) {
        switch (event) {
            case 273:
                // png通知
                handleDocPngReady(result, message);
                break;
            case 275:
                // 文档转换状态通知
                handleDocConver(result, message);
                break;
            case 274:
                // 接收到文档分享通知
                handleShareDocNotify(message);
                break;
            case 10033:
                // 接收到文档移除通知
                handleRemoveDocNotify(message);
                break;
            case 272:
                // 当前文档第一页已准备好
                handleDocPneOne(result, message);
                break;
            case 276:
                // 收到文档当前页已改变通知
                handleGotoPageNotify(message);
                break;
            case 336:
                // 收到重绘内容通知
                handleRepaint(message);
                break;
            case 337:
                // 收到加载图片通知
                handleLoadPngImage(message);
                break;

            default:
                break;
        }
    }

    /**
     * png文件通知.
     *
     * @param result
     * @param message
     */
    private void handleDocPngReady(final int result, String message) {
        // Built fresh from the notice. Fields absent from the JSON keep ECWBSSDocument's defaults.
        final ECWBSSDocument document = new ECWBSSDocument();
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                // Here the count key is pageNum, while the share and remove replies use pagenum.
                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveDocPngReadyNotify");
            }
        }
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReadyOfDocument(ECSDKUtils.buildError(result), document);
                    }
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }

    }


    /**
     * Also reads reqId and fileName, which no other handler here sets. The status reaches the
     * listener through buildError.
     */
    private void handleDocConver(final int result, String message) {
        final ECWBSSDocument document = new ECWBSSDocument();
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("reqId")) {
                    document.setReqId(jsonObject.getInt("reqId"));
                }

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }

                if (jsonObject.has("fileName")) {
                    document.setDocumentName(jsonObject.getString("fileName"));
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveDocConverNotify");
            }
        }
        // With no listener, the conversion result is dropped and only logged.
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConverResultNotify(ECSDKUtils.buildError(result), document);
                    }
                    ECWbssLogger.d(TAG, "notify ui success ");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 处理文件分享通知.
     *
     * @param message json字符串 {"roomId": 1, "docId": 1, "pageIndex": 1, "pageNum": 50}
     */
    private void handleShareDocNotify(String message) {
        // A broadcast notice with no status. The listener gets only the document built from the
        // JSON.
        final ECWBSSDocument document = new ECWBSSDocument();
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    document.setCurrentPage(jsonObject.getInt("pageIndex"));
                }

                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }

            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveShareDocNotify");
            }
        }
        // The same recheck inside run guards against destory clearing the listener after posting.
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReceiveShareDocNotify(document);
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * The listener is called with no arguments.
     */
    private void handleRepaint(String message) {
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRepaint();
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 加载png图片通知
     *
     * @param message json字符串 {"roomId": 1, "docId": 1, "pageIndex": 23}
     */
    private void handleLoadPngImage(String message) {
        // Carries room, document and page only. No page count is read.
        final ECWBSSDocument document = new ECWBSSDocument();
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    document.setCurrentPage(jsonObject.getInt("pageIndex"));
                }

            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveDocConverNotify");
            }
        }
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadPngImage(document);
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    private void handleGotoPageNotify(String message) {
        final ECWBSSDocument document = new ECWBSSDocument();
        // userId is kept outside the document and passed as a second argument. It stays null when
        // the key is absent or parsing fails before reaching it.
        String userId = null;
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    document.setCurrentPage(jsonObject.getInt("pageIndex"));
                }

                if (jsonObject.has("userId")) {
                    userId = jsonObject.getString("userId");
                }

                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }

            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveGotoPageNotify");
            }
        }
        if (listener != null) {
            final String finalUserId = userId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReceiveGotoPageNotify(document, finalUserId);
                    }
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }

    private void handleDocPneOne(final int result, String message) {
        final ECWBSSDocument document = new ECWBSSDocument();
        // pageIndex goes to onReadyPage separately and is never stored on the document, whose
        // current page keeps its default. A missing or unparsable index gives 0.
        int pageIndex = 0;
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    pageIndex = jsonObject.getInt("pageIndex");
                }

                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveDocPneOneNotify");
            }
        }
        if (listener != null) {
            // Copied into a final local so the Runnable can capture it.
            final int index = pageIndex;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReadyPage(index, document);
                    }
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }

    }


    /**
     * 文档跳页.
     *
     * @param result
     * @param message
     * @param serialNumber
     */
    private void handlePage(final int result, String message,
                            int serialNumber) {
        CallBackMgr.ServiceCallbackEntry entry
                = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnGotoPageListener)) {
            final ECWBSSDocumentManager.OnGotoPageListener cb = (ECWBSSDocumentManager.OnGotoPageListener) entry.listener;
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            // Starts from the stored document's page, or 0 when there is none, so a reply without
            // pageIndex writes back the same page.
            int afterPageNum = null != document ? document.getCurrentPage() : 0;
            if (!ECSDKUtils.isNullOrNil(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("pageIndex")) {
                        afterPageNum = jsonObject.getInt("pageIndex");
                    }
                    // The page is written back only when isTrue accepts the status. A document on
                    // page 3 with reply {"pageIndex":5} moves to page 5 on success and stays on
                    // page 3 on failure. The write sits inside the try, so malformed JSON also
                    // leaves it unchanged.
                    if (ECSDKUtils.isTrue(result)) {
                        if (null != document) {
                            document.setCurrentPage(afterPageNum);
                        }
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on parse handlePage");
                }
            }
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // document may be null here if none was stored with the request.
                    cb.onGotoPage(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 文档移除结果通知.
     *
     * @param result
     * @param serialNumber
     */
    private void handleRemoveDoc(final int result, int serialNumber, String message) {
        CallBackMgr.ServiceCallbackEntry entry
                = CallBackMgr.getServiceCallback(serialNumber);
        if (entry != null && (entry.listener instanceof ECWBSSDocumentManager.OnRemoveDocListener)) {
            final ECWBSSDocumentManager.OnRemoveDocListener cb = (ECWBSSDocumentManager.OnRemoveDocListener) entry.listener;
            final ECWBSSDocument document = (ECWBSSDocument) entry.obj;
            // Same keys and guards as handleShareDoc. index and pagenum update the stored document
            // only on an accepted status with a non-empty message.
            if (ECSDKUtils.isTrue(result) && !ECSDKUtils.isNullOrNil(message)
                    && null != document) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("index")) {
                        document.setCurrentPage(jsonObject.getInt("index"));
                    }
                    if (jsonObject.has("pagenum")) {
                        document.setPageCount(jsonObject.getInt("pagenum"));
                    }
                } catch (JSONException e) {
                    ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException on parse DrawClear");
                }
            }
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onRemoveDoc(ECSDKUtils.buildError(result), document);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNumber);
        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * 处理文件移除通知.
     *
     * @param message json字符串 {"roomId": 1, "docId": 1, "pageIndex": 1, "pageNum": 50}
     */
    private void handleRemoveDocNotify(String message) {
        // Parses the same keys as handleShareDocNotify and reports through onRemoveDocumentNotify.
        final ECWBSSDocument document = new ECWBSSDocument();
        if (!ECSDKUtils.isNullOrNil(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                if (jsonObject.has("roomId")) {
                    document.setRoomId(jsonObject.getInt("roomId"));
                }

                if (jsonObject.has("docId")) {
                    document.setDocumentId(jsonObject.getInt("docId"));
                }

                if (jsonObject.has("pageIndex")) {
                    document.setCurrentPage(jsonObject.getInt("pageIndex"));
                }

                if (jsonObject.has("pageNum")) {
                    document.setPageCount(jsonObject.getInt("pageNum"));
                }

            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receiveShareDocNotify");
            }
        }
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoveDocumentNotify(document);
                    }
                    ECWbssLogger.d(TAG, "notify ui success");
                }
            });
        } else {
            ECWbssLogger.d(TAG, "notify ui failed ");
        }
    }

    /**
     * 程序终结调用.
     */
    public void destory() {
        // Only the listener is cleared; the singleton and the native registration made in init
        // remain. Posted tasks then see null and skip their call, and later notices are only
        // logged until setListener runs. Request results keyed by serial number still reach their
        // callbacks, because they do not use this field.
        ECWbssLogger.d(TAG, "destory");

        if (listener != null) {
            listener = null;
        }
    }
}
