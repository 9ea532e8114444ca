/*
 * Carries call events, media frames, recording results and rendering requests from one process to
 * another over Android Binder, using one fixed set of callback methods. A caller resolves a binder
 * with Stub.asInterface. If the binder lives in another process, the caller gets a Proxy, which
 * writes each argument into a Parcel in a fixed order and sends it under a numeric transaction
 * code. The receiving Stub.onTransact reads the fields back in that same order and calls the
 * matching method on its own subclass. Most calls block for a reply that carries any exception the
 * receiver threw; four media and drawing calls are one-way. A process-wide fallback, stored at
 * most once, receives calls the remote side reports as unhandled, and Default is a do-nothing
 * implementation.
 */
package com.yuntongxun.ecsdk.core.service;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

/**
 * Every method declares RemoteException because, on a Proxy, each call crosses a process boundary.
 * The receiving side supplies the real behaviour by extending Stub.
 */
public interface IVoIPServiceCallback extends IInterface {
  /**
   * Arguments travel in declared order: the id string, then left, top, right and bottom as four
   * floats.
   */
  void SetCoordinates(String id, float left, float top, float right, float bottom) throws RemoteException;
  
  void deleteAllCaptureRender() throws RemoteException;
  
  void deleteRender(String id) throws RemoteException;
  
  /**
   * This is the only method that returns a value. The answer comes back in the reply as an int, 1
   * for true and 0 for false.
   */
  boolean isUseOpenGL2(String id) throws RemoteException;
  
  /**
   * This is a one-way call: it returns once the data is handed off, so the caller never sees a
   * result or a remote exception.
   */
  void onAudioDataCb(String callId, byte[] data) throws RemoteException;
  
  void onCallEvents(CallEvents events) throws RemoteException;
  
  /**
   * bytes is in-out. The receiver may change it, and the proxy copies the changed contents back
   * into the caller's own object after the call.
   */
  void onCallProcessData(boolean flag, InnerCallBytes bytes) throws RemoteException;
  
  void onCmdSend(int code, int value) throws RemoteException;
  
  /**
   * This is a one-way call. Either the bitmap or the rect may be null; each is preceded by its own
   * presence marker.
   */
  void onDrawBitmap(String id, Bitmap bitmap, Rect rect) throws RemoteException;
  
  /**
   * The char is sent as an int and cast back to a char on the receiving side.
   */
  void onDtmfReceived(String callId, char dtmf) throws RemoteException;
  
  void onFloorEventNotify(String id, int event, int value) throws RemoteException;
  
  void onFloorStatusNotify(String id, int status) throws RemoteException;
  
  void onInitSurfaceView(String id) throws RemoteException;
  
  void onInviteResult(int code, int value) throws RemoteException;
  
  void onMakeCallback(int code, int value) throws RemoteException;
  
  void onMediaChanged(VoipMediaChangedInfo info) throws RemoteException;
  
  void onPauseCall(String callId, int code, int value) throws RemoteException;
  
  /**
   * bytes is in-out like in onCallProcessData: changes the receiver makes are copied back into the
   * caller's object.
   */
  void onProvideAudioData(InnerCallBytes bytes) throws RemoteException;
  
  /**
   * This is a one-way call. The frame array may be null, and format travels after the array rather
   * than next to width and height.
   */
  void onReDraw(String id, int width, int height, byte[] data, int format, boolean flag) throws RemoteException;
  
  void onRecordP2pDelete(int code, String callId, int value, String info) throws RemoteException;
  
  void onRecordP2pGetFileList(int code, String callId, int value, String info) throws RemoteException;
  
  void onRecordP2pSwitchMember(int code, String callId, int value, String info) throws RemoteException;
  
  void onResumeCall(String callId, int code, int value) throws RemoteException;
  
  void onStartRecordP2P(int code, String callId, int value, String info) throws RemoteException;
  
  void onStopRecordP2P(int code, String callId, int value, String info) throws RemoteException;
  
  void onSwitchCallMediaTypeRequest(String callId, String type) throws RemoteException;
  
  void onSwitchCallMediaTypeResponse(String callId, String type) throws RemoteException;
  
  void onThirdIncomingCallReceived(String callId, int type, String caller) throws RemoteException;
  
  void onThirdReceMessage(String message, int type) throws RemoteException;
  
  /**
   * This is a one-way call, like onAudioDataCb, carrying a call id and a possibly null byte array.
   */
  void onVideoDataCb(String callId, byte[] data) throws RemoteException;
  
  void onVideoRatioChanged(VideoRatio ratio) throws RemoteException;
  
  /**
   * This is the receiving side. A subclass implements the callback methods and is handed to other
   * processes as a binder. Each incoming transaction is decoded in onTransact and dispatched to
   * the matching method.
   */
  public static abstract class Stub extends Binder implements IVoIPServiceCallback {
    /**
     * Each constant is the transaction code of the method with the same name. The proxy methods
     * and the onTransact switch use the same numbers written as literals, so a code must agree in
     * all three places, and no two methods may share a code.
     */
    static final int TRANSACTION_SetCoordinates = 25;
    
    static final int TRANSACTION_deleteAllCaptureRender = 28;
    
    static final int TRANSACTION_deleteRender = 26;
    
    static final int TRANSACTION_isUseOpenGL2 = 31;
    
    static final int TRANSACTION_onAudioDataCb = 19;
    
    static final int TRANSACTION_onCallEvents = 2;
    
    static final int TRANSACTION_onCallProcessData = 29;
    
    static final int TRANSACTION_onCmdSend = 6;
    
    static final int TRANSACTION_onDrawBitmap = 24;
    
    /**
     * Code 1 has no body inside the switch; it breaks out and is handled by the statements after
     * the switch.
     */
    static final int TRANSACTION_onDtmfReceived = 1;
    
    static final int TRANSACTION_onFloorEventNotify = 4;
    
    static final int TRANSACTION_onFloorStatusNotify = 3;
    
    static final int TRANSACTION_onInitSurfaceView = 23;
    
    static final int TRANSACTION_onInviteResult = 5;
    
    static final int TRANSACTION_onMakeCallback = 22;
    
    static final int TRANSACTION_onMediaChanged = 16;
    
    static final int TRANSACTION_onPauseCall = 9;
    
    static final int TRANSACTION_onProvideAudioData = 7;
    
    static final int TRANSACTION_onReDraw = 30;
    
    static final int TRANSACTION_onRecordP2pDelete = 15;
    
    static final int TRANSACTION_onRecordP2pGetFileList = 14;
    
    static final int TRANSACTION_onRecordP2pSwitchMember = 13;
    
    static final int TRANSACTION_onResumeCall = 10;
    
    static final int TRANSACTION_onStartRecordP2P = 11;
    
    static final int TRANSACTION_onStopRecordP2P = 12;
    
    static final int TRANSACTION_onSwitchCallMediaTypeRequest = 18;
    
    static final int TRANSACTION_onSwitchCallMediaTypeResponse = 21;
    
    static final int TRANSACTION_onThirdIncomingCallReceived = 17;
    
    static final int TRANSACTION_onThirdReceMessage = 27;
    
    static final int TRANSACTION_onVideoDataCb = 20;
    
    static final int TRANSACTION_onVideoRatioChanged = 8;
    
    /**
     * This is the interface token, equal to the fully qualified name of this interface. Every
     * request writes it first, and the receiver checks it before reading any argument.
     */
    private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback";
    
    /**
     * Registering this object under the descriptor lets queryLocalInterface find it. Callers in
     * the same process then get the object itself instead of a proxy.
     */
    public Stub() {
      attachInterface(this, "com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
    }
    
    /**
     * null maps to null. A binder owned by this process, whose local interface implements
     * IVoIPServiceCallback, is returned as is, so its calls skip parceling. Any other binder is
     * wrapped in a new Proxy.
     */
    public static IVoIPServiceCallback asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
      if (iInterface != null && iInterface instanceof IVoIPServiceCallback)
        return (IVoIPServiceCallback)iInterface; 
      return new Proxy(binder);
    }
    
    /**
     * Returns the fallback that proxies use when a transaction is reported as unhandled; it stays
     * null until setDefaultImpl stores one.
     */
    public static IVoIPServiceCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * The fallback can be stored once. A non-null impl while none is stored is kept and returns
     * true. A null impl while none is stored returns false and changes nothing. Any call after one
     * has been stored throws IllegalStateException, whatever its argument.
     */
    public static boolean setDefaultImpl(IVoIPServiceCallback impl) {
      if (Proxy.sDefaultImpl == null) {
        if (impl != null) {
          Proxy.sDefaultImpl = impl;
          return true;
        } 
        return false;
      } 
      throw new IllegalStateException("setDefaultImpl() called twice");
    }
    
    /**
     * The stub is itself the binder, so it returns itself.
     */
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Reads each request in exactly the order its proxy wrote it; reading one field out of place
     * would shift every field after it. Returning true tells the sender the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // These locals are shared by all cases. flag starts false, so a boolean read as 0 needs no
      // else branch. Each parcelable holder starts null, so an absent marker leaves that argument
      // null.
      boolean flag = false;
      VideoRatio videoRatio = null;
      CallEvents callEvents = null;
      InnerCallBytes innerCallBytes = null;
      Rect rect = null;
      Bitmap bitmap = null;
      VoipMediaChangedInfo voipMediaChangedInfo = null;
      // One code outside the method range is answered by writing the descriptor into the reply,
      // which lets a caller ask which interface this binder serves. Every other code goes through
      // the switch.
      if (code != 1598968902) {
        String text;
        String text2;
        int first;
        int second;
        int third;
        byte[] bytes;
        switch (code) {
          default:
            // Codes with no case here get the base Binder handling, whose result the proxy sees as
            // handled or not.
            return super.onTransact(code, data, reply, flags);
          case 31:
            // enforceInterface throws if the token at the head of data is not this descriptor, so
            // no argument of a foreign request is read.
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            flag = isUseOpenGL2(data.readString());
            // The exception header goes first because the proxy calls readException before it
            // reads the result int.
            reply.writeNoException();
            reply.writeInt(flag ? 1 : 0);
            return true;
          // This is a one-way request: the proxy passed no reply parcel, so this case writes
          // nothing back. Fields arrive as id, width, height, frame array, format and flag.
          case 30:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            second = data.readInt();
            // createByteArray gives null when the sender wrote a null array.
            bytes = data.createByteArray();
            third = data.readInt();
            // Any nonzero int counts as true; otherwise flag keeps its initial false.
            if (data.readInt() != 0)
              flag = true; 
            onReDraw(text, first, second, bytes, third, flag);
            return true;
          // After the call, the InnerCallBytes, possibly changed by the implementation, is written
          // back behind the exception header. The proxy reads those bytes into the caller's
          // object.
          case 29:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            // Unlike case 30, this case sets flag explicitly both ways.
            if (data.readInt() != 0) {
              flag = true;
            } else {
              flag = false;
            } 
            // A marker of 0 means the sender passed null; the implementation then receives null
            // and the reply carries a lone 0.
            if (data.readInt() != 0)
              innerCallBytes = InnerCallBytes.CREATOR.createFromParcel(data); 
            onCallProcessData(flag, innerCallBytes);
            reply.writeNoException();
            if (innerCallBytes != null) {
              reply.writeInt(1);
              // Writing with flag 1 marks the object as a return value going back to the caller,
              // rather than a fresh argument.
              innerCallBytes.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 28:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            deleteAllCaptureRender();
            reply.writeNoException();
            return true;
          // The message string comes first, then the type int, matching the proxy's write order.
          case 27:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            onThirdReceMessage(text, first);
            reply.writeNoException();
            return true;
          case 26:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            deleteRender(text);
            reply.writeNoException();
            return true;
          // The four floats are read in left, top, right, bottom order; swapping two reads would
          // silently swap coordinates.
          case 25:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            float left = data.readFloat();
            float top = data.readFloat();
            float right = data.readFloat();
            float bottom = data.readFloat();
            SetCoordinates(text, left, top, right, bottom);
            reply.writeNoException();
            return true;
          // This is a one-way request, so nothing is written to the reply. The bitmap and the rect
          // each carry their own marker, so they may be absent independently. For example, markers
          // 0 then 1 give a null bitmap and a decoded rect.
          case 24:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            if (data.readInt() != 0)
              bitmap = Bitmap.CREATOR.createFromParcel(data); 
            if (data.readInt() != 0)
              rect = Rect.CREATOR.createFromParcel(data); 
            onDrawBitmap(text, bitmap, rect);
            return true;
          case 23:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            onInitSurfaceView(text);
            reply.writeNoException();
            return true;
          // Two ints are read in code, value order.
          case 22:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            second = data.readInt();
            onMakeCallback(first, second);
            reply.writeNoException();
            return true;
          // The layout is call id string, then type string, the same as case 18.
          case 21:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            text2 = data.readString();
            onSwitchCallMediaTypeResponse(text, text2);
            reply.writeNoException();
            return true;
          // This is a one-way request: the call id and byte array are read and nothing is written
          // back.
          case 20:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            bytes = data.createByteArray();
            onVideoDataCb(text, bytes);
            return true;
          // This is a one-way request with the same layout as case 20: a call id and a byte array,
          // and no reply.
          case 19:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            bytes = data.createByteArray();
            onAudioDataCb(text, bytes);
            return true;
          case 18:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            text2 = data.readString();
            onSwitchCallMediaTypeRequest(text, text2);
            reply.writeNoException();
            return true;
          // The layout is string, int, string: call id, type, then caller.
          case 17:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            text2 = data.readString();
            onThirdIncomingCallReceived(text, first, text2);
            reply.writeNoException();
            return true;
          // The marker int decides whether a VoipMediaChangedInfo body follows; 0 delivers null.
          case 16:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            if (data.readInt() != 0)
              voipMediaChangedInfo = VoipMediaChangedInfo.CREATOR.createFromParcel(data); 
            onMediaChanged(voipMediaChangedInfo);
            reply.writeNoException();
            return true;
          // Cases 15 down to 11 share the layout int, string, int, string and differ only in the
          // method they call.
          case 15:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            text = data.readString();
            second = data.readInt();
            text2 = data.readString();
            onRecordP2pDelete(first, text, second, text2);
            reply.writeNoException();
            return true;
          case 14:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            text = data.readString();
            second = data.readInt();
            text2 = data.readString();
            onRecordP2pGetFileList(first, text, second, text2);
            reply.writeNoException();
            return true;
          case 13:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            text = data.readString();
            second = data.readInt();
            text2 = data.readString();
            onRecordP2pSwitchMember(first, text, second, text2);
            reply.writeNoException();
            return true;
          case 12:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            text = data.readString();
            second = data.readInt();
            text2 = data.readString();
            onStopRecordP2P(first, text, second, text2);
            reply.writeNoException();
            return true;
          case 11:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            text = data.readString();
            second = data.readInt();
            text2 = data.readString();
            onStartRecordP2P(first, text, second, text2);
            reply.writeNoException();
            return true;
          // Cases 10 and 9 share the layout call id string, code int, value int.
          case 10:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            second = data.readInt();
            onResumeCall(text, first, second);
            reply.writeNoException();
            return true;
          case 9:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            second = data.readInt();
            onPauseCall(text, first, second);
            reply.writeNoException();
            return true;
          // The marker int decides whether a VideoRatio body follows; 0 delivers null.
          case 8:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            if (data.readInt() != 0)
              videoRatio = VideoRatio.CREATOR.createFromParcel(data); 
            onVideoRatioChanged(videoRatio);
            reply.writeNoException();
            return true;
          // This case writes back in the same way as case 29: after the exception header, a 1 and
          // the possibly changed body, or a 0 when nothing was sent.
          case 7:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            if (data.readInt() != 0)
              innerCallBytes = InnerCallBytes.CREATOR.createFromParcel(data); 
            onProvideAudioData(innerCallBytes);
            reply.writeNoException();
            if (innerCallBytes != null) {
              reply.writeInt(1);
              innerCallBytes.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          case 6:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            second = data.readInt();
            onCmdSend(first, second);
            reply.writeNoException();
            return true;
          case 5:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            first = data.readInt();
            second = data.readInt();
            onInviteResult(first, second);
            reply.writeNoException();
            return true;
          case 4:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            second = data.readInt();
            onFloorEventNotify(text, first, second);
            reply.writeNoException();
            return true;
          case 3:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            text = data.readString();
            first = data.readInt();
            onFloorStatusNotify(text, first);
            reply.writeNoException();
            return true;
          // The marker int decides whether a CallEvents body follows; 0 delivers null.
          case 2:
            data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            if (data.readInt() != 0)
              callEvents = CallEvents.CREATOR.createFromParcel(data); 
            onCallEvents(callEvents);
            reply.writeNoException();
            return true;
          // Code 1 leaves the switch and is handled by the statements that follow it.
          case 1:
            break;
        } 
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
        text = data.readString();
        first = data.readInt();
        // The sender widened the char to an int; the cast restores it. For example, 35 comes back
        // as '#'.
        onDtmfReceived(text, (char)first);
        reply.writeNoException();
        return true;
      } 
      // Reached only for the descriptor-query code; the reply holds just the descriptor string.
      reply.writeString("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
      return true;
    }
    
    /**
     * This is the sending side. It wraps a binder from another process and turns each method call
     * into one transaction on it. The request and reply parcels are local to each call.
     */
    private static class Proxy implements IVoIPServiceCallback {
      /**
       * Written by Stub.setDefaultImpl and read through Stub.getDefaultImpl. Because it is static,
       * there is one fallback for the whole process.
       */
      public static IVoIPServiceCallback sDefaultImpl;
      
      /**
       * The binder of the receiving Stub; every method transacts on it.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      /**
       * Most methods follow this two-way pattern. They write the token and arguments and transact
       * with flags 0, so the caller waits until the receiver returns. If the transaction is
       * unhandled and a fallback exists, the fallback is called instead; otherwise readException
       * rethrows any exception the receiver reported. Both parcels are recycled in finally, so
       * they must not be used after the method returns.
       */
      public void SetCoordinates(String id, float left, float top, float right, float bottom) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          data.writeFloat(left);
          data.writeFloat(top);
          data.writeFloat(right);
          data.writeFloat(bottom);
          // Code 25 must match the case that reads the id and four floats.
          boolean handled = this.mRemote.transact(25, data, reply, 0);
          // The fallback runs only when transact reports the code unhandled. With no fallback
          // stored, readException runs on the reply instead.
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().SetCoordinates(id, left, top, right, bottom);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Returns the wrapped remote binder, not this proxy.
       */
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      /**
       * Only the token is sent, under code 28; there are no arguments.
       */
      public void deleteAllCaptureRender() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          boolean handled = this.mRemote.transact(28, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().deleteAllCaptureRender();
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sends only the id string, under code 26.
       */
      public void deleteRender(String id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          boolean handled = this.mRemote.transact(26, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().deleteRender(id);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Returns the same string that each request writes as its token.
       */
      public String getInterfaceDescriptor() {
        return "com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback";
      }
      
      /**
       * result stays false unless the reply int after the exception header is nonzero. When the
       * transaction is unhandled, the fallback's answer is returned directly, and the reply is
       * never read.
       */
      public boolean isUseOpenGL2(String id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          IBinder remote = this.mRemote;
          boolean result = false;
          boolean handled = remote.transact(31, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null)
            return IVoIPServiceCallback.Stub.getDefaultImpl().isUseOpenGL2(id); 
          reply.readException();
          if (reply.readInt() != 0)
            result = true; 
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * This is the one-way pattern, used by four methods. It uses a single parcel, no reply
       * parcel and flag 1, which marks the transaction one-way, so transact does not wait. There
       * is no readException, so a failure on the receiving side never reaches this caller.
       */
      public void onAudioDataCb(String callId, byte[] audioData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          parcel.writeString(callId);
          parcel.writeByteArray(audioData);
          boolean handled = this.mRemote.transact(19, parcel, null, 1);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onAudioDataCb(callId, audioData);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      /**
       * A non-null argument is written as a 1 followed by its body; null is written as a lone 0.
       * The receiver reads the marker first.
       */
      public void onCallEvents(CallEvents events) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          if (events != null) {
            data.writeInt(1);
            events.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(2, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onCallEvents(events);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The boolean is sent as 1 or 0, followed by the presence marker and the InnerCallBytes
       * body, under code 29.
       */
      public void onCallProcessData(boolean flag, InnerCallBytes bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(flag ? 1 : 0);
          if (bytes != null) {
            data.writeInt(1);
            bytes.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(29, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onCallProcessData(flag, bytes);
            return;
          } 
          reply.readException();
          // Reads the receiver's version into the caller's object in place, so the caller sees any
          // changes through its own reference. The receiver writes 1 only when it received a
          // non-null object, so this never runs on a null bytes.
          if (reply.readInt() != 0)
            bytes.readFromParcel(reply); 
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void onCmdSend(int code, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(6, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onCmdSend(code, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * This is a one-way call under code 24. The bitmap and the rect each get their own 1-or-0
       * marker, so either may be null.
       */
      public void onDrawBitmap(String id, Bitmap bitmap, Rect rect) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          parcel.writeString(id);
          if (bitmap != null) {
            parcel.writeInt(1);
            bitmap.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          } 
          if (rect != null) {
            parcel.writeInt(1);
            rect.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(24, parcel, null, 1);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onDrawBitmap(id, bitmap, rect);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      /**
       * Sent under code 1; the receiver handles it after its switch.
       */
      public void onDtmfReceived(String callId, char dtmf) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          // The char is widened to an int on the wire; for example, '5' is sent as 53.
          data.writeInt(dtmf);
          boolean handled = this.mRemote.transact(1, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onDtmfReceived(callId, dtmf);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The layout is id, event, value, under code 4.
       */
      public void onFloorEventNotify(String id, int event, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          data.writeInt(event);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(4, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onFloorEventNotify(id, event, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The layout is id, then status, under code 3.
       */
      public void onFloorStatusNotify(String id, int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          data.writeInt(status);
          boolean handled = this.mRemote.transact(3, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onFloorStatusNotify(id, status);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sends only the id, under code 23.
       */
      public void onInitSurfaceView(String id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(id);
          boolean handled = this.mRemote.transact(23, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onInitSurfaceView(id);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The layout is code, then value, under code 5; onCmdSend and onMakeCallback use the same
       * two-int layout under codes 6 and 22.
       */
      public void onInviteResult(int code, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(5, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onInviteResult(code, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Two ints are sent under code 22.
       */
      public void onMakeCallback(int code, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(22, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onMakeCallback(code, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 16, with a presence marker ahead of the info body.
       */
      public void onMediaChanged(VoipMediaChangedInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(16, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onMediaChanged(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The layout is call id, code, value, under code 9; onResumeCall uses the same layout under
       * code 10.
       */
      public void onPauseCall(String callId, int code, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          data.writeInt(code);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(9, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onPauseCall(callId, code, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * This method is in-out like onCallProcessData: it is sent under code 7, and a changed body
       * in the reply is read back into bytes.
       */
      public void onProvideAudioData(InnerCallBytes bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          if (bytes != null) {
            data.writeInt(1);
            bytes.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(7, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onProvideAudioData(bytes);
            return;
          } 
          reply.readException();
          if (reply.readInt() != 0)
            bytes.readFromParcel(reply); 
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * This is a one-way call under code 30. format is written after the frame array, and the
       * receiver reads it from that position.
       */
      public void onReDraw(String id, int width, int height, byte[] frame, int format, boolean flag) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          parcel.writeString(id);
          parcel.writeInt(width);
          parcel.writeInt(height);
          parcel.writeByteArray(frame);
          parcel.writeInt(format);
          parcel.writeInt(flag ? 1 : 0);
          boolean handled = this.mRemote.transact(30, parcel, null, 1);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onReDraw(id, width, height, frame, format, flag);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      /**
       * The layout is int, string, int, string, under code 15; the other four recording methods
       * use the same layout under codes 14, 13, 12 and 11.
       */
      public void onRecordP2pDelete(int code, String callId, int value, String info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeString(callId);
          data.writeInt(value);
          data.writeString(info);
          boolean handled = this.mRemote.transact(15, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onRecordP2pDelete(code, callId, value, info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 14 with the shared recording layout.
       */
      public void onRecordP2pGetFileList(int code, String callId, int value, String info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeString(callId);
          data.writeInt(value);
          data.writeString(info);
          boolean handled = this.mRemote.transact(14, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onRecordP2pGetFileList(code, callId, value, info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 13 with the shared recording layout.
       */
      public void onRecordP2pSwitchMember(int code, String callId, int value, String info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeString(callId);
          data.writeInt(value);
          data.writeString(info);
          boolean handled = this.mRemote.transact(13, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onRecordP2pSwitchMember(code, callId, value, info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 10, with call id, code and value in that order.
       */
      public void onResumeCall(String callId, int code, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          data.writeInt(code);
          data.writeInt(value);
          boolean handled = this.mRemote.transact(10, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onResumeCall(callId, code, value);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 11 with the shared recording layout.
       */
      public void onStartRecordP2P(int code, String callId, int value, String info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeString(callId);
          data.writeInt(value);
          data.writeString(info);
          boolean handled = this.mRemote.transact(11, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onStartRecordP2P(code, callId, value, info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent under code 12 with the shared recording layout.
       */
      public void onStopRecordP2P(int code, String callId, int value, String info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeInt(code);
          data.writeString(callId);
          data.writeInt(value);
          data.writeString(info);
          boolean handled = this.mRemote.transact(12, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onStopRecordP2P(code, callId, value, info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The call id and then the type string are sent under code 18; the response method uses code
       * 21.
       */
      public void onSwitchCallMediaTypeRequest(String callId, String type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          data.writeString(type);
          boolean handled = this.mRemote.transact(18, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onSwitchCallMediaTypeRequest(callId, type);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The call id and then the type string are sent under code 21.
       */
      public void onSwitchCallMediaTypeResponse(String callId, String type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          data.writeString(type);
          boolean handled = this.mRemote.transact(21, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onSwitchCallMediaTypeResponse(callId, type);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The layout is call id, type int, then caller string, under code 17.
       */
      public void onThirdIncomingCallReceived(String callId, int type, String caller) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(callId);
          data.writeInt(type);
          data.writeString(caller);
          boolean handled = this.mRemote.transact(17, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onThirdIncomingCallReceived(callId, type, caller);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * The message string and then the type int are sent under code 27.
       */
      public void onThirdReceMessage(String message, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          data.writeString(message);
          data.writeInt(type);
          boolean handled = this.mRemote.transact(27, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onThirdReceMessage(message, type);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * This is a one-way call under code 20; the byte array may be null.
       */
      public void onVideoDataCb(String callId, byte[] videoData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          parcel.writeString(callId);
          parcel.writeByteArray(videoData);
          boolean handled = this.mRemote.transact(20, parcel, null, 1);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onVideoDataCb(callId, videoData);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      /**
       * Sent under code 8, with a presence marker ahead of the ratio body.
       */
      public void onVideoRatioChanged(VideoRatio ratio) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
          if (ratio != null) {
            data.writeInt(1);
            ratio.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(8, data, reply, 0);
          if (!handled && IVoIPServiceCallback.Stub.getDefaultImpl() != null) {
            IVoIPServiceCallback.Stub.getDefaultImpl().onVideoRatioChanged(ratio);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
  
  /**
   * A do-nothing implementation: each void method ignores its arguments, isUseOpenGL2 answers
   * false, and no binder stands behind it.
   */
  class Default implements IVoIPServiceCallback {
    public void SetCoordinates(String id, float left, float top, float right, float bottom) {}
    
    /**
     * There is no binder behind this object, so null is returned.
     */
    public IBinder asBinder() {
      return null;
    }
    
    public void deleteAllCaptureRender() {}
    
    public void deleteRender(String id) {}
    
    /**
     * Always answers false, the same value a zero reply int would give a proxy caller.
     */
    public boolean isUseOpenGL2(String id) {
      return false;
    }
    
    public void onAudioDataCb(String callId, byte[] data) {}
    
    public void onCallEvents(CallEvents events) {}
    
    public void onCallProcessData(boolean flag, InnerCallBytes bytes) {}
    
    public void onCmdSend(int code, int value) {}
    
    public void onDrawBitmap(String id, Bitmap bitmap, Rect rect) {}
    
    public void onDtmfReceived(String callId, char dtmf) {}
    
    public void onFloorEventNotify(String id, int event, int value) {}
    
    public void onFloorStatusNotify(String id, int status) {}
    
    public void onInitSurfaceView(String id) {}
    
    public void onInviteResult(int code, int value) {}
    
    public void onMakeCallback(int code, int value) {}
    
    public void onMediaChanged(VoipMediaChangedInfo info) {}
    
    public void onPauseCall(String callId, int code, int value) {}
    
    public void onProvideAudioData(InnerCallBytes bytes) {}
    
    public void onReDraw(String id, int width, int height, byte[] data, int format, boolean flag) {}
    
    public void onRecordP2pDelete(int code, String callId, int value, String info) {}
    
    public void onRecordP2pGetFileList(int code, String callId, int value, String info) {}
    
    public void onRecordP2pSwitchMember(int code, String callId, int value, String info) {}
    
    public void onResumeCall(String callId, int code, int value) {}
    
    public void onStartRecordP2P(int code, String callId, int value, String info) {}
    
    public void onStopRecordP2P(int code, String callId, int value, String info) {}
    
    public void onSwitchCallMediaTypeRequest(String callId, String type) {}
    
    public void onSwitchCallMediaTypeResponse(String callId, String type) {}
    
    public void onThirdIncomingCallReceived(String callId, int type, String caller) {}
    
    public void onThirdReceMessage(String message, int type) {}
    
    public void onVideoDataCb(String callId, byte[] data) {}
    
    public void onVideoRatioChanged(VideoRatio ratio) {}
  }
}
