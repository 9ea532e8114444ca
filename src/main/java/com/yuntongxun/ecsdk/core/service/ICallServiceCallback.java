/*
 * Defines the binder interface for the object handed over through ICallService.setCallback, with
 * calls to allocate a camera from a list of AndroidVideoCaptureDevice entries, start and stop
 * capture, set preview rotation, release, and begin screen capture. It follows the same pattern as
 * ICallService. Stub.onTransact reads each call's arguments from a Parcel and runs the local
 * method, and Proxy writes the same arguments in the same order and sends them through transact. A
 * process-wide default implementation catches calls the remote side does not handle. Unlike
 * ICallService, both sides refer to the transaction numbers by their named constants.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;

import java.util.List;

public interface ICallServiceCallback extends IInterface {
    /**
     * The device list is parceled through AndroidVideoCaptureDevice.CREATOR, so the receiver gets
     * its own copy; the Proxy reads back only the boolean, so changes the callee makes to the list
     * do not reach the caller.
     */
    public boolean allocateCamera(int index, long id, String af, List<AndroidVideoCaptureDevice> devices) throws RemoteException;
    /**
     * Arguments travel in the order height, width, frame rate; a caller that swaps width and
     * height will have them swapped at the receiver too, because nothing checks them.
     */
    public int startCapture(int kHeight, int kWidth, int kFramerate) throws RemoteException;
    public int stopCapture() throws RemoteException;
    public void setPreviewRotation(int rotation) throws RemoteException;
    public void release() throws RemoteException;
    public void beginScreenCapture() throws RemoteException;

    abstract class Stub extends Binder implements ICallServiceCallback {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICallServiceCallback";
        /**
         * Each value is used by name in onTransact's case labels and in the matching Proxy
         * transact call, so both sides stay in step if one is renumbered.
         */
        static final int TRANSACTION_allocateCamera = 1;
        static final int TRANSACTION_startCapture = 2;
        static final int TRANSACTION_stopCapture = 3;
        static final int TRANSACTION_setPreviewRotation = 4;
        static final int TRANSACTION_release = 5;
        static final int TRANSACTION_beginScreenCapture = 6;

        /**
         * Registering the descriptor lets asInterface return this object directly to callers in
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
        }

        /**
         * Same choice as ICallService.Stub.asInterface: null for a null binder, the local object
         * when queryLocalInterface finds it, otherwise a new Proxy on each call.
         */
        public static ICallServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                return (iin != null &&
                        iin instanceof ICallServiceCallback ?
                        (ICallServiceCallback) iin  : new ICallServiceCallback.Stub.Proxy(obj));
            }
        }

        public static ICallServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The first non-null impl is stored for all Proxies in the process; a later call while one
         * is stored throws IllegalStateException, and null returns false without storing.
         */
        public static boolean setDefaultImpl(ICallServiceCallback impl) {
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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_allocateCamera:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    int index = data.readInt();
                    long id = data.readLong();
                    // readString keeps a null written by the Proxy as null.
                    String af = data.readString();
                    // Builds a new list with the CREATOR; a null list written by writeTypedList
                    // comes back as null rather than empty.
                    List<AndroidVideoCaptureDevice> devices = data.createTypedArrayList(AndroidVideoCaptureDevice.CREATOR);
                    boolean allocated = this.allocateCamera(index, id, af, devices);
                    reply.writeNoException();
                    // The boolean goes back as 1 or 0, and the Proxy turns any nonzero value into
                    // true.
                    reply.writeInt(allocated ? 1 : 0);
                    return true;
                case TRANSACTION_startCapture:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    int height = data.readInt();
                    int width = data.readInt();
                    int frameRate = data.readInt();
                    // The three ints are passed in the order read, and the return value is sent
                    // back unchanged.
                    int _result = this.startCapture(height, width, frameRate);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_stopCapture:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    // stopCapture takes no arguments, so only the token is read before the call.
                    int stopResult = this.stopCapture();
                    reply.writeNoException();
                    reply.writeInt(stopResult);
                    return true;
                case TRANSACTION_setPreviewRotation:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    int rotation = data.readInt();
                    this.setPreviewRotation(rotation);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    this.release();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_beginScreenCapture:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    this.beginScreenCapture();
                    reply.writeNoException();
                    return true;
                // The value of IBinder.INTERFACE_TRANSACTION: it returns the descriptor without a
                // token check.
                case 1598968902:
                    reply.writeString("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    return true;
                default:
                    // Unhandled codes fall through to Binder; a false return there is what makes a
                    // Proxy's transact return false and switch to the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallServiceCallback {
            private IBinder mRemote;
            /**
             * Static and shared by every ICallServiceCallback Proxy, and distinct from
             * ICallService's default.
             */
            public static ICallServiceCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.yuntongxun.ecsdk.core.service.ICallServiceCallback";
            }

            /**
             * Example: with a default set and a remote that does not handle code 1, transacted is
             * false, so the default's answer is returned directly and the reply parcel is never
             * read.
             */
            public boolean allocateCamera(int index, long id, String af, List<AndroidVideoCaptureDevice> devices) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int resultCode;
                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    _data.writeInt(index);
                    _data.writeLong(id);
                    _data.writeString(af);
                    // Must stay after the String write, because onTransact reads index, id, the
                    // string and then the list in that order.
                    _data.writeTypedList(devices);
                    // Flags of 0 make this a blocking call that returns only after the remote
                    // onTransact has finished.
                    boolean transacted = this.mRemote.transact(TRANSACTION_allocateCamera, _data, _reply, 0);
                    if (!transacted && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        boolean allocated = ICallServiceCallback.Stub.getDefaultImpl().allocateCamera(index, id, af, devices);
                        return allocated;
                    }

                    // Rethrows an exception written by the remote side before the result int is
                    // read.
                    _reply.readException();
                    resultCode = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                // Converts the int back to a boolean: 1 gives true and 0 gives false.
                return resultCode != 0;
            }

            public int startCapture(int height, int width, int frameRate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    _data.writeInt(height);
                    _data.writeInt(width);
                    _data.writeInt(frameRate);
                    // On success the result is read from the reply; otherwise, if a default is
                    // stored, its startCapture answer is returned.
                    boolean transacted = this.mRemote.transact(TRANSACTION_startCapture, _data, _reply, 0);
                    if (!transacted && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        result = ICallServiceCallback.Stub.getDefaultImpl().startCapture(height, width, frameRate);
                        return result;
                    }

                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Sends only the interface token and returns the int written back by the remote
             * stopCapture.
             */
            public int stopCapture() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    if (!this.mRemote.transact(TRANSACTION_stopCapture, _data, _reply, 0) && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        result = ICallServiceCallback.Stub.getDefaultImpl().stopCapture();
                        return result;
                    }

                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * The rotation is passed through as a raw int; no range is checked on either side.
             */
            public void setPreviewRotation(int rotation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    _data.writeInt(rotation);
                    if (!this.mRemote.transact(TRANSACTION_setPreviewRotation, _data, _reply, 0) && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        ICallServiceCallback.Stub.getDefaultImpl().setPreviewRotation(rotation);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Only the token is sent; the call still blocks until the remote release completes,
             * because the flags are 0.
             */
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    if (!this.mRemote.transact(TRANSACTION_release, _data, _reply, 0) && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        ICallServiceCallback.Stub.getDefaultImpl().release();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same shape as release: no arguments, a blocking call, and only the exception status
             * read back.
             */
            public void beginScreenCapture() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICallServiceCallback");
                    if (!this.mRemote.transact(TRANSACTION_beginScreenCapture, _data, _reply, 0) && ICallServiceCallback.Stub.getDefaultImpl() != null) {
                        ICallServiceCallback.Stub.getDefaultImpl().beginScreenCapture();
                        return;
                    }

                    _reply.readException();
                } finally {
                    // The reply is recycled before the data parcel, on every exit path including
                    // the fallback return.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * A no-op implementation that returns false or 0 and a null binder; it can be registered with
     * Stub.setDefaultImpl.
     */
    class Default implements ICallServiceCallback {
        public Default() {
        }

        public boolean allocateCamera(int position, long cameraId, String orientation, List<AndroidVideoCaptureDevice> devices) {
            return false;
        }

        public int startCapture(int kHeight, int width, int rc) {
            return 0;
        }

        public int stopCapture() {
            return 0;
        }

        public void setPreviewRotation(int rotation) {
        }

        @Override
        public void release() {

        }

        @Override
        public void beginScreenCapture() {

        }

        public IBinder asBinder() {
            return null;
        }
    }
}
