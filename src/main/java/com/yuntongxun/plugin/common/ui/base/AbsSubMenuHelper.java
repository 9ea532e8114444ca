/*
 * Builds a fresh popup from getCount and onBuildSubMenu on each tryShow call. It reads the row
 * height, unread count and dismiss listener held at that moment, so those setters must run before
 * tryShow to change the menu that appears. isShowing and dismiss act on the popup from the latest
 * successful tryShow, and setBackgroundAlpha is left to callers, for example to dim on show and
 * restore from the dismiss listener.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.menu.SubMenu;

/**
 * A drop-down menu at the top right of a screen, one row per {@link SubMenu} that the subclass
 * builds; a click on a row closes the menu and goes to {@link #onMenuClick}.
 */
public abstract class AbsSubMenuHelper {

    private final Context mContext;
    /**
     * Null until the first successful tryShow; each later successful tryShow replaces it with a
     * new window.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Row height in dp, turned into pixels in tryShow by the screen density; for example, 48 dp at
     * density 2.0 gives 96 px rows.
     */
    private float mRowHeightDp = 48f;
    /**
     * Zero or a negative count adds nothing to the first row's title.
     */
    private int mUnReadCount;

    public AbsSubMenuHelper(Context context) {
        mContext = context;
    }

    public abstract int getCount();

    public abstract SubMenu onBuildSubMenu(Context context, int index);

    public abstract void onMenuClick(Context context, SubMenu subMenu);

    /** @param fixed whether the rows get the given height in dp (else 48 dp) */
    public void setHeight(boolean fixed, float heightDp) {
        // Passing fixed as false resets the height to 48 dp, whatever heightDp is.
        mRowHeightDp = fixed ? heightDp : 48f;
    }

    /** Unread messages, shown after the title of the first row. */
    public void setUnReadCount(int count) {
        mUnReadCount = count;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Dims the screen behind the menu (1: not dimmed). */
    public void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to change; any other context makes this call do
        // nothing.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /** Shows the menu when the screen can show it; true when it is shown. */
    public boolean tryShow() {
        // Returns false without building anything when the context is not an Activity, the
        // activity is finishing, or the subclass reports no rows.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing() || getCount() == 0) {
            return false;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#FF333333"));
        // getCount is called on every pass, so it should not change while the rows are built;
        // onBuildSubMenu gets indexes 0 to count minus 1.
        for (int i = 0; i < getCount(); i++) {
            final SubMenu menu = onBuildSubMenu(mContext, i);
            TextView row = new TextView(mContext);
            String title = menu.getTitle();
            // The parts join with spaces; for example, title Chat with tip New on row 0 with 3
            // unread shows "Chat New (3)".
            if (menu.getTip() != null) {
                title += " " + menu.getTip();
            }
            if (i == 0 && mUnReadCount > 0) {
                title += " (" + mUnReadCount + ")";
            }
            row.setText(title);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Math.round(16 * density), 0, Math.round(24 * density), 0);
            row.setCompoundDrawablePadding(Math.round(8 * density));
            if (menu.getIcon() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(menu.getIcon(), 0, 0, 0);
            }
            // dismiss runs first, so the menu is already closed when onMenuClick runs.
            row.setOnClickListener(v -> {
                dismiss();
                onMenuClick(mContext, menu);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(mRowHeightDp * density)));
        }
        // Focusable plus outside-touchable, with a background drawable set, lets a touch outside
        // the menu or the back key close it.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(mOnDismissListener);
        View decor = ((Activity) mContext).getWindow().getDecorView();
        // Offsets in dp are scaled by density: 56 dp down from the top and 8 dp in from the end
        // edge, which is 168 px and 24 px at density 3.0.
        int top = Math.round(56 * density);
        mPopupWindow.showAtLocation(decor, Gravity.TOP | Gravity.END, Math.round(8 * density), top);
        return true;
    }
}
