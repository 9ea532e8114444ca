/*
 * A CoordinatorLayout behavior whose onLayoutChild defers entirely to the base Behavior, so
 * children keep the default layout.
 */
package com.yuntongxun.plugin.live.ui.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class DefaultLayoutBehavior extends CoordinatorLayout.Behavior {
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
