/*
 * Overrides only the add animation; removes, moves and changes keep DefaultItemAnimator's
 * behaviour.
 */
package com.yuntongxun.plugin.live.widget.animator;

import android.animation.TimeInterpolator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose new rows grow in from their bottom edge.
 */
public class ScaleInBottomAnimator extends DefaultItemAnimator {

    private final TimeInterpolator interpolator;

    public ScaleInBottomAnimator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Pivot at the bottom edge makes the row grow upward; scale starts at zero before the add
        // is dispatched.
        view.setPivotY(view.getHeight());
        view.setScaleX(0f);
        view.setScaleY(0f);
        dispatchAddStarting(holder);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration()).setInterpolator(interpolator)
                .withEndAction(() -> {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    dispatchAddFinished(holder);
                }).start();
        // False tells RecyclerView no later runPendingAnimations is needed, since this animation
        // starts right away.
        return false;
    }
}
