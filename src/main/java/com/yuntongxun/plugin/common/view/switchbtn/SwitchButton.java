package com.yuntongxun.plugin.common.view.switchbtn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch whose colour can be set.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the switch when on; off stays grey. */
    public void setTintColor(int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        setTrackTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
        setThumbTintList(new ColorStateList(states, new int[]{color, Color.WHITE}));
    }
}
