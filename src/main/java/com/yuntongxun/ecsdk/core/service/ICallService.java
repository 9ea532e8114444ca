/*
 * Carries camera frames, native OpenGL handles and a callback object across a binder: Stub unpacks
 * incoming transactions and calls the local implementation, and Proxy packs the arguments into a
 * Parcel and sends them through a remote IBinder. Stub.asInterface chooses between them, returning
 * a same-process object as it is and wrapping any other binder in a Proxy. Each method has a fixed
 * transaction number, and the Proxy writes arguments in exactly the order onTransact reads them
 * back. When the far side does not handle a transaction, the Proxy falls back to a process-wide
 * default implementation if one has been set.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call goes through IBinder.transact, which
 * can fail when the binder's process is gone.
 */
public interface ICallService extends IInterface {
    /**
     * The data array is sent out and the reply's bytes are copied back into it, so the callee can
     * change the frame the caller holds.
     */
    public void onProvideCameraFrame(byte[] data, int rotation,
                                      long timestampNs, boolean isPreview) throws RemoteException;
    public int onCreateOpenGLNative(long nativeObj, int width, int height) throws RemoteException;
    public void onDrawNative(long nativeObj) throws RemoteException;
    public void setCallback(ICallServiceCallback cb) throws RemoteException;
    public void transfData(byte[] data, int width, int height, int rotation) throws RemoteException;

    abstract class Stub extends Binder implements ICallService {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICallService";
        /**
         * onTransact's case labels 1 to 5 and the codes each Proxy method passes to transact have
         * these same values; changing a number on one side alone would send calls to the wrong
         * method.
         */
        static final int TRANSACTION_onProvideCameraFrame = 1;
        static final int TRANSACTION_onCreateOpenGLNative = 2;
        static final int TRANSACTION_onDrawNative = 3;
        static final int TRANSACTION_setCallback = 4;
        static final int TRANSACTION_transfData = 5;

        /**
         * Registers this object under the descriptor so that queryLocalInterface in asInterface
         * finds it when caller and callee share a process.
         */
        public Stub() {
            this.attachInterface(this, "com.yuntongxun.ecsdk.core.service.ICallService");
        }

        /**
         * A null binder gives null. A local Stub is returned directly, so calls skip Parcel
         * marshalling. Any other binder is wrapped in a new Proxy, so each call creates a fresh
         * wrapper.
         */
        public static ICallService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                return (iin != null && iin instanceof ICallService ? (ICallService) iin : new ICallService.Stub.Proxy(obj));
            }
        }

        public static ICallService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can succeed only once per process: a second call with a non-null default already stored
         * throws, and a null impl returns false and stores nothing.
         */
        public static boolean setDefaultImpl(ICallService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the interface token (enforceInterface throws SecurityException on
         * a mismatch), then reads the arguments in the Proxy's write order, calls the method, and
         * writes the no-exception marker before any result. Returning true tells the binder that
         * the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                    byte[] iframe = data.createByteArray();
                    int specialEffect = data.readInt();
                    long oframe = data.readLong();
                    // Booleans travel as ints, so any nonzero value reads as true; the Proxy
                    // writes 1 or 0.
                    boolean result = data.readInt() != 0;
                    this.onProvideCameraFrame(iframe, specialEffect, oframe, result);
                    reply.writeNoException();
                    // the frame buffer is written back so the caller sees in-place changes
                    reply.writeByteArray(iframe);
                    return true;
                case 2:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                    long nativeObj = data.readLong();
                    int width = data.readInt();
                    int height = data.readInt();
                    int glNative = this.onCreateOpenGLNative(nativeObj, width, height);
                    reply.writeNoException();
                    reply.writeInt(glNative);
                    return true;
                case 3:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                    long drawObj = data.readLong();
                    this.onDrawNative(drawObj);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                    // A null binder comes back as a null callback; a binder from another process
                    // is wrapped in an ICallServiceCallback Proxy.
                    ICallServiceCallback callback = com.yuntongxun.ecsdk.core.service.ICallServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(callback);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallService");
                    byte[] frameData = data.createByteArray();
                    int frameWidth = data.readInt();
                    int frameHeight = data.readInt();
                    int rotation = data.readInt();
                    this.transfData(frameData, frameWidth, frameHeight, rotation);
                    reply.writeNoException();
                    return true;
                // This is the value of IBinder.INTERFACE_TRANSACTION. It answers descriptor
                // queries without checking a token.
                case 1598968902:
                    reply.writeString("com.yuntongxun.ecsdk.core.service.ICallService");
                    return true;
                default:
                    // Unknown codes go to Binder's own handling. A false result there makes the
                    // caller's transact return false, which is what triggers the Proxy's
                    // default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallService {
            private IBinder mRemote;
            /**
             * This is static, so a single default is shared by every ICallService Proxy in the
             * process. It is separate from the one in ICallServiceCallback.
             */
            public static ICallService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.yuntongxun.ecsdk.core.service.ICallService";
            }

            public void onProvideCameraFrame(byte[] frame, int fromIndex, long length, boolean inComing) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // including on the early fallback return and when an exception is thrown.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallService");
                    _data.writeByteArray(frame);
                    _data.writeInt(fromIndex);
                    _data.writeLong(length);
                    _data.writeInt(inComing ? 1 : 0);
                    // Flags of 0 make the call synchronous, so it blocks until the remote
                    // onTransact returns. A false result with a default set hands the original
                    // arguments to the default instead.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && ICallService.Stub.getDefaultImpl() != null) {
                        ICallService.Stub.getDefaultImpl().onProvideCameraFrame(frame, fromIndex, length, inComing);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply; it must come
                    // before reading results because writeNoException was written ahead of them.
                    _reply.readException();
                    // Copies the returned bytes over the caller's array, completing the in-place
                    // update described in onTransact.
                    _reply.readByteArray(frame);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int onCreateOpenGLNative(long left, int top, int width) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallService");
                    _data.writeLong(left);
                    _data.writeInt(top);
                    _data.writeInt(width);
                    if (!this.mRemote.transact(2, _data, _reply, 0) && ICallService.Stub.getDefaultImpl() != null) {
                        result = ICallService.Stub.getDefaultImpl().onCreateOpenGLNative(left, top, width);
                        return result;
                    }

                    _reply.readException();
                    // On the normal path the int comes from the remote onCreateOpenGLNative; on
                    // the fallback path it comes from the default implementation.
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public void onDrawNative(long id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallService");
                    _data.writeLong(id);
                    if (!this.mRemote.transact(3, _data, _reply, 0) && ICallService.Stub.getDefaultImpl() != null) {
                        ICallService.Stub.getDefaultImpl().onDrawNative(id);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setCallback(ICallServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallService");
                    // A null callback is sent as a null binder, and the receiving Stub turns it
                    // back into null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && ICallService.Stub.getDefaultImpl() != null) {
                        ICallService.Stub.getDefaultImpl().setCallback(cb);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Unlike onProvideCameraFrame, only the exception status is read back, so changes the
             * callee makes to the frame do not reach the caller.
             */
            public void transfData(byte[] frame, int fromIndex, int length, int inComing) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallService");
                    _data.writeByteArray(frame);
                    _data.writeInt(fromIndex);
                    _data.writeInt(length);
                    _data.writeInt(inComing);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && ICallService.Stub.getDefaultImpl() != null) {
                        ICallService.Stub.getDefaultImpl().transfData(frame, fromIndex, length, inComing);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * A do-nothing implementation that returns 0 and a null binder; it is usable as the object
     * passed to Stub.setDefaultImpl.
     */
    class Default implements ICallService {
        public Default() {
        }

        public void onProvideCameraFrame(byte[] frame, int fromIndex, long length, boolean inComing) {
        }

        public int onCreateOpenGLNative(long left, int top, int width) {
            return 0;
        }

        public void onDrawNative(long id) {
        }

        public void setCallback(ICallServiceCallback cb) {
        }

        public void transfData(byte[] data, int fromIndex, int width, int type) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
