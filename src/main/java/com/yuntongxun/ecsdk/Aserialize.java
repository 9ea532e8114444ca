package com.yuntongxun.ecsdk;

import android.os.Parcelable;

/**
 * Base of the SDK objects that cross the service boundary as parcels.
 */
public abstract class Aserialize implements Parcelable {
}
