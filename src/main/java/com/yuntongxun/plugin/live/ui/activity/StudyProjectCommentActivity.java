/*
 * Shows a paged, pull-to-refresh list of study-project channels that can be filtered by live state
 * and time range. Each load builds a request from the two filter values and the page counter, and
 * sends it through the live helper; the result or failure comes back into setListData and
 * setRequestFailure. A refresh that is in progress marks the next load as a restart from page one,
 * which clears the shared row list. Tapping a row opens its project, and tapping its comment area
 * opens the comment details, both looked up in the same list.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LiveType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectCommentAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsPiccListZoneFragment;
import com.yuntongxun.plugin.live.ui.live.StartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.view.StateSelectWindow;

import java.util.ArrayList;
import java.util.List;

public class StudyProjectCommentActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "StudyProjectCommentActivity";

    /**
     * 是否已从列表进入学习项目
     */
    private static boolean isGoinConfence;

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at the activity being
     * destroyed.
     */
    private static StudyProjectCommentActivity instance = null;

    public static boolean isIsGoinConfence() {
        return isGoinConfence;
    }

    public static void setIsGoinConfence(boolean isGoinConfence) {
        StudyProjectCommentActivity.isGoinConfence = isGoinConfence;
    }

    public static StudyProjectCommentActivity getInstance() {
        return instance;
    }

    /**
     * 频道数据列表
     */
    protected List<RLChannel> mDataList = new ArrayList<>();

    RecyclerView mRecyclerView;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    private StudyProjectCommentAdapter baseAdapter;

    protected SwipeRefreshLayout mSwipeLayout;

    protected AbsPiccListZoneFragment.OnLiveFragmentListener mOnLiveFragmentListener;

    protected View mEmptyLayout;
    protected View loadingView;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;



    // 要加载列表 类型。
    protected int mType = 0;


    /**
     * Holds the last page requested, not the last page received: loadChannelList increments it
     * before sending.
     */
    protected int pageNo = 0; // 当前请求页码

    private LinearLayout llLiveState;
    private TextView tvLiveState;
    private LinearLayout llTimeState;
    private TextView tvTimeState;
    //遮罩
    private View viewGray;
    private StateSelectWindow filterLiveWindow;
    private StateSelectWindow filterTimeWindow;


    /**
     * Status filter sent with each request; a selection replaces it with the LiveType value of the
     * chosen label, turned into a string.
     */
    private String liveState="-2";
    /**
     * Range filter sent with each request; it starts at "week" and notifyTime sets it to "all",
     * "week" or "month".
     */
    private String timeState="week";


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_project_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_study_project);
        initView();
        // Stored after initView, so getInstance returns null while the views are still being set
        // up.
        instance=this;
        setIsGoinConfence(false);
    }

    private void initView() {
        llLiveState = findViewById(R.id.ll_live_state);
        llLiveState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLiveStateSelectView(v);
            }
        });
        tvLiveState = findViewById(R.id.tv_live_state);
        llTimeState = findViewById(R.id.ll_time_state);
        llTimeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeStateSelectView(v);
            }
        });
        tvTimeState = findViewById(R.id.tv_time_state);
        viewGray = findViewById(R.id.view_gray);

        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = findViewById(R.id.iv_empty_img);
        mTvEmptyHint = findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = findViewById(R.id.tv_empty_summary_msg);
        mRecyclerView = findViewById(R.id.recyclerView);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);

        mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(manager);

        // The adapters wrap one another, rows inside a header adapter inside a load-more adapter,
        // and only the outermost one is attached to the RecyclerView.
        baseAdapter = new StudyProjectCommentAdapter(getActivity(), R.layout.rlytx_study_project_comment_item, this.mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // Mode 2 is set by setListData only after a full page of 20 rows, so this fetches the
            // next page only when more data may exist.
            if(mAdapter.getLoadMode() == 2){
                LogUtil.e(TAG, "onLoadMoreRequested" );
                if (null != mDataList) {
                    loadChannelList();
                }
            }
        });
        // Runs before any data arrives, so the empty layout shows until the first load fills the
        // list.
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Removes the header rows from the adapter position; with one header, position 1
                // becomes list index 0. Out-of-range results are ignored.
                int index = position - (null == mHeadAdapter ? 0 : mHeadAdapter.getHeadersCount());

                if (index >= mDataList.size() || index < 0) {
                    return;
                }

                RLChannel channel = mDataList.get(index);
                if (null == channel)
                    return;

                Intent intent = new Intent(getActivity(), StartStudyProjectUI.class);
                intent.putExtra("extra_demand_media", channel);
                intent.putExtra("extra_channel", channel);
                intent.putExtra("extra_edit_type", 1);
                intent.putExtra("extra_jump_type", 0);
                // Set before startActivity so the flag is already true when the next screen
                // starts.
                isGoinConfence = true;
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        baseAdapter.setOnCommentClickListener(new StudyProjectCommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same header offset and bounds check as a row click, but the channel goes to the
                // comment details screen.
                int index = position - (null == mHeadAdapter ? 0 : mHeadAdapter.getHeadersCount());

                if (index >= mDataList.size() || index < 0) {
                    return;
                }

                RLChannel channel = mDataList.get(index);
                if (null == channel)
                    return;

                Intent intent = new Intent(getActivity(), StudyProjectCommentDetailsActivity.class);
                intent.putExtra("extra_channel", channel);
                startActivity(intent);
            }

        });
    }

    private void showLiveStateSelectView(View view) {
        // The popup is created once, on the first tap, and reused afterwards; its listener hides
        // the gray mask when it closes.
        if (filterLiveWindow == null) {
            filterLiveWindow = new StateSelectWindow(this, R.array.study_project_state, 0, 0);
            filterLiveWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            filterLiveWindow.update();
            filterLiveWindow.setOnCheckListener(new StateSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String object) {
                    notifyState(object);
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        viewGray.setVisibility(View.VISIBLE);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup opens just below the tapped bar: a bar at screen y=200 with height 48 opens it
        // at y=248.
        filterLiveWindow.showAtLocation(view, Gravity.TOP, location[0], location[1] + view.getHeight());
    }

    private void notifyState(String state) {
        tvLiveState.setText(state);
        // Turning on the spinner first makes loadChannelList restart at page 1 and makes
        // setListData replace the rows instead of appending.
        liveState = String.valueOf(LiveType.getValue(state));
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    private void showTimeStateSelectView(View view) {
        if (filterTimeWindow == null) {
            // Uses the same lazy, single-instance pattern as the status popup, with the time-range
            // label array.
            filterTimeWindow = new StateSelectWindow(this, R.array.study_project_comment_time_state, 1, 0);
            filterTimeWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            filterTimeWindow.update();
            filterTimeWindow.setOnCheckListener(new StateSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String object) {
                    notifyTime(object);
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        viewGray.setVisibility(View.VISIBLE);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        filterTimeWindow.showAtLocation(view, Gravity.TOP, location[0], location[1] + view.getHeight());
    }

    private void notifyTime(String state) {
        tvTimeState.setText(state);
        // Only these three labels change timeState; any other label updates the text but keeps the
        // previous range.
        if(state.equals("全部")){
            timeState="all";
        }else if(state.equals("本周")){
            timeState="week";
        }else if(state.equals("本月")){
            timeState="month";
        }
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from a detail screen, reloads from page 1 with the
        // current filters.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isGoinConfence = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already set refreshing to true, so this load restarts at page 1.
        loadChannelList();
    }

    protected void loadChannelList() {
        RLLiveListBean rlLiveListBean=new RLLiveListBean();
        rlLiveListBean.setStatus(liveState);
        rlLiveListBean.setRange(timeState);
        // The page size of 20 must match the threshold in setListData, which treats fewer than 20
        // rows as the last page.
        rlLiveListBean.setPageSize(20);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            // While refreshing, the counter resets so the pre-increment below requests page 1;
            // otherwise after page 1 it requests page 2.
            this.pageNo = 0;
        }
        rlLiveListBean.setPage(++pageNo);
        onLoadData(rlLiveListBean);
    }

    /**
     * 数据更新完毕后，更新空界面的显示状态
     */
    protected void updateEmptyInfo() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        // The count is read from the outer load-more adapter, so a count of 2 or less shows the
        // empty layout and 3 or more hides it.
        if (mAdapter.getItemCount() > 2) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (null != mOnLiveFragmentListener)
                mOnLiveFragmentListener.onListEmpty();
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        // These calls reset the hint texts after every update, replacing any network-error text
        // left by setRequestFailure.
        setSummaryEmptyText(R.string.ytx_live_str_no_mine_msg2);
        setEmptyValue("暂无数据");
    }

    protected void setSummaryEmptyText(int resId) {
        setSummaryEmptyText(getString(resId));
    }

    protected void setSummaryEmptyText(CharSequence value) {
        if (null == mTvEmptySummaryHint) {
            return;
        }
        mTvEmptySummaryHint.setText(value);
        // The summary view is hidden whenever its text is set, so the summary hint never shows.
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    protected void setEmptyValue(CharSequence value) {
        mTvEmptyHint.setText(value);
    }

    protected void setListData(List<RLChannel> data) {
        if (null == mAdapter) {
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // A refresh replaces the rows: the list is cleared and the spinner stops before the new
        // page is appended. A load-more appends instead.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }


        if (null != data && data.size() > 0) {
            mDataList.addAll(data);
            // A short page (1 to 19 rows) switches to mode 1 and stops load-more; a full page of
            // 20 switches to mode 2 and keeps it on.
            if (data.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            // 如果没有加载到数据的话,则关闭加载更多
            mAdapter.switchMode(1);
        }

        if (mHeadAdapter != null) {
            // The header shows only when at least one row exists, after the new rows have been
            // merged.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    protected void setRequestFailure(int code, String msg) {
        ToastUtil.show(msg);
        // This branch runs only if the spinner is still active; it empties the list and turns
        // load-more off.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }

        // A failed load-more keeps its rows, so the error shows only over an empty list.
        if (mDataList.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // The error text is always set, but it is visible only when the empty layout is showing.
        setEmptyValue(getString(R.string.ytx_live_str_network_error1));
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    private void onLoadData(RLLiveListBean rlLiveListBean) {
        RLLiveHelper.getInstance().getStudyPlanCommentList(rlLiveListBean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> data) {
                setListData(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                // setListData(null) runs first: it turns off load-more and, during a refresh,
                // clears the rows and stops the spinner, then the failure handler shows the toast
                // and the error text.
                setListData(null);
                setRequestFailure(errorCode, msg);
                return false;
            }
        });
    }
}
