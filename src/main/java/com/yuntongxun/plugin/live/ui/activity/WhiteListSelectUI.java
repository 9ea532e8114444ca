/*
 * Lets the user pick departments from an organization tree for a watch white list and returns the
 * picks to the caller. The tree arrives through RLLiveHelper's onRequestResult. showHierarchy then
 * lists one level's children in the RecyclerView and appends a breadcrumb tab to the navigation
 * strip, and tapping an earlier tab goes back up. mDepartments and mAlreadySelects are the same
 * list objects that WhiteListAdapter reads, so edits here show after notifyDataSetChanged. mOrgMap
 * maps department ids to departments, so that breadcrumb tabs, which are tagged with ids, can find
 * the level they stand for.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.contact.CCPNavigationView;
import com.yuntongxun.plugin.live.ui.contact.CCPRadioButton;
import com.yuntongxun.plugin.live.ui.contact.CCPSmoothHorizontalScrollView;
import com.yuntongxun.plugin.live.ui.fragment.SearchListFragment;
import com.yuntongxun.plugin.live.widget.SearchViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WhiteListSelectUI extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener, RLLiveHelper.OnResponseListener<List<RLOrgInfo>> {

    /**
     * Intent extra key for both the departments preselected on entry and the result list returned
     * by the OK button.
     */
    public static final String ALREADY_SELECT_DEPARTMENT = "already_select_department";
    /**
     * A navigation level equal to this clears every breadcrumb tab before the new tab is added.
     */
    public static final String TAG_DEFAULT_TAB = "0";

    private static final String TAG = "WhiteListSelectUI";
    /**
     * Rows of the level currently shown. WhiteListAdapter gets this list by reference, so after
     * initView it must be changed in place and never reassigned.
     */
    protected List<RLOrgInfo> mDepartments = new ArrayList<>();
    /**
     * Selected departments. onCreate may replace this list from the intent, and that must happen
     * before initView passes it to the adapter.
     */
    protected ArrayList<RLOrgInfo> mAlreadySelects = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private CCPNavigationView mNavigationView;

    private CCPSmoothHorizontalScrollView mSmoothScrollView;
    private View mNavigationRootView;
    protected View mEmptyLayout;
    protected TextView mTvEmptyHint;
    private SearchListFragment mSearchListFragment;

    // UI List Level
    private String mStackLevel;
    private int mParentDeptId = -1;

    private LiveHeadAdapter mAdapter;

    private int mNavTabHeight;
    private int mNavTabWidth;

    /**
     * One params object, built once in initNavigationPixelSize and shared by every breadcrumb tab.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    /**
     * Maps a department id to its department. It is filled when a level is opened and read by
     * breadcrumb clicks through the tab's tag.
     */
    private HashMap<String, RLOrgInfo> mOrgMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.rlytx_watch_white_list_summary);
        // The extra may be absent, and getParcelableArrayListExtra can still yield null, hence the
        // fallback below.
        if (getIntent().hasExtra(ALREADY_SELECT_DEPARTMENT)) {
            mAlreadySelects = getIntent().getParcelableArrayListExtra(ALREADY_SELECT_DEPARTMENT);
        }
        if (mAlreadySelects == null) {
            mAlreadySelects = new ArrayList<>();
        }
        // The views and the adapter must exist before updateEmptyInfo and loadDepartmentList use
        // them.
        initSearchView();
        initView();

        setActionBarShadowVisibility(true);
        // When the activity is recreated, the level id kept under "level" is read back.
        if (savedInstanceState != null) {
            mStackLevel = savedInstanceState.getString("level");
        }
        updateEmptyInfo();
        loadDepartmentList();
        initSureButton();
    }

    private void initView() {
        mNavigationRootView = findViewById(R.id.rlytx_search_root);
        // Stays hidden until initNavigationView shows the first breadcrumb tab.
        mNavigationRootView.setVisibility(View.GONE);
        mSmoothScrollView = (CCPSmoothHorizontalScrollView) findViewById(R.id.rlytx_navigation_scroll_view);
        mNavigationView = (CCPNavigationView) findViewById(R.id.rlytx_navigation_view);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mSmoothScrollView.setVisibility(View.VISIBLE);
        initNavigationPixelSize();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A one-column grid, which lays out like a vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        CommonAdapter commonAdapter = new WhiteListAdapter(this, mDepartments, mAlreadySelects);
        // LiveHeadAdapter wraps the department adapter, and the RecyclerView is given only the
        // wrapper.
        mAdapter = new LiveHeadAdapter(this, commonAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // This is the divider that updateEmptyInfo later removes or adds back.
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
        commonAdapter.setOnItemClickListener(new OnDepartmentItemListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Click positions run one ahead of mDepartments indexes, so row 1 is the first
                // department.
                RLOrgInfo rlOrgInfo = mDepartments.get(position - 1);
                if (rlOrgInfo == null) {
                    return;
                }

                // Toggles membership, so a second tap on the same department unselects it.
                if (mAlreadySelects.contains(rlOrgInfo)) {
                    mAlreadySelects.remove(rlOrgInfo);
                } else {
                    mAlreadySelects.add(rlOrgInfo);
                }

                // Whether selecting or unselecting, every descendant is dropped from the
                // selection, so a parent and its sub-departments are never both kept. For example,
                // selecting a division clears an earlier choice of one of its teams.
                removeAllChildInfo(rlOrgInfo.getChildren());

                mAdapter.notifyDataSetChanged();
                // Keeps the OK button enabled, with its plain label, after each change.
                ensureActionMenu();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onSubDepartmentClick(RLOrgInfo dept) {
                if (dept == null) {
                    return;
                }
                // Departments without children are only logged, and the list stays on the current
                // level.
                if (!dept.hasChildren()) {
                    LogUtil.e(TAG, "The current department has no sub-departments %s ", dept.getName());
                } else {
                    // Registers the department so that a breadcrumb tab tagged with its id can
                    // reopen it.
                    mOrgMap.put(dept.getId(), dept);
                    showHierarchy(dept);
                }
            }
        });
    }

    /**
     * Descends under every child, selected or not; selected matches are collected, then
     * removed in one call.
     */
    private void removeAllChildInfo(List<RLOrgInfo> orgInfos) {
        if (orgInfos == null || orgInfos.isEmpty()) {
            return;
        }

        List<RLOrgInfo> removes = new ArrayList<>();
        for (RLOrgInfo info : orgInfos) {
            if (mAlreadySelects.contains(info)) {
                removes.add(info);
            }
            // Recursion makes one call per tree level. For P with a selected child C and a
            // selected grandchild G, C is removed in this call and G in the nested one.
            removeAllChildInfo(info.getChildren());
        }
        if (!removes.isEmpty()) {
            mAlreadySelects.removeAll(removes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取组织结构
     */
    protected void loadDepartmentList() {
        // Either onRequestResult or onRequestFailure dismisses this dialog, since the activity is
        // passed as the listener.
        showPostingDialog();
        RLLiveHelper.getInstance().getOrgInfo(this);
    }

    /**
     * 初始化 ActionBar 下面的导航 Item
     *
     * @param level - 当前的级别
     */
    private void initNavigationView(String level, String deptName) {
        mNavigationRootView.setVisibility(View.VISIBLE);
        // Opening level "0" starts a fresh breadcrumb trail.
        if (TAG_DEFAULT_TAB.equals(level)) {
            mNavigationView.removeAllViews();
        }
        if (TextUtil.isEmpty(deptName)) {
            deptName = "";
        }
        CCPRadioButton radioButton = new CCPRadioButton(getActivity(), null, R.style.RLStyleTabButton);
        radioButton.setMaxHeight(mNavTabHeight);
        radioButton.setMinimumWidth(mNavTabWidth);
        radioButton.setCompoundDrawablePadding(10);
        // A trailing space is ensured on the tab text, so "Sales" becomes "Sales ".
        radioButton.setViewText(deptName.endsWith(" ") ? deptName : deptName + " ");
        // The tag carries the department id, which click handling and the pop check below read
        // back.
        radioButton.setTag(level);
        radioButton.setClickable(true);
        // The first tab gets no arrow and a zero left margin. Because mLayoutParams is shared,
        // that margin change applies to the params every tab uses.
        if (mNavigationView.getChildCount() == 0) {
            mLayoutParams.leftMargin = 0;
            radioButton.setCompoundDrawables(null, null, null, null);
            radioButton.setChecked(true);
        } else {
            // Each existing tab gets the navigation arrow on its right and is unchecked, so only
            // the new tab ends up checked.
            int count = mNavigationView.getChildCount();
            for (int i = 0; i < count; i++) {
                radioButton.setPadding(10, 0, 10, 0);
                CCPRadioButton rb = (CCPRadioButton) mNavigationView.getChildAt(i);
                Drawable drawable = ResourceHelper.getDrawable(getActivity(), R.mipmap.rlytx_navigation_icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rb.setCompoundDrawables(null, null, drawable, null);
                }
                rb.setChecked(false);
            }
            radioButton.setChecked(true);
        }
        radioButton.setOnClickListener(view -> {
            // Tapping the current last tab does nothing.
            int radioButtonIndex = mNavigationView.indexOfChild(view);
            int childCount = mNavigationView.getChildCount();
            if(radioButtonIndex == childCount - 1){
                return;
            }
            if (radioButtonIndex >= 0) {

                // Removes the tapped tab and every tab after it, then showHierarchy adds the
                // tapped level back as the last tab. With tabs A, B, C and A tapped, index 0 gives
                // divisor 3, all three go, and A returns alone.
                int divisor = childCount - radioButtonIndex;
                if (divisor - 1 > 0) {
                    mNavigationView.removeViews(radioButtonIndex, divisor);
                    String lastLevel = (String) view.getTag();
                    mStackLevel = lastLevel;
                    showChart(lastLevel);
                    // mOrgMap must hold the tag's id. A missing entry makes showHierarchy build
                    // the placeholder company root.
                    showHierarchy(mOrgMap.get(lastLevel));
                }
            }
        });
        LogUtil.e(TAG, "showHierarchy fail , mStackLevel " + mStackLevel + " deptName " + deptName);
        // Compares with the second-to-last tab. If that tab already stands for this level, the
        // move is a step back, so the last tab is popped instead of a duplicate being added. With
        // tabs tagged r, a, b and level a, tab b is removed.
        View lastItem = mNavigationView.getChildAt(mNavigationView.getChildCount() - 2);
        if (lastItem != null && lastItem.getTag().equals(level) && (mNavigationView.getChildCount() - 1) > 0) {
            mNavigationView.removeView(mNavigationView.getChildAt(mNavigationView.getChildCount() - 1));
        } else {
            mNavigationView.addView(radioButton, mLayoutParams);
        }
        scrollToLast();

    }

    /**
     * 初始化导航选项的尺寸
     */
    private void initNavigationPixelSize() {
        // Sizes are computed once, and later calls keep the first params object.
        if (mLayoutParams == null) {
            mNavTabWidth = ResourceHelper.getDimensionPixelSize(getActivity(), R.dimen.action_bar_height);
            mNavTabHeight = ResourceHelper.getDimensionPixelSize(getActivity(), R.dimen.DefaultTabbarHeight);
            mLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            mLayoutParams.bottomMargin = DensityUtil.getMetricsDensity(getActivity(), 1f);
        }
    }

    /**
     * 滚动到选择的最后一项
     */
    private void scrollToLast() {
        // Posting delays the scroll until the new tab is laid out, so the measured width includes
        // it and the strip ends on the newest tab.
        mSmoothScrollView.post(() ->
                mSmoothScrollView.scrollTo(mNavigationView.getMeasuredWidth(), 0));
    }

    public void showChart(String level) {
        mStackLevel = level;
    }

    /**
     * 刷新数据
     */
    private void showHierarchy(RLOrgInfo org) {
        // With no department, a placeholder root is built. Its id is Integer.MIN_VALUE as a
        // string, the same key onRequestResult uses for the top-level list. Its title is the
        // company name, or empty when there is no client info.
        if (org == null) {
            org = new RLOrgInfo();
            org.setId(String.valueOf(Integer.MIN_VALUE));
            RLUserAgent clientInfo = UserManager.getClientInfo();
            org.setTitle(clientInfo == null ? "" : clientInfo.getCompanyname());
        }
        // The id becomes both the stack level and the new breadcrumb tab's tag.
        mStackLevel = org.getId();
        // Finds the navigation view again, and its sizes, if the field is null.
        if (mNavigationView == null) {
            Activity activity = getActivity();
            mNavigationView = (CCPNavigationView) activity.findViewById(R.id.rlytx_navigation_view);
            initNavigationPixelSize();
        }
        String deptName = TextUtil.isEmpty(org.getName()) ? getString(R.string.app_name) : org.getName();
        initNavigationView(String.valueOf(mStackLevel), deptName);
        // Only the children are listed, while the department itself appears as the breadcrumb tab.
        setListData(org.getChildren());
    }

    /**
     * 设置数据
     *
     * @param data
     */
    protected void setListData(List<RLOrgInfo> data) {
        if (mAdapter == null) {
            return;
        }
        // Refreshing was just turned on, so the branch below always runs. The old rows are cleared
        // and the spinner stopped before the new data is added, so the list is replaced rather
        // than extended.
        mSwipeLayout.setRefreshing(true);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDepartments.clear();
            mSwipeLayout.setRefreshing(false);
        }
        // Null data leaves the list empty.
        if (data != null) {
            mDepartments.addAll(data);
        }
        if (mAdapter != null) {
            // The header is shown only when at least one department is listed.
            mAdapter.showHeaderView(mDepartments.size() > 0);
            mAdapter.notifyDataSetChanged();
        }
        updateEmptyInfo();
    }

    private void initSearchView() {
        SearchViewLayout searchViewLayout = (SearchViewLayout) findViewById(R.id.search_view_container);
        // The search results fragment is kept so that typed keywords can be forwarded to it.
        final Fragment fragment = Fragment.instantiate(getActivity(), SearchListFragment.class.getName());
        mSearchListFragment = (SearchListFragment) fragment;
        searchViewLayout.setExpandedContentSupportFragment(this, fragment);
        searchViewLayout.handleToolbarAnimation(getToolBar());
        searchViewLayout.setCollapsedHint(getString(R.string.rlytx_search_input_tips));
        searchViewLayout.setExpandedHint(getString(R.string.rlytx_search_input_tips));
        searchViewLayout.setSearchListener(new SearchViewLayout.SearchListener() {

            @Override
            public void onFinished(int menuId, String keyword) {
                if (mSearchListFragment != null) {
                    mSearchListFragment.setSearchKey(menuId, keyword);
                }
            }

            @Override
            public void onMenuChange(int menuId) {

            }

            @Override
            public void onFinished(String keyword) {
                // The single-argument form searches with menu id 0.
                this.onFinished(0, keyword);
            }
        });
        searchViewLayout.setOnToggleAnimationListener(new SearchViewLayout.OnToggleAnimationListener() {
            @Override
            public void onStart(boolean expanding) {
                LogUtil.d(TAG, "onStart: expanding %b ", expanding);
            }

            @Override
            public void onFinish(boolean expanding) {
                LogUtil.d(TAG, "onFinish: expanding %b ", expanding);
            }
        });
        searchViewLayout.setSearchBoxListener(new SearchViewLayout.SearchBoxListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d(TAG, "beforeTextChanged: " + s + "," + start + "," + count + "," + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged: " + s + "," + start + "," + before + "," + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(TAG, "afterTextChanged: " + s);
            }
        });
    }

    /**
     * Adds a sub-department callback to the item listener. WhiteListAdapter calls it only when its
     * listener implements this interface.
     */
    public interface OnDepartmentItemListener extends MultiItemTypeAdapter.OnItemClickListener {
        void onSubDepartmentClick(RLOrgInfo departmentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_contact_list_layout;
    }

    @Override
    public void onRefresh() {
        loadDepartmentList();
    }

    private void updateEmptyInfo() {
        if (isFinishing()) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        // Two or more adapter items count as content, in line with the one-row offset in click
        // positions. Below that, the empty view shows.
        if (mAdapter.getItemCount() >= 2) {
            mEmptyLayout.setVisibility(View.GONE);
            // Keeps at most one divider: it is added back only when none is present, and removed
            // at index 0 when the list is empty.
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
            }
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        mTvEmptyHint.setText(R.string.rlytx_empty);
    }

    @Override
    public void onRequestResult(List<RLOrgInfo> data) {
        dismissDialog();
        // A single top-level department is opened as the root. It is registered, the tabs are
        // cleared, and its children are listed under one breadcrumb tab.
        if (data != null && data.size() == 1) {
            RLOrgInfo rlOrgInfo = data.get(0);
            mOrgMap.put(rlOrgInfo.getId(), rlOrgInfo);
            mNavigationView.removeAllViews();
            showHierarchy(rlOrgInfo);
            return;
        }
        List<RLOrgInfo> list = data;
        // Otherwise the whole list is shown with no tab added. A root built from the list is
        // stored under the Integer.MIN_VALUE key that showHierarchy's placeholder root also uses.
        mOrgMap.put(String.valueOf(Integer.MIN_VALUE), RLOrgInfo.rootOrg(list));
        setListData(list);
    }

    @Override
    public boolean onRequestFailure(int failCode, String errorMsg) {
        dismissDialog();
        // Stops any pull-to-refresh spinner so that a failed reload leaves no spinner running.
        mSwipeLayout.setRefreshing(false);
        return false;
    }

    private void initSureButton() {
        // Menu item 1 returns the current selection as RESULT_OK, under the same key the caller
        // used for preselections, then closes the screen.
        setActionMenuItem(1, getString(R.string.app_ok), item -> {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(ALREADY_SELECT_DEPARTMENT, mAlreadySelects);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }, ActionMenuItem.ActionType.BUTTON);
        setSingleActionMenuItemEnabled(1, true);
        setActionMenuText(1, "" + getString(R.string.app_ok));
    }

    private void ensureActionMenu() {
        setActionMenuText(1, getString(R.string.app_ok));
        setSingleActionMenuItemEnabled(1, true);
    }

    /**
     * Binds one department row from the shared list and reads the shared selection to tick its
     * checkbox.
     */
    public static class WhiteListAdapter extends CommonAdapter<RLOrgInfo> {

        private List<RLOrgInfo> mSelectIds;

        public WhiteListAdapter(Context context, List<RLOrgInfo> datas, List<RLOrgInfo> selectIds) {
            super(context, R.layout.rlytx_department_list_item, datas, true);
            this.mSelectIds = selectIds;
        }


        @Override
        protected void convert(ViewHolder holder, RLOrgInfo orgInfo, int position) {
            TextView titleView = (TextView) holder.getView(android.R.id.title);
            CheckBox itemSwitch = (CheckBox) holder.getView(R.id.rlytx_cb);
            TextView titleSummary = (TextView) holder.getView(android.R.id.summary);
            View arrow = holder.getView(R.id.rlytx_goto);
            int count = orgInfo.getCount();
            // A positive count is added to the title through the format string, while zero or less
            // shows the bare name.
            if (count > 0) {
                titleView.setText(mContext.getString(R.string.rlytx_department_item_str,
                        orgInfo.getName(), orgInfo.getCount()));
            } else {
                titleView.setText(orgInfo.getName());
            }
            itemSwitch.setChecked(mSelectIds.contains(orgInfo));
            if (arrow != null) {
                // The drill-down arrow hides for a selected department or one without children, so
                // a chosen department cannot be opened.
                boolean gone = itemSwitch.isChecked() || !orgInfo.hasChildren();
                if (gone) {
                    arrow.setVisibility(View.GONE);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                }
                // Clearing the listener when the arrow is hidden stops a recycled row from keeping
                // the previous department's handler.
                arrow.setOnClickListener(gone ? null : v -> {

                    if (mOnItemClickListener instanceof OnDepartmentItemListener) {
                        ((OnDepartmentItemListener) mOnItemClickListener).onSubDepartmentClick(orgInfo);
                    }
                });
            }
        }
    }
}
