/*
 * Builds the three animator sets for one gift row and returns them without starting them, so the
 * caller decides when each one runs. startAnim slides the row in and then chains the combo pop,
 * which scales the count view. endAnim lifts the row and fades it out together.
 */
package com.yuntongxun.plugin.live.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.yuntongxun.plugin.live.widget.gifview.GiftFrameLayout;
import com.yuntongxun.plugin.live.widget.gifview.ILiveGifAnim;

/**
 * Gift row animations of the live room: slide in from the left, the combo count pops, fade out
 * upwards.
 */
public class LiveGiftAnimation implements ILiveGifAnim {

    @Override
    public AnimatorSet startAnim(GiftFrameLayout giftFrameLayout, View view) {
        // Starts half a screen width left of the resting place, e.g. -540 to 0 on a
        // 1080-pixel-wide display.
        ObjectAnimator slide = ObjectAnimator.ofFloat(giftFrameLayout, View.TRANSLATION_X, -giftFrameLayout.getResources().getDisplayMetrics().widthPixels / 2f, 0f);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // Played in sequence: 400 ms of slide, then the 300 ms pop, 700 ms in all.
        set.playSequentially(slide, comboAnim(giftFrameLayout, view, false));
        return set;
    }

    @Override
    public AnimatorSet comboAnim(GiftFrameLayout giftFrameLayout, View view, boolean isCustom) {
        // Scales from 1.6 down to 1 on both axes; the overshoot interpolator briefly goes past 1
        // before settling.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.6f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    @Override
    public AnimatorSet endAnim(GiftFrameLayout giftFrameLayout, View view) {
        // Moves up by the row's own height at call time, while alpha falls to 0 over the same 400
        // ms.
        ObjectAnimator up = ObjectAnimator.ofFloat(giftFrameLayout, View.TRANSLATION_Y, 0f, -giftFrameLayout.getHeight());
        ObjectAnimator fade = ObjectAnimator.ofFloat(giftFrameLayout, View.ALPHA, 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, fade);
        set.setDuration(400);
        return set;
    }
}
