/*
 * Builds a screen's frame and runs its toolbar and menu on behalf of the activity or fragment that
 * owns the instance. init must come first: it records the activity, calls onInit, and wraps the
 * content in the toolbar frame when hasActionBar is true (otherwise it uses the content alone). It
 * then applies status-bar padding, hands the result to onPreDealWithContentViewAttach and installs
 * the frame's toolbar. Menu items live in mMenuItems, and each change to them goes through
 * refreshMenu. That method rebuilds the activity's menu and, when the toolbar stays a plain view,
 * the toolbar's own menu too, through the same onCreateOptionsMenu and onPrepareOptionsMenu. The
 * menu callbacks here run only when the owner calls them.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.ui.tools.SearchViewHelper;
import com.yuntongxun.plugin.live.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of a plugin screen, shared by {@link RongXinCompatActivity} and
 * {@link RongXinFragment}: it inflates the screen's layout into {@code R.layout.ytx_activity_base}
 * (a toolbar with a centred title, a back button and optional rule, project and summary
 * buttons, over the content frame {@code R.id.ytx_content_fl}), and it keeps the toolbar's menu
 * items, which the screen sets with the {@code setActionMenuItem} calls.
 */
public abstract class RongXinActivityBase {

    /**
     * Set by init; the methods that use it need init to have run first.
     */
    public AppCompatActivity mActionBarActivity;
    /** The whole frame: toolbar and content, or the content alone when there is no toolbar. */
    public View mBaseLayoutView;

    /**
     * Null when the screen has no frame toolbar, and the toolbar methods then do nothing.
     */
    private Toolbar mToolbar;
    /** The toolbar is a plain view under the window's own bar and carries the menu items. */
    private boolean mToolbarMenu;
    /**
     * These views come from the frame and stay null without it; their setters check for null.
     */
    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mSupplementView;
    private View mBackView;
    private View mShadowView;
    private View mContentView;
    private View.OnClickListener mBackClickListener;
    private MenuItem.OnMenuItemClickListener mBackMenuListener;
    /**
     * When set, the menu gets a search item that sends its query text here.
     */
    private SearchViewHelper mSearchHelper;
    /**
     * When false, the home item is still consumed but no back action runs.
     */
    private boolean mHomeMenuEnabled = true;
    private final List<ActionMenuItem> mMenuItems = new ArrayList<>();
    /**
     * Dialogs that onDestroy dismisses.
     */
    private final List<Dialog> mDialogs = new ArrayList<>();

    /** Called first in {@link #init}. */
    public abstract void onInit();

    /** The screen's layout, or 0 when {@link #getContentLayoutView()} gives its view. */
    public abstract int getLayoutId();

    public abstract View getContentLayoutView();

    public abstract String getClassName();

    /** Hands the frame to the screen (an activity sets it as its content view). */
    public abstract boolean onPreDealWithContentViewAttach(View contentView);

    public abstract boolean hasActionBar();

    /** True when the content starts below the status bar's height (a see-through status bar). */
    public abstract boolean buildActionBarPadding();

    public abstract boolean isActionBarTitleMiddle();

    public void init(Context context, AppCompatActivity activity) {
        mActionBarActivity = activity;
        onInit();
        // Inflating from the activity gives the views the activity's theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (hasActionBar()) {
            // Inflated without a parent; onPreDealWithContentViewAttach gives it one.
            mBaseLayoutView = inflater.inflate(R.layout.ytx_activity_base, null);
            ViewGroup content = mBaseLayoutView.findViewById(R.id.ytx_content_fl);
            // Inflated against the content frame for its layout params, then added with full-size
            // params.
            mContentView = inflateContent(inflater, content);
            if (mContentView != null) {
                content.addView(mContentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            initToolbar();
        } else {
            mContentView = inflateContent(inflater, null);
            mBaseLayoutView = mContentView;
        }
        // The status-bar height replaces only the top padding; e.g. with a 72-pixel status bar the
        // top padding becomes 72, and left, right and bottom keep their values.
        if (buildActionBarPadding() && mBaseLayoutView != null) {
            mBaseLayoutView.setPadding(mBaseLayoutView.getPaddingLeft(), getStatusBarHeight(),
                    mBaseLayoutView.getPaddingRight(), mBaseLayoutView.getPaddingBottom());
        }
        onPreDealWithContentViewAttach(mBaseLayoutView);
        if (mToolbar != null) {
            // The frame's toolbar is the screen's bar: one that the window's theme brings is hidden.
            ActionBar windowBar = mActionBarActivity.getSupportActionBar();
            if (windowBar != null) {
                windowBar.hide();
            }
            // If the window has its own bar (now hidden), setSupportActionBar keeps the toolbar as
            // a plain view with its own menu; otherwise the toolbar becomes the activity's bar.
            setSupportActionBar(mToolbar);
        }
    }

    private View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // A positive layout id is used first. Otherwise getContentLayoutView supplies the view,
        // which may be null and leaves the frame empty.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), parent, false);
        }
        return getContentLayoutView();
    }

    private void initToolbar() {
        mToolbar = mBaseLayoutView.findViewById(R.id.ytx_toolbar);
        mTitleView = mBaseLayoutView.findViewById(R.id.ytx_toolbar_title);
        mSubTitleView = mBaseLayoutView.findViewById(R.id.ytx_toolbar_sub_title);
        mSupplementView = mBaseLayoutView.findViewById(R.id.ytx_toolbar_supplement);
        mBackView = mBaseLayoutView.findViewById(R.id.ytx_toolbar_back);
        mShadowView = mBaseLayoutView.findViewById(R.id.ytx_toolbar_shadow);
        // Starts with the activity's title; setActionBarTitle changes it later.
        mTitleView.setText(mActionBarActivity.getTitle());
        mBackView.setOnClickListener(v -> onBack(v));
    }

    /**
     * A click listener fully replaces the default. Failing that, a menu listener that returns true
     * stops the back press, and one that returns false, or no listener at all, lets the activity
     * go back. The menu listener gets null as its item.
     */
    private void onBack(View v) {
        if (mBackClickListener != null) {
            mBackClickListener.onClick(v);
        } else if (mBackMenuListener == null || !mBackMenuListener.onMenuItemClick(null)) {
            mActionBarActivity.onBackPressed();
        }
    }

    /**
     * Makes the toolbar the activity's action bar, with its own title views instead of the
     * action bar's. A window that already has an action bar keeps the toolbar as a plain view,
     * which then carries the screen's menu items itself.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        if (mActionBarActivity.getSupportActionBar() != null) {
            useToolbarMenu(toolbar);
            return;
        }
        // AppCompat throws IllegalStateException when the window already has a decor action bar;
        // the toolbar then carries the menu itself.
        try {
            mActionBarActivity.setSupportActionBar(toolbar);
        } catch (IllegalStateException e) {
            useToolbarMenu(toolbar);
            return;
        }
        ActionBar bar = mActionBarActivity.getSupportActionBar();
        if (bar != null) {
            // The toolbar's own title views show the title, so the bar's title is turned off.
            bar.setDisplayShowTitleEnabled(false);
        }
    }

    private void useToolbarMenu(Toolbar toolbar) {
        mToolbarMenu = true;
        // Clicks on the plain toolbar's items go through the same handler as the activity's menu.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        refreshMenu();
    }

    /** Rebuilds the menu: the activity's, and the plain toolbar's when it carries the items. */
    private void refreshMenu() {
        // Called even when the toolbar carries the menu. onCreateOptionsMenu then turns away every
        // other menu, so the items show once.
        mActionBarActivity.supportInvalidateOptionsMenu();
        if (mToolbarMenu && mToolbar != null) {
            Menu menu = mToolbar.getMenu();
            onCreateOptionsMenu(menu);
            onPrepareOptionsMenu(menu);
        }
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public ActionBar getActionBar() {
        return mActionBarActivity.getSupportActionBar();
    }

    public Activity getActionBarActivity() {
        return mActionBarActivity;
    }

    public View getActivityLayoutView() {
        return mBaseLayoutView;
    }

    public void setActionBarTitle(CharSequence title) {
        // Without the frame's title view, the activity's own title is set instead.
        if (mTitleView != null) {
            mTitleView.setText(title);
        } else {
            mActionBarActivity.setTitle(title);
        }
    }

    public CharSequence getActionBarTitle() {
        return mTitleView != null ? mTitleView.getText() : mActionBarActivity.getTitle();
    }

    public void setActionBarTitleColor(int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    public void setActionBarSubTitle(CharSequence title) {
        setOptionalText(mSubTitleView, title);
    }

    public void setActionBarSupplementTitle(CharSequence title) {
        setOptionalText(mSupplementView, title);
    }

    private static void setOptionalText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Null or empty text hides the view, so a cleared line takes no room.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setActionBarTitleLongClickListener(View.OnLongClickListener listener) {
        if (mTitleView != null) {
            mTitleView.setOnLongClickListener(listener);
        }
    }

    public void setActionBarShadowVisibility(boolean visible) {
        if (mShadowView != null) {
            mShadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setContentViewDescription(CharSequence description) {
        if (mBaseLayoutView != null) {
            mBaseLayoutView.setContentDescription(description);
        }
    }

    public void showActionBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideActionBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean enable) {
        if (mBackView != null) {
            // Hides or shows the back button.
            mBackView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setDisplayHomeActionMenuEnabled(boolean enable) {
        mHomeMenuEnabled = enable;
        if (mBackView != null) {
            // Disables the back button and also stops the home menu item from going back.
            mBackView.setEnabled(enable);
        }
    }

    public void setBackCloseBackground(int resId) {
        // Has an effect only when the back view is an ImageView.
        if (mBackView instanceof android.widget.ImageView) {
            ((android.widget.ImageView) mBackView).setImageResource(resId);
        }
    }

    public void setOnBackItemClickListener(View.OnClickListener listener) {
        mBackClickListener = listener;
    }

    public void setOnBackMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mBackMenuListener = listener;
    }

    public void setRuleClickListener(View.OnClickListener listener) {
        setToolbarButton(R.id.ytx_toolbar_rule, listener);
    }

    public void setProjectClickListener(View.OnClickListener listener) {
        setToolbarButton(R.id.ytx_toolbar_project, listener);
    }

    public void setSummaryClickListener(View.OnClickListener listener) {
        setToolbarButton(R.id.ytx_toolbar_summary, listener);
    }

    /** A toolbar button shows while it has a listener. */
    private void setToolbarButton(int id, View.OnClickListener listener) {
        // Looked up in the frame on each call; a screen without that button ignores the call.
        View button = mBaseLayoutView == null ? null : mBaseLayoutView.findViewById(id);
        if (button != null) {
            button.setOnClickListener(listener);
            button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
    }

    public int getStatusBarHeight() {
        Resources res = mActionBarActivity.getResources();
        // Looks the system dimension up by name and gives 0 when the platform has none.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            mDialogs.add(dialog);
        }
    }

    public void addSearchMenu(boolean searchMenu, SearchViewHelper helper) {
        // Passing false drops the helper, so the search item goes on the next rebuild.
        mSearchHelper = searchMenu ? helper : null;
        refreshMenu();
    }

    // ---- toolbar menu ----

    public void setActionMenuItem(int id, int titleRes, int iconRes, MenuItem.OnMenuItemClickListener listener) {
        putMenuItem(new ActionMenuItem(id, mActionBarActivity.getString(titleRes), iconRes, ActionMenuItem.ActionType.ICON, listener));
    }

    public void setActionMenuItem(int id, int titleRes, MenuItem.OnMenuItemClickListener listener) {
        putMenuItem(new ActionMenuItem(id, mActionBarActivity.getString(titleRes), null, ActionMenuItem.ActionType.TEXT, listener));
    }

    /** {@code title} is shown; {@code titleRes} is the item's fallback title when it is empty. */
    public void setActionMenuItem(int id, int titleRes, String title, MenuItem.OnMenuItemClickListener listener) {
        // A null or empty title falls back to the text of titleRes.
        CharSequence text = title == null || title.isEmpty() ? mActionBarActivity.getString(titleRes) : title;
        putMenuItem(new ActionMenuItem(id, text, null, ActionMenuItem.ActionType.TEXT, listener));
    }

    public void setActionMenuItem(int id, int titleRes, MenuItem.OnMenuItemClickListener listener,
                                  View.OnLongClickListener longClickListener) {
        ActionMenuItem item = new ActionMenuItem(id, mActionBarActivity.getString(titleRes), null, ActionMenuItem.ActionType.TEXT, listener);
        item.longClickListener = longClickListener;
        putMenuItem(item);
    }

    public void setActionMenuItem(int id, String title, MenuItem.OnMenuItemClickListener listener) {
        putMenuItem(new ActionMenuItem(id, title, null, ActionMenuItem.ActionType.TEXT, listener));
    }

    /**
     * With TEXT type, the icon id shows only as a text colour when it names no drawable; a real
     * drawable is not shown.
     */
    public void setActionMenuItem(int id, String title, Integer iconId, MenuItem.OnMenuItemClickListener listener) {
        putMenuItem(new ActionMenuItem(id, title, iconId, ActionMenuItem.ActionType.TEXT, listener));
    }

    public void setActionMenuItem(int id, String title, MenuItem.OnMenuItemClickListener listener, ActionMenuItem.ActionType type) {
        putMenuItem(new ActionMenuItem(id, title, null, type, listener));
    }

    public void setActionMenuItem(int id, String title, Integer iconId, MenuItem.OnMenuItemClickListener listener,
                                  ActionMenuItem.ActionType type) {
        putMenuItem(new ActionMenuItem(id, title, iconId, type, listener));
    }

    private void putMenuItem(ActionMenuItem item) {
        // An item with the same id replaces the old one and moves to the end, since the order of
        // mMenuItems is the order of the menu.
        ActionMenuItem old = findActionMenuItemById(item.id);
        if (old != null) {
            mMenuItems.remove(old);
        }
        mMenuItems.add(item);
        refreshMenu();
    }

    public ActionMenuItem findActionMenuItemById(int id) {
        for (ActionMenuItem item : mMenuItems) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public boolean hasActionMenu(int id) {
        return findActionMenuItemById(id) != null;
    }

    public void removeAllActionMenuItem() {
        mMenuItems.clear();
        refreshMenu();
    }

    public void setActionMenuText(int id, CharSequence title) {
        ActionMenuItem item = findActionMenuItemById(id);
        if (item != null) {
            // The new title shows once refreshMenu rebuilds the menu.
            item.title = title;
            refreshMenu();
        }
    }

    public void setSingleActionMenuItemEnabled(int id, boolean enable) {
        ActionMenuItem item = findActionMenuItemById(id);
        if (item != null) {
            item.enabled = enable;
            refreshMenu();
        }
    }

    public void setSingleActionMenuItemVisibility(int id, boolean visible) {
        ActionMenuItem item = findActionMenuItemById(id);
        if (item != null) {
            item.visible = visible;
            refreshMenu();
        }
    }

    public void setAllActionBarMenuItemEnabled(boolean enabled) {
        for (ActionMenuItem item : mMenuItems) {
            item.enabled = enabled;
        }
        refreshMenu();
    }

    public void setAllActionBarMenuItemVisibility(boolean visible) {
        for (ActionMenuItem item : mMenuItems) {
            item.visible = visible;
        }
        refreshMenu();
    }

    /** Builds the menu from the items set; true when it has any. */
    public boolean onCreateOptionsMenu(Menu menu) {
        // The activity's menu is turned away when the plain toolbar carries the items, so they do
        // not appear twice.
        if (mToolbarMenu && mToolbar != null && menu != mToolbar.getMenu()) {
            return false;
        }
        // Cleared on each rebuild, because every item is added again.
        menu.clear();
        if (mSearchHelper != null) {
            // A new SearchView is made on each rebuild, in the toolbar's themed context.
            SearchView searchView = new SearchView(barContext());
            searchView.setOnQueryTextListener(mSearchHelper);
            menu.add(Menu.NONE, R.id.ytx_menu_search, Menu.NONE, android.R.string.search_go)
                    .setActionView(searchView)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        for (final ActionMenuItem item : mMenuItems) {
            final MenuItem menuItem = menu.add(Menu.NONE, item.id, Menu.NONE, item.title);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Drawable icon = item.iconId == null ? null : loadDrawable(item.iconId);
            // Three cases need a custom view: BUTTON items, an iconId that names no drawable (used
            // as a text colour), and items with a long-click listener, which a plain MenuItem
            // cannot take. Otherwise an ICON item with a drawable shows the icon, and the rest
            // show their title.
            if (item.type == ActionMenuItem.ActionType.BUTTON || (item.iconId != null && icon == null)
                    || item.longClickListener != null) {
                menuItem.setActionView(buildTextAction(item, menuItem));
            } else if (icon != null && item.type == ActionMenuItem.ActionType.ICON) {
                menuItem.setIcon(icon);
            }
        }
        // False when there are no items and no search.
        return !mMenuItems.isEmpty() || mSearchHelper != null;
    }

    private Drawable loadDrawable(int resId) {
        try {
            // An id that names no drawable throws NotFoundException. It is caught as null, which
            // buildTextAction then reads as a colour.
            return ContextCompat.getDrawable(mActionBarActivity, resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The toolbar's themed context (light text on its colour), for the views put in it. */
    private Context barContext() {
        return mToolbar != null ? mToolbar.getContext() : mActionBarActivity;
    }

    /** A text action: a framed button for BUTTON items; an iconId that names no drawable is the text colour. */
    private View buildTextAction(final ActionMenuItem item, final MenuItem menuItem) {
        TextView view = item.type == ActionMenuItem.ActionType.BUTTON
                ? new Button(barContext()) : new TextView(barContext());
        view.setText(item.title);
        // 8dp of side padding; e.g. at density 2.0 that is 16 pixels.
        int pad = Math.round(8 * mActionBarActivity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        if (item.iconId != null && loadDrawable(item.iconId) == null) {
            // the screen's colour, on a light ground so that it reads on the bar's colour
            view.setTextColor(item.iconId);
            view.setBackgroundColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
        }
        view.setEnabled(item.enabled);
        // Clicks on the view call the item's listener directly with its MenuItem, not through
        // onOptionsItemSelected; a disabled view takes no clicks.
        view.setOnClickListener(v -> {
            if (item.clickListener != null) {
                item.clickListener.onMenuItemClick(menuItem);
            }
        });
        view.setOnLongClickListener(item.longClickListener);
        return view;
    }

    public void onPrepareOptionsMenu(Menu menu) {
        // Applies each item's enabled and visible flags to the matching menu entry, and its
        // enabled flag to any action view as well.
        for (ActionMenuItem item : mMenuItems) {
            MenuItem menuItem = menu.findItem(item.id);
            if (menuItem != null) {
                menuItem.setEnabled(item.enabled);
                menuItem.setVisible(item.visible);
                if (menuItem.getActionView() != null) {
                    menuItem.getActionView().setEnabled(item.enabled);
                }
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item always counts as handled; the back action runs only while the home menu is
        // enabled.
        if (menuItem.getItemId() == android.R.id.home) {
            if (mHomeMenuEnabled) {
                onBack(mBackView);
            }
            return true;
        }
        ActionMenuItem item = findActionMenuItemById(menuItem.getItemId());
        // A disabled item, or one without a listener, falls through as unhandled.
        if (item != null && item.enabled && item.clickListener != null) {
            return item.clickListener.onMenuItemClick(menuItem);
        }
        return false;
    }

    // ---- life cycle ----

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Dialogs still showing are dismissed so that none stays up after the screen goes, and the
        // list is then cleared.
        for (Dialog dialog : mDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActionBarActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles: shows the keyboard when it is hidden and hides it when it is shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActionBarActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActionBarActivity.getCurrentFocus();
        // There is nothing to hide without a focused view that is attached to a window.
        if (imm != null && focus != null && focus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
