/*
 * Named creator behind ECCreateMeetMsg.CREATOR; Parcel calls it to rebuild a message or to
 * allocate an array of the given size.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

final class ECCreateMeetMsg$1 implements Parcelable.Creator<ECCreateMeetMsg>
{
  public final ECCreateMeetMsg createFromParcel(Parcel parcel)
  {
    return new ECCreateMeetMsg(parcel);
  }

  public final ECCreateMeetMsg[] newArray(int size)
  {
    return new ECCreateMeetMsg[size];
  }
}
