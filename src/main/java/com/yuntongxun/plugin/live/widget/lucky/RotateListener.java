package com.yuntongxun.plugin.live.widget.lucky;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * rotate with a certain angle
 * rotateBefore  prepare
 * rotating  rotating
 * rotateEnd  end rotating and display the result
 */
public interface RotateListener {

    /**
     * prepare before rotating
     */
    void rotateBefore(ImageView goImg);

    /**
     * rotating anim
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * end the rotating anim and display the result
     *
     * @param position the reward position
     * @param prize    the reward
     */
    void rotateEnd(int position, String prize);

}
