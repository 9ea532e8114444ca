/*
 * Carries the results of group operations across a Binder boundary as one-way callbacks, each made
 * of two ints and, for some calls, a string, one group, one member or a typed list. A caller
 * holding an IBinder gets an implementation through Stub.asInterface: the same object when the
 * binder lives in this process, otherwise a Proxy that flattens each call's arguments into a
 * Parcel and sends them under a fixed transaction code. On the receiving side Stub.onTransact
 * checks the interface token, reads the arguments back in the order the Proxy wrote them and
 * invokes the matching abstract method. A Proxy whose transaction is reported unhandled replays
 * the call on one process-wide fallback installed through Stub.setDefaultImpl, and Default is a
 * no-op implementation of every method.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * Every method is declared to throw RemoteException because a caller may be holding a Proxy whose
 * transact fails; an in-process implementation obtained through asInterface is called directly.
 */
public interface IGroupServiceCallback extends IInterface
{
  public void onAckInviteJoinGroupRequestComplete(int id, int status)
    throws RemoteException;

  public void onAckJoinGroupRequestComplete(int id, int status)
    throws RemoteException;

  /**
   * text travels as a nullable string written with writeString, so a null argument arrives as null
   * on the other side.
   */
  public void onCreateGroupComplete(int id, int status, String text)
    throws RemoteException;

  public void onDeleteGroupComplete(int id, int status)
    throws RemoteException;

  public void onDeleteGroupMembersComplete(int id, int status)
    throws RemoteException;

  public void onForbidMemberSpeakStatusComplete(int id, int status)
    throws RemoteException;

  public void onForbidMembersSpeakStatusComplete(int id, int status)
    throws RemoteException;

  /**
   * list is sent with writeTypedList, so a null list is received as null and an empty list as an
   * empty list; the two are not interchangeable for the receiver.
   */
  public void onGetAllPublicGroupsComplete(int id, int status, List<ECGroup> list)
    throws RemoteException;

  /**
   * group may be null; Proxy then sends a 0 presence flag instead of the object and Stub hands
   * null to the implementation.
   */
  public void onGetGroupDetailComplete(int id, int status, ECGroup group)
    throws RemoteException;

  public void onInviteJoinGroupComplete(int id, int status)
    throws RemoteException;

  public void onJoinGroupComplete(int id, int status)
    throws RemoteException;

  public void onModifyGroupComplete(int id, int status)
    throws RemoteException;

  public void onModifyMemberCardComplete(int id, int status)
    throws RemoteException;

  /**
   * When the call crosses a Proxy, the list the implementation receives is a new ArrayList rebuilt
   * with ECGroupMember.CREATOR, not the caller's list instance.
   */
  public void onQueryGroupMembersComplete(int id, int status, List<ECGroupMember> list)
    throws RemoteException;

  public void onQueryMemberCardComplete(int id, int status, ECGroupMember member)
    throws RemoteException;

  public void onQueryOwnGroupsComplete(int id, int status, List<ECGroup> list)
    throws RemoteException;

  public void onQuitGroupComplete(int id, int status)
    throws RemoteException;

  public void onSearchPublicGroupsComplete(int id, int status, List<ECGroup> list)
    throws RemoteException;

  public void onSetGroupAnonymity(int id, int status)
    throws RemoteException;

  public void onSetGroupMemberRole(int id, int status)
    throws RemoteException;

  /**
   * Unlike onSetGroupMemberRole, this one carries a trailing string, read in Stub with readString
   * after the two ints.
   */
  public void onSetGroupMembersRole(int id, int status, String text)
    throws RemoteException;

  public void onSetGroupMessageOptionComplete(int id, int status)
    throws RemoteException;

  /**
   * Receiving half of the binder: subclasses implement the callbacks, and incoming transactions
   * arrive at onTransact, which decodes them and calls those implementations.
   */
  public static abstract class Stub extends Binder
    implements IGroupServiceCallback
  {
    /**
     * The same descriptor string appears as a literal in attachInterface, queryLocalInterface,
     * every enforceInterface check, the interface-query reply and every Proxy writeInterfaceToken;
     * all copies must match exactly or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IGroupServiceCallback";
    /**
     * The case labels in onTransact and the codes Proxy passes to transact repeat these numbers as
     * literals instead of referencing the constants, so a renumbering has to be made in all three
     * places, and both ends of the binder must agree on each number.
     */
    static final int TRANSACTION_onAckInviteJoinGroupRequestComplete = 18;
    static final int TRANSACTION_onAckJoinGroupRequestComplete = 17;
    static final int TRANSACTION_onCreateGroupComplete = 1;
    static final int TRANSACTION_onDeleteGroupComplete = 4;
    static final int TRANSACTION_onDeleteGroupMembersComplete = 10;
    static final int TRANSACTION_onForbidMemberSpeakStatusComplete = 15;
    static final int TRANSACTION_onForbidMembersSpeakStatusComplete = 16;
    static final int TRANSACTION_onGetAllPublicGroupsComplete = 6;
    static final int TRANSACTION_onGetGroupDetailComplete = 3;
    static final int TRANSACTION_onInviteJoinGroupComplete = 9;
    static final int TRANSACTION_onJoinGroupComplete = 8;
    static final int TRANSACTION_onModifyGroupComplete = 2;
    static final int TRANSACTION_onModifyMemberCardComplete = 12;
    static final int TRANSACTION_onQueryGroupMembersComplete = 14;
    static final int TRANSACTION_onQueryMemberCardComplete = 13;
    static final int TRANSACTION_onQueryOwnGroupsComplete = 5;
    static final int TRANSACTION_onQuitGroupComplete = 11;
    static final int TRANSACTION_onSearchPublicGroupsComplete = 7;
    static final int TRANSACTION_onSetGroupAnonymity = 20;
    static final int TRANSACTION_onSetGroupMemberRole = 21;
    static final int TRANSACTION_onSetGroupMembersRole = 22;
    static final int TRANSACTION_onSetGroupMessageOptionComplete = 19;

    public Stub()
    {
      // Registering this object under the descriptor is what lets queryLocalInterface find it, so
      // asInterface on a binder from this same process returns this Stub and calls skip parceling.
      attachInterface(this, "com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
    }

    public static IGroupServiceCallback asInterface(IBinder binder)
    {
      // A null binder gives null rather than a Proxy, so callers must check the result before use.
      if (binder == null)
        return null;
      // A non-null local interface means the binder lives in this process; the instanceof check
      // guards against an object registered under the same descriptor with another type.
      IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
      if ((localInterface != null) && ((localInterface instanceof IGroupServiceCallback)))
        return (IGroupServiceCallback)localInterface;
      // Any other binder, such as one received from another process, is wrapped in a new Proxy on
      // each call; nothing is cached.
      return new Proxy(binder);
    }

    /**
     * Returns null until setDefaultImpl has stored a non-null implementation.
     */
    public static IGroupServiceCallback getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * Installs the fallback used by every Proxy when transact returns false. Once a non-null
     * implementation is stored, any further call throws IllegalStateException, even with null; a
     * call with null before that stores nothing and returns false, so a later non-null call still
     * succeeds.
     */
    public static boolean setDefaultImpl(IGroupServiceCallback impl)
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
      // The Stub itself is the Binder, so handing it out lets another process reach onTransact.
      return this;
    }

    /**
     * Decodes one incoming transaction; returning true tells the Binder layer the code was
     * recognised. Each branch reads exactly the values its Proxy method wrote, in the same order,
     * and writes nothing to reply, matching the one-way sends.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // 1598968902 is the interface descriptor query transaction
      if (code != 1598968902)
      {
        int id;
        int status;
        switch (code)
        {
        default:
          // Codes with no case here go to Binder's own handling, which reports them unhandled
          // unless they are system codes it knows.
          return super.onTransact(code, data, reply, flags);
        case 22:
          // enforceInterface reads the token written by writeInterfaceToken and throws
          // SecurityException when it names another interface, so it must run before any argument
          // is read.
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          // Java evaluates arguments left to right, so these three reads consume id, status and
          // text in the order Proxy wrote them.
          onSetGroupMembersRole(data.readInt(), data.readInt(), data.readString());
          return true;
        case 21:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onSetGroupMemberRole(data.readInt(), data.readInt());
          return true;
        case 20:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onSetGroupAnonymity(data.readInt(), data.readInt());
          return true;
        case 19:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onSetGroupMessageOptionComplete(data.readInt(), data.readInt());
          return true;
        case 18:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onAckInviteJoinGroupRequestComplete(data.readInt(), data.readInt());
          return true;
        case 17:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onAckJoinGroupRequestComplete(data.readInt(), data.readInt());
          return true;
        case 16:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onForbidMembersSpeakStatusComplete(data.readInt(), data.readInt());
          return true;
        case 15:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onForbidMemberSpeakStatusComplete(data.readInt(), data.readInt());
          return true;
        case 14:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          // createTypedArrayList returns null when the sender wrote a null list, so the
          // implementation has to accept a null list here.
          onQueryGroupMembersComplete(data.readInt(), data.readInt(), data.createTypedArrayList(ECGroupMember.CREATOR));
          return true;
        case 13:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          // id and status are read into locals first because the presence flag and the member
          // follow them in the parcel and must be read after.
          id = data.readInt();
          status = data.readInt();
          ECGroupMember member;
          // The flag is 1 when Proxy wrote a member after it and 0 when it passed null; reading
          // the object only on non-zero keeps the parcel position aligned. For a null member the
          // stream is id, status, 0 and nothing more.
          if (data.readInt() != 0)
            member = ECGroupMember.CREATOR.createFromParcel(data);
          else
            member = null;
          onQueryMemberCardComplete(id, status, member);
          return true;
        case 12:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onModifyMemberCardComplete(data.readInt(), data.readInt());
          return true;
        case 11:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onQuitGroupComplete(data.readInt(), data.readInt());
          return true;
        case 10:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onDeleteGroupMembersComplete(data.readInt(), data.readInt());
          return true;
        case 9:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onInviteJoinGroupComplete(data.readInt(), data.readInt());
          return true;
        case 8:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onJoinGroupComplete(data.readInt(), data.readInt());
          return true;
        case 7:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          // Same layout as codes 5 and 6: two ints, then a typed list of ECGroup.
          onSearchPublicGroupsComplete(data.readInt(), data.readInt(), data.createTypedArrayList(ECGroup.CREATOR));
          return true;
        case 6:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onGetAllPublicGroupsComplete(data.readInt(), data.readInt(), data.createTypedArrayList(ECGroup.CREATOR));
          return true;
        case 5:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onQueryOwnGroupsComplete(data.readInt(), data.readInt(), data.createTypedArrayList(ECGroup.CREATOR));
          return true;
        case 4:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onDeleteGroupComplete(data.readInt(), data.readInt());
          return true;
        case 3:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          id = data.readInt();
          status = data.readInt();
          ECGroup group;
          // Same presence-flag scheme as code 13, using ECGroup.CREATOR to rebuild the group.
          if (data.readInt() != 0)
            group = ECGroup.CREATOR.createFromParcel(data);
          else
            group = null;
          onGetGroupDetailComplete(id, status, group);
          return true;
        case 2:
          data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          onModifyGroupComplete(data.readInt(), data.readInt());
          return true;
        // Case 1 is empty and last, so control leaves the switch and runs the create-group
        // handling after it; placing another case after it would make code 1 fall into that case
        // instead.
        case 1:
        }
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
        // Decodes code 1: id, status and a nullable string, as written by onCreateGroupComplete in
        // Proxy.
        onCreateGroupComplete(data.readInt(), data.readInt(), data.readString());
        return true;
      }
      // Reached only for the interface-descriptor query, which expects the descriptor string in
      // reply.
      reply.writeString("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
      return true;
    }

    /**
     * Sending half: each method writes the descriptor token, id, status and any payload into a
     * pooled Parcel and sends it with flag 1, the one-way flag, so no reply Parcel is passed and
     * the call returns without waiting for the receiver.
     */
    private static class Proxy
      implements IGroupServiceCallback
    {
      /**
       * Static, so one fallback serves every Proxy in the process; Stub.setDefaultImpl writes it
       * and Stub.getDefaultImpl reads it.
       */
      public static IGroupServiceCallback sDefaultImpl;
      /**
       * The remote binder; every call goes through its transact.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        // Returns the wrapped remote binder, not the Proxy, so passing it back through asInterface
        // yields a fresh Proxy for the same remote.
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        // Mirrors the descriptor checked by Stub and written as the interface token.
        return "com.yuntongxun.ecsdk.core.service.IGroupServiceCallback";
      }

      /**
       * Sends code 18 with just id and status.
       */
      public void onAckInviteJoinGroupRequestComplete(int id, int status)
        throws RemoteException
      {
        // Parcel.obtain takes a parcel from a pool; the finally block recycles it on every exit,
        // including the early return and a RemoteException from transact.
        Parcel data = Parcel.obtain();
        try
        {
          // The token must come first because the receiving Stub calls enforceInterface before
          // reading anything else.
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          // Flag 1 makes this a one-way transaction and the reply slot is null, so transact
          // returns without the receiver's result and an exception thrown by the receiver's
          // handler does not reach this caller.
          boolean handled = this.mRemote.transact(18, data, null, 1);
          // A false result means the transaction went unhandled; the call is then replayed with
          // the same arguments on the default implementation if one was installed, and otherwise
          // dropped without error.
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onAckInviteJoinGroupRequestComplete(id, status);
              // Returning from inside try still runs the finally block, so the parcel is recycled
              // after the fallback has run.
              return;
            }
          }
        }
        finally
        {
          // After recycle the parcel may be handed out again by another obtain, so nothing may
          // touch data past this point.
          data.recycle();
        }
      }

      /**
       * Code 17; same shape as code 18, id then status.
       */
      public void onAckJoinGroupRequestComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(17, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onAckJoinGroupRequestComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 1; writeString accepts null, so text may be null and Stub's readString returns it as
       * null.
       */
      public void onCreateGroupComplete(int id, int status, String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeString(text);
          // On the fallback path below, the default implementation receives the caller's original
          // text rather than a decoded copy.
          boolean handled = this.mRemote.transact(1, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onCreateGroupComplete(id, status, text);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 4, two ints only.
       */
      public void onDeleteGroupComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(4, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onDeleteGroupComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 10, two ints only.
       */
      public void onDeleteGroupMembersComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(10, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onDeleteGroupMembersComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 15, the single-member variant; the plural variant below uses code 16.
       */
      public void onForbidMemberSpeakStatusComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(15, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onForbidMemberSpeakStatusComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 16, two ints only.
       */
      public void onForbidMembersSpeakStatusComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(16, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onForbidMembersSpeakStatusComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 6; writeTypedList writes the element count and then each element through its own
       * writeToParcel, or -1 for a null list.
       */
      public void onGetAllPublicGroupsComplete(int id, int status, List<ECGroup> list)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeTypedList(list);
          boolean handled = this.mRemote.transact(6, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              // The fallback gets the caller's own list object, so any change it makes is visible
              // to the caller, unlike the copy built by createTypedArrayList on the remote side.
              impl.onGetAllPublicGroupsComplete(id, status, list);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 3; the group goes after a presence flag because group.writeToParcel cannot be called
       * when group is null.
       */
      public void onGetGroupDetailComplete(int id, int status, ECGroup group)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          // For a non-null group the stream is id, status, 1, then the group's own fields; for
          // null it ends after id, status, 0, which is what Stub case 3 checks for.
          if (group != null)
          {
            data.writeInt(1);
            // Flags 0 asks writeToParcel for a plain write, without the return-value flag used for
            // results written to a reply.
            group.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = this.mRemote.transact(3, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onGetGroupDetailComplete(id, status, group);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 9, two ints only.
       */
      public void onInviteJoinGroupComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(9, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onInviteJoinGroupComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 8, two ints only.
       */
      public void onJoinGroupComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(8, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onJoinGroupComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 2, two ints only.
       */
      public void onModifyGroupComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(2, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onModifyGroupComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 12, two ints only.
       */
      public void onModifyMemberCardComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(12, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onModifyMemberCardComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 14; the members list follows id and status as a typed list, null allowed.
       */
      public void onQueryGroupMembersComplete(int id, int status, List<ECGroupMember> list)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeTypedList(list);
          boolean handled = this.mRemote.transact(14, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onQueryGroupMembersComplete(id, status, list);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 13; the member uses the same 1-or-0 presence flag as the group in
       * onGetGroupDetailComplete, and Stub case 13 reads it back the same way.
       */
      public void onQueryMemberCardComplete(int id, int status, ECGroupMember member)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          if (member != null)
          {
            data.writeInt(1);
            member.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = this.mRemote.transact(13, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onQueryMemberCardComplete(id, status, member);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 5; same typed-list layout as codes 6 and 7.
       */
      public void onQueryOwnGroupsComplete(int id, int status, List<ECGroup> list)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeTypedList(list);
          boolean handled = this.mRemote.transact(5, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onQueryOwnGroupsComplete(id, status, list);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 11, two ints only.
       */
      public void onQuitGroupComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(11, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onQuitGroupComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 7; the search results follow id and status as a typed list.
       */
      public void onSearchPublicGroupsComplete(int id, int status, List<ECGroup> list)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeTypedList(list);
          boolean handled = this.mRemote.transact(7, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onSearchPublicGroupsComplete(id, status, list);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 20, two ints only.
       */
      public void onSetGroupAnonymity(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(20, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onSetGroupAnonymity(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 21, two ints only, while its plural counterpart also sends a string.
       */
      public void onSetGroupMemberRole(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(21, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onSetGroupMemberRole(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 22; text is written last, after the two ints, matching the three reads in Stub case
       * 22.
       */
      public void onSetGroupMembersRole(int id, int status, String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          data.writeString(text);
          boolean handled = this.mRemote.transact(22, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onSetGroupMembersRole(id, status, text);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }

      /**
       * Code 19, two ints only.
       */
      public void onSetGroupMessageOptionComplete(int id, int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IGroupServiceCallback");
          data.writeInt(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(19, data, null, 1);
          if (!handled)
          {
            IGroupServiceCallback impl = IGroupServiceCallback.Stub.getDefaultImpl();
            if (impl != null)
            {
              impl.onSetGroupMessageOptionComplete(id, status);
              return;
            }
          }
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation: every callback returns without doing anything, so it can be installed
   * with Stub.setDefaultImpl to absorb calls whose transaction goes unhandled, or subclassed to
   * override only the callbacks of interest.
   */
  public static class Default
    implements IGroupServiceCallback
  {
    public IBinder asBinder()
    {
      // Null because this object is not backed by any binder, so it cannot be sent to another
      // process.
      return null;
    }

    public void onAckInviteJoinGroupRequestComplete(int id, int status)
    {
    }

    public void onAckJoinGroupRequestComplete(int id, int status)
    {
    }

    /**
     * Ignores the result, text included.
     */
    public void onCreateGroupComplete(int id, int status, String text)
    {
    }

    public void onDeleteGroupComplete(int id, int status)
    {
    }

    public void onDeleteGroupMembersComplete(int id, int status)
    {
    }

    public void onForbidMemberSpeakStatusComplete(int id, int status)
    {
    }

    public void onForbidMembersSpeakStatusComplete(int id, int status)
    {
    }

    public void onGetAllPublicGroupsComplete(int id, int status, List<ECGroup> list)
    {
    }

    /**
     * group may be null here too when reached as a fallback, since Proxy passes the caller's value
     * through unchanged.
     */
    public void onGetGroupDetailComplete(int id, int status, ECGroup group)
    {
    }

    public void onInviteJoinGroupComplete(int id, int status)
    {
    }

    public void onJoinGroupComplete(int id, int status)
    {
    }

    public void onModifyGroupComplete(int id, int status)
    {
    }

    public void onModifyMemberCardComplete(int id, int status)
    {
    }

    /**
     * list may be null or empty here; neither case is touched, since the body is empty.
     */
    public void onQueryGroupMembersComplete(int id, int status, List<ECGroupMember> list)
    {
    }

    public void onQueryMemberCardComplete(int id, int status, ECGroupMember member)
    {
    }

    public void onQueryOwnGroupsComplete(int id, int status, List<ECGroup> list)
    {
    }

    public void onQuitGroupComplete(int id, int status)
    {
    }

    public void onSearchPublicGroupsComplete(int id, int status, List<ECGroup> list)
    {
    }

    public void onSetGroupAnonymity(int id, int status)
    {
    }

    public void onSetGroupMemberRole(int id, int status)
    {
    }

    public void onSetGroupMembersRole(int id, int status, String text)
    {
    }

    /**
     * Empty like the other methods; none of them declares RemoteException, since no binder call is
     * made.
     */
    public void onSetGroupMessageOptionComplete(int id, int status)
    {
    }
  }
}
