/*
 * Carries customer-service calls across a Binder boundary: starting and finishing a consultation,
 * storing an agent id, satisfaction results, desk, agent-command and MCM messages, and callback
 * registration. A caller gets an implementation from Stub.asInterface, which returns either the
 * local Stub subclass or a Proxy. The Proxy writes the interface token and the arguments into a
 * Parcel, transacts under a numeric code, then reads the reply. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments, calls the abstract method and writes
 * writeNoException followed by the result. Values are matched only by position, so the write order
 * in each Proxy method and the read order in its onTransact case must stay the same. A
 * process-wide default implementation in Proxy.sDefaultImpl takes a call when transact returns
 * false.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Every method declares RemoteException so the same interface can front a local implementation and
 * a Proxy whose Binder transaction may fail.
 */
public interface ICustomerService extends IInterface {

    /**
     * Receiving-side base class: an implementation extends Stub and supplies the abstract methods.
     * It is handed out as an IBinder, and onTransact turns each incoming Parcel into a call on it.
     */
    abstract class Stub extends Binder implements ICustomerService {
        /**
         * Each Proxy call writes this string as its interface token, and each handled case checks
         * it with enforceInterface, so both processes must use the same value. It is also the
         * answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICustomerService";

        /**
         * Proxy and onTransact must agree on every code; changing a number on one side only sends
         * calls to the wrong method or to the default case. The codes 1 to 11 start at
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_startConsultation = 1;

        static final int TRANSACTION_setMcmOsUintAccount = 2;

        static final int TRANSACTION_finishConsultation = 3;

        static final int TRANSACTION_saveAgentId = 4;

        static final int TRANSACTION_getAgentId = 5;

        static final int TRANSACTION_submitSatisfaction = 6;

        static final int TRANSACTION_sendToDeskMessage = 7;

        static final int TRANSACTION_sendAgentCommand = 8;

        static final int TRANSACTION_sendMCMMessage = 9;

        /**
         * This code and the next carry a Binder object instead of plain values.
         */
        static final int TRANSACTION_setCallback = 10;

        static final int TRANSACTION_unregisterCallback = 11;

        /**
         * Returns null for a null binder. When the binder is a Stub in this process,
         * queryLocalInterface finds the object attached in the constructor and returns it
         * directly, so calls skip marshalling; any other binder is wrapped in a new Proxy.
         */
        public static ICustomerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localIInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under the same descriptor but
            // of another type from being cast.
            if ((localIInterface != null) && ((localIInterface instanceof ICustomerService))) {
                return ((ICustomerService) localIInterface);
            }
            return new Proxy(binder);
        }

        /**
         * Returns what setDefaultImpl stored, or null if nothing was stored.
         */
        public static ICustomerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can succeed only once per process: after a non-null impl is stored, any further call
         * throws IllegalStateException. Passing null stores nothing and returns false, so a later
         * call can still succeed.
         */
        public static boolean setDefaultImpl(ICustomerService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process
            // returns it without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The Stub is itself the Binder, so this object is what gets passed to other processes.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction by its code. Returning true tells the Binder layer
         * the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != INTERFACE_TRANSACTION) {

                // These locals are shared across cases; astId also holds the int result of
                // setMcmOsUintAccount.
                String startAppId;
                String esAction;
                int restId;
                int astId;
                String csAcd;
                String startResult;
                switch (code) {
                    // Codes not listed here go to Binder.onTransact, which handles the system
                    // codes it knows and returns false for the rest.
                    default:
                        return super.onTransact(code, data, reply, flags);
                    case TRANSACTION_startConsultation:
                        // Throws before any argument is read if the token the Proxy wrote is not
                        // DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);
                        // Reads follow the Proxy's write order: string, int, int, string, string.
                        startAppId = data.readString();
                        restId = data.readInt();
                        astId = data.readInt();
                        csAcd = data.readString();
                        esAction = data.readString();
                        startResult = startConsultation(startAppId, restId, astId, csAcd, esAction);
                        // The Proxy calls readException before it reads the result, so this marker
                        // must be written first.
                        reply.writeNoException();
                        reply.writeString(startResult);
                        return true;
                    case TRANSACTION_setMcmOsUintAccount:
                        data.enforceInterface(DESCRIPTOR);
                        // The int result goes back with writeInt, and the Proxy reads it with
                        // readInt.
                        astId = setMcmOsUintAccount(data.readString());
                        reply.writeNoException();
                        reply.writeInt(astId);
                        return true;
                    case TRANSACTION_finishConsultation:
                        data.enforceInterface(DESCRIPTOR);
                        String finishResult = finishConsultation(data.readString());
                        reply.writeNoException();
                        reply.writeString(finishResult);
                        return true;
                    case TRANSACTION_saveAgentId:
                        data.enforceInterface(DESCRIPTOR);
                        // No result is written, so the Proxy reads only the exception marker.
                        saveAgentId(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getAgentId:
                        data.enforceInterface(DESCRIPTOR);
                        String agentId = getAgentId();
                        reply.writeNoException();
                        reply.writeString(agentId);
                        return true;
                    case TRANSACTION_submitSatisfaction:
                        data.enforceInterface(DESCRIPTOR);
                        String s = submitSatisfaction(data.readString());
                        reply.writeNoException();
                        reply.writeString(s);
                        return true;
                    case TRANSACTION_sendToDeskMessage:
                        data.enforceInterface(DESCRIPTOR);
                        ECMessage message;
                        // A leading int tells whether a message follows: 0 means null, and any
                        // other value means a flattened ECMessage comes next.
                        if (0 != data.readInt()) {
                            message = ECMessage.CREATOR.createFromParcel(data);
                        } else {
                            message = null;
                        }
                        // Java evaluates arguments left to right, so the account string is read
                        // before the boolean int, matching the Proxy's write order.
                        String string = sendToDeskMessage(message, data.readString(), 0 !=
                                data.readInt());
                        reply.writeNoException();
                        reply.writeString(string);
                        // The message is written back after the result string so the Proxy can
                        // copy the implementation's changes into its own object; flag 1 is
                        // PARCELABLE_WRITE_RETURN_VALUE. Example: a non-null message sent in comes
                        // back as 1 followed by the message, while a null one comes back as a
                        // single 0.
                        if (message != null) {
                            reply.writeInt(1);
                            message.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendAgentCommand:
                        data.enforceInterface(DESCRIPTOR);
                        // Read order is string, string, int, int, string, the same as
                        // Proxy.sendAgentCommand.
                        startAppId = data.readString();
                        String templeId = data.readString();
                        restId = data.readInt();
                        astId = data.readInt();
                        csAcd = data.readString();

                        String hs = sendAgentCommand(startAppId, templeId, restId, astId, csAcd);
                        reply.writeNoException();
                        reply.writeString(hs);
                        return true;
                    case TRANSACTION_sendMCMMessage:
                        data.enforceInterface(DESCRIPTOR);

                        // Values are bound by position. The second value the Proxy writes (its
                        // msgId) lands in talkId and is passed as the second argument, so the
                        // local names here do not change which parameter receives which value.
                        int msgType = data.readInt();
                        String talkId = data.readString();
                        String sender = data.readString();
                        String receiver = data.readString();
                        String msgCotent = data.readString();
                        String msgId = data.readString();
                        String vistiPhone = data.readString();

                        String mcmResult = sendMCMMessage(msgType, talkId, sender, receiver, msgCotent, msgId,
                                vistiPhone);
                        reply.writeNoException();
                        reply.writeString(mcmResult);
                        return true;
                    case TRANSACTION_setCallback:
                        data.enforceInterface(DESCRIPTOR);
                        // readStrongBinder yields the callback's Binder, and asInterface turns it
                        // into the local callback object or a callback Proxy. A null binder
                        // becomes a null callback.
                        setCallback(ICustomerServiceCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unregisterCallback:
                        data.enforceInterface(DESCRIPTOR);
                        // Each call wraps a remote binder in a fresh Proxy, so an implementation
                        // matching this against an earlier setCallback must compare asBinder()
                        // results, not the wrapper objects.
                        unregisterCallback(ICustomerServiceCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                }
            } else {
                // Answers the framework's descriptor query without checking a token.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Caller-side implementation that turns each method into one transact on mRemote. Flags of
         * 0 make each call wait for the reply. Every call obtains two Parcels and recycles them in
         * finally, even when transact or readException throws.
         */
        private static class Proxy implements ICustomerService {
            /**
             * Static and public, so one default implementation serves every Proxy of this
             * interface; it is written only through Stub.setDefaultImpl.
             */
            public static ICustomerService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Writes the token, then appId, sessionId, peopleId, callerPhone and msgContent in
             * that order, which the Stub case reads back the same way.
             */
            public String startConsultation(String appId, int sessionId, int peopleId, String callerPhone,
                                            String msgContent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(appId);
                    data.writeInt(sessionId);

                    data.writeInt(peopleId);
                    data.writeString(callerPhone);
                    data.writeString(msgContent);
                    // When transact returns false and a default implementation exists, the same
                    // arguments are passed to it and the reply Parcel is ignored.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startConsultation, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().startConsultation(appId, sessionId, peopleId, callerPhone, msgContent);
                    }
                    // Rethrows an exception recorded by the other side before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels go back to the pool here, so neither may be used after the
                    // method returns.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same pattern with one string in and an int out.
             */
            public int setMcmOsUintAccount(String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setMcmOsUintAccount, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().setMcmOsUintAccount(userId);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String finishConsultation(String callerPhone) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(callerPhone);
                    if (!this.mRemote.transact(Stub.TRANSACTION_finishConsultation, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().finishConsultation(callerPhone);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The method returns nothing, but it still waits for the reply so that readException
             * can report a failure from the other side.
             */
            public void saveAgentId(String agentId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(agentId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_saveAgentId, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        getDefaultImpl().saveAgentId(agentId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token, with no arguments.
             */
            public String getAgentId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getAgentId, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().getAgentId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String submitSatisfaction(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(result);
                    if (!this.mRemote.transact(Stub.TRANSACTION_submitSatisfaction, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().submitSatisfaction(result);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * message is an in-out argument. A flag int (1 followed by the flattened message, or 0
             * for null) goes before it. The reply carries the result string, then a flag and the
             * updated message, which readFromParcel copies into the caller's object.
             */
            public String sendToDeskMessage(ECMessage message, String account, boolean isFirsrMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (null != message) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(account);
                    data.writeInt(isFirsrMsg ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_sendToDeskMessage, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        // The default implementation receives the caller's own message object, not
                        // a copy made through a Parcel.
                        return getDefaultImpl().sendToDeskMessage(message, account, isFirsrMsg);
                    }
                    reply.readException();
                    String string = reply.readString();
                    // The Stub writes a non-zero flag only when it received a non-null message,
                    // which happens only when this caller passed one, so message is non-null here.
                    if (0 != reply.readInt()) {
                        message.readFromParcel(reply);
                    }
                    return string;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Argument order string, string, int, int, string must match the sendAgentCommand case
             * in onTransact.
             */
            @Override
            public String sendAgentCommand(String appId, String from, int agentId, int chatType,
                                           String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(from);
                    data.writeInt(agentId);
                    data.writeInt(chatType);
                    data.writeString(command);

                    if (!this.mRemote.transact(Stub.TRANSACTION_sendAgentCommand, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().sendAgentCommand(appId, from, agentId, chatType, command);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes msgType and then six strings; the Stub passes them to the implementation in
             * the same positions.
             */
            @Override
            public String sendMCMMessage(int msgType, String msgId, String sessionId, String sender, String receiver,
                                         String msgContent, String requestId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(msgType);
                    data.writeString(msgId);
                    data.writeString(sessionId);
                    data.writeString(sender);
                    data.writeString(receiver);
                    data.writeString(msgContent);
                    data.writeString(requestId);

                    if (!this.mRemote.transact(Stub.TRANSACTION_sendMCMMessage, data, reply, 0) &&
                            null != getDefaultImpl()) {
                        return getDefaultImpl().sendMCMMessage(msgType, msgId, sessionId, sender,
                                receiver, msgContent, requestId);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(ICustomerServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder, and the receiving side turns it
                    // back into null.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setCallback, data, reply, 0x0) &&
                            null != getDefaultImpl()) {
                        getDefaultImpl().setCallback(cb);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same marshalling as setCallback, under its own transaction code.
             */
            @Override
            public void unregisterCallback(ICustomerServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0x0) &&
                            null != getDefaultImpl()) {
                        getDefaultImpl().unregisterCallback(cb);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation that does nothing: its methods return null, 0 or nothing, and asBinder
     * returns null. It can be passed to Stub.setDefaultImpl or extended to override only some
     * methods.
     */
    class Default implements ICustomerService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String startConsultation(String appId, int sessionId, int peopleId, String callerPhone,
                                        String msgContent) {
            return null;
        }

        @Override
        public int setMcmOsUintAccount(String callerPhone) {
            return 0;
        }

        @Override
        public String finishConsultation(String callerPhone) {
            return null;
        }

        @Override
        public void saveAgentId(String agentId) {
        }

        @Override
        public String getAgentId() {
            return null;
        }

        @Override
        public String submitSatisfaction(String result) {
            return null;
        }

        @Override
        public String sendToDeskMessage(ECMessage message, String sessionId, boolean isFirsrMsg) {
            return null;
        }

        @Override
        public String sendAgentCommand(String appId, String from, int agentId, int chatType, String command) {
            return null;
        }

        @Override
        public String sendMCMMessage(int msgType, String msgId, String sessionId, String sender, String receiver,
                                     String msgContent, String requestId) {
            return null;
        }

        @Override
        public void setCallback(ICustomerServiceCallback cb) {
        }

        @Override
        public void unregisterCallback(ICustomerServiceCallback cb) {
        }
    }

    /**
     * When this runs in another process, the String result crosses back through writeString and
     * readString, so a null result reaches the caller as null.
     */
    abstract String startConsultation(String appId, int sessionId, int peopleId, String callerPhone,
                                      String msgContent) throws RemoteException;

    abstract int setMcmOsUintAccount(String callerPhone) throws RemoteException;

    abstract String finishConsultation(String callerPhone) throws RemoteException;

    // 保存agentId
    abstract void saveAgentId(String agentId) throws RemoteException;

    // 获取当前agentId
    abstract String getAgentId() throws RemoteException;

    // 提交满意度调查结果
    abstract String submitSatisfaction(String result) throws RemoteException;

    /**
     * Across processes, changes the implementation makes to message are copied back into the
     * caller's object after the call returns.
     */
    abstract String sendToDeskMessage(ECMessage message, String sessionId, boolean isFirsrMsg) throws RemoteException;

    abstract String sendAgentCommand(String appId, String from, int agentId, int chatType,
                                     String command) throws RemoteException;

    abstract String sendMCMMessage(int msgType, String msgId, String sessionId, String sender, String receiver,
                                   String msgContent, String requestId) throws RemoteException;

    /**
     * The callback arrives as a Binder, so the implementation can call into the caller's process
     * through it.
     */
    abstract void setCallback(ICustomerServiceCallback cb) throws RemoteException;

    abstract void unregisterCallback(ICustomerServiceCallback cb) throws RemoteException;
}
