package com.yuntongxun.plugin.conference.bean;

/**
 * An extra button of a control bar, handed in by the host app (OnConfExpandListener): label, icon
 * (-1 = none) and the listener told which conference it was clicked in.
 */
public class YHCControlBarInfo {

    private String name;
    private int drawableResId = -1;
    private OnItemInfoClickListener listener;

    public String getName() {
        return name;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public OnItemInfoClickListener getListener() {
        return listener;
    }

    public interface OnItemInfoClickListener {
        void onItemInfoClick(YHCConfInfo confInfo);
    }
}
