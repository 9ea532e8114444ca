/*
 * Shows a conference's document library as a paged list fetched through ConfRequestUtils. The user
 * can upload a file, switch into a checkbox selection mode, or, when the screen is opened in a
 * meeting, pick one file and return its share link. onCreate reads the conference id, history flag
 * and in-meeting flag from the Intent, builds the views and adapter in initView, then requests
 * page 0. The adapter reports checkbox changes back through the OnFileClickListener methods, which
 * keep fileInfosList and the send button in step. Sending posts the selected file's public id, and
 * a successful reply finishes the activity with the share URL as its result.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.common.common.view.CustomRefreshView;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil;
import com.yuntongxun.plugin.conference.bean.ConfFileInfosBean;
import com.yuntongxun.plugin.conference.request.ConfRequestUtils;
import com.yuntongxun.plugin.conference.request.ConfResponse;
import com.yuntongxun.plugin.conference.view.adapter.ConfDocumentLibAdapter;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentLibraryActivity extends AbsRongXinActivity implements ConfDocumentLibAdapter.OnFileClickListener {

    private static final String TAG = DocumentLibraryActivity.class.getName();

    private Button conf_document_library_upload, conf_document_library_delete;

    private CustomRefreshView customRefreshView;
    private ConfDocumentLibAdapter adapter;
    private TextView select_files,select_files_size,tv_send;
    private RelativeLayout select_bottom;
    private String confId,creatorId;
    /**
     * Passed unchanged to the adapter and to both requests; it is 0 when the Intent lacks the
     * extra.
     */
    private int historyConf;
    /**
     * When true, the screen starts in single-file pick mode with a send bar instead of the upload
     * and delete buttons.
     */
    private boolean inmeeting;
    public static final String CONFDOCFILELIST = " confdocfilelist";

    /**
     * True means checkboxes are hidden and the screen is not in selection mode; isVisible flips
     * it, and the select toggle and the back key read it.
     */
    private boolean isSelect = true;
    /**
     * Files ticked in the adapter. It stays null until the first checkbox change and holds at most
     * one entry, because adding a new file clears the list first.
     */
    private List<ConfFileInfosBean> fileInfosList;
    /**
     * Selection cap reported to the adapter through getMaxCount: 9 by default, 1 in meeting mode.
     */
    private int maxCount = 9;
    /**
     * Set while a pull-to-refresh request is in flight so that a second pull is ignored; the list
     * callbacks clear it.
     */
    private boolean isRefresh = false;
    /**
     * Zero-based page index used by load-more; a refresh puts it back to 0.
     */
    private Integer dataPage = 0;
    private Integer type = null;
    /**
     * Page size for every list request; a reply shorter than 20 items is taken as the last page.
     */
    private Integer pageSize = 20;
    private List confdocfilelist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_conf_document_library);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.ytx_color));
        confId = getIntent().getStringExtra("confId");
        historyConf = getIntent().getIntExtra("historyConf", 0);
        inmeeting = getIntent().getBooleanExtra("inmeeting", false);
        initView();
        customRefreshView.getSwipeRefreshLayout().setRefreshing(false);
        getDocLibFileList(dataPage, pageSize);
        // Refresh and load-more are switched off after the first request is sent, so only page 0
        // loads unless isVisible(false) turns refresh back on.
        customRefreshView.setRefreshEnable(false);
        customRefreshView.setLoadMoreEnable(false);
    }
    private void initView() {
        customRefreshView = (CustomRefreshView) findViewById(R.id.conf_document_library_recycle_in);
        conf_document_library_upload = (Button) findViewById(R.id.conf_document_library_upload);
        conf_document_library_delete = (Button) findViewById(R.id.conf_document_library_delete);
        select_files_size = (TextView) findViewById(R.id.select_files_size);
        select_bottom = (RelativeLayout) findViewById(R.id.select_bottom);
        tv_send = (TextView) findViewById(R.id.tv_send);
        select_files = (TextView) findViewById(R.id.select_files);

        adapter = new ConfDocumentLibAdapter(this, historyConf, confId);
        adapter.setCreatorId(creatorId);
        // Meeting mode means single selection with checkboxes shown from the start; the send
        // button in the bottom bar stays disabled until onCheckBoxSelectChanged sees a tick.
        if (inmeeting) {
            maxCount = 1;
            adapter.showCheckBox(true);
            select_files.setVisibility(View.GONE);
            conf_document_library_upload.setVisibility(View.GONE);
            conf_document_library_delete.setVisibility(View.GONE);
            customRefreshView.setRefreshEnable(false);
            select_bottom.setVisibility(View.VISIBLE);
            tv_send.setEnabled(false);
        }

        customRefreshView.setAdapter(adapter);
        adapter.setOnSkyDriveFileClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no network the error view is shown and the method returns before the upload,
        // select, load and send listeners are attached, so those controls stay without handlers.
        if (!NetWorkUtils.IsNetWorkEnable(this)) {
            customRefreshView.setErrorView();
            customRefreshView.complete();
            return;
        }
        conf_document_library_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The picker is started by class name with file type 2 and request code 19.
                intent.setClassName(DocumentLibraryActivity.this, "com.yuntongxun.plugin.skydrive.activity.SelectLocalActivity");
                intent.putExtra("SelectLocalActivity.select_file_type", 2);
                startActivityForResult(intent, 19);
            }
        });

        select_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode needs at least one listed file; otherwise a toast asks the user
                // to upload first.
                if(adapter.getData().size() == 0){
                    ConfToasty.info(R.string.yhc_str_upload_file_first);
                }else {
                    // isSelect is true while not selecting, so passing it enters selection mode,
                    // and the next tap passes false and leaves it.
                    isVisible(isSelect);
                }

            }
        });

        customRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {

                // A pull during a running refresh is dropped; only its spinner is stopped.
                if (isRefresh) {
                    customRefreshView.complete();
                    return;
                }
                if (!NetWorkUtils.IsNetWorkEnable(DocumentLibraryActivity.this)) {
                    customRefreshView.setRefreshing(false);
                    customRefreshView.setRefreshEnable(false);
                    customRefreshView.setErrorView();
                    customRefreshView.complete();
                    return;
                }
                isRefresh = true;
                // The adapter is emptied before the request returns, so the list stays blank until
                // page 0 arrives. dataPage is reset so that a later load-more asks for page 1.
                adapter.getData().clear();
                getDocLibFileList(0, pageSize);
                dataPage = 0;
                customRefreshView.complete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                // The next page is requested after a 1000 ms delay, while complete() runs at once.
                // For example, from dataPage 0 this fetches page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataPage++;
                        getDocLibFileList(dataPage, pageSize);
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
                customRefreshView.complete();

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send needs a selection, and fileInfosList is still null if no checkbox has
                // changed yet.
                if (fileInfosList == null || fileInfosList.size()==0){
                    ConfToasty.error(getString(R.string.yhc_str_select_file_before_sending));
                    return;
                }
                getShareDocLibFileAndSend();
            }
        });
    }
    /**
     * Requests one page for confId. The dataPage parameter shadows the field, so the field changes
     * only in the refresh and load-more handlers.
     */
    private void getDocLibFileList(Integer dataPage, Integer pageSize1) {

        ConfRequestUtils.getDocLibFileList(confId, dataPage, pageSize1, historyConf, new Callback<ConfResponse>() {
            @Override
            public void onResponse(Call<ConfResponse> call, Response<ConfResponse> response) {

                // Any progress dialog shown by the base class is dismissed first on every
                // response.
                dismissDialog();
                if (response.body() == null) {
                    customRefreshView.onError();
                    customRefreshView.complete();
                    isRefresh = false;
                    return;
                }
                List<ConfFileInfosBean> confFileInfosBeanList = response.body().getConfFileInfos();
                if (adapter != null) {
                    // The partial URL from each reply reaches the adapter before the list is
                    // checked, so it is updated even for an empty page.
                    adapter.setUrl(response.body().getPartialUrl());
                }
                if (confFileInfosBeanList == null || confFileInfosBeanList.size() == 0) {
                    // The empty view is shown for refreshes and other loads alike, and isRefresh
                    // is reset here because the reset at the end is not reached.
                    if (customRefreshView != null) {
                        customRefreshView.setEmptyView(getString(R.string.yhc_document_empty_tips));
                        customRefreshView.complete();
                    }
                    isRefresh = false;
                    return;
                }
                if (adapter == null || customRefreshView.getRecyclerView() == null) {
                    return;
                }
                // The page is appended first. Then, when the RecyclerView is idle (scroll state 0)
                // or not computing layout, setNewData is called with the same page.
                if (confFileInfosBeanList.size() > 0) {
                    adapter.addData(confFileInfosBeanList);
                    adapter.notifyDataSetChanged();
                    if (customRefreshView.getRecyclerView().getScrollState() == 0
                            || !customRefreshView.getRecyclerView().isComputingLayout()) {
                        adapter.setNewData(confFileInfosBeanList);
                    }
                }
                // Fewer than 20 items marks the end. For example, a page of 7 calls onNoMore,
                // while a full page of 20 leaves load-more possible.
                if (confFileInfosBeanList.size() < 20) {
                    customRefreshView.onNoMore();
                    customRefreshView.complete();
                }
                isRefresh = false;

            }

            @Override
            public void onFailure(Call<ConfResponse> call, Throwable t) {
                LogUtil.d("SkyDriveFile", t.getMessage());
                // The guard is cleared on a network failure so that the next pull can retry.
                isRefresh = false;
                customRefreshView.onError();
                customRefreshView.complete();
            }
        });

    }
    @Override
    public  void onCheckBoxSelectChanged(ConfFileInfosBean item, boolean isAdd) {
        if (item == null) {
            LogUtil.e(TAG, "onCheckBoxSelectChanged item is null");
            return;
        }
        if (fileInfosList == null) {
            fileInfosList = new ArrayList<>();
        }

        if (isAdd == true) {
            // Only a single file stays selected
            if (!fileInfosList.contains(item)) {
                fileInfosList.clear();
                fileInfosList.add(item);
            }
            // Re-ticking the file already held leaves the list unchanged, and ticking a different
            // file replaces it; either way send becomes enabled with the blue style.
            tv_send.setEnabled(true);
            tv_send.setBackgroundResource(R.drawable.shape_bt_send_blue);
            tv_send.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Unticking removes the item and disables send; because the list holds at most one
            // file, it is empty afterwards.
            if (fileInfosList.contains(item)) {
                fileInfosList.remove(item);
            }
            tv_send.setBackgroundResource(R.drawable.shape_bt_send);
            tv_send.setTextColor(getResources().getColor(R.color.gray));
            tv_send.setEnabled(false);
        }

        // Counter shows the selected count over the cap, for example 1/1 in meeting mode after one
        // tick.
        select_files_size.setText("已选"+fileInfosList.size()+"/"+maxCount);
    }
    @Override
    public boolean isMaxCount() {
        if (fileInfosList == null) {
            return false;
        }
        return fileInfosList.size() >= getMaxCount() ? true : false;
    }
    @Override
    public int getMaxCount() {
        return maxCount;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // In selection mode, back leaves selection mode and the key is consumed instead of
            // closing the screen.
            if (!isSelect) {
                isVisible(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
   /**
    * True enters selection mode: checkboxes are shown, upload is swapped for delete and refresh is
    * turned off. False restores the browse state and turns refresh back on.
    */
   private  void isVisible(boolean isDisplay){
        if(isDisplay){
            adapter.showCheckBox(true);
            adapter.notifyDataSetChanged();
            isSelect = false;
            select_files.setText(getString(R.string.app_cancel));
            conf_document_library_upload.setVisibility(View.GONE);
            conf_document_library_delete.setVisibility(View.VISIBLE);
            customRefreshView.setRefreshEnable(false);
        }else {
            adapter.showCheckBox(false);
            adapter.notifyDataSetChanged();
            isSelect = true;
            customRefreshView.setRefreshEnable(true);
            select_files.setText(R.string.ytx_preview_select);
            conf_document_library_delete.setVisibility(View.GONE);
            conf_document_library_upload.setVisibility(View.VISIBLE);
        }
    }
    private void getShareDocLibFileAndSend() {
        // The posting dialog stays up until a branch of the share callback dismisses it.
        showPostingDialog("正在准备分享链接");
        getShareDocLibFile();
    }
    private void getShareDocLibFile() {
        if (fileInfosList == null) {
            return;
        }
        // IdentityHashMap compares keys by reference, so the new String used for FilePubId is a
        // separate key object from any literal with the same text.
        final IdentityHashMap<String, String> maps = new IdentityHashMap<>();
        maps.put("UserId", AppMgr.getUserId());
        maps.put("ConfId", confId);
        maps.put("HistoryConf", historyConf + "");
        // Only the first selected file is shared; by construction fileInfosList holds a single
        // entry here.
        maps.put(new String("FilePubId"), fileInfosList.get(0).getFilePubId());

        ConfRequestUtils.shareDocLibFile(maps, new Callback<ConfResponse>() {
            @Override
            public void onResponse(Call<ConfResponse> call, Response<ConfResponse> response) {
                // Success needs a body whose status code is 000000; anything else shows the
                // sharing-failure toast.
                if (response.body() != null && "000000".equals(response.body().getStatusCode())) {
                    dismissDialog();
                    List<ConfFileInfosBean> confFileInfosBeanList = response.body().getConfFileInfos();
                    // A successful status with no usable first record is still treated as a
                    // failure.
                    if (confFileInfosBeanList == null || confFileInfosBeanList.isEmpty() || confFileInfosBeanList.get(0) == null) {
                        ConfToasty.error(getString(R.string.yhc_str_sharing_failure));
                        return;
                    }
                    // The selection is replaced by the server's file records. The first record's
                    // share URL is returned to the caller as the result extra, and the activity
                    // then finishes.
                    if (fileInfosList != null) fileInfosList.clear();
                    fileInfosList.addAll(confFileInfosBeanList);
                    Intent data = new Intent();
                    data.putExtra("plugin_select_network_file_result", confFileInfosBeanList.get(0).getShareUrl());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    dismissDialog();
                    ConfToasty.error(getString(R.string.yhc_str_sharing_failure));
                }
            }

            @Override
            public void onFailure(Call<ConfResponse> call, Throwable t) {
                dismissDialog();
                ConfToasty.error(getString(R.string.yhc_str_sharing_failure));
            }
        });
    }

}
