package com.yuntongxun.plugin.conference.bean;

import android.view.View;

/**
 * An extra button of a control bar, handed in by the host app (OnConfExpandListener): label, icon
 * (-1 = none) and click listener.
 */
public class YHCControlBarInfo {

    private String name;
    private int drawableResId = -1;
    private View.OnClickListener listener;

    public String getName() {
        return name;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
