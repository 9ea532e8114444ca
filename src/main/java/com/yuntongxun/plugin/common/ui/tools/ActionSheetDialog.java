/*
 * Builds a bottom sheet in code. builder() lays out a vertical column that holds an item container
 * and a separate cancel row, wraps it in a title-less Dialog pinned to the bottom edge at full
 * width, and returns this so calls can chain. addSheetItem appends rows to that container and
 * numbers them in the order they are shown; each row runs its listener and then dismisses the
 * sheet. The setters, show, dismiss and isShowing all use the Dialog made in builder(), so
 * builder() must run first.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices that slides up from the bottom of the screen, with a cancel entry below it.
 */
public class ActionSheetDialog {

    /**
     * Called with the row's 1-based position among shown rows, before the sheet is dismissed.
     */
    public interface OnSheetItemClickListener {
        /** @param which 1 for the first item shown, 2 for the second, ... */
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public int getColor() {
            return Color.parseColor(name);
        }
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /** Builds the dialog; call it before adding items. */
    public ActionSheetDialog builder() {
        // Heights are given in dp and turned into px here: at density 2.0 a 48dp row is 96 px and
        // the 8dp gap is 16 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the gap above cancel and the 1 px margins between rows, so it
        // draws the separators.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItems);
        TextView cancel = newItem(mContext.getString(android.R.string.cancel), SheetItemColor.Black);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density));
        lp.topMargin = Math.round(8 * density);
        // Cancel only dismisses; it has no listener of its own.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        root.addView(cancel, lp);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Transparent window background so only the root's colours are visible around the
            // rows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with a match-parent width makes the sheet span the screen's width
            // along its bottom edge.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(text, color, true, listener);
    }

    /** Adds an item; one with {@code visible} false is left out. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, boolean visible, final OnSheetItemClickListener listener) {
        if (!visible) {
            return this;
        }
        // Hidden items return before reaching here and add no child, so the number counts only
        // shown rows: adding A, a hidden B, then C gives C the value 2.
        final int which = mItems.getChildCount() + 1;
        // A null colour falls back to Blue.
        TextView item = newItem(text, color == null ? SheetItemColor.Blue : color);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            // Dismiss runs after the listener, and also when the listener is null.
            mDialog.dismiss();
        });
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density));
        // One pixel, not scaled by density, which leaves the root's grey as a hairline under each
        // row.
        lp.bottomMargin = 1;
        mItems.addView(item, lp);
        return this;
    }

    private TextView newItem(String text, SheetItemColor color) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(color.getColor());
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
