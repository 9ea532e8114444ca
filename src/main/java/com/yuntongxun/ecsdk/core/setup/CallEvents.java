/*
 * Carries one call event (call id, both parties, call type, state, direction and reason) across a
 * Parcel and copies it into an ECVoIPCallManager.VoIPCall. Fields are filled through the setters,
 * written by writeToParcel and rebuilt through CREATOR by the Parcel constructor in the same
 * order. Enums travel as their ordinals, with -1 standing for null.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * One call event as the call service reports it (IVoIPServiceCallback.onCallEvents). event()
 * turns it into the VoIPCall the application's OnVoIPListener receives.
 */
public class CallEvents implements Parcelable {

    private String callId;
    private String caller;
    private String called;
    private ECVoIPCallManager.CallType callType;
    private ECVoIPCallManager.ECCallState callState;
    private ECVoIPCallManager.ECCallDirect direct;
    private int reason;

    public CallEvents() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a Parcel carries no field names, so a
     * change to one order must be made to the other.
     */
    protected CallEvents(Parcel in) {
        callId = in.readString();
        caller = in.readString();
        called = in.readString();
        callType = readEnum(in, ECVoIPCallManager.CallType.values());
        callState = readEnum(in, ECVoIPCallManager.ECCallState.values());
        direct = readEnum(in, ECVoIPCallManager.ECCallDirect.values());
        reason = in.readInt();
    }

    /**
     * Maps an ordinal back through values(): -1 gives null and 1 gives the second constant. An
     * ordinal at or past the array length throws ArrayIndexOutOfBoundsException, so writer and
     * reader need the same constants in the same order.
     */
    private static <T extends Enum<T>> T readEnum(Parcel in, T[] values) {
        int ordinal = in.readInt();
        return ordinal < 0 ? null : values[ordinal];
    }

    /**
     * Writes -1 for null so that readEnum restores null; otherwise it writes the ordinal, which
     * follows the declaration order of the constants.
     */
    private static void writeEnum(Parcel dest, Enum<?> value) {
        dest.writeInt(value == null ? -1 : value.ordinal());
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public void setCallType(ECVoIPCallManager.CallType callType) {
        this.callType = callType;
    }

    public ECVoIPCallManager.ECCallState getCallState() {
        return callState;
    }

    public void setCallState(ECVoIPCallManager.ECCallState callState) {
        this.callState = callState;
    }

    public void setDirect(ECVoIPCallManager.ECCallDirect direct) {
        this.direct = direct;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    /** The event as the application receives it. */
    public ECVoIPCallManager.VoIPCall event() {
        // Builds a fresh VoIPCall on each call, so later setter calls here leave an already
        // returned VoIPCall unchanged.
        ECVoIPCallManager.VoIPCall call = new ECVoIPCallManager.VoIPCall();
        call.callId = callId;
        call.caller = caller;
        call.called = called;
        call.callType = callType;
        call.callState = callState;
        call.direct = direct;
        call.reason = reason;
        return call;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(caller);
        dest.writeString(called);
        writeEnum(dest, callType);
        writeEnum(dest, callState);
        writeEnum(dest, direct);
        dest.writeInt(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework finds this static CREATOR field to unmarshal the class;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<CallEvents> CREATOR = new Creator<CallEvents>() {
        @Override
        public CallEvents createFromParcel(Parcel in) {
            return new CallEvents(in);
        }

        @Override
        public CallEvents[] newArray(int size) {
            return new CallEvents[size];
        }
    };
}
