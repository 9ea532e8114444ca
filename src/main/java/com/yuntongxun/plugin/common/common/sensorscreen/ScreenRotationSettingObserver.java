/*
 * Passes changes of the system auto-rotate setting to a listener. startObserver registers for that
 * one setting, onChange calls the listener, and stopObserver removes the registration. The
 * listener is only told that the setting changed and reads the new value itself, for example
 * through RotationHelper.
 */
package com.yuntongxun.plugin.common.common.sensorscreen;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system's auto-rotate setting and reports each change.
 */
public class ScreenRotationSettingObserver extends ContentObserver {

    public interface ScreenRotationSettingListener {
        void onRotationSettingChanged();
    }

    private final ContentResolver mResolver;
    private ScreenRotationSettingListener mListener;

    public ScreenRotationSettingObserver(Handler handler, ContentResolver resolver) {
        super(handler);
        mResolver = resolver;
    }

    public void setSystemOrientationSettingListener(ScreenRotationSettingListener listener) {
        mListener = listener;
    }

    public void startObserver() {
        // Passing false means only this exact setting's URI triggers onChange, not URIs beneath
        // it. Callbacks run on the handler given to the constructor.
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void stopObserver() {
        // Should be paired with startObserver; until then the resolver keeps this observer and its
        // listener.
        mResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mListener != null) {
            mListener.onRotationSettingChanged();
        }
    }
}
