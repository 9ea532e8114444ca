/*
 * Named creator that ECMessageVoicePlayBackNotify.CREATOR points to; it rebuilds a notify from a
 * Parcel or allocates an array of the given size.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

final class ECMessageVoicePlayBackNotify$1 implements Parcelable.Creator<ECMessageVoicePlayBackNotify>
{
  public final ECMessageVoicePlayBackNotify createFromParcel(Parcel parcel)
  {
    return new ECMessageVoicePlayBackNotify(parcel);
  }

  public final ECMessageVoicePlayBackNotify[] newArray(int size)
  {
    return new ECMessageVoicePlayBackNotify[size];
  }
}
