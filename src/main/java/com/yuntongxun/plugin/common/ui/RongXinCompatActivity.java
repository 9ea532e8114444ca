/*
 * Forms an abstract activity base that routes nearly all toolbar, menu, keyboard, dialog and
 * lifecycle work to one RongXinActivityBase helper. The helper is an anonymous subclass whose
 * callbacks read back into this activity for the layout id, a prebuilt content view, class name
 * and action bar flags. onCreate must run first so that init is called before the other lifecycle
 * and menu calls reach the helper. When the helper attaches the content view through its callback,
 * onPreDealWithContentViewAttach sets it, then hands the ytx_content_fl child to
 * onDealWithContentViewAttach for status bar styling. Subclasses supply getLayoutId and override
 * the boolean hooks to change defaults.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.bar.StatusBarCompat;
import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.RongXInUtils;
import com.yuntongxun.plugin.common.ui.tools.SearchViewHelper;
import com.yuntongxun.plugin.live.common.R;

/**
 * 规范化IActivity
 */
@ActivityTransition(0)
public abstract class RongXinCompatActivity extends AbsRongXinActivity {
    private static final String TAG = "RongXin.RongXinActivity";

    /**
     * Each callback delegates to this activity's overridable method, so subclasses steer the
     * helper by overriding hasActionBar, buildActionBarPadding, getLayoutId and the rest. The one
     * exception is isActionBarTitleMiddle.
     */
    private final RongXinActivityBase mBaseActivity = new RongXinActivityBase() {
        @Override
        public void onInit() {
            RongXinCompatActivity.this.onActivityInit();
        }

        @Override
        public int getLayoutId() {
            return RongXinCompatActivity.this.getLayoutId();
        }

        @Override
        public View getContentLayoutView() {
            return RongXinCompatActivity.this.getContentLayoutView();
        }

        @Override
        public String getClassName() {
            return RongXinCompatActivity.this.getClass().getName();
        }

        @Override
        public boolean onPreDealWithContentViewAttach(View contentView) {
            return RongXinCompatActivity.this.onPreDealWithContentViewAttach(contentView);
        }

        @Override
        public boolean hasActionBar() {
            return RongXinCompatActivity.this.hasActionBar();
        }

        @Override
        public boolean buildActionBarPadding() {
            return RongXinCompatActivity.this.buildActionBarPadding();
        }

        @Override
        public boolean isActionBarTitleMiddle() {
            // Fixed to true here, so no subclass of this activity can change title centring
            // through an override.
            return true;
        }


    };

    /**
     * Activity初始化
     */
    public void onActivityInit() {
    }


    /**
     * Read by the helper through the getLayoutId callback during init.
     */
    public abstract int getLayoutId();

    /**
     * Null by default. A subclass may return a ready view here, which reaches the helper through
     * the matching callback.
     */
    public View getContentLayoutView() {
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a subclass returns false, init, the swipe layout and the default close listener are
        // all skipped. The later lifecycle, menu and key callbacks still call the helper.
        if (!allowPlenaryContentView()) {
            LogUtil.e(TAG, "can not initBaseIp activity");
            return;
        }

        // Runs after super.onCreate, so the activity window exists when the helper builds the
        // layout and toolbar.
        mBaseActivity.init(getBaseContext(), this);
        LogUtil.i(TAG, "checktask onCreate:" + getClass().getSimpleName()
                + "#0x" + (hashCode()) + ", taskid: " + getTaskId() + ", task:" + RongXInUtils.getTask(this));

        initSwipeLayout();

        // The default close action hides the keyboard and finishes. A subclass can pass its own
        // listener to the helper by calling setCloseClickListener after super.onCreate.
        setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDisplayHomeAsUp();
            }
        });

    }

    /**
     * Defaults read by the helper through its callbacks: no extra action bar padding, and the full
     * content view allowed.
     */
    public boolean buildActionBarPadding() {
        return false;
    }

    public boolean allowPlenaryContentView() {
        return true;
    }

    /*******************************************************
     * Configuration change 变更
     ********************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The framework updates the configuration first, then the helper reacts to the new values.
        mBaseActivity.onConfigurationChanged(newConfig);
    }


    /*******************************************************
     * Menu 处理
     ********************************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If the helper builds the menu and returns true, the framework's own menu creation is
        // skipped.
        if (mBaseActivity.onCreateOptionsMenu(menu)) {
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        LogUtil.d(TAG, "on prepare option menu");
        // The helper's work here has no effect on the result, which always comes from super.
        mBaseActivity.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item selection is decided by the helper alone; super.onOptionsItemSelected is never
        // called.
        return mBaseActivity.onOptionsItemSelected(item);
    }

    /*******************************************************
     * Menu 处理end.
     ********************************************************/

    /*******************************************************
     * Activity 处理
     ********************************************************/

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume call super first, then the helper. Destroy reverses this and tears the
        // helper down before the framework's destroy runs.
        mBaseActivity.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseActivity.onResume();
    }


    @Override
    protected void onDestroy() {
        mBaseActivity.onDestroy();
        super.onDestroy();
    }

    /*******************************************************
     * Activity 处理 end.
     ********************************************************/

    /*******************************************************
     * Touch, KeyBoard 处理
     ********************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the helper first. The platform's default handling, such as back on key
        // up, runs only when the helper returns false.
        if (mBaseActivity.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mBaseActivity.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs when the close or back item is clicked by default. The keyboard is hidden before finish
     * so it does not stay up over the next screen.
     */
    public void onDisplayHomeAsUp() {
        hideSoftKeyboard();
        finish();
    }

    public void showSoftKeyboard() {
        // Uses the helper's toggle rather than a dedicated show call.
        mBaseActivity.toggleSoftInput();
    }

    @Override
    public void hideSoftKeyboard() {
        mBaseActivity.hideSoftKeyboard();
    }

    /*******************************************************
     * Touch, KeyBoard 处理 end.
     ********************************************************/


    public void addDialog(Dialog dialog) {
        mBaseActivity.addDialog(dialog);
    }

    public Activity getParentActivity() {
        // Returns the embedding activity, or null when this activity is not hosted inside another.
        if (getParent() != null) {
            return getParent();
        }
        return null;
    }

    public Activity getActivity() {
        // Can differ from this when the helper holds another activity as its action bar host.
        return mBaseActivity.getActionBarActivity();
    }

    /**
     * 设置ActionBar Title
     *
     * @param resID
     */
    public void setActionBarTitle(int resID) {
        // Resolves the string resource first; an unknown id throws Resources.NotFoundException
        // before the helper is reached.
        setActionBarTitle(getString(resID));
    }

    /**
     * 设置ActionBar Title
     *
     * @param title
     */
    public void setActionBarTitle(CharSequence title) {
        mBaseActivity.setActionBarTitle(title);
    }

    public void setActionBarTitleColor(int color) {
        mBaseActivity.setActionBarTitleColor(color);
    }

    /**
     * 设置ActionBar SubTitle
     *
     * @param resID
     */
    public final void setActionBarSubTitle(int resID) {
        setActionBarSubTitle(getString(resID));
    }

    /**
     * 设置ActionBar SubTitle
     *
     * @param title
     */
    public final void setActionBarSubTitle(CharSequence title) {
        mBaseActivity.setActionBarSubTitle(title);
    }

    /**
     * 设置ActionBar SupplementTitle
     *
     * @param title
     */
    public final void setActionBarSupplementTitle(CharSequence title) {
        mBaseActivity.setActionBarSupplementTitle(title);
    }

    /**
     * 设置ActionBar Shadow
     *
     * @param visible
     */
    public final void setActionBarShadowVisibility(boolean visible) {
        mBaseActivity.setActionBarShadowVisibility(visible);
    }


    /**
     * 设置ContentView 描述
     * @param description
     */
    public void setContentViewDescription(CharSequence description) {
        mBaseActivity.setContentViewDescription(description);
    }

    @Override
    protected void showFragment(DialogFragment fragment, String tag) {
        // Does nothing for a null fragment or a tag that BackwardSupportUtil.isNullOrNil rejects.
        if (fragment == null || BackwardSupportUtil.isNullOrNil(tag)) {
            return;
        }

        try {
            // A fragment is shown only if it is not added, not visible and not being removed.
            // Otherwise its onStart is called directly instead of a second show, which would add
            // it again.
            if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
                fragment.show(getSupportFragmentManager(), tag);
            } else {
                fragment.onStart();
            }
        } catch (Exception e) {
            // Failures such as a fragment transaction after state has been saved are logged and
            // swallowed, so the caller never sees them.
            LogUtil.printErrStackTrace(TAG, e, "getException");
        }
    }

    @Override
    protected void dismissFragment(DialogFragment fragment) {
        // Only a fragment attached to a manager is dismissed. Allowing state loss lets the call
        // succeed after onSaveInstanceState instead of throwing.
        if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * By default the helper builds a toolbar; return false to opt out.
     */
    public boolean hasActionBar() {
        return true;
    }

    /**
     * 设置是否有返回按钮
     *
     * @param enable
     */
    public final void setDisplayHomeAsUpEnabled(boolean enable) {
        mBaseActivity.setDisplayHomeAsUpEnabled(enable);
    }


    /**
     * 获取ToolBar
     *
     * @return
     */
    public Toolbar getToolBar() {
        return mBaseActivity.getToolBar();
    }

    /**
     * 获取ToolBar标题
     *
     * @return
     */
    public final CharSequence getActionBarTitle() {
        return mBaseActivity.getActionBarTitle();
    }


    /**
     * 设置返回关闭按钮图标
     *
     * @param resId
     */
    public void setCloseImage(int resId) {
        mBaseActivity.setBackCloseBackground(resId);
    }


    /**
     * 设置关闭按钮监听器
     *
     * @param listener
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        mBaseActivity.setOnBackItemClickListener(listener);
    }


    /**
     * 设置规则说明按钮监听
     *
     * @param listener
     */
    public void setRuleClickListener(View.OnClickListener listener) {
        mBaseActivity.setRuleClickListener(listener);
    }

    /**
     * 设置自定义ToolBar
     *
     * @param toolbar
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // AppCompat registers the toolbar first, then the helper is pointed at the same instance
        // so its title and menu calls act on it.
        super.setSupportActionBar(toolbar);
        mBaseActivity.setSupportActionBar(toolbar);
    }

    /**
     * 显示隐藏搜索按钮
     *
     * @param searchHelper 搜索事件
     */
    public void addSearchMenu(SearchViewHelper searchHelper) {
        // Always passes true to the helper together with the given search helper.
        mBaseActivity.addSearchMenu(true, searchHelper);
    }

    /**
     * This and the other setActionMenuItem overloads pass their arguments straight to the helper,
     * which owns the item list and its click wiring.
     */
    public final void setActionMenuItem(final int id, final int groupId, final int order, final MenuItem.OnMenuItemClickListener listener) {
        mBaseActivity.setActionMenuItem(id, groupId, order, listener);
    }

    public final void removeAllMenuItem() {
        mBaseActivity.removeAllActionMenuItem();
    }

    /**
     * 设置ActionBar Item
     *
     * @param id
     * @param groupId
     * @param listener
     */
    public final void setActionMenuItem(final int id, final int groupId, final MenuItem.OnMenuItemClickListener listener) {
        mBaseActivity.setActionMenuItem(id, groupId, listener);
    }

    /**
     * 设置ActionBar Item
     *
     * @param id
     * @param groupId
     * @param title
     * @param listener
     */
    public final void setActionMenuItem(final int id, final int groupId,
                                        final String title,
                                        final MenuItem.OnMenuItemClickListener listener) {
        mBaseActivity.setActionMenuItem(id, groupId, title, listener);
    }


    /**
     * 设置ActionBar 的ActionView 的长按事件
     *
     * @param id
     * @param groupId
     * @param listener
     * @param longClickListener
     */
    public final void setActionMenuItem(final int id, final int groupId,
                                        final MenuItem.OnMenuItemClickListener listener,
                                        final View.OnLongClickListener longClickListener) {
        mBaseActivity.setActionMenuItem(id, groupId, listener, longClickListener);
    }

    /**
     * 设置ActionBar Item
     *
     * @param id
     * @param title
     * @param listener
     */
    public final void setActionMenuItem(final int id, final String title, final MenuItem.OnMenuItemClickListener listener) {
        mBaseActivity.setActionMenuItem(id, title, listener);
    }

    /**
     * 设置ActionBar Item
     *
     * @param id
     * @param title
     * @param iconId
     * @param listener
     */
    public final void setActionMenuItem(final int id, final String title, final Integer iconId, final MenuItem.OnMenuItemClickListener listener) {
        mBaseActivity.setActionMenuItem(id, title, iconId, listener);
    }


    public final boolean hasActionMenu(final int id) {
        return mBaseActivity.hasActionMenu(id);
    }

    /**
     * 设置ActionBar Item
     *
     * @param id
     * @param title
     * @param type
     * @param listener
     */
    public final void setActionMenuItem(final int id, final String title, final MenuItem.OnMenuItemClickListener listener, ActionMenuItem.ActionType type) {
        mBaseActivity.setActionMenuItem(id, title, listener, type);
    }


    /**
     * 设置ActionBar Item 图标
     *
     * @param id
     * @param title
     * @param listener
     */
    public final void setActionMenuItem(final int id, final String title,
                                        final Integer iconId,
                                        final MenuItem.OnMenuItemClickListener listener,
                                        final ActionMenuItem.ActionType type) {
        mBaseActivity.setActionMenuItem(id, title, iconId, listener, type);
    }

    /**
     * 设置单个ActionItem可用状态
     */
    public void setSingleActionMenuItemEnabled(int itemId, boolean enable) {
        mBaseActivity.setSingleActionMenuItemEnabled(itemId, enable);
    }

    public void setDisplayHomeActionMenuEnabled(boolean enable) {
        mBaseActivity.setDisplayHomeActionMenuEnabled(enable);
    }

    /**
     * 设置所有的ActionBarItem可用状态
     */
    public void setAllActionBarMenuItemEnabled(boolean enabled) {
        mBaseActivity.setAllActionBarMenuItemEnabled(enabled);
    }

    /**
     * 设置单个ActionBar显示
     */
    public void setSingleActionMenuItemVisibility(int id, boolean visible) {
        mBaseActivity.setSingleActionMenuItemVisibility(id, visible);
    }

    /**
     * 设置所有ActionBar显示状态
     */
    public void setAllActionBarMenuItemVisibility(boolean visible) {
        mBaseActivity.setAllActionBarMenuItemVisibility(visible);
    }

    /**
     * 设置ActionItem  文本
     *
     * @param id
     * @param resId
     */
    public void setActionMenuText(int id, int resId) {
        // The resource id is turned into text here, so an invalid id fails before the helper is
        // called.
        setActionMenuText(id, getString(resId));
    }


    /**
     * 设置ActionItem  文本
     *
     * @param id
     * @param title
     */
    public void setActionMenuText(int id, CharSequence title) {
        mBaseActivity.setActionMenuText(id, title);
    }


    /**
     * 设置更多事件点击监听
     *
     * @param listener
     */

    public void setTopActionClickListener(MenuItem.OnMenuItemClickListener listener) {
        // Only the item with id 1 is targeted. If that item has not been added yet, the listener
        // is dropped without notice, so call this after the item exists.
        ActionMenuItem actionMenuItem = mBaseActivity.findActionMenuItemById(1);
        if (actionMenuItem != null) {
            actionMenuItem.setItemClickListener(listener);
        }
    }

    /**
     * 获取ContentView
     *
     * @return
     */
    public View getActivityLayoutView() {
        return mBaseActivity.getActivityLayoutView();
    }

    /**
     * 设置ToolBar 显示
     */
    public final void showActionBar() {
        mBaseActivity.showActionBar();
    }

    /**
     * 设置ToolBar 隐藏
     */
    public final void hideActionBar() {
        mBaseActivity.hideActionBar();
    }


    /**
     * 设置ToolBar标题栏 长按事件监听器
     *
     * @param longClickListener
     */
    public final void setActionBarTitleLongClickListener(View.OnLongClickListener longClickListener) {
        mBaseActivity.setActionBarTitleLongClickListener(longClickListener);
    }


    protected int getStatusBarHeight() {
        return mBaseActivity.getStatusBarHeight();
    }

    /**
     * 预处理ContentView的附着视图
     *
     * @param attachView ContentView
     * @return
     */
    protected boolean onPreDealWithContentViewAttach(View attachView) {
        // The attach view becomes the whole activity content. Only its ytx_content_fl child, or
        // null when the attach view is null, is passed on to the styling hook.
        setContentView(attachView);
        if (attachView != null) {
            return onDealWithContentViewAttach(attachView.findViewById(R.id.ytx_content_fl));
        } else {
            return onDealWithContentViewAttach(null);
        }
    }

    /**
     * 外部处理Status Bar Color
     *
     * @param contentView
     * @return
     */
    public boolean onDealWithContentViewAttach(View contentView) {
        // Always returns false after applying the status and navigation bar style. Overrides can
        // return true and skip the default styling.
        setSystemStatusBar();
        return false;
    }

    public void setSystemStatusBar() {
        // Colours the status bar with action_bar_color and asks for a light navigation bar. Both
        // go through compat helpers.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.action_bar_color));
        BackwardSupportUtil.setLightNavigationBar(this, true);
    }

}
