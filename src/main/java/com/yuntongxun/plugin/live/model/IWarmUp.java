/*
 * Abstract Parcelable base for items that expose a time, title, id key and icon, and carry one
 * isFromLive flag across parcels. writeToParcel packs the flag as 1 or 0 through ParcelUtils, and
 * the Parcel constructor reads it back. A subclass adding fields should write them after
 * super.writeToParcel and read them after super(in), in the same order.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.plugin.common.common.utils.ParcelUtils;

public abstract class IWarmUp implements Parcelable {
    protected boolean isFromLive;

    public IWarmUp() {
    }

    public IWarmUp(String str) {
    }

    protected IWarmUp(Parcel in) {
        Integer change = ParcelUtils.readIntFromParcel(in);
        // A null read or any value other than 1 yields false.
        this.isFromLive = change != null && 1 == change;
    }

    public abstract String getTime();

    public abstract String getTitle();

    public abstract String getIdKey();

    /**
     * Returns -1 unless a subclass overrides it.
     */
    public int getIcon() {
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // stored as an int flag so the Parcel constructor can read it back
        Object[] objs = {
                isFromLive ? 1 : 0
        };
        ParcelUtils.writeToParcel(dest, objs);
    }

    public boolean isFromLive() {
        return isFromLive;
    }

    public void setFromLive(boolean fromLive) {
        isFromLive = fromLive;
    }

    @Override
    public String toString() {
        return "IWarmUp{" +
                "isFromLive=" + isFromLive +
                '}';
    }
}
