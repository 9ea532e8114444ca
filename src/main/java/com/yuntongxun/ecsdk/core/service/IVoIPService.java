/*
 * Carries a call-control contract across processes over Android Binder. The interface lists the
 * operations; Default answers each one with nothing; Stub receives transactions on the serving
 * side; Proxy sends them from the client side. A client gets an object through Stub.asInterface,
 * which returns the local implementation when the binder lives in the same process and otherwise
 * wraps the binder in a Proxy. Each Proxy method writes the interface token and its arguments into
 * a Parcel under a fixed numeric code, and Stub.onTransact reads the same fields in the same order
 * before calling the matching method. One process-wide fallback, set once through setDefaultImpl,
 * answers whenever the remote side reports that it did not handle a code.
 */
package com.yuntongxun.ecsdk.core.service;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;

public interface IVoIPService extends IInterface {
   /**
    * Crosses as code 24 with one string. It differs from acceptCall only in that the serving side
    * writes back an int, which the caller receives as the return value.
    */
   int acceptCallForResult(String callid) throws RemoteException;

   void acceptCall(String callId) throws RemoteException;

   /**
    * The Rect travels as a presence flag followed by its own parcel form, so a null Rect is
    * allowed and arrives as null on the serving side.
    */
   void changeDestRect(String callid, Rect r) throws RemoteException;

   int setSoftSpeak(String devid, boolean enable) throws RemoteException;

   int resetMicCapture(String devid, boolean enable) throws RemoteException;

   int resetVideoView(String oldViewId, String newViewId) throws RemoteException;

   int setLocalShareDevice(String devid, boolean enable) throws RemoteException;

   /**
    * The three strings are written in parameter order with no names attached. The serving side
    * returns one string, which may be null because writeString and readString both carry null.
    */
   String makeCall(String callType, String recvId, String userData) throws RemoteException;

   /**
    * InnerCallBackEntity must supply a CREATOR, because the serving side rebuilds it from the
    * parcel. A null entity is sent as a zero flag and arrives as null.
    */
   String makeCallBack(InnerCallBackEntity callEntity) throws RemoteException;

   void rejectCall(String callId, int reason) throws RemoteException;

   String getValue(String key) throws RemoteException;

   int setBeautyFilter(boolean enable) throws RemoteException;

   void releaseCall(String callId) throws RemoteException;

   String pauseCall(String callId) throws RemoteException;

   String resumeCall(String callId) throws RemoteException;

   /**
    * All nine parameters are strings and are matched only by position. Swapping two of them in a
    * caller or an implementation compiles cleanly but silently mixes the fields.
    */
   String startRecordP2P(String roomId, String userName, String licData, String subRoomId, String videoWidth, String videoHeight, String fpsXkbit, String bracncid, String strAttr) throws RemoteException;

   String stopRecordP2P(String roomId, String callId) throws RemoteException;

   String recordP2pSwitchMember(String callId, String subRoomId, String username, String strLayout, String strAttr) throws RemoteException;

   String recordP2pGetFileList(String username, String licData) throws RemoteException;

   String recordP2pDelete(String username, String licData, String callid, String userFile) throws RemoteException;

   void releaseCurrentCall() throws RemoteException;

   /**
    * The PendingIntent is sent as a flag plus its parcel form, so the serving side receives a
    * rebuilt PendingIntent rather than the caller's object.
    */
   void setIncomingCallIntent(PendingIntent pi) throws RemoteException;

   void setVideoType(int type) throws RemoteException;

   int setLocalCamera(String devid, boolean enable) throws RemoteException;

   int setCodecRed(boolean enable) throws RemoteException;

   String getData(int what, String action) throws RemoteException;

   /**
    * The tone char crosses as an int and is cast back to char, so its full 16-bit value arrives
    * unchanged.
    */
   void sendDTMF(String callId, char tone) throws RemoteException;

   void requestSwitchCallMediaType(String callId, String confUin) throws RemoteException;

   void responseSwitchCallMediaType(String callId, String msg) throws RemoteException;

   /**
    * The callback crosses as a binder reference rather than a copy, which lets the serving side
    * call back into the registering process.
    */
   void setCallback(IVoIPServiceCallback cb) throws RemoteException;

   /**
    * Sends cb.asBinder() the same way setCallback does; a null cb is sent as a null binder.
    */
   void unregisterCallback(IVoIPServiceCallback cb) throws RemoteException;

   int stopAudioRecord(String bracncid) throws RemoteException;

   void setProcessDataEnabled(String callId, boolean enable, boolean beforeEncode) throws RemoteException;

   int setCaptureDataCallbackEnabled(boolean enable, boolean beforeEncode) throws RemoteException;

   String getRemoteUser() throws RemoteException;

   int startRtpDump(String callId, int trackType, String dumpFile, int direction) throws RemoteException;

   int stopRtpDump(String callId, int trackType, int direction) throws RemoteException;

   int setRequestKeyFrameMode(int mode) throws RemoteException;

   /**
    * Answers every call without doing anything. Void methods return, int methods give 0, String
    * methods give null and asBinder gives null, so it can serve as the fallback passed to
    * Stub.setDefaultImpl or as a base that overrides only some methods.
    */
   public static class Default implements IVoIPService {
      public void setIncomingCallIntent(PendingIntent pi) {
      }

      public void setVideoType(int type) {
      }

      public int setLocalCamera(String devid, boolean enable) {
         return 0;
      }

      public int setSoftSpeak(String devid, boolean enable) {
         return 0;
      }

      public int resetMicCapture(String devid, boolean enable) {
         return 0;
      }

      public int resetVideoView(String oldViewId, String newViewId) {
         return 0;
      }

      public int setLocalShareDevice(String devid, boolean enable) {
         return 0;
      }

      public int setRequestKeyFrameMode(int mode) {
         return 0;
      }

      public String makeCall(String callType, String recvId, String userData) {
         return null;
      }

      public String makeCallBack(InnerCallBackEntity callEntity) {
         return null;
      }

      public void rejectCall(String callId, int reason) {
      }

      public String getValue(String key) {
         return null;
      }

      public int setBeautyFilter(boolean enable) {
         return 0;
      }

      public void releaseCall(String callId) {
      }

      public String pauseCall(String callId) {
         return null;
      }

      public String resumeCall(String callId) {
         return null;
      }

      public String startRecordP2P(String roomId, String userName, String licData, String subRoomId, String videoWidth, String videoHeight, String fpsXkbit, String bracncid, String strAttr) {
         return null;
      }

      public String stopRecordP2P(String roomId, String callId) {
         return null;
      }

      public String recordP2pSwitchMember(String callId, String subRoomId, String username, String strLayout, String strAttr) {
         return null;
      }

      public String recordP2pGetFileList(String username, String licData) {
         return null;
      }

      public String recordP2pDelete(String username, String licData, String callid, String userFile) {
         return null;
      }

      public void releaseCurrentCall() {
      }

      public void acceptCall(String callId) {
      }

      /**
       * A 0 here cannot be told apart from a 0 sent by a real serving side, so callers that get
       * this object as a fallback see it as that value.
       */
      public int acceptCallForResult(String callid) {
         return 0;
      }

      public int setCodecRed(boolean enable) {
         return 0;
      }

      public String getData(int what, String action) {
         return null;
      }

      public void sendDTMF(String callId, char tone) {
      }

      public void requestSwitchCallMediaType(String callId, String confUin) {
      }

      public void responseSwitchCallMediaType(String callId, String msg) {
      }

      public void setCallback(IVoIPServiceCallback cb) {
      }

      public void unregisterCallback(IVoIPServiceCallback cb) {
      }

      public void changeDestRect(String callid, Rect r) {
      }

      public int stopAudioRecord(String bracncid) {
         return 0;
      }

      public void setProcessDataEnabled(String callId, boolean enable, boolean beforeEncode) {
      }

      public int setCaptureDataCallbackEnabled(boolean enable, boolean beforeEncode) {
         return 0;
      }

      public String getRemoteUser() {
         return null;
      }

      public int startRtpDump(String callId, int trackType, String dumpFile, int direction) {
         return 0;
      }

      public int stopRtpDump(String callId, int trackType, int direction) {
         return 0;
      }

      /**
       * With no binder, this object cannot be written into a Parcel as a live reference or wrapped
       * by Stub.asInterface.
       */
      public IBinder asBinder() {
         return null;
      }
   }

   /**
    * Serving-side base class: a Binder that also implements the interface. A subclass supplies the
    * 38 operations and inherits the unmarshalling in onTransact.
    */
   public abstract static class Stub extends Binder implements IVoIPService {
      /**
       * Token that identifies this interface on both ends. The methods below repeat the same
       * literal instead of using this field, so a change must reach every copy, or
       * enforceInterface will reject the calls.
       */
      private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IVoIPService";
      /**
       * Transaction codes, numbered 1 to 38. Proxy passes the same numbers as literals to transact
       * and onTransact switches on literals, so each number must stay the same on both ends,
       * including between a client and a server built separately.
       */
      static final int TRANSACTION_setIncomingCallIntent = 1;
      static final int TRANSACTION_setVideoType = 2;
      static final int TRANSACTION_setLocalCamera = 3;
      static final int TRANSACTION_setSoftSpeak = 4;
      static final int TRANSACTION_resetMicCapture = 5;
      static final int TRANSACTION_resetVideoView = 6;
      static final int TRANSACTION_setLocalShareDevice = 7;
      static final int TRANSACTION_setRequestKeyFrameMode = 8;
      static final int TRANSACTION_makeCall = 9;
      static final int TRANSACTION_makeCallBack = 10;
      static final int TRANSACTION_rejectCall = 11;
      static final int TRANSACTION_getValue = 12;
      static final int TRANSACTION_setBeautyFilter = 13;
      static final int TRANSACTION_releaseCall = 14;
      static final int TRANSACTION_pauseCall = 15;
      static final int TRANSACTION_resumeCall = 16;
      static final int TRANSACTION_startRecordP2P = 17;
      static final int TRANSACTION_stopRecordP2P = 18;
      static final int TRANSACTION_recordP2pSwitchMember = 19;
      static final int TRANSACTION_recordP2pGetFileList = 20;
      static final int TRANSACTION_recordP2pDelete = 21;
      static final int TRANSACTION_releaseCurrentCall = 22;
      static final int TRANSACTION_acceptCall = 23;
      static final int TRANSACTION_acceptCallForResult = 24;
      static final int TRANSACTION_setCodecRed = 25;
      static final int TRANSACTION_getData = 26;
      static final int TRANSACTION_sendDTMF = 27;
      static final int TRANSACTION_requestSwitchCallMediaType = 28;
      static final int TRANSACTION_responseSwitchCallMediaType = 29;
      static final int TRANSACTION_setCallback = 30;
      static final int TRANSACTION_unregisterCallback = 31;
      static final int TRANSACTION_changeDestRect = 32;
      static final int TRANSACTION_stopAudioRecord = 33;
      static final int TRANSACTION_setProcessDataEnabled = 34;
      static final int TRANSACTION_setCaptureDataCallbackEnabled = 35;
      static final int TRANSACTION_getRemoteUser = 36;
      static final int TRANSACTION_startRtpDump = 37;
      static final int TRANSACTION_stopRtpDump = 38;

      /**
       * Registering this object under the descriptor lets queryLocalInterface return it directly,
       * so asInterface skips marshalling for a caller in the same process.
       */
      public Stub() {
         this.attachInterface(this, "com.yuntongxun.ecsdk.core.service.IVoIPService");
      }

      /**
       * A null binder gives null. A binder from this process yields the Stub itself, so calls run
       * directly with no Parcel. Any other binder is wrapped in a new Proxy each time this is
       * called; no proxy is cached.
       */
      public static IVoIPService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
            // The instanceof check covers a local object registered under the same descriptor but
            // of another type; such an object is also wrapped in a Proxy instead of being cast.
            return iin != null && iin instanceof IVoIPService ? (IVoIPService)iin : new Proxy(obj);
         }
      }

      /**
       * Reads the static field kept in Proxy. Every Proxy method consults it after a transact that
       * returns false.
       */
      public static IVoIPService getDefaultImpl() {
         return IVoIPService.Stub.Proxy.sDefaultImpl;
      }

      /**
       * Keeps one fallback for the life of the process. For example, setDefaultImpl(null) returns
       * false and leaves the field unset, a later setDefaultImpl(a) returns true, and any call
       * after that throws IllegalStateException, even one that passes null.
       */
      public static boolean setDefaultImpl(IVoIPService impl) {
         if (IVoIPService.Stub.Proxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
         } else if (impl != null) {
            IVoIPService.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      /**
       * A Stub is its own binder, so returning it from a service or writing it with
       * writeStrongBinder hands out this very object.
       */
      public IBinder asBinder() {
         return this;
      }

      /**
       * Runs on the serving side for every incoming transaction. Each case checks the interface
       * token, reads arguments in exactly the order the matching Proxy method wrote them, calls
       * the method, then writes the no-exception header and, for non-void methods, the result.
       * Returning true tells the caller that the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Every code except this one goes to the switch. For this one, the reply carries only the
         // descriptor string, which lets a peer ask which interface this binder serves without
         // calling any operation.
         if (code != 1598968902) {
            switch(code) {
               case 1:
                  // Consumes the token that the Proxy wrote with writeInterfaceToken and throws
                  // SecurityException if the token names another interface, before any argument is
                  // read.
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  PendingIntent _arg0;
                  // Flag 1 means a PendingIntent body follows and 0 means the caller passed null.
                  // The flag must be read first, or every later read would be misaligned with the
                  // Proxy's writes.
                  if (0 != data.readInt()) {
                     _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                  } else {
                     _arg0 = null;
                  }

                  this.setIncomingCallIntent(_arg0);
                  // Void methods still write this header, because the Proxy calls readException on
                  // every reply. If the method throws instead, this line is skipped and the
                  // exception reaches the caller through that same readException.
                  reply.writeNoException();
                  return true;
               case 2:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  this.setVideoType(data.readInt());
                  reply.writeNoException();
                  return true;
               case 3:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Java evaluates arguments left to right, so devid is read before the flag,
                  // matching the Proxy's write order. Any nonzero int counts as true.
                  int _result = this.setLocalCamera(data.readString(), 0 != data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result);
                  return true;
               case 4:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  int _result11 = this.setSoftSpeak(data.readString(), 0 != data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result11);
                  return true;
               case 5:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Same layout as setLocalCamera: a string, then a 1-or-0 flag, then an int
                  // result in the reply.
                  int _result9 = this.resetMicCapture(data.readString(), 0 != data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result9);
                  return true;
               case 6:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // oldViewId is read first and newViewId second; both may be null.
                  int _result7 = this.resetVideoView(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result7);
                  return true;
               case 7:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  int _result5 = this.setLocalShareDevice(data.readString(), 0 != data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result5);
                  return true;
               case 8:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The mode int is passed through unchecked; this code gives no range for it.
                  int _result12 = this.setRequestKeyFrameMode(data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result12);
                  return true;
               case 9:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Reads callType, recvId and userData in that order. writeString accepts a null
                  // result, which the Proxy reads back as null.
                  String _result6 = this.makeCall(data.readString(), data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result6);
                  return true;
               case 10:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  InnerCallBackEntity _arg01;
                  if (0 != data.readInt()) {
                     // Rebuilds the entity with its own CREATOR only when the flag is nonzero, so
                     // makeCallBack must accept null.
                     _arg01 = InnerCallBackEntity.CREATOR.createFromParcel(data);
                  } else {
                     _arg01 = null;
                  }

                  String _result13 = this.makeCallBack(_arg01);
                  reply.writeNoException();
                  reply.writeString(_result13);
                  return true;
               case 11:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Reads the call id string and then the reason int, which is the order
                  // rejectCall writes them in the Proxy.
                  this.rejectCall(data.readString(), data.readInt());
                  reply.writeNoException();
                  return true;
               case 12:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  String _result14 = this.getValue(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result14);
                  return true;
               case 13:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Only the flag is read here; the int written next is what setBeautyFilter
                  // returns.
                  boolean _result2 = 0 != data.readInt();
                  int _result15 = this.setBeautyFilter(_result2);
                  reply.writeNoException();
                  reply.writeInt(_result15);
                  return true;
               case 14:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // releaseCall gets only a call id, while releaseCurrentCall at code 22 gets
                  // nothing and leaves the choice of call to the implementation.
                  this.releaseCall(data.readString());
                  reply.writeNoException();
                  return true;
               case 15:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  String _result16 = this.pauseCall(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result16);
                  return true;
               case 16:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  String _result17 = this.resumeCall(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result17);
                  return true;
               case 17:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Nine string reads in a row. Positions one to nine map to roomId through
                  // strAttr, and nothing in the parcel marks which is which.
                  String _result18 = this.startRecordP2P(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result18);
                  return true;
               case 18:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // roomId is read before callId, matching stopRecordP2P's parameter order.
                  String _result19 = this.stopRecordP2P(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result19);
                  return true;
               case 19:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Five strings: callId, subRoomId, username, strLayout, strAttr.
                  String _result20 = this.recordP2pSwitchMember(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result20);
                  return true;
               case 20:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // username is read before licData.
                  String _result21 = this.recordP2pGetFileList(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result21);
                  return true;
               case 21:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Four strings in the order username, licData, callid, userFile.
                  String _result22 = this.recordP2pDelete(data.readString(), data.readString(), data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result22);
                  return true;
               case 22:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The parcel holds only the token, so nothing is read after enforceInterface.
                  this.releaseCurrentCall();
                  reply.writeNoException();
                  return true;
               case 23:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  this.acceptCall(data.readString());
                  reply.writeNoException();
                  return true;
               case 24:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Same input as code 23, but the int result is written to the reply.
                  int _result23 = this.acceptCallForResult(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result23);
                  return true;
               case 25:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  boolean _result3 = 0 != data.readInt();
                  // The int written next is setCodecRed's status; Default would give 0.
                  int _result24 = this.setCodecRed(_result3);
                  reply.writeNoException();
                  reply.writeInt(_result24);
                  return true;
               case 26:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The int selector is read before the action string, the opposite of many other
                  // cases, so the order must match getData's Proxy exactly.
                  String _result25 = this.getData(data.readInt(), data.readString());
                  reply.writeNoException();
                  reply.writeString(_result25);
                  return true;
               case 27:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The Proxy wrote the char widened to an int; the cast keeps the low 16 bits,
                  // which is the whole original char.
                  this.sendDTMF(data.readString(), (char)data.readInt());
                  reply.writeNoException();
                  return true;
               case 28:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  this.requestSwitchCallMediaType(data.readString(), data.readString());
                  reply.writeNoException();
                  return true;
               case 29:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  this.responseSwitchCallMediaType(data.readString(), data.readString());
                  reply.writeNoException();
                  return true;
               case 30:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // readStrongBinder returns the client's callback binder. The callback's
                  // asInterface turns it into a usable object, or into null when the client sent
                  // null, so setCallback must handle null.
                  this.setCallback(com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               case 31:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Converted exactly as for setCallback, from the binder the client sent with
                  // this call.
                  this.unregisterCallback(com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               case 32:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The call id is read before the Rect's presence flag, the same order
                  // changeDestRect writes them.
                  String _arg02 = data.readString();
                  Rect _arg1;
                  if (0 != data.readInt()) {
                     // Rect.CREATOR reads back the four edges that Rect.writeToParcel wrote.
                     _arg1 = Rect.CREATOR.createFromParcel(data);
                  } else {
                     _arg1 = null;
                  }

                  this.changeDestRect(_arg02, _arg1);
                  reply.writeNoException();
                  return true;
               case 33:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // bracncid is the only argument; the int status goes back to the caller.
                  int _result26 = this.stopAudioRecord(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result26);
                  return true;
               case 34:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Reads callId, then enable, then beforeEncode. The locals are bound before the
                  // call so the order is plain to see.
                  String _arg05 = data.readString();
                  boolean _arg03 = 0 != data.readInt();
                  boolean _arg12 = 0 != data.readInt();
                  this.setProcessDataEnabled(_arg05, _arg03, _arg12);
                  reply.writeNoException();
                  return true;
               case 35:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Two flags: enable first, beforeEncode second; the int status follows in the
                  // reply.
                  boolean _arg04 = 0 != data.readInt();
                  boolean _arg13 = 0 != data.readInt();
                  int _result27 = this.setCaptureDataCallbackEnabled(_arg04, _arg13);
                  reply.writeNoException();
                  reply.writeInt(_result27);
                  return true;
               case 36:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // No arguments follow the token; the reply holds a string that may be null.
                  String _result28 = this.getRemoteUser();
                  reply.writeNoException();
                  reply.writeString(_result28);
                  return true;
               case 37:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // The types alternate string, int, string, int, so a reorder on one side breaks
                  // the decoding instead of only swapping values.
                  int _result29 = this.startRtpDump(data.readString(), data.readInt(), data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result29);
                  return true;
               case 38:
                  data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPService");
                  // Same as startRtpDump minus the dump file: callId, trackType, direction.
                  int _result30 = this.stopRtpDump(data.readString(), data.readInt(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result30);
                  return true;
               default:
                  // Unlisted codes go to Binder's own handling, which returns false for codes it
                  // does not know. A Proxy treats false as unhandled and then tries the default
                  // implementation.
                  return super.onTransact(code, data, reply, flags);
            }
         } else {
            // Only the descriptor is written, with no no-exception header, and nothing is read
            // from data.
            reply.writeString("com.yuntongxun.ecsdk.core.service.IVoIPService");
            return true;
         }
      }

      private static class Proxy implements IVoIPService {
         /**
          * Process-wide fallback shared by all proxies. It is written only through
          * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
          */
         public static IVoIPService sDefaultImpl;
         /**
          * The binder that every transact goes through; it is set once in the constructor.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Returns the wrapped binder, not this object, so passing a Proxy back across Binder
          * sends the original reference.
          */
         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * Gives the same token that each method writes with writeInterfaceToken.
          */
         public String getInterfaceDescriptor() {
            return "com.yuntongxun.ecsdk.core.service.IVoIPService";
         }

         /**
          * Sends code 1 with a presence flag and, when pi is non-null, the PendingIntent's parcel
          * form.
          */
         public void setIncomingCallIntent(PendingIntent pi) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               if (pi != null) {
                  _data.writeInt(1);
                  pi.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // Flags 0 make this a blocking two-way call: the thread waits until the serving
               // side has filled _reply. A false return means the remote side did not handle the
               // code.
               boolean _status = this.mRemote.transact(1, _data, _reply, 0);
               // A handled call, or an unhandled one with no fallback set, goes on to
               // readException, which rethrows any exception the serving side reported. Only an
               // unhandled call with a fallback is redirected.
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               // The fallback receives the caller's original arguments, not the parceled copies,
               // so pi reaches it as the same object.
               IVoIPService.Stub.getDefaultImpl().setIncomingCallIntent(pi);
            } finally {
               // The reply is recycled before the data; both are released even when readException
               // throws.
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 2 with one int and no result.
          */
         public void setVideoType(int type) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(type);
               boolean _status = this.mRemote.transact(2, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().setVideoType(type);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * The int-returning methods test the inverse condition first, but the outcome matches the
          * void methods: the fallback is used only when transact returned false and a fallback
          * exists.
          */
         public int setLocalCamera(String devid, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(devid);
               // booleans cross as 1 or 0; the serving side treats any nonzero value as true.
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(3, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setLocalCamera(devid, enable);
                  return _result;
               }

               _reply.readException();
               // readInt must follow readException, because the serving side writes the header
               // before the result.
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            // Reached only on the remote path; the fallback path returned from inside try, and
            // finally still recycled the parcels.
            return _result;
         }

         /**
          * Code 4; same layout as setLocalCamera with devid and a flag.
          */
         public int setSoftSpeak(String devid, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(devid);
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(4, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setSoftSpeak(devid, enable);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 5: devid, then the enable flag.
          */
         public int resetMicCapture(String devid, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(devid);
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(5, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().resetMicCapture(devid, enable);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 6 with two strings and an int result.
          */
         public int resetVideoView(String oldViewId, String newViewId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(oldViewId);
               _data.writeString(newViewId);
               boolean _status = this.mRemote.transact(6, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().resetVideoView(oldViewId, newViewId);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 7: devid, then the enable flag; returns the serving side's int.
          */
         public int setLocalShareDevice(String devid, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(devid);
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(7, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setLocalShareDevice(devid, enable);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 8: the mode int goes out and an int status comes back.
          */
         public int setRequestKeyFrameMode(int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(8, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setRequestKeyFrameMode(mode);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 9: three strings out, one string back, which may be null.
          */
         public String makeCall(String callType, String recvId, String userData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callType);
               _data.writeString(recvId);
               _data.writeString(userData);
               boolean _status = this.mRemote.transact(9, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  // readString returns null when the serving side wrote a null result.
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().makeCall(callType, recvId, userData);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 10; the entity is flattened with writeToParcel flags 0 after a 1 flag, or replaced
          * by a 0 flag when null.
          */
         public String makeCallBack(InnerCallBackEntity callEntity) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               if (callEntity != null) {
                  _data.writeInt(1);
                  callEntity.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean _status = this.mRemote.transact(10, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().makeCallBack(callEntity);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 11: the call id, then the reason int, with no result.
          */
         public void rejectCall(String callId, int reason) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeInt(reason);
               boolean _status = this.mRemote.transact(11, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().rejectCall(callId, reason);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 12: a key string out, a possibly null string back.
          */
         public String getValue(String key) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(key);
               boolean _status = this.mRemote.transact(12, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().getValue(key);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 13: a single flag out, an int status back.
          */
         public int setBeautyFilter(boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(13, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setBeautyFilter(enable);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 14: a call id only; the serving side writes just the header.
          */
         public void releaseCall(String callId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               boolean _status = this.mRemote.transact(14, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().releaseCall(callId);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 15: a call id out and a string back.
          */
         public String pauseCall(String callId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               boolean _status = this.mRemote.transact(15, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().pauseCall(callId);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 16, the counterpart of pauseCall, with the same one-string layout.
          */
         public String resumeCall(String callId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               boolean _status = this.mRemote.transact(16, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().resumeCall(callId);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 17: nine strings, written in parameter order, must line up with the nine reads in
          * onTransact.
          */
         public String startRecordP2P(String roomId, String userName, String licData, String subRoomId, String videoWidth, String videoHeight, String fpsXkbit, String bracncid, String strAttr) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(roomId);
               _data.writeString(userName);
               _data.writeString(licData);
               _data.writeString(subRoomId);
               _data.writeString(videoWidth);
               _data.writeString(videoHeight);
               _data.writeString(fpsXkbit);
               _data.writeString(bracncid);
               _data.writeString(strAttr);
               boolean _status = this.mRemote.transact(17, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().startRecordP2P(roomId, userName, licData, subRoomId, videoWidth, videoHeight, fpsXkbit, bracncid, strAttr);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 18: roomId then callId; a string comes back.
          */
         public String stopRecordP2P(String roomId, String callId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(roomId);
               _data.writeString(callId);
               boolean _status = this.mRemote.transact(18, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().stopRecordP2P(roomId, callId);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 19: five strings out, one string back.
          */
         public String recordP2pSwitchMember(String callId, String subRoomId, String username, String strLayout, String strAttr) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeString(subRoomId);
               _data.writeString(username);
               _data.writeString(strLayout);
               _data.writeString(strAttr);
               boolean _status = this.mRemote.transact(19, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().recordP2pSwitchMember(callId, subRoomId, username, strLayout, strAttr);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 20: username and licData out, one string back.
          */
         public String recordP2pGetFileList(String username, String licData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(username);
               _data.writeString(licData);
               boolean _status = this.mRemote.transact(20, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().recordP2pGetFileList(username, licData);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 21: four strings out, one string back.
          */
         public String recordP2pDelete(String username, String licData, String callid, String userFile) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(username);
               _data.writeString(licData);
               _data.writeString(callid);
               _data.writeString(userFile);
               boolean _status = this.mRemote.transact(21, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().recordP2pDelete(username, licData, callid, userFile);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 22: only the token is sent.
          */
         public void releaseCurrentCall() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               boolean _status = this.mRemote.transact(22, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().releaseCurrentCall();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 23: a call id with no result; acceptCallForResult uses code 24 to get an int back.
          */
         public void acceptCall(String callId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               boolean _status = this.mRemote.transact(23, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().acceptCall(callId);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 24: the same input as acceptCall, but the reply's int is returned.
          */
         public int acceptCallForResult(String callid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callid);
               boolean _status = this.mRemote.transact(24, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().acceptCallForResult(callid);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 25: a single flag and an int status.
          */
         public int setCodecRed(boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(enable ? 1 : 0);
               boolean _status = this.mRemote.transact(25, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setCodecRed(enable);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 26: the int what goes ahead of the action string.
          */
         public String getData(int what, String action) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(what);
               _data.writeString(action);
               boolean _status = this.mRemote.transact(26, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().getData(what, action);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 27: writeInt widens the char, so '#' is sent as 35 and cast back to '#' on the
          * serving side.
          */
         public void sendDTMF(String callId, char tone) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeInt(tone);
               boolean _status = this.mRemote.transact(27, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().sendDTMF(callId, tone);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 28: callId then confUin, with no result.
          */
         public void requestSwitchCallMediaType(String callId, String confUin) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeString(confUin);
               boolean _status = this.mRemote.transact(28, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().requestSwitchCallMediaType(callId, confUin);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 29: callId then msg, with no result.
          */
         public void responseSwitchCallMediaType(String callId, String msg) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeString(msg);
               boolean _status = this.mRemote.transact(29, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().responseSwitchCallMediaType(callId, msg);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 30: the callback is sent as its binder, or as a null binder when cb is null.
          */
         public void setCallback(IVoIPServiceCallback cb) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
               boolean _status = this.mRemote.transact(30, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().setCallback(cb);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 31: the same binder conversion as setCallback.
          */
         public void unregisterCallback(IVoIPServiceCallback cb) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
               boolean _status = this.mRemote.transact(31, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().unregisterCallback(cb);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 32: the call id, then a flag and the Rect's four edges, or a 0 flag when r is
          * null.
          */
         public void changeDestRect(String callid, Rect r) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callid);
               if (r != null) {
                  _data.writeInt(1);
                  r.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean _status = this.mRemote.transact(32, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().changeDestRect(callid, r);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 33: one string out, an int status back.
          */
         public int stopAudioRecord(String bracncid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(bracncid);
               boolean _status = this.mRemote.transact(33, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().stopAudioRecord(bracncid);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 34: callId, enable, beforeEncode, with no result.
          */
         public void setProcessDataEnabled(String callId, boolean enable, boolean beforeEncode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeInt(enable ? 1 : 0);
               _data.writeInt(beforeEncode ? 1 : 0);
               boolean _status = this.mRemote.transact(34, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               IVoIPService.Stub.getDefaultImpl().setProcessDataEnabled(callId, enable, beforeEncode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Code 35: enable then beforeEncode, with an int status back.
          */
         public int setCaptureDataCallbackEnabled(boolean enable, boolean beforeEncode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeInt(enable ? 1 : 0);
               _data.writeInt(beforeEncode ? 1 : 0);
               boolean _status = this.mRemote.transact(35, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().setCaptureDataCallbackEnabled(enable, beforeEncode);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 36: only the token is sent; the returned string may be null.
          */
         public String getRemoteUser() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               boolean _status = this.mRemote.transact(36, _data, _reply, 0);
               if (_status || IVoIPService.Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  _result = _reply.readString();
                  return _result;
               }

               _result = IVoIPService.Stub.getDefaultImpl().getRemoteUser();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 37: callId, trackType, dumpFile, direction in that order, with an int back.
          */
         public int startRtpDump(String callId, int trackType, String dumpFile, int direction) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeInt(trackType);
               _data.writeString(dumpFile);
               _data.writeInt(direction);
               boolean _status = this.mRemote.transact(37, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().startRtpDump(callId, trackType, dumpFile, direction);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Code 38: callId, trackType, direction; the int status comes from the reply or from the
          * fallback.
          */
         public int stopRtpDump(String callId, int trackType, int direction) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPService");
               _data.writeString(callId);
               _data.writeInt(trackType);
               _data.writeInt(direction);
               boolean _status = this.mRemote.transact(38, _data, _reply, 0);
               if (!_status && IVoIPService.Stub.getDefaultImpl() != null) {
                  _result = IVoIPService.Stub.getDefaultImpl().stopRtpDump(callId, trackType, direction);
                  return _result;
               }

               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }
      }
   }
}
