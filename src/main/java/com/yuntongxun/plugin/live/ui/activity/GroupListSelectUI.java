/*
 * Lets the user pick a single group from a paged, pull-to-refresh list, with a search box that
 * hands keywords to an embedded SearchListFragment, and returns the pick to the caller. Rows come
 * from RLLiveHelper.getGroupInfo in pages of pageSize. Each response goes to onRequestResult,
 * which advances page and uses the load-more wrapper's mode to decide whether another page may be
 * requested. It then passes the rows to setListData, which appends them or, during a refresh,
 * replaces them. mDepartments and mAlreadySelect are shared by reference with GroupListAdapter, so
 * the activity changes them and then only notifies the wrapper.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLGroupInfo;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.ui.fragment.SearchListFragment;
import com.yuntongxun.plugin.live.widget.SearchViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListSelectUI extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener, RLLiveHelper.OnResponseListener<RLGroupInfo> {
    /**
     * Key used both for the preselected group read in onCreate and for the selection put into the
     * result.
     */
    public static final String ALREADY_SELECT_GROUP = "already_select_department";
    private static final String TAG = "WhiteListSelectUI";
    public static final String TAG_DEFAULT_TAB = "0";
    private GroupListLoadMoreAdapter mAdapter;
    protected ArrayList<RLGroupItem> mDepartments = new ArrayList<RLGroupItem>();
    /**
     * Holds at most one group: onCreate copies only the first passed item, and each tap clears it
     * before adding.
     */
    protected ArrayList<RLGroupItem> mAlreadySelect = new ArrayList<>();
    private HashMap<String, RLGroupInfo> mOrgMap = new HashMap<String, RLGroupInfo>();
    private LinearLayout.LayoutParams mLayoutParams;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeLayout;
    private SearchListFragment mSearchListFragment;

    protected View mEmptyLayout;
    protected TextView mTvEmptyHint;

    /**
     * Number of pages loaded so far; the next request asks for page + 1, so requests are 1-based.
     */
    protected int page = 0;
    protected int pageSize = 20;
    /**
     * Value of page saved when a refresh starts, so a failed refresh can restore the count that
     * matches the rows still shown.
     */
    private int mPageBeforeRefresh = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.rlytx_watch_group_summary);
        // Only the first item of the passed list is kept, since one group is selected; a missing,
        // null or empty list leaves nothing preselected.
        if (getIntent().hasExtra(ALREADY_SELECT_GROUP)) {
            ArrayList<RLGroupItem> al = getIntent().getParcelableArrayListExtra(ALREADY_SELECT_GROUP);
            if (al != null && al.size() > 0)
                mAlreadySelect.add(al.get(0));
        }

        initSearchView();
        // initView must run before updateEmptyInfo and loadGroupList, because both read mAdapter
        // and updateEmptyInfo returns early while it is null.
        initView();
        setActionBarShadowVisibility(true);
        updateEmptyInfo();

        loadGroupList();

        initSureButton();
    }

    private void initView() {
        mEmptyLayout = findViewById(R.id.empty_layout);
        mTvEmptyHint = findViewById(R.id.tv_empty_msg);

        initNavigationPixelSize();
        // 设置列表内容
        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1); // 纵向布局
        mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        GroupListAdapter adapter = new GroupListAdapter(this, mDepartments, mAlreadySelect);
        mAdapter = new GroupListLoadMoreAdapter(this, adapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
        // The wrapper starts in mode 1, so no load-more request is made until a response switches
        // it to 2, meaning more pages remain; once the last page is in, mode 1 stops further
        // requests.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                loadGroupList();
            }
        });
        // A tap replaces the selection with the tapped row and redraws the list, so the checkbox
        // moves to that row and the confirm button is refreshed.
        adapter.setOnItemClickListener(new OnDepartmentItemListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                RLGroupItem rlGroupItem = mDepartments.get(position);
                if (rlGroupItem == null) return;
                mAlreadySelect.clear();
                mAlreadySelect.add(rlGroupItem);
                mAdapter.notifyDataSetChanged();
                ensureActionMenu();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onSubDepartmentClick(RLGroupInfo item) {
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for the page after the loaded count; for example, with page 2 and pageSize 20 this
     * requests page 3 of 20 rows.
     */
    protected void loadGroupList() {
        RLLiveHelper.getInstance().getGroupInfo("", page + 1, pageSize, this);
    }

    /**
     * Builds the wrap-content, vertically centred layout params with a one-unit density-scaled
     * bottom margin only on the first call; later calls keep the existing object.
     */
    private void initNavigationPixelSize() {
        if (mLayoutParams == null) {
            mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            int pxSize = DensityUtil.getMetricsDensity(getActivity(), 1.0F);
            mLayoutParams.bottomMargin = pxSize;
        }
    }

    protected void setListData(List<RLGroupItem> list) {
        // A refresh in progress means this response is page 1, so the old rows are cleared and the
        // spinner is stopped before the new rows are appended; outside a refresh, rows are only
        // appended.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            if (mDepartments != null)
                mDepartments.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (mAdapter == null) return;
        if (list != null) {
            mDepartments.addAll(list);
        }

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    /**
     * 初始化Search View
     */
    private void initSearchView() {
        // The fragment instance is kept so the search callbacks can pass it keywords; the box and
        // animation listeners below only log.
        SearchViewLayout searchViewLayout = (SearchViewLayout) findViewById(R.id.search_view_container);
        Fragment fragment = Fragment.instantiate(getActivity(), SearchListFragment.class.getName());
        mSearchListFragment = (SearchListFragment) fragment;
        searchViewLayout.setExpandedContentSupportFragment(this, fragment);
        searchViewLayout.handleToolbarAnimation(getToolBar());
        searchViewLayout.setCollapsedHint(getString(R.string.rlytx_search_input_key_tips));
        searchViewLayout.setExpandedHint(getString(R.string.rlytx_search_input_key_tips));
        searchViewLayout.setSearchListener(new SearchViewLayout.SearchListener() {
            @Override
            public void onFinished(String keyword) {
                // A keyword without a menu type is forwarded with type 0.
                onFinished(0, keyword);
            }

            @Override
            public void onFinished(int menuType, String keyword) {
                if (mSearchListFragment != null) {
                    mSearchListFragment.setSearchKey(menuType, keyword);
                }
            }

            @Override
            public void onMenuChange(int newMenu) {

            }
        });
        searchViewLayout.setOnToggleAnimationListener(new SearchViewLayout.OnToggleAnimationListener() {
            @Override
            public void onStart(boolean open) {
                LogUtil.d(TAG, "onStart: expanding %b ", open);
            }

            @Override
            public void onFinish(boolean open) {
                LogUtil.d(TAG, "onFinish: expanding %b ", open);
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

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_group_list_layout;
    }

    @Override
    public void onRefresh() {
        // page is reset so the next request asks for page 1, and the old value is kept for
        // onRequestFailure.
        mPageBeforeRefresh = page;
        page = 0;
        loadGroupList();
    }

    /**
     * Uses the wrapper's item count: below 2 shows the empty layout and removes the first item
     * decoration. At 2 or more it hides the empty layout and adds a divider only when none is
     * attached, so repeated calls never stack dividers.
     */
    private void updateEmptyInfo() {
        if (isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG,"mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        if (mAdapter.getItemCount() >= 2) {
            mEmptyLayout.setVisibility(View.GONE);
            if (mRecyclerView.getItemDecorationCount() <= 0)
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        mTvEmptyHint.setText(R.string.rlytx_empty);
    }

    @Override
    public void onRequestResult(RLGroupInfo info) {
        // page is counted before the check, so with totalPage 3 the third response gives page 3, 3
        // <= 3, and the wrapper switches to mode 1, blocking further load-more; responses for
        // earlier pages switch it to 2.
        page++;
        if (info.getTotalPage() <= page) {
            mAdapter.switchMode(1);
        } else {
            mAdapter.switchMode(2);
        }
        setListData(info.getList());
    }

    @Override
    public boolean onRequestFailure(int errorCode, String errorMsg) {
        dismissDialog();
        // Mode 2 lets load-more be triggered again after a failure.
        mAdapter.switchMode(2);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            // The old rows are still shown, so page goes back to the count they represent.
            page = mPageBeforeRefresh;
            mSwipeLayout.setRefreshing(false);
        }
        return false;
    }


    private void initSureButton() {
        setActionMenuItem(1, getString(R.string.app_ok), new ActionMenuItem
                .ActionMenuItemCallback() {
            @Override
            public boolean onActionMenuItem(MenuItem item) {
                // Returns the current selection with RESULT_OK and closes the screen; the list is
                // empty if nothing was preselected or tapped.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(ALREADY_SELECT_GROUP, mAlreadySelect);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }
        }, ActionMenuItem.ActionType.BUTTON);
        // Enabled from the start, so the screen can be confirmed without tapping a row.
        setSingleActionMenuItemEnabled(1, true);
        setActionMenuText(1, "" + getString(R.string.app_ok));
    }

    /**
     * Called after each tap; the enabled flag is always true here.
     */
    private void ensureActionMenu() {
        setActionMenuText(1, getString(R.string.app_ok));
        boolean isNextEnabled = true;
        setSingleActionMenuItemEnabled(1, isNextEnabled);
    }

    /**
     * Adds a LoadMoreView footer around the group adapter and remembers the mode last passed to
     * it, so the load-more listener can check whether another page may be requested.
     */
    public static class GroupListLoadMoreAdapter extends LoadMoreWrapper<RLGroupInfo> {
        private LoadMoreView loadMoreView;
        private int loadMode = 1;

        public GroupListLoadMoreAdapter(Context context, RecyclerView.Adapter treeViewAdapter) {
            super(treeViewAdapter);
            loadMoreView = new LoadMoreView(context);
            setLoadMoreView(loadMoreView);

            // Starts in mode 1 so load-more stays inactive until a first response reports more
            // pages.
            switchMode(1);
        }

        public void switchMode(int loadMode) {
            this.loadMode = loadMode;
            loadMoreView.switchMode(loadMode);
        }

        public int getLoadMode() {
            return loadMode;
        }
    }

    /**
     * Renders each group's name with a checkbox whose state is read from the shared selection list
     * at bind time.
     */
    public static class GroupListAdapter extends CommonAdapter<RLGroupItem> {
        private List<RLGroupItem> mSelectIds;

        public GroupListAdapter(Context context, List<RLGroupItem> datas, List<RLGroupItem> selectDatas) {
            super(context, R.layout.rlytx_group_list_item, datas, true);
            mSelectIds = selectDatas;
        }

        @Override
        protected void convert(ViewHolder holder, RLGroupItem item, int position) {
            TextView tv = holder.getView(android.R.id.title);
            CheckBox mCheckBox = holder.getView(R.id.rlytx_cb);
            tv.setText(item.getName());
            //如果选中列表含有该群组,设置为选中状态
            mCheckBox.setChecked(isContain(item));

        }

        /**
         * Matches by group id rather than object identity, so a preselected item from the intent
         * checks the matching row. Selection entries that are null or have an empty id are
         * skipped, and a null row is never checked.
         */
        private boolean isContain(RLGroupItem mItem) {
            if (mItem == null) return false;
            if (mSelectIds != null && mSelectIds.size() > 0) {
                for (RLGroupItem item : mSelectIds) {
                    if (item == null || TextUtils.isEmpty(item.getGroupId()))
                        continue;
                    if (item.getGroupId().equals(mItem.getGroupId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Tap listener with an extra group-info callback, which initView's implementation leaves
     * empty.
     */
    public static interface OnDepartmentItemListener extends MultiItemTypeAdapter.OnItemClickListener {
        public void onSubDepartmentClick(RLGroupInfo item);
    }

}
