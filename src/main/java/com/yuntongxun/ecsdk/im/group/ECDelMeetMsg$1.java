/*
 * Named creator behind ECDelMeetMsg.CREATOR; it rebuilds a message from a Parcel or returns an
 * array of the requested size.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

final class ECDelMeetMsg$1 implements Parcelable.Creator<ECDelMeetMsg>
{
  public final ECDelMeetMsg createFromParcel(Parcel parcel)
  {
    return new ECDelMeetMsg(parcel);
  }

  public final ECDelMeetMsg[] newArray(int size)
  {
    return new ECDelMeetMsg[size];
  }
}
