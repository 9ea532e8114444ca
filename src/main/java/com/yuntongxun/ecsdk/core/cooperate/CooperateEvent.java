/*
 * Holds the result of entering a cooperate session: its id, member names, download URLs, free-form
 * data and page. It implements Parcelable, so Android can marshal it through a Parcel.
 */
package com.yuntongxun.ecsdk.core.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cooperate enter event description .
 */
public class CooperateEvent implements Parcelable {

	public String		cooperId;
	public String[]		userNames;
	public String[]		downUrls;
	public String 		data;
	public int			page;
	
	public CooperateEvent() {
		
	}


	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing, adding or
	 * reordering a field in one method but not the other shifts every later read.
	 */
	protected CooperateEvent(Parcel in) {
		cooperId = in.readString();
		userNames = in.createStringArray();
		downUrls = in.createStringArray();
		data = in.readString();
		page = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cooperId);
		dest.writeStringArray(userNames);
		dest.writeStringArray(downUrls);
		dest.writeString(data);
		dest.writeInt(page);
	}

	public static final Creator<CooperateEvent> CREATOR = new Creator<CooperateEvent>() {
		@Override
		public CooperateEvent createFromParcel(Parcel in) {
			return new CooperateEvent(in);
		}

		@Override
		public CooperateEvent[] newArray(int size) {
			return new CooperateEvent[size];
		}
	};
}
