/*
 * Shows a paged list of judge items for a live channel or a playback, plus an optional document
 * and attendance panel taken from the channel returned alongside the list. onCreate reads a live
 * id, a playback id and an AI flag from the intent and finishes at once when both ids are missing.
 * It then builds the views and requests page 1 through RLLiveHelper. The callback fills the shared
 * mDataList behind JudgeModelAdapter, which is wrapped by LiveDataLoadMoreAdapter, and then
 * configures the panel. A scroll listener keeps a sticky title bar showing the process text of the
 * first visible item and pushes it upward as the next item slides under it.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cherry.lib.doc.bean.DocEngine;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLJudgeModel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.JudgeModelAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.widget.dialog.JudgeRuleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as JudgeModelAdapter's OnChangeClickListener, receiving its move and up touch events.
 */
public class JudgeDetailActivity extends RongXinCompatActivity implements JudgeModelAdapter.OnChangeClickListener {

    private static final String TAG = "JudgeDetailActivity";
    /**
     * The same list instance is handed to JudgeModelAdapter, so setListData changes it in place
     * rather than replacing it, and the scroll listener indexes into it by layout position.
     */
    protected List<RLJudgeModel> mDataList = new ArrayList<>();
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;

    public static final String EXTRA_LIVE_ID = "extra_channel_live_id";
    public static final String EXTRA_DATA_ID = "extra_channel_data_id";
    public static final String EXTRA_IA_AI = "extra_channel_is_ai";

    /**
     * Reset to 1 on every call to loadChannelList.
     */
    protected int pageNo = 0;
    protected int mType = 0;
    /**
     * Falls back to 0 when the intent carries no AI extra.
     */
    private int isAi;
    private String liveId; // live
    private String dataId; // playback

    private LinearLayout loadingView, iwpView;

    RecyclerView mRecyclerView;
    /**
     * Height of the sticky bar, read on each scroll-state change because it is only known after
     * layout; it stays 0 until the first such change.
     */
    private int suspendBarHeight;
    private LinearLayout llStickView;
    private TextView tvTitle;
    private TextView tvDocName;
    private TextView expandTv;
    private ImageView mIndicateImage;
    private RelativeLayout mShowMore;
    private TextView mHintView;
    private JudgeModelAdapter baseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.rlytx_judge);
        setRuleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        dataId = getIntent().getStringExtra(EXTRA_DATA_ID);
        isAi = getIntent().getIntExtra(EXTRA_IA_AI, 0);
        // Either id is enough to load; only when both are null or empty does the activity finish,
        // and the return keeps the views from being built.
        if (BackwardSupportUtil.isNullOrNil(liveId) && BackwardSupportUtil.isNullOrNil(dataId)) {
            LogUtil.e(TAG, "mDemandMedia live_id params is null.");
            finish();
            return;
        }
        // The views and the adapters must exist before the request starts, because the response
        // callback writes to tvTitle, mAdapter and loadingView.
        initView();

        initLoadingView();
        loadChannelList();
    }

    private void initView() {
        iwpView = (LinearLayout) findViewById(R.id.ll_iwp_view);
        tvDocName = (TextView) findViewById(R.id.tv_iwp_morning_doc);
        expandTv = (TextView) findViewById(R.id.tv_iwp_atten_des);
        mHintView = (TextView) findViewById(R.id.tv_more_hint);
        mIndicateImage = (ImageView) findViewById(R.id.iv_arrow_more);
        mShowMore = findViewById(R.id.rl_show_more);

        mShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides its state by comparing the hint text with the expand label.
                // The collapsed state shows 3 lines and the expanded state up to 15, and the 3
                // matches the threshold used in setIwpView.
                if (mHintView.getText().equals("展开")) {
                    mHintView.setText("收起");
                    expandTv.setMaxLines(15);
                    mIndicateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expand_up));
                } else {
                    mHintView.setText("展开");
                    expandTv.setMaxLines(3);
                    mIndicateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expand_down));
                }
            }
        });


        llStickView = (LinearLayout) findViewById(R.id.ll_stick_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        mRecyclerView = findViewById(R.id.recyclerView);
        // A single-column grid, so items stack like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link #SCROLL_STATE_IDLE},
             *                     {@link #SCROLL_STATE_DRAGGING} or {@link #SCROLL_STATE_SETTLING}.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                suspendBarHeight = llStickView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With fewer than two items there is no next item to push the title, so no
                // adjustment is made.
                if (mDataList.size() <= 1)
                    return;
                // The first visible layout position is used directly as an index into mDataList.
                int i = gridLayoutManager.findFirstVisibleItemPosition();
                View firstView = gridLayoutManager.findViewByPosition(i);
                RLJudgeModel firstModel = mDataList.get(i);
                int next = gridLayoutManager.findFirstVisibleItemPosition() + 1;
                View nextView = gridLayoutManager.findViewByPosition(next);
                if (dy > 0) {
                    // A per-callback dy of 200 or more is treated as a fast fling, and the title
                    // is snapped back to 0 instead of tracking the next item.
                    if (dy < 200) {
                        //手指向上滑 dyis正数往上滑，慢慢滑
                        if (nextView != null) {
                            float nextTop = nextView.getY();
                            if (nextTop < suspendBarHeight) {
                                // For example, with a bar height of 100 and the next item's top at
                                // 60, the title is moved to y = -40, so it looks pushed up by the
                                // incoming item.
                                float f = nextTop - suspendBarHeight;
                                tvTitle.setY(f);
                            }
                        }
                    } else {
                        //直接滑很快
                        tvTitle.setY(0);
                    }
                    // Once the first visible item reaches the top edge and the next item no longer
                    // overlaps the bar, the title is reset to y = 0.
                    if (firstView != null && firstView.getY() <= 0
                            && (nextView == null || nextView.getY() >= suspendBarHeight)) {
                        tvTitle.setY(0);
                    }
                } else {
                    //手指向下滑 往下滑的时候
                    if (nextView != null) {
                        float nextTop = nextView.getY();
                        if (nextTop < suspendBarHeight) {
                            tvTitle.setY(nextTop - suspendBarHeight);
                        } else {
                            tvTitle.setY(0);
                        }
                    }
                }
                // The text is refreshed after positioning on every scroll, so the bar always names
                // the first visible item's process.
                tvTitle.setText(firstModel.getProcess());

            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter shares mDataList and reports item touch events back through this activity.
        baseAdapter = new JudgeModelAdapter(getActivity(), R.layout.rlytx_judge_model_item, mDataList);
        baseAdapter.setOnChangeClickListener(this);

        // The wrapper supplies the load-more behaviour, and setListData switches its mode.
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void setIwpView(RLChannel channel) {
        if (channel == null)
            return;
        // The document and attendance panel is shown only when the channel's flag equals "1"; for
        // any other value it is hidden.
        if (channel.getIsIwp().equals("1")) {
            iwpView.setVisibility(View.VISIBLE);
            String iwpFileUrl = channel.getIwpFile().getIwpFileUrl();
            if (TextUtils.isEmpty(iwpFileUrl)) {
                tvDocName.setText("无");
                tvDocName.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                // Only the last path segment is shown, so ".../files/plan.docx" displays
                // "plan.docx".
                String[] split = iwpFileUrl.split("/");
                tvDocName.setText(split[split.length - 1]);
                tvDocName.setTextColor(getResources().getColor(R.color.main_red));
                // The click handler is attached only when a URL exists, and it opens that URL in
                // DocViewerActivity.
                tvDocName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打开iwp文件
                        DocViewerActivity.launchDocViewer(JudgeDetailActivity.this, 1, iwpFileUrl, -1, DocEngine.INTERNAL, 0);
                    }
                });
            }
            expandTv.setText(!TextUtils.isEmpty(channel.getAttendanceContent()) ? channel.getAttendanceContent() : "无");
            // The line count is only available after the text is laid out, so the check is posted.
            // The expand control appears only when the text needs more than the 3 collapsed lines.
            expandTv.post(new Runnable() {
                @Override
                public void run() {
                    if (expandTv.getLineCount() > 3) {
                        mShowMore.setVisibility(View.VISIBLE);
                    } else {
                        mShowMore.setVisibility(View.GONE);
                    }
                }
            });
            // Lets the text scroll inside its line limit when the content is longer than the lines
            // shown.
            expandTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            iwpView.setVisibility(View.GONE);
        }
    }

    private void initLoadingView() {
        loadingView = (LinearLayout) findViewById(R.id.loading_tips_area);
    }

    private void showRuleDialog() {
        // The dialog cannot be dismissed by back or an outside touch, so it closes only through
        // its own button.
        JudgeRuleDialog judgeRuleDialog = new JudgeRuleDialog(this, "我知道了");
        judgeRuleDialog.setCancelable(false);
        judgeRuleDialog.setCanceledOnTouchOutside(false);
        judgeRuleDialog.show();
    }

    /**
     * Always requests the first page with a size of 20, which setListData also uses as its
     * full-page threshold.
     */
    protected void loadChannelList() {
        RLLiveListBean bean = new RLLiveListBean();
        bean.setPageSize(20);
        bean.setChannelId(liveId);
        bean.setPlayBackId(dataId);
        bean.setIs_ai(isAi);
        pageNo = 1;
        bean.setPage(pageNo);
        onLoadData(bean);
    }

    /**
     * Replaces the list contents rather than appending, and it does nothing if the adapters were
     * never built.
     */
    protected void setListData(List<RLJudgeModel> dataList) {
        if (mAdapter == null) return;
        mDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
            // Seeds the sticky title with the first item so the bar has text before any scrolling.
            tvTitle.setText(mDataList.get(0).getProcess());
            // Mode 1 is chosen for a short or empty page (fewer than 20 items) and mode 2 for a
            // full page of 20.
            if (dataList.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();

        // Runs on both the success and the failure path, because onRequestFailure also calls
        // setListData(null).
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the server message and empties the list, setting the wrapper to the same mode used for
     * a short page.
     */
    protected void setRequestFailure(int code, String message) {
        ToastUtil.show(message);
        mDataList.clear();
        mAdapter.switchMode(1);
        mAdapter.notifyDataSetChanged();
    }

    private void onLoadData(RLLiveListBean listBean) {
        // On success the list is filled first and the channel panel is set up second. On failure
        // the error toast is followed by setListData(null), which hides the loading view.
        RLLiveHelper.getInstance().getJudgeDetail(listBean, new RLLiveHelper.OnResponseResultListener<List<RLJudgeModel>, RLChannel>() {
            @Override
            public void onRequestResult(List<RLJudgeModel> data, RLChannel model) {
                setListData(data);
                setIwpView(model);
            }

            @Override
            public boolean onRequestFailure(int code, String messages) {
                setRequestFailure(code, messages);
                setListData(null);
                return false;
            }
        });
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // From a move event until the matching up event, the RecyclerView asks its parents not to
        // intercept touches, so the item's gesture is not taken over by a parent view.
        mRecyclerView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Releases the request made in onTouchMove so that parents can intercept touches again.
        mRecyclerView.requestDisallowInterceptTouchEvent(false);
    }
}
