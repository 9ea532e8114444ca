package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour of its own. Each constructor hands its arguments straight to
 * AVDSurfaceFrameLayout, so it measures and draws exactly as that class does.
 */
public class ConfTimerFrameLayout extends AVDSurfaceFrameLayout {
    /**
     * Instantiates a new View frame layout.
     *
     * @param context the context
     */
    public ConfTimerFrameLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new View frame layout.
     *
     * @param context    the context
     * @param attributes the attributes
     */
    public ConfTimerFrameLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Instantiates a new View frame layout.
     *
     * @param context      the context
     * @param attributes   the attributes
     * @param defStyleAttr the def style attr
     */
    public ConfTimerFrameLayout(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
    }
}
