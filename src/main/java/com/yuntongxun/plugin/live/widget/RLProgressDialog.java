/*
 * Modal progress dialog with a message and a frame-animated icon, built only through create or
 * show. The content view is inflated in the constructor, so setMessage works before the dialog is
 * created; onCreate then installs it with wrap-content sizes. show and dismiss start and stop the
 * animation around the framework calls and log, rather than throw, any exception from them.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.dialog.RXSafeProgressDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class RLProgressDialog extends RXSafeProgressDialog {

    private final static String TAG = "RongXin.RXProgressDialog";
    private View mDialogView;
    private TextView mProgressMessager;
    private AnimationDrawable mProgressBar;

    private Context mContext;

    private RLProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDialogView = View.inflate(context, R.layout.rlytx_file_upload_dialog, null);
        mProgressMessager = (TextView) mDialogView.findViewById(R.id.ytx_progress_dialog_msg);
        ImageView progressIcon = (ImageView) mDialogView.findViewById(R.id.ytx_progress_dialog_icon);
        // The icon in the layout must carry an AnimationDrawable or this cast throws.
        mProgressBar = (AnimationDrawable) progressIcon.getDrawable();
        setCanceledOnTouchOutside(true);
    }

    /**
     * setCancelable (overridden below) also sets outside-touch cancel to the same flag, and the
     * line after it forces that back to false. The result is that back-press cancelling follows
     * the cancelable argument, while touching outside never cancels.
     */
    public static RLProgressDialog create(Context context, CharSequence message, boolean cancelable,
                                                DialogInterface.OnCancelListener listener) {
        RLProgressDialog progressDialog = new RLProgressDialog(context, R.style.YuntxAlertDialog);

        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static RLProgressDialog show(Context context, CharSequence message,
                                              boolean cancelable, DialogInterface.OnCancelListener listener) {
        RLProgressDialog dialog = RLProgressDialog.create(context, message, cancelable, listener);
        dialog.show();
        return dialog;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Content and window are both wrap-content, so the dialog shrinks to its icon and message
        // instead of the theme's width.
        setContentView(mDialogView, layoutParams);
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        RLProgressDialog.this.onWindowAttributesChanged(windowLayoutParams);
    }
    
    @Override
    public void dismiss() {
        // Stops the animation before dismissing. Any exception, for example from a window that is
        // already gone, is logged and swallowed.
        try {
            if (mProgressBar != null) {
                mProgressBar.stop();
            }
            super.dismiss();
        } catch (Exception e) {
            LogUtil.e(TAG, "dismiss exception, e = " + e.getMessage());
        }
    }

    @Override
    public void setCancelable(boolean flag) {
    	// Keeps outside-touch cancel tied to the cancelable flag for later calls.
    	super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);

    }

    @Override
    public void setMessage(CharSequence message) {
        mProgressMessager.setText(message);
    }

    @Override
    public void show() {
        // Starts the animation before showing. A failure to show is only logged, so callers get no
        // exception.
        try {
            if (mProgressBar != null) {
                mProgressBar.start();
            }
            super.show();
        } catch (Exception e) {
            LogUtil.e(TAG, "show exception, e = " + e.getMessage());
        }
    }
}
