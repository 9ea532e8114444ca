/*
 * Drives a pull-to-refresh, paged list of RLZone items. Subclasses send the request in onLoadData
 * and report back through setListData or setRequestFailure. loadChannelList asks for pages of 50
 * and advances pageNo. The swipe layout's refreshing flag is the shared signal that decides
 * whether a request starts again at page 1 and whether the response replaces mDataList or is
 * appended to it. RLSearchZoneAdapter is optionally wrapped in a header adapter and always in a
 * load-more adapter, and updateEmptyInfo shows the empty layout by comparing the item count with
 * getMinCount.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.activity.ZoneDataListActivity;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLSearchZoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表视图
 */
public abstract class AbsPiccListZoneFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for every log call in this class.
     */
    private static final String TAG = ".AbsLiveListFragment";

    /**
     * 直播
     */
    public static final int TYPE_LIVING = 1;
    /**
     * 点播
     */
    public static final int TYPE_DEMAND = 2;
    /**
     * 我的
     */
    public static final int TYPE_MINE = 3;

    public static final int fragmenttype_main_all = 1;
    public static final int fragmenttype_main_picc = 2;
    public static final int fragmenttype_mine_my = 3;
    public static final int fragmenttype_mine_my_vod = 4;
    public static final int fragmenttype_search = 5;
    public static final int fragmenttype_zone = 6;

    public static class Info {
        Integer fragmentType;

        public Info(Integer fragmentType) {
            this.fragmentType = fragmentType;
        }
    }
    /**
     * Returns null here; subclasses can override it to supply an Info.
     */
    protected Info info (){return null;}


    /**
     * The same list instance is handed to RLSearchZoneAdapter, so it is only ever changed in place
     * with clear and addAll, never reassigned, and the adapter shows the changes after
     * notifyDataSetChanged.
     */
    protected List<RLZone> mDataList = new ArrayList<>();
    protected View mEmptyLayout;
    RecyclerView mRecyclerView;
    protected View loadingView;
    protected LiveHeadAdapter mHeadAdapter;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected OnLiveFragmentListener mOnLiveFragmentListener;
    protected boolean mShowStartNow = false;
    /**
     * Holds TYPE_LIVING, TYPE_DEMAND or TYPE_MINE from the "type" argument, or 0 if that argument
     * is absent; it picks the empty text and turns off load-more for TYPE_MINE.
     */
    protected int mType = 0;

    /**
     * Last page requested; loadChannelList pre-increments it, so the first request asks for page
     * 1.
     */
    protected int pageNo = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mShowStartNow = bundle.getBoolean("profile", false);
        }
        // The fragment instance and its list outlive a recreated view, so rows from an earlier
        // view are dropped before the adapters are built again.
        this.mDataList.clear();
        clearOrgDetail();
        initView();
    }
    private RLSearchZoneAdapter baseAdapter;

    private void initView() {
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        baseAdapter = new RLSearchZoneAdapter(getActivity(), R.layout.rlytx_live_search_zone_item, mDataList);
        // The load-more adapter is always outermost; the header adapter, when used, sits between
        // it and the item adapter.
        if (onAddHeaderView()) {
            mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        } else {
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
        // Paging only runs in mode 2, which setListData sets after a response of at least 10 items
        // outside TYPE_MINE.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        // Runs once the adapter is attached, so the empty layout matches the freshly cleared list.
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions are taken to include header rows, so the header count is subtracted;
                // with one header, position 3 opens mDataList.get(2), while the header at position
                // 0 gives -1 and is ignored.
                int headCount = mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount();
                int pos = position - headCount;
                if (pos < mDataList.size() && pos >= 0) {
                    RLZone rlZone = mDataList.get(pos);
                    if (rlZone == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ZoneDataListActivity.class);
                    intent.putExtra(ZoneDataListActivity.EXTRA_ZONE_INFO, rlZone);
                    startActivity(intent);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onNetWorkConnected(int state) {
        super.onNetWorkConnected(state);
        LogUtil.d(TAG, "onResume");
        // Loads only while onResumeLoadData allows it, which by default means the fragment was
        // marked visible. It is skipped during a running refresh so that two requests are not
        // started. Setting refreshing first makes loadChannelList start again at page 1.
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        }
    }
    /**
     * Redraws after the clearOrgDetail hook so that any state a subclass dropped there disappears
     * from the list.
     */
    public void clearOrgDetailAndRefresh() {
        clearOrgDetail();
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hook that is empty here; it is called before each redraw and on every load result.
     */
    public void clearOrgDetail() {

    }

    public void setOnLiveFragmentListener(OnLiveFragmentListener l) {
        this.mOnLiveFragmentListener = l;
    }

    /**
     * Set by setUserVisibleHint; while it is false, onResume and reconnects load nothing.
     */
    private boolean isVisibleToUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_recycle_view_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Same guard as onNetWorkConnected.
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        }
    }

    /**
     * An empty list starts a fresh page-1 load and returns. A filled list, or an empty one while a
     * refresh is already running, is only redrawn.
     */
    public void onFragmentShow() {
        if (mDataList == null || mDataList.isEmpty()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
                return;
            }
        }
        clearOrgDetailAndRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint");
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Returning true adds the header adapter and raises getMinCount to 2.
     */
    protected boolean onAddHeaderView() {
        return true;
    }

    protected boolean onResumeLoadData() {
        return isVisibleToUser;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Subclasses send the request for the page and size held in bean, then call setListData or
     * setRequestFailure with the result.
     */
    protected void onLoadData(RLLiveListBean bean) {

    }

    protected void setSwipeLayout(boolean isRefresh) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(isRefresh);
        }
    }

    /**
     * A response that arrives while the swipe layout is refreshing is treated as page 1: it
     * replaces the list and stops the spinner. Other responses are appended. A null or empty
     * response keeps the existing rows and only ends paging.
     */
    protected void setListData(List<RLZone> dataList) {
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if ((mSwipeLayout != null) && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (dataList == null || dataList.size() <= 0) {
            // 显示提示.
            mAdapter.switchMode(1);
        } else {
            mDataList.addAll(dataList);
            // For example, 12 items in TYPE_LIVING switch to mode 2 so that more can be loaded,
            // while 7 items, or any count in TYPE_MINE, switch to mode 1.
            if (dataList.size() >= 10 && mType != TYPE_MINE) {
                mAdapter.switchMode(2);
            } else {
                mAdapter.switchMode(1);
            }
        }
        if (mHeadAdapter != null) {
            // The header shows only when there is at least one row.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        clearOrgDetail();
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    /**
     * A failed refresh empties the list. A failed load-more steps pageNo back, so if page 3 fails,
     * pageNo returns to 2 and the next load-more asks for page 3 again. Either way the empty
     * layout is forced visible with the network error text.
     */
    protected void setRequestFailure(int code, String msg) {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            clearOrgDetail();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        } else {
            pageNo--;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    protected void loadChannelList() {
        RLLiveListBean bean = new RLLiveListBean();
        bean.setPageSize(50);
        // A refresh resets the counter so that the pre-increment below requests page 1.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        bean.setPage(++pageNo);
        onLoadData(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void updateEmptyInfo() {
        // Can run after detach or while the activity closes; getString and the views need a live
        // context, so it returns early then.
        if(getContext() == null || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        // Counts up to getMinCount (2 with the header adapter, 1 without) count as empty, and only
        // a larger count hides the empty layout.
        if (mAdapter.getItemCount() > getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
            // The divider is added back only if the empty state removed it, so decorations never
            // pile up.
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
            }
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
            // Removes the first decoration so that no divider lines show over the empty state.
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    public int getMinCount() {
        return onAddHeaderView() ? 2 : 1;
    }

    @DrawableRes
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    /**
     * Unknown types, including the default 0, use the same text as TYPE_LIVING.
     */
    protected CharSequence getEmptyText() {
        switch (mType) {
            case TYPE_LIVING:
                return getString(R.string.rlytx_no_video);
            case TYPE_DEMAND:
                return getString(R.string.ytx_live_str_no_demand_msg1);
            case TYPE_MINE:
                return getString(R.string.ytx_live_str_no_mine_msg1);
            default:
                return getString(R.string.rlytx_no_video);
        }
    }

    protected CharSequence getSummaryEmptyText() {
        return getString(R.string.ytx_live_str_no_mine_msg2);
    }

    protected void setEmptyValue(int resEmpty, int resImage) {
        setEmptyValue(getString(resEmpty), resImage);
    }

    protected void setEmptyValue(CharSequence emptyText, int resImage) {

        mTvEmptyHint.setText(emptyText);
        mEmptyImg.setImageResource(resImage);
    }

    protected void setSummaryEmptyText(int summaryEmptyText) {
        setSummaryEmptyText(getString(summaryEmptyText));
    }

    /**
     * Sets the text but always hides the view, so this class never shows the summary line.
     */
    protected void setSummaryEmptyText(CharSequence summaryEmptyText) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(summaryEmptyText);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture sets refreshing before this callback, so the load starts again at page
        // 1 and replaces the list.
        loadChannelList();
    }

    /**
     * Requires initView to have run, since mSwipeLayout is used without a null check; setting
     * refreshing first makes this a page-1 reload.
     */
    public void startRefresh() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Called each time updateEmptyInfo finds the list empty.
     */
    public interface OnLiveFragmentListener {
        void onListEmpty();
    }

}
