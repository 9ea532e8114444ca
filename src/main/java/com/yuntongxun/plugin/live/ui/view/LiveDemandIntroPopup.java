/*
 * Popup window type with no behavior of its own; each constructor passes the content view, and
 * optionally width, height and focusability, unchanged to the matching RXPopupWindow constructor.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.view.View;

import com.yuntongxun.plugin.common.ui.base.RXPopupWindow;

public class LiveDemandIntroPopup extends RXPopupWindow {
    public LiveDemandIntroPopup(View contentView) {
        super(contentView);
    }

    public LiveDemandIntroPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public LiveDemandIntroPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
