/*
 * Volume popup that shows a value on the base progress bar and image level, and turns a percentage
 * change into a target volume relative to the starting volume, kept between 0 and 100.
 */
package com.yuntongxun.plugin.live.widget.gesture.dialog;

import android.app.Activity;
import android.widget.ProgressBar;

import com.aliyun.player.alivcplayerexpand.R;

public class VolumeDialog extends BaseGestureDialog {
    private static final String TAG = "VolumeDialog";
    private float initVolume;

    public VolumeDialog(final Activity activity, float initVolume) {
        super(activity);

        this.initVolume = initVolume;

        mImageView.setImageResource(R.drawable.alivc_volume_img);
        updateVolume(initVolume);
    }

    public void updateVolume(float volume) {
        // The fraction is dropped, so 45.7 shows as 45.
        progressBar.setProgress((int) volume);
        mImageView.setImageLevel((int) volume);
    }

    public float getTargetVolume(int percentDifference) {
        // Example: a start of 90 plus 25 gives 115, which is clamped to 100; a start of 30 minus
        // 40 gives -10, which is clamped to 0.
        float targetVolume = initVolume + (float) percentDifference;
        if (targetVolume > 100) {
            targetVolume = 100;
        } else if (targetVolume < 0) {
            targetVolume = 0;
        }
        return targetVolume;
    }
}
