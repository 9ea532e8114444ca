/*
 * Adds nothing of its own: both constructors pass straight through, so swipe switching and
 * blocking work exactly as in the parent pager.
 */
package com.yuntongxun.plugin.common.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The conference's name for {@link CCPCustomViewPager}.
 */
public class YHCCCPCustomViewPager extends CCPCustomViewPager {

    public YHCCCPCustomViewPager(Context context) {
        super(context);
    }

    public YHCCCPCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
