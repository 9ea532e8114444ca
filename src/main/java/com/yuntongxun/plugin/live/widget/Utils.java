/*
 * Two stateless helpers: dp to pixels by screen density, and hiding the soft keyboard for the
 * window a view is attached to.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers of the live widgets.
 */
public class Utils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5, so 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
