/*
 * Builds a non-selectable spacer row. Both shorter constructors chain to the three-argument one,
 * whose layout call runs after the base class's instance initializer and replaces its default row
 * layout.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.plugin.live.R;

/**
 * A small gap between groups of rows.
 */
public class PreferenceSmallCategory extends Preference {

    public PreferenceSmallCategory(Context context) {
        this(context, null);
    }

    public PreferenceSmallCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceSmallCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.rlytx_preference_small_category);
        setSelectable(false);
    }
}
