/*
 * A linear layout that passes each size change on to one listener, so its owner can react when,
 * for example, the keyboard shrinks the window.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that reports its size changes (for example when the soft keyboard opens).
 */
public class CCPLayoutListenerView extends LinearLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnSizeChangedListener mListener;

    public CCPLayoutListenerView(Context context) {
        super(context);
    }

    public CCPLayoutListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        // Replaces any earlier listener; null stops the reports.
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The layout's own handling runs first, then the listener gets the new and old sizes.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
