/*
 * Carries two notifications across a Binder boundary: a pair of ints, and a command type with an
 * optional ECMcmCmdMessage. ICustomerService uses it as the parameter type of setCallback and
 * unregisterCallback. The Proxy sends each call one-way, so the sender does not wait and no reply
 * Parcel exists. Stub.onTransact reads the values in write order and calls the abstract method. A
 * default implementation in Proxy.sDefaultImpl receives a call when transact returns false.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMcmCmdMessage;

public interface ICustomerServiceCallback extends IInterface {

    void onCustomerBatch(int agentId, int sessionId) throws RemoteException;

    void onPushCommand(int cmdType, ECMcmCmdMessage mcmMSg) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements ICustomerServiceCallback {

        /**
         * Both processes must use the same string, since enforceInterface checks it in each
         * handled case.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICustomerServiceCallback";

        static final int TRANSACTION_onCustomerBatch = 1;

        static final int TRANSACTION_onPushCommand = 2;

        // 通过asInterface()方法获取本地实现或远程服务的代理Proxy对象
        public static ICustomerServiceCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof ICustomerServiceCallback))) {
                return ((ICustomerServiceCallback) iin);
            }
            return new Proxy(obj);
        }

        public static ICustomerServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Same once-only rule as in ICustomerService: a second non-null store throws, and null
         * stores nothing.
         */
        public static boolean setDefaultImpl(
                ICustomerServiceCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        // 构造函数内执行attachInterface()方法
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code, android.os.Parcel data, android.os.Parcel reply,
                int flags) throws android.os.RemoteException {
            // Neither notification case writes to reply, because the sender passes no reply Parcel
            // for one-way calls.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCustomerBatch:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the two reads left to right, so the first int becomes agentId
                    // and the second sessionId, matching the Proxy.
                    this.onCustomerBatch(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_onPushCommand:
                    data.enforceInterface(DESCRIPTOR);
                    int cmdType = data.readInt();
                    ECMcmCmdMessage cmdMessage;
                    // A flag of 0 means no message was sent, and the handler receives null.
                    if (0 != data.readInt()) {
                        cmdMessage = ECMcmCmdMessage.CREATOR.createFromParcel(data);
                    } else {
                        cmdMessage = null;
                    }
                    this.onPushCommand(cmdType, cmdMessage);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains only a data Parcel, because one-way calls get no reply.
         */
        private static class Proxy implements ICustomerServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onCustomerBatch(int agentId, int sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(agentId);
                    data.writeInt(sessionId);
                    // FLAG_ONEWAY lets transact return without waiting for the receiver, so
                    // exceptions thrown in its handler never reach this caller.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onCustomerBatch, data, null, Binder
                            .FLAG_ONEWAY) &&
                            null != getDefaultImpl()) {
                        getDefaultImpl().onCustomerBatch(agentId, sessionId);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPushCommand(int cmdType, ECMcmCmdMessage mcmMSg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(cmdType);
                    if (null != mcmMSg) {
                        data.writeInt(1);
                        mcmMSg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.mRemote.transact(Stub.TRANSACTION_onPushCommand, data, null, Binder.FLAG_ONEWAY) && null != getDefaultImpl()) {
                        getDefaultImpl().onPushCommand(cmdType, mcmMSg);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Static, so every callback Proxy shares it.
             */
            public static ICustomerServiceCallback sDefaultImpl;
        }
    }

    /**
     * Implementation that does nothing, usable as a default implementation or as a base that
     * overrides just one notification.
     */
    class Default implements ICustomerServiceCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onCustomerBatch(int agentId, int sessionId) {
        }

        @Override
        public void onPushCommand(int cmdType, ECMcmCmdMessage mcmMSg) {
        }
    }
}
