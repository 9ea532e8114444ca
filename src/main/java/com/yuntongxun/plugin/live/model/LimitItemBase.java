/*
 * Parcelable contract for items that also expose a name through getName.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcelable;

public interface LimitItemBase extends Parcelable {
    String getName();
}
