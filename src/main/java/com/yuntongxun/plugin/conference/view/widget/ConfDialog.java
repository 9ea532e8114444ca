package com.yuntongxun.plugin.conference.view.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme that the issue screens fill with their own view.
 */
public class ConfDialog extends Dialog {

    public ConfDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
