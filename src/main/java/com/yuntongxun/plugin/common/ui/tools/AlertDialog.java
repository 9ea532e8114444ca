/*
 * Builds a small rounded card in code. builder() creates the title, the message and a row of two
 * equal-width buttons, puts them in a title-less Dialog with a transparent window, and returns
 * this for chaining. Until a setter replaces their listeners, both buttons only dismiss. The
 * setters change those views in place, so builder() must be called before any of them; isShow
 * alone tolerates a missing Dialog.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a cancel and an OK button; each button runs its listener
 * and closes the dialog. A button given an empty text keeps its default label.
 */
public class AlertDialog {

    private final Context mContext;
    /**
     * Null until builder() runs.
     */
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mNegative;
    private TextView mPositive;

    public AlertDialog(Context context) {
        mContext = context;
    }

    /** Builds the dialog; call it before the setters. */
    public AlertDialog builder() {
        float d = mContext.getResources().getDisplayMetrics().density;
        // 16dp of padding; at density 3.0 this is 48 px.
        int pad = Math.round(16 * d);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The rounded corners show only because the window background is made transparent further
        // down.
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);
        mTitle = new TextView(mContext);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(pad, pad, pad, 0);
        // Hidden until setTitle receives non-empty text.
        mTitle.setVisibility(View.GONE);
        mMsg = new TextView(mContext);
        mMsg.setTextSize(15);
        mMsg.setTextColor(Color.DKGRAY);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setPadding(pad, pad, pad, pad);
        root.addView(mTitle);
        root.addView(mMsg);
        LinearLayout buttons = new LinearLayout(mContext);
        mNegative = newButton(android.R.string.cancel, Color.DKGRAY);
        mPositive = newButton(android.R.string.ok, Color.parseColor("#037BFF"));
        // Width 0 with weight 1 for each button splits the row evenly; when cancel is GONE its
        // weight drops out and OK fills the whole row.
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, Math.round(48 * d), 1));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, Math.round(48 * d), 1));
        root.addView(buttons);
        // Default actions, so a button tapped before its setter is called still closes the dialog.
        mNegative.setOnClickListener(v -> mDialog.dismiss());
        mPositive.setOnClickListener(v -> mDialog.dismiss());

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    private TextView newButton(int text, int color) {
        TextView b = new TextView(mContext);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        return b;
    }

    public AlertDialog setTitle(String title) {
        mTitle.setText(title);
        // Null or empty text hides the title again, so the message moves up to the top.
        mTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Null or empty text keeps the previous label, which is the system OK text unless it was
        // changed earlier.
        if (text != null && !text.isEmpty()) {
            mPositive.setText(text);
        }
        // Replaces the default listener; the caller's listener runs first, then the dialog closes.
        mPositive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if (text != null && !text.isEmpty()) {
            mNegative.setText(text);
        }
        // Shows the cancel button again, undoing an earlier goneCancel.
        mNegative.setVisibility(View.VISIBLE);
        mNegative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return this;
    }

    /** Hides the cancel button: only OK is left. */
    public AlertDialog goneCancel() {
        mNegative.setVisibility(View.GONE);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        // The null check lets this be called before builder() without throwing.
        return mDialog != null && mDialog.isShowing();
    }
}
