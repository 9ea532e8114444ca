/*
 * Makes each scrollTo on a laid-out view glide by routing it through smoothScrollTo; before
 * layout, or when smoothScrollTo calls back into scrollTo, the view jumps at once.
 */
package com.yuntongxun.plugin.live.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The breadcrumb bar of the organisation picker: a horizontal scroll view whose scrolls glide.
 */
public class CCPSmoothHorizontalScrollView extends HorizontalScrollView {

    private boolean mInSmoothScroll;

    public CCPSmoothHorizontalScrollView(Context context) {
        super(context);
    }

    public CCPSmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The flag guards re-entry: for a short distance smoothScrollTo calls scrollBy, which
        // lands back in this scrollTo, and without the flag that would recurse.
        if (isLaidOut() && !mInSmoothScroll) {
            mInSmoothScroll = true;
            try {
                smoothScrollTo(x, y);
            } finally {
                mInSmoothScroll = false;
            }
        } else {
            super.scrollTo(x, y);
        }
    }
}
