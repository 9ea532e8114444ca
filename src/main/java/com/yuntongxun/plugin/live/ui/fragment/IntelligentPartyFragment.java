/*
 * Shows a paged list of live channels for one organization, which the user picks from a side list
 * of organizations, with a popup for sort order and a popup for child organizations. loadArea
 * fills mOrgDataList and checks the row that matches orgID. loadChannelList builds an
 * RLLiveListBean from orgID, title, the sort value kept as ivSort's tag, and the arguments read in
 * startRefresh; onLoadData swaps in thirdOrgId when it is set and calls listLive, and setListData
 * shows the results. The SwipeRefreshLayout's refreshing flag is shared state: when it is set, the
 * page number resets and the next result replaces the list instead of being appended. Becoming
 * visible and resuming both re-read the smart-staff preference, then either reload or show a
 * throttled toast.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Context;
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
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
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
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.SortType;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartyAdapter;
import com.yuntongxun.plugin.live.ui.adapter.IntelligentPartyCategoryAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.view.IntelligentPartyThirdOrgIdWindow;
import com.yuntongxun.plugin.live.ui.view.SortSelectWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IntelligentPartyFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "IntelligentPartyFragment";

    /**
     * Set only in startRefresh, from the fragment arguments; until then it is sent to the server
     * as null.
     */
    private String liveState = null;

    private String classifyName = null;

    /**
     * Argument keys that startRefresh reads into liveState and classifyName.
     */
    public static final String live_state = "live_state";

    public static final String classify_name = "classify_name";

    private IntelligentPartyCategoryAdapter baseAdapterCategory;

    private SortSelectWindow sortWindow;

    private IntelligentPartyThirdOrgIdWindow filterWindow;

    private TextView tvSort;
    protected View loadingView;

    private ImageView ivSort;

    /**
     * orgID is sent as the request's orgId, but onLoadData replaces it with thirdOrgId whenever
     * thirdOrgId is non-empty; title is sent as is.
     */
    private String orgID = "";
    private String thirdOrgId = "";
    private String title = "";

    private LiveDataLoadMoreAdapter mAdapter;
    protected LinearLayout mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewCategory;
    protected LiveHeadAdapter mHeadAdapter;
    /**
     * Shared with baseAdapterData and changed in place, so the adapters see every clear and
     * addAll.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();

    /**
     * Backs baseAdapterCategory; loadArea refills it in place.
     */
    protected List<OrgItem> mOrgDataList = new ArrayList<>();
    /**
     * Page size sent with every request; pageNo is the last page requested and is incremented
     * before each request, so the first page is 1.
     */
    protected int maxPageSize = 20;
    protected int pageNo = 0;
    /**
     * Set to true when loadArea finds orgID in the organization list, and reset to false each time
     * the fragment becomes visible.
     */
    boolean isOrgId = false;
    protected AbsLiveListFragment.OnLiveFragmentListener mOnLiveFragmentListener;

    private IntelligentPartyAdapter baseAdapterData;

    /**
     * Reused buffer for the screen position of the tapped category row, used later to place the
     * child-organization popup.
     */
    private int[] location = new int[2];
    /**
     * isClickThirdOrg is true after the child popup is requested and false after a plain row
     * click; clickCurrentTime limits popup requests to one per 1000 ms.
     */
    private AtomicBoolean isClickThirdOrg = new AtomicBoolean(false);
    private long clickCurrentTime = 0l;

    /**
     * Grey overlay over the data list, shown while the child-organization popup is open.
     */
    private View dataViewGray;

    /**
     * Shared by every toast in this class, so at most one of them appears in any 2000 ms.
     */
    private long lastToast = 0L;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint = " + isVisibleToUser);
        if (isVisibleToUser) {
            orgID = UserManager.getClientInfo().getSecondOrgId();
            thirdOrgId = UserManager.getClientInfo().getThirdOrgId();
            title = "";
            isOrgId = false;
            boolean isSmartStaff = AppMgr.getSharePreference().
                    getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false);
            if(isSmartStaff) {
                if (baseAdapterCategory != null) {
                    baseAdapterCategory.setPositionChecked(-1);
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                    // Setting refreshing first makes loadChannelList restart at page 1 and makes
                    // setListData replace the old rows.
                    mSwipeLayout.setRefreshing(true);
                    // Dropping the window makes showSortSelectView build a new one on the next
                    // open.
                    sortWindow = null;
                    tvSort.setText("(默认)");
                    // An empty tag is sent as the sort value, which is the default order.
                    ivSort.setTag("");
                    ivSort.setImageResource(SortType.getImageResource(SortType.getValue("0")));
                    loadChannelList();
                    loadArea();
                }
            }else if(System.currentTimeMillis() - lastToast > 2000) {
                lastToast = System.currentTimeMillis();
                ToastUtil.show("当前账号没有智慧党建的权限");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_intelligent_party_recycle_view_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orgID = UserManager.getClientInfo().getSecondOrgId();
        thirdOrgId = UserManager.getClientInfo().getThirdOrgId();

        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);
        mRecyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerView_category);
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 1);
        mRecyclerViewCategory.setLayoutManager(mLayoutManager1);
        baseAdapterCategory = new IntelligentPartyCategoryAdapter(getActivity(), R.layout.rlytx_intelligent_party_category_item, mOrgDataList);
        mRecyclerViewCategory.setAdapter(baseAdapterCategory);
        // A plain row click selects that organization, clears its child check mark and thirdOrgId
        // so the row's own orgId is sent, and reloads from page 1. The try block covers a position
        // missing from the adapter's data.
        baseAdapterCategory.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    isClickThirdOrg.set(false);
                    dataViewGray.setVisibility(View.GONE);
                    baseAdapterCategory.setPositionChecked(position);
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                    baseAdapterCategory.notifyDataSetChanged();

                    OrgItem orgItem = baseAdapterCategory.getDatas().get(position);
                    thirdOrgId = "";
                    orgID = orgItem.getOrgId();
                    LogUtil.i("1->org id:" + orgID);
                    startRefresh();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        baseAdapterCategory.setOnItemCategoryClick(new IntelligentPartyCategoryAdapter.OnItemCategoryClickListener() {
            @Override
            public void onCategoryShow(View view, int position) {
                if(System.currentTimeMillis() - clickCurrentTime > 1000){
                    clickCurrentTime = System.currentTimeMillis();
                    isClickThirdOrg.set(true);
                    view.getLocationOnScreen(location);
                    checkHasThirdData(view, location, position);
                }
            }
        });

        dataViewGray = findViewById(R.id.view_gray);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Red and yellow spinner on a white disc; the pull must travel 300 px to trigger
        // onRefresh.
        mSwipeLayout.setColorSchemeColors(0xffff0000, 0xffffff00, 0xffff0000);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(0xffffffff);
        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        baseAdapterData = new IntelligentPartyAdapter(getActivity(), R.layout.rlytx_intelligent_party_data_item, mDataList);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapterData);
        mRecyclerView.setAdapter(mAdapter);

        // Loads the next page only in mode 2, which setListData sets when the last page returned
        // at least 10 items.
        mAdapter.setOnLoadMoreListener(() -> {
            // mode 2: more pages can be loaded
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        // Before any data arrives, the item count is 0, which is not above getMinCount, so the
        // empty layout shows.
        updateEmptyInfo();
        baseAdapterData.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks on positions beyond the current list.
                if (mDataList.size() <= position) {
                    return;
                }
                RLChannel item = mDataList.get(position);
                onRLChannelItemClick(getContext(), item);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        tvSort = (TextView) findViewById(R.id.tv_select_sort);
        ivSort = (ImageView) findViewById(R.id.iv_select_sort);
        // The filter row opens the sort popup under itself.
        findViewById(R.id.ll_filter).setOnClickListener(v -> {
            showSortSelectView(v);
        });

        // Marking the layout as refreshing first makes this first load start at page 1.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
        loadArea();
    }

    long lastClicktime = 0;

    /**
     * Sends the user to a screen based on the channel's state. The checks run in order and the
     * first one that matches wins.
     */
    protected void onRLChannelItemClick(Context context, RLChannel item) {
        // ignore rapid repeated clicks
        long timeMillis = System.currentTimeMillis();
        long interval = timeMillis - lastClicktime;
        lastClicktime = timeMillis;
        if (interval < 120) {
            return;
        }
        // While a meeting is in progress, a channel with a different meeting number is refused.
        if (ConferenceService.isInMeeting() && item != null && !TextUtil.isEmpty(item.getMeetingNo())
                && !item.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // A VOD item is refused whenever any meeting number is set.
        if (item != null && item.getPiccType() == PiccType.VOD && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // For a non-owner, an advance-notice item with is_spb 1 or 2 opens the matching study
        // project page. This is checked before the VOD and advance-notice checks below.
        if(item.getIs_spb() == 1 && item.isAdvanceNotice() && !item.isOwner()) {
            LiveService.getInstance().gotoStudyProjectDetail(context, item);
            return;
        }else if(item.getIs_spb() == 2 && item.isAdvanceNotice() && !item.isOwner()) {
            LiveService.getInstance().gotoSXStudyProjectDetail(context, item);
            return;
        }
        // VOD is checked before the live and playback flags, so a VOD item always opens the
        // on-demand player.
        if (item.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, item, false);
            return;
        }
        if (item.isAdvanceNotice() && !item.isOwner()) {
            LiveService.getInstance().gotoLiveAdvance(context, item);
            return;
        }
        // Live takes precedence over playback and closed; any item that matches none of these
        // checks starts a conference from the activity.
        if (item.isLiving()) {
            RLLive.getEngine().startConference(context, item);
            return;
        }
        if (item.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, item);
            return;
        }
        if (item.isLiveShut()) {
            ToastUtil.showMessage(R.string.rlytx_live_close);
            return;
        }

        RLLive.getEngine().startConference(getActivity(), item);
    }

    /**
     * Builds the sort window once and reuses it until setUserVisibleHint clears it. The window is
     * shown below the anchor and shifted 10 dp to the left.
     */
    private void showSortSelectView(View parent) {
        if (sortWindow == null) {
            sortWindow = new SortSelectWindow(getContext(), R.array.intelligent_party_sort);
            sortWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            sortWindow.update();
            sortWindow.setOnCheckListener(new SortSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String name, String value) {
                    // The chosen name is shown in parentheses; the value goes in ivSort's tag,
                    // which loadChannelList sends as the sort.
                    tvSort.setText("(" + name + ")");
                    ivSort.setTag(value);
                    ivSort.setImageResource(SortType.getImageResource(SortType.getValue(name)));
                    startRefresh();
                }

                @Override
                public void onDismissListener() {

                }
            });
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        sortWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, location[0] - (int) DeviceUtils.dipToPx(getContext(), 10), location[1] + parent.getHeight());
    }

    /**
     * Builds a new child-organization popup each time. The popup preselects thirdOrgId if set,
     * otherwise orgID.
     */
    private synchronized void selectCategoryItem(View parent, int[] location, int position, List<OrgItem> smartChildOrgsList) {
        filterWindow = new IntelligentPartyThirdOrgIdWindow(getContext(), smartChildOrgsList, position,
                TextUtils.isEmpty(thirdOrgId) ? orgID : thirdOrgId);
        filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Left1);
        filterWindow.update();
        filterWindow.setOnSearchListener(new IntelligentPartyThirdOrgIdWindow.OnSearchListener() {
            @Override
            public void onSearch(OrgItem orgItem, int searchPosition, int orgListSize) {
                // A non-empty orgId checks both marks at searchPosition and clears thirdOrgId so
                // this orgId is sent. An empty orgId clears both marks, and the reload is sent
                // with that empty orgId.
                orgID = orgItem.getOrgId();
                LogUtil.i("2->org id:" + orgID);
                if (!TextUtils.isEmpty(orgID)) {
                    baseAdapterCategory.setPositionChecked(searchPosition);
                    baseAdapterCategory.setSecondCategoryPositionChecked(searchPosition);
                    thirdOrgId = "";
                } else {
                    baseAdapterCategory.setPositionChecked(-1);
                    baseAdapterCategory.setSecondCategoryPositionChecked(-1);
                }
                baseAdapterCategory.notifyDataSetChanged();
                startRefresh();
                // Dismisses and releases the popup after the reload has started; onDismissListener
                // also clears the reference.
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
            public void onDismissListener(String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.show(msg);
                dataViewGray.setVisibility(View.GONE);
                filterWindow = null;
            }
        });

        LogUtil.d(TAG, "======w:" + location[0]+"=======h:"+location[1]);
        // Placed to the right of the row; if the recorded y is 0, it falls back to 160 dp from the
        // top.
        filterWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, location[0] + parent.getWidth(), location[1] == 0 ? RLYuntxUtils.dip2px(getContext(),160) : location[1]);
    }

    /**
     * Asks for the child organizations of the tapped row. The popup opens only for a non-empty
     * result; an empty result and a failed request both show the same toast.
     */
    private void checkHasThirdData(View parent, int[] location, int position) {
        OrgItem orgItem = mOrgDataList.get(position);
        RLLiveHelper.getInstance().listSmartChildOrgs(orgItem.getOrgId(), new RLLiveHelper.OnResponseListener<List<OrgItem>>() {
            @Override
            public void onRequestResult(List<OrgItem> smartChildOrgsList) {
                if (smartChildOrgsList != null && smartChildOrgsList.size() > 0) {
                    selectCategoryItem(parent, location, position, smartChildOrgsList);
                } else {
                    ToastUtil.show("暂无数据");
                }
            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                ToastUtil.show("暂无数据");
                return false;
            }
        });
    }

    /**
     * Builds one page request from the current filter state. Example: while refreshing, pageNo is
     * reset to 0 and page 1 is sent; a load-more after that sends page 2.
     */
    protected void loadChannelList() {
        RLLiveListBean liveListBean = new RLLiveListBean();
        liveListBean.setPageSize(maxPageSize);
        liveListBean.setClassifyName(classifyName);
        liveListBean.setStatus(liveState);
        liveListBean.setOrgId(orgID);
        liveListBean.setTitle(title);
        // A missing tag is sent as an empty sort value.
        liveListBean.setSort(ivSort.getTag() == null ? "" : ivSort.getTag().toString());
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshing()) {
                pageNo = 0;
            }
        }
        liveListBean.setPage(++pageNo);
        onLoadData(liveListBean);
    }

    /**
     * Replaces the organization list with the server's list. Only the first row whose orgId equals
     * orgID gets the check mark, plus the second-level mark if thirdOrgId is set. A failed request
     * empties the list.
     */
    protected void loadArea() {
        RLLiveHelper.getInstance().listSmartOrgs(new RLLiveHelper.OnResponseListener<List<OrgItem>>() {
            @Override
            public void onRequestResult(List<OrgItem> areaList) {
                mOrgDataList.clear();
                mOrgDataList.addAll(areaList);
                if (orgID != null) {
                    for (int i = 0; i < mOrgDataList.size(); i++) {
                        OrgItem item = mOrgDataList.get(i);
                        if (orgID.equals(item.getOrgId())) {
                            baseAdapterCategory.setPositionChecked(i);
                            if(!TextUtils.isEmpty(thirdOrgId)){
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
            public boolean onRequestFailure(int reason, String msg) {
                mOrgDataList.clear();
                baseAdapterCategory.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public void onNetWorkConnected(int networkType) {
        super.onNetWorkConnected(networkType);
        LogUtil.d(TAG, "onNetWorkConnected");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!AppMgr.getSharePreference().
                        getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false) && getUserVisibleHint()){
                    if(System.currentTimeMillis() - lastToast > 2000) {
                        lastToast = System.currentTimeMillis();
                        ToastUtil.show("当前账号没有智慧党建的权限");
                    }
                }else if(mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(true);
                    loadChannelList();
                }
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        // Drops the pending resume task so it never runs after the fragment is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    protected void onLoadData(RLLiveListBean bean) {
        if (bean == null) {
            return;
        }
        // A set thirdOrgId overrides the second-level org chosen in the bean.
        if (!TextUtils.isEmpty(thirdOrgId)) {
            bean.setOrgId(thirdOrgId);
        }
        RLLiveHelper.getInstance().listLive(bean.getPage(), bean.getPageSize(), bean.getSort(), bean.getOrgId(), bean.getClassifyName(), bean.getTitle(), bean.getStatus(), new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> channelList) {
                // A detached fragment ignores late responses instead of touching views.
                if (getContext() == null) {
                    return;
                }
                setListData(channelList);
            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                if (getContext() == null) {
                    return false;
                }
                // setRequestFailure may clear the list; setListData(null) then calls
                // updateEmptyInfo, which writes the default empty texts. That is why the error
                // texts are set again after it.
                setRequestFailure(reason, msg);
                setListData(null);
                setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
                setSummaryEmptyText(R.string.ytx_live_str_network_error2);
                return false;
            }
        });
    }

    /**
     * A refresh in progress means this result is page 1, so the old rows are cleared before
     * appending. Mode follows the count returned: 20 items gives mode 2 (more to load), 7 gives
     * mode 1, and null or empty gives mode 1.
     */
    protected void setListData(List<RLChannel> channelList) {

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
        // mode 1: no more pages, mode 2: more pages can be loaded
        if (channelList != null && channelList.size() > 0) {
            mDataList.addAll(channelList);
            if (channelList.size() < 10) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }

        mAdapter.notifyDataSetChanged();
        baseAdapterCategory.notifyDataSetChanged();
        updateEmptyInfo();
    }

    @Override
    public void onRefresh() {
        loadChannelList();
    }

    /**
     * Re-reads liveState and classifyName from the arguments on each call, then reloads page 1.
     */
    public void startRefresh() {
        mSwipeLayout.setRefreshing(true);
        liveState = getArguments() != null ? getArguments().getString(live_state) : null;
        classifyName = getArguments() != null ? getArguments().getString(classify_name) : null;
        loadChannelList();
    }


    /**
     * Shows the empty layout when the data adapter has no more than getMinCount items, and tells
     * the listener if one is set. It then always resets both empty texts to their defaults.
     */
    private void updateEmptyInfo() {
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        if (baseAdapterData.getItemCount() > getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {

            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }

            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        CharSequence summaryEmptyText = getSummaryEmptyText();
        setSummaryEmptyText(summaryEmptyText);

        CharSequence emptyText = getEmptyText();
        setEmptyValue(emptyText, getEmptyImage());
    }

    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    /**
     * Item count at or below which the list counts as empty; 0 means only an empty list.
     */
    public int getMinCount() {
        return 0;
    }

    /**
     * No-argument Handler bound to the looper of the thread that creates the fragment; used only
     * for the delayed check in onResume.
     */
    private Handler handler = new Handler();

    protected void setRequestFailure(int reason, String msg) {
        // Toasts the server message only when visible and at least 2000 ms after the last toast.
        // If a refresh was running, it also empties the list and stops load-more.
        if (getUserVisibleHint() &&System.currentTimeMillis() - lastToast > 2000) {
            lastToast = System.currentTimeMillis();
            ToastUtil.show(msg);
        }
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

    protected void setEmptyValue(int textId, int imageId) {
        setEmptyValue(getString(textId), imageId);
    }

    protected void setEmptyValue(CharSequence text, int imageId) {
        mTvEmptyHint.setText(text);
        mEmptyImg.setImageResource(imageId);
    }

    protected void setSummaryEmptyText(int textId) {
        setSummaryEmptyText(getString(textId));
    }

    /**
     * Sets the summary text but always leaves the view hidden.
     */
    protected void setSummaryEmptyText(CharSequence text) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(text);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    protected CharSequence getEmptyText() {
        return getString(R.string.comm_no_data);
    }

    protected CharSequence getSummaryEmptyText() {
        return "";
    }

    /**
     * No presenter is used.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Empty subclass that takes all of its behavior from AbsLiveListFragment.
     */
    public static class DefaultLiveListFragment extends AbsLiveListFragment {
    }

}
