/*
 * Defines a Binder callback contract through which one side delivers connection, logout,
 * user-state, message and offline-message events to a listener that may live in another process. A
 * caller holding an IBinder turns it into this interface with Stub.asInterface. In the same
 * process it gets the Stub object itself; otherwise it gets a Proxy that packs each call's
 * arguments into a Parcel under a numbered transaction code. On the receiving side Stub.onTransact
 * unpacks those Parcels in the same order, calls the matching method on the concrete subclass, and
 * writes back a no-exception marker, followed by an int when the method has a result. The Proxy
 * and the switch must agree on code numbers and on the order and encoding of every field,
 * including a 1/0 presence flag in front of each nullable Parcelable. A process-wide default
 * implementation, settable once, is used by Proxy when the remote side reports a transaction as
 * unhandled.
 */
package com.yuntongxun.ecsdk.core.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.NoticeEntry;

import java.util.List;

/**
 * Every method here can be invoked across processes, so each declares RemoteException; the nested
 * Stub receives calls and the nested Proxy sends them.
 */
public interface IServiceCallback extends IInterface
{

    /**
     * Base class for the receiving end: a subclass supplies the callback methods, and Binder hands
     * each incoming transaction to onTransact, which decodes it and dispatches to those methods.
     */
    public static abstract class Stub extends Binder
        implements IServiceCallback
    {

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when the binder
         * is a Stub in this process whose constructor attached it under the same descriptor
         * string, and that object is returned as-is so calls skip parceling. Any other binder,
         * such as one from another process, is wrapped in a new Proxy, so each call creates a
         * separate wrapper around the same binder.
         */
        public static IServiceCallback asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            android.os.IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
            // The instanceof check means a local object attached under this descriptor but not
            // implementing this interface is not cast; it falls through to a Proxy instead.
            if(localInterface != null && (localInterface instanceof IServiceCallback))
                return (IServiceCallback)localInterface;
            else
                return new Proxy(binder);
        }

        /**
         * Reads the static field kept on Proxy; it stays null until setDefaultImpl succeeds with a
         * non-null argument.
         */
        public static IServiceCallback getDefaultImpl()
        {
            return com.yuntongxun.ecsdk.core.network.IServiceCallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * One-shot setter shared by the whole process: a call after a successful one throws
         * IllegalStateException, while passing null returns false and leaves the slot empty, so a
         * later non-null call can still succeed.
         */
        public static boolean setDefaultImpl(IServiceCallback impl)
        {
            if(com.yuntongxun.ecsdk.core.network.IServiceCallback.Stub.Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if(impl != null)
            {
                com.yuntongxun.ecsdk.core.network.IServiceCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else
            {
                return false;
            }
        }

        /**
         * Returns the Stub itself because it is the Binder object that Parcels and service
         * registrations carry.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Decodes one incoming call. The code selects the method; each branch first checks the
         * interface token the Proxy wrote, then reads arguments in exactly the order the Proxy
         * wrote them. Returning true tells Binder the code was handled. Every handled reply begins
         * with writeNoException so the Proxy's readException finds no error, and methods with a
         * result write one int after it.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            // INTERFACE_TRANSACTION: answer with the descriptor
            if(code == 0x5f4e5446)
            {
                // Answers the descriptor query with the same string the Stub registered under, so
                // a caller can check which interface sits behind the binder.
                reply.writeString("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                return true;
            }
            // Case numbers match the literal codes the Proxy methods pass to transact; the
            // TRANSACTION_ constants below hold the same values, but neither side reads them.
            switch(code)
            {
            case 1:
                // enforceInterface reads the token written by writeInterfaceToken and throws a
                // SecurityException if it names another interface, so a Parcel meant for a
                // different interface is refused before any argument is read.
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onConnect();
                reply.writeNoException();
                return true;

            case 2:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // Java evaluates arguments left to right, so the int code is read before the
                // string, the same order the Proxy writes them.
                onDisconnect(data.readInt(), data.readString());
                reply.writeNoException();
                return true;

            case 3:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onLogInfo(data.readString());
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onJAVALogInfo(data.readString());
                reply.writeNoException();
                return true;

            case 5:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // Both ints are read in argument order, serialNum first and status second,
                // matching the Proxy's writes.
                onSetDis(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;

            case 6:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onLogout();
                reply.writeNoException();
                return true;

            case 7:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // Left-to-right evaluation reads reasonType, then statusCode, then reason, the order
                // onLogoutResult writes them.
                onLogoutResult(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;

            case 8:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // Reads serialNum, status, then statusJson, the order onGetUserState writes them
                // in the Proxy.
                onGetUserState(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;

            case 9:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onSoftVersion(data.readString());
                reply.writeNoException();
                return true;

            case 10:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                int serialNum = data.readInt();
                int status = data.readInt();
                int version = data.readInt();
                PersonInfo personinfo;
                // A leading int flags whether a PersonInfo follows. A 0 means the caller passed
                // null and nothing else was written, so createFromParcel must not run. The three
                // ints before it come off the parcel in the order the Proxy wrote serialNum, status,
                // version.
                if(data.readInt() != 0)
                    personinfo = PersonInfo.CREATOR.createFromParcel(data);
                else
                    personinfo = null;
                onSyncPersonInfo(serialNum, status, version, personinfo);
                reply.writeNoException();
                return true;
            }

            case 11:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onSyncPresenceType(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;

            case 12:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onSyncSetOnlineStateType(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;

            case 13:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // createTypedArrayList pairs with the Proxy's writeTypedList: it reads the element
                // count, then builds each element with the CREATOR. A list written as null comes
                // back as null, and an empty list comes back empty.
                onSyncMultiDeviceState(data.readInt(), data.readInt(), data.createTypedArrayList(ECMultiDeviceState.CREATOR));
                reply.writeNoException();
                return true;

            case 14:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                ECMessage ecmessage;
                // Same presence flag as the PersonInfo case: 0 means the Proxy sent a null message
                // and no message bytes follow, so null is passed on without parsing.
                if(data.readInt() != 0)
                    ecmessage = ECMessage.CREATOR.createFromParcel(data);
                else
                    ecmessage = null;
                boolean received = OnReceivedMessage(ecmessage);
                reply.writeNoException();
                // The boolean result goes back as an int after the no-exception marker, 1 for true
                // and 0 for false. Example: the implementation returns true, 1 is written, and the
                // Proxy's readInt() != 0 yields true.
                reply.writeInt(received ? 1 : 0);
                return true;
            }

            case 15:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                NoticeEntry noticeentry;
                // A NoticeEntry is prefixed by the same 1/0 flag; with 0 nothing more is read and
                // the listener receives null.
                if(data.readInt() != 0)
                    noticeentry = NoticeEntry.CREATOR.createFromParcel(data);
                else
                    noticeentry = null;
                onReceiveMessageNotify(noticeentry);
                reply.writeNoException();
                return true;
            }

            case 16:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                NoticeEntry noticeentry;
                // Decoded exactly like case 15 but delivered to OnReceiveGroupNoticeMessage
                // instead.
                if(data.readInt() != 0)
                    noticeentry = NoticeEntry.CREATOR.createFromParcel(data);
                else
                    noticeentry = null;
                OnReceiveGroupNoticeMessage(noticeentry);
                reply.writeNoException();
                return true;
            }

            case 17:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onOfflineMessageCount(data.readInt());
                reply.writeNoException();
                return true;

            case 18:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // No arguments are read; the int the implementation returns is written after the
                // no-exception marker, where the Proxy's readInt picks it up unchanged.
                int offlineMessage = onGetOfflineMessage();
                reply.writeNoException();
                reply.writeInt(offlineMessage);
                return true;
            }

            case 19:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // The whole offline batch arrives as one typed list in a single Parcel, and the
                // boolean result is sent back as 1 or 0.
                boolean received = onReceiveOfflineMessage(data.createTypedArrayList(ECMessage.CREATOR));
                reply.writeNoException();
                reply.writeInt(received ? 1 : 0);
                return true;
            }

            case 20:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onReceiveOfflineMessageCompletion();
                reply.writeNoException();
                return true;

            case 21:
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                onServicePersonVersion(data.readInt());
                reply.writeNoException();
                return true;

            case 22:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                ECMessage ecmessage;
                if(data.readInt() != 0)
                    ecmessage = ECMessage.CREATOR.createFromParcel(data);
                else
                    ecmessage = null;
                // Decoded and answered like case 14, but dispatched to onReceiveDeskMessage.
                boolean received = onReceiveDeskMessage(ecmessage);
                reply.writeNoException();
                reply.writeInt(received ? 1 : 0);
                return true;
            }

            case 23:
            {
                data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                // Booleans travel as ints, and any nonzero value counts as true; the flags are
                // read in the order the Proxy wrote them, plugin flag first, clear-cache flag
                // second.
                boolean isThirdPlugin = data.readInt() != 0;
                boolean isThirdPluginClearCache = data.readInt() != 0;
                initThirdPlugin(isThirdPlugin, isThirdPluginClearCache);
                reply.writeNoException();
                return true;
            }

            default:
                // Unknown codes go to Binder's own handler, which deals with the framework's
                // built-in codes and otherwise returns false to mark the transaction unhandled.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Transaction codes per method, numbered 1 to 23 without gaps. They equal the literals
         * used in the switch above and in the Proxy, so changing a number means changing it in all
         * three places.
         */
        static final int TRANSACTION_OnReceiveGroupNoticeMessage = 16;
        static final int TRANSACTION_OnReceivedMessage = 14;
        static final int TRANSACTION_initThirdPlugin = 23;
        static final int TRANSACTION_onConnect = 1;
        static final int TRANSACTION_onDisconnect = 2;
        static final int TRANSACTION_onGetOfflineMessage = 18;
        static final int TRANSACTION_onGetUserState = 8;
        static final int TRANSACTION_onJAVALogInfo = 4;
        static final int TRANSACTION_onLogInfo = 3;
        static final int TRANSACTION_onLogout = 6;
        static final int TRANSACTION_onLogoutResult = 7;
        static final int TRANSACTION_onOfflineMessageCount = 17;
        static final int TRANSACTION_onReceiveDeskMessage = 22;
        static final int TRANSACTION_onReceiveMessageNotify = 15;
        static final int TRANSACTION_onReceiveOfflineMessage = 19;
        static final int TRANSACTION_onReceiveOfflineMessageCompletion = 20;
        static final int TRANSACTION_onServicePersonVersion = 21;
        static final int TRANSACTION_onSetDis = 5;
        static final int TRANSACTION_onSoftVersion = 9;
        static final int TRANSACTION_onSyncMultiDeviceState = 13;
        static final int TRANSACTION_onSyncPersonInfo = 10;
        static final int TRANSACTION_onSyncPresenceType = 11;
        static final int TRANSACTION_onSyncSetOnlineStateType = 12;

        /**
         * Sending end: wraps a remote binder and turns each interface call into one transaction.
         * Every method obtains two Parcels from the pool and writes the interface token and
         * arguments. It calls transact with flags 0, so the caller blocks until the reply arrives.
         * It then rethrows any exception the other side recorded, reads a result if there is one,
         * and finally recycles both Parcels.
         */
        private static class Proxy
            implements IServiceCallback
        {

            /**
             * Returns the wrapped binder rather than this object, so passing the Proxy onward
             * sends the original remote reference.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Same descriptor string the Stub attaches and checks; the two must stay identical or
             * enforceInterface rejects every call.
             */
            public String getInterfaceDescriptor()
            {
                return "com.yuntongxun.ecsdk.core.network.IServiceCallback";
            }

            public void onConnect()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // transact returns false when the other side did not handle the code. Only
                    // then, and only if a default implementation is set, is the call handed to it
                    // locally. Otherwise readException rethrows any exception the remote method
                    // reported.
                    if(!mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onConnect();
                    else
                        reply.readException();
                }
                finally
                {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws; neither may be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDisconnect(int code, String errorMsg)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // Written in parameter order, which onTransact case 2 reads back in the same
                    // order.
                    data.writeInt(code);
                    data.writeString(errorMsg);
                    if(!mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onDisconnect(code, errorMsg);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onLogInfo(String info)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeString(info);
                    if(!mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onLogInfo(info);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onJAVALogInfo(String info)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // Identical encoding to onLogInfo; only the transaction code, 4 instead of 3,
                    // selects a different method on the receiving side.
                    data.writeString(info);
                    if(!mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onJAVALogInfo(info);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSetDis(int serialNum, int status)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    if(!mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSetDis(serialNum, status);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onLogout()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // No arguments: the Parcel holds only the interface token.
                    if(!mRemote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onLogout();
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onLogoutResult(int reasonType, int statusCode, String reason)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(reasonType);
                    data.writeInt(statusCode);
                    data.writeString(reason);
                    if(!mRemote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onLogoutResult(reasonType, statusCode, reason);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onGetUserState(int serialNum, int status, String statusJson)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    // A null statusJson is carried as a null string, and readString on the other
                    // side returns null for it.
                    data.writeString(statusJson);
                    if(!mRemote.transact(8, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onGetUserState(serialNum, status, statusJson);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSoftVersion(String version)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeString(version);
                    if(!mRemote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSoftVersion(version);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSyncPersonInfo(int serialNum, int status, int version, PersonInfo personinfo)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    data.writeInt(version);
                    // Writes 1 before the object's own fields when present, or just 0 when null.
                    // Example: serialNum 5, status 200, version 3 and a null info give the ints 5,
                    // 200, 3, 0 after the token.
                    if(personinfo != null)
                    {
                        data.writeInt(1);
                        personinfo.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSyncPersonInfo(serialNum, status, version, personinfo);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSyncPresenceType(int serialNum, int status)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    if(!mRemote.transact(11, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSyncPresenceType(serialNum, status);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSyncSetOnlineStateType(int serialNum, int status)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    if(!mRemote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSyncSetOnlineStateType(serialNum, status);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSyncMultiDeviceState(int serialNum, int status, List<ECMultiDeviceState> list)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(serialNum);
                    data.writeInt(status);
                    // writeTypedList writes the element count, or -1 for a null list, then each
                    // element through its writeToParcel; createTypedArrayList undoes this on the
                    // other side.
                    data.writeTypedList(list);
                    if(!mRemote.transact(13, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onSyncMultiDeviceState(serialNum, status, list);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean OnReceivedMessage(ECMessage ecmessage)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // Same 1/0 presence flag as onSyncPersonInfo, so a null message reaches the
                    // listener as null instead of failing in writeToParcel.
                    if(ecmessage != null)
                    {
                        data.writeInt(1);
                        ecmessage.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // If the remote side did not handle the code, the default implementation's
                    // answer is returned directly; the finally block still recycles both Parcels.
                    if(!mRemote.transact(14, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().OnReceivedMessage(ecmessage);
                    // readException must come first: the reply holds the exception marker before
                    // the int result, so reading the int first would misread the marker as the
                    // answer.
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onReceiveMessageNotify(NoticeEntry noticeentry)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    if(noticeentry != null)
                    {
                        data.writeInt(1);
                        noticeentry.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(15, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onReceiveMessageNotify(noticeentry);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void OnReceiveGroupNoticeMessage(NoticeEntry noticeentry)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    if(noticeentry != null)
                    {
                        data.writeInt(1);
                        noticeentry.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // Same encoding as onReceiveMessageNotify; only code 16 routes it to a
                    // different method.
                    if(!mRemote.transact(16, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().OnReceiveGroupNoticeMessage(noticeentry);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onOfflineMessageCount(int count)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(count);
                    if(!mRemote.transact(17, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onOfflineMessageCount(count);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int onGetOfflineMessage()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    if(!mRemote.transact(18, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().onGetOfflineMessage();
                    reply.readException();
                    // The count comes straight from the reply int with no conversion, and it is
                    // read only after readException found no error.
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean onReceiveOfflineMessage(List<ECMessage> list)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // The whole list goes in one Parcel; a null or empty list is carried as
                    // described for onSyncMultiDeviceState.
                    data.writeTypedList(list);
                    if(!mRemote.transact(19, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().onReceiveOfflineMessage(list);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onReceiveOfflineMessageCompletion()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // Carries no data; because flags is 0, the call returns only once the receiver
                    // has handled it or the transaction failed.
                    if(!mRemote.transact(20, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onReceiveOfflineMessageCompletion();
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onServicePersonVersion(int version)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    data.writeInt(version);
                    if(!mRemote.transact(21, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().onServicePersonVersion(version);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean onReceiveDeskMessage(ECMessage ecmessage)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    if(ecmessage != null)
                    {
                        data.writeInt(1);
                        ecmessage.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // Mirrors OnReceivedMessage: the result is the remote int read as
                    // nonzero-means-true, or the default implementation's return when the code
                    // went unhandled.
                    if(!mRemote.transact(22, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().onReceiveDeskMessage(ecmessage);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void initThirdPlugin(boolean isThirdPlugin, boolean isThirdPluginClearCache)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
                    // Each boolean becomes 1 or 0, and case 23 treats any nonzero value as true.
                    data.writeInt(isThirdPlugin ? 1 : 0);
                    data.writeInt(isThirdPluginClearCache ? 1 : 0);
                    if(!mRemote.transact(23, data, reply, 0) && Stub.getDefaultImpl() != null)
                        Stub.getDefaultImpl().initThirdPlugin(isThirdPlugin, isThirdPluginClearCache);
                    else
                        reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy and read through Stub.getDefaultImpl. It
             * is public and static so Stub.setDefaultImpl can assign it, and it is null until
             * then.
             */
            public static IServiceCallback sDefaultImpl;
            /**
             * The remote binder every transaction goes through; assigned once by the constructor.
             */
            private IBinder mRemote;

            /**
             * Only Stub.asInterface creates Proxies, after finding no matching local object
             * attached to the binder.
             */
            Proxy(IBinder binder)
            {
                mRemote = binder;
            }
        }


        /**
         * attachInterface records this object and the descriptor, so queryLocalInterface on it
         * returns the object itself; this lets asInterface skip Proxy and parceling for in-process
         * callers.
         */
        public Stub()
        {
            attachInterface(this, "com.yuntongxun.ecsdk.core.network.IServiceCallback");
        }
    }

	/**
	 * A do-nothing implementation: void callbacks ignore their input, boolean ones answer false,
	 * and onGetOfflineMessage answers 0. It extends neither Stub nor Binder, so it cannot itself
	 * be sent over Binder. It can be passed to Stub.setDefaultImpl, where Proxy calls it only for
	 * unhandled transactions.
	 */
	public static class Default implements IServiceCallback {

		@Override
		public void onConnect() {

		}

		@Override
		public void onDisconnect(int code, String errorMsg) {

		}

		@Override
		public void onLogInfo(String info) {

		}

		@Override
		public void onJAVALogInfo(String info) {

		}

		@Override
		public void onSetDis(int serialNum, int status) {

		}

		@Override
		public void onLogout() {

		}

		@Override
		public void onLogoutResult(int reasonType, int statusCode, String reason) {

		}

		@Override
		public void onGetUserState(int serialNum, int status, String statusJson) {

		}

		@Override
		public void onSoftVersion(String version) {

		}

		@Override
		public void onSyncPersonInfo(int serialNum, int status, int version, PersonInfo personinfo) {

		}

		@Override
		public void onSyncPresenceType(int serialNum, int status) {

		}

		@Override
		public void onSyncSetOnlineStateType(int serialNum, int status) {

		}

		@Override
		public void onSyncMultiDeviceState(int serialNum, int status,
				List<ECMultiDeviceState> list) {

		}

		@Override
		public boolean OnReceivedMessage(ECMessage ecmessage) {
			return false;
		}

		@Override
		public void onReceiveMessageNotify(NoticeEntry notice) {

		}

		@Override
		public void OnReceiveGroupNoticeMessage(NoticeEntry groupnotice) {

		}

		@Override
		public void onOfflineMessageCount(int count) {

		}

		@Override
		public int onGetOfflineMessage() {
			return 0;
		}

		@Override
		public boolean onReceiveOfflineMessage(List<ECMessage> list) {
			return false;
		}

		@Override
		public void onReceiveOfflineMessageCompletion() {

		}

		@Override
		public void onServicePersonVersion(int version) {

		}

		@Override
		public boolean onReceiveDeskMessage(ECMessage ecmessage) {
			return false;
		}

		@Override
		public IBinder asBinder() {
			// Null because no Binder backs this object; code that needs a binder to send cannot
			// use this one.
			return null;
		}

		@Override
		public void initThirdPlugin(boolean isThirdPlugin,
				boolean isThirdPluginClearCache) {
			
		}
		
	}

    /**
     * Each abstract method below is one transaction. Adding or reordering parameters needs
     * matching changes in both the Proxy writer and the onTransact reader, since neither side
     * checks the layout beyond the interface token.
     */
    public abstract void OnReceiveGroupNoticeMessage(NoticeEntry noticeentry)
        throws RemoteException;

    /**
     * The boolean returned by the receiver travels back to the caller as an int in the reply.
     */
    public abstract boolean OnReceivedMessage(ECMessage ecmessage)
        throws RemoteException;

    public abstract void onConnect()
        throws RemoteException;

    public abstract void onDisconnect(int code, String errorMsg)
        throws RemoteException;

    /**
     * Takes no input and returns an int computed by the receiver; the Proxy returns that int
     * unchanged.
     */
    public abstract int onGetOfflineMessage()
        throws RemoteException;

    public abstract void onGetUserState(int serialNum, int status, String statusJson)
        throws RemoteException;

    public abstract void onJAVALogInfo(String info)
        throws RemoteException;

    public abstract void onLogInfo(String info)
        throws RemoteException;

    public abstract void onLogout()
        throws RemoteException;

    public abstract void onLogoutResult(int reasonType, int statusCode, String reason)
        throws RemoteException;

    public abstract void onOfflineMessageCount(int count)
        throws RemoteException;

    public abstract boolean onReceiveDeskMessage(ECMessage ecmessage)
        throws RemoteException;

    public abstract void onReceiveMessageNotify(NoticeEntry noticeentry)
        throws RemoteException;

    /**
     * Receives the whole batch in one call; the boolean answer reaches the sender as 1 or 0.
     */
    public abstract boolean onReceiveOfflineMessage(List<ECMessage> list)
        throws RemoteException;

    public abstract void onReceiveOfflineMessageCompletion()
        throws RemoteException;

    public abstract void onServicePersonVersion(int version)
        throws RemoteException;

    public abstract void onSetDis(int serialNum, int status)
        throws RemoteException;

    public abstract void onSoftVersion(String version)
        throws RemoteException;

    public abstract void onSyncMultiDeviceState(int serialNum, int status, List<ECMultiDeviceState> list)
        throws RemoteException;

    /**
     * personinfo may be null; the presence flag in the Parcel keeps null distinct from an object
     * whose fields are empty.
     */
    public abstract void onSyncPersonInfo(int serialNum, int status, int version, PersonInfo personinfo)
        throws RemoteException;

    public abstract void onSyncPresenceType(int serialNum, int status)
        throws RemoteException;

    public abstract void onSyncSetOnlineStateType(int serialNum, int status)
        throws RemoteException;

    /**
     * Two flags carried as ints 1 or 0; this method uses transaction code 23.
     */
    public abstract void initThirdPlugin(boolean isThirdPlugin, boolean isThirdPluginClearCache)
            throws RemoteException;
}
