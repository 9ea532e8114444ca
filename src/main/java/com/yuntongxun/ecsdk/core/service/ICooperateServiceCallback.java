/*
 * Defines the cross-process callback contract that delivers cooperation session results and file
 * transfer progress over Android Binder. A sender holds a Proxy, obtained from Stub.asInterface,
 * which writes each call's arguments into a Parcel and sends it one-way under a fixed transaction
 * code. On the receiving side, the Stub subclass reads the same fields in the same order in
 * onTransact and calls its own implementation of the matching method. The two sides stay
 * compatible only while the codes, the descriptor string and the field order agree. All proxies
 * share one static fallback implementation, used when a transaction is reported as not handled,
 * and Default offers a no-op implementation.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.cooperate.CooperateEvent;

/**
 * Every method here is sent one-way by the Proxy, so a caller returns as soon as the parcel is
 * handed off, and no value or receiver-side exception comes back to it.
 */
public interface ICooperateServiceCallback extends IInterface {
    /**
     * Most callbacks take a status and reason pair first, and these travel as two ints ahead of
     * the remaining arguments.
     */
    void onCooperateCreate(int status, int reason, String coopId) throws RemoteException;

    void onCooperateDismiss(int status, int reason, String coopId) throws RemoteException;

    /**
     * This argument and the NoticeEntry of onCooperateEventNotify are the only Parcelable
     * arguments. Either may be null, which the Proxy encodes with a leading flag.
     */
    void onCooperateEnter(int status, int reason, CooperateEvent peer) throws RemoteException;

    void onCooperateEventNotify(NoticeEntry event) throws RemoteException;

    void onCooperateExit(int status, int reason, String coopId, String peerId) throws RemoteException;

    void onCooperateSendCommand(int status, int reason, String coopId, String json) throws RemoteException;

    void onCooperateStart(int status, int reason, String coopId, String[] peerIds) throws RemoteException;

    void onCooperateStop(int status, int reason, String coopId) throws RemoteException;

    void onDownloadFile(int status, int reason) throws RemoteException;

    void onInviteToCooperate(int status, int reason, String coopId, String[] peerIds) throws RemoteException;

    void onUploadFile(int status, int reason, String url) throws RemoteException;

    void notifyByteProgress(int fileId, long now, long total) throws RemoteException;

    /**
     * Base class for a receiver: extend it, implement the callbacks, and hand its binder to the
     * sending side, which wraps it with asInterface.
     */
    abstract class Stub extends Binder implements ICooperateServiceCallback {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback";

        /**
         * Registering itself under the descriptor lets queryLocalInterface in asInterface find
         * this object when the binder is used inside its own process.
         */
        public Stub() {
            attachInterface(this, "com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
        }

        /**
         * Returns null for a null binder. When the binder lives in this process, it returns the
         * object itself, so calls run directly with no parceling. Otherwise it returns a new Proxy
         * that marshals each call.
         */
        public static ICooperateServiceCallback asInterface(IBinder obj) {
            IInterface iin;
            if (obj == null) {
                return null;
            }
            // 查询本地接口
            iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
            if ((iin != null) && (iin instanceof ICooperateServiceCallback)) {
                return ((ICooperateServiceCallback) iin);
            }
            // A fresh Proxy is built on every call for a remote binder; proxies share nothing but
            // the static default implementation.
            return new Proxy(obj);
        }

        /**
         * Installs the process-wide fallback used by every Proxy when a transaction is not
         * handled. A second successful install throws IllegalStateException. A null argument is
         * ignored and returns false, so a later call can still install one.
         */
        public static boolean setDefaultImpl(ICooperateServiceCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null when no fallback was installed; the Proxy methods check for that before
         * delegating.
         */
        public static ICooperateServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Codes must match on both ends: the Proxy sends these exact numbers and onTransact
         * switches on them. Renumbering one side alone routes calls to the wrong method or to
         * super.onTransact. The numbering does not follow the order in which the methods are
         * declared; for example, onUploadFile goes out as 9 and onInviteToCooperate as 12.
         */
        static final int TRANSACTION_onCooperateCreate = 1;

        static final int TRANSACTION_onCooperateDismiss = 2;

        static final int TRANSACTION_onCooperateEnter = 3;

        static final int TRANSACTION_onCooperateExit = 4;

        static final int TRANSACTION_onCooperateStart = 5;

        static final int TRANSACTION_onCooperateStop = 6;

        static final int TRANSACTION_onCooperateSendCommand = 7;

        static final int TRANSACTION_onCooperateEventNotify = 8;

        static final int TRANSACTION_onUploadFile = 9;

        static final int TRANSACTION_onDownloadFile = 10;

        static final int TRANSACTION_notifyByteProgress = 11;

        static final int TRANSACTION_onInviteToCooperate = 12;

        /**
         * In the receiving process the Stub is itself the Binder, so it returns itself; the Proxy
         * instead returns the remote binder it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks an incoming transaction. Each case checks the interface token, reads the
         * arguments in the exact order the matching Proxy method wrote them, and calls the
         * implementation. No case writes to reply, which fits the one-way sends, and returning
         * true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; this case neither reads data nor
                // checks a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    return true;
                case TRANSACTION_onCooperateCreate:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from this descriptor, so it must run before
                    // any argument is read.
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    // Locals declared in this first case stay in scope for the later cases of the
                    // switch, which assign them afresh. Removing or moving this case would leave
                    // those cases without declarations.
                    int _arg00 = data.readInt();
                    int _arg11 = data.readInt();
                    String _arg22 = data.readString();
                    onCooperateCreate(_arg00, _arg11, _arg22);
                    return true;
                case TRANSACTION_onCooperateDismiss:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    onCooperateDismiss(_arg00, _arg11, _arg22);
                    return true;
                case TRANSACTION_onCooperateEnter:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    CooperateEvent _arg23;
                    // A leading int flags presence: 0 means the Proxy sent null and nothing
                    // follows, while any other value means a CooperateEvent body comes next, read
                    // through its CREATOR.
                    if (0 != data.readInt()) {
                        _arg23 = CooperateEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg23 = null;
                    }

                    onCooperateEnter(_arg00, _arg11, _arg23);
                    return true;
                case TRANSACTION_onCooperateExit:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    String _arg3 = data.readString();
                    onCooperateExit(_arg00, _arg11, _arg22, _arg3);
                    return true;
                case TRANSACTION_onCooperateStart:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    // createStringArray reads the length the Proxy wrote with writeStringArray and
                    // then that many strings; a null array sent by the Proxy comes back as null.
                    String[] _arg4 = data.createStringArray();
                    onCooperateStart(_arg00, _arg11, _arg22, _arg4);
                    return true;
                case TRANSACTION_onCooperateStop:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    onCooperateStop(_arg00, _arg11, _arg22);
                    return true;
                case TRANSACTION_onCooperateSendCommand:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    // The fourth field is the string the Proxy sent as its json argument.
                    String command = data.readString();
                    onCooperateSendCommand(_arg00, _arg11, _arg22, command);
                    return true;
                case TRANSACTION_onCooperateEventNotify:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    NoticeEntry _arg24;
                    // Uses the same presence flag as for CooperateEvent, so 0 yields a null
                    // NoticeEntry.
                    if (0 != data.readInt()) {
                        _arg24 = NoticeEntry.CREATOR.createFromParcel(data);
                    } else {
                        _arg24 = null;
                    }

                    onCooperateEventNotify(_arg24);
                    return true;
                case TRANSACTION_onUploadFile:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    onUploadFile(_arg00, _arg11, _arg22);
                    return true;
                case TRANSACTION_onDownloadFile:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    onDownloadFile(_arg00, _arg11);
                    return true;
                case TRANSACTION_notifyByteProgress:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    // Both counters travel as 64-bit longs, read in the order now then total. For
                    // fileId 3, now 512 and total 2048, the data holds the token, int 3, long 512,
                    // long 2048.
                    long _arg13 = data.readLong();
                    long _arg25 = data.readLong();
                    notifyByteProgress(_arg00, _arg13, _arg25);
                    return true;
                case TRANSACTION_onInviteToCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    _arg00 = data.readInt();
                    _arg11 = data.readInt();
                    _arg22 = data.readString();
                    String[] members = data.createStringArray();
                    onInviteToCooperate(_arg00, _arg11, _arg22, members);
                    return true;

            }
            // Unknown codes go to Binder's own handling, which returns false for codes it does not
            // recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sender-side wrapper around a binder from another process. Each method writes the token
         * and the arguments into a pooled Parcel, sends it one-way, and recycles the Parcel.
         */
        private static class Proxy implements ICooperateServiceCallback {
            /**
             * Static, so it is shared by all Proxy instances; it is set once through
             * Stub.setDefaultImpl and read through getDefaultImpl.
             */
            public static ICooperateServiceCallback sDefaultImpl;

            /**
             * Binder of the receiving object, target of every transact and the value asBinder
             * returns.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same descriptor that writeInterfaceToken writes and that the Stub
             * checks.
             */
            public String getInterfaceDescriptor() {
                return "com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback";
            }

            @Override
            public void onCooperateCreate(int status, int reason, String coopId) throws RemoteException {
                // Parcel.obtain takes a parcel from a pool, so the finally block must return it
                // with recycle on every path, including when transact throws.
                Parcel data = Parcel.obtain();

                try {
                    // The token goes first because onTransact calls enforceInterface before
                    // reading anything else.
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver. If transact returns true, or no fallback is installed, the call
                    // ends here. Only a false result with a fallback present reruns the same call
                    // on the default implementation.
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateCreate, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    // The fallback receives the original arguments rather than the parcel, and it
                    // runs in this process.
                    getDefaultImpl().onCooperateCreate(status, reason, coopId);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateDismiss(int status, int reason, String coopId) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateDismiss, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateDismiss(status, reason, coopId);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateEnter(int status, int reason, CooperateEvent peer) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);

                    // Mirrors the Stub's presence flag: 1 followed by the CooperateEvent fields,
                    // or a lone 0 for null. The flags value 0 passed to writeToParcel requests
                    // plain writing.
                    if (peer != null) {
                        data.writeInt(1);
                        peer.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateEnter, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateEnter(status, reason, peer);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateExit(int status, int reason, String coopId, String peerId) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    // Order matters: coopId is written before peerId, and the Stub reads the first
                    // string as coopId.
                    data.writeString(peerId);
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateExit, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateExit(status, reason, coopId, peerId);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateStart(int status, int reason, String coopId, String[] peerIds) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    // writeStringArray writes the length and then each string. For example, coopId
                    // "c1" with peerIds {"a","b"} gives token, status, reason, "c1", length 2,
                    // "a", "b", which the Stub reads back in that order.
                    data.writeStringArray(peerIds);
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateStart, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateStart(status, reason, coopId, peerIds);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateStop(int status, int reason, String coopId) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateStop, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateStop(status, reason, coopId);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateSendCommand(int status, int reason, String coopId, String json) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    data.writeString(json);
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateSendCommand, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateSendCommand(status, reason, coopId, json);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCooperateEventNotify(NoticeEntry event) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    // Uses the same 1-or-0 presence scheme as onCooperateEnter, matched by the
                    // reads in the Stub case for code 8.
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((mRemote.transact(Stub.TRANSACTION_onCooperateEventNotify, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onCooperateEventNotify(event);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onUploadFile(int status, int reason, String url) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(url);
                    if ((mRemote.transact(Stub.TRANSACTION_onUploadFile, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onUploadFile(status, reason, url);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownloadFile(int status, int reason) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    // Only two ints follow the token, and the Stub case for code 10 reads exactly
                    // those two.
                    if ((mRemote.transact(Stub.TRANSACTION_onDownloadFile, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onDownloadFile(status, reason);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void notifyByteProgress(int fileId, long now, long total) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(fileId);
                    data.writeLong(now);
                    data.writeLong(total);
                    if ((mRemote.transact(Stub.TRANSACTION_notifyByteProgress, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().notifyByteProgress(fileId, now, total);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onInviteToCooperate(int status, int reason, String coopId, String[] peerIds) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback");
                    data.writeInt(status);
                    data.writeInt(reason);
                    data.writeString(coopId);
                    // Same layout as onCooperateStart but sent under code 12, so the receiver
                    // routes it to onInviteToCooperate.
                    data.writeStringArray(peerIds);
                    if ((mRemote.transact(Stub.TRANSACTION_onInviteToCooperate, data, null, FLAG_ONEWAY)) ||
                            (getDefaultImpl() == null)) {
                        return;
                    }
                    getDefaultImpl().onInviteToCooperate(status, reason, coopId, peerIds);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation of every callback. It can be passed to setDefaultImpl, where unhandled
     * transactions then do nothing, or extended when only some callbacks matter.
     */
    class Default implements ICooperateServiceCallback {
        @Override
        public IBinder asBinder() {
            // Returns null because no binder backs this object, so it cannot be sent to another
            // process.
            return null;
        }

        @Override
        public void onCooperateCreate(int status, int reason, String coopId) {
        }

        @Override
        public void onCooperateDismiss(int status, int reason, String coopId) {
        }

        @Override
        public void onCooperateEnter(int status, int reason, CooperateEvent peer) {
        }

        @Override
        public void onCooperateEventNotify(NoticeEntry event) {
        }

        @Override
        public void onCooperateExit(int status, int reason, String coopId, String peerId) {
        }

        @Override
        public void onCooperateSendCommand(int status, int reason, String coopId, String json) {
        }

        @Override
        public void onCooperateStart(int status, int reason, String coopId, String[] peerIds) {
        }

        @Override
        public void onCooperateStop(int status, int reason, String coopId) {
        }

        @Override
        public void onDownloadFile(int status, int reason) {
        }

        @Override
        public void onInviteToCooperate(int status, int reason, String coopId, String[] peerIds) {
        }

        @Override
        public void onUploadFile(int status, int reason, String url) {
        }

        @Override
        public void notifyByteProgress(int fileId, long now, long total) {
        }
    }
}
