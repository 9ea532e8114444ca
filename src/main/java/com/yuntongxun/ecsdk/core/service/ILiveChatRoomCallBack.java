/*
 * Defines a binder callback contract of eleven one-way-in-meaning, synchronous-in-practice
 * methods, so that one process can call these methods on an object that lives in another. Ten
 * methods carry two ints, and three of those also carry a string; the eleventh carries only a
 * string. A caller obtains an implementation through Stub.asInterface: in the same process it gets
 * the local object itself, otherwise a Proxy that writes the interface token and arguments into a
 * Parcel and sends them under a fixed transaction code. On the receiving side, Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the matching method on
 * the concrete subclass. A single process-wide fallback, registered once through setDefaultImpl,
 * takes calls that the remote binder reports as unhandled.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declared here throws RemoteException, so callers using a Proxy must handle a dead
 * or failing remote process even though the method returns nothing.
 */
public interface ILiveChatRoomCallBack extends IInterface
{
    /**
     * The only method whose sole argument is a string; it travels under transaction code 11 rather
     * than the next free number after its neighbours.
     */
    void Chatroom_ReceiveNoVersionMessage(String message) throws RemoteException;

    /**
     * Arguments are marshalled as int, int, string in exactly this order, and the Stub reads them
     * back in the same order, so reordering parameters here without changing both sides corrupts
     * every call.
     */
    void enterChatroom(int serialNumber, int reason, String data) throws RemoteException;

    void exitChatroom(int serialNumber, int reason) throws RemoteException;

    void fetchChatroomInfo(int serialNumber, int reason, String data) throws RemoteException;

    void fetchChatroomMembers(int serialNumber, int reason, String data) throws RemoteException;

    void kickMember(int serialNumber, int reason) throws RemoteException;

    void sendChatRoomMessage(int serialNumber, int reason) throws RemoteException;

    void updateChatRoomMemberRole(int serialNumber, int reason) throws RemoteException;

    void updateChatroomInfo(int serialNumber, int reason) throws RemoteException;

    void updateMemberOption(int serialNumber, int reason) throws RemoteException;

    void updateMyChatroomMemberInfo(int serialNumber, int reason) throws RemoteException;

    /**
     * Receiving half of the contract: a concrete subclass implements the eleven methods, and the
     * Binder machinery hands incoming transactions to onTransact, which unpacks them and calls
     * those methods on this object.
     */
    abstract class Stub extends Binder
            implements ILiveChatRoomCallBack
    {
        /**
         * The token written by Proxy and checked by enforceInterface, and the key used by
         * attachInterface and queryLocalInterface; it must be identical on both ends of the
         * binder.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack";
        /**
         * These codes match the literals used in onTransact and in each Proxy method, so a code
         * change has to be made in all three places, and both processes must be built with the
         * same values.
         */
        static final int TRANSACTION_Chatroom_ReceiveNoVersionMessage = 11;
        static final int TRANSACTION_enterChatroom = 2;
        static final int TRANSACTION_exitChatroom = 3;
        static final int TRANSACTION_fetchChatroomInfo = 4;
        static final int TRANSACTION_fetchChatroomMembers = 5;
        static final int TRANSACTION_kickMember = 6;
        static final int TRANSACTION_sendChatRoomMessage = 1;
        static final int TRANSACTION_updateChatRoomMemberRole = 8;
        static final int TRANSACTION_updateChatroomInfo = 7;
        static final int TRANSACTION_updateMemberOption = 9;
        static final int TRANSACTION_updateMyChatroomMemberInfo = 10;

        public Stub()
        {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it and skip marshalling when caller and callee share a process.
            attachInterface(this, "com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
        }

        /**
         * Turns a raw IBinder into something callable: null in gives null out, a local Stub in the
         * same process is returned as is, and anything else is wrapped in a fresh Proxy on every
         * call.
         */
        public static ILiveChatRoomCallBack asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            // Only a binder that was attached in this process returns a non-null local interface;
            // a binder from another process yields null here and falls through to the Proxy.
            IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
            if ((localInterface != null) && ((localInterface instanceof ILiveChatRoomCallBack)))
                return (ILiveChatRoomCallBack)localInterface;
            return new Proxy(binder);
        }

        /**
         * Returns the shared fallback stored on Proxy, or null if none has been registered; every
         * Proxy method checks it after a failed transact.
         */
        public static ILiveChatRoomCallBack getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts the fallback at most once per process: a second call after a successful one
         * throws, while passing null stores nothing and returns false, so a later non-null call
         * can still succeed.
         */
        public static boolean setDefaultImpl(ILiveChatRoomCallBack impl)
        {
            if (Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if (impl != null)
            {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches an incoming call by its code; each handled branch validates the token, reads
         * the arguments in the order the matching Proxy method wrote them, invokes the method and
         * writes an empty success header so the caller's readException finds no error.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
            default:
                // Unknown codes are left to Binder, which handles the codes it knows and otherwise
                // reports the call as not handled, making the Proxy side try its fallback.
                return super.onTransact(code, data, reply, flags);
            // For this code the descriptor is written to the reply without checking any token,
            // which lets a caller ask the binder which interface it serves.
            case 1598968902:
                reply.writeString("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                return true;
            case 1:
                // enforceInterface throws if the token at the front of the Parcel differs from the
                // descriptor, so calls meant for another interface never reach the method.
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                // Java evaluates arguments left to right, so the first readInt is the serial
                // number and the second the reason, matching the write order in
                // Proxy.sendChatRoomMessage.
                sendChatRoomMessage(data.readInt(), data.readInt());
                // Written only after the method returns normally; if the method throws, this
                // header is never written and the exception goes up to Binder instead.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                enterChatroom(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                exitChatroom(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                fetchChatroomInfo(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                fetchChatroomMembers(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                kickMember(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                updateChatroomInfo(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                updateChatRoomMemberRole(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                updateMemberOption(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                updateMyChatroomMemberInfo(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            // This case has no statements and no return, so code 11 leaves the switch and runs the
            // lines after it, which handle Chatroom_ReceiveNoVersionMessage.
            case 11:

            }
            // Reached only through case 11, since every other branch of the switch returns before
            // the end.
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
            Chatroom_ReceiveNoVersionMessage(data.readString());
            reply.writeNoException();
            return true;
        }

        private static class Proxy
                implements ILiveChatRoomCallBack
        {
            /**
             * Shared by all Proxy instances in the process; set through Stub.setDefaultImpl and
             * read through Stub.getDefaultImpl.
             */
            public static ILiveChatRoomCallBack sDefaultImpl;
            /**
             * The binder every call is sent over; asBinder hands out this same reference, so two
             * Proxies wrapping one binder compare equal through their binders.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public void Chatroom_ReceiveNoVersionMessage(String message)
                    throws RemoteException
            {
                // Parcels come from a pool and are returned to it in the finally block on every
                // path, including the early return and any exception from transact or
                // readException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must be the first thing written, because Stub.onTransact checks it
                    // before reading any argument.
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeString(message);
                    // Flags of 0 make this a blocking call that waits for the reply; a false
                    // result means the remote did not handle code 11, and only then, if a fallback
                    // exists, the call is repeated on it locally.
                    if ((!this.mRemote.transact(11, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().Chatroom_ReceiveNoVersionMessage(message);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply; with the
                    // success header written by onTransact it simply returns.
                    reply.readException();
                    return;
                }
                finally
                {
                    // Runs after either return in the try block, so neither Parcel is used again
                    // after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder rather than this Proxy, so the object can be passed back
             * through another Parcel and reach the real callee.
             */
            public IBinder asBinder()
            {
                return this.mRemote;
            }

            /**
             * The three values go out as int, int, string under code 2, mirroring the reads in
             * onTransact case 2.
             */
            public void enterChatroom(int serialNumber, int reason, String result)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    data.writeString(result);
                    // If transact returns false and no fallback is registered, control falls to
                    // readException on a reply that the remote never filled.
                    if ((!this.mRemote.transact(2, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().enterChatroom(serialNumber, reason, result);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same pattern as the other two-int calls: token, serial number, reason, then a
             * blocking transact under code 3.
             */
            public void exitChatroom(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(3, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().exitChatroom(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 4 with a trailing string, which onTransact reads after the two ints.
             */
            public void fetchChatroomInfo(int serialNumber, int reason, String result)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    data.writeString(result);
                    if ((!this.mRemote.transact(4, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().fetchChatroomInfo(serialNumber, reason, result);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 5; the string may be null, since writeString and readString carry
             * null through unchanged.
             */
            public void fetchChatroomMembers(int serialNumber, int reason, String result)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    data.writeString(result);
                    if ((!this.mRemote.transact(5, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().fetchChatroomMembers(serialNumber, reason, result);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same descriptor the Stub registers and checks, so both halves identify
             * the interface by one string.
             */
            public String getInterfaceDescriptor()
            {
                return "com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack";
            }

            /**
             * Sent under code 6 with only the serial number and reason.
             */
            public void kickMember(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(6, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().kickMember(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses code 1, the lowest code, although it is declared after several other methods;
             * the code, not the position in the file, is what the receiving Stub matches.
             */
            public void sendChatRoomMessage(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(1, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().sendChatRoomMessage(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 8, while updateChatroomInfo uses 7; the two are easy to swap by
             * mistake because their declarations sit side by side.
             */
            public void updateChatRoomMemberRole(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(8, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().updateChatRoomMemberRole(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 7 with the serial number and reason.
             */
            public void updateChatroomInfo(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(7, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().updateChatroomInfo(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 9 with the serial number and reason.
             */
            public void updateMemberOption(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(9, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().updateMemberOption(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent under code 10, the last of the two-int calls, before code 11 for the
             * string-only message.
             */
            public void updateMyChatroomMemberInfo(int serialNumber, int reason)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack");
                    data.writeInt(serialNumber);
                    data.writeInt(reason);
                    if ((!this.mRemote.transact(10, data, reply, 0)) && (ILiveChatRoomCallBack.Stub.getDefaultImpl() != null))
                    {
                        ILiveChatRoomCallBack.Stub.getDefaultImpl().updateMyChatroomMemberInfo(serialNumber, reason);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation in which every method does nothing, suitable for passing to
     * Stub.setDefaultImpl so that unhandled remote calls are quietly dropped instead of reaching
     * readException.
     */
    class Default
            implements ILiveChatRoomCallBack
    {
        public void Chatroom_ReceiveNoVersionMessage(String message)
        {
        }

        /**
         * Returns null because this object is not backed by any binder and cannot be sent to
         * another process.
         */
        public IBinder asBinder()
        {
            return null;
        }

        public void enterChatroom(int serialNumber, int reason, String data)
        {
        }

        public void exitChatroom(int serialNumber, int reason)
        {
        }

        public void fetchChatroomInfo(int serialNumber, int reason, String data)
        {
        }

        public void fetchChatroomMembers(int serialNumber, int reason, String data)
        {
        }

        public void kickMember(int serialNumber, int reason)
        {
        }

        public void sendChatRoomMessage(int serialNumber, int reason)
        {
        }

        public void updateChatRoomMemberRole(int serialNumber, int reason)
        {
        }

        public void updateChatroomInfo(int serialNumber, int reason)
        {
        }

        public void updateMemberOption(int serialNumber, int reason)
        {
        }

        public void updateMyChatroomMemberInfo(int serialNumber, int reason)
        {
        }
    }
}
