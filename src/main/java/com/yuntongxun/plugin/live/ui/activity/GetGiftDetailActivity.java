/*
 * Shows a paged list of gifts with pull-to-refresh and load-more. Pulling to refresh requests page
 * 1, which clears the list, and load-more requests the page after mPageIndex. Each response
 * appends its items only when the page lies within the server's page total, then advances
 * mPageIndex and shows either the list or the empty view.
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
import com.yuntongxun.plugin.live.model.GetAllGiftListResponseData;
import com.yuntongxun.plugin.live.ui.adapter.GetGiftDetailAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class GetGiftDetailActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    List<GetAllGiftListResponseData.ListItem> list = new ArrayList<>();
    /**
     * The last page stored, 0 before any response, so the first load-more asks for page 1.
     */
    int mPageIndex = 0;
    int mPageSize = 15;
    LiveDataLoadMoreAdapter mAdapter = null;
    SwipeRefreshLayout refreshLayout = null;
    RecyclerView listView = null;
    View emptyView = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_reward_detail;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_gift_detail);

        this.listView = findViewById(R.id.rlv_list);

        this.refreshLayout = findViewById(R.id.swipeLayout);
        this.refreshLayout.setOnRefreshListener(this);
        this.emptyView = findViewById(R.id.empty_view);


        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        GetGiftDetailAdapter adapter = new GetGiftDetailAdapter(this.getActivity(), R.layout.item_gift_detail, list);
        mAdapter = new LiveDataLoadMoreAdapter(this.getActivity(), adapter);
        // Load-more asks for the page after the last one stored; after page 2 it requests page 3.
        mAdapter.setOnLoadMoreListener(() -> requestData(mPageIndex + 1));
        this.listView.setAdapter(mAdapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public void requestData(int pageIndex) {
        RLLiveHelper.getInstance().getAllGiftList(pageIndex, mPageSize, new RLLiveHelper.OnResponseListener<GetAllGiftListResponseData>() {
            @Override
            public void onRequestResult(GetAllGiftListResponseData entity) {
                // Page 1 replaces the content: the old items are cleared, and the refresh spinner
                // stops here on success.
                if (pageIndex == 1) {
                    list.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                // A page past the total adds nothing and leaves mPageIndex unchanged. With
                // pageTotal 3, a response for page 4 is ignored, and the next load-more asks for
                // page 4 again.
                if (pageIndex <= entity.getPageTotal()) {
                    list.addAll(entity.getList());
                    mAdapter.notifyDataSetChanged();
                    mPageIndex = pageIndex;
                }

                // Emptiness is judged on the whole accumulated list, not only on the page just
                // received.
                if (list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onRequestFailure(int code, String message) {
                // A failure changes neither the list nor the page index; it stops the refresh
                // spinner, and returning false leaves the error toast to the request callback.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1, which clears the list once that response
        // arrives.
        requestData(1);
    }
}
