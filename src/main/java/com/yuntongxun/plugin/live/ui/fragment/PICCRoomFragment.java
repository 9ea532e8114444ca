/*
 * Browses zones in three linked lists: a horizontal organization strip, a one-column department
 * list and a two-column zone grid under pull-to-refresh with load-more. loadOrgList fills the
 * strip; setOrgListData picks the selected organization, fills the department list and starts a
 * refresh. loadChannelList builds a paged request from the shared orgID, departId and pageNo, and
 * onLoadData sends it; setListData then replaces or appends grid rows. The refreshing state of
 * mSwipeLayout is the shared signal that the next request is page 1 and that its result replaces
 * the grid. The org list reloads whenever the fragment becomes visible, except right after a zone
 * was opened.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.activity.ZoneDataListActivity;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.PICCZoomCategoryAdapter;
import com.yuntongxun.plugin.live.ui.adapter.PiccZoomOrgAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLLiveZoneAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PICCRoomFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PICCRoomFragment";
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewCategory;
    private RecyclerView mRecyclerViewCategoryOrg;
    private GridLayoutManager layoutManager;
    private GridLayoutManager layoutManagerLeft;
    private LinearLayoutManager layoutManagerOrg;
    private LiveDataLoadMoreAdapter mAdapter;
    private PICCZoomCategoryAdapter departCategoryAdapter;
    private PiccZoomOrgAdapter piccZoomOrgAdapter;
    private RLLiveZoneAdapter baseAdapterData;

    protected SwipeRefreshLayout mSwipeLayout;
    protected View loadingView;

    protected LinearLayout mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint, mTvEmptySummaryHint;
    /**
     * Department id of the selected organization entry, sent as orgId with every zone page
     * request.
     */
    private String orgID = "";
    /**
     * "0" is sent whenever no specific department is chosen, e.g. right after the org list loads.
     */
    private String departId = "0";
    /**
     * Backing list shared with piccZoomOrgAdapter; it is mutated in place so the adapter sees
     * changes after notifyDataSetChanged.
     */
    private List<RLZone> orgDates = new ArrayList<>();

    /**
     * Backing list of departCategoryAdapter, refilled in place from the selected organization's
     * zone list.
     */
    protected List<RLZone> departDataList = new ArrayList<>();
    /**
     * Backing list of baseAdapterData; cleared at the start of a refresh and appended to on each
     * page.
     */
    protected List<RLZone> mDataList = new ArrayList<RLZone>();
    /**
     * Page size sent with each zone request.
     */
    protected int maxPageSize = 20;
    /**
     * Last page requested, 0 before any request; reset while refreshing and stepped back when a
     * request fails.
     */
    protected int pageNo = 0;
    private long lastToast = 0L;//已经提示的时间点。

    /**
     * If set, it is told through onListEmpty each time the grid ends up with no rows.
     */
    protected AbsLiveListFragment.OnLiveFragmentListener mOnLiveFragmentListener;

    /**
     * Set when a zone opens ZoneDataListActivity; the next time the fragment becomes visible it is
     * consumed and one org reload is skipped, so the current selection stays.
     */
    private AtomicBoolean isClickItem = new AtomicBoolean(false);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint = " + isVisibleToUser);
        // If this runs before onActivityCreated, the org response reaches setOrgListData while
        // piccZoomOrgAdapter is still null and is dropped; onActivityCreated then loads the list
        // itself.
        if (isVisibleToUser) {
            if (isClickItem.get()) {
                isClickItem.set(false);
            } else {
                loadOrgList();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_picc_room_recycle_view_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);
        mRecyclerViewCategoryOrg = (RecyclerView) findViewById(R.id.recyclerView_category_org);
        layoutManagerOrg = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewCategoryOrg.setLayoutManager(layoutManagerOrg);
        piccZoomOrgAdapter = new PiccZoomOrgAdapter(getActivity(), R.layout.rlytx_picc_org_tips_item, orgDates);
        mRecyclerViewCategoryOrg.setAdapter(piccZoomOrgAdapter);
        piccZoomOrgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: tapping org 3 highlights it, sets orgID to its deptId, checks
                // department 0 and hands its departments to setDepartListData, which sends that
                // first department's id, or "0" if it has none. Errors such as a stale position
                // are caught and only printed.
                try {
                    piccZoomOrgAdapter.setSelectId(position);
                    piccZoomOrgAdapter.notifyDataSetChanged();
                    mRecyclerViewCategoryOrg.smoothScrollToPosition(position);
                    RLZone data = piccZoomOrgAdapter.getDatas().get(position);
                    orgID = data.getDeptId();
                    // Must run before setDepartListData, which reads the checked index to choose
                    // departId.
                    departCategoryAdapter.setPositionChecked(0);
                    setDepartListData(data.getZoneInfoResVOList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerView_category);
        layoutManagerLeft = new GridLayoutManager(getActivity(), 1);
        mRecyclerViewCategory.setLayoutManager(layoutManagerLeft);
        departCategoryAdapter = new PICCZoomCategoryAdapter(getActivity(), R.layout.rlytx_picc_org_depart_category_item, departDataList);
        mRecyclerViewCategory.setAdapter(departCategoryAdapter);
        departCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Turning on the spinner before loadChannelList makes the request restart at
                    // page 1 and the result replace the grid.
                    departCategoryAdapter.setPositionChecked(position);
                    departCategoryAdapter.notifyDataSetChanged();
                    RLZone data = departCategoryAdapter.getDatas().get(position);
                    departId = data.getDepartId();
                    mSwipeLayout.setRefreshing(true);
                    loadChannelList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Zone grid shows two columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Setup SwipeRefreshLayout
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        // The user must pull 300 px before a refresh fires.
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        baseAdapterData = new RLLiveZoneAdapter(getActivity(), R.layout.rlytx_live_zone_item, mDataList);
        // Wraps the zone adapter to add load-more; the listener below acts only in mode 2, which
        // setListData picks when a page brings at least 10 rows.
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapterData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        // The list is still empty here, so the empty layout shows until the first page arrives.
        updateEmptyInfo();
        baseAdapterData.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against positions that do not map to a row, such as the load-more footer
                // of the wrapper.
                if (position >= mDataList.size() || position < 0) {
                    return;
                }
                RLZone data = mDataList.get(position);
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ZoneDataListActivity.class);
                intent.putExtra(ZoneDataListActivity.EXTRA_ZONE_INFO, data);
                startActivity(intent);
                // Flag is set so that returning from the zone screen does not reload the org list
                // and reset the selection.
                isClickItem.set(true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Initial load; the chain ends in a page-1 zone request for the selected organization.
        loadOrgList();
    }

    /**
     * 获取某个组织下的某个部门下的直播信息
     */
    protected void loadChannelList() {
        RLLiveListBean listBean = new RLLiveListBean();
        listBean.setPageSize(maxPageSize);
        listBean.setOrgId(orgID);
        listBean.setDepartId(departId);
        // Example: while refreshing, pageNo becomes 0 and the request asks for page 1; a load-more
        // after pages 1 and 2 asks for page 3.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        listBean.setPage(++pageNo);
        this.onLoadData(listBean);
    }

    @Override
    public void onNetWorkConnected(int netWorkType) {
        super.onNetWorkConnected(netWorkType);
        LogUtil.d(TAG, "onNetWorkConnected");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        LogUtil.d(TAG, "onRefresh");
        // The swipe layout is already refreshing when this is called, so the request restarts at
        // page 1.
        loadChannelList();
    }

    private void loadOrgList() {
        RLLiveHelper.getInstance().getPiccZoneOrg(new RLLiveHelper.OnResponseListener<List<RLZone>>() {

            @Override
            public void onRequestResult(List<RLZone> data) {
                if (getContext() == null) {
                    return;
                }
                setOrgListData(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (getContext() == null) {
                    return false;
                }
                // The error is shown first; setOrgListData(null) then keeps the previous orgs,
                // reselects among them and still starts a zone refresh.
                setRequestFailure(errorCode, msg);
                setOrgListData(null);
                return false;
            }
        });
    }

    protected void onLoadData(RLLiveListBean listBean) {
        if (listBean == null) {
            return;
        }
        RLLiveHelper.getInstance().getNewPiccZoneList(listBean.getPage(), listBean.getPageSize(), listBean.getOrgId(), listBean.getDepartId(), new RLLiveHelper.OnResponseListener<List<RLZone>>() {

            @Override
            public void onRequestResult(List<RLZone> data) {
                if (getContext() == null) {
                    return;
                }
                setListData(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (getContext() == null) {
                    return false;
                }
                // Steps back only if no later request has moved pageNo since, e.g. page 3 fails
                // while pageNo is 3, so pageNo becomes 2 and the next load-more asks for page 3
                // again.
                if (pageNo == listBean.getPage()) {
                    pageNo = listBean.getPage() - 1;
                }
                setRequestFailure(errorCode, msg);
                return false;
            }
        });
    }

    protected void setOrgListData(List<RLZone> data) {
        if (piccZoomOrgAdapter == null) {
            return;
        }
        // Selection is cleared first and chosen again by the loop below.
        piccZoomOrgAdapter.setSelectId(-1);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A null or empty response keeps the organizations already shown.
        if (data != null && data.size() > 0) {
            orgDates.clear();
            orgDates.addAll(data);
        }
        piccZoomOrgAdapter.notifyDataSetChanged();
        // Index 0 is chosen first, then every entry with checked == 1 overrides it, so the last
        // checked entry wins; e.g. for [A, B(checked), C(checked)] C is selected and its
        // departments fill the list.
        for (int i = 0; i < orgDates.size(); i++) {
            RLZone item = orgDates.get(i);
            int checked = item.getChecked();
            if (i == 0) {
                orgID = item.getDeptId();
                departDataList.clear();
                departDataList.addAll(item.getZoneInfoResVOList());
                piccZoomOrgAdapter.setSelectId(0);
            }
            if (checked == 1) {
                piccZoomOrgAdapter.setSelectId(i);
                orgID = item.getDeptId();
                departDataList.clear();
                departDataList.addAll(item.getZoneInfoResVOList());
            }
        }
        // Scrolls only when the selection is past index 1, with a 5 px offset.
        if (piccZoomOrgAdapter.getSelectId() > 1) {
            layoutManagerOrg.scrollToPositionWithOffset(piccZoomOrgAdapter.getSelectId(), 5);
        }
        // departId goes back to "0" while the department list marks index 0 as checked.
        departId = "0";
        departCategoryAdapter.setPositionChecked(0);
        departCategoryAdapter.notifyDataSetChanged();
        if (departCategoryAdapter != null) {
            layoutManagerLeft.scrollToPositionWithOffset(0, 5);
        }
        // Starts a page-1 reload whose result replaces the grid.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    /**
     * departId is read from the department at the adapter's checked index; an org without that
     * department sends "0", as after the org list loads.
     */
    protected void setDepartListData(List<RLZone> data) {
        if (departCategoryAdapter == null) {
            return;
        }
        departDataList.clear();
        if (data != null && data.size() > 0) {
            departDataList.addAll(data);
        }
        departCategoryAdapter.notifyDataSetChanged();
        int positionChecked = departCategoryAdapter.getPositionChecked();
        if (positionChecked >= 0 && positionChecked < departDataList.size()) {
            RLZone rlZone = departDataList.get(positionChecked);
            departId = rlZone.getDepartId();
        } else {
            departId = "0";
        }
        // As with the other selections, the spinner makes this reload start at page 1.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    protected void setListData(List<RLZone> data) {
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A refreshing state means this response is page 1: old rows are cleared and the spinner
        // stops; otherwise rows are appended.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
            // Example: a 20-row page picks mode 2 so load-more keeps working, a 7-row page picks
            // mode 1, and a null or empty page also picks mode 1.
            if (data.size() < 10) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();
        // Both the wrapper and the inner adapter are notified, since the wrapper adds its own
        // items around the zone rows.
        baseAdapterData.notifyDataSetChanged();
        updateEmptyInfo();
    }

    private void updateEmptyInfo() {
        // Skips when the fragment has no context or the activity is finishing, since the views may
        // be gone.
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        boolean isNull = mAdapter == null;

        if (isNull) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        // Counts only zone rows of the inner adapter, so load-more items do not hide the empty
        // layout.
        if (baseAdapterData.getItemCount() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // The summary text is used both for the summary and the main empty hint;
        // setSummaryEmptyText keeps the summary view hidden.
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getSummaryEmptyText(), getEmptyImage());
    }

    protected CharSequence getSummaryEmptyText() {
        return "更多专区内容敬请期待";
    }

    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    protected void setRequestFailure(int errorCode, String msg) {
        // Toasts only while visible and at most once per 2000 ms; e.g. failures at 0 ms and 1500
        // ms give one toast, a third at 2500 ms gives another.
        if (getUserVisibleHint()) {
            long current = System.currentTimeMillis();
            if (current - lastToast > 2 * 1000L) {
                lastToast = current;
                ToastUtil.show(msg);
            }
        }
        // A failure during a refresh empties the grid and switches to mode 1, while a load-more
        // failure keeps the rows already shown.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        // The network error is placed in the empty area whether or not rows remain.
        mEmptyLayout.setVisibility(View.VISIBLE);
        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    protected void setEmptyValue(@StringRes int tipsId, @DrawableRes int imgId) {
        setEmptyValue(getString(tipsId), imgId);
    }

    protected void setEmptyValue(CharSequence tipsId, @DrawableRes int imgId) {
        mTvEmptyHint.setText(tipsId);
        mEmptyImg.setImageResource(imgId);
    }

    protected void setSummaryEmptyText(@StringRes int tipsId) {
        setSummaryEmptyText(getString(tipsId));
    }

    protected void setSummaryEmptyText(CharSequence tips) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(tips);
        // 摘要文本始终隐藏
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    /**
     * No presenter is used; all loading goes through RLLiveHelper.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Adds nothing to AbsLiveListFragment and uses all of its defaults.
     */
    public static class DefaultLiveListFragment extends AbsLiveListFragment {
    }
}
