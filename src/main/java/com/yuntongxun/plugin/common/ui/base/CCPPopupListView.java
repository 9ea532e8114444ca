package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a drop-down popup; once an item is picked by key, it stops taking focus on touch.
 */
public class CCPPopupListView extends ListView {

    public CCPPopupListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRequestFocusable(boolean requestFocusable) {
        setFocusableInTouchMode(requestFocusable);
    }
}
