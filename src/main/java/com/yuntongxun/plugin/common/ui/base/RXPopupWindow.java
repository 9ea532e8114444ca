package com.yuntongxun.plugin.common.ui.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window that doesn't fail when its window is gone.
 */
public class RXPopupWindow extends PopupWindow {

    public RXPopupWindow(View contentView) {
        super(contentView);
    }

    public RXPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public RXPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // the window it was attached to is gone already
        }
    }
}
