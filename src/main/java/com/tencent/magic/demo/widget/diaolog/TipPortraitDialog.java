package com.tencent.magic.demo.widget.diaolog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The tip dialog of the portrait panel: the same question, shown full width at the bottom of the screen.
 */
public class TipPortraitDialog extends TipDialog {
    public TipPortraitDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
