/*
 * Defines a Binder IPC contract for cooperation sessions: creating, joining, inviting to,
 * starting, stopping, dismissing and leaving them, sending commands, uploading and downloading
 * files, and registering a callback. A client gets an ICooperateService from Stub.asInterface,
 * which returns the local object when the binder lives in this process and otherwise wraps it in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, calls
 * transact with a fixed code, then reads an exception header and, for all but the callback
 * methods, a String result. Stub.onTransact on the service side reverses those steps and calls the
 * concrete implementation. Proxy.sDefaultImpl, shared by all proxies, takes a call when transact
 * returns false, and Default gives an implementation that does nothing.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may cross into another process, and each
 * String result is whatever the service side writes back, which may be null.
 */
public interface ICooperateService extends IInterface
{
    String createCooperate(String name) throws RemoteException;

    String dismissCooperate() throws RemoteException;

    String downloadCooperateFile(String file, String localFilePath) throws RemoteException;

    String exitCooperate(String callId) throws RemoteException;

    String inviteToCooperate(String[] contacts) throws RemoteException;

    String joinCooperate(String callId, String password) throws RemoteException;

    String sendCooperateCommand(String joinCommandJson) throws RemoteException;

    /**
     * The callback travels as a binder, so the service can call back into the caller's process;
     * unregisterCallback takes the same kind of object.
     */
    void setCallback(ICooperateServiceCallback callback) throws RemoteException;

    String startCooperate(String serverIp) throws RemoteException;

    String stopCooperate() throws RemoteException;

    void unregisterCallback(ICooperateServiceCallback callback) throws RemoteException;

    String uploadCooperateFile(String cooperateId, String filePath, String description) throws RemoteException;

    /**
     * Service implementations extend Stub and supply the twelve methods; Stub itself only decodes
     * incoming transactions and dispatches them to those methods.
     */
    public static abstract class Stub extends Binder implements ICooperateService
    {
        /**
         * The token that every Proxy call writes and onTransact checks; several places repeat the
         * same literal instead of this field, so a change must reach all of them or client and
         * service stop matching.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ICooperateService";
        /**
         * Each code picks one method on the wire. The Proxy passes the same values as literals, so
         * a code changed here must also change in the matching Proxy method, or the call reaches
         * the wrong method.
         */
        static final int TRANSACTION_createCooperate = 1;
        static final int TRANSACTION_dismissCooperate = 2;
        static final int TRANSACTION_downloadCooperateFile = 10;
        static final int TRANSACTION_exitCooperate = 4;
        static final int TRANSACTION_inviteToCooperate = 7;
        static final int TRANSACTION_joinCooperate = 3;
        static final int TRANSACTION_sendCooperateCommand = 8;
        static final int TRANSACTION_setCallback = 11;
        static final int TRANSACTION_startCooperate = 5;
        static final int TRANSACTION_stopCooperate = 6;
        static final int TRANSACTION_unregisterCallback = 12;
        static final int TRANSACTION_uploadCooperateFile = 9;

        public Stub()
        {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can hand it back directly to callers in the same process.
            attachInterface(this, "com.yuntongxun.ecsdk.core.service.ICooperateService");
        }


        /**
         * Returns null for a null binder, the local implementation when the binder belongs to this
         * process, and otherwise a new Proxy that marshals each call through transact.
         */
        public static ICooperateService asInterface(IBinder binder){
             if(binder == null){
                 return null;
             }

            IInterface interface_ = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");

            // The instanceof check keeps a local interface of some other type, registered under
            // the same descriptor, from being cast to ICooperateService.
            if(interface_!=null&&((interface_ instanceof ICooperateService))){
                return ((ICooperateService)interface_);
            }

            return new Proxy(binder);
        }

        /**
         * Returns the shared fallback, or null while setDefaultImpl has not installed one.
         */
        public static ICooperateService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback used by every Proxy. Once one is set, any further call throws,
         * even with null; passing null while none is set leaves the field unset and returns false.
         */
        public static boolean setDefaultImpl(ICooperateService sDefaultImpl){
            if(Proxy.sDefaultImpl!=null){
                throw new IllegalStateException("setDefaultImpl() called twice");
            }else if(sDefaultImpl!=null){
                Proxy.sDefaultImpl = sDefaultImpl;

                return true;
            }

            return false;

        }

        /**
         * Stub is itself the Binder, so asBinder returns this object.
         */
        public IBinder asBinder(){
            return this;
        }


        /**
         * Runs on the service side. Each case checks the interface token, reads arguments in
         * exactly the order the matching Proxy method wrote them, calls the implementation, then
         * writes a no-exception header and the result. Returning true tells Binder the code was
         * handled; any unknown code goes to Binder's own onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException
        {
            switch (code)
            {
                default:
                    return super.onTransact(code, data, reply, flags);
                // This code asks only for the descriptor, so it is answered without checking a
                // token or calling any method.
                case 1598968902:
                    reply.writeString("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    return true;
                case 1:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // This case uses the literal 1, the same value as TRANSACTION_createCooperate.
                    String result = createCooperate(data.readString());
                    // writeNoException must come before the result because Proxy calls
                    // readException before readString; if the order were reversed the client would
                    // misread the reply.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_dismissCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = dismissCooperate();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_joinCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // Arguments are read as call id, then password, the order in which
                    // Proxy.joinCooperate writes them.
                    result = joinCooperate(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_exitCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = exitCooperate(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_startCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = startCooperate(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_stopCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = stopCooperate();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_inviteToCooperate:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // The contacts array is read with createStringArray, pairing with
                    // writeStringArray in the Proxy.
                    result = inviteToCooperate(data.createStringArray());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_sendCooperateCommand:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = sendCooperateCommand(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_uploadCooperateFile:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // Three strings are read in Proxy write order: cooperateId, filePath,
                    // description.
                    result = uploadCooperateFile(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_downloadCooperateFile:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    result = downloadCooperateFile(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;


                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is turned back into an
                    // ICooperateServiceCallback before it is handed to the implementation.
                    ICooperateServiceCallback _arg04 = ICooperateServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(_arg04);
                    // setCallback and unregisterCallback return nothing, so the reply carries only
                    // the exception header.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    ICooperateServiceCallback _arg05 = ICooperateServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg05);
                    reply.writeNoException();
                    return true;
            }

        }

        /**
         * Client-side implementation that forwards each call to mRemote. Each method obtains two
         * Parcels and recycles them in finally, so they go back to the pool even when transact or
         * readException throws.
         */
        private static class Proxy implements ICooperateService
        {
            /**
             * Shared by every Proxy and set only through Stub.setDefaultImpl; it receives a call
             * when transact returns false.
             */
            public static ICooperateService sDefaultImpl;
            private IBinder mRemote;

            /**
             * The binder is stored as given; asInterface only builds a Proxy for a non-null
             * binder.
             */
            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                // Returns the remote binder, not this Proxy, so the interface passed on to another
                // process refers to the original service binder.
                return this.mRemote;
            }

            public String createCooperate(String cooperateName)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    // The token lets enforceInterface on the service side reject a parcel built
                    // for another interface.
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(cooperateName);
                    // The fallback runs only when transact returns false and a default
                    // implementation is set. For example, with none set, a false transact still
                    // goes on to readException and readString on the reply.
                    if ((!this.mRemote.transact(1, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().createCooperate(cooperateName);
                    // readException rethrows an exception that the service side wrote into the
                    // reply; only after it passes is the String result read.
                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String dismissCooperate()throws RemoteException{
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // No arguments follow the token, matching the stub case for code 2, which
                    // reads none.
                    if ((!this.mRemote.transact(2, localParcel1, localParcel2, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().dismissCooperate();
                    localParcel2.readException();
                    return localParcel2.readString();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }


            }

            public String downloadCooperateFile(String fileUrl, String localFilePath)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(fileUrl);
                    _data.writeString(localFilePath);
                    // Code 10 is TRANSACTION_downloadCooperateFile; the two strings go in the
                    // order the stub reads them.
                    if ((!this.mRemote.transact(10, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().downloadCooperateFile(fileUrl, localFilePath);

                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String exitCooperate(String id_)throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(id_);
                    // Code 4 dispatches to exitCooperate on the service side.
                    if ((!this.mRemote.transact(4, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().exitCooperate(id_);

                    _reply.readException();

                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Not part of ICooperateService; returns the same descriptor that Stub checks.
             */
            public String getInterfaceDescriptor(){
                return "com.yuntongxun.ecsdk.core.service.ICooperateService";
            }

            @Override
            public String inviteToCooperate(String[] contacts)throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeStringArray(contacts);
                    // Code 7 makes the stub read the array back with createStringArray.
                    if ((!this.mRemote.transact(7, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().inviteToCooperate(contacts);

                    _reply.readException();

                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public String joinCooperate(String coId,String password)throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(coId);
                    _data.writeString(password);
                    // Code 3 is TRANSACTION_joinCooperate; the id must be written before the
                    // password because the stub reads them in that order.
                    if ((!this.mRemote.transact(3, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().joinCooperate(coId, password);

                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public String sendCooperateCommand(String command)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(command);
                    // Code 8 reaches sendCooperateCommand, which receives the string unchanged.
                    if ((!this.mRemote.transact(8, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().sendCooperateCommand(command);

                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(ICooperateServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise its binder is sent so
                    // the service can reach it.
                    _data.writeStrongBinder(((cb != null) ? cb.asBinder() : null));
                    // For void methods the fallback is called and the method returns, since there
                    // is no result to read.
                    if(!(this.mRemote.transact(11, _data, _reply, 0))&&(Stub.getDefaultImpl() != null)){
                        Stub.getDefaultImpl().setCallback(cb);
                        return;
                    }
                    _reply.readException();

                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public String startCooperate(String serverIp)throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    _data.writeString(serverIp);
                    // Code 5 is TRANSACTION_startCooperate.
                    if ((!this.mRemote.transact(5, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().startCooperate(serverIp);

                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public String stopCooperate()throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                    // Code 6 is TRANSACTION_stopCooperate; like dismissCooperate, it sends only
                    // the token.
                    if ((!this.mRemote.transact(6, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                        return Stub.getDefaultImpl().stopCooperate();

                    _reply.readException();
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void unregisterCallback(ICooperateServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((cb != null) ? cb.asBinder() : null));

                    // This negated form holds under the same conditions as in the other methods:
                    // transact returned false and a default implementation is set.
                    if (!((this.mRemote.transact(12, _data, _reply, 0))||(Stub.getDefaultImpl()==null))) {
                        Stub.getDefaultImpl().unregisterCallback(cb);
                        return;
                    }
                    // Even with no result, readException is needed so that an exception thrown on
                    // the service side reaches the caller.
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public String uploadCooperateFile(String cooperateId, String filePath,
                                              String description) throws RemoteException {
                            Parcel _data = Parcel.obtain();
                            Parcel _reply = Parcel.obtain();
                            try
                            {
                                _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.ICooperateService");
                                _data.writeString(cooperateId);
                                _data.writeString(filePath);
                                _data.writeString(description);
                                // Code 9 is TRANSACTION_uploadCooperateFile; the write order
                                // cooperateId, filePath, description must match the stub's three
                                // reads.
                                if ((!this.mRemote.transact(9, _data, _reply, 0))&&(Stub.getDefaultImpl() != null))
                                    return Stub.getDefaultImpl().uploadCooperateFile(cooperateId, filePath, description);

                                _reply.readException();
                                return _reply.readString();
                            }
                            finally
                            {
                                _reply.recycle();
                                _data.recycle();
                            }
                    }
        }
    }

    /**
     * Implementation in which every method does nothing and each result is null, asBinder
     * included; passed to Stub.setDefaultImpl, it makes unhandled proxy calls return null.
     */
    public static class Default implements ICooperateService
    {
        @Override
        public IBinder asBinder()
        {
            return null;
        }

        @Override
        public String createCooperate(String name)
        {
            return null;
        }

        @Override
        public String dismissCooperate()
        {
            return null;
        }

        @Override
        public String downloadCooperateFile(String file, String localFilePath)
        {
            return null;
        }

        @Override
        public String exitCooperate(String callId)
        {
            return null;
        }

        @Override
        public String inviteToCooperate(String[] contacts)
        {
            return null;
        }

        @Override
        public String joinCooperate(String callId, String password)
        {
            return null;
        }

        @Override
        public String sendCooperateCommand(String joinCommandJson)
        {
            return null;
        }

        /**
         * The callback is ignored and nothing is stored, so unregisterCallback below has nothing
         * to remove either.
         */
        @Override
        public void setCallback(ICooperateServiceCallback callback)
        {
        }

        @Override
        public String startCooperate(String serverIp)
        {
            return null;
        }

        @Override
        public String stopCooperate()
        {
            return null;
        }

        @Override
        public void unregisterCallback(ICooperateServiceCallback callback)
        {
        }

        @Override
        public String uploadCooperateFile(String cooperateId, String filePath, String description)
        {
            return null;
        }
    }
}
