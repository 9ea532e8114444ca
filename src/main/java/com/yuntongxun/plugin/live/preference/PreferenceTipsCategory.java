package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.plugin.live.R;

/**
 * A tip line between groups of rows; its title is the tip.
 */
public class PreferenceTipsCategory extends Preference {

    public PreferenceTipsCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceTipsCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.rlytx_preference_tips_category);
        setSelectable(false);
    }
}
