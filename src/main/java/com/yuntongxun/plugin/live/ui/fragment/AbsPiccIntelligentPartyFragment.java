/*
 * Shows a pull-to-refresh list of channels and sends a tapped channel to the matching screen.
 * onActivityCreated reads the "type" and "profile" arguments, then initView builds a chain of
 * adapters: the item adapter over mDataList, optionally wrapped by a header adapter, then by a
 * load-more adapter. Each reload (swipe, resume while visible, network return, onFragmentShow or
 * startRefreshData) turns on the swipe spinner and calls loadChannelList, which builds a page
 * request and hands it to onLoadData. Results come back through setListData or setRequestFailure.
 * The spinner's refreshing state is shared state: it resets paging to page one and makes
 * setListData replace the rows instead of appending them.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartySXAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPiccIntelligentPartyFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ".AbsPiccIntelligentPartyFragment";

    RecyclerView mRecyclerView;
    /**
     * Outermost adapter and the only one given to the RecyclerView; updateEmptyInfo compares its
     * item count, not the size of mDataList, against getMinCount.
     */
    protected LiveDataLoadMoreAdapter mAdapter;
    /**
     * Null when onAddHeaderView returns false; the item click handler uses its header count to map
     * a tapped position back to an index in mDataList.
     */
    protected LiveHeadAdapter mHeadAdapter;
    protected OnLiveFragmentListener mOnLiveFragmentListener;


    /**
     * Shared by reference with IntelligentPartySXAdapter; this class only clears it and appends to
     * it, so the adapter always sees the current rows.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();

    protected SwipeRefreshLayout mSwipeLayout;
    protected View mEmptyLayout;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected ImageView mEmptyImg;
    protected View loadingView;
    /**
     * Taken from the "profile" argument, false when there are no arguments.
     */
    protected boolean mShowStartNow = false;

    // 直播
    public final static int TYPE_LIVING = 1;
    // 点播
    public final static int TYPE_DEMAND = 2;
    // 个人回放
    public final static int TYPE_MINE = 3;

    public final static int fragmenttype_search = 5;

    /**
     * Taken from the "type" argument; stays 0 without arguments, and getEmptyText treats 0 like
     * TYPE_LIVING through its default branch.
     */
    protected int mType = 0;
    /**
     * Last page requested. loadChannelList sets it back to 0 during a refresh, so the
     * pre-increment sends page 1.
     */
    protected int pageNo = 0;
    /**
     * Written by setUserVisibleHint; through onResumeLoadData it decides whether onResume and
     * onNetWorkConnected reload.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            mType = arguments.getInt("type");
            mShowStartNow = arguments.getBoolean("profile", false);
        }
        // Cleared before initView builds the adapter over it, so a re-created view starts with no
        // rows.
        mDataList.clear();

        clearOrgDetail();
        initView();

    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_recycle_view_layout;
    }

    private IntelligentPartySXAdapter baseAdapter;

    private void initView() {

        loadingView = findViewById(R.id.loading_tips_area);

        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(layoutManager);

        baseAdapter = new IntelligentPartySXAdapter(getActivity(), R.layout.rlytx_intelligent_party_sx_data_item, mDataList, true);
        // Adapters nest as item adapter inside header adapter inside load-more adapter; only the
        // outer one is set on the list.
        if (onAddHeaderView()) {
            mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        } else {
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        }
        mRecyclerView.setAdapter(mAdapter);
        // The callback only logs, and only in mode 2, which setListData picks after a full page of
        // 100 rows.
        mAdapter.setOnLoadMoreListener(new LiveDataLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getLoadMode() == 2) {
                    LogUtil.e(TAG, "onLoadMoreRequested");
                }
            }
        });

        // Run once with the list still empty, so the empty layout and its texts are set before any
        // data arrives.
        updateEmptyInfo();

        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with one header, a tap at position 3 becomes index 2. Header or extra
                // rows map outside 0..size-1 and are ignored.
                position -= mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount();
                if (position >= mDataList.size() || position < 0) {
                    return;
                }
                RLChannel channel = mDataList.get(position);
                if (channel == null) {
                    return;
                }
                onRLChannelItemClick(getContext(), channel);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;

            }
        });
    }

    protected void onRLChannelItemClick(Context context, RLChannel channel) {
        long now = System.currentTimeMillis();
        // Taps less than 120 ms apart are dropped. lastClicktime is updated even for a dropped
        // tap, so a quick double tap opens the channel only once.
        long v = now - lastClicktime;
        lastClicktime = now;
        if (v < 120) {
            return;
        }
        // 是否已在其他会议中
        if (ConferenceService.isInMeeting() && channel != null && !TextUtil.isEmpty(channel.getMeetingNo()) && !channel.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // Playback is blocked whenever a meeting number is held, even if isInMeeting is false.
        if (channel != null && channel.getPiccType() == PiccType.VOD && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // The first matching branch wins. Example: a VOD channel with is_spb 1 that is an advance
        // notice and not owned opens the project detail, not the VOD player. The generic
        // advance-notice check only runs after the VOD branch.
        if (channel.getIs_spb() == 1 && channel.isAdvanceNotice() && !channel.isOwner()) {
            // 申报项目详情
            LiveService.getInstance().gotoStudyProjectDetail(context, channel);
        } else if (channel.getIs_spb() == 2 && channel.isAdvanceNotice() && !channel.isOwner()) {
            //随学直播详情
            LiveService.getInstance().gotoSXStudyProjectDetail(context, channel);
        } else if (channel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, channel, false);
        } else if (channel.isAdvanceNotice() && !channel.isOwner()) {
            LiveService.getInstance().gotoLiveAdvance(context, channel);
        } else if (channel.isLiving()) {
            // Live channels and the final fallback both start the conference; the fallback uses
            // the hosting activity instead of the passed context.
            RLLive.getEngine().startConference(context, channel);

        } else if (channel.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, channel);
        } else if (channel.isLiveShut()) {
            ToastUtil.showMessage(R.string.rlytx_live_close);
        } else {
            // 开始直播
            RLLive.getEngine().startConference(getActivity(), channel);
        }
    }

    /**
     * Starts at 0, so the first tap always passes the 120 ms check.
     */
    long lastClicktime = 0L;

    @Override
    public void onNetWorkConnected(int type) {
        super.onNetWorkConnected(type);
        LogUtil.d(TAG, "onResume");
        if (onResumeLoadData()) {
            // The isRefreshing check stops a second request while one reload is already running.
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        }
    }


    /**
     * clearOrgDetail does nothing in this class; this then redraws the list.
     */
    public void clearOrgDetailAndRefresh() {
        clearOrgDetail();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void clearOrgDetail() {

    }


    /**
     * One listener is held; each call replaces it, and null stops the empty-list callback.
     */
    public void setOnLiveFragmentListener(OnLiveFragmentListener onLiveFragmentListener) {
        mOnLiveFragmentListener = onLiveFragmentListener;

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        }
    }

    public void onFragmentShow() {
        // Loads only when there are no rows and no refresh is running; an empty list with a
        // refresh already running falls through to a plain redraw.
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
     * 恢复时是否加载数据
     */
    protected boolean onResumeLoadData() {
        // By default a reload happens only when the last visibility hint was true.
        return isVisibleToUser;
    }


    /**
     * 设置下拉
     */
    protected void setSwipeLayout(boolean enable) {
        // The loading view is shown and the empty layout hidden even when enable is false;
        // loadingView and mEmptyLayout must already be set by initView.
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(enable);
            loadingView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     */
    protected void setListData(List<RLChannel> channelList) {
        // Results that arrive before initView has built the adapter are dropped.
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A running refresh marks this result as page 1 of a reload, so the old rows are replaced;
        // otherwise the new rows are appended to the old ones.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (channelList != null && channelList.size() > 0) {
            mDataList.addAll(channelList);
            int size = channelList.size();
            int pageSize = 100;
            // Example: 100 rows switch to mode 2 and 99 rows to mode 1; TYPE_MINE always uses mode
            // 1, as do empty or null results.
            if (size >= pageSize && mType != TYPE_MINE) {
                mAdapter.switchMode(2);
            } else {
                mAdapter.switchMode(1);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            // The header shows only when at least one row exists after the merge.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        clearOrgDetail();
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }


    protected void setRequestFailure(int code, String msg) {

        // A failure during a refresh wipes the rows. A failure outside a refresh keeps them, but
        // the network-error empty layout is shown either way.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            clearOrgDetail();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    /**
     * 加载直播或者点播数据
     */
    protected void loadChannelList() {
        RLLiveListBean liveListBean = new RLLiveListBean();
        // Same size as the full-page threshold in setListData.
        int pageSize = 100;
        liveListBean.setPageSize(pageSize);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            // Example: after pages 1 and 2, pageNo is 2. A refresh asks for page 1, while a call
            // without a refresh asks for page 3.
            pageNo = 0;
        }
        liveListBean.setPage(++pageNo);

        // onLoadData does nothing in this class.
        onLoadData(liveListBean);
    }

    protected Info info() {
        return null;
    }

    protected void onLoadData(RLLiveListBean liveListBean) {
    }

    /**
     * Default true, which creates mHeadAdapter and raises getMinCount to 2.
     */
    protected boolean onAddHeaderView() {
        return true;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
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
        // Skipped when detached or finishing, because the getString calls below need a context.
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        // With a header, an item count of 3 shows the list and 2 counts as empty; without one, the
        // threshold is 1.
        if (mAdapter.getItemCount() > this.getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (mOnLiveFragmentListener != null) {
                // Called on every update that finds the list empty, not only the first one.
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // Texts are reset on every call, even while the empty layout is hidden.
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    public int getMinCount() {
        return onAddHeaderView() ? 2 : 1;
    }

    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }


    protected CharSequence getEmptyText() {
        // TYPE_LIVING and any other value, including 0, share the no-video text.
        switch (mType) {
            case TYPE_DEMAND:
                return getString(R.string.ytx_live_str_no_demand_msg1);
            case TYPE_MINE:
                return getString(R.string.ytx_live_str_no_mine_msg1);
            case TYPE_LIVING:
            default:
                return getString(R.string.rlytx_no_video);
        }
    }

    protected CharSequence getSummaryEmptyText() {
        return getString(R.string.ytx_live_str_no_mine_msg2);
    }


    /**
     * Resolves the string resource, then uses the CharSequence overload.
     */
    protected void setEmptyValue(int textId, int imageId) {
        setEmptyValue(getString(textId), imageId);
    }

    protected void setEmptyValue(CharSequence emptyText, int imageId) {
        mTvEmptyHint.setText(emptyText);
        mEmptyImg.setImageResource(imageId);
    }

    protected void setSummaryEmptyText(int textId) {
        setSummaryEmptyText(getString(textId));
    }

    protected void setSummaryEmptyText(CharSequence emptyText) {
        // The text is set but the view is always hidden afterwards.
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(emptyText);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this with the spinner already on, so paging resets to page 1.
        loadChannelList();
    }

    public void startRefreshData() {
        // The spinner is turned on first so loadChannelList and setListData treat this as a
        // reload; initView must have run.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    public interface OnLiveFragmentListener {

        void onListEmpty();
    }

    /**
     * Holds a fragment type; info returns null in this class.
     */
    public static class Info {
        Integer fragmentType;

        public Info(Integer fragmentType) {
            this.fragmentType = fragmentType;
        }
    }

}
