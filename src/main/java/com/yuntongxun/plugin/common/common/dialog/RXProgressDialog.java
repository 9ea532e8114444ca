/*
 * Shows a modal waiting dialog with a spinner and an optional line of text, both built from a
 * layout in the constructor. The static show method creates the dialog, sets its message and
 * cancel rules, shows it and returns it so the caller can close it later. If closing throws,
 * dismiss logs the exception instead of passing it to the caller.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.common.R;

/**
 * A waiting dialog: a spinner with a message ({@code R.layout.ytx_progress_dialog}).
 */
public class RXProgressDialog extends Dialog {

    private static final String TAG = "RongXin.RXProgressDialog";

    private final TextView mMessageView;

    public RXProgressDialog(Context context) {
        super(context, R.style.ytx_progress_dialog_common);
        setContentView(R.layout.ytx_progress_dialog);
        mMessageView = findViewById(R.id.ytx_progress_message);
    }

    /**
     * Shows a waiting dialog.
     *
     * @param style 0: a plain spinner; other values: the same dialog, which also closes when the
     *              user touches outside it
     */
    public static RXProgressDialog show(Context context, CharSequence message, boolean cancelable, int style,
                                        DialogInterface.OnCancelListener cancelListener) {
        RXProgressDialog dialog = new RXProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touching outside closes the dialog only when it is cancelable and style is non-zero. If
        // cancelable is false or style is 0, outside taps are ignored.
        dialog.setCanceledOnTouchOutside(cancelable && style != 0);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // A null or empty message hides the text line, so only the spinner shows; for example,
        // setMessage("") sets the view to GONE.
        mMessageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.e(TAG, "dismiss exception, e = " + e.getMessage());
        }
    }
}
