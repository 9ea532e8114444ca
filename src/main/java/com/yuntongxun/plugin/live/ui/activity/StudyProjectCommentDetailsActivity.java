/*
 * Shows one channel's details in a list header (title, open time, study plan) above a paged list
 * of its comments, and lets the user post a first comment or a follow-up. onResume and
 * pull-to-refresh both call loadChannelList, which builds a 20-row page request. onLoadData sends
 * it through RLLiveHelper, and setListData or setRequestFailure then updates the shared mDataList,
 * the load-more mode, the header and the comment button. The comment button opens
 * PublishCommentFragment, and a successful publish reloads from page 1.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLComment;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectCommentDetailsAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsPiccListZoneFragment;
import com.yuntongxun.plugin.live.ui.fragment.PublishCommentFragment;
import com.yuntongxun.plugin.live.widget.dialog.CommentTipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */
public class StudyProjectCommentDetailsActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PublishCommentFragment.PublicCommentListener {

    /**
     * Read from the "extra_channel" intent extra. Its live id keys every comment request, and its
     * title, open time and study plan fill the header.
     */
    protected RLChannel mRLChannel;
    protected AbsPiccListZoneFragment.OnLiveFragmentListener mOnLiveFragmentListener;

    protected View loadingView;
    protected View mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    /**
     * Shared with baseAdapter. A successful refresh clears it before new rows are added, and
     * load-more only appends.
     */
    protected List<RLComment> mDataList = new ArrayList<>();
    RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    protected int mType = 0;
    /**
     * Last page number requested. A refresh resets it to 0 before the increment, so a refresh
     * always asks for page 1.
     */
    protected int pageNo = 0;
    private TextView tvTitle, tvTime, tvContent;

    private StudyProjectCommentDetailsAdapter baseAdapter;
    private static final String TAG = "StudyProjectCommentDetailsActivity";
    private TextView tvCommentCount;
    private LinearLayout viewEmpty;
    private Button goComment;

    /**
     * Both flags are overwritten from every response. isFirst picks the button text and whether
     * the tips dialog comes before the publish sheet.
     */
    private boolean hasCommentPermission;
    private PublishCommentFragment publishCommentFragment;
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_project_comment_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_study_project_comment_detail);


        mRLChannel = getIntent().getParcelableExtra("extra_channel");
        // A missing channel or an empty live id ends the activity before initView. A finish()
        // inside onCreate skips onResume, which would otherwise use mSwipeLayout while it is still
        // unset.
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getLive_id())) {
            LogUtil.e(TAG, "mDemandMedia playUrl params is null.");
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImg = (ImageView) findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) findViewById(R.id.tv_empty_summary_msg);

        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        // 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Adapters are chained: baseAdapter draws the rows, mHeadAdapter adds the header, and
        // mAdapter adds load-more handling and is the one set on the RecyclerView and notified.
        baseAdapter = new StudyProjectCommentDetailsAdapter(getActivity(), R.layout.rlytx_study_project_comment_detail_item, mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.rlytx_study_project_comment_header_view, null);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvTime = headView.findViewById(R.id.tv_live_time);
        tvContent = headView.findViewById(R.id.tv_comment_content);
        tvCommentCount = headView.findViewById(R.id.tv_comment_count);
        viewEmpty = headView.findViewById(R.id.v_empty);
        // Hidden until a response reports a count of exactly "0".
        viewEmpty.setVisibility(View.GONE);
        mHeadAdapter.addHeaderView(headView);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);//设置adapter
        // Only mode 2, which setListData sets after a full page of 20, triggers another page. Mode
        // 1 ignores scroll-to-end.
        mAdapter.setOnLoadMoreListener(() -> {
            int loadMode = mAdapter.getLoadMode();
            // 2: 还有更多数据可加载
            if (loadMode == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList == null) {
                    return;
                }
                loadChannelList();
            }
        });

        // Runs before any data arrives, so the empty layout and its "暂无评价" text show until the
        // first load.
        updateEmptyInfo();
        goComment = findViewById(R.id.btn_go_comment);
        goComment.setOnClickListener(this);
        if (mRLChannel != null) {
            tvTitle.setText(mRLChannel.getTitle());
            tvTime.setText(RLYuntxUtils.getTime(mRLChannel.getOpenTime()));
            tvContent.setText(mRLChannel.getStudyPlan());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting refreshing first makes loadChannelList restart at page 1 and lets setListData
        // clear the old rows instead of appending a duplicate page. This runs on every resume.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新接口默认刷新第一页数据，请求成功后做清除数据操作
        loadChannelList();
    }

    protected void loadChannelList() {
        RLLiveListBean liveListBean = new RLLiveListBean();
        liveListBean.setPageSize(20);
        liveListBean.setChannelId(mRLChannel.getLive_id());
        // Example: the first resume gives 0→1. Scrolling on after a full page gives 1→2. A
        // pull-to-refresh resets to 0, then 1.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0; // 下拉刷新接口默认刷新第一页数据
        }
        pageNo = pageNo + 1;
        liveListBean.setPage(pageNo);
        onLoadData(liveListBean);
    }


    /**
     * 更新提示信息
     */
    protected void updateEmptyInfo() {

        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        int mediaSize = mAdapter.getItemCount();
        // The item count of the outer load-more adapter is used. Two items or fewer counts as
        // empty, so the empty layout shows and any set listener is told.
        if (mediaSize > 2) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        // These texts are rewritten on every call, which replaces the network-error texts set by
        // setRequestFailure once a later load succeeds.
        setSummaryEmptyText(R.string.ytx_live_str_no_mine_msg2);
        setEmptyValue("暂无评价");

    }

    protected void setSummaryEmptyText(int strId) {
        setSummaryEmptyText(getString(strId));
    }

    protected void setSummaryEmptyText(CharSequence strId) {
        if (mTvEmptySummaryHint == null) return;
        mTvEmptySummaryHint.setText(strId);
        // The summary text is stored, but the view is always left hidden.
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    protected void setEmptyValue(CharSequence strId) {
        mTvEmptyHint.setText(strId);
    }

    protected void setListData(List<RLComment> channelMedias, String count, boolean isFirst, boolean hasCommentPermission) {
        // Permission and first-comment state are saved before the adapter check, so onClick sees
        // them even if nothing is drawn.
        this.hasCommentPermission = hasCommentPermission;
        this.isFirst = isFirst;
        if (mAdapter == null) {
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // 为了防止刷新数据被重复添加请求成功清除刷新数据
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        // 1: 没有更多数据，2: 还有更多数据可加载
        if (channelMedias != null && channelMedias.size() > 0) {
            mDataList.addAll(channelMedias);
            // Example: 15 rows switch to mode 1 (no more). Exactly 20 rows switch to mode 2, and
            // if the next page comes back empty, the else branch sets mode 1.
            if (channelMedias.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (null != tvCommentCount) {
            tvCommentCount.setText("评论(" + count+")");
            // Shows the empty marker only when the count string equals "0". Any other count, even
            // an empty page, keeps it hidden.
            viewEmpty.setVisibility(count.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
        }
        goComment.setVisibility(hasCommentPermission ? View.VISIBLE : View.GONE);
        // "去评价" for a first comment, "去追评" for a follow-up. The button is visible only with
        // comment permission.
        goComment.setText(this.isFirst ? "去评价" : "去追评");
        if (mHeadAdapter != null) {
            // The header is shown only while rows exist.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();

    }

    protected void setRequestFailure(int errorCode, String errorMsg) {
        // This branch runs only if refreshing is still on. When reached through onRequestFailure,
        // the earlier setListData call has already cleared the rows and stopped refreshing.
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
        // Texts switch to the network-error messages. The summary line stays hidden because
        // setSummaryEmptyText hides it.
        setEmptyValue(getString(R.string.ytx_live_str_network_error1));
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    private void onLoadData(final RLLiveListBean liveListBean) {
        RLLiveHelper.getInstance().getLiveCommentList(liveListBean, new RLLiveHelper.OnResponseListListener<List<RLComment>>() {
            @Override
            public void onRequestResult(List<RLComment> result, String count, boolean isFirst, boolean hasCommentPermission) {
                // Passes the page, the total count string and both flags from the server to
                // setListData.
                setListData(result, count, isFirst, hasCommentPermission);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String reason) {
                // Before the failure handling, the screen is reset to a zero count with the comment
                // button hidden. It is also put back into first-comment mode.
                setListData(null, "0", true, false);
                // Because setListData ran with null rows, the load-more mode is 1, so no further
                // pages are requested until a refresh.
                setRequestFailure(errorCode, reason);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_comment) {
            // A follow-up goes straight to the publish sheet. A first comment shows the tips
            // dialog first.
            if (!isFirst) {
                showPublishCommentFragment();
            } else {
                CommentTipsDialog ctDialog = new CommentTipsDialog(this);
                // The dialog cannot be cancelled by back or outside touch. It closes only by its
                // own dismissal, which always opens the publish sheet.
                ctDialog.setCancelable(false);
                ctDialog.setCanceledOnTouchOutside(false);
                ctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showPublishCommentFragment();
                    }
                });
                ctDialog.show();
            }
        }
    }

    private void showPublishCommentFragment() {
        // A new fragment is built on every click with the current channel and first-comment flag.
        publishCommentFragment = null;
        publishCommentFragment = new PublishCommentFragment();
        publishCommentFragment.setChannel(mRLChannel);
        publishCommentFragment.setIsFirstComment(isFirst);
        // The bottom sheet peeks at 60% of the device height, for example 2000 px gives 1200.
        publishCommentFragment.setPeekHeight((int) (DeviceUtils.getDeviceHeight(this) * 0.6));
        publishCommentFragment.setOnPublicCommentListener(this);
        showFragment(publishCommentFragment, "PublishCommentFragment");
    }


    @Override
    public void onPublicResult(boolean result) {
        // Only a successful publish reloads. Refreshing is set first so the list restarts at page
        // 1 and replaces its rows, as on resume.
        if (result) {
            mSwipeLayout.setRefreshing(true);
            loadChannelList();
        }
    }
}
