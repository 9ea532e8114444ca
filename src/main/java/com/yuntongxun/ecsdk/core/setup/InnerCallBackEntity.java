/*
 * Carries the four fields of a call-back request across a process boundary as a Parcelable: init
 * copies them from the public CallBackEntity, writeToParcel flattens them and CREATOR rebuilds
 * them through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/** A call-back request (ECVoIPCallManager.CallBackEntity) as it travels to the call service. */
public class InnerCallBackEntity implements Parcelable {

    private String caller;
    private String called;
    private String callerSerNum;
    private String calledSerNum;

    /**
     * Private, so an instance comes only from init or from a Parcel.
     */
    private InnerCallBackEntity() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; changing either side alone mixes up
     * the numbers, e.g. caller would receive the called value.
     */
    protected InnerCallBackEntity(Parcel in) {
        caller = in.readString();
        called = in.readString();
        callerSerNum = in.readString();
        calledSerNum = in.readString();
    }

    /**
     * Copies the fields one to one; entity must not be null, or the first field access throws
     * NullPointerException.
     */
    public static InnerCallBackEntity init(ECVoIPCallManager.CallBackEntity entity) {
        InnerCallBackEntity inner = new InnerCallBackEntity();
        inner.caller = entity.caller;
        inner.called = entity.called;
        inner.callerSerNum = entity.callerSerNum;
        inner.calledSerNum = entity.calledSerNum;
        return inner;
    }

    public String getCaller() {
        return caller;
    }

    public String getCalled() {
        return called;
    }

    public String getCallerSerNum() {
        return callerSerNum;
    }

    public String getCalledSerNum() {
        return calledSerNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caller);
        dest.writeString(called);
        dest.writeString(callerSerNum);
        dest.writeString(calledSerNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InnerCallBackEntity> CREATOR = new Creator<InnerCallBackEntity>() {
        @Override
        public InnerCallBackEntity createFromParcel(Parcel in) {
            return new InnerCallBackEntity(in);
        }

        @Override
        public InnerCallBackEntity[] newArray(int size) {
            return new InnerCallBackEntity[size];
        }
    };
}
