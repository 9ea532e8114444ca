/*
 * Builds a plain Dialog in code, with a spinner above one message line, and wraps the few calls
 * the screens use.
 */
package com.tencent.magic.demo.widget.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog with a spinner and a message, used while resources download or images upload.
 */
public class ProgressDialog {
    private Dialog dialog;
    private TextView msgView;

    /**
     * Call this first: setCancelable, setCanceledOnTouchOutside, show and setMsg use the dialog
     * and text view created here and throw NullPointerException without them.
     */
    public void createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is 16 dp converted to pixels; for example, 48 at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        layout.addView(msgView);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    public void dismiss() {
        // This does nothing before createLoadingDialog or when the dialog is not showing, so it
        // can be called from any state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
