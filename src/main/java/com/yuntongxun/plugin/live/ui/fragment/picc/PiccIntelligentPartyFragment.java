/*
 * Shows a paged, single-column list of channels filtered by organization, beside a column of
 * organizations loaded through RLLiveSXHelper. Tapping an organization, or a child organization
 * picked in a popup window, sets orgID or thirdOrgId and reloads the list from page one. Loading
 * runs loadChannelList, then onLoadData, then listLiveSX, then setListData or the failure path,
 * then updateEmptyInfo. The swipe layout's refreshing flag is shared state: while it is on, the
 * next request restarts at page one and its result replaces the list instead of appending.
 * Becoming visible and resuming both depend on a stored boolean preference; when it is off, they
 * show a toast that is limited to one every two seconds.
 */
package com.yuntongxun.plugin.live.ui.fragment.picc;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartySXAdapter;
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartySXCategoryAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsLiveListFragment;
import com.yuntongxun.plugin.live.ui.view.IntelligentPartyThirdOrgIdWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh on a pull-down. By then the
 * layout is already refreshing, so that load restarts at page one.
 */
public class PiccIntelligentPartyFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PiccIntelligentPartyFragment";
    /**
     * Argument key for the list status. It is read in onActivityCreated and again in every
     * startRefresh, and is sent as the request status.
     */
    public static final String live_state = "live_state";
    public static final String classify_name = "classify_name";
    /**
     * Stays null when the fragment has no arguments, and null is then passed on as the status
     * filter.
     */
    private String liveState = null;
    private String classifyName = null;
    /**
     * 当前的组织id
     */
    private String orgID = "";
    /**
     * 当前的三级组织id
     */
    private String thirdOrgId = "";
    /**
     * 当前的搜索标题
     */
    private String title = "";

    private RecyclerView mRecyclerView;
    /**
     * Wraps baseAdapterData and adds a load-more footer. Its mode is switched in setListData and
     * setRequestFailure, and the load-more listener only fetches in mode 2.
     */
    private LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;

    private RecyclerView mRecyclerViewCategory;

    private IntelligentPartySXAdapter baseAdapterData;
    private IntelligentPartySXCategoryAdapter baseAdapterCategory;

    protected View loadingView;

    protected ImageView mEmptyImg;

    protected LinearLayout mEmptyLayout;
    protected TextView mTvEmptyHint;

    protected TextView mTvEmptySummaryHint;

    protected SwipeRefreshLayout mSwipeLayout;

    /**
     * Backs baseAdapterData directly. It is only changed in place (cleared or appended) and then
     * followed by notifyDataSetChanged, so the adapter always sees the same list object.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();

    /**
     * 智慧党建组织列表
     */
    protected List<OrgItem> mOrgDataList = new ArrayList<>();
    protected AbsLiveListFragment.OnLiveFragmentListener mOnLiveFragmentListener;

    /**
     * Rows requested per page. setListData ends paging when a page returns fewer than 10 rows, so
     * a 15-row reply to a 20-row request still allows another load.
     */
    protected int maxPageSize = 20; // 分页每页数据条数
    /**
     * Holds the last page requested. loadChannelList increments it before sending, so after a
     * reset to 0 the first request asks for page 1.
     */
    protected int pageNo = 0;//分页页码

    /**
     * Set to true in loadArea when the current orgID is found in the organization list, and reset
     * on each visibility change.
     */
    boolean isOrgId = false;

    /**
     * Each time the page becomes visible, the filter goes back to the user's own second and third
     * level organizations and the search title is cleared, before the permission preference is
     * checked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint = " + isVisibleToUser);
        if (isVisibleToUser) {
            orgID = UserManager.getClientInfo().getSecondOrgId();
            thirdOrgId = UserManager.getClientInfo().getThirdOrgId();
            title = "";
            isOrgId = false;
            boolean isSmartStaff = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false);
            if (isSmartStaff) {
                // The adapter is null until onActivityCreated runs, so a visibility change before
                // the views exist skips loading; onActivityCreated then does the first load
                // itself.
                if (baseAdapterCategory != null) {
                    baseAdapterCategory.setPositionChecked(-1);
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                    // Refreshing must be on before loadChannelList so the page resets to 0 and
                    // setListData replaces the old rows.
                    mSwipeLayout.setRefreshing(true);
                    loadChannelList();
                    loadArea();
                }
            } else {
                // Uses lastToast, which is shared with onResume and setRequestFailure, so a toast
                // at time 0 blocks any of the three from toasting again until 2000 ms have passed.
                if (System.currentTimeMillis() - lastToast > 2000) {
                    lastToast = System.currentTimeMillis();
                    ToastUtil.show("当前账号没有寿险智慧党建的权限");
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_intelligent_party_sx_recycle_view_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, both filters become null.
        liveState = getArguments() != null ? getArguments().getString(live_state) : null;
        classifyName = getArguments() != null ? getArguments().getString(classify_name) : null;
        orgID = UserManager.getClientInfo().getSecondOrgId();
        thirdOrgId = UserManager.getClientInfo().getThirdOrgId();
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);

        mRecyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerView_category);
        // A grid with one span gives a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerViewCategory.setLayoutManager(gridLayoutManager);
        baseAdapterCategory = new IntelligentPartySXCategoryAdapter(getActivity(), R.layout.rlytx_intelligent_party_category_item, mOrgDataList);
        mRecyclerViewCategory.setAdapter(baseAdapterCategory);
        baseAdapterCategory.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    isClickThirdOrg.set(false);
                    // Hides the gray overlay that showBottomView displays while the child popup is
                    // open.
                    dataViewGray.setVisibility(View.GONE);
                    baseAdapterCategory.setPositionChecked(position);
                    // A top-level pick clears the second-level mark, so only the top-level row
                    // shows as checked.
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                    baseAdapterCategory.notifyDataSetChanged();
                    OrgItem orgItem = baseAdapterCategory.getDatas().get(position);
                    // The child id must be cleared, because onLoadData replaces the request orgId
                    // with thirdOrgId whenever thirdOrgId is not empty.
                    thirdOrgId = "";
                    orgID = orgItem.getOrgId();
                    LogUtil.i("1->org id:" + orgID);
                    startRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        baseAdapterCategory.setOnItemCategoryClick(new IntelligentPartySXCategoryAdapter.OnItemCategoryClickListener() {
            @Override
            public void onCategoryShow(View view, int position) {
                long current = System.currentTimeMillis();
                // Limits child lookups to one per second. A second tap within 1000 ms of the last
                // accepted one is ignored.
                if (current - clickCurrentTime > 1000) {
                    clickCurrentTime = current;
                    isClickThirdOrg.set(true);
                    // Fills the shared two-element array with the tapped row's screen x and y.
                    // selectCategoryItem later uses them to place the popup.
                    view.getLocationOnScreen(location);
                    checkHasThirdData(view, location, position);
                }
            }
        });

        dataViewGray = findViewById(R.id.view_gray);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager1);
        baseAdapterData = new IntelligentPartySXAdapter(getActivity(), R.layout.rlytx_intelligent_party_sx_data_item, mDataList);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapterData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // 2: 可加载更多
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        // Runs before any data arrives, so the list is empty and the empty layout shows until the
        // first result comes in.
        updateEmptyInfo();
        baseAdapterData.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a click whose position is past the current rows, for example
                // while the list is being replaced.
                if (mDataList.size() <= position) {
                    return;
                }
                RLChannel rlChannel = mDataList.get(position);
                onRLChannelItemClick(getContext(), rlChannel);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSwipeLayout.setRefreshing(true);//第一次进入界面显示进度
        // Both loads start together. The channel list uses the organization ids from user info,
        // and loadArea later marks the matching organization row.
        loadChannelList();
        loadArea();
    }

    /**
     * Chooses where a tapped channel opens. The order of checks matters: meeting conflicts first,
     * then the study-project previews for Is_spb 1 and 2, then the general cases by type and
     * state.
     */
    protected void onRLChannelItemClick(Context context, RLChannel rlChannel) {
        // 防抖
        long current = System.currentTimeMillis();
        // lastClicktime is updated even for dropped taps, so taps each under 120 ms apart are all
        // ignored, not only the second one.
        long between = current - lastClicktime;
        lastClicktime = current;
        if (between < 120) {
            return;
        }
        // Blocks opening a channel that has its own meeting number while the user is in a
        // different meeting. A channel whose number matches the current meeting passes this check.
        if (ConferenceService.isInMeeting() && rlChannel != null && !TextUtil.isEmpty(rlChannel.getMeetingNo())
                && !rlChannel.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // VOD channels are refused whenever any meeting number is set, even if it matches the
        // channel's number.
        if (rlChannel != null && rlChannel.getPiccType() == PiccType.VOD
                && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // Owners skip both preview branches and reach the general routing below, where they are
        // not sent to the advance page.
        if (rlChannel.getIs_spb() == 1 && rlChannel.isAdvanceNotice() && !rlChannel.isOwner()) {
            //微学堂项目的预告详情
            LiveService.getInstance().gotoStudyProjectDetail(context, rlChannel);
            return;
        }

        if (rlChannel.getIs_spb() == 2 && rlChannel.isAdvanceNotice() && !rlChannel.isOwner()) {
            //寿险微学堂项目的预告详情
            LiveService.getInstance().gotoSXStudyProjectDetail(context, rlChannel);
            return;
        }

        // VOD is checked first, so a VOD channel that is also an advance notice still starts
        // playback. The final else covers any state not matched and starts a conference with the
        // activity.
        if (rlChannel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, rlChannel, false);
        } else if (rlChannel.isAdvanceNotice() && !rlChannel.isOwner()) {
            // 预告
            LiveService.getInstance().gotoLiveAdvance(context, rlChannel);
        } else if (rlChannel.isLiving()) {
            // 正在直播
            RLLive.getEngine().startConference(context, rlChannel);
        } else if (rlChannel.isPlayback()) {
            // 回放
            LiveService.getInstance().startLiveDemand(context, rlChannel);
        } else if (rlChannel.isLiveShut()) {
            // 关闭直播
            ToastUtil.showMessage(R.string.rlytx_live_close);
        } else {
            RLLive.getEngine().startConference(getActivity(), rlChannel);
        }
    }

    /**
     * Time of the last accepted category-arrow tap, used by the one-second debounce in
     * onCategoryShow.
     */
    private long clickCurrentTime = 0;
    /**
     * Created with the thread that builds the fragment. onResume posts its delayed permission
     * check and reload through it.
     */
    private Handler handler = new Handler();
    private long lastToast = 0;

    long lastClicktime = 0;
    /**
     * Reused for every category tap, so it always holds the latest tapped row's screen
     * coordinates.
     */
    private int[] location = new int[2];

    /**
     * 筛选条件弹窗
     */
    private IntelligentPartyThirdOrgIdWindow filterWindow;
    /**
     * Gray overlay shown while the child popup is open and hidden when the popup closes or a
     * top-level row is picked.
     */
    private View dataViewGray;

    private AtomicBoolean isClickThirdOrg = new AtomicBoolean(false);

    /**
     * Builds and shows the child popup. It passes thirdOrgId as the selected id when one is set,
     * otherwise orgID, so the popup can mark the current choice.
     */
    private synchronized void selectCategoryItem(View parentView, int[] windowLocation, int position, List<OrgItem> itemList) {
        filterWindow = new IntelligentPartyThirdOrgIdWindow(getContext(), itemList, position, TextUtils.isEmpty(thirdOrgId) ? orgID : thirdOrgId);
        filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Left1);
        filterWindow.update();
        filterWindow.setOnSearchListener(new IntelligentPartyThirdOrgIdWindow.OnSearchListener() {
            @Override
            public void onSearch(OrgItem model, int index, int secondCategoryIndex) {
                // A picked child's id goes into orgID and thirdOrgId is cleared, so later requests
                // filter by that child through orgId.
                orgID = model.getOrgId();
                LogUtil.i("2->org id:" + orgID);
                if (!TextUtils.isEmpty(orgID)) {
                    baseAdapterCategory.setPositionChecked(index);
                    // Both marks get the index reported by the popup, which shows the parent row
                    // as checked with a second-level selection.
                    baseAdapterCategory.setSecondCategoryPositionChecked(index);
                    thirdOrgId = "";
                } else {
                    // When the picked item has no id, both marks are cleared, and orgID is left
                    // empty for the reload.
                    baseAdapterCategory.setPositionChecked(-1);
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                }
                baseAdapterCategory.notifyDataSetChanged();
                startRefresh();
                // The popup is dismissed and the reference dropped, so the next tap builds a fresh
                // window.
                if (filterWindow != null) {
                    filterWindow.dismiss();
                    filterWindow = null;
                }
            }

            @Override
            public void showBottomView() {
                dataViewGray.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDismissListener(String tips) {
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtil.show(tips);
                }
                // Also runs when the user closes the popup without picking, so the overlay never
                // stays visible after the window is gone.
                dataViewGray.setVisibility(View.GONE);
                filterWindow = null;
            }

        });
        LogUtil.d(TAG, "======w:" + windowLocation[0] + "=======h:" + windowLocation[1]);
        // x is the row's left edge plus its width, so the popup opens just right of the tapped
        // row. A y of 0 falls back to 160 dp.
        filterWindow.showAtLocation(parentView, Gravity.START | Gravity.TOP,
                windowLocation[0] + parentView.getWidth(), windowLocation[1] == 0 ? RLYuntxUtils.dip2px(getContext(),160f) : windowLocation[1]);
    }

    /**
     * 校验是否有三级组织数据
     */
    private void checkHasThirdData(View parentView, int[] windowLocation, int position) {
        // position indexes mOrgDataList, which is the same list object the category adapter shows.
        OrgItem item = mOrgDataList.get(position);
        RLLiveSXHelper.getInstance().listSmartChildOrgsSX(item.getOrgId(), new RLLiveSXHelper.OnResponseListener<List<OrgItem>>() {
            @Override
            public void onRequestResult(List<OrgItem> result) {
                // The popup opens only when the server returns at least one child; an empty or
                // null result, or a failure, shows the no-data toast instead.
                if (result != null && result.size() > 0) {
                    selectCategoryItem(parentView, windowLocation, position, result);
                } else {
                    ToastUtil.show("暂无数据");
                }
            }

            @Override
            public boolean onRequestFailure(int failureCode, String desc) {
                ToastUtil.show("暂无数据");
                return false;
            }
        });
    }

    /**
     * The status, classify name, organization and title come from fields, so the caller must set
     * those before calling.
     */
    protected void loadChannelList() {
        RLLiveListBean vo = new RLLiveListBean();
        vo.setPageSize(maxPageSize);
        vo.setClassifyName(classifyName);
        vo.setStatus(liveState);
        vo.setOrgId(orgID);
        vo.setTitle(title);
        // Example: after three pages, pageNo is 3. A pull-down turns refreshing on, pageNo becomes
        // 0, and the request asks for page 1. A load-more call, with refreshing off, asks for page
        // 4 instead.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        int pageNumber = ++pageNo;
        vo.setPage(pageNumber);
        onLoadData(vo);
    }

    /**
     * Replaces the organization list and marks the row whose id equals orgID; the first match
     * wins.
     */
    protected void loadArea() {
        RLLiveSXHelper.getInstance().listSmartOrgsSX(new RLLiveSXHelper.OnResponseListener<List<OrgItem>>() {
            @Override
            public void onRequestResult(List<OrgItem> list) {
                mOrgDataList.clear();
                mOrgDataList.addAll(list);
                if (orgID != null) {
                    for (int i = 0; i < mOrgDataList.size(); i++) {
                        OrgItem model = mOrgDataList.get(i);
                        if (orgID.equals(model.getOrgId())) {
                            baseAdapterCategory.setPositionChecked(i);
                            // The second-level mark is set only when a child organization is
                            // active.
                            if (!TextUtils.isEmpty(thirdOrgId)) {
                                baseAdapterCategory.setSecondCategoryPositionChecked(i);
                            }
                            isOrgId = true;
                            break;
                        }
                    }
                }
                baseAdapterCategory.notifyDataSetChanged();
            }

            @Override
            public boolean onRequestFailure(int failureCode, String desc) {
                // On failure the column is cleared, not left with the old organizations.
                mOrgDataList.clear();
                baseAdapterCategory.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public void onNetWorkConnected(int netType) {
        super.onNetWorkConnected(netType);
        LogUtil.d(TAG, "onNetWorkConnected");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isSmartStaff = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false);
                if (!isSmartStaff && getUserVisibleHint()) {
                    if (System.currentTimeMillis() - lastToast > 2000) {
                        lastToast = System.currentTimeMillis();
                        ToastUtil.show("当前账号没有智慧党建的权限");
                    }
                } else if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                    // Skipped while a refresh is already running, so a resume does not start a
                    // second page-one request.
                    mSwipeLayout.setRefreshing(true);
                    loadChannelList();
                }
            }
        }, 1000);
    }

    /**
     * The thirdOrgId override happens here, after the request object was built, so a child
     * organization always wins over orgID.
     */
    protected void onLoadData(RLLiveListBean channel) {
        if (channel == null) {
            return;
        }

        if (!TextUtils.isEmpty(thirdOrgId)) {
            channel.setOrgId(thirdOrgId);
        }
        RLLiveSXHelper.getInstance().listLiveSX(channel.getPage(), channel.getPageSize(), channel.getOrgId(),
                channel.getClassifyName(), channel.getTitle(), channel.getStatus(),
                new RLLiveSXHelper.OnResponseListener<List<RLChannel>>() {
                    @Override
                    public void onRequestResult(List<RLChannel> result) {
                        // A null context means the fragment is detached, and the result is dropped
                        // before any view is touched.
                        if (getContext() == null) {
                            return;
                        }
                        setListData(result);
                    }

                    @Override
                    public boolean onRequestFailure(int failureCode, String desc) {
                        if (getContext() == null) {
                            return false;
                        }

                        // Order matters: setListData calls updateEmptyInfo, which resets the empty
                        // texts to their defaults, so the network-error texts are set again
                        // afterwards.
                        setRequestFailure(failureCode, desc);
                        setListData(null);
                        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
                        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
                        return false;
                    }
                });
    }

    /**
     * A refreshing state marks a first-page result, which replaces the rows; otherwise the rows
     * are appended. Turning refreshing off here closes that window for later load-more calls.
     */
    protected void setListData(List<RLChannel> result) {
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
        // 1: 无更多数据, 2: 可加载更多
        if (result != null && result.size() > 0) {
            mDataList.addAll(result);
            // Example: a 9-row page switches to mode 1 and paging stops, while a 10-row page keeps
            // mode 2 and allows another load.
            if (result.size() < 10) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();
        // The category column is redrawn as well, so check marks set before the load show up
        // together with the new rows.
        baseAdapterCategory.notifyDataSetChanged();
        updateEmptyInfo();
    }

    @Override
    public void onRefresh() {
        loadChannelList();
    }

    /**
     * Rereads the status and classify name from the arguments on every refresh. They are first
     * read in onActivityCreated, before the first load.
     */
    public void startRefresh() {
        // Refreshing is set before the load so the page resets to one and the result replaces the
        // current rows.
        mSwipeLayout.setRefreshing(true);
        liveState = getArguments() != null ? getArguments().getString(live_state) : null;
        classifyName = getArguments() != null ? getArguments().getString(classify_name) : null;
        loadChannelList();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Toggles between the empty layout and the list, and resets the empty texts to the defaults
     * from the overridable getters.
     */
    private void updateEmptyInfo() {

        // Returns early while detached or finishing, because the views and resources may no longer
        // be usable.
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        // With getMinCount at 0, the empty layout shows only when there are no rows at all.
        if (baseAdapterData.getItemCount() <= getMinCount()) {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }


    /**
     * Hook for subclasses to change the empty-state image; the default matches the one used for
     * network errors.
     */
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    /**
     * Row count at or below which the list counts as empty.
     */
    public int getMinCount() {
        return 0;
    }

    /**
     * The toast shows only while the page is visible and is limited to one every two seconds
     * through lastToast.
     */
    protected void setRequestFailure(int failureCode, String desc) {
        if (getUserVisibleHint()) {
            if (System.currentTimeMillis() - lastToast > 2000) {
                lastToast = System.currentTimeMillis();
                ToastUtil.show(desc);
            }
        }
        // Only a page-one request clears the rows on failure. A failed load-more keeps the rows
        // already shown.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    protected void setEmptyValue(int textId, int src) {
        setEmptyValue(getString(textId), src);
    }

    /**
     * Both empty-state setters write the hint text and the image together, so callers always set a
     * pair.
     */
    protected void setEmptyValue(CharSequence text, int src) {
        mTvEmptyHint.setText(text);
        mEmptyImg.setImageResource(src);
    }

    protected void setSummaryEmptyText(int strId) {
        setSummaryEmptyText(getString(strId));
    }

    /**
     * The text is updated, but the summary view is always hidden afterwards.
     */
    protected void setSummaryEmptyText(CharSequence text) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(text);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    /**
     * 获取空提示文本
     */
    protected CharSequence getEmptyText() {
        // Default main hint for an empty list; subclasses can override it.
        return getString(R.string.comm_no_data);
    }

    /**
     * 获取空 子提示文本
     */
    protected CharSequence getSummaryEmptyText() {
        // Default sub-hint is empty, and it is not shown anyway because setSummaryEmptyText hides
        // its view.
        return "";
    }

    /**
     * Empty subclass that adds no code and takes all of its behavior from AbsLiveListFragment.
     */
    public static class DefaultLiveListFragment extends AbsLiveListFragment {

    }
}
