/*
 * Shows a pull-to-refresh, paged list of live-session files fetched through RLLiveHelper, with an
 * empty view when nothing is listed. Loads start from onResume, a swipe refresh or the load-more
 * adapter. Each one goes through loadFileList, which picks the page, and then onLoadData, which
 * sends the request and passes the answer to setListData or setRequestFailure. The swipe layout's
 * refreshing flag marks a load as a restart: it resets the page counter before the request and
 * clears the old rows when the answer arrives. pageNo also tags each request so that stale answers
 * are ignored.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.ui.adapter.FileDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLFileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveFileBrowserFragment extends RLSheetDialogFragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "LiveFileBrowserFragment";

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;

    private FileDataLoadMoreAdapter mAdapter;
    /**
     * Number of the most recently requested page; it is 0 before the first load and is reset to 0
     * before a refresh, so a refresh asks for page 1.
     */
    protected int pageNo = 0;

    /**
     * Backing list shared with RLFileListAdapter, which is built over this same list, so rows are
     * changed here in place and then announced with notifyDataSetChanged.
     */
    private List<RLLiveFile> mFileList = new ArrayList<>();
    private String type;
    private View mEmptyLayout;
    private OnFileBrowserListener mOnFileBrowserListener;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initFileList() {
        RLFileListAdapter rlFileListAdapter = new RLFileListAdapter(getContext(), mFileList);
        mAdapter = new FileDataLoadMoreAdapter(getActivity(), rlFileListAdapter);
        // Fetches the next page only while the adapter is in mode 2, which setListData selects
        // after a full page of 50; after a short or empty page, reaching the end sends no request.
        mAdapter.setOnLoadMoreListener(()->{
                if (mAdapter.getLoadMode() == 2) {
                    LogUtil.e(TAG, "onLoadMoreRequested");
                    if (mFileList != null) {
                        loadFileList();
                    }
                }
        });
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mSwipeLayout.setColorSchemeColors(0xffff0000, 0xffffff00, 0xffff0000);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(0xffffffff);
        mSwipeLayout.setOnRefreshListener(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDarkDivider(getContext()));
        // The listener reaches the row adapter only here, so setOnFileBrowserListener must be
        // called before initView runs for file taps to be delivered.
        if(mOnFileBrowserListener != null) {
            rlFileListAdapter.setOnFileBrowserListener(mOnFileBrowserListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ytx_live_fragment_member;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        setTitle(R.string.ytx_file_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mEmptyLayout = rootView.findViewById(R.id.empty_layout);
        ((TextView)rootView.findViewById(R.id.rlytx_live_empty_iv)).setText(R.string.rlytx_empty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        initFileList();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Turns the spinner on before loading so loadFileList treats this as a restart from page
        // 1; it is skipped while a refresh is already running, which avoids a duplicate request.
        if(mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            loadFileList();
        }
    }

    @Override
    public void onRefresh() {
        loadFileList();
    }

    /**
     * The page size of 50 must match the threshold in setListData that decides whether more pages
     * may exist. Example: a load while refreshing sets pageNo to 0 and then requests page 1; a
     * later load-more, with pageNo at 1, requests page 2.
     */
    public void loadFileList(){
        GetFileListRequest request = new GetFileListRequest();
        request.setFile_name("");
        request.setFile_type("");
        request.setPageSize(50);
        request.setType(type);
        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        request.setPage(++pageNo);
        onLoadData(request);
    }

    protected void onLoadData(GetFileListRequest request) {
        // Remembers which page this request was for. If a refresh starts before the answer
        // arrives, pageNo goes back to 1, so an older answer for page 2 no longer matches and both
        // callbacks drop it.
        final int requestPage = pageNo;
        RLLiveHelper.getInstance().getFileList(request, new RLLiveHelper.OnResponseListener<List<RLLiveFile>>() {
            @Override
            public void onRequestResult(List<RLLiveFile> result) {
                // Results that arrive after the fragment has been detached, or for a page that a
                // later request has superseded, are dropped before any view is touched.
                if(getContext() == null || requestPage != pageNo) {
                    return;
                }
                LogUtil.d(TAG, "onLoadComplete success:true ,type: ,rlLiveFiles:" + (result == null ? " empty list " : result.size()));
                setListData(result);
            }

            @Override
            public boolean onRequestFailure(int error, String errorMessage) {
                if(getContext() == null || requestPage != pageNo) {
                    return false;
                }
                setRequestFailure(error, errorMessage);
                // Runs after setRequestFailure has already stopped the spinner, so the list is not
                // cleared again; it only forces mode 1 and rechecks the empty view, which hides it
                // again if rows from earlier pages are still shown.
                setListData(null);
                return false;
            }
        });
    }

    public void setOnFileBrowserListener(OnFileBrowserListener onFileBrowserListener) {
        this.mOnFileBrowserListener = onFileBrowserListener;
    }

    /**
     * Appends a page, or replaces the rows when the spinner shows this load was a refresh.
     * Example: 50 items select mode 2 so the next page can load, while 23 items or none select
     * mode 1 and loading stops.
     */
    protected void setListData(List<RLLiveFile> data) {
        if (mAdapter == null) {
            return;
        }

        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mFileList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        if (data != null && data.size() > 0) {
            mFileList.addAll(data);
            if (data.size() < 50) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    /**
     * A failed refresh drops the old rows and stops further loading, while a failed load-more
     * keeps them. The empty view is shown either way and may be hidden again by the setListData
     * call that follows.
     */
    protected void setRequestFailure(int error, String errorMessage) {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mFileList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void updateEmptyInfo() {
        if(getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if(mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        if(mAdapter.getItemCount() > 1) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Sent as the request type on every later load; setting it does not start a reload.
     */
    public void setType(String schoolType) {
        this.type = schoolType;
    }

    public interface OnFileBrowserListener {
        void onFileOpen(RLLiveFile rlLiveFile);
    }

}
