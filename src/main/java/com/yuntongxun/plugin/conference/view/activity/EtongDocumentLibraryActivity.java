/*
 * Shows the document list of the current live channel, fetched page by page through RLLiveHelper,
 * and lets the user pick one file to hand back to the caller. onCreate reads the launch extras,
 * builds the views in initView and requests page 0. Each response is fed to the adapter, and the
 * refresh view's refresh and load-more callbacks reuse the same request with the shared dataPage
 * and pageSize fields. The isRefresh flag is set before a refresh request and cleared when a page
 * or a failure comes back, so overlapping refreshes are dropped. When a file is chosen through the
 * adapter's shareWbss callback, its URL and the file object go back as the activity result and the
 * screen closes.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.common.common.view.CustomRefreshView;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil;
import com.yuntongxun.plugin.conference.bean.ConfFileInfosBean;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.adapter.EtongConfDocumentLibAdapter;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;

import java.util.List;

/**
 * 文件资料
 */
public class EtongDocumentLibraryActivity extends AbsRongXinActivity implements EtongConfDocumentLibAdapter.OnFileClickListener {

    public static final String CONFDOCFILELIST = " confdocfilelist";
    private static final String TAG = EtongDocumentLibraryActivity.class.getCanonicalName();
    private List confdocfilelist;
    private String creatorId;
    private EtongConfDocumentLibAdapter adapter;
    private CustomRefreshView customRefreshView;
    /**
     * True in normal mode. isVisible(true) sets it false when select mode starts, and Back while
     * it is false leaves select mode.
     */
    private boolean isSelect = true;
    private TextView select_files;
    private Button conf_document_library_delete;
    private Button conf_document_library_upload;
    private Button rlytx_share;
    /**
     * Lowered to 1 in initView when the screen is opened for in-meeting use.
     */
    private int maxCount = 9;//最多选9个
    private boolean isRefresh = false;
    /**
     * Zero-based index of the last requested page. Load-more increments it and refresh resets it
     * to 0.
     */
    private Integer dataPage = 0;
    private Integer type = null;
    private Integer pageSize = 20;
    private RLLiveFile mShareFile = null;
    private String confId;
    /**
     * Read from the launch extra (default 0) and passed to the adapter together with confId.
     */
    private int historyConf;
    /**
     * 是否是会中上传
     */
    private boolean inmeeting;
    private List<ConfFileInfosBean> fileInfosList;
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initView because initView hands historyConf and confId to the
        // adapter and hides the editing controls when inmeeting is true.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.ytx_conf_main_color));
        setContentView(R.layout.fragment_et_conf_document_library);
        ConferenceService.isInMainActivity = false;
        roomId = getIntent().getIntExtra("roomId",-1);
        confId = getIntent().getStringExtra("confId");
        historyConf = getIntent().getIntExtra("historyConf",0);
        inmeeting = getIntent().getBooleanExtra("inmeeting", false);
        initView();
        // The first page is loaded directly rather than through the refresh listener, so isRefresh
        // stays false.
        customRefreshView.getSwipeRefreshLayout().setRefreshing(false);
        getDocLibFileList(dataPage, pageSize);
        // Pull-to-refresh and load-more start disabled, so only the first page of up to pageSize
        // files is shown unless leaving select mode turns refresh back on.
        customRefreshView.setRefreshEnable(false);
        customRefreshView.setLoadMoreEnable(false);
    }

    private void initView() {
        customRefreshView = findViewById(R.id.conf_document_library_recycle_in);
        conf_document_library_upload = findViewById(R.id.conf_document_library_upload);
        conf_document_library_delete = findViewById(R.id.conf_document_library_delete);
        select_files = findViewById(R.id.select_files);
        adapter = new EtongConfDocumentLibAdapter(this,historyConf,confId);
        adapter.setCreatorId(creatorId);
        // In-meeting picking allows one file and hides select, upload and delete, leaving only
        // tapping a file to share it.
        if(inmeeting){
            maxCount = 1;
            select_files.setVisibility(View.GONE);
            conf_document_library_upload.setVisibility(View.GONE);
            conf_document_library_delete.setVisibility(View.GONE);
            customRefreshView.setRefreshEnable(false);
        }
        customRefreshView.setAdapter(adapter);


        adapter.setOnSkyDriveFileClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a network the error view is shown and the method returns before the upload,
        // select and load listeners are attached, so those controls stay inert for this launch.
        if (!NetWorkUtils.IsNetWorkEnable(EtongDocumentLibraryActivity.this)) {
            customRefreshView.setErrorView();
            customRefreshView.complete();
            return;
        }
        conf_document_library_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The local file picker is started by class name with file type 2; request code 19
                // identifies its result.
                ComponentName name = new ComponentName(EtongDocumentLibraryActivity.this, "com.yuntongxun.plugin.skydrive.activity.SelectLocalActivity");
                intent.setComponent(name);
                intent.putExtra("SelectLocalActivity.select_file_type", 2);
                startActivityForResult(intent, 19);
            }
        });
        select_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode is refused while the list is empty, with a hint to upload a file
                // first.
                if(adapter.getData().size()==0){
                    ConfToasty.info(R.string.yhc_str_upload_file_first);
                    return;
                }
                isVisible(isSelect);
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
                if (!NetWorkUtils.IsNetWorkEnable(EtongDocumentLibraryActivity.this)) {
                    customRefreshView.setRefreshing(false);
                    customRefreshView.setRefreshEnable(false);
                    customRefreshView.setErrorView();
                    customRefreshView.complete();
                    return;
                }
                isRefresh = true;
                // The list is cleared and page 0 requested; dataPage is reset so the next
                // load-more asks for page 1.
                adapter.getData().clear();
                getDocLibFileList(0, pageSize);
                dataPage = 0;
                // The request is asynchronous, so the spinner stops and the cleared list is drawn
                // before the new page arrives.
                customRefreshView.complete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                // The next page is requested after a one-second delay on the current looper, while
                // complete() below ends the load-more indicator at once. Example: after page 0,
                // the first load-more asks for page 1 and the next for page 2.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dataPage = dataPage + 1;
                        getDocLibFileList(dataPage, pageSize);
                        adapter.notifyDataSetChanged();
                    }
                }, 1000L);
                customRefreshView.complete();
            }
        });
    }

    /**
     * Builds a request for the channel held by ConferenceService with empty name and type filters,
     * list type "0", and the given page and size; the response is handled by the listener below on
     * the same screen.
     */
    private void getDocLibFileList(Integer page, Integer pageSize) {
        GetFileListRequest getFileListRequest = new GetFileListRequest();
        getFileListRequest.setFile_name("");
        getFileListRequest.setFile_type("");
        getFileListRequest.setLive_id(ConferenceService.getInstance().mChannelId);
        getFileListRequest.setPage(page);
        getFileListRequest.setType("0");
        getFileListRequest.setPageSize(pageSize);
        RLLiveHelper.getInstance().getFileList(getFileListRequest, new RLLiveHelper.OnResponseListener<List<RLLiveFile>>() {
            @Override
            public void onRequestResult(List<RLLiveFile> fileInfoList) {
                // Any progress dialog of the base activity is dismissed first, whatever the
                // result.
                dismissDialog();
                // An empty or null page ends any refresh and shows the empty view.
                if (fileInfoList == null || fileInfoList.size() == 0) {
                    isRefresh = false;
                    if (null != customRefreshView) {
                        customRefreshView.setEmptyView(getString(R.string.yhc_document_empty_tips));
                        customRefreshView.complete();
                        return;
                    }
                    return;
                }
                // If the adapter or its RecyclerView is missing the page is dropped without
                // further UI changes.
                if (null == adapter || null == customRefreshView.getRecyclerView()) {
                    return;
                }
                if (fileInfoList.size() > 0) {
                    // The page is appended, then also passed to setNewData when the RecyclerView
                    // is idle or not in a layout pass; with the OR, that holds unless it is both
                    // scrolling and computing layout.
                    adapter.addData((fileInfoList));
                    adapter.notifyDataSetChanged();
                    int scrollState = customRefreshView.getRecyclerView().getScrollState();
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE || !customRefreshView.getRecyclerView().isComputingLayout()) {
                        adapter.setNewData((fileInfoList));
                    }
                }
                // A page shorter than 20 items is taken as the last: 12 files returned ends
                // load-more, while exactly 20 leaves it open.
                if (fileInfoList.size() < 20) {
                    customRefreshView.onNoMore();
                    customRefreshView.complete();
                }
                isRefresh = false;
            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                // Clearing the flag lets a later pull start again; the error state is shown and
                // false is returned to the helper.
                isRefresh = false;
                customRefreshView.onError();
                customRefreshView.complete();
                return false;
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in select mode only leaves select mode and consumes the key; otherwise normal Back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isSelect) {
            isVisible(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true enters select mode: the button reads Cancel, upload is hidden, delete shown and refresh
     * turned off. false restores normal mode and re-enables refresh. The adapter is redrawn in
     * both cases.
     */
    private void isVisible(boolean select) {
        if (select) {
            adapter.notifyDataSetChanged();
            isSelect = false;
            select_files.setText(getString(R.string.app_cancel));
            conf_document_library_upload.setVisibility(View.GONE);
            conf_document_library_delete.setVisibility(View.VISIBLE);
            customRefreshView.setRefreshEnable(false);
        } else {
            adapter.notifyDataSetChanged();
            isSelect = true;
            customRefreshView.setRefreshEnable(true);
            select_files.setText(R.string.ytx_preview_select);
            conf_document_library_delete.setVisibility(View.GONE);
            conf_document_library_upload.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void shareWbss(RLLiveFile file) {
        Intent intent = new Intent();
        intent.putExtra("plugin_select_network_file_result", file.getFile_url());
        intent.putExtra("PLUGIN_SELECT_FILE",file);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
