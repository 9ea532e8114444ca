/*
 * Carries meeting event and query-result callbacks across Android Binder, so that one process can
 * deliver them to a listener in another. Stub is the receiving side: a listener subclasses it, and
 * onTransact decodes each incoming transaction code back into a call on this interface. Proxy is
 * the sending side: each method packs its arguments into a Parcel in a fixed order and sends them
 * under a fixed code. The two sides must agree on that order and code for every method. A
 * process-wide fallback, held in Proxy.sDefaultImpl and set through Stub.setDefaultImpl, receives
 * the call when the remote object does not handle a code. Default gives an implementation whose
 * every method does nothing.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.List;

/**
 * Each method is one event. On the Proxy side every call is synchronous, because transact uses
 * flag 0, and it can throw RemoteException if the Binder call fails or the receiving side reported
 * an exception.
 */
public interface IMeetingServiceCallback extends IInterface
{
  /**
   * The boolean comes first here, unlike most other methods. Both the Proxy and the case 4 decoder
   * keep that order, so reordering the parameters means changing both.
   */
  public abstract void onDataResult(boolean flag, int serial, int code) throws RemoteException;
  
  public abstract void onIntercomMicState(int serial, int code, boolean flag, String value) throws RemoteException;
  
  public abstract void onMeetingInvite(int serial, int code, String value) throws RemoteException;
  
  public abstract void onMeetingMemberRemove(int serial, int code, String value) throws RemoteException;
  
  public abstract void onMeetingOver(int serial, int code, String value) throws RemoteException;
  
  public abstract void onMeetingStart(int serial, int code, String value) throws RemoteException;
  
  /**
   * This method has no serial argument. Its wire layout is code, flag as int, value, extra, and
   * the case 9 decoder reads it in that order.
   */
  public abstract void onObtainMemberVideoFrame(int code, boolean flag, String value, String extra) throws RemoteException;
  
  /**
   * The result may be null. The Proxy writes a 1 or 0 presence marker before the object, and the
   * Stub passes null when the marker is 0.
   */
  public abstract void onQueryMeetingMembers(int serial, int code, QueryResult result) throws RemoteException;
  
  /**
   * The list travels as a typed list of ECMeeting. The receiver rebuilds it with
   * ECMeeting.CREATOR, so it gets a new list, not the caller's instance.
   */
  public abstract void onQueryMeetings(int serial, int code, List<ECMeeting> meetings) throws RemoteException;
  
  public abstract void onQueryVoiceMeetingMembers(int serial, int code, QueryResult result) throws RemoteException;
  
  public abstract void onResult(int code) throws RemoteException;
  
  public abstract void onSelfVideoFrameChanged(int serial, int code, boolean flag) throws RemoteException;
  
  public abstract void onSetMemberSpeakListen(int serial, int code) throws RemoteException;
  
  /**
   * Abstract receiver: a concrete listener extends it, implements the callbacks, and is handed
   * across processes as an IBinder. Inbound calls arrive through onTransact on a Binder thread,
   * not on the thread that created the object.
   */
  public static abstract class Stub
    extends Binder
    implements IMeetingServiceCallback
  {
    /**
     * Descriptor written as the interface token by Proxy and checked by enforceInterface in each
     * case. The code repeats it as a literal string, so every copy must stay identical.
     */
    private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback";
    /**
     * Transaction codes per method. onTransact and every Proxy method use the same numbers as
     * literals, so changing a code here alone does not change the wire protocol; both literal
     * sites must change together.
     */
    static final int TRANSACTION_onDataResult = 4;
    static final int TRANSACTION_onIntercomMicState = 7;
    static final int TRANSACTION_onMeetingInvite = 5;
    static final int TRANSACTION_onMeetingMemberRemove = 6;
    static final int TRANSACTION_onMeetingOver = 2;
    static final int TRANSACTION_onMeetingStart = 1;
    static final int TRANSACTION_onObtainMemberVideoFrame = 9;
    static final int TRANSACTION_onQueryMeetingMembers = 10;
    static final int TRANSACTION_onQueryMeetings = 12;
    static final int TRANSACTION_onQueryVoiceMeetingMembers = 11;
    static final int TRANSACTION_onResult = 3;
    static final int TRANSACTION_onSelfVideoFrameChanged = 8;
    static final int TRANSACTION_onSetMemberSpeakListen = 13;
    
    public Stub()
    {
      // Registering under the descriptor lets queryLocalInterface find this object when caller and
      // callee share a process, so asInterface can skip parceling.
      attachInterface(this, "com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
    }
    
    /**
     * Turns any IBinder into this interface. Null yields null. A local Stub in the same process is
     * returned directly, so calls are plain method calls. Anything else is wrapped in a new Proxy
     * that marshals each call.
     */
    public static IMeetingServiceCallback asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
      // The instanceof check guards against a local object registered under the same descriptor
      // that does not implement this interface; such a binder falls through to a Proxy.
      if ((localInterface != null) && ((localInterface instanceof IMeetingServiceCallback))) {
        return (IMeetingServiceCallback)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static IMeetingServiceCallback getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * One-shot setter for the process-wide fallback used by Proxy. A second call after a
     * successful one throws IllegalStateException, and passing null returns false and leaves the
     * field unset, so a later non-null call can still succeed.
     */
    public static boolean setDefaultImpl(IMeetingServiceCallback impl)
    {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    
    /**
     * A Stub is its own Binder, so it can be passed directly wherever an IBinder is expected.
     */
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // INTERFACE_TRANSACTION: answer with the interface descriptor
      if (code == 1598968902)
      {
        reply.writeString("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        return true;
      }
      // Each case checks the token, reads arguments in exactly the order the matching Proxy method
      // wrote them, calls the implementation, then writes a no-exception marker so the caller's
      // readException returns normally.
      switch (code)
      {
      default: 
        // Unknown codes go to Binder's default handling, which lets a newer sender talk to an
        // older receiver without a crash here.
        return super.onTransact(code, data, reply, flags);
      case 13: 
        // enforceInterface throws SecurityException if the parcel's token does not match the
        // descriptor, so a mismatched caller never reaches the callback.
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onSetMemberSpeakListen(data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 12: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        // createTypedArrayList consumes the length and elements written by writeTypedList on the
        // Proxy side.
        onQueryMeetings(data.readInt(), data.readInt(), data.createTypedArrayList(ECMeeting.CREATOR));
        reply.writeNoException();
        return true;
      case 11: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        // The third int is the presence marker. For example, a Proxy call with a null result
        // writes serial, code, 0, so this reads the 0 and passes null without reading any object
        // bytes.
        onQueryVoiceMeetingMembers(data.readInt(), data.readInt(), data.readInt() != 0 ? QueryResult.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
      case 10: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onQueryMeetingMembers(data.readInt(), data.readInt(), data.readInt() != 0 ? QueryResult.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
      case 9: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        // Booleans travel as ints; any non-zero value is true, and the Proxy writes 1 or 0.
        onObtainMemberVideoFrame(data.readInt(), data.readInt() != 0, data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 8: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onSelfVideoFrameChanged(data.readInt(), data.readInt(), data.readInt() != 0);
        reply.writeNoException();
        return true;
      case 7: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onIntercomMicState(data.readInt(), data.readInt(), data.readInt() != 0, data.readString());
        reply.writeNoException();
        return true;
      case 6: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onMeetingMemberRemove(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 5: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onMeetingInvite(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 4: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        // Example: Proxy.onDataResult(true, 7, 0) writes 1, 7, 0 after the token, and this line
        // reads them back as true, 7, 0.
        onDataResult(data.readInt() != 0, data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 3: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onResult(data.readInt());
        reply.writeNoException();
        return true;
      case 2: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onMeetingOver(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 1: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
        onMeetingStart(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      }
    }
    
    /**
     * Sender-side wrapper around a remote binder. Each method obtains two Parcels, writes the
     * token and arguments, sends a blocking transact, and recycles both Parcels in finally,
     * including when transact or readException throws.
     */
    private static class Proxy
      implements IMeetingServiceCallback
    {
      /**
       * Process-wide fallback shared by every Proxy instance; it is read through
       * Stub.getDefaultImpl and written only by Stub.setDefaultImpl in the code here.
       */
      public static IMeetingServiceCallback sDefaultImpl;
      /**
       * Binder of the remote receiver; asBinder hands it back so the same proxy can be passed on
       * to another process.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback";
      }
      
      public void onDataResult(boolean flag, int serial, int code)
        throws RemoteException
      {
        // Both Parcels come from the shared pool, which is why each must be recycled exactly once,
        // and why they must not be used after this method returns.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be written first, because the receiver's enforceInterface reads it
          // before any argument.
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(flag ? 1 : 0);
          data.writeInt(serial);
          data.writeInt(code);
          // transact returns false when the receiver did not handle the code. Only then, and only
          // if a fallback is set, the call is run locally on the fallback instead; otherwise
          // readException rethrows any exception the receiver wrote into the reply.
          if ((!this.mRemote.transact(4, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onDataResult(flag, serial, code);
            return;
          }
          // Reached both on success and when transact returned false with no fallback; in the
          // latter case nothing is rethrown and the call ends quietly.
          reply.readException();
          return;
        }
        finally
        {
          // The return statements inside try still run this block, so the Parcels are released on
          // every path.
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onIntercomMicState(int serial, int code, boolean flag, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeInt(flag ? 1 : 0);
          data.writeString(value);
          if ((!this.mRemote.transact(7, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onIntercomMicState(serial, code, flag, value);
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
      
      public void onMeetingInvite(int serial, int code, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeString(value);
          if ((!this.mRemote.transact(5, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onMeetingInvite(serial, code, value);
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
      
      public void onMeetingMemberRemove(int serial, int code, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeString(value);
          if ((!this.mRemote.transact(6, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onMeetingMemberRemove(serial, code, value);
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
      
      public void onMeetingOver(int serial, int code, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeString(value);
          if ((!this.mRemote.transact(2, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onMeetingOver(serial, code, value);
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
      
      public void onMeetingStart(int serial, int code, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeString(value);
          if ((!this.mRemote.transact(1, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onMeetingStart(serial, code, value);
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
      
      public void onObtainMemberVideoFrame(int code, boolean flag, String value, String extra)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(code);
          data.writeInt(flag ? 1 : 0);
          data.writeString(value);
          data.writeString(extra);
          if ((!this.mRemote.transact(9, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onObtainMemberVideoFrame(code, flag, value, extra);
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
      
      public void onQueryMeetingMembers(int serial, int code, QueryResult result)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          // The presence marker lets a null result cross the boundary; without it the receiver
          // could not tell an absent object from object bytes.
          if (result != null)
          {
            data.writeInt(1);
            result.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if ((!this.mRemote.transact(10, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onQueryMeetingMembers(serial, code, result);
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
      
      public void onQueryMeetings(int serial, int code, List<ECMeeting> meetings)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          // writeTypedList also accepts a null list; the receiver then gets null from
          // createTypedArrayList rather than an empty list.
          data.writeTypedList(meetings);
          // Same logic as the other methods, written with the condition inverted: the reply is
          // checked when transact succeeded or no fallback exists, and the fallback is called
          // otherwise.
          if ((this.mRemote.transact(12, data, reply, 0)) || (IMeetingServiceCallback.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return;
          }
          IMeetingServiceCallback.Stub.getDefaultImpl().onQueryMeetings(serial, code, meetings);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onQueryVoiceMeetingMembers(int serial, int code, QueryResult result)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          if (result != null)
          {
            data.writeInt(1);
            result.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if ((!this.mRemote.transact(11, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onQueryVoiceMeetingMembers(serial, code, result);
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
      
      public void onResult(int code)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(code);
          if ((!this.mRemote.transact(3, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onResult(code);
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
      
      public void onSelfVideoFrameChanged(int serial, int code, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          data.writeInt(flag ? 1 : 0);
          if ((!this.mRemote.transact(8, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onSelfVideoFrameChanged(serial, code, flag);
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
      
      public void onSetMemberSpeakListen(int serial, int code)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback");
          data.writeInt(serial);
          data.writeInt(code);
          if ((!this.mRemote.transact(13, data, reply, 0)) && (IMeetingServiceCallback.Stub.getDefaultImpl() != null))
          {
            IMeetingServiceCallback.Stub.getDefaultImpl().onSetMemberSpeakListen(serial, code);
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
   * No-op implementation of every callback; being nested in an interface makes it implicitly
   * public and static, so it can be created without an outer instance.
   */
  class Default
    implements IMeetingServiceCallback
  {
    /**
     * Returning null means a Default cannot be sent through Binder; it is only meant for local
     * use, for example as the fallback passed to setDefaultImpl.
     */
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onDataResult(boolean flag, int serial, int code) {}
    
    public void onIntercomMicState(int serial, int code, boolean flag, String value) {}
    
    public void onMeetingInvite(int serial, int code, String value) {}
    
    public void onMeetingMemberRemove(int serial, int code, String value) {}
    
    public void onMeetingOver(int serial, int code, String value) {}
    
    public void onMeetingStart(int serial, int code, String value) {}
    
    public void onObtainMemberVideoFrame(int code, boolean flag, String value, String extra) {}
    
    public void onQueryMeetingMembers(int serial, int code, QueryResult result) {}
    
    public void onQueryMeetings(int serial, int code, List<ECMeeting> meetings) {}
    
    public void onQueryVoiceMeetingMembers(int serial, int code, QueryResult result) {}
    
    public void onResult(int code) {}
    
    public void onSelfVideoFrameChanged(int serial, int code, boolean flag) {}
    
    public void onSetMemberSpeakListen(int serial, int code) {}
  }
}
