/*
 * Defines a Binder remote interface for a meeting service, with code for both ends of the call. A
 * caller gets an IMeetingService from Stub.asInterface. When the binder lives in the same process,
 * the caller gets the local Stub subclass and calls go straight through. Otherwise it gets a Proxy
 * that writes each call's arguments into a Parcel, sends them under a fixed transaction code and
 * reads the result back. On the service side, Stub.onTransact checks the interface token, reads
 * the arguments in the same order, calls the matching abstract method and writes the result. The
 * argument order, the codes and the 0/1 encodings for booleans and null markers are a contract
 * both sides must change together, and Default gives an empty implementation usable as the Proxy
 * fallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.meeting.ECShareDescriptor;

/**
 * Every method may throw RemoteException because a call through Proxy crosses processes; int and
 * String results are whatever the service wrote into its reply.
 */
public interface IMeetingService extends IInterface {

   /**
    * Service-side base: a subclass supplies the meeting methods, and incoming binder calls land in
    * onTransact, which decodes them and dispatches to those methods. Its static asInterface and
    * default-implementation hooks are what clients use.
    */
   abstract class Stub extends Binder implements IMeetingService {

      /**
       * Interface token. It must equal the literal string that every Proxy call writes, that every
       * enforceInterface checks, and that attachInterface and queryLocalInterface use. Otherwise
       * calls are rejected, or asInterface stops finding the local object.
       */
      private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IMeetingService";
      /**
       * Transaction codes, one per method, running 1 to 30 with no gaps. Each value must match
       * both the case label in onTransact and the code the matching Proxy method passes to
       * transact, so renumbering only one side would route calls to the wrong method.
       */
      static final int TRANSACTION_cancelPublishData = 8;
      static final int TRANSACTION_cancelRequestMemberShareVideoInVideoMeeting = 24;
      static final int TRANSACTION_cancelRequestMemberVideoInVideoMeeting = 23;
      static final int TRANSACTION_controlIntercomMic = 17;
      static final int TRANSACTION_createInterPhoneMeeting = 16;
      static final int TRANSACTION_createMultiMeetingByType = 1;
      static final int TRANSACTION_deleteMultiMeetingByType = 14;
      static final int TRANSACTION_exitMeeting = 13;
      static final int TRANSACTION_getValue = 11;
      static final int TRANSACTION_inviteMembersJoinToMeeting = 3;
      static final int TRANSACTION_inviteMembersJoinToMeetingAddExtra = 5;
      static final int TRANSACTION_inviteMembersJoinToMeetingAfter = 4;
      static final int TRANSACTION_joinMeetingByType = 2;
      static final int TRANSACTION_listAllMultiMeetingsByType = 12;
      static final int TRANSACTION_obtainSelfVideoFrameInVideoMeeting = 18;
      static final int TRANSACTION_publishData = 7;
      static final int TRANSACTION_queryMeetingMembersByType = 6;
      static final int TRANSACTION_removeMemberFromMultiMeetingByType = 15;
      static final int TRANSACTION_requestMemberVideo = 22;
      static final int TRANSACTION_requestMemberVideoInVideoMeeting = 19;
      static final int TRANSACTION_requestMemberVideoInVideoMeetingCry = 20;
      static final int TRANSACTION_requestMemberVideoInVideoMeetingCryUseSpecifyView = 21;
      static final int TRANSACTION_resetVideoMeetingWindow = 25;
      static final int TRANSACTION_setCallback = 26;
      static final int TRANSACTION_setLocalShareDevice = 9;
      static final int TRANSACTION_setMemberSpeakListen = 29;
      static final int TRANSACTION_setOnMeetingListener = 28;
      static final int TRANSACTION_setRtpprofiletype = 30;
      static final int TRANSACTION_setShare = 10;
      static final int TRANSACTION_unregisterCallback = 27;

      public Stub() {
         // Registering this object under the descriptor is what lets queryLocalInterface in
         // asInterface return it to same-process callers, so those calls skip parceling entirely.
         this.attachInterface(this, "com.yuntongxun.ecsdk.core.service.IMeetingService");
      }

      /**
       * Returns null for a null binder. It returns the local object when queryLocalInterface finds
       * one that implements IMeetingService. Otherwise it returns a new Proxy wrapping the binder,
       * and a fresh Proxy is built on every call.
       */
      public static IMeetingService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // The instanceof test keeps a local object registered under this descriptor but of
            // another type from being cast; such a binder is wrapped in a Proxy instead.
            return (localInterface != null && localInterface instanceof IMeetingService?(IMeetingService)localInterface:new IMeetingService.Stub.Proxy(binder));
         }
      }

      public static IMeetingService getDefaultImpl() {
         // Returns the fallback stored in Proxy.sDefaultImpl, or null when none has been set.
         return IMeetingService.Stub.Proxy.sDefaultImpl;
      }

      /**
       * The fallback can be set only once. While one is stored, any further call throws
       * IllegalStateException, even with a null impl. With none stored, a null impl is ignored and
       * false is returned.
       */
      public static boolean setDefaultImpl(IMeetingService impl) {
         if(IMeetingService.Stub.Proxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
         } else if(impl != null) {
            IMeetingService.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Every case follows the same steps: enforce the token, read the arguments in exactly the
       * order the Proxy wrote them, call the abstract method, write the no-exception header, then
       * write any result. Returning true tells the binder framework the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only case 1 uses params; it stays null when the sender's marker int is 0.
         MeetingParams params = null;
         String result;
         boolean flag;
         int intValue;
         switch(code) {
         case 1:
            // enforceInterface throws SecurityException when the leading token differs from the
            // descriptor, so a parcel meant for another interface never reaches the argument
            // reads.
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Marker int: nonzero means a MeetingParams payload follows, 0 means the caller passed
            // null. Example: a null params arrives as 0 followed directly by the type string.
            if(data.readInt() != 0) {
               params = MeetingParams.CREATOR.createFromParcel(data);
            }

            // The params payload has already been consumed here, so this readString gets the type
            // string, matching the Proxy's write order.
            result = this.createMultiMeetingByType(params, data.readString());
            // The no-exception header must come before the result, because the Proxy calls
            // readException before it reads the string.
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 2:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Java evaluates arguments left to right, so these three reads take meetingNo,
            // password and type in the order the Proxy wrote them.
            result = this.joinMeetingByType(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 3:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // The string and the array are read into locals first, so they are consumed before the
            // trailing boolean int; any nonzero int counts as true.
            flag = false;
            String meetingNo = data.readString();
            String[] members = data.createStringArray();
            if(data.readInt() != 0) {
               flag = true;
            }

            result = this.inviteMembersJoinToMeeting(meetingNo, members, flag);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 4:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Wire order: string, string array, three boolean ints, three strings. Each readInt()
            // != 0 turns 1 back into true and 0 into false, relying on left-to-right argument
            // evaluation.
            result = this.inviteMembersJoinToMeetingAfter(data.readString(), data.createStringArray(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 5:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Same layout as case 4 without two of the booleans: string, string array, one boolean
            // int, three strings.
            result = this.inviteMembersJoinToMeetingAddExtra(data.readString(), data.createStringArray(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 6:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Two strings, read as meetingNo then type, with a string result.
            result = this.queryMeetingMembersByType(data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 7:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Same nullable-marker scheme as case 1: a 0 marker leaves descriptor null, and no
            // ECShareDescriptor bytes are read.
            ECShareDescriptor descriptor = null;
            if(data.readInt() != 0) {
               descriptor = ECShareDescriptor.CREATOR.createFromParcel(data);
            }

            result = this.publishData(descriptor);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 8:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Mirrors case 7 with its own local; the null-marker rule is the same.
            ECShareDescriptor cancelDescriptor = null;
            if(data.readInt() != 0) {
               cancelDescriptor = ECShareDescriptor.CREATOR.createFromParcel(data);
            }

            result = this.cancelPublishData(cancelDescriptor);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 9:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            flag = false;
            // The device string is read before the boolean int. Cases 17 and 18 use the reverse
            // order, with the boolean first.
            String device = data.readString();
            if(data.readInt() != 0) {
               flag = true;
            }

            intValue = this.setLocalShareDevice(device, flag);
            reply.writeNoException();
            // int results are written with writeInt and read back by the Proxy with readInt.
            reply.writeInt(intValue);
            return true;
         case 10:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // void method: only the no-exception header goes into the reply, and the Proxy reads
            // nothing after it.
            this.setShare(data.readString());
            reply.writeNoException();
            return true;
         case 11:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // A single key string in, a string out.
            result = this.getValue(data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 12:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Layout: two strings, two ints, then a boolean int. The page and pageSize ints pass
            // through unchanged, so any range handling happens in the implementation.
            result = this.listAllMultiMeetingsByType(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt() != 0);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 13:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            flag = this.exitMeeting(data.readString());
            reply.writeNoException();
            // Boolean results travel as 1 or 0; the Proxy's exitMeeting turns 0 into false and any
            // other value into true.
            reply.writeInt(flag?1:0);
            return true;
         case 14:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Arguments here are type then meetingNo, the reverse of case 6, so the two layouts
            // must not be confused when editing.
            result = this.deleteMultiMeetingByType(data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 15:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Three strings then a boolean int, in the order type, meetingNo, member, flag.
            result = this.removeMemberFromMultiMeetingByType(data.readString(), data.readString(), data.readString(), data.readInt() != 0);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 16:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            flag = false;
            // The array is read first. intValue is then reused to hold the type int, which is read
            // before the boolean int.
            String[] memberArray = data.createStringArray();
            intValue = data.readInt();
            if(data.readInt() != 0) {
               flag = true;
            }

            result = this.createInterPhoneMeeting(memberArray, intValue, flag);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 17:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            flag = false;
            // The boolean comes first in this transaction, so it must be read before the meetingNo
            // string.
            if(data.readInt() != 0) {
               flag = true;
            }

            result = this.controlIntercomMic(flag, data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 18:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            flag = false;
            // Same boolean-then-string layout as case 17.
            if(data.readInt() != 0) {
               flag = true;
            }

            result = this.obtainSelfVideoFrameInVideoMeeting(flag, data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 19:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Four strings then the port int; the method's int result goes back with writeInt.
            intValue = this.requestMemberVideoInVideoMeeting(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 20:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // The layout of case 19 plus two trailing strings.
            intValue = this.requestMemberVideoInVideoMeetingCry(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 21:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // A fifth string sits between member and ip, so the port int is the sixth item here
            // rather than the fifth as in cases 20 and 22.
            intValue = this.requestMemberVideoInVideoMeetingCryUseSpecifyView(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 22:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Same layout as case 20: four strings, an int, two strings. Only the code differs, so
            // it reaches a different method.
            intValue = this.requestMemberVideo(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 23:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Three strings in, int out.
            intValue = this.cancelRequestMemberVideoInVideoMeeting(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 24:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Same layout as case 19, under its own code.
            intValue = this.cancelRequestMemberShareVideoInVideoMeeting(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 25:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            intValue = this.resetVideoMeetingWindow(data.readString());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         case 26:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // The callback travels as a strong binder reference and is rewrapped through
            // IMeetingServiceCallback.Stub.asInterface before being handed to setCallback.
            this.setCallback(IMeetingServiceCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
         case 27:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Decoded exactly like case 26, then passed to unregisterCallback.
            this.unregisterCallback(IMeetingServiceCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
         case 28:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Uses IMeetingMessageCallback, a different callback type from the one in cases 26 and
            // 27.
            this.setOnMeetingListener(IMeetingMessageCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
         case 29:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // Layout: string, int, string, int, boolean int, matching what setMemberSpeakListen in
            // the Proxy writes.
            result = this.setMemberSpeakListen(data.readString(), data.readInt(), data.readString(), data.readInt(), data.readInt() != 0);
            reply.writeNoException();
            reply.writeString(result);
            return true;
         case 30:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IMeetingService");
            // A single int argument and no result beyond the header.
            this.setRtpprofiletype(data.readInt());
            reply.writeNoException();
            return true;
         case 1598968902:
            // interface transaction: answer with the descriptor
            reply.writeString("com.yuntongxun.ecsdk.core.service.IMeetingService");
            return true;
         default:
            // Codes outside the table go to Binder.onTransact, which returns false for codes it
            // does not handle. A Proxy sees that false and may switch to the default
            // implementation.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Client-side implementation over a binder from another process. Each method obtains two
       * parcels, writes the token and arguments, and calls transact with flags 0, so it waits for
       * the reply. If transact returns false and a default is set, it delegates to that default;
       * otherwise it rethrows any remote exception and reads the result. Both parcels are recycled
       * in finally.
       */
      private static class Proxy implements IMeetingService {

         /**
          * The remote binder that every call goes through; asBinder hands it back.
          */
         private IBinder mRemote;
         /**
          * Static, so shared by every Proxy instance. It is set through Stub.setDefaultImpl and
          * read through Stub.getDefaultImpl.
          */
         public static IMeetingService sDefaultImpl;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * A null descriptor is sent as marker 0 with no payload. Otherwise marker 1 is followed
          * by the descriptor's own parcel form, which is what case 8 reads.
          */
         public String cancelPublishData(ECShareDescriptor descriptor) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               if(descriptor != null) {
                  data.writeInt(1);
                  descriptor.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // transact returns false when the receiving side did not handle the code. Only
               // then, and only with a default set, does the call go to the fallback with the
               // original arguments; without a default, execution continues to readException on
               // the reply.
               if(!this.mRemote.transact(8, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().cancelPublishData(descriptor);
                  // Returning from inside try still runs the finally block, so both parcels are
                  // recycled on the fallback path too.
                  return result;
               }

               // readException rethrows an exception the service side wrote into the reply. It
               // must come before readString, because that header precedes the result.
               reply.readException();
               result = reply.readString();
            } finally {
               // Recycling returns both parcels to the pool; neither may be touched after this
               // point.
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes four strings and then the port int, in the order case 24 reads them.
          */
         public int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               data.writeString(ip);
               data.writeInt(port);
               if(!this.mRemote.transact(24, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().cancelRequestMemberShareVideoInVideoMeeting(meetingNo, password, member, ip, port);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Three strings under code 23, with an int result.
          */
         public int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String password, String member) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               if(!this.mRemote.transact(23, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().cancelRequestMemberVideoInVideoMeeting(meetingNo, password, member);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The boolean goes over as a 0 or 1 int and is written before meetingNo, matching the
          * read order of case 17.
          */
         public String controlIntercomMic(boolean enable, String meetingNo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               byte value = 0;
               if(enable) {
                  value = 1;
               }

               data.writeInt(value);
               data.writeString(meetingNo);
               if(!this.mRemote.transact(17, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().controlIntercomMic(enable, meetingNo);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes the array, the type int, then the boolean int, the order case 16 reads. A null
          * members array is written by writeStringArray as length -1 and comes back from
          * createStringArray as null.
          */
         public String createInterPhoneMeeting(String[] members, int type, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeStringArray(members);
               data.writeInt(type);
               byte value = 0;
               if(flag) {
                  value = 1;
               }

               data.writeInt(value);
               if(!this.mRemote.transact(16, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().createInterPhoneMeeting(members, type, flag);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The params marker and payload are written before the type string; case 1 relies on that
          * order.
          */
         public String createMultiMeetingByType(MeetingParams params, String type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               if(params != null) {
                  data.writeInt(1);
                  params.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               data.writeString(type);
               if(!this.mRemote.transact(1, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().createMultiMeetingByType(params, type);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * type goes first, then meetingNo, under code 14.
          */
         public String deleteMultiMeetingByType(String type, String meetingNo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(type);
               data.writeString(meetingNo);
               if(!this.mRemote.transact(14, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().deleteMultiMeetingByType(type, meetingNo);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Returns the fallback's answer, or else the reply int turned into a boolean: 0 gives
          * false and any other value gives true.
          */
         public boolean exitMeeting(String meetingNo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               if(!this.mRemote.transact(13, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  boolean result = IMeetingService.Stub.getDefaultImpl().exitMeeting(meetingNo);
                  return result;
               }

               reply.readException();
               boolean defaultValue = false;
               if(reply.readInt() == 0) {
                  return defaultValue;
               } else {
                  return true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Returns the same token that every call in this class writes first.
          */
         public String getInterfaceDescriptor() {
            return "com.yuntongxun.ecsdk.core.service.IMeetingService";
         }

         /**
          * A key string in and a string out, under code 11.
          */
         public String getValue(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(key);
               if(!this.mRemote.transact(11, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().getValue(key);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes meetingNo, the member array, then the boolean as 0 or 1. Example: flag true
          * writes 1, and case 3 turns that back into true.
          */
         public String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeStringArray(members);
               byte value = 0;
               if(flag) {
                  value = 1;
               }

               data.writeInt(value);
               if(!this.mRemote.transact(3, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().inviteMembersJoinToMeeting(meetingNo, members, flag);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Starts like inviteMembersJoinToMeeting, then adds three strings; case 5 reads them in
          * this order.
          */
         public String inviteMembersJoinToMeetingAddExtra(String meetingNo, String[] members, boolean flag, String extra1, String extra2, String extra3) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeStringArray(members);
               byte value = 0;
               if(flag) {
                  value = 1;
               }

               data.writeInt(value);
               data.writeString(extra1);
               data.writeString(extra2);
               data.writeString(extra3);
               if(!this.mRemote.transact(5, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().inviteMembersJoinToMeetingAddExtra(meetingNo, members, flag, extra1, extra2, extra3);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes three boolean ints in sequence, reusing value for the first two before switching
          * to lastValue for the third.
          */
         public String inviteMembersJoinToMeetingAfter(String meetingNo, String[] members, boolean flag1, boolean flag2, boolean flag3, String extra1, String extra2, String extra3) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeStringArray(members);
               byte value = 0;
               if(flag1) {
                  value = 1;
               }

               data.writeInt(value);
               // The else branch is needed because value may still be 1 from flag1. Example: flag1
               // true and flag2 false writes 1 then 0; without the reset it would write 1 twice.
               if(flag2) {
                  value = 1;
               } else {
                  value = 0;
               }

               data.writeInt(value);
               int lastValue;
               if(flag3) {
                  lastValue = 1;
               } else {
                  lastValue = 0;
               }

               data.writeInt(lastValue);
               data.writeString(extra1);
               data.writeString(extra2);
               data.writeString(extra3);
               if(!this.mRemote.transact(4, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().inviteMembersJoinToMeetingAfter(meetingNo, members, flag1, flag2, flag3, extra1, extra2, extra3);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Three strings under code 2, with a string result.
          */
         public String joinMeetingByType(String meetingNo, String password, String type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(type);
               if(!this.mRemote.transact(2, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().joinMeetingByType(meetingNo, password, type);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * page and pageSize are written as raw ints, followed by the boolean as 0 or 1.
          */
         public String listAllMultiMeetingsByType(String keywords, String type, int page, int pageSize, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(keywords);
               data.writeString(type);
               data.writeInt(page);
               data.writeInt(pageSize);
               int value;
               if(flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               data.writeInt(value);
               if(!this.mRemote.transact(12, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().listAllMultiMeetingsByType(keywords, type, page, pageSize, flag);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * The boolean goes first, then meetingNo, as case 18 reads them.
          */
         public String obtainSelfVideoFrameInVideoMeeting(boolean flag, String meetingNo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               byte value = 0;
               if(flag) {
                  value = 1;
               }

               data.writeInt(value);
               data.writeString(meetingNo);
               if(!this.mRemote.transact(18, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().obtainSelfVideoFrameInVideoMeeting(flag, meetingNo);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Same null-marker encoding as cancelPublishData, sent under code 7.
          */
         public String publishData(ECShareDescriptor descriptor) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               if(descriptor != null) {
                  data.writeInt(1);
                  descriptor.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if(!this.mRemote.transact(7, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().publishData(descriptor);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * meetingNo then type, under code 6.
          */
         public String queryMeetingMembersByType(String meetingNo, String type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(type);
               if(!this.mRemote.transact(6, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().queryMeetingMembersByType(meetingNo, type);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes type, meetingNo and member, then the boolean; case 15 reads them in that order.
          */
         public String removeMemberFromMultiMeetingByType(String type, String meetingNo, String member, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(type);
               data.writeString(meetingNo);
               data.writeString(member);
               int value;
               if(flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               data.writeInt(value);
               if(!this.mRemote.transact(15, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().removeMemberFromMultiMeetingByType(type, meetingNo, member, flag);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Same layout as requestMemberVideoInVideoMeetingCry but sent under code 22, so the two
          * reach different service methods.
          */
         public int requestMemberVideo(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               data.writeString(ip);
               data.writeInt(port);
               data.writeString(extra1);
               data.writeString(extra2);
               if(!this.mRemote.transact(22, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().requestMemberVideo(meetingNo, password, member, ip, port, extra1, extra2);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Four strings and the port int under code 19.
          */
         public int requestMemberVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               data.writeString(ip);
               data.writeInt(port);
               if(!this.mRemote.transact(19, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().requestMemberVideoInVideoMeeting(meetingNo, password, member, ip, port);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Code 20; adds two trailing strings to the code 19 layout.
          */
         public int requestMemberVideoInVideoMeetingCry(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               data.writeString(ip);
               data.writeInt(port);
               data.writeString(extra1);
               data.writeString(extra2);
               if(!this.mRemote.transact(20, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().requestMemberVideoInVideoMeetingCry(meetingNo, password, member, ip, port, extra1, extra2);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * view is written between member and ip, which makes port the sixth item; case 21 expects
          * exactly this order.
          */
         public int requestMemberVideoInVideoMeetingCryUseSpecifyView(String meetingNo, String password, String member, String view, String ip, int port, String extra1, String extra2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeString(password);
               data.writeString(member);
               data.writeString(view);
               data.writeString(ip);
               data.writeInt(port);
               data.writeString(extra1);
               data.writeString(extra2);
               if(!this.mRemote.transact(21, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().requestMemberVideoInVideoMeetingCryUseSpecifyView(meetingNo, password, member, view, ip, port, extra1, extra2);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * One string in, an int out, under code 25.
          */
         public int resetVideoMeetingWindow(String meetingNo) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               if(!this.mRemote.transact(25, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().resetVideoMeetingWindow(meetingNo);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * A null callback is written as a null binder. A non-null one is sent as its binder, and
          * the service side reaches the caller through that binder object.
          */
         public void setCallback(IMeetingServiceCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               IBinder binder;
               if(callback != null) {
                  binder = callback.asBinder();
               } else {
                  binder = null;
               }

               data.writeStrongBinder(binder);
               // The fallback receives the callback object itself, not its binder.
               if(!this.mRemote.transact(26, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  IMeetingService.Stub.getDefaultImpl().setCallback(callback);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * The device string then the boolean int, under code 9, with an int result.
          */
         public int setLocalShareDevice(String device, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(device);
               byte value = 0;
               if(flag) {
                  value = 1;
               }

               data.writeInt(value);
               if(!this.mRemote.transact(9, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().setLocalShareDevice(device, flag);
                  return result;
               }

               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Writes string, int, string, int and the boolean as flag?1:0, the order case 29 reads.
          */
         public String setMemberSpeakListen(String meetingNo, int action, String member, int type, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(meetingNo);
               data.writeInt(action);
               data.writeString(member);
               data.writeInt(type);
               data.writeInt(flag?1:0);
               if(!this.mRemote.transact(29, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  result = IMeetingService.Stub.getDefaultImpl().setMemberSpeakListen(meetingNo, action, member, type, flag);
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Same binder encoding as setCallback, but with the IMeetingMessageCallback type and code
          * 28.
          */
         public void setOnMeetingListener(IMeetingMessageCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               IBinder binder;
               if(callback != null) {
                  binder = callback.asBinder();
               } else {
                  binder = null;
               }

               data.writeStrongBinder(binder);
               if(!this.mRemote.transact(28, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  IMeetingService.Stub.getDefaultImpl().setOnMeetingListener(callback);
                  return;
               }

               // For void calls the reply holds only the exception header, so readException is the
               // only read.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * A single int under code 30.
          */
         public void setRtpprofiletype(int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeInt(type);
               if(!this.mRemote.transact(30, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  IMeetingService.Stub.getDefaultImpl().setRtpprofiletype(type);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * A single string under code 10, with no result.
          */
         public void setShare(String share) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               data.writeString(share);
               if(!this.mRemote.transact(10, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  IMeetingService.Stub.getDefaultImpl().setShare(share);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Encoded like setCallback, under code 27.
          */
         public void unregisterCallback(IMeetingServiceCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IMeetingService");
               IBinder binder;
               if(callback != null) {
                  binder = callback.asBinder();
               } else {
                  binder = null;
               }

               data.writeStrongBinder(binder);
               if(!this.mRemote.transact(27, data, reply, 0) && IMeetingService.Stub.getDefaultImpl() != null) {
                  IMeetingService.Stub.getDefaultImpl().unregisterCallback(callback);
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
    * Dispatched as code 8; a null descriptor reaches the implementation as null.
    */
   String cancelPublishData(ECShareDescriptor descriptor) throws RemoteException;

   /**
    * Code 24; the int result is returned to the caller unchanged.
    */
   int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) throws RemoteException;

   /**
    * Code 23, three string arguments.
    */
   int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String password, String member) throws RemoteException;

   /**
    * Code 17; enable crosses as 1 or 0 ahead of meetingNo.
    */
   String controlIntercomMic(boolean enable, String meetingNo) throws RemoteException;

   /**
    * Code 16; a null members array reaches the implementation as null.
    */
   String createInterPhoneMeeting(String[] members, int type, boolean flag) throws RemoteException;

   /**
    * Code 1; a null params reaches the implementation as null.
    */
   String createMultiMeetingByType(MeetingParams params, String type) throws RemoteException;

   /**
    * Code 14, with type before meetingNo.
    */
   String deleteMultiMeetingByType(String type, String meetingNo) throws RemoteException;

   /**
    * Code 13; the result crosses as a 1 or 0 int.
    */
   boolean exitMeeting(String meetingNo) throws RemoteException;

   /**
    * Code 11.
    */
   String getValue(String key) throws RemoteException;

   /**
    * Code 3.
    */
   String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean flag) throws RemoteException;

   /**
    * Code 5.
    */
   String inviteMembersJoinToMeetingAddExtra(String meetingNo, String[] members, boolean flag, String extra1, String extra2, String extra3) throws RemoteException;

   /**
    * Code 4; all three booleans cross as separate ints.
    */
   String inviteMembersJoinToMeetingAfter(String meetingNo, String[] members, boolean flag1, boolean flag2, boolean flag3, String extra1, String extra2, String extra3) throws RemoteException;

   /**
    * Code 2.
    */
   String joinMeetingByType(String meetingNo, String password, String type) throws RemoteException;

   /**
    * Code 12.
    */
   String listAllMultiMeetingsByType(String keywords, String type, int page, int pageSize, boolean flag) throws RemoteException;

   /**
    * Code 18.
    */
   String obtainSelfVideoFrameInVideoMeeting(boolean flag, String meetingNo) throws RemoteException;

   /**
    * Code 7; a null descriptor reaches the implementation as null.
    */
   String publishData(ECShareDescriptor descriptor) throws RemoteException;

   /**
    * Code 6, with meetingNo before type.
    */
   String queryMeetingMembersByType(String meetingNo, String type) throws RemoteException;

   /**
    * Code 15.
    */
   String removeMemberFromMultiMeetingByType(String type, String meetingNo, String member, boolean flag) throws RemoteException;

   /**
    * Code 22.
    */
   int requestMemberVideo(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) throws RemoteException;

   /**
    * Code 19.
    */
   int requestMemberVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) throws RemoteException;

   /**
    * Code 20.
    */
   int requestMemberVideoInVideoMeetingCry(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) throws RemoteException;

   /**
    * Code 21; view is the fourth argument on the wire.
    */
   int requestMemberVideoInVideoMeetingCryUseSpecifyView(String meetingNo, String password, String member, String view, String ip, int port, String extra1, String extra2) throws RemoteException;

   /**
    * Code 25.
    */
   int resetVideoMeetingWindow(String meetingNo) throws RemoteException;

   /**
    * Code 26; the callback crosses as a binder reference.
    */
   void setCallback(IMeetingServiceCallback callback) throws RemoteException;

   /**
    * Code 9.
    */
   int setLocalShareDevice(String device, boolean flag) throws RemoteException;

   /**
    * Code 29.
    */
   String setMemberSpeakListen(String meetingNo, int action, String member, int type, boolean flag) throws RemoteException;

   /**
    * Code 28; the callback crosses as a binder reference.
    */
   void setOnMeetingListener(IMeetingMessageCallback callback) throws RemoteException;

   /**
    * Code 30.
    */
   void setRtpprofiletype(int type) throws RemoteException;

   /**
    * Code 10.
    */
   void setShare(String share) throws RemoteException;

   /**
    * Code 27; the callback crosses as a binder reference.
    */
   void unregisterCallback(IMeetingServiceCallback callback) throws RemoteException;

   /**
    * An implementation that does nothing: String results are null, int results 0, the boolean
    * result false, void methods are empty, and asBinder is null. Passed to setDefaultImpl, it
    * makes a Proxy call whose transaction goes unhandled return these empty values.
    */
   class Default implements IMeetingService {

      public IBinder asBinder() {
         // Returns null because there is no binder behind this object.
         return null;
      }

      public String cancelPublishData(ECShareDescriptor descriptor) {
         // null, like every String-returning method in this class.
         return null;
      }

      public int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) {
         // 0, like every int-returning method in this class.
         return 0;
      }

      public int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String password, String member) {
         return 0;
      }

      public String controlIntercomMic(boolean enable, String meetingNo) {
         return null;
      }

      public String createInterPhoneMeeting(String[] members, int type, boolean flag) {
         return null;
      }

      public String createMultiMeetingByType(MeetingParams params, String type) {
         return null;
      }

      public String deleteMultiMeetingByType(String type, String meetingNo) {
         return null;
      }

      public boolean exitMeeting(String meetingNo) {
         // false, the same value a 0 reply int gives in the Proxy's exitMeeting.
         return false;
      }

      public String getValue(String key) {
         return null;
      }

      public String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean flag) {
         return null;
      }

      public String inviteMembersJoinToMeetingAddExtra(String meetingNo, String[] members, boolean flag, String extra1, String extra2, String extra3) {
         return null;
      }

      public String inviteMembersJoinToMeetingAfter(String meetingNo, String[] members, boolean flag1, boolean flag2, boolean flag3, String extra1, String extra2, String extra3) {
         return null;
      }

      public String joinMeetingByType(String meetingNo, String password, String type) {
         return null;
      }

      public String listAllMultiMeetingsByType(String keywords, String type, int page, int pageSize, boolean flag) {
         return null;
      }

      public String obtainSelfVideoFrameInVideoMeeting(boolean flag, String meetingNo) {
         return null;
      }

      public String publishData(ECShareDescriptor descriptor) {
         return null;
      }

      public String queryMeetingMembersByType(String meetingNo, String type) {
         return null;
      }

      public String removeMemberFromMultiMeetingByType(String type, String meetingNo, String member, boolean flag) {
         return null;
      }

      public int requestMemberVideo(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) {
         return 0;
      }

      public int requestMemberVideoInVideoMeeting(String meetingNo, String password, String member, String ip, int port) {
         return 0;
      }

      public int requestMemberVideoInVideoMeetingCry(String meetingNo, String password, String member, String ip, int port, String extra1, String extra2) {
         return 0;
      }

      public int requestMemberVideoInVideoMeetingCryUseSpecifyView(String meetingNo, String password, String member, String view, String ip, int port, String extra1, String extra2) {
         return 0;
      }

      public int resetVideoMeetingWindow(String meetingNo) {
         return 0;
      }

      /**
       * Ignores the callback; the other void methods below likewise do nothing.
       */
      public void setCallback(IMeetingServiceCallback callback) {}

      public int setLocalShareDevice(String device, boolean flag) {
         return 0;
      }

      public String setMemberSpeakListen(String meetingNo, int action, String member, int type, boolean flag) {
         return null;
      }

      public void setOnMeetingListener(IMeetingMessageCallback callback) {}

      public void setRtpprofiletype(int type) {}

      public void setShare(String share) {}

      public void unregisterCallback(IMeetingServiceCallback callback) {}
   }
}
