/*
 * Shows a pull-to-refresh list of RLChannel items, fetched in pages of 100, and routes a tapped
 * item to live, on-demand, advance-notice or study-project screens. Setup reads the fragment
 * arguments and builds a three-layer adapter chain that shares mDataList by reference. Loading
 * starts from resume, network reconnect, pull-to-refresh or startRefreshData. loadChannelList
 * numbers the page and hands the request to the onLoadData hook. Subclasses report back through
 * setListData or setRequestFailure, and both then redraw the list and the empty-state views.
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
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartyAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list fragment whose subclasses override onLoadData to fetch a page and then call
 * setListData or setRequestFailure. The swipe layout's refreshing flag is the shared signal that a
 * request should restart at page 1 and that its result should replace the list rather than extend
 * it.
 */
public abstract class AbsIntelligentPartyFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = ".AbsIntelligentPartyFragment";

    /**
     * 直播
     */
    public final static int TYPE_LIVING = 1;

    /**
     * 点播
     */
    public final static int TYPE_DEMAND = 2;
    /**
     * 搜索
     */
    public final static int fragmenttype_search = 5;
    /**
     * 我的视频
     */
    public final static int TYPE_MINE = 3;
    /**
     * Outermost adapter set on the RecyclerView; it wraps mHeadAdapter when headers are enabled,
     * otherwise baseAdapter directly.
     */
    protected LiveDataLoadMoreAdapter mAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the item adapter, so it is mutated in place and never
     * reassigned; changes appear after notifyDataSetChanged on mAdapter.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();
    protected LiveHeadAdapter mHeadAdapter;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected boolean mShowStartNow = false;
    /**
     * Read from the "type" argument and compared against TYPE_LIVING, TYPE_DEMAND and TYPE_MINE;
     * it picks the empty-state text and whether a full page switches the load mode.
     */
    protected int mType = 0;
    /**
     * Last page requested; loadChannelList pre-increments it, so the first request after a reset
     * asks for page 1.
     */
    protected int pageNo = 0;
    protected View loadingView;
    /**
     * Set by setUserVisibleHint and returned by onResumeLoadData to decide whether resume or
     * reconnect triggers a load.
     */
    private boolean isVisibleToUser = false;
    protected View mEmptyLayout;
    protected OnLiveFragmentListener mOnLiveFragmentListener;


    /**
     * Holder for a fragment type; the info() hook here returns null by default.
     */
    public static class Info {
        Integer fragmentType;

        public Info(Integer fragmentType) {
            this.fragmentType = fragmentType;
        }
    }

    /**
     * Callback that updateEmptyInfo fires each time it finds the list at or below getMinCount.
     */
    public interface OnLiveFragmentListener {

        /**
         * 列表数据为空，未获取到数据
         */
        void onListEmpty();
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_recycle_view_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
            mShowStartNow = arguments.getBoolean("profile", false);
        }
        mDataList.clear();
        clearOrgDetail();
        initView();

    }

    public void clearOrgDetail() {
    }

    /**
     * Finds the loading, empty-state, swipe and list views, then chains the adapters: the item
     * adapter is wrapped by the header adapter when onAddHeaderView is true, and that result by
     * the load-more adapter.
     */
    private void initView() {
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        // Pull distance needed to fire onRefresh.
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(linearLayout);
        baseAdapter = new IntelligentPartyAdapter(getActivity(), R.layout.rlytx_intelligent_party_data_item, mDataList, true);
        if (onAddHeaderView()) {
            mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        } else {
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                return;
            }
        });

        // Runs once now so the empty layout is correct before any data arrives.
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions include header rows, so their count is subtracted. For
                // example, with one header a tap at position 3 maps to mDataList index 2.
                // Out-of-range results are ignored.
                position = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (position >= mDataList.size() || position < 0) {
                    return;
                }
                final RLChannel conference = mDataList.get(position);
                if (conference == null) {
                    return;
                }

                onRLChannelItemClick(getContext(), conference);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    /**
     * Checks run in a fixed order and the first match wins. A different meeting already in
     * progress blocks the tap, as does opening on-demand content while a meeting number is set.
     * Next, non-owned advance notices with is_spb 1 or 2 go to their study-project screens. Then
     * come on-demand playback, other non-owned advance notices, live, playback and closed.
     * Anything else starts a conference. Because on-demand is tested before the general
     * advance-notice case, a non-owned on-demand item that is also an advance notice, with is_spb
     * neither 1 nor 2, starts playback.
     */
    protected void onRLChannelItemClick(Context context, RLChannel conference) {
        // Taps less than 120 ms apart are dropped, whichever branch they would take.
        final long cur = System.currentTimeMillis();
        final long duration = cur - lastClicktime;
        lastClicktime = cur;
        if (duration < 120) {
            return;
        }
        if (ConferenceService.isInMeeting() && conference != null && !TextUtil.isEmpty(conference.getMeetingNo()) && !conference.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        if (conference != null && conference.getPiccType() == PiccType.VOD && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }

        if (conference.getIs_spb() == 1 && conference.isAdvanceNotice() && !conference.isOwner()) {
            LiveService.getInstance().gotoStudyProjectDetail(context, conference);
            return;
        }
        if (conference.getIs_spb() == 2 && conference.isAdvanceNotice() && !conference.isOwner()) {
            LiveService.getInstance().gotoSXStudyProjectDetail(context, conference);
            return;
        }

        if (conference.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, conference, false);
            return;
        }
        if (conference.isAdvanceNotice() && !conference.isOwner()) {
            LiveService.getInstance().gotoLiveAdvance(context, conference);
            return;
        }
        if (conference.isLiving()) {
            RLLive.getEngine().startConference(context, conference);
            return;
        }

        if (conference.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, conference);
            return;
        }

        if (conference.isLiveShut()) {
            ToastUtil.showMessage(R.string.rlytx_live_close);
            return;
        }

        RLLive.getEngine().startConference(getActivity(), conference);
    }

    private IntelligentPartyAdapter baseAdapter;


    @Override
    public void onNetWorkConnected(int net) {
        super.onNetWorkConnected(net);
        LogUtil.d(TAG, "onResume");
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        }
    }

    /**
     * Redraws the current list after calling the clearOrgDetail hook, without fetching.
     */
    public void clearOrgDetailAndRefresh() {
        clearOrgDetail();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLiveFragmentListener(OnLiveFragmentListener onLiveFragmentListener) {
        this.mOnLiveFragmentListener = onLiveFragmentListener;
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

    /**
     * Fetches only when the list is empty and no refresh is running. If the list is empty but a
     * refresh is already in progress, it falls through to a plain redraw.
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
     * 是否需要第一此显示时加载数据
     */
    protected boolean onResumeLoadData() {
        return this.isVisibleToUser;
    }


    /**
     * Whatever the flag, this shows the loading view and hides the empty layout; nothing happens
     * if the swipe layout is not yet bound.
     */
    protected void setSwipeLayout(boolean isRefreshing) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(isRefreshing);
            loadingView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A result that arrives while refreshing replaces the list; otherwise it is appended as the
     * next page. A page of 100 items, the page size requested in loadChannelList, switches the
     * adapter to mode 2 except for TYPE_MINE. For example, 100 living items give mode 2 and 40
     * give mode 1. Null or empty input leaves the list unchanged outside a refresh and sets mode
     * 1.
     */
    protected void setListData(List<RLChannel> items) {
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        if (items != null && items.size() > 0) {
            mDataList.addAll(items);
            if (items.size() >= 100 && mType != TYPE_MINE) {
                mAdapter.switchMode(2);
            } else {
                mAdapter.switchMode(1);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            // The header row is shown only while there is at least one item.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        clearOrgDetail();
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    /**
     * The list is cleared only if a refresh was running; appended pages kept from earlier loads
     * stay. The network-error empty state is shown in both cases, and this method needs the views
     * from initView to be bound.
     */
    protected void setRequestFailure(int code, String reason) {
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
     * When refreshing, pageNo resets to 0 and then increments, so the request asks for page 1.
     * Otherwise it asks for the next page, for example 1 becomes 2.
     */
    protected void loadChannelList() {
        RLLiveListBean pull = new RLLiveListBean();
        pull.setPageSize(100);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }

        int page = ++pageNo;
        pull.setPage(page);
        onLoadData(pull);
    }

    /**
     * Hook that subclasses override to send the paged request.
     */
    protected void onLoadData(RLLiveListBean pull) {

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


    protected boolean onAddHeaderView() {
        return true;
    }

    /**
     * Skips work when detached or finishing. With a header, an adapter count of 2 or less counts
     * as empty and without one a count of 1 or less does. For example, a count of 3 with a header
     * hides the empty layout.
     */
    protected void updateEmptyInfo() {
        if ( getContext() == null || getActivity() == null || getActivity().isFinishing() ) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        if (mAdapter.getItemCount() > getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    /**
     * Adapter item count at or below which the list is treated as empty.
     */
    public int getMinCount() {
        return onAddHeaderView() ? 2 : 1;
    }

    /**
     * 获取空白提示图片
     *
     * @return 资源ID
     */
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }


    /**
     * 空白界面显示文案
     */
    protected CharSequence getEmptyText() {
        // fragmenttype_search and any other unlisted type use the same text as TYPE_LIVING.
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

    protected void setEmptyValue(int stringid, int imageId) {
        setEmptyValue(getString(stringid), imageId);
    }

    protected void setEmptyValue(CharSequence emptyTxt, int imageId) {
        mTvEmptyHint.setText(emptyTxt);
        mEmptyImg.setImageResource(imageId);
    }

    protected void setSummaryEmptyText(int res) {
        setSummaryEmptyText(getString(res));
    }

    /**
     * The text is set but the view is always left hidden.
     */
    protected void setSummaryEmptyText(CharSequence txt) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(txt);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }


    protected Info info() {
        return null;
    }

    @Override
    public void onRefresh() {
        loadChannelList();
    }

    /**
     * Setting refreshing before onRefresh makes the load restart at page 1 and replace the list.
     */
    public void startRefreshData() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Time of the previous item tap, shared across taps by onRLChannelItemClick. Its starting
     * value of 0 lets the first tap through.
     */
    long lastClicktime = 0;
}
