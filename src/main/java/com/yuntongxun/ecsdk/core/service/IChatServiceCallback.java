/*
 * Declares the binder interface through which the IM service reports results, each tagged with a
 * serial number, and a Stub base for implementing it. The Stub registers under its own DESCRIPTOR,
 * and asInterface returns that local object or throws, so the service and the listener must share
 * a process. The service side receives the listener through IChatService.setCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The results of the IM service, reported by serial number. MessagingController implements it.
 */
public interface IChatServiceCallback extends IInterface {

    void notifyByteProgress(int serialNum, long total, long currentBytes) throws RemoteException;

    void notifyFileSyncResult(int serialNum, boolean isDashBoard, int statusCode, int errorCode, String remoteUrl, String msg) throws RemoteException;

    void onChangeVoice(int serialNum, int errorCode) throws RemoteException;

    void onDeleteMessage(int serialNum, int reason) throws RemoteException;

    void onDownloadMessageComplete(int serialNum, int statusCode) throws RemoteException;

    void onGetContactResult(int serialNum, int errorCode, String contacts) throws RemoteException;

    void onGetRedPacketToken(int serialNum, String token) throws RemoteException;

    void onPushDisplayDetailResult(int serialNum, int reason) throws RemoteException;

    void onQueryMessageReceipt(int serialNum, int errorCode, String result) throws RemoteException;

    void onRecordingAmplitude(int serialNum, double amplitude) throws RemoteException;

    void onRecordingComplete(int serialNum) throws RemoteException;

    void onRecordingTimeOut(int serialNum, long duration) throws RemoteException;

    void onSendMessageComplete(int serialNum, int statusCode, String dashboardUrl, String msg) throws RemoteException;

    void onSetContactResult(int serialNum, int errorCode) throws RemoteException;

    void onUploadVTMFileOrBuf(int serialNum, int statusCode, String reason) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IChatServiceCallback {
        /**
         * Differs from IChatService's descriptor, so asInterface here rejects a service binder,
         * and the reverse.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IChatServiceCallback";

        public Stub() {
            // attachInterface ties this descriptor to the Stub, which is what asInterface finds
            // through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IChatServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Only a local object implementing this interface is returned; a proxy for another
            // process yields no local interface and hits the exception.
            if (local instanceof IChatServiceCallback) {
                return (IChatServiceCallback) local;
            }
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder.
            return this;
        }
    }
}
