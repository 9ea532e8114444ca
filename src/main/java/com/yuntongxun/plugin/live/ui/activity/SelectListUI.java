/*
 * Runs a paged, pull-to-refresh list screen whose rows can be ticked, and returns the ticked items
 * to the caller. onCreate reads the limit and any preselected items from the intent and builds the
 * adapter chain, and onResume triggers a refresh. loadData computes the page and hands a request
 * to the subclass's onLoadData, whose results come back through setListData or addListData.
 * mDataList holds every loaded row and mSelectList holds the ticked ones; the row adapter reads
 * the same mSelectList object to tick its checkboxes. Confirming the menu action matches the
 * selection against loaded rows and finishes with a result intent.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.IWarmUp;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表选择，有一些配置如下：
 * <ul>
 * <li>是否单选</li>
 * <li>选择完毕之后返回结果</li>
 * </ul>
 * <p>
 * 子类必须重写两个方法；
 * 1: {@link #createWarmUp(String)} 构建当前子类UI的数据类型
 * 2: {@link #onLoadData(RLLiveListBean)} 实现获取数据方法，结果需要回调到{@link #setListData(List)} or {@link #addListData(List)}
 */
public abstract class SelectListUI<T extends IWarmUp> extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SelectListUI";

    /**
     * 用于指定外面最多的选择数量过多
     * <p>
     * 切记在intent添加这个参数……
     */
    public static final String EXTRA_LIMIT = "extra_limit";
    /**
     * 指定已经选择了多少个，配合 {@link SelectListUI #EXTRA_LIMIT}一起使用
     */
    public static final String EXTRA_ALREADY_COUNT = "extra_already_count";

    public static final String EXTRA_SELECT_RESULT = "Select_Result";

    public static final String EXTRA_SELECT_PARCELABLE_RESULT = "Select_Parcelable_Result";

    /**
     * 穿递已选择的列表下来，用于判断Checkbox的是否选中
     */
    public static final String EXTRA_ALREADY_SELECT = "Already_Select";

    /**
     * 默认最大值
     */
    public static final int DEFAULT_MAX_LIMIT = 5;

    /**
     * Limit read from EXTRA_LIMIT, or -1 when the intent lacks it; both isLimit overloads compare
     * selection counts against it.
     */
    private int maxCount;

    protected Button mActionButton;

    protected SwipeRefreshLayout mSwipeLayout;

    protected View mEmptyLayout;

    protected TextView mTvEmptyHint;

    private RecyclerView mRecyclerView;

    /**
     * 列表所有数据，用于分页——展示所有数据（已选和未选）
     */
    protected List<T> mDataList = new ArrayList<T>();

    /**
     * 已经选中的列表，一直维护这个数据即可
     */
    protected List<T> mSelectList = new ArrayList<T>();

    /**
     * Last page requested; loadData resets it to 0 during a refresh and pre-increments it, so the
     * first request asks for page 1.
     */
    protected int pageNo = 0;

    protected LiveDataLoadMoreAdapter mAdapter;

    protected LiveHeadAdapter mHeadAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_participant_list_layout;
    }

    /**
     * 配置标题
     *
     * @return
     */
    public abstract CharSequence getListActionBarTitle();

    /**
     * 构建当前子类的数据类型
     *
     * @param title 试图展示
     * @return
     */
    public abstract T createWarmUp(String title);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_LIMIT, -1);
        setActionBarTitle(getListActionBarTitle());
        if (getIntent().hasExtra(EXTRA_ALREADY_SELECT)) {
            // Replaces the default empty list before initView runs, so the row adapter is built
            // around this preselected list and shows those rows ticked.
            mSelectList = getIntent().getParcelableArrayListExtra(EXTRA_ALREADY_SELECT);
        }
        initView();
        ensureMenuAction();
    }


    private void ensureMenuAction() {
        // The label includes the current selection count, while single-choice mode uses the plain
        // OK text instead; this method is re-run after each selection change so the count stays
        // current.
        String actionText = getString(R.string.rlytx_menu_ok, mSelectList.size());
        if (isOneWayChoice()) actionText = getString(R.string.app_ok);
        setActionMenuItem(0, actionText, item -> {
            // Keeps only selected items whose id matches a loaded row, and substitutes the loaded
            // row object before the result is built.
            mSelectList = innerDealWithSelectArrayList(mSelectList);
            handleSelect(mSelectList);
            return true;
        });

        setSingleActionMenuItemVisibility(0, mSelectList.size() >= 0);
    }

    /**
     * 做一个容错检测，检测选择的值（成员变量）跟数据源（成员变量）的值是否一致，确保isFrom过来的字段不出错
     *
     * @param selectArrayList
     */
    private List<T> innerDealWithSelectArrayList(List<T> selectArrayList) {
        List<T> result = new ArrayList<>();
        if (selectArrayList != null && !selectArrayList.isEmpty()) {
            for (int idx = 0; idx < selectArrayList.size(); idx++) {
                T temp = selectArrayList.get(idx);
                for (int i = 0; i < mDataList.size(); i++) {
                    T dataModel = mDataList.get(i);
                    // Scanning of mDataList stops at the first null row or row with an empty id,
                    // so rows after it are not matched for this selected item.
                    if (null == dataModel || BackwardSupportUtil.isNullOrNil(dataModel.getIdKey()))
                        break;
                    if (BackwardSupportUtil.nullAsNil(temp.getIdKey()).equals(dataModel.getIdKey())) {
                        // The loaded row takes the fromLive flag of the selected copy, so the
                        // returned item carries that flag.
                        dataModel.setFromLive(temp.isFromLive());
                        result.add(dataModel);
                        break;
                    }
                }
            }

        }
        // Selected items with no matching loaded row are dropped; null or empty input yields an
        // empty list.
        return result;
    }

    /**
     * 直接添加集合列表
     *
     * @param seleArrayList
     */
    public void addSelect(List<T> seleArrayList) {
        if (seleArrayList == null || seleArrayList.isEmpty()) return;
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }

        // Compares the incoming size plus the current count against the limit. For example, with
        // limit 5, 3 already selected and 3 incoming, 5 < 6 holds, so the whole batch is rejected
        // and nothing is added.
        if (isLimit(seleArrayList.size(), getCount())) {
            onLimitToast();
            return;
        }
        mSelectList.addAll(seleArrayList);
        ensureMenuAction();
        // mAdapter is null until initView has run, so before that point only the list and the menu
        // are updated.
        if (mAdapter != null) {
            updateEmptyInfo();
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mSelectList != null ? mSelectList.size() : 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mEmptyLayout = findViewById(R.id.empty_layout);
        mTvEmptyHint = findViewById(R.id.tv_empty_msg);
        mRecyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager rlytxListLayoutManager = new GridLayoutManager(getActivity(), 1);
        mActionButton = findViewById(R.id.rlytx_button);

        // 下拉刷新
        mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        // mAdapter is not assigned yet at this point, so this call returns without changing any
        // views; setListData updates the empty view later.
        updateEmptyInfo();
        mRecyclerView.setLayoutManager(rlytxListLayoutManager);
        // The row adapter is wrapped by a header adapter, which is wrapped by a load-more adapter;
        // only the outer one is set on the RecyclerView. mDataList and mSelectList are shared with
        // the row adapter by reference.
        final RLListAdapter<T> tmpAdapter = new RLListAdapter<T>(getActivity(), mDataList, mSelectList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), tmpAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(this));
        mAdapter.setOnLoadMoreListener(() -> {
            // Further pages are requested only in mode 2, which setListData sets after receiving a
            // full page of 20 rows.
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadData();
                }
            }
        });
        tmpAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is treated as one ahead of the mDataList index, hence the
                // subtraction.
                T selectItem = mDataList.get(position - 1);
                if (selectItem == null) {
                    return;
                }
                // Membership uses the item's equals, so a preselected copy from the intent matches
                // a loaded row only if equals treats the two as the same.
                if (mSelectList.contains(selectItem)) {
                    mSelectList.remove(selectItem);
                } else {
                    // 单选模式
                    if (isOneWayChoice()) {
                        // In single-choice mode, a new pick replaces any earlier pick instead of
                        // being added to it.
                        mSelectList.clear();
                    } else if (isLimit(getCount())) {
                        // Reached when isLimit(int) reports the cap. For example, with limit 5, 2
                        // already chosen by the caller and 3 selected here, 5 <= 5 holds, so the
                        // click is refused.
                        onLimitToast();
                        return;
                    }
                    mSelectList.add(selectItem);
                }
                // Refreshes the count in the menu label, then redraws all rows so the checkboxes
                // reflect mSelectList.
                ensureMenuAction();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 创建当前的Activity实现单选还是多选
     *
     * @return
     */
    public boolean isOneWayChoice() {
        return false;
    }

    /**
     * 当子类需要检测没有网络影响，待网络恢复之后触发刷新
     * <Note>子类必须重写这两个方法{@link #onResume()} and {@link #onNetWorkConnected(int)}</Note>
     *
     * @param connected_Type
     */
    @Override
    public void onNetWorkConnected(int connected_Type) {
        super.onNetWorkConnected(connected_Type);
        // A reconnect triggers the same refresh that onResume does.
        onResumeRefresh();
    }

    public boolean isLimit(int select) {
        int already = getIntent().getIntExtra(EXTRA_ALREADY_COUNT, 0);
        // Also counts the caller's already chosen items, and blocks once the total reaches the
        // limit: with limit 5, 2 already chosen and 3 selected, the result is true.
        return maxCount <= select + already;
    }

    public boolean isLimit(int curSelect, int select) {
        // Unlike the single-argument form, this ignores EXTRA_ALREADY_COUNT and blocks only when
        // the sum exceeds the limit: with limit 5, 2 + 3 is allowed but 2 + 4 is not.
        return maxCount < curSelect + select;
    }

    public int getLimitCount() {
        return maxCount;
    }

    /**
     * 当超出数量时用于toast提示用户
     */
    public void onLimitToast() {

    }

    public void handleSelect(List<T> selectArrayList) {
        Intent intent = new Intent();

        // Ids are joined with commas in list order, and the same list also goes back as
        // parcelables.
        String selectText = buildStringIds(selectArrayList);
        intent.putExtra(EXTRA_SELECT_RESULT, selectText);

        // The raw cast requires the list to be an ArrayList; on the menu path,
        // innerDealWithSelectArrayList always supplies one.
        intent.putParcelableArrayListExtra(EXTRA_SELECT_PARCELABLE_RESULT, (ArrayList) selectArrayList);

        // The subclass hook runs before setResult, so any extras it adds are part of the returned
        // intent.
        handlerOnResult(selectArrayList, intent);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 可以添加其他的返回数据，有子类实现
     *
     * @param intent
     */
    public void handlerOnResult(List<T> selectArrayList, Intent intent) {

    }

    private String buildStringIds(List<T> selectArrayList) {
        List<String> memberIds = new ArrayList<String>();
        for (T param : selectArrayList) {
            memberIds.add(param.getIdKey());
        }
        return BackwardSupportUtil.listToString(memberIds, ",");
    }

    public void setActionButtonVisibility(boolean visible) {
        if (mActionButton != null) {
            mActionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public void setActionButtonText(int resId) {
        setActionButtonText(getString(resId));
    }

    public void setActionButtonText(CharSequence text) {
        if (mActionButton != null) {
            mActionButton.setText(text);
        }
    }

    public void setActionButtonClickListener(final View.OnClickListener listener) {
        if (mActionButton != null) {
            mActionButton.setOnClickListener(listener);
        }
    }

    /**
     * 当子类(例如FRG，Act)需要强制刷新数据的时候，调用此方法
     * <Note>子类必须重写这两个方法{@link #onResume()} and {@link #onNetWorkConnected(int)}</Note>
     */
    public void onResumeRefresh() {
        // Skips when a refresh is already showing, so onResume and a reconnect do not both request
        // a reload. Setting refreshing first makes loadData restart at page 1.
        if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            loadData();
        }
    }

    /**
     * 更新数据来源为空的显示信息
     */
    private void updateEmptyInfo() {
        if (isFinishing()) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        // More than 2 adapter items counts as having data: the empty view is hidden and a divider
        // is re-added if none is present. Otherwise the empty view is shown and the first
        // decoration is removed.
        if (mAdapter.getItemCount() > 2) {
            mEmptyLayout.setVisibility(View.GONE);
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
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    /**
     * Holds the activity's lock while reading and incrementing pageNo.
     */
    private synchronized void loadData() {
        RLLiveListBean requestBean = new RLLiveListBean();
        requestBean.setPageSize(20);
        // A refresh in progress resets paging; for example, pageNo 3 then becomes page 1, while
        // without a refresh page 4 is requested.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        requestBean.setPage(++pageNo);
        onLoadData(requestBean);
    }

    protected abstract void onLoadData(RLLiveListBean requestBean);

    /**
     * Appends rows without notifying the adapter or changing the load mode; setListData does both.
     */
    protected void addListData(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    protected void setListData(List<T> data) {
        // Results that arrive before initView has run are dropped.
        if (mAdapter == null) {
            return;
        }

        // 处理头部刷新
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            // A refresh result replaces the list instead of appending to it, and stops the
            // spinner.
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        // 处理底部加载
        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
            // A short page, for example 13 of 20 rows, switches to mode 1 so load-more stops. A
            // full page of 20 keeps mode 2 so the next page can load. Null or empty data also sets
            // mode 1.
            if (data.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }

        // 取消空视图
        if (mHeadAdapter != null) {
            // The header is shown only when rows exist.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
            mAdapter.notifyDataSetChanged();
        }
        ensureMenuAction();
        updateEmptyInfo();
    }

    private static class RLListAdapter<T extends IWarmUp> extends CommonAdapter<T> {
        /**
         * The same list object as the activity's mSelectList at construction, read again on each
         * bind.
         */
        private List<T> mSelect;

        public RLListAdapter(Context context, List<T> datas, List<T> select) {
            super(context, R.layout.rlytx_select_item, datas, true);
            mSelect = select;
        }

        @Override
        protected void convert(ViewHolder holder, T testModel, int position) {
            CheckBox checkBox = holder.getView(R.id.rlytx_cb);
            ImageView iconView = holder.getView(R.id.rlytx_icon);
            TextView title = holder.getView(R.id.rlytx_title);
            TextView time = holder.getView(R.id.rlytx_time);
            title.setText(testModel.getTitle());
            time.setText(testModel.getTime());
            // An icon resource id of 0 or less hides the icon.
            if (testModel.getIcon() > 0) {
                iconView.setImageResource(testModel.getIcon());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            boolean isContain = mSelect.contains(testModel);
            LogUtil.d(TAG, "isContain %b , %s", isContain, testModel);
            checkBox.setChecked(isContain);
        }
    }

}
