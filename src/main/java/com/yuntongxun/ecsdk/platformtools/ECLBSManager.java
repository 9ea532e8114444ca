/*
 * Reports a location to one listener. It uses the static cache shared by every instance first,
 * then the first enabled provider's last known fix, then updates requested from every enabled
 * provider. start begins the lookup; removeListener stops the updates and drops the listener, so
 * later fixes are ignored. Each report passes an empty city name and code and success true.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Gets the device's location for the device report: a cached fix when one is set, else the last
 * known fix of a provider, else the first update that arrives.
 */
public class ECLBSManager implements LocationListener {

    public interface OnLocationGotListener {
        void onLocationGot(float latitude, float longitude, int accuracy, int source, String cityName,
                           String cityCode, boolean success);
    }

    /** -1000 marks "no fix". */
    private static float sLatitude = -1000;
    private static float sLongitude = -1000;
    private static int sAccuracy = -1000;
    private static int sSource = 0;

    private final Context mContext;
    private OnLocationGotListener mListener;
    private LocationManager mLocationManager;

    public ECLBSManager(Context context, OnLocationGotListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Writes the shared static cache, so a later start on any instance reports these values while
     * latitude and longitude both differ from -1000.
     */
    public static void setLocationCache(float latitude, float longitude, int accuracy, int source) {
        sLatitude = latitude;
        sLongitude = longitude;
        sAccuracy = accuracy;
        sSource = source;
    }

    public void start() {
        if (mListener == null) {
            return;
        }
        // Only latitude and longitude are checked; the cached accuracy and source are passed on as
        // they are.
        if (sLatitude != -1000 && sLongitude != -1000) {
            mListener.onLocationGot(sLatitude, sLongitude, sAccuracy, sSource, "", "", true);
            return;
        }
        try {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager == null) {
                return;
            }
            // Only enabled providers are listed; with an empty list neither loop runs and no
            // report is made.
            List<String> providers = mLocationManager.getProviders(true);
            for (String provider : providers) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    // Providers are tried in list order and the first non-null fix wins; no
                    // updates are requested in that case.
                    onLocationChanged(last);
                    return;
                }
            }
            for (String provider : providers) {
                // Minimum interval 1000 ms and distance 0, with callbacks on the main looper, so
                // fixes keep arriving until removeListener.
                mLocationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: the report goes out without a fix when the caller's timer
            // runs out.
        }
    }

    public void removeListener() {
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(this);
            } catch (RuntimeException ignored) {
            }
        }
        mListener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copied to a local so that a removeListener call between the check and the call cannot
        // leave a null listener.
        OnLocationGotListener listener = mListener;
        if (listener == null || location == null) {
            return;
        }
        // Source is 1 for a GPS fix and 0 for any other provider; accuracy is truncated, so 12.7 m
        // reports 12.
        int source = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 0;
        listener.onLocationGot((float) location.getLatitude(), (float) location.getLongitude(),
                (int) location.getAccuracy(), source, "", "", true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
