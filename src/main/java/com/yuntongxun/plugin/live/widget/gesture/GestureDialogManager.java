package com.yuntongxun.plugin.live.widget.gesture;

import android.app.Activity;
import android.view.View;

import com.yuntongxun.plugin.live.widget.gesture.dialog.VolumeDialog;

/**
 * The percentage popups of the player's brightness (left) and volume (right) gestures: shown at the
 * gesture's start value, moved by each gesture step, closed at its end.
 */
public class GestureDialogManager {

    private final Activity activity;
    private VolumeDialog brightnessDialog;
    private VolumeDialog volumeDialog;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void showBrightnessDialog(View parent, int currentBrightness) {
        if (brightnessDialog == null) {
            brightnessDialog = new VolumeDialog(activity, currentBrightness);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show(parent);
        }
    }

    /** The brightness (percent) after a gesture step of the given percent. */
    public float updateBrightnessDialog(int percentDifference) {
        float value = brightnessDialog.getTargetVolume(percentDifference);
        brightnessDialog.updateVolume(value);
        return value;
    }

    public void dismissBrightnessDialog() {
        if (brightnessDialog != null && brightnessDialog.isShowing()) {
            brightnessDialog.dismiss();
        }
        brightnessDialog = null;
    }

    public void showVolumeDialog(View parent, float currentVolume) {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(activity, currentVolume);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show(parent);
        }
    }

    /** The volume (percent) after a gesture step of the given percent. */
    public float updateVolumeDialog(int percentDifference) {
        float value = volumeDialog.getTargetVolume(percentDifference);
        volumeDialog.updateVolume(value);
        return value;
    }

    public void dismissVolumeDialog() {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
        volumeDialog = null;
    }
}
