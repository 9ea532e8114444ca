/*
 * Fragment base that hands its action bar, menu, key, keyboard and layout work to mBaseActivity,
 * an inline RongXinActivityBase whose overrides call back into this fragment's template methods
 * such as getLayoutId, hasActionBar and onActivityInit. onAttach captures the host
 * AppCompatActivity, onCreate initialises the helper with it, and onCreateView returns the
 * helper's mBaseLayoutView as the fragment's view. Lifecycle, menu and key callbacks are forwarded
 * to the helper. The isInit and isLoad flags drive lazyLoad and stopLoad from user visibility, and
 * all four start-activity overrides pass their intent through a double-tap filter first.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.SupportSwipeModeUtils;
import com.yuntongxun.plugin.common.common.view.SwipeBackLayout;
import com.yuntongxun.plugin.common.ui.tools.DoubleTapFilter;
import com.yuntongxun.plugin.common.ui.tools.SearchViewHelper;
import com.yuntongxun.plugin.live.common.R;

/**
 * Fragment 基类，ActionBar 等界面功能委托给 RongXinActivityBase 处理
 */
public abstract class RongXinFragment extends AbsRongXinFragment {

    private static final String TAG = LogUtil.getLogUtilsTag(RongXinFragment.class);

    /**
     * Set only when initSwipeBack returns true and null otherwise, so callers must check it before
     * use.
     */
    public SwipeBackLayout mSwipeBackLayout;

    public RongXinFragment() {
    }

    /**
     * @param isTempFragment 是否属于非嵌套方式显示
     */
    public RongXinFragment(boolean isTempFragment) {
        super(isTempFragment);
    }

    /**
     * Read by the helper through its getLayoutId override; each subclass must supply a layout
     * resource.
     */
    public abstract int getLayoutId();

    /**
     * Optional ready-made content view handed to the helper; null by default.
     */
    public View getContentLayoutView() {
        return null;
    }

    /**
     * Read by the helper and by onActivityCreated, where true also installs a back-navigation
     * handler that hides the keyboard and finishes.
     */
    public boolean hasActionBar() {
        return false;
    }

    /**
     * 适用于当内容界面为 ListView 时，自动设置头尾
     *
     * @return true 自动适用于 AppBarLayout 的 MergerPadding 高度 ，否则为 false
     */
    public boolean buildActionBarPadding() {
        return false;
    }


    /**
     * Resolves the string resource here and passes the text to the CharSequence overload.
     */
    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    /**
     * 设置 ActionBar 的主标题
     *
     * @param title 主标题 Title
     */
    public void setActionBarTitle(CharSequence title) {
        mBaseActivity.setActionBarTitle(title);
    }

    /**
     * 获取 Toolbar 的布局
     *
     * @return 获取 Toolbar 的布局
     */
    public Toolbar getToolbar() {
        return mBaseActivity.getToolBar();
    }

    /**
     * 获取 AppCompatActionBar
     */
    public ActionBar getActonBarV7() {
        return mBaseActivity.getActionBar();
    }

    /**
     * 设置 ActionBar  的辅助标题
     *
     * @param subTitle 辅助标题
     */
    public final void setActionBarSubTitle(CharSequence subTitle) {
        mBaseActivity.setActionBarSubTitle(subTitle);
    }

    /**
     * 设置 ActionBar 的补充标题
     */
    public final void setActionBarSupplementTitle(CharSequence title) {
        mBaseActivity.setActionBarSupplementTitle(title);
    }

    /**
     * 设置 ActionBar 的 shadow 的显示、隐藏
     *
     * @param visibility  true 为显示，否则隐藏
     */
    public final void setActionBarShadowVisibility(boolean visibility) {
        mBaseActivity.setActionBarShadowVisibility(visibility);
    }

    /**
     * 获取 ActionBar 的主标题
     */
    public final CharSequence getActionBarTitle() {
        return mBaseActivity.getActionBarTitle();
    }

    /**
     * 设置当前界面顶部界面的文字描述，便于盲人操作
     *
     * @param description 文字描述
     */
    public void setContentViewDescription(CharSequence description) {
        mBaseActivity.setContentViewDescription(description);
    }


    /**
     * 设置 Action Bar 的向上箭头的点击事件
     *
     * @param l 返回键的点击事件
     */
    public void setNavigationOnClickListener(MenuItem.OnMenuItemClickListener l) {
        mBaseActivity.setOnBackMenuItemClickListener(l);
    }

    /**
     * 设置 Action Bar  的向上箭头的点击事件
     *
     * @param l 向上返回点击事件
     */
    public void setBackOnClickListener(View.OnClickListener l) {
        mBaseActivity.setOnBackItemClickListener(l);
    }

    /**
     * 设置 Project 菜单点击事件
     *
     * @param l 菜单点击事件
     */
    public void setProjectClickListener(View.OnClickListener l) {
        mBaseActivity.setProjectClickListener(l);
    }

    /**
     * 设置 Summary 菜单点击事件
     *
     * @param l 菜单点击事件
     */
    public void setSummaryClickListener(View.OnClickListener l) {
        mBaseActivity.setSummaryClickListener(l);
    }

    /**
     * 设置 Rule 菜单点击事件
     */
    public void setRuleClickListener(View.OnClickListener l) {
        mBaseActivity.setRuleClickListener(l);
    }


    /**
     * 设置 ActionBar  右侧菜单
     *
     * @param searchMenu 是否设置 Seach 菜单类型
     * @param l          搜索变动事件
     */
    public void addSearchMenu(boolean searchMenu, SearchViewHelper l) {
        mBaseActivity.addSearchMenu(searchMenu, l);
    }

    /**
     * 设置 ActionBar  右侧菜单
     *
     * @param itemId  菜单Id
     * @param resId   菜单标题ID
     * @param icon    菜单 ICON
     * @param l menu 点击事件
     */
    public final void setActionMenuItem(int itemId, int resId, int icon, MenuItem.OnMenuItemClickListener l) {
        mBaseActivity.setActionMenuItem(itemId, resId, icon, l);
    }

    public final void setActionMenuItem(int itemId, int resId, MenuItem.OnMenuItemClickListener l) {
        mBaseActivity.setActionMenuItem(itemId, resId, l);
    }

    /**
     * 设置 ActionBar  右侧菜单
     *
     * @param itemId  菜单Id
     * @param resId   菜单标题ID
     * @param content 菜单 ICON
     * @param l menu 点击事件
     */
    public final void setActionMenuItem(int itemId, int resId, String content,
                                        MenuItem.OnMenuItemClickListener l) {
        mBaseActivity.setActionMenuItem(itemId, resId, content, l);
    }

    /**
     * 设置 menu 菜单enable
     */
    public void setSingleActionMenuItemEnabled(int itemId, boolean enable) {
        mBaseActivity.setSingleActionMenuItemEnabled(itemId, enable);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // Installs the toolbar on the host captured in onAttach and then registers the same
        // toolbar with the helper, so onAttach must already have run with an AppCompatActivity
        // host.
        mBaseActivity.mActionBarActivity.setSupportActionBar(toolbar);
        mBaseActivity.setSupportActionBar(toolbar);
    }

    /**
     * 设置当前 ActionBar 右侧所有菜单的显示隐藏
     */
    public void setAllActionBarMenuItemVisibility(boolean visibility) {
        mBaseActivity.setAllActionBarMenuItemVisibility(visibility);
    }


    public void setSingleActionMenuItemVisibility(int itemId, boolean visibility) {
        mBaseActivity.setSingleActionMenuItemVisibility(itemId, visibility);
    }

    /**============= 处理一些回调的事件以及生命周期回调
     * 设置当前是否支持滑动返回
     */
    protected boolean isEnableSwipe() {
        // Per-fragment switch; swipe back also needs SupportSwipeModeUtils.isEnable() to be true,
        // as combined in isSupperSwipe.
        return true;
    }

    private boolean isSupperSwipe() {
        return SupportSwipeModeUtils.isEnable() && isEnableSwipe();
    }

    /**
     * Hook forwarded from the swipe layout while the user drags; empty by default.
     */
    public void onDragging() {

    }

    /**
     * Called from isCanLoadData when the fragment becomes invisible after lazyLoad has run at
     * least once.
     */
    protected void stopLoad() {

    }

    /**
     * Called from isCanLoadData whenever the fragment is initialised and visible, so it can run
     * more than once, for example on every setUserVisibleHint(true).
     */
    protected void lazyLoad() {

    }

    /**
     * Hook forwarded from the swipe layout when a swipe is abandoned; empty by default.
     */
    public void onCancel() {

    }

    public void onSwipeBack() {

        // Swipe callbacks can arrive after finishing has begun; this guard stops finish from
        // running twice.
        if (isFinishing()) {
            return;
        }
        markFinish(true);
        hideSoftKeyboard();
        finish();
    }

    /**
     * Wraps the helper's mBaseLayoutView in a SwipeBackLayout and returns true only when both the
     * global and the per-fragment switch allow it; otherwise the view is left untouched and false
     * is returned. When the content already has a parent, the swipe layout is inflated against
     * that parent for its layout params and appended as the parent's last child in place of the
     * content.
     */
    public boolean initSwipeBack() {
        if (isSupperSwipe()) {
            final View contentView = mBaseActivity.mBaseLayoutView;
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(getFragmentActivity())
                        .inflate(R.layout.swipeback_layout, parent, false);
                // The content must leave its old parent before it is added to mSwipeBackLayout
                // below, because Android throws IllegalStateException when adding a view that
                // still has a parent.
                parent.removeView(contentView);

                parent.addView(mSwipeBackLayout);
            } else {
                // Without a parent the swipe layout is inflated with no root and is not attached
                // anywhere, so the caller must attach mSwipeBackLayout itself.
                mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(getFragmentActivity())
                        .inflate(R.layout.swipeback_layout, null);
            }
            mSwipeBackLayout.init();

            mSwipeBackLayout.addView(contentView);
            mSwipeBackLayout.setContentView(contentView);
            mSwipeBackLayout.setNeedRequestActivityTranslucent(false);
            // Gesture callbacks go to this fragment's overridable hooks; decor-view handling is
            // left empty.
            mSwipeBackLayout.setSwipeGestureDelegate(new SwipeBackLayout.OnSwipeGestureDelegate() {
                @Override
                public void onSwipeBack() {
                    RongXinFragment.this.onSwipeBack();
                }

                @Override
                public void onDragging() {
                    RongXinFragment.this.onDragging();
                }

                @Override
                public void onDealDecorView() {

                }

                @Override
                public void onCancel() {
                    RongXinFragment.this.onCancel();
                }
            });
            return true;
        }

        return false;
    }

    public Resources getRXResources() {
        // getActivity is null while the fragment is detached, so the application context supplies
        // the resources and the method still returns a usable Resources object.
        FragmentActivity activity = super.getActivity();
        if(activity == null) {
            return RongXinApplicationContext.getContext().getResources();
        }
        return activity.getResources();
    }

    public Resources getFragmentActivityResources() {
        // Unlike getRXResources, this has no application-context fallback.
        return getFragmentActivity().getResources();
    }

    public void showSoftKeyboard() {
        mBaseActivity.toggleSoftInput();
    }

    public void hideSoftKeyboard() {
        mBaseActivity.hideSoftKeyboard();
    }

    /**
     * Owns the action bar, menus and base layout. Each override routes a question back to this
     * fragment, so subclasses customise the helper by overriding the fragment's methods; the title
     * is always centred.
     */
    public RongXinActivityBase mBaseActivity = new RongXinActivityBase() {
        @Override
        public void onInit() {
            RongXinFragment.this.onActivityInit();
        }

        @Override
        public int getLayoutId() {
            return RongXinFragment.this.getLayoutId();
        }

        @Override
        public View getContentLayoutView() {
            return RongXinFragment.this.getContentLayoutView();
        }

        @Override
        public String getClassName() {
            // Reports the runtime subclass name, not RongXinFragment.
            return RongXinFragment.this.getClass().getName();
        }

        @Override
        public boolean onPreDealWithContentViewAttach(View mBaseLayoutView) {
            return RongXinFragment.this.onPreDealWithContentViewAttach(mBaseLayoutView);
        }

        @Override
        public boolean hasActionBar() {
            return RongXinFragment.this.hasActionBar();
        }

        @Override
        public boolean buildActionBarPadding() {
            return RongXinFragment.this.buildActionBarPadding();
        }

        @Override
        public boolean isActionBarTitleMiddle() {
            return true;
        }
    };

    public void onActivityInit() {

    }

    /**
     * True from onActivityCreated until onDestroy; until then isCanLoadData does nothing.
     */
    private boolean isInit = false;
    /**
     * Becomes true once lazyLoad has run and is cleared only in onDestroy; stopLoad does not reset
     * it.
     */
    private boolean isLoad = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only AppCompatActivity hosts are captured; any other host leaves mActionBarActivity
        // unset, and getFragmentActivity then falls back to the parent lookup.
        if(context instanceof AppCompatActivity) {
            mBaseActivity.mActionBarActivity = (AppCompatActivity) context ;
        }
    }

    @Override
    public final FragmentActivity getFragmentActivity() {
        // Prefers the activity captured in onAttach and otherwise uses the parent class's lookup.
        return mBaseActivity.mActionBarActivity != null ? mBaseActivity.mActionBarActivity : super.getFragmentActivity();
    }

    @Override
    public void finish() {
        super.finish();
        // Both values come from the host's launch intent, where -1 means the extra is absent. Only
        // a present enter animation triggers the override, and the exit value is passed as read,
        // even if it is -1.
        int enter = getFragmentActivity().getIntent().getIntExtra("RXActivity.OverrideEnterAnimation", -1);
        int exit = getFragmentActivity().getIntent().getIntExtra("RXActivity.OverrideExitAnimation", -1);
        if (enter != -1) {
            mBaseActivity.mActionBarActivity.overridePendingTransition(enter, exit);
        }
    }

    public final String format(int resId, Object... args) {
        // Uses the host's getString with format arguments; for example, a "%d items" resource with
        // argument 3 gives "3 items".
        return getFragmentActivity().getString(resId, args);
    }

    /**
     * 显示 ActionBar
     */

    public final void showActionBar() {
        mBaseActivity.showActionBar();
    }

    /**
     * 隐藏 ActionBar
     */

    public final void hideActionBar() {
        mBaseActivity.hideActionBar();
    }


    public void setDisplayHomeActionMenuEnabled(boolean enabled) {
        mBaseActivity.setDisplayHomeActionMenuEnabled(enabled);
    }

    /**===============
     * FragmentCallBack
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity and throws ClassCastException
        // otherwise; the helper receives both the base context and the activity.
        mBaseActivity.init(getFragmentActivity().getBaseContext(), (AppCompatActivity) getFragmentActivity());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mBaseActivity.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The default fragment menu handling runs only when the helper reports it did not build
        // the menu.
        if (!mBaseActivity.onCreateOptionsMenu(menu)) {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasActionBar()) {
            setNavigationOnClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    hideSoftKeyboard();
                    finish();
                    return true;
                }
            });
        }

        // Lazy loading may start only from here on; earlier setUserVisibleHint calls were ignored
        // because isInit was false.
        isInit = true;
        isCanLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Menu callbacks reach this fragment only after setHasOptionsMenu(true). The returned view
        // is the helper's layout, and the inflater and container are not used.
        setHasOptionsMenu(true);
        return mBaseActivity.mBaseLayoutView;
    }

    /**
     * Trace: before onActivityCreated nothing happens; once initialised and visible, lazyLoad runs
     * and isLoad becomes true; when hidden later, stopLoad runs, and it runs again on every later
     * hide because isLoad stays true.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
            return;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super has recorded the hint, because isCanLoadData reads getUserVisibleHint.
        isCanLoadData();
    }


    public boolean isLoad() {
        return isLoad;
    }

    public boolean isInit() {
        return isInit;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset stops a setUserVisibleHint call after destruction from starting or stopping a
        // load.
        isInit = false;
        isLoad = false;
        mBaseActivity.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper gets the first chance; super is asked only when the helper does not consume
        // the key.
        return mBaseActivity.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mBaseActivity.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the key handlers, the helper's answer is final and super is never consulted.
        return mBaseActivity.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The helper adjusts the menu before the default preparation runs.
        mBaseActivity.onPrepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaseActivity.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBaseActivity.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBaseActivity.onStart();
    }

    /**
     * Reached from the helper's override. The default returns onDealWithContentViewAttach's
     * result, which is false unless a subclass overrides it.
     */
    public boolean onPreDealWithContentViewAttach(View mBaseLayoutView) {
        return onDealWithContentViewAttach(mBaseLayoutView);
    }

    public boolean onDealWithContentViewAttach(View mBaseLayoutView) {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // When the filter rejects the intent, the launch is dropped silently; the same check
        // guards all four overloads.
        if (onStartActivityAction(intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (onStartActivityAction(intent)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (onStartActivityAction(intent)) {
            super.startActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (onStartActivityAction(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private boolean onStartActivityAction(Intent intent) {
        // A null intent or one without an explicit component always passes. Otherwise
        // DoubleTapFilter.isDoubleTap on the target class name decides, and true from it blocks
        // the launch.
        ComponentName componentName = (intent != null) ? intent.getComponent() : (null);
        return componentName == null || !DoubleTapFilter.isDoubleTap(componentName.getClassName());

    }

}
