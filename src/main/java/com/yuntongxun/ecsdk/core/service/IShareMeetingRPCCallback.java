/*
 * Defines a Binder callback contract that passes conference results and events, as ints, a long, a
 * boolean and strings, to a listener that may live in another process. A holder of an IBinder gets
 * an implementation from Stub.asInterface, which returns the local object directly or wraps a
 * remote one in Proxy. A Proxy method writes the interface token and its arguments into a Parcel,
 * sends them under a fixed transaction code and blocks until the reply arrives. On the receiving
 * side Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * concrete subclass. Proxy and the static setDefaultImpl/getDefaultImpl pair share one
 * process-wide fallback implementation, called when a transaction comes back unhandled, and
 * Default gives a no-op body for the callbacks.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * All declared callbacks return void and declare RemoteException, so a caller learns of a failed
 * delivery only through a thrown exception, never through a return value.
 */
public interface IShareMeetingRPCCallback extends IInterface {
    /**
     * Sent under transaction code 4 with content written before dateCreated as a 64-bit long; this
     * callback is one of the few that do not use the (type, serial, content) layout most methods
     * here share.
     */
    void callBackContent(String content, long dateCreated) throws RemoteException;

    /**
     * Transaction code 3; type and serial go into the Parcel as two ints ahead of content, and the
     * Stub reads them back in that same order.
     */
    void extendDurationInConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 38, standard layout of int type, int serial and string content.
     */
    void onBookConferenceRoom(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 50; the method name is used exactly as declared in the Stub switch, the
     * Proxy and Default, so a rename must touch all four places.
     */
    void onConfereceCommon(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 26, using the same int, int, string payload as the other conference
     * callbacks.
     */
    void onConferenceAudioPlay(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 10; the payload is two ints followed by one string.
     */
    void onConferenceGetAppSetting(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 21, standard (type, serial, content) layout.
     */
    void onConferenceInviteMember(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 22, standard (type, serial, content) layout.
     */
    void onConferenceKickoutMember(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 49 and the only callback with five arguments; they travel as int, string,
     * int, string, int in declaration order, so serial comes last here rather than second, and
     * reordering the parameters would break the wire format on both sides.
     */
    void onConferenceLiveOperate(int type, String method, int errCode, String errMsg, int serial) throws RemoteException;

    /**
     * Transaction code 23, standard layout.
     */
    void onConferenceMediaControl(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 24, standard layout.
     */
    void onConferenceRecord(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 48, standard layout.
     */
    void onConferenceSendCmd(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 54, standard layout.
     */
    void onConferenceSharePhone(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 27; its stop counterpart onConferenceStopPublishVideo uses 28.
     */
    void onConferenceStartPublishVideo(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 29; its stop counterpart onConferenceStopPublishVoice uses 30.
     */
    void onConferenceStartPublishVoice(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 34; the matching stop callback uses 35.
     */
    void onConferenceStartScreenSharing(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 42; the matching stop callback uses 43.
     */
    void onConferenceStartWhiteboardSharing(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 28, standard layout.
     */
    void onConferenceStopPublishVideo(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 30, standard layout.
     */
    void onConferenceStopPublishVoice(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 35, standard layout.
     */
    void onConferenceStopScreenSharing(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 43, standard layout.
     */
    void onConferenceStopWhiteboardSharing(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 1, the lowest code in the set and the first case in the Stub switch.
     */
    void onCreateMeeting(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 46, standard layout.
     */
    void onDeleteConferenceAbstract(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 39, standard layout.
     */
    void onDeleteConferenceRoomBook(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 2, standard layout.
     */
    void onDeleteMeeting(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 45, standard layout.
     */
    void onGetConferenceAbstractList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 53, standard layout.
     */
    void onGetConferenceDeviceFromCode(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 51, standard layout.
     */
    void onGetConferenceDeviceUserId(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 9, standard layout.
     */
    void onGetConferenceInfo(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 14, standard layout.
     */
    void onGetConferenceInfoList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 18, standard layout.
     */
    void onGetConferenceMemberInfo(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 19, standard layout.
     */
    void onGetConferenceMemberInfoList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 7, standard layout.
     */
    void onGetConferenceRecordList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 55, standard layout.
     */
    void onGetConferenceRoomBookList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 56, the highest code in use.
     */
    void onGetConferenceRoomBookSetting(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 36, standard layout.
     */
    void onGetConferenceRoomList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 41, standard layout.
     */
    void onGetConferenceRoomType(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 8, standard layout.
     */
    void onGetConferenceSummaryList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 20, standard layout.
     */
    void onGetHistoryConferenceMemberInfoList(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 31; unlike the standard layout, the string is written first and the single
     * int second.
     */
    void onHandleNotification(String content, int type) throws RemoteException;

    /**
     * Transaction code 32; the string is written first, followed by type and then op as two ints.
     */
    void onHandleThreeNotification(String content, int type, int op) throws RemoteException;

    /**
     * Transaction code 11, standard layout.
     */
    void onLockConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 15, standard layout.
     */
    void onMemberJoinConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 16, standard layout.
     */
    void onMemberQuitConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 33; the payload is a single string with no type or serial.
     */
    void onReceiveSpeakingMembers(String content) throws RemoteException;

    /**
     * Transaction code 12, standard layout.
     */
    void onRejectInvite(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 37, standard layout.
     */
    void onSearchConferenceRoomPlace(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 13, standard layout.
     */
    void onSetMemberRole(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 6, standard layout.
     */
    void onUpdateConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 44, standard layout.
     */
    void onUpdateConferenceAbstract(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 52, standard layout.
     */
    void onUpdateConferenceDeviceScreenCode(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 17, standard layout.
     */
    void onUpdateConferenceMember(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 40, standard layout.
     */
    void onUpdateConferenceRoomBook(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 47, standard layout.
     */
    void onUpdateHistoryConference(int type, int serial, String content) throws RemoteException;

    /**
     * Transaction code 25; a Parcel here carries the boolean as an int, 1 for true and 0 for
     * false, and the receiver treats any nonzero value as true.
     */
    void onhandleLogicMemberVideo(boolean bOpen, String content) throws RemoteException;

    /**
     * Transaction code 5; the payload is one string only.
     */
    void pushConfEventUI(String content) throws RemoteException;

    /**
     * Receiving-side base class: a subclass supplies the callback bodies, and this class turns
     * incoming Binder transactions into calls on them; being a Binder itself, one instance can be
     * handed across processes as the callback object.
     */
    public static abstract class Stub extends Binder implements IShareMeetingRPCCallback {
        /**
         * Interface token written first into each outgoing Parcel and checked first on receipt;
         * the constructor, asInterface and onTransact repeat the same text as a literal instead of
         * using this constant, so changing the name means changing every copy, or tokens will stop
         * matching and enforceInterface will reject the calls.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback";
        /**
         * Code table for the 56 callbacks, covering 1 through 56 with no gaps; Binder reserves
         * codes outside FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION, so new codes must stay in
         * that range. The Proxy passes literal numbers to transact and onTransact switches on
         * literals, so these constants document the mapping but do not drive it; edit all three
         * together.
         */
        static final int TRANSACTION_callBackContent = 4;
        static final int TRANSACTION_extendDurationInConference = 3;
        static final int TRANSACTION_onBookConferenceRoom = 38;
        static final int TRANSACTION_onConfereceCommon = 50;
        static final int TRANSACTION_onConferenceAudioPlay = 26;
        static final int TRANSACTION_onConferenceGetAppSetting = 10;
        static final int TRANSACTION_onConferenceInviteMember = 21;
        static final int TRANSACTION_onConferenceKickoutMember = 22;
        /**
         * Code 49 is the one case whose reader pulls five values, in the mixed order int, string,
         * int, string, int.
         */
        static final int TRANSACTION_onConferenceLiveOperate = 49;
        static final int TRANSACTION_onConferenceMediaControl = 23;
        static final int TRANSACTION_onConferenceRecord = 24;
        static final int TRANSACTION_onConferenceSendCmd = 48;
        static final int TRANSACTION_onConferenceSharePhone = 54;
        static final int TRANSACTION_onConferenceStartPublishVideo = 27;
        static final int TRANSACTION_onConferenceStartPublishVoice = 29;
        static final int TRANSACTION_onConferenceStartScreenSharing = 34;
        static final int TRANSACTION_onConferenceStartWhiteboardSharing = 42;
        static final int TRANSACTION_onConferenceStopPublishVideo = 28;
        static final int TRANSACTION_onConferenceStopPublishVoice = 30;
        static final int TRANSACTION_onConferenceStopScreenSharing = 35;
        static final int TRANSACTION_onConferenceStopWhiteboardSharing = 43;
        static final int TRANSACTION_onCreateMeeting = 1;
        static final int TRANSACTION_onDeleteConferenceAbstract = 46;
        static final int TRANSACTION_onDeleteConferenceRoomBook = 39;
        static final int TRANSACTION_onDeleteMeeting = 2;
        static final int TRANSACTION_onGetConferenceAbstractList = 45;
        static final int TRANSACTION_onGetConferenceDeviceFromCode = 53;
        static final int TRANSACTION_onGetConferenceDeviceUserId = 51;
        static final int TRANSACTION_onGetConferenceInfo = 9;
        static final int TRANSACTION_onGetConferenceInfoList = 14;
        static final int TRANSACTION_onGetConferenceMemberInfo = 18;
        static final int TRANSACTION_onGetConferenceMemberInfoList = 19;
        static final int TRANSACTION_onGetConferenceRecordList = 7;
        static final int TRANSACTION_onGetConferenceRoomBookList = 55;
        static final int TRANSACTION_onGetConferenceRoomBookSetting = 56;
        static final int TRANSACTION_onGetConferenceRoomList = 36;
        static final int TRANSACTION_onGetConferenceRoomType = 41;
        static final int TRANSACTION_onGetConferenceSummaryList = 8;
        static final int TRANSACTION_onGetHistoryConferenceMemberInfoList = 20;
        static final int TRANSACTION_onHandleNotification = 31;
        static final int TRANSACTION_onHandleThreeNotification = 32;
        static final int TRANSACTION_onLockConference = 11;
        static final int TRANSACTION_onMemberJoinConference = 15;
        static final int TRANSACTION_onMemberQuitConference = 16;
        static final int TRANSACTION_onReceiveSpeakingMembers = 33;
        static final int TRANSACTION_onRejectInvite = 12;
        static final int TRANSACTION_onSearchConferenceRoomPlace = 37;
        static final int TRANSACTION_onSetMemberRole = 13;
        static final int TRANSACTION_onUpdateConference = 6;
        static final int TRANSACTION_onUpdateConferenceAbstract = 44;
        static final int TRANSACTION_onUpdateConferenceDeviceScreenCode = 52;
        static final int TRANSACTION_onUpdateConferenceMember = 17;
        static final int TRANSACTION_onUpdateConferenceRoomBook = 40;
        static final int TRANSACTION_onUpdateHistoryConference = 47;
        /**
         * Code 25 carries a boolean encoded as an int.
         */
        static final int TRANSACTION_onhandleLogicMemberVideo = 25;
        static final int TRANSACTION_pushConfEventUI = 5;

        /**
         * attachInterface records this object together with the descriptor, so queryLocalInterface
         * on this Binder returns the object itself; that is what lets asInterface skip the Proxy
         * when caller and callee share a process.
         */
        public Stub() {
            attachInterface(this, "com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
        }

        /**
         * Picks the cheapest way to reach the callback. Trace: obj == null returns null; an obj
         * from this process whose queryLocalInterface finds an IShareMeetingRPCCallback is
         * returned after a cast, so calls are direct Java calls with no marshalling; a remote
         * BinderProxy yields null from queryLocalInterface and gets a fresh Proxy. A new Proxy is
         * built on each call, so two calls with the same remote obj give two distinct wrappers
         * around one binder.
         */
        public static IShareMeetingRPCCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
            // The instanceof test also sends to the Proxy path a local interface registered under
            // this descriptor that is not of this type, instead of failing on the cast.
            if (iin == null || !(iin instanceof IShareMeetingRPCCallback)) {
                return new Proxy(obj);
            }
            return (IShareMeetingRPCCallback) iin;
        }

        /**
         * The Stub is itself the Binder, so it returns this; Proxy returns the wrapped remote
         * binder instead.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code. Each handled case checks the token, reads
         * arguments in the exact order the Proxy wrote them, invokes the callback, writes an empty
         * exception header and returns true; flags are not consulted. Codes with no case go to
         * Binder.onTransact, whose false result makes the sender's transact return false, which is
         * what triggers the Proxy's default-implementation fallback.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 also shows the pattern most cases follow: two readInt calls then
                // readString.
                case 1:
                    // enforceInterface consumes the token the Proxy wrote first and throws a
                    // SecurityException when it does not match, so a Parcel meant for another
                    // interface is never read as arguments here.
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    // Java evaluates call arguments left to right, so the first readInt is type
                    // and the second is serial, matching the Proxy's write order; swapping the
                    // reads would swap the values silently, since both are plain ints.
                    onCreateMeeting(data.readInt(), data.readInt(), data.readString());
                    // Writes the header the caller's readException inspects; with no exception
                    // recorded, readException returns normally.
                    reply.writeNoException();
                    return true;
                // Code 2, same int, int, string read order as code 1.
                case 2:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onDeleteMeeting(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    extendDurationInConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 4 reads a string and then a long; reading the long first would misalign the
                // Parcel and yield garbage for both values.
                case 4:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    callBackContent(data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                // Code 5 reads a single string; a null sent by the Proxy comes back as null.
                case 5:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    pushConfEventUI(data.readString());
                    reply.writeNoException();
                    return true;
                // Code 6, standard int, int, string read.
                case 6:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceRecordList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceSummaryList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceInfo(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceGetAppSetting(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 11, standard read.
                case 11:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onLockConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onRejectInvite(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onSetMemberRole(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceInfoList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 15, standard read.
                case 15:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onMemberJoinConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 16, standard read.
                case 16:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onMemberQuitConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateConferenceMember(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceMemberInfo(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceMemberInfoList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetHistoryConferenceMemberInfoList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceInviteMember(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceKickoutMember(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 23:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceMediaControl(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 24:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceRecord(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 25 rebuilds the boolean with != 0; for example a sent 1 becomes true, 0
                // becomes false, and any other nonzero int would also become true.
                case 25:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onhandleLogicMemberVideo(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceAudioPlay(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 27:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStartPublishVideo(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 28:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStopPublishVideo(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 29:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStartPublishVoice(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 30:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStopPublishVoice(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 31 reads the string before the int, mirroring the Proxy's write order for
                // onHandleNotification.
                case 31:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onHandleNotification(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                // Code 32 reads one string and then two ints: first type, then op.
                case 32:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onHandleThreeNotification(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                // Code 33 reads only a string.
                case 33:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onReceiveSpeakingMembers(data.readString());
                    reply.writeNoException();
                    return true;
                // Code 34, standard read.
                case 34:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStartScreenSharing(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 35:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStopScreenSharing(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 36:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceRoomList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 37:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onSearchConferenceRoomPlace(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 38, standard read.
                case 38:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onBookConferenceRoom(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 39:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onDeleteConferenceRoomBook(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 40:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateConferenceRoomBook(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 41:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceRoomType(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 42:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStartWhiteboardSharing(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 43:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceStopWhiteboardSharing(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 44, standard read.
                case 44:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateConferenceAbstract(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 45:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceAbstractList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 46:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onDeleteConferenceAbstract(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 47:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateHistoryConference(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 48:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceSendCmd(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 49: the five reads run int, string, int, string, int, giving type, method,
                // errCode, errMsg and serial, and must stay aligned with the Proxy's five writes.
                case 49:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceLiveOperate(data.readInt(), data.readString(), data.readInt(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                // Code 50, standard read.
                case 50:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConfereceCommon(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 51:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceDeviceUserId(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 52:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onUpdateConferenceDeviceScreenCode(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 53:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceDeviceFromCode(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 54:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onConferenceSharePhone(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 55, standard read.
                case 55:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceRoomBookList(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Code 56, the last call code, standard read.
                case 56:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    onGetConferenceRoomBookSetting(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // INTERFACE_TRANSACTION: answer with the interface descriptor
                    reply.writeString("com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback");
                    return true;
                // Unknown codes, including any added on the sending side without a matching case
                // here, are left to the Binder base class.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending-side wrapper around a remote IBinder: each method marshals its arguments and
         * makes a blocking call, since flags are 0 and not FLAG_ONEWAY, so the calling thread
         * waits until the receiver's onTransact returns.
         */
        private static class Proxy implements IShareMeetingRPCCallback {
            /**
             * One fallback instance shared by all Proxy objects in the process; it is written only
             * through Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IShareMeetingRPCCallback sDefaultImpl;
            /**
             * The binder every transact call goes to; it is fixed at construction and returned
             * unchanged by asBinder.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, not this wrapper, so passing it back to Stub.asInterface
             * yields another Proxy over the same binder.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same descriptor text written as the interface token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Marshals a call under code 1. Steps: take two pooled Parcels, write the token and
             * then type, serial and content, call transact, then either read the reply header or
             * hand off to the default implementation, and finally return both Parcels to the pool.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onCreateMeeting(int type, int serial, String content) throws RemoteException {
                // Parcels come from a shared pool and must go back through recycle, which the
                // finally block guarantees even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to be the first thing written, because the receiver's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    // Branch trace: transact returns true, so readException runs and rethrows any
                    // exception the receiver recorded; transact returns false with no default set,
                    // so readException still runs; transact returns false with a default set, so
                    // the default's onCreateMeeting is called locally with the same arguments and
                    // the reply is not read.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCreateMeeting(type, serial, content);
                    }
                } finally {
                    // Reply is recycled before data; neither Parcel may be touched after this
                    // point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 2 call, same steps as onCreateMeeting, with onDeleteMeeting on the fallback
             * implementation as the local target when transact returns false.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onDeleteMeeting(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    // When transact returns false and a default is set, the arguments are passed
                    // to it unchanged, so the fallback sees exactly what would have crossed the
                    // process boundary.
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onDeleteMeeting(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 3 call; type and serial are written as ints before content, which the
             * receiver's two readInt calls expect.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void extendDurationInConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().extendDurationInConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 4 call; writes content and then dateCreated as a long, the only 64-bit value in
             * this interface, and the receiver reads them in that order.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void callBackContent(String content, long dateCreated) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeLong(dateCreated);
                    // A remote exception recorded on the far side reaches this caller only through
                    // readException, so skipping that call would hide it.
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().callBackContent(content, dateCreated);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 5 call carrying only content; passing null is allowed by writeString and is
             * delivered as null.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void pushConfEventUI(String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(content);
                    if (this.remote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().pushConfEventUI(content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 6 call using the standard two-int-and-string payload.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 7 call, standard payload, default fallback onGetConferenceRecordList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceRecordList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceRecordList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 8 call, standard payload, default fallback onGetConferenceSummaryList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceSummaryList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(8, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceSummaryList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 9 call, standard payload, default fallback onGetConferenceInfo.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceInfo(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(9, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceInfo(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 10 call, standard payload, default fallback onConferenceGetAppSetting.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceGetAppSetting(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(10, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceGetAppSetting(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 11 call, standard payload, default fallback onLockConference.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onLockConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(11, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onLockConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 12 call, standard payload, default fallback onRejectInvite.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onRejectInvite(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(12, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onRejectInvite(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 13 call, standard payload, default fallback onSetMemberRole.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onSetMemberRole(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(13, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSetMemberRole(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 14 call, standard payload, default fallback onGetConferenceInfoList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceInfoList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(14, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceInfoList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 15 call, standard payload, default fallback onMemberJoinConference.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onMemberJoinConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(15, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMemberJoinConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 16 call, standard payload, default fallback onMemberQuitConference.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onMemberQuitConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(16, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMemberQuitConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 17 call, standard payload, default fallback onUpdateConferenceMember.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateConferenceMember(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(17, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateConferenceMember(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 18 call, standard payload, default fallback onGetConferenceMemberInfo.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceMemberInfo(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(18, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceMemberInfo(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 19 call, standard payload, default fallback onGetConferenceMemberInfoList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceMemberInfoList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(19, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceMemberInfoList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 20 call, standard payload, default fallback
             * onGetHistoryConferenceMemberInfoList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetHistoryConferenceMemberInfoList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(20, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetHistoryConferenceMemberInfoList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 21 call, standard payload, default fallback onConferenceInviteMember.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceInviteMember(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(21, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceInviteMember(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 22 call, standard payload, default fallback onConferenceKickoutMember.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceKickoutMember(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(22, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceKickoutMember(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 23 call, standard payload, default fallback onConferenceMediaControl.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceMediaControl(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(23, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceMediaControl(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 24 call, standard payload, default fallback onConferenceRecord.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceRecord(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(24, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceRecord(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 25 call; the boolean cannot be written as such here, so it is encoded as an int
             * before content.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onhandleLogicMemberVideo(boolean bOpen, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // true is sent as 1 and false as 0; the receiver decodes with != 0, so these
                    // two values round-trip exactly.
                    _data.writeInt(bOpen ? 1 : 0);
                    _data.writeString(content);
                    if (this.remote.transact(25, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        // The fallback receives the original boolean, not the encoded int.
                        Stub.getDefaultImpl().onhandleLogicMemberVideo(bOpen, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 26 call, standard payload, default fallback onConferenceAudioPlay.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceAudioPlay(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(26, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceAudioPlay(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 27 call, standard payload, default fallback onConferenceStartPublishVideo.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStartPublishVideo(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(27, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStartPublishVideo(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 28 call, standard payload, default fallback onConferenceStopPublishVideo.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStopPublishVideo(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(28, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStopPublishVideo(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 29 call, standard payload, default fallback onConferenceStartPublishVoice.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStartPublishVoice(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(29, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStartPublishVoice(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 30 call, standard payload, default fallback onConferenceStopPublishVoice.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStopPublishVoice(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(30, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStopPublishVoice(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 31 call; content is written before type, the reverse of the standard layout,
             * and the receiver reads it the same reversed way.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onHandleNotification(String content, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(type);
                    if (this.remote.transact(31, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onHandleNotification(content, type);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 32 call; writes content, type and op in that order, giving a string followed by
             * two ints.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onHandleThreeNotification(String content, int type, int op) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(type);
                    // op is written after type; because both are ints, swapping these writes would
                    // not fail on the receiver but would silently exchange the two values.
                    _data.writeInt(op);
                    if (this.remote.transact(32, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onHandleThreeNotification(content, type, op);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 33 call whose payload is content alone.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onReceiveSpeakingMembers(String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(content);
                    if (this.remote.transact(33, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onReceiveSpeakingMembers(content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 34 call, standard payload, default fallback onConferenceStartScreenSharing.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStartScreenSharing(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(34, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStartScreenSharing(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 35 call, standard payload, default fallback onConferenceStopScreenSharing.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStopScreenSharing(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(35, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStopScreenSharing(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 36 call, standard payload, default fallback onGetConferenceRoomList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceRoomList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(36, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceRoomList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 37 call, standard payload, default fallback onSearchConferenceRoomPlace.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onSearchConferenceRoomPlace(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(37, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSearchConferenceRoomPlace(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 38 call, standard payload, default fallback onBookConferenceRoom.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onBookConferenceRoom(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(38, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onBookConferenceRoom(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 39 call, standard payload, default fallback onDeleteConferenceRoomBook.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onDeleteConferenceRoomBook(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(39, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onDeleteConferenceRoomBook(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 40 call, standard payload, default fallback onUpdateConferenceRoomBook.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateConferenceRoomBook(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(40, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateConferenceRoomBook(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 41 call, standard payload, default fallback onGetConferenceRoomType.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceRoomType(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(41, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceRoomType(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 42 call, standard payload, default fallback onConferenceStartWhiteboardSharing.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStartWhiteboardSharing(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(42, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStartWhiteboardSharing(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 43 call, standard payload, default fallback onConferenceStopWhiteboardSharing.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceStopWhiteboardSharing(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(43, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceStopWhiteboardSharing(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 44 call, standard payload, default fallback onUpdateConferenceAbstract.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateConferenceAbstract(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(44, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateConferenceAbstract(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 45 call, standard payload, default fallback onGetConferenceAbstractList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceAbstractList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(45, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceAbstractList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 46 call, standard payload, default fallback onDeleteConferenceAbstract.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onDeleteConferenceAbstract(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(46, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onDeleteConferenceAbstract(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 47 call, standard payload, default fallback onUpdateHistoryConference.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateHistoryConference(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(47, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateHistoryConference(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 48 call, standard payload, default fallback onConferenceSendCmd.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceSendCmd(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(48, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceSendCmd(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 49 call with five values written in parameter order: type, method, errCode,
             * errMsg, serial.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceLiveOperate(int type, String method, int errCode, String errMsg, int serial) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(method);
                    _data.writeInt(errCode);
                    _data.writeString(errMsg);
                    // serial is the last write here, unlike the other callbacks where it is
                    // second; the receiver's fifth read, an int, picks it up.
                    _data.writeInt(serial);
                    if (this.remote.transact(49, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceLiveOperate(type, method, errCode, errMsg, serial);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 50 call, standard payload, default fallback onConfereceCommon.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConfereceCommon(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(50, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConfereceCommon(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 51 call, standard payload, default fallback onGetConferenceDeviceUserId.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceDeviceUserId(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(51, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceDeviceUserId(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 52 call, standard payload, default fallback onUpdateConferenceDeviceScreenCode.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onUpdateConferenceDeviceScreenCode(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(52, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateConferenceDeviceScreenCode(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 53 call, standard payload, default fallback onGetConferenceDeviceFromCode.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceDeviceFromCode(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(53, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceDeviceFromCode(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 54 call, standard payload, default fallback onConferenceSharePhone.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onConferenceSharePhone(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(54, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onConferenceSharePhone(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 55 call, standard payload, default fallback onGetConferenceRoomBookList.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceRoomBookList(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(55, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceRoomBookList(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 56 call, standard payload, default fallback onGetConferenceRoomBookSetting.
             */
            @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
            public void onGetConferenceRoomBookSetting(int type, int serial, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(serial);
                    _data.writeString(content);
                    if (this.remote.transact(56, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onGetConferenceRoomBookSetting(type, serial, content);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Installs the process-wide fallback at most once. Trace: with nothing set, a non-null
         * impl is stored and true is returned; null returns false and leaves the slot empty, so a
         * later non-null call can still succeed; once an impl is stored, any further call, even
         * with null, throws IllegalStateException because the non-null check comes first.
         */
        public static boolean setDefaultImpl(IShareMeetingRPCCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Read by each Proxy method on its fallback path, once in the condition and once for the
         * call, so the fallback stays in place from its first use onward.
         */
        public static IShareMeetingRPCCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation whose callbacks have empty bodies; a subclass can override only the callbacks
     * it cares about and inherit no-ops for the rest.
     */
    public static class Default implements IShareMeetingRPCCallback {
        /**
         * Returns null because this class is not a Binder; code that needs a binder for it must
         * not rely on this result.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        /**
         * Ignores both the string and the timestamp.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void callBackContent(String content, long dateCreated) {
        }

        /**
         * No-op; the arguments are discarded.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void extendDurationInConference(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onBookConferenceRoom(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConfereceCommon(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceAudioPlay(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceGetAppSetting(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceInviteMember(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceKickoutMember(int type, int serial, String content) {
        }

        /**
         * No-op for the five-argument callback; nothing is logged or stored.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceLiveOperate(int type, String method, int errCode, String errMsg, int serial) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceMediaControl(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceRecord(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceSendCmd(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceSharePhone(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStartPublishVideo(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStartPublishVoice(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStartScreenSharing(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStartWhiteboardSharing(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStopPublishVideo(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStopPublishVoice(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStopScreenSharing(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onConferenceStopWhiteboardSharing(int type, int serial, String content) {
        }

        /**
         * No-op; a call here has no effect on any state.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onCreateMeeting(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onDeleteConferenceAbstract(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onDeleteConferenceRoomBook(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onDeleteMeeting(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceAbstractList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceDeviceFromCode(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceDeviceUserId(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceInfo(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceInfoList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceMemberInfo(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceMemberInfoList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceRecordList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceRoomBookList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceRoomBookSetting(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceRoomList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceRoomType(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetConferenceSummaryList(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onGetHistoryConferenceMemberInfoList(int type, int serial, String content) {
        }

        /**
         * No-op for the string-then-int notification callback.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onHandleNotification(String content, int type) {
        }

        /**
         * No-op for the string-and-two-ints notification callback.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onHandleThreeNotification(String content, int type, int op) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onLockConference(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onMemberJoinConference(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onMemberQuitConference(int type, int serial, String content) {
        }

        /**
         * No-op for the string-only callback.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onReceiveSpeakingMembers(String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onRejectInvite(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onSearchConferenceRoomPlace(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onSetMemberRole(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateConference(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateConferenceAbstract(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateConferenceDeviceScreenCode(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateConferenceMember(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateConferenceRoomBook(int type, int serial, String content) {
        }

        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onUpdateHistoryConference(int type, int serial, String content) {
        }

        /**
         * No-op; the boolean and string are discarded.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void onhandleLogicMemberVideo(boolean bOpen, String content) {
        }

        /**
         * No-op for the single-string callback, the last method of this implementation.
         */
        @Override // com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback
        public void pushConfEventUI(String content) {
        }
    }
}
