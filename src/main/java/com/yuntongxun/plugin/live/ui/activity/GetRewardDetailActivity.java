/*
 * Shows a paged, pull-to-refresh list of reward records and switches to an empty view when no rows
 * are held. Pages are 1-based: a refresh asks for page 1, whose response replaces the rows, and
 * load-more asks for the page after mPageIndex, whose response is appended. The list is owned here
 * and shared with GetRewardDetailAdapter, so every change to it is followed by notifying mAdapter.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.GetAllRewardListResponse;
import com.yuntongxun.plugin.live.ui.adapter.GetRewardDetailAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class GetRewardDetailActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    List<GetAllRewardListResponse.ListItem> list = new ArrayList<>();
    /**
     * Last page actually appended; 0 means none yet, so the first load-more asks for page 1. It
     * only advances when a response falls inside the page total.
     */
    int mPageIndex = 0;
    int mPageSize = 15;
    LiveDataLoadMoreAdapter mAdapter = null;
    SwipeRefreshLayout refreshLayout = null;
    View emptyView = null;
    RecyclerView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_reward_detail);
        listView = findViewById(R.id.rlv_list);
        emptyView = findViewById(R.id.empty_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to list, so clearing or appending to it here is what gets
        // rendered after notifyDataSetChanged.
        GetRewardDetailAdapter adapter = new GetRewardDetailAdapter(getActivity(), R.layout.item_reward_detail, list);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), adapter);
        mAdapter.setOnLoadMoreListener(() -> {
            requestData(mPageIndex + 1);
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_reward_detail;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public void requestData(int index) {
        RLLiveHelper.getInstance().getAllRewardList(index, mPageSize, new RLLiveHelper.OnResponseListener<GetAllRewardListResponse>() {
            @Override
            public void onRequestResult(GetAllRewardListResponse data) {
                // Page 1 is a fresh load, so the old rows are dropped before the new ones are
                // added, and any refresh spinner is stopped.
                if (index == 1) {
                    list.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                // A page past the total appends nothing and leaves mPageIndex unchanged; for
                // example, with 3 pages total and mPageIndex 3, load-more asks for page 4, which
                // is skipped, so the next load-more asks for 4 again.
                if (index <= data.getPageTotal()) {
                    list.addAll(data.getList());
                    mAdapter.notifyDataSetChanged();
                    mPageIndex = index;
                }
                if (list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                // Only a page-1 request can own the refresh spinner, so a failed load-more leaves
                // it alone and the rows already shown are kept.
                if (index == 1 && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }
}
