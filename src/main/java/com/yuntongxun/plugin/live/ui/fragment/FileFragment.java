/*
 * Shows a vertical list of shared documents: either a paged list fetched through RLLiveHelper or
 * the office files found in the local share folder, chosen by the "type" argument. onResume and
 * pull-to-refresh reset paging and call loadFileList. Scrolling to the end calls it again while
 * the load-more adapter is in mode 2. onLoadData sends the request to the remote or the local
 * source, and both paths end in setListData, which fills mFileList, sets the load mode and toggles
 * the empty view. Long-pressing a row offers a delete that calls the server and removes the row on
 * success.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLFileAccessor;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.ui.adapter.FileDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLFileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 分享文档
 */
public class FileFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "FileFragment";
    private SwipeRefreshLayout mSwipeLayout; // 下拉刷新布局
    /**
     * Handed to the row adapter; cleared at the start of each refresh and appended to by every
     * page that arrives.
     */
    private List<RLLiveFile> mFileList = new ArrayList<>(); // 文件列表
    private RecyclerView mRecyclerView;

    private View mEmptyLayout;
    private FileDataLoadMoreAdapter mAdapter;
    /**
     * Number of the last requested page; 0 until the first load, and reset to 0 whenever a request
     * starts while the swipe spinner is showing.
     */
    protected int pageNo = 0;
    public static final int TAB_LIBRARY = 0; // 文档库
    public static final int TAB_LOCAL = 1; // 本地文档
    /**
     * Chooses the data source in onLoadData; it stays TAB_LIBRARY when no arguments are given, and
     * a missing "type" key also reads as 0, which is TAB_LIBRARY.
     */
    private int mType = TAB_LIBRARY;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_file_library_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        initViews();
        // mFileList goes to the row adapter, while the RecyclerView shows the load-more wrapper,
        // so later code changes mFileList and then notifies mAdapter.
        RLFileListAdapter adapter = new RLFileListAdapter(
                getContext(), R.layout.rlytx_file_list_item_mine, mFileList, true);

        mAdapter = new FileDataLoadMoreAdapter(getActivity(), adapter);
        // Mode 2 means the last page came back full; in mode 1 this callback does nothing, so no
        // request follows a short page, an empty result, an error or the local tab.
        mAdapter.setOnLoadMoreListener(() -> {
            // 2: 可继续加载更多
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mFileList != null) {
                    loadFileList();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        // The user must drag 300 pixels before a refresh starts.
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int index) {
                // The index is captured at long-press time and reused after the asynchronous
                // delete to report the removed position.
                showItemContextMenu(mFileList.get(index), index);
                return true;
            }
        });

        // Runs before any data arrives, so the empty layout matches the still-empty list.
        updateEmptyInfo();
    }

    /**
     * 显示item Content菜单
     */
    private void showItemContextMenu(final RLLiveFile rlLiveFile, final int index) {
        RXContentMenuHelper contentMenuHelper = new RXContentMenuHelper(getContext());
        // The delete entry is added here and recognised below by an item id of 0.
        contentMenuHelper.setOnCreateActionMenuListener(menu -> menu.add(0, R.string.app_delete));
        contentMenuHelper.setOnActionMenuItemSelectedListener((item, pos) -> {
            if (item.getItemId() == 0) {
                RLLiveHelper.getInstance().deleteDoc(rlLiveFile.getFile_id(),
                        new RLLiveHelper.OnResponseListener<String>() {
                            @Override
                            public void onRequestResult(String s) {
                                ToastUtil.show(R.string.rlytx_file_del_suc);
                                if (mAdapter != null) {
                                    // The row is removed by object, then the long-pressed position
                                    // is reported and the whole list is rebound.
                                    mFileList.remove(rlLiveFile);
                                    mAdapter.notifyItemRemoved(index);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public boolean onRequestFailure(int failCode, String errorMsg) {
                                // On failure nothing changes locally and the row stays in the
                                // list.
                                return false;
                            }
                        });
            }
        });
        contentMenuHelper.show();
    }

    private void initViews() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView empty_hint_tv = (TextView) findViewById(R.id.rlytx_live_empty_iv);
        empty_hint_tv.setText(R.string.rlytx_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when a refresh is already running, so coming back mid-load sends no second
        // request; turning the spinner on first also makes loadFileList restart at page 1.
        if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            loadFileList();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe layout is already refreshing here, so this loads page 1 and setListData
        // replaces the list rather than appending.
        loadFileList();
    }

    /**
     * 加载文件列表
     */
    public void loadFileList() {
        GetFileListRequest listBean = new GetFileListRequest();
        listBean.setFile_name("");
        listBean.setFile_type("");
        // The page size of 50 matches the threshold in setListData that decides whether another
        // page may exist.
        listBean.setPageSize(50);
        listBean.setType("-1");
        // Example: after pages 1 and 2 pageNo is 2; a refresh resets it to 0 and requests page 1,
        // while a plain load-more requests page 3.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        listBean.setPage(++pageNo);
        onLoadData(listBean);
    }

    protected void onLoadData(GetFileListRequest listBean) {
        // The local tab ignores listBean and paging and rescans the share folder on every call.
        if (mType == TAB_LIBRARY) {
            RLLiveHelper.getInstance().getFileList(listBean, new RLLiveHelper.OnResponseListener<List<RLLiveFile>>() {
                @Override
                public void onRequestResult(List<RLLiveFile> rlLiveFiles) {
                    // A null context means the fragment is detached, so the result is dropped.
                    if (getContext() == null) return;
                    LogUtil.d(TAG, "onLoadComplete success:true ,type:" + " ,rlLiveFiles:" + (rlLiveFiles == null ? " empty list " : rlLiveFiles.size()));
                    setListData(rlLiveFiles);
                }

                @Override
                public boolean onRequestFailure(int failCode, String errorMsg) {
                    if (getContext() == null) return false;
                    // setRequestFailure stops a running refresh and shows the empty layout;
                    // setListData(null) then sets mode 1, and updateEmptyInfo recomputes the empty
                    // view from the rows that are left.
                    setRequestFailure(failCode, errorMsg);
                    setListData(null);
                    return false;
                }
            });
        } else {
            initLocalFileLibrary();
        }
    }

    private void initLocalFileLibrary() {
        // Without external storage, or without the share folder, the list is set to empty, which
        // also ends a pending refresh.
        if (FileAccessor.isExistExternalStore()) {
            File shareFolder = new File(RLFileAccessor.SHARE_PATH);
            if (shareFolder.exists()) {
                // listFiles returns null on an I/O error, and inflateListView treats that as no
                // files.
                File[] sharefiles = shareFolder.listFiles();
                inflateListView(sharefiles);
                return;
            }
        }
        setListData(null);
    }

    /**
     * 加载本地文件数据
     */
    private void inflateListView(File[] files) {
        // Only entries that are not directories, whose name passes isShareOffice and whose
        // isHidden() is false are collected; directory entries are marked but never added.
        List<RLLiveFile> dataList = new ArrayList<RLLiveFile>();
        if (files != null) {
            for (File f : files) {
                Drawable d = null;
                String ext;
                RLLiveFile item = new RLLiveFile();
                item.setFile_name(f.getName());
                item.setFile_url(f.getAbsolutePath());
                if (f.isDirectory()) {
                    item.isDirectory = true;
                } else {
                    if (!RLYuntxUtils.isShareOffice(f.getName())) {
                        continue;
                    }
                    d = ResourceHelper.getDrawable(getActivity(), RLYuntxUtils.getFileIcon(f.getName()));
                    ext = RLYuntxUtils.getExtensionName(f.getName());
                    item.isDirectory = false;
                    if (d == null) {
                        getResources().getDrawable(R.drawable.rlytx_file_ext_doc);
                    }
                    item.setFile_type(ext);
                    if (!item.isHidden()) {
                        dataList.add(item);
                    }
                }
            }
        }
        // 排序
        Collections.sort(dataList, (lhs, rhs) -> {
            // Entries whose isDirectory() is true sort before the others, and two entries of the
            // same kind are ordered by RLLiveFile.compareTo.
            boolean lc = lhs.isDirectory();
            boolean lr = rhs.isDirectory();
            if (!lc && !lr)
                return lhs.compareTo(rhs);
            if (lc && lr)
                return lhs.compareTo(rhs);
            return lc ? -1 : 1;
        });
        setListData(dataList);
    }


    protected void setListData(List<RLLiveFile> fileList) {
        if (mAdapter == null) {
            return;
        }
        // A refresh replaces the rows instead of appending to them and stops the spinner; a
        // load-more keeps the current rows.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mFileList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        // 加载模式: 1 已全部加载, 2 可继续加载更多
        if (fileList != null && fileList.size() > 0) {
            mFileList.addAll(fileList);
            if (fileList.size() < 50) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        // The local folder is listed in one go, so paging is always off on that tab.
        if (mType == TAB_LOCAL) {
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    protected void setRequestFailure(int failCode, String errorMsg) {
        // After a failed refresh the old rows are dropped; after a failed load-more they stay.
        // Either way the empty layout is shown until updateEmptyInfo runs again.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mFileList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void updateEmptyInfo() {
        // Returns early while the fragment is detached or its activity is finishing, leaving the
        // empty view as it is.
        if (getContext() == null) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        // The wrapper's count, not the size of mFileList, is tested, and a count of 1 or less
        // counts as empty.
        if (mAdapter.getItemCount() > 1) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

}
