/*
 * Moves a view sideways, either at once or animated, after stopping any animation already running
 * on it.
 */
package com.yuntongxun.plugin.common.common;

import android.animation.Animator;
import android.view.View;

/**
 * Horizontal moves of the screen beneath one that is swiped away.
 */
public class AnimatorUtils {

    public static void startViewAnimation(View view, float translationX) {
        if (view != null) {
            // Cancelling first keeps a running animation from overwriting the value set next.
            view.animate().cancel();
            view.setTranslationX(translationX);
        }
    }

    public static void updateViewAnimation(View view, long duration, float translationX, Animator.AnimatorListener listener) {
        if (view != null) {
            view.animate().cancel();
            // The animation starts from wherever the view is now.
            view.animate().translationX(translationX).setDuration(duration).setListener(listener).start();
        }
    }
}
