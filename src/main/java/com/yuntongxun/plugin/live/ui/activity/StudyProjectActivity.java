/*
 * Shows a paged, searchable list of study plans with a state filter, and opens StartStudyProjectUI
 * to view, edit or add a plan. Every load goes through loadChannelList, which builds an
 * RLLiveListBean and hands it to RLLiveHelper; the result lands in setListData, which replaces the
 * rows when the swipe layout is refreshing and appends them otherwise. The refreshing flag is
 * therefore the shared switch: search, clear, filter, resume and the pull gesture all have it set
 * before loading, so the page resets to 1 and the current search text is taken. Adding a plan
 * depends on a permission fetched on each resume and refresh, and a broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.yuntongxun.plugin.live.ui.activity;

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

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.KeyBoardHelper;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LiveType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsPiccListZoneFragment;
import com.yuntongxun.plugin.live.ui.live.StartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.view.StateSelectWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the pull gesture on mSwipeLayout calls onRefresh directly, with
 * the refreshing flag already set by the layout.
 */
public class StudyProjectActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "StudyProjectActivity";
    /**
     * The add button; its click passes isHeader false, so the permission checks in
     * gotoStudyProjectDetail apply to it.
     */
    private Button mFooterView;
    private EditText inputSearch;
    private ImageView ivClear;
    private LinearLayout liveState;
    private TextView tvLiveState;
    private View viewGray;

    /**
     * 布局资源
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_study_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_study_project);
        mFooterView = findViewById(R.id.btn_add_project);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStudyProjectDetail(null, false,false);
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
                // Typing only records the text; it takes effect when a refreshing load copies
                // searchKey into listKey, so editing the box alone never reloads the list.
                searchKey = s.toString();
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
        inputSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Search actions less than one second apart are ignored: a search at 0 ms loads,
                // one at 600 ms returns early, one at 1200 ms loads again.
                if (System.currentTimeMillis() - lastSearchTime < 1000) {
                    return false;
                }
                lastSearchTime = System.currentTimeMillis();
                // Setting refreshing before loading makes loadChannelList restart at page 1 with
                // the new search text, and makes setListData replace the rows instead of appending
                // them.
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
            // Runs for any editor action that gets this far, including a search that has just
            // started loading; a debounced repeat returns earlier and leaves the keyboard up.
            KeyBoardHelper.hideKeyBoard(this, inputSearch);
            return false;
        });
        ivClear = findViewById(R.id.search_magnifying_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which empties searchKey and hides this
                // icon, so the refreshing load that follows fetches the unfiltered list.
                inputSearch.setText("");
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
            }
        });
        initView();
        initBroadcast();
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ERROR_CODE_999);
        // From API 33 a dynamically registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Opens StartStudyProjectUI: with a channel it passes the channel, plus edit type 2 when
     * isEdit is true; with no channel it opens an empty form.
     */
    private void gotoStudyProjectDetail(RLChannel channel, boolean isEdit,boolean isHeader) {
        Intent intent = new Intent(this, StartStudyProjectUI.class);
        // Row and change clicks pass isHeader true, so opening an existing plan skips the
        // permission check and only the add button is gated.
        if (isHeader) {
            if (channel != null) {
                intent.putExtra("extra_channel", channel);
                if (isEdit) {
                    intent.putExtra("extra_edit_type", 2);
                }
            }
            startActivity(intent);
            return;
        }
        // Permission is still unknown, either not yet returned or failed, so the user is told and
        // a fresh request is started; a later tap uses the result.
        if (permission == null) {
            ToastUtil.show(R.string.phone_load_failed_network);
            getPermission();
            return;
        }
        if (permission.isCanAdd()) {
            if (channel != null) {
                intent.putExtra("extra_channel", channel);
                if (isEdit) {
                    intent.putExtra("extra_edit_type", 2);
                }
            }
            startActivity(intent);
        } else {
            // Without add permission a notice dialog with a single acknowledge button is shown
            // instead of the form.
            RXDialogMgr.showDialog(this, "提示",
                    "当前非填报时间，您可在每周四的8点至周五的17:30分内填报下周学习计划。", 3, 0,
                    false, null, getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know), null
                    , (dialog, which) -> {
                        if (dialog != null) {
                            // Acknowledging saves the guide preference as true before the dialog
                            // closes.
                            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME, true);
                            dialog.dismiss();
                        }
                    });
        }
    }

    RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;
    protected View loadingView;
    protected View mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;

    /**
     * The same list instance is given to StudyProjectAdapter, so clearing or appending here and
     * notifying mAdapter is what updates the rows.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();
    private StudyProjectAdapter baseAdapter;
    protected int mType = 0;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    protected AbsPiccListZoneFragment.OnLiveFragmentListener mOnLiveFragmentListener;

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

        loadingView = this.findViewById(R.id.loading_tips_area);
        mEmptyLayout = this.findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) this.findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) this.findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) this.findViewById(R.id.tv_empty_summary_msg);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // A grid with one span, so rows are laid out in a single column.
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(manager);

        //设置adapter
        baseAdapter = new StudyProjectAdapter(getActivity(), R.layout.rlytx_study_project_item, mDataList);
        // The row adapter is wrapped by the header adapter, which in turn is wrapped by the
        // load-more adapter; only the outermost one is set on the RecyclerView.
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);

        
        mAdapter.setOnLoadMoreListener(() -> {
            // Mode 2 is set by setListData only after a full page of 20 rows, so reaching the end
            // fetches the next page only while more rows may exist.
            if(mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });
        // Runs before any data arrives, so the empty layout is decided from the adapter's count
        // with an empty list.
        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions include header rows: with one header, position 3 maps to list
                // index 2; anything outside the list is ignored.
                int pos = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (pos >= mDataList.size() || pos < 0) {
                    return;
                }
                RLChannel channel = mDataList.get(pos);
                if (channel == null) {
                    return;
                }
                gotoStudyProjectDetail(channel, false,true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        baseAdapter.setOnChangeClickListener(new StudyProjectAdapter.OnChangeClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int pos = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (pos >= mDataList.size() || pos < 0) {
                    return;
                }
                RLChannel channel = mDataList.get(pos);
                if (channel == null) {
                    return;
                }
                // Same lookup as a row click, but opens the form in edit mode.
                gotoStudyProjectDetail(channel, true,true);
            }
        });
    }

    private StateSelectWindow filterWindow;

    private void showStateSelectView(View layout) {
        // The window is built once and reused, so its listener and animation are set only on first
        // use.
        if (filterWindow == null) {
            filterWindow = new StateSelectWindow(this, R.array.study_project_state, 0, 0);
            filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            filterWindow.update();
            filterWindow.setOnCheckListener(new StateSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String value) {
                    notifyValue(value);
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        // The gray overlay covers the list while the window is open and is hidden again by the
        // dismiss callback.
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        // Placed just below the tapped view in screen coordinates: a view at y 300 with height 120
        // puts the window's top at 420.
        filterWindow.showAtLocation(layout, Gravity.TOP, location[0], location[1]
                + layout.getHeight());
    }

    private void notifyValue(String value) {
        inputSearch.clearFocus();
        tvLiveState.setText(value);
        // The chosen label is converted by LiveType into the status value sent with each request,
        // and the list reloads from page 1.
        status = String.valueOf(LiveType.getValue(value));
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }


    /**
     * Sent as the status until a filter is chosen in the state window.
     */
    private String status = "-2";
    private String searchKey = "";
    /**
     * The search text actually sent; it changes only when a refreshing load starts, so load-more
     * pages keep the term of the first page.
     */
    private String listKey = "";
    private long lastSearchTime = 0;

    /**
     * Reloads both list and permission every time the screen returns, such as after
     * StartStudyProjectUI closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
        getPermission();
    }

    @Override
    public void onRefresh() {
        loadChannelList();
        getPermission();

    }

    /**
     * Holds the last page requested; loadChannelList increments it before each request.
     */
    protected int pageNo = 0;

    protected void loadChannelList() {
        RLLiveListBean liveListBean = new RLLiveListBean();
        liveListBean.setPageSize(20);
        liveListBean.setStatus(status);
        // Only a refreshing load resets paging and adopts the typed search text; a load-more
        // request continues from the current page.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
            listKey = searchKey;
        }
        liveListBean.setTitle(listKey);
        // Pre-increment means a reset sends page 1, and each later load-more sends 2, 3 and so on.
        liveListBean.setPage(++pageNo);
        onLoadData(liveListBean);
    }

    protected void updateEmptyInfo() {
        if(getActivity()==null || getActivity().isFinishing()) {
            return;
        }
        if(mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);

        // The empty layout is hidden only when the outer adapter reports more than two items;
        // otherwise it is shown and any listener is told the list is empty.
        if (mAdapter.getItemCount() > 2) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {

            if(mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // The texts are set on every call, so an error text set earlier is replaced by the plain
        // empty texts on the next update.
        setSummaryEmptyText(R.string.ytx_live_str_no_mine_msg2);
        setEmptyValue("暂无数据");
    }

    protected void setSummaryEmptyText(int resid) {
        setSummaryEmptyText(getString(resid));
    }

    protected void setSummaryEmptyText(CharSequence text) {
        if(mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(text);
        // The summary text is stored but its view is always hidden.
        mTvEmptySummaryHint.setVisibility(View.GONE);

    }

    protected void setEmptyValue(CharSequence info) {
        mTvEmptyHint.setText(info);
    }

    protected void setListData(List<RLChannel> channels) {
        if (mAdapter == null) {
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // A refreshing result replaces the list and ends the spinner; without refreshing the page
        // is appended to the existing rows.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (channels != null && channels.size() > 0) {
            mDataList.addAll(channels);
            // A short page such as 7 rows means the end was reached and switches off load-more;
            // exactly 20 keeps it on, and an empty or null result switches it off.
            if (channels.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            // The header is shown only while there is at least one row.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();

    }

    protected void setRequestFailure(int errorCode, String errorMsg) {
        // The server's message is shown as a toast whatever else happens.
        ToastUtil.show(errorMsg);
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
        // Set after setListData has already run updateEmptyInfo, so these network error texts
        // replace the plain empty texts.
        setEmptyValue(getString(R.string.ytx_live_str_network_error1));
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    /**
     * 获取当前类型的数据
     */
    private void onLoadData(RLLiveListBean listBean) {
        RLLiveHelper.getInstance().getStudyPlanList(listBean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> channels) {
                setListData(channels);
            }

            @Override
            public boolean onRequestFailure(int code, String description) {
                // Clears the rows and ends the spinner on a failed refresh and turns off load-more
                // before the error texts are applied.
                setListData(null);
                setRequestFailure(code, description);
                return false;
            }
        });
    }

    private void getPermission() {
        RLLiveHelper.getInstance().listPermission(new RLLiveHelper.OnResponseListener<RLPermission>() {
            @Override
            public void onRequestResult(RLPermission rlPermission) {
                // Stored for gotoStudyProjectDetail; until this arrives the add button only
                // retries the request.
                setAddPermission(rlPermission);
            }

            @Override
            public boolean onRequestFailure(int code, String description) {
                // A permission failure only shows the error. The list state is left as it is.
                ToastUtil.show(description);
                return false;
            }
        });
    }

    private RLPermission permission;

    private void setAddPermission(RLPermission rlPermission) {
        permission = rlPermission;
    }

    public static final String ERROR_CODE_999 = "ACTION_ERROR_CODE_999";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because unregistering a receiver that is not registered throws an
            // IllegalArgumentException.
            unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null) {
                    return;
                }
                // Matches the action by suffix, then passes the intent's msg extra, which may be
                // null, to showDialog999.
                if (intent.getAction().endsWith(ERROR_CODE_999)) {
                    String msg = intent.getStringExtra("msg");
                    showDialog999(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
