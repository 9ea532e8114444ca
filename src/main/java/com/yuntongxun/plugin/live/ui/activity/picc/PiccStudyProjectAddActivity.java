/*
 * Shows a paged, searchable list of study projects and opens the project screen to view, edit or
 * add one. The search box, the status filter window, swipe refresh, the load-more footer and
 * onResume all call loadChannelList. It builds a 20-row page request and hands it to
 * RLLiveSXHelper. The reply comes back through setListData or setRequestFailure, which update
 * mDataList, the adapter's load mode and the empty view. Adding a project needs an RLPermission
 * that is fetched on resume and on refresh, but opening an existing row skips that check.
 */
package com.yuntongxun.plugin.live.ui.activity.picc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.KeyBoardHelper;
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.model.LiveType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsPiccListZoneFragment;
import com.yuntongxun.plugin.live.ui.live.PiccStartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.view.StateSelectWindow;

import java.util.ArrayList;
import java.util.List;

public class PiccStudyProjectAddActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PiccStudyProjectAddActivity";
    protected LiveHeadAdapter mHeadAdapter;
    /**
     * Null until the first listPermission reply arrives; gotoStudyProjectDetail treats null as a
     * load failure for the add button.
     */
    private RLPermission permission;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_study_project);

        // The add button passes no channel and isFromList false, so it goes through the permission
        // check.
        mFooterView = findViewById(R.id.btn_add_project);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStudyProjectDetail(null,false,false);

            }
        });

        inputSearch = findViewById(R.id.search_box_collapsed_hint);
        inputSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the typed text is stored here; it reaches a request when a refresh copies
                // it into listKey in loadChannelList.
                searchKey=s.toString();
                if (!TextUtils.isEmpty(searchKey)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the IME search action starts a query, and a second one within 1000 ms of the last
        // is dropped before the keyboard is hidden.
        inputSearch.setOnEditorActionListener((v, keyCode, event) -> {
                    if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                        if (System.currentTimeMillis() - lastSearchTime < 1000){
                            return false;
                        }
                        lastSearchTime = System.currentTimeMillis();
                        // Setting refreshing first makes loadChannelList restart from page 1 with
                        // the current searchKey, and makes setListData replace rows rather than
                        // append them.
                        mSwipeLayout.setRefreshing(true);
                        loadChannelList();
                    }
                    KeyBoardHelper.hideKeyBoard(this, inputSearch);
                    return false;
                }
        );
        ivClear = findViewById(R.id.search_magnifying_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which empties searchKey and hides this
                // icon, so the reload that follows runs without a keyword.
                inputSearch.setText("");
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        });
        initView();
        initBroadcast();
    }


    private StateSelectWindow filterWindow;

    private void initBroadcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(ERROR_CODE_999);
        // From API 33 a receiver flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    /**
     * Builds the intent for PiccStartStudyProjectUI with the channel and, for edits,
     * extra_edit_type 2. Rows opened from the list start it directly, and any other caller needs
     * permission.isCanAdd(). If the permission is still missing, a network toast is shown and it
     * is requested again instead of opening, so the user must tap again once it arrives.
     */
    private void gotoStudyProjectDetail(RLChannel rl,boolean isEdit,boolean isFromList) {
        Intent intent = new Intent(this, PiccStartStudyProjectUI.class);
        if (isFromList){
            if (rl != null) {
                intent.putExtra("extra_channel", rl);
                if (isEdit){
                    intent.putExtra("extra_edit_type", 2);
                }
            }
            startActivity(intent);
        }else {
            if (permission == null){
                ToastUtil.show(R.string.phone_load_failed_network);

                getPermission();
                return;
            }
            if (permission.isCanAdd()){
                if (rl != null) {
                    intent.putExtra("extra_channel", rl);
                    if (isEdit){
                        intent.putExtra("extra_edit_type", 2);
                    }
                }
                startActivity(intent);
            }else {
                // Without add permission a one-button notice dialog is shown and nothing is
                // started.
                RXDialogMgr.showDialog(this, "提示", "暂无填报权限",
                        3, 0,
                        false, null,
                        getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know), null,
                        (dialog, which) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });

            }

        }

    }

    public static final String ERROR_CODE_999 = "ACTION_ERROR_CODE_999";


    private String spbLabel;
    /**
     * Matches on the action suffix and forwards the msg extra to showDialog999; any exception
     * while handling it is caught and printed rather than thrown.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (intent != null && intent.getAction().endsWith(ERROR_CODE_999)) {
                    String msg = intent.getStringExtra("msg");
                    showDialog999(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    private ImageView ivClear;
    private EditText inputSearch;

    private void initView() {
        liveState = findViewById(R.id.ll_live_state);
        liveState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateSelectView(v);
            }
        });
        tvLiveState = findViewById(R.id.tv_live_state);
        viewGray = findViewById(R.id.view_gray);
        loadingView = findViewById(R.id.loading_tips_area);

        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg =  findViewById(R.id.iv_empty_img);
        mTvEmptyHint =  findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint =  findViewById(R.id.tv_empty_summary_msg);

        mRecyclerView =  findViewById(R.id.recyclerView);
        // A one-column grid, so rows lay out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout =  findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The data adapter is wrapped twice, by the header adapter and then the load-more adapter,
        // and the RecyclerView only sees the outer mAdapter.
        baseAdapter = new StudyProjectAdapter(getActivity(), R.layout.rlytx_study_project_item, mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Fires only in mode 2, which setListData sets after a full 20-row page; loadChannelList
        // then asks for pageNo + 1 because the swipe layout is not refreshing.
        mAdapter.setOnLoadMoreListener(() -> {
            // 2: pull-up load-more mode
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Subtracts header rows to get the mDataList index, so with one header, position 3
                // maps to index 2. Results outside the list are ignored.
                int realPos = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (realPos >= mDataList.size() || realPos < 0) {
                    return;
                }
                RLChannel rl = mDataList.get(realPos);
                if (rl == null) {
                    return;
                }
                gotoStudyProjectDetail(rl,false,true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        baseAdapter.setOnChangeClickListener(new StudyProjectAdapter.OnChangeClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int realPos = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (realPos >= mDataList.size() || realPos < 0) {
                    return;
                }
                RLChannel rl = mDataList.get(realPos);
                if (rl == null) {
                    return;
                }
                // Same lookup as a row click, but opens the screen in edit mode.
                gotoStudyProjectDetail(rl,true,true);
            }
        });
    }

    private void showStateSelectView(View mView) {

        if (filterWindow == null) {
            // Created once and reused on later taps, so its listener is registered only once.
            filterWindow = new StateSelectWindow(this, R.array.study_project_state, 0, 1);
            filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            filterWindow.update();
            filterWindow.setOnCheckListener(new StateSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String state) {
                    notifyValue(state);
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        // Dims the page behind the window; onDismissListener hides it again.
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        // Shows the window at the anchor's left edge directly under it: y is the anchor's screen
        // top plus its height.
        filterWindow.showAtLocation(mView, Gravity.TOP, location[0], location[1] + mView.getHeight());
    }

    private void notifyValue(String state) {
        inputSearch.clearFocus();
        tvLiveState.setText(state);
        // The chosen label is mapped through LiveType.getValue and kept as a string for setStatus
        // on every later request.
        status = String.valueOf(LiveType.getValue(state));
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including back from the project screen, so the list
        // restarts at page 1 and permission is fetched again.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
        getPermission();
    }

    /**
     *
     * SwipeRefreshLayout OnRefresh
     */
    @Override
    public void onRefresh() {
        // The swipe gesture has already set refreshing, which makes this a page-1 reload.
        loadChannelList();
        getPermission();
    }

    protected List<RLChannel> mDataList = new ArrayList<>();

    protected int mType = 0;
    /**
     * 按关键字搜索数据
     */
    protected void loadChannelList() {
        // A refresh resets pageNo to 0 and copies searchKey into listKey, and the pre-increment
        // then requests page 1. Load-more calls keep listKey, so text typed but not searched does
        // not mix into later pages. Example: after a refresh that got 20 rows, pageNo is 1 and the
        // next load-more sends page 2 with the same title.
        RLLiveListBean requestList = new RLLiveListBean();
        requestList.setPageSize(20);
        requestList.setStatus(status);

        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
            listKey = searchKey;
        }
        requestList.setTitle(listKey);
        requestList.setPage(++pageNo);
        onLoadData(requestList);
    }

    protected AbsPiccListZoneFragment.OnLiveFragmentListener mOnLiveFragmentListener;


    RecyclerView mRecyclerView;
    private Button mFooterView;


    private long lastSearchTime = 0;


    protected LiveDataLoadMoreAdapter mAdapter;
    private StudyProjectAdapter baseAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    protected int pageNo=0;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;

    protected View mEmptyLayout;
    protected ImageView mEmptyImg;


    /**
     * Returns early while the activity is finishing or before the adapter exists; initView calls
     * this once before any data arrives.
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

        // The count comes from the outer adapter, so it covers any rows the wrappers add; two or
        // fewer counts as no data.
        boolean isNeedShowEmptyNoCodeView = mAdapter.getItemCount() <= 2;
        if (!isNeedShowEmptyNoCodeView) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // These texts are reset to the no-data wording each time, replacing any network error text
        // set by setRequestFailure.
        setSummaryEmptyText(R.string.ytx_live_str_no_mine_msg2);
        setEmptyValue("暂无数据");
    }

    protected void setEmptyValue(CharSequence value) {
        mTvEmptyHint.setText(value);
    }


    protected void setSummaryEmptyText(int summaryRes) {
        setSummaryEmptyText(getString(summaryRes));
    }

    /**
     * Sets the text but keeps the summary line hidden; a null view is skipped.
     */
    protected void setSummaryEmptyText(CharSequence summaryValue) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(summaryValue);
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    /**
     * Refresh replies replace mDataList and stop the spinner, while load-more replies append. A
     * page under 20 rows, or an empty or null one, switches to mode 1 so no further page is asked
     * for, and exactly 20 keeps mode 2. Example: 20 then 7 rows gives 27 rows and stops paging.
     */
    protected void setListData(List<RLChannel> channels) {

        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mSwipeLayout != null &&  mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        // load mode 1: no more data, 2: pull-up load more
        if (null != channels && channels.size() > 0) {
            mDataList.addAll(channels);
            if (channels.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }

        if (mHeadAdapter != null){
            // The header shows only while there is at least one row.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    /**
     * Clears the list only if a refresh is still spinning; a failed load-more keeps its rows.
     */
    protected void setRequestFailure(int action,final String message) {

        ToastUtil.show(message);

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

        // Overwrites the empty-view texts with the network error wording until the next
        // updateEmptyInfo call.
        setEmptyValue(getString(R.string.ytx_live_str_network_error1));
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    /**
     * Default status sent until a state is picked in the filter window.
     */
    private String status = "-2";
    private String searchKey="";
    /**
     * Title actually sent with requests; it differs from searchKey until the next refresh.
     */
    private String listKey="";
    private LinearLayout liveState;
    private TextView tvLiveState;
    private View viewGray;
    protected View loadingView;

    private void onLoadData(RLLiveListBean requestList) {

        RLLiveSXHelper.getInstance().getStudyPlanList( requestList, new RLLiveSXHelper.OnResponseListener<List<RLChannel>>() {

            @Override
            public void onRequestResult(List<RLChannel> data) {
                setListData(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                // setListData(null) stops the spinner first, so the setRequestFailure that follows
                // does not clear again. It only shows the network error texts.
                setListData(null);
                setRequestFailure(errorCode, msg);
                return false;
            }
        });
    }

    private void getPermission() {
        RLLiveSXHelper.getInstance().listPermission( new RLLiveSXHelper.OnResponseListener<RLPermission>() {

            @Override
            public void onRequestResult(RLPermission data) {
                setAddPermission(data);
            }

            // A failed permission request leaves the list state untouched.
            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                ToastUtil.show(msg);
                return false;
            }
        });
    }

    private void setAddPermission(RLPermission data) {
        // Each successful reply replaces the stored permission, so the add check uses the latest
        // one fetched on resume or refresh.
        permission=data;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped; the
        // field is then set to null.
        try {
            unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
