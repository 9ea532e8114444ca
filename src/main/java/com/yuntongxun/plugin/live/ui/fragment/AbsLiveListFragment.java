/*
 * Shows a pull-to-refresh, paged list of live channels in a one-column RecyclerView and opens the
 * right screen when a channel is tapped. onActivityCreated reads the arguments and builds a chain
 * of adapters: the data adapter, an optional header adapter, then a load-more adapter on the
 * outside. Every load goes through loadChannelList, then onLoadData, then setListData. Whether the
 * spinner is refreshing decides whether results replace the list or are appended to it. Subclasses
 * change the behaviour by overriding info, onAddHeaderView, getAdapterType, onResumeLoadData and
 * the empty-state getters.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLLiveDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for the channel-list screens. It acts as the swipe layout's refresh listener, so a
 * pull-down calls onRefresh.
 */
public abstract class AbsLiveListFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values for mType, read from the "type" argument. They choose the empty-state text, and
     * TYPE_MINE turns off paging in setListData.
     */
    public static final int TYPE_LIVING = 1;
    public static final int TYPE_DEMAND = 2;
    public static final int TYPE_MINE = 3;
    /**
     * Values for Info.fragmentType. Types 1, 2, 5 and 6 enable the org-detail display in
     * buildAdapter, and type 2 switches onLoadData to the PICC request.
     */
    public static final int fragmenttype_main_all = 1;
    public static final int fragmenttype_main_picc = 2;
    public static final int fragmenttype_mine_my = 3;
    public static final int fragmenttype_mine_my_vod = 4;
    public static final int fragmenttype_search = 5;
    public static final int fragmenttype_zone = 6;
    protected SwipeRefreshLayout mSwipeLayout;
    RecyclerView mRecyclerView;
    protected LiveDataLoadMoreAdapter mAdapter;
    private static final String TAG = ".AbsLiveListFragment";
    /**
     * Shared by reference with the data adapter built in buildAdapter, so this list is cleared and
     * filled in place and never replaced.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();
    protected boolean mShowStartNow = false;
    protected int mType = 0;
    /**
     * The last page requested. onRefresh resets it to 0 and loadChannelList increments it before
     * each request.
     */
    protected int pageNo = 0;
    /**
     * Set only by setUserVisibleHint. The default onResumeLoadData returns it, so resume and
     * reconnect reload only while the fragment is marked visible.
     */
    private boolean isVisibleToUser = false;
    protected LiveHeadAdapter mHeadAdapter;
    protected OnLiveFragmentListener mOnLiveFragmentListener;
    protected View loadingView;
    protected View mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptySummaryHint;

    /**
     * Passed to closeLive from ensurePlaybackVideo. On success it shows the spinner before
     * onRefresh so that setListData replaces the list with page 1. A failure does nothing.
     */
    RLLiveHelper.OnResponseListener<RequestChannel> callback = new RLLiveHelper.OnResponseListener<RequestChannel>() {
        @Override
        public void onRequestResult(RequestChannel response) {
            setSwipeLayout(true);
            AbsLiveListFragment.this.onRefresh();
        }

        @Override
        public boolean onRequestFailure(int errorCode, String msg) {
            return false;
        }
    };
    protected TextView mTvEmptyHint;
    private RLLiveDataAdapter baseAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // "type" fills mType and "profile" fills mShowStartNow. Both must be set before initView,
        // because buildAdapter reads mShowStartNow.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
            mShowStartNow = arguments.getBoolean("profile", false);
        }
        this.mDataList.clear();
        // On the first call baseAdapter is still null, so this does nothing. It has an effect only
        // if the activity is recreated while the adapter exists.
        clearOrgDetail();
        initView();

    }

    private void initView() {
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A grid with a span count of 1 lays items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 手指滑动距离
        // 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(layoutManager);
        // Must run before the header and load-more adapters are made, because they wrap
        // baseAdapter.
        buildAdapter();
        if (onAddHeaderView()) {
            mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        } else {
            mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        }

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
        // Requests the next page only when the adapter is in mode 2, which setListData sets when a
        // full page may follow. In mode 1 this listener does nothing.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList == null) {
                    return;
                }
                loadChannelList();
            }
        });
        // Sets the empty view for the list as it is before any data arrives.
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions from the click include any header rows, so the header count is removed
                // to get an index into mDataList. With one header, position 3 maps to mDataList
                // index 2. Results outside the list, such as a header tap that gives -1, are
                // ignored.
                position -= mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount();
                if (position < mDataList.size() && position >= 0) {
                    RLChannel RLChannel = mDataList.get(position);
                    if (RLChannel == null) {
                        return;
                    }
                    onRLChannelItemClick(RLChannel);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        // Opens the detail screen with a null channel, which this code uses to start a new live
        // session.
        findViewById(R.id.btn_start_live).setOnClickListener(v -> LiveService.getInstance().gotoInfoDetail(getContext(), null));
    }

    @Override
    public void onNetWorkConnected(int type) {
        super.onNetWorkConnected(type);
        LogUtil.d(TAG, "onResume");
        // Same rule as onResume. A reload runs when onResumeLoadData allows it and no refresh is
        // already running.
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {

                startRefresh();
            }
        }
    }

    private void buildAdapter() {
        // Passes mDataList itself, so changes made by setListData show up after
        // notifyDataSetChanged.
        baseAdapter = new RLLiveDataAdapter(getActivity(), R.layout.rlytx_live_item_data, mDataList, getAdapterType());
        // The "start now" action is wired only when the "profile" argument was true. Otherwise the
        // listener is cleared.
        if (mShowStartNow) {
            baseAdapter.setOnStartLiveRightNowListener(new RLLiveDataAdapter.OnStartLiveRightNowListener() {
                @Override
                public void onStartLiveNow(RLChannel channel) {
                    // For third-party live channels, status "2" starts the stream and status "1"
                    // asks whether to close it. Any other status does nothing. Other live modes go
                    // straight into the conference.
                    if (channel.getLiveMode() == RLLiveMode.THIRD_LIVE) {
                        if ("2".equals(channel.getStatus())) {
                            RLLive.getEngine().startThirdLive(getActivity(), channel, new RLLiveHelper.OnResponseListener<String>() {

                                @Override
                                public void onRequestResult(String response) {
                                    // Success and failure both reload page 1 with the spinner on,
                                    // so the row's status is re-read from the server either way.
                                    mSwipeLayout.setRefreshing(true);
                                    onRefresh();
                                }

                                @Override
                                public boolean onRequestFailure(int errorCode, String msg) {
                                    mSwipeLayout.setRefreshing(true);
                                    onRefresh();
                                    return false;
                                }
                            });
                        } else if ("1".equals(channel.getStatus())) {
                            closeLiveDialog(channel);
                        }
                    } else {
                        RLLive.getEngine().startConference(getActivity(), channel);
                    }
                }
            });
        } else {
            baseAdapter.setOnStartLiveRightNowListener(null);
        }

        // The base info() returns null, so org detail is left at the adapter's default unless a
        // subclass supplies an Info.
        Info info = info();
        if (info != null) {

            baseAdapter.setEnableShowOrgDetail(info.fragmentType == fragmenttype_main_all
                    || info.fragmentType == fragmenttype_search
                    || info.fragmentType == fragmenttype_main_picc
                    || info.fragmentType == fragmenttype_zone);
        }
        // Redraws through the outermost adapter so that the header and footer positions stay in
        // step.
        baseAdapter.setOnAnchorViewClick(() -> mAdapter.notifyDataSetChanged());
    }

    public void clearOrgDetailAndRefresh() {
        clearOrgDetail();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void clearOrgDetail() {
        // Resets the adapter's org-detail selection. mAdapter needs a notify afterwards to redraw,
        // which clearOrgDetailAndRefresh does.
        if (baseAdapter != null && baseAdapter.getShowOrgDetail() != null) {
            baseAdapter.setShowOrgDetail(null);
        }
    }

    /**
     * Told by updateEmptyInfo each time it finds the list empty, so it may be called many times.
     */
    public interface OnLiveFragmentListener {
        void onListEmpty();
    }

    private void closeLiveDialog(RLChannel channel) {
        // The prompt appears only when the user is the channel's anchor and isStartNow holds.
        // Otherwise the tap does nothing.
        if (LiveService.getInstance().isAnchor(channel)
                && LiveService.getInstance().isStartNow(channel)) {
            RXAlertDialog alertDialog = RXDialogMgr.showIOSRedDialog(getContext(), getString(R.string.app_tip)
                    , getString(R.string.ytx_live_str_close_live_msg), getString(R.string.app_ok),
                    getString(R.string.app_cancel), (dialog, which) -> {
                        // Confirming does not close the live yet. It opens a second dialog that
                        // asks whether to keep a replay.
                        ensurePlaybackVideo(channel);
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
            if (alertDialog != null) {
                alertDialog.setCancelable(false);
            }
        }
    }

    private void ensurePlaybackVideo(RLChannel channel) {
        // Builds a hex colour for the HTML message from the resource's ARGB int. An opaque colour
        // such as 0xFF112233 becomes "#ff112233", including the alpha byte.
        String red = "#" + Integer.toHexString(getResources().getColor(R.color.main_red));
        Spanned spanned = Html.fromHtml(String.format(getString(R.string.rlytx_live_str_close_generate_replay_msg), red));
        SpannableString spannableString = new SpannableString(spanned);
        int dimension = getResources().getDimensionPixelSize(R.dimen.BiggerTextSize);
        // These fixed character offsets depend on the rendered message text. The size span covers
        // characters 4 to 5, and the red span runs from 7 to the end. setSpan rejects ranges that
        // go past the text, so the message must be at least 7 characters long.
        spannableString.setSpan(new AbsoluteSizeSpan(dimension), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 7, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RXAlertDialog dialog = RXDialogMgr.showIOSRedDialog(getContext(), getString(R.string.app_tip), spannableString,
                getString(R.string.app_ok), getString(R.string.app_no),
                (dialog1, which) -> LiveService.getInstance().closeLive(channel, true, true, callback),
                (dialog1, which) -> LiveService.getInstance().closeLive(channel, false, true, callback));
        if (dialog != null) {
            // Not cancelable, so the user must pick one of the two close options.
            dialog.setCancelable(false);
        }
    }

    public void setOnLiveFragmentListener(OnLiveFragmentListener liveFragmentListener) {
        mOnLiveFragmentListener = liveFragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        if (onResumeLoadData()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                startRefresh();
            }
        }
    }

    public void onFragmentShow() {
        // When rows are already present, only the org detail is cleared and the list redrawn. When
        // the list is empty and idle, the first page is reloaded instead.
        if (mDataList != null && !mDataList.isEmpty()) {

        } else if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
            return;
        }
        clearOrgDetailAndRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls startRefresh on every visibility change, including when the fragment becomes
        // hidden. Before the view exists, mSwipeLayout is null and startRefresh does nothing.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint");
        this.isVisibleToUser = isVisibleToUser;
        startRefresh();
    }

    /**
     * Tells the data adapter which layout variant to use. It also sets the last argument of
     * startVod, which is true only for TYPE_LIVING, so with the default 0 it is false.
     */
    public int getAdapterType() {
        return 0;
    }

    protected void onRLChannelItemClick(RLChannel RLChannel) {
        onRLChannelItemClick(getContext(), RLChannel);
    }

    protected void onRLChannelItemClick(Context context, RLChannel RLChannel) {
        // A double-tap guard for every branch. lastClicktime is updated even when a tap is
        // ignored. Taps at 0, 100 and 250 ms: the second is dropped (100 < 120) and the third goes
        // through (150).
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - lastClicktime;
        lastClicktime = currentTimeMillis;
        if (time < 120) {
            return;
        }
        // During a meeting, a channel tied to a different meeting number is refused. A channel
        // with no meeting number, or with the current meeting's number, passes through.
        if (ConferenceService.isInMeeting()) {
            if (RLChannel != null && !TextUtil.isEmpty(RLChannel.getMeetingNo())
                    &&
                    !RLChannel.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
                ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
                return;
            }

        }
        // VOD items are refused whenever any meeting number is held, even if it matches the
        // channel.
        if (RLChannel != null && RLChannel.getPiccType() == PiccType.VOD) {
            if (!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
                ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));

                return;
            }
        }
        // Channels with is_spb 1 or 2 open their own project detail screens, but only for a
        // preview seen by a non-owner or for a live stream. All other cases fall through to the
        // general routing below.
        if (RLChannel.getIs_spb() == 1) {
            if (RLChannel.isAdvanceNotice() && (!RLChannel.isOwner())) {// 预告 跳转预告界面
                LiveService.getInstance().gotoStudyProjectDetail(context, RLChannel);
                return;
            } else if (RLChannel.isLiving()) {
                LiveService.getInstance().gotoStudyProjectDetail(context, RLChannel);
                return;
            }
        }
        if (RLChannel.getIs_spb() == 2) {
            if (RLChannel.isAdvanceNotice() && (!RLChannel.isOwner())) {// 预告 跳转预告界面
                LiveService.getInstance().gotoSXStudyProjectDetail(context, RLChannel);
                return;
            } else if (RLChannel.isLiving()) {
                LiveService.getInstance().gotoSXStudyProjectDetail(context, RLChannel);
                return;
            }
        }
        // Order matters here: the first match wins. VOD comes first, then a preview for a
        // non-owner, then live, then playback, then closed. Any other state, including a preview
        // opened by its owner, enters the conference.
        if (RLChannel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, RLChannel, getAdapterType() == TYPE_LIVING);
        } else if (RLChannel.isAdvanceNotice() && (!RLChannel.isOwner())) {// 预告 跳转预告界面
            LiveService.getInstance().gotoLiveAdvance(context, RLChannel);
        } else if (RLChannel.isLiving()) {
            RLLive.getEngine().startConference(context, RLChannel);
        } else if (RLChannel.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, RLChannel);
        } else if (RLChannel.isLiveShut()) {
            ToastUtil.showMessage(R.string.rlytx_live_close);
        } else {
            RLLive.getEngine().startConference(context, RLChannel);
        }
    }

    /**
     * Starts at 0, so the first tap is always far more than 120 ms after it and goes through.
     */
    long lastClicktime = 0;

    protected boolean onResumeLoadData() {
        return isVisibleToUser;
    }

    protected void onLoadData(RLLiveListBean bean) {
        Info info = info();
        // The PICC fragment type uses its own list request and ignores a null bean. All other
        // types use the general live list.
        if (info != null && info.fragmentType == fragmenttype_main_picc) {
            if (bean == null) {
                return;
            }
            RLLiveHelper.getInstance().getPiccList(bean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {

                @Override
                public void onRequestResult(List<RLChannel> response) {
                    // Results that arrive after the fragment has lost its context are dropped
                    // without touching the views.
                    if (getContext() == null) {
                        return;
                    }
                    setListData(response);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (getContext() == null) {
                        return false;
                    }
                    // Passing null still ends a running refresh and clears the list. The
                    // network-error state is shown only if no rows are left, so a failed load-more
                    // keeps the rows already loaded.
                    setListData(null);
                    if (mDataList.isEmpty()) {
                        setRequestFailure(errorCode, msg);
                    }
                    return false;
                }
            });
            return;
        }
        RLLiveHelper.getInstance().getAllLiveList(bean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {

            @Override
            public void onRequestResult(List<RLChannel> channelList) {
                if (getContext() == null) {
                    return;
                }

                LogUtil.d(TAG, "onLoadComplete success:" + true + " ,type:" + mType + " ,channelList:" + (channelList == null ? " empty list " : channelList.size()));
                setListData(channelList);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (getContext() == null) {
                    return false;
                }
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(errorCode, msg);
                }
                return false;
            }
        });
    }

    protected void setSwipeLayout(boolean refreshing) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(refreshing);
        }
    }

    protected void setListData(List<RLChannel> channelList) {
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A running refresh means this is page 1, so old rows are dropped before adding the new
        // ones. Without the spinner, as in load-more, rows are appended.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (channelList != null && channelList.size() > 0) {
            mDataList.addAll(channelList);
            // 2: more pages may follow, 1: loading finished
            mAdapter.switchMode(channelList.size() >= 10 && mType != TYPE_MINE ? 2 : 1);
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            // The header is shown only while the list has at least one row.
            mHeadAdapter.showHeaderView(mDataList.size() > 0 ? true : false);
        }
        clearOrgDetail();
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    protected void setRequestFailure(int errorCode, String msg) {
        // Clears the list only if a refresh was running. It then shows the network-error empty
        // state either way. It uses mSwipeLayout, mAdapter and mEmptyLayout directly, so it needs
        // initView to have run.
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

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_recycle_view_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    protected void loadChannelList() {
        // Asks for 20 rows per page. After onRefresh resets pageNo to 0, the first request is for
        // page 1.
        RLLiveListBean bean = new RLLiveListBean();
        bean.setPageSize(20);
        bean.setPage(++pageNo);
        onLoadData(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (baseAdapter != null) {
            // Clears the start-now listener so the adapter no longer calls back into this fragment
            // once it is destroyed.
            baseAdapter.setOnStartLiveRightNowListener(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void updateEmptyInfo() {

        if (getContext() == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        // The outer adapter's count is compared with getMinCount. Counts at or below that value
        // are treated as empty. This keeps the divider in step: the decoration at index 0 is
        // removed while empty, and one divider is added back when rows appear and none is
        // attached.
        if (mAdapter.getItemCount() > getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
            }
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        // Both texts are set on every call, even when the empty layout is hidden. Subclass
        // overrides of the getters take effect here.
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    public int getMinCount() {
        // The item count at or below which updateEmptyInfo treats the list as empty: 2 when a
        // header is added, 1 when it is not.
        return onAddHeaderView() ? 2 : 1;
    }

    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    protected CharSequence getEmptyText() {
        // TYPE_LIVING, 0 and any other value share the default text.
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

    protected void setEmptyValue(int messageResId, int imgResId) {
        setEmptyValue(getString(messageResId), imgResId);
    }

    protected void setEmptyValue(CharSequence message, int imgResId) {
        mTvEmptyHint.setText(message);
        mEmptyImg.setImageResource(imgResId);
    }

    protected void setSummaryEmptyText(int messageResId) {
        setSummaryEmptyText(getString(messageResId));
    }

    protected void setSummaryEmptyText(CharSequence message) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(message);
        // The summary text is set, but the view is hidden on every call, so it does not show.
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    /**
     * Reloads the list starting from the first page.
     */
    @Override
    public void onRefresh() {
        // Resetting to 0 means the pre-increment in loadChannelList requests page 1. This method
        // does not turn on the spinner. Callers that want the page-1 replace behaviour must set
        // refreshing first, as startRefresh does.
        pageNo = 0;
        loadChannelList();
    }

    public void startRefresh() {
        if (mSwipeLayout != null) {
            // Skips the call while a refresh is running, so a second page-1 request cannot be
            // fired while the first is still loading.
            if (mSwipeLayout.isRefreshing()) {
                LogUtil.e(TAG, "mSwipeLayout.isRefreshing()==true ");
                return;
            }
            // The spinner must be on before onRefresh, because setListData uses it to tell a fresh
            // page 1 apart from a load-more page.
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    protected boolean onAddHeaderView() {
        return true;
    }

    /**
     * The default returns null, which turns off the PICC loading path and the org-detail settings.
     * Subclasses return an Info to get them.
     */
    protected Info info() {
        return null;
    }

    public static class Info {
        /**
         * Compared with int constants by unboxing, so it must be non-null whenever info() returns
         * this object.
         */
        Integer fragmentType;

        public Info(Integer fragmentType) {
            this.fragmentType = fragmentType;
        }
    }
}
