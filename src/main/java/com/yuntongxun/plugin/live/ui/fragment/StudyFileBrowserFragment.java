/*
 * Lists the current live channel's study files in a sheet dialog, with pull-to-refresh and paged
 * loading. Each load builds a 20-item page request for the channel from LiveService. It sends the
 * request through the SX helper or the default helper, chosen by the stored category preference,
 * and passes the reply to setListData. A refresh restarts paging and replaces the list, while
 * load-more appends. A batch shorter than 20 turns further paging off. Taps on a file are passed
 * on to the listener set with setOnFileBrowserListener.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.IntelligentType;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.ui.adapter.FileDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyFileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyFileBrowserFragment extends RLSheetDialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "StudyFileBrowserFragment";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private List<RLLiveFile> mFileList = new ArrayList<>();
    private StudyFileListAdapter baseAdapter;
    private FileDataLoadMoreAdapter mAdapter;
    private TextView emptyView;
    /**
     * Last page requested. loadFileList pre-increments it, so the first request asks for page 1.
     */
    protected int pageNo = 0;
    private OnFileBrowserListener onFileBrowserListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initFileList() {
        baseAdapter = new StudyFileListAdapter(getContext(), mFileList);
        // The file adapter is wrapped in the load-more adapter. The wrapper is the one set on the
        // RecyclerView, and its mode gates paging.
        mAdapter = new FileDataLoadMoreAdapter(getActivity(), baseAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // Mode 2 is set only after a full page, so reaching the end asks for the next page
            // only while more may exist.
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (null != mFileList) {
                    loadFileList();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));

        // Passes row taps on to this fragment's listener, which is read at tap time, so it may be
        // set after the view is built.
        baseAdapter.setOnFileBrowserListener(new OnFileBrowserListener() {
            @Override
            public void onFileOpen(RLLiveFile file) {
                if (null != onFileBrowserListener) {
                    onFileBrowserListener.onFileOpen(file);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        setTitle(R.string.rlytx_study_file_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        emptyView = (TextView) rootView.findViewById(R.id.rlytx_live_empty_iv);
        emptyView.setText(R.string.rlytx_empty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The views must be found before initFileList, which configures them.
        initFileList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load while a pull-to-refresh is running, since onRefresh sends that request.
        if (null != mSwipeLayout && !mSwipeLayout.isRefreshing()) {
            loadFileList();
        }
    }

    @Override
    public void onRefresh() {
        loadFileList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ytx_study_file_list_fragment;
    }

    public void loadFileList() {
        RLChannel liveChannel = LiveService.getInstance().getChannel();
        GetFileListRequest getFileListRequest = new GetFileListRequest();
        getFileListRequest.setLive_id(liveChannel.getLive_id());
        getFileListRequest.setPageSize(20);
        // A refresh restarts paging: pageNo becomes 0 and the pre-increment sends page 1.
        // Otherwise a load-more after page 3 sends page 4.
        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        getFileListRequest.setPage(++pageNo);
        onLoadData(getFileListRequest);
    }

    protected void onLoadData(GetFileListRequest getFileListRequest) {
        String type = AppMgr.getSharePreference()
                .getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        // The SX category goes to RLLiveSXHelper, and any other or missing value goes to
        // RLLiveHelper; both callbacks handle replies the same way.
        if (type.equalsIgnoreCase(IntelligentType.SX)) {
            RLLiveSXHelper.getInstance().getStudyFileListSX(getFileListRequest, new RLLiveSXHelper.OnResponseListener<List<RLLiveFile>>() {
                @Override
                public void onRequestResult(List<RLLiveFile> result) {
                    // Ignores a reply that arrives after the fragment has lost its context.
                    if (getContext() == null) return;
                    setListData(result);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMessage) {
                    if (getContext() == null) return false;
                    // setRequestFailure stops any refresh first; setListData(null) then sets mode
                    // 1 and recomputes the empty view.
                    setRequestFailure(errorCode, errorMessage);
                    setListData(null);
                    return false;
                }
            });
        } else {
            RLLiveHelper.getInstance().getStudyFileList(getFileListRequest, new RLLiveHelper.OnResponseListener<List<RLLiveFile>>() {
                @Override
                public void onRequestResult(List<RLLiveFile> result) {
                    if (getContext() == null) return;
                    setListData(result);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMessage) {
                    if (getContext() == null) return false;
                    setRequestFailure(errorCode, errorMessage);
                    setListData(null);
                    return false;
                }
            });
        }
    }

    public void setOnFileBrowserListener(OnFileBrowserListener onFileBrowserListener) {
        this.onFileBrowserListener = onFileBrowserListener;
    }

    public interface OnFileBrowserListener {
        void onFileOpen(RLLiveFile file);
    }

    protected void setListData(List<RLLiveFile> requestData) {
        // Returns if initFileList has not run, since every later step uses the adapter.
        if (mAdapter == null) return;
        // A running refresh means this batch replaces the list, so old items are cleared and the
        // spinner stopped before new ones are added.
        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            mFileList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (requestData != null && requestData.size() > 0) {
            mFileList.addAll(requestData);
            // A batch of fewer than 20 items (the page size) sets mode 1 (no load-more). A full
            // batch of 20 or more sets mode 2.
            if (requestData.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            // A null or empty batch also sets mode 1, which ends load-more.
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    protected void setRequestFailure(int errorCode, String errorMessage) {
        // Only a failed refresh clears the list; a failed load-more keeps the shown items. The
        // empty view made visible here is recomputed by updateEmptyInfo when setListData follows.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mFileList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void updateEmptyInfo() {
        // Leaves the views alone once the fragment is detached or its activity is finishing.
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if(null == mAdapter) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        // The wrapper's count decides: 0 or 1 shows the empty view, 2 or more hides it.
        if (mAdapter.getItemCount() > 1) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
