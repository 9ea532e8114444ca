/*
 * Holds the member list of a meeting together with the meeting's type, and moves both through an
 * Android Parcel. The type is kept as the ordinal of ECMeetingType and is set once by
 * getQueryResult. The list is filled afterwards with setValue and written with writeList.
 */
package com.yuntongxun.ecsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a meeting, as the meeting service answers a member query.
 */
public class QueryResult implements Parcelable {

    private final int meetingType;
    private List<ECMeetingMember> value;

    private QueryResult(int meetingType) {
        this.meetingType = meetingType;
    }

    /** A result for that kind of meeting, or null when the kind is unknown. */
    public static QueryResult getQueryResult(ECMeetingManager.ECMeetingType type) {
        // A null type returns null rather than a result, so callers must check before calling
        // setValue.
        return type == null ? null : new QueryResult(type.ordinal());
    }

    public List<ECMeetingMember> getValue() {
        return value;
    }

    public void setValue(List<ECMeetingMember> value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    protected QueryResult(Parcel in) {
        meetingType = in.readInt();
        // readArrayList rebuilds each element with QueryResult's class loader. It returns null
        // when a null list was written, so getValue may return null.
        ArrayList<ECMeetingMember> list = in.readArrayList(QueryResult.class.getClassLoader());
        value = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meetingType);
        dest.writeList(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryResult> CREATOR = new Creator<QueryResult>() {
        @Override
        public QueryResult createFromParcel(Parcel in) {
            return new QueryResult(in);
        }

        @Override
        public QueryResult[] newArray(int size) {
            return new QueryResult[size];
        }
    };
}
