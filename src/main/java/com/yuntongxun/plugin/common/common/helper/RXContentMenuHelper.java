/*
 * Shows a context menu as an AlertDialog list. Each show clears the shared ActionMenu, lets up to
 * two creation listeners fill it, and turns the item titles into the dialog's rows. The tapped
 * row's item and position go to up to two selection listeners. Each kind of listener has two
 * setters, one for ActionMenu's interface and one for this class's; both are stored and both are
 * called when set. The last dialog shown is kept so dismiss can close it.
 */
package com.yuntongxun.plugin.common.common.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;

import com.yuntongxun.plugin.common.common.menu.ActionMenu;

/**
 * A context menu shown as a list dialog: the owner fills the {@link ActionMenu} when it is shown,
 * and gets the entry picked with its position.
 */
public class RXContentMenuHelper {

    // Each extends ActionMenu's listener, so a lambda resolves to the more specific overload here.
    public interface OnCreateActionMenuListener extends ActionMenu.OnCreateActionMenuListener {
        void onCreateActionMenu(ActionMenu actionMenu);
        /**
         * Sends ActionMenu's capital-named callback to the lowercase method, so an implementation
         * of this interface also works where ActionMenu's listener is expected.
         */
        default void OnCreateActionMenu(ActionMenu menu) { onCreateActionMenu(menu); }
    }

    public interface OnActionMenuItemSelectedListener extends ActionMenu.OnActionMenuItemSelectedListener {
        void onMenuItemSelected(MenuItem item, int index);
        /**
         * Does the same for selection: ActionMenu's callback goes to onMenuItemSelected with the
         * same item and position.
         */
        default void OnActionMenuSelected(MenuItem item, int menuPosition) { onMenuItemSelected(item, menuPosition); }
    }

    private final Context mContext;
    private final ActionMenu mActionMenu;
    private ActionMenu.OnCreateActionMenuListener mCreateListener;
    private OnCreateActionMenuListener mCreateListener2;
    private ActionMenu.OnActionMenuItemSelectedListener mSelectedListener;
    private OnActionMenuItemSelectedListener mSelectedListener2;
    private AlertDialog mDialog;

    public RXContentMenuHelper(Context context) {
        mContext = context;
        mActionMenu = new ActionMenu(context);
    }

    public void setOnCreateActionMenuListener(ActionMenu.OnCreateActionMenuListener listener) {
        mCreateListener = listener;
    }

    public void setOnCreateActionMenuListener(OnCreateActionMenuListener listener) {
        mCreateListener2 = listener;
    }

    public void setOnActionMenuItemSelectedListener(ActionMenu.OnActionMenuItemSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setOnActionMenuItemSelectedListener(OnActionMenuItemSelectedListener listener) {
        mSelectedListener2 = listener;
    }

    /** Builds the menu and shows it; nothing shows when it has no entries. */
    public AlertDialog show() {
        // Clearing first drops the entries and header from the previous show, so the listeners
        // rebuild the menu from scratch each time.
        mActionMenu.clear();
        if (mCreateListener != null) {
            // The ActionMenu-style listener runs before this class's own, so its entries come
            // first in the list.
            mCreateListener.OnCreateActionMenu(mActionMenu);
        }
        if (mCreateListener2 != null) {
            mCreateListener2.onCreateActionMenu(mActionMenu);
        }
        // Returns null and leaves mDialog unchanged when no listener added anything.
        if (mActionMenu.size() == 0) {
            return null;
        }
        // Row i of the dialog is menu item i, which lets the click handler look up the item
        // directly by index.
        CharSequence[] titles = new CharSequence[mActionMenu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mActionMenu.getItem(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setItems(titles, (dialog, which) -> {
                    MenuItem item = mActionMenu.getItem(which);
                    if (mSelectedListener != null) {
                        // which is the tapped row's position, passed on as the menu position.
                        mSelectedListener.OnActionMenuSelected(item, which);
                    }
                    if (mSelectedListener2 != null) {
                        mSelectedListener2.onMenuItemSelected(item, which);
                    }
                });
        // Without a header the dialog shows no title, only the rows.
        if (mActionMenu.getHeaderTitle() != null) {
            builder.setTitle(mActionMenu.getHeaderTitle());
        }
        mDialog = builder.show();
        return mDialog;
    }

    public void dismiss() {
        // Only the dialog from the latest show is tracked; an earlier one that is still open is
        // not closed here.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
