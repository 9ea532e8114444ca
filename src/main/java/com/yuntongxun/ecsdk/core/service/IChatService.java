/*
 * Declares the binder interface of the IM service and a Stub base that implements it. Each Stub
 * registers itself under DESCRIPTOR, and asInterface recovers that same object from its IBinder,
 * so it accepts only a binder living in the same process. A caller registers an
 * IChatServiceCallback through setCallback and removes it with unregisterCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.Parameters;

/**
 * The IM service: sending, downloading and revoking messages, voice recording and the
 * callback that reports their results. ChatServiceStub implements it.
 */
public interface IChatService extends IInterface {

    void cancelSendMessage(int serial) throws RemoteException;

    String changeVoice(Parameters paramters) throws RemoteException;

    String delMessage(String session, int messageId) throws RemoteException;

    String downloadMediaMessage(boolean isThumbnail, ECMessage msg) throws RemoteException;

    String getContactisTops() throws RemoteException;

    String getRedpacketToken() throws RemoteException;

    boolean isRecording() throws RemoteException;

    String operateMessage(String sessionId, int messageId, int groupState, String burnAfterRead, String isBlack) throws RemoteException;

    String queryMessageReadStatus(String account, String messageId) throws RemoteException;

    String readedMessage(String sessionId, String messageId, int opration, int isRead) throws RemoteException;

    void reportDeviceInfo(String appKey, String card, String imei, String imsi, String mac, String model, int netWorkType, int phonetype) throws RemoteException;

    String sendMessage(ECMessage msg) throws RemoteException;

    void setCallback(IChatServiceCallback callback) throws RemoteException;

    String setContactToTop(String id, boolean isTop) throws RemoteException;

    String setPushDisplayDetail(int displayType) throws RemoteException;

    String startVoiceRecording(String filePath) throws RemoteException;

    void stopVoiceRecording() throws RemoteException;

    void unregisterCallback(IChatServiceCallback callback) throws RemoteException;

    String uploadVTMFile(String file) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IChatService {
        /**
         * attachInterface and queryLocalInterface must use the same text. It differs from the
         * callback interface's descriptor, so one interface's binder is never taken for the other.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IChatService";

        public Stub() {
            // Registering makes queryLocalInterface(DESCRIPTOR) on this binder return the Stub
            // itself.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IChatService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder whose local interface is absent or is not an IChatService, such as a proxy
            // to another process, falls through to the exception.
            if (local instanceof IChatService) {
                return (IChatService) local;
            }
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so it returns itself.
            return this;
        }
    }
}
