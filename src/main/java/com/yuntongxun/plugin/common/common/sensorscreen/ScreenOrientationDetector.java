/*
 * Receives tilt angles from the platform listener, maps them to portrait or landscape, and calls
 * the listener only when the result differs from the last one reported. mOrientation holds that
 * last value and starts as undefined, so the first clear reading is always passed on;
 * initOrientation resets it. Readings between the bands are ignored, so a device held near 45
 * degrees does not flip back and forth.
 */
package com.yuntongxun.plugin.common.common.sensorscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Turns the device's tilt into portrait or landscape ({@link Configuration#ORIENTATION_PORTRAIT},
 * {@link Configuration#ORIENTATION_LANDSCAPE}) and reports when that changes.
 */
public class ScreenOrientationDetector extends OrientationEventListener {

    public interface OrientationChangeListener {
        /** @param orientation a {@code Configuration.ORIENTATION_*} value */
        void onOrientationChanged(int orientation);
    }

    private OrientationChangeListener mListener;
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public ScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        mListener = listener;
    }

    /** Forgets the last orientation, so the next reading is reported. */
    public void initOrientation() {
        mOrientation = Configuration.ORIENTATION_UNDEFINED;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Portrait covers 20 degrees either side of upright or upside down: 341–359, 0–19 and
        // 161–199. For example, 10 gives portrait.
        if (degrees > 340 || degrees < 20 || (degrees > 160 && degrees < 200)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if ((degrees > 70 && degrees < 110) || (degrees > 250 && degrees < 290)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            // Angles in the gaps, such as 45 or 130, keep the last result and report nothing.
            return;
        }
        // mOrientation is updated even without a listener, so a listener set later hears only
        // about the next change.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mListener != null) {
                mListener.onOrientationChanged(orientation);
            }
        }
    }
}
