/*
 * Shows an editable list of judging items for one live channel, validates the score and advice
 * typed into each item, and submits them as JSON. onCreate reads the channel, record and AI-flag
 * extras, builds the views, then requests the list. The list comes from getListModel when no
 * record id is given, or from getJudgeDetail when one is. Both success paths fill mDataList
 * through setListData and the document panel through setIwpView. The submit button runs
 * commiteJudge, which scrolls to the first invalid item or hands the whole list to sendResult.
 * mDataList is shared by the adapter, the sticky-title scroll listener and the validator.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.yuntongxun.plugin.live.ui.adapter.JudgeModelEditAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.widget.RLProgressDialog;
import com.yuntongxun.plugin.live.widget.dialog.JudgeRuleDialog;

import java.util.ArrayList;
import java.util.List;

public class JudgeDetailEditActivity extends RongXinCompatActivity implements JudgeModelEditAdapter.OnChangeClickListener {

    private static final String TAG = "JudgeDetailEditActivity";
    /**
     * Intent keys read in onCreate. The live id is required; the data id may be absent, and its
     * presence selects between the new-evaluation and edit paths for loading and for the result
     * messages.
     */
    public static final String EXTRA_LIVE_ID = "extra_channel_live_id";
    public static final String EXTRA_DATA_ID = "extra_channel_data_id";
    public static final String EXTRA_IA_AI = "extra_channel_is_ai";
    RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llStickView;
    private TextView tvTitle;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    private Button mFooterView;
    private RLProgressDialog mRLProgressDialog;

    protected List<RLJudgeModel> mDataList = new ArrayList<>();
    /**
     * Scroll position from the bottom edge of the sticky bar, refreshed from llStickView's height
     * on every scroll-state change; it stays 0 until the first such change.
     */
    protected int mType = 0;
    protected int pageNo = 0;
    private String liveId = "";
    private String dataId = "";
    private int isAi;//0-真人，1-ai

    private LinearLayout loadingView;
    private int suspendBarHeight;


    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_detail_edit;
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
        // A missing live id ends the screen before any view is looked up, so later code can rely
        // on liveId being non-empty.
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        dataId = getIntent().getStringExtra(EXTRA_DATA_ID);
        isAi = getIntent().getIntExtra(EXTRA_IA_AI,0);
        if(BackwardSupportUtil.isNullOrNil(liveId)){
            LogUtil.e(TAG,"mDemandMedia live_id params is null.");
            finish();
            return;
        }
        mFooterView = findViewById(R.id.btn_add_judge);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commiteJudge();
            }
        });
        // Views must be bound before loadChannelList, because its callbacks write to tvTitle,
        // loadingView and the panel views.
        initView();
        initLoadingView();
        loadChannelList();
    }

    private LinearLayout iwpView;
    private TextView tvDocName;

    private TextView expandTv, mHintView;
    private ImageView mIndicateImage;
    private RelativeLayout mShowMore;
    private void initView() {
        iwpView = findViewById(R.id.ll_iwp_view);
        tvDocName = findViewById(R.id.tv_iwp_morning_doc);
        expandTv = findViewById(R.id.tv_iwp_atten_des);
        mHintView = findViewById(R.id.tv_more_hint);
        mIndicateImage = findViewById(R.id.iv_arrow_more);
        mShowMore = findViewById(R.id.rl_show_more);

        // Toggles the attendance text by comparing the hint label: "展开" (expand) raises the limit
        // to 15 lines with an up arrow, and anything else drops it back to 3 lines with a down
        // arrow.
        mShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHintView.getText().equals("展开")){
                    mHintView.setText("收起");
                    expandTv.setMaxLines(15);
                    mIndicateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expand_up));
                }else{
                    mHintView.setText("展开");
                    expandTv.setMaxLines(3);
                    mIndicateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_expand_down));

                }
            }
        });

        llStickView = findViewById(R.id.ll_stick_view);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recyclerView);

        // A single-column grid, so items stack vertically. Children are not recycled when the view
        // detaches, and predictive item animations are turned off.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                setRecycleChildrenOnDetach(false);
                super.onLayoutChildren(recycler, state);
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };


        // Keeps tvTitle as a sticky header holding the process name of the first visible item.
        // When the next item's top comes within the bar height, the title is moved up by the
        // overlap so the next section pushes it off. For example, a bar 40 high with the next item
        // at y=25 sets the title's y to -15.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);

                LogUtil.d("=====dx:" + dx + "=====dy:" + dy);
                // With one item or none there is no next section, so the title is left as
                // setListData set it.
                if(mDataList.size() > 1) {
                    int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    View view = gridLayoutManager.findViewByPosition(firstPosition);
                    RLJudgeModel model = mDataList.get(firstPosition);

                    View nextView = gridLayoutManager.findViewByPosition(gridLayoutManager.findFirstVisibleItemPosition() + 1);

                    // Upward finger movement. Steps of 200 or more snap the title back to 0 rather
                    // than tracking the next item. The title also snaps to 0 whenever the first
                    // visible item's top has reached or passed the top.
                    if (dy > 0) {
                        if (dy < 200) {
                            if (nextView != null) {
                                float height = nextView.getY();
                                if (height < suspendBarHeight) {
                                    float margin = height - suspendBarHeight;
                                    tvTitle.setY(margin);
                                }
                            }

                        } else {
                            tvTitle.setY(0);
                        }

                        if (view != null) {
                            float height = view.getY();
                            if (height <= 0)
                                tvTitle.setY(0);
                        }

                    } else { //手指向下滑动
                        if (nextView != null) {
                            float height = nextView.getY();
                            if (height < suspendBarHeight) {
                                tvTitle.setY((height - suspendBarHeight));
                            } else {
                                tvTitle.setY(0);
                            }
                        }
                    }

                    tvTitle.setText(model.getProcess());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar height is sampled here rather than in initView, where layout has not yet
                // measured it.
                suspendBarHeight = llStickView.getHeight();
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The edit adapter owns the item rows and reports changes back through this activity. It
        // is wrapped in the load-more adapter, which is the one attached to the RecyclerView.
        baseAdapter = new JudgeModelEditAdapter(getActivity(), R.layout.rlytx_judge_model_edit_item, mDataList);
        baseAdapter.setOnChangeClickListener(this);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), baseAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setIwpView(RLChannel data){
        if(data != null){
            // The panel is shown only when the channel's flag equals "1". A null channel leaves
            // the panel exactly as it was.
            if(data.getIsIwp().equals("1")){
                iwpView.setVisibility(View.VISIBLE);
                String url = data.getIwpFile().getIwpFileUrl();
                if(TextUtils.isEmpty(url)){
                    tvDocName.setText("无");
                    tvDocName.setTextColor(getResources().getColor(R.color.color_999999));
                }else {
                    // The shown name is the last path segment of the URL, so ".../files/plan.docx"
                    // shows "plan.docx". Tapping the name opens the full URL in DocViewerActivity.
                    String[] split = url.split("/");
                    tvDocName.setText(split[split.length - 1]);
                    tvDocName.setTextColor(getResources().getColor(R.color.main_red));
                    tvDocName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DocViewerActivity.launchDocViewer(JudgeDetailEditActivity.this, 1, url, -1, DocEngine.INTERNAL, 0);
                        }
                    });
                }
                expandTv.setText(!TextUtils.isEmpty(data.getAttendanceContent())?data.getAttendanceContent():"无");
                // The line count is only known after layout, so the check is posted. The expand
                // control appears only when the text needs more than 3 lines.
                expandTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (expandTv.getLineCount()>3){
                            mShowMore.setVisibility(View.VISIBLE);
                        }else {
                            mShowMore.setVisibility(View.GONE);
                        }
                    }
                });
                // Lets the text scroll inside its line limit instead of being cut off.
                expandTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            }else {
                iwpView.setVisibility(View.GONE);
            }
        }

    }

    private JudgeModelEditAdapter baseAdapter;

    /**
     * 初始化加载提示view
     */
    private void initLoadingView() {
        loadingView = findViewById(R.id.loading_tips_area);
    }
    private void showRuleDialog(){
        JudgeRuleDialog dialog = new JudgeRuleDialog(this, "我知道了");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        // Called from the base activity's touch handling. While a finger moves, the RecyclerView's
        // parents are asked not to intercept the gesture; the request is cleared on touch up.
        mRecyclerView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onTouchUp(MotionEvent ev) {
        mRecyclerView.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Always asks for page 1 with a page size of 20; pageNo is reset to 1 on each call.
     */
    protected void loadChannelList() {
        RLLiveListBean bean = new RLLiveListBean();
        bean.setPageSize(20);
        bean.setChannelId(liveId);
        bean.setPlayBackId(dataId);
        bean.setIs_ai(isAi);
        bean.setPage(pageNo = 1);
        onLoadData(bean);
    }

    /**
     * Replaces the whole list rather than appending. A page shorter than 20, or an empty one, puts
     * the wrapper adapter in mode 1, and a full page puts it in mode 2. The title is primed with
     * the first item's process before any scrolling. Loading tips are hidden in every case,
     * including null data.
     */
    protected void setListData(List<RLJudgeModel> data) {
        if (mAdapter == null) {
            return;
        }
        mDataList.clear();
        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
            tvTitle.setText(mDataList.get(0).getProcess());
            if (data.size() < 20) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        if (mHeadAdapter != null) {
            mHeadAdapter.showHeaderView(mDataList != null && mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
    }

    protected void setRequestFailure(int errorCode, String msg) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    /**
     * Focus is cleared first so values still being typed into an item reach the models before they
     * are checked.
     */
    private void commiteJudge() {
        hideSoftKeyboard();
        mRecyclerView.clearFocus();
        if (mDataList != null && mDataList.size() > 0) {
            int errorCode = -1;
            int position = -1;
            int min = 0;
            int max = 0;
            // Checks items in order and stops at the first failure. Code 5 means the score is
            // empty. Code 6 means the score lies outside the inclusive min..max range or a number
            // failed to parse. When the advice flag is "0", code 7 means an empty summary and code
            // 8 means one shorter than 10 characters. For example, min 0, max 10 and score "12"
            // gives 6 at that row.
            for (int i = 0; i < mDataList.size(); i++) {
                RLJudgeModel model = mDataList.get(i);
                try {
                    min = Integer.parseInt(model.getScore_min());
                    max = Integer.parseInt(model.getScore_max());
                    if (TextUtils.isEmpty(model.getScore())) {
                        errorCode = 5;
                        position = i;
                        break;
                    } else {
                        int score = Integer.parseInt(model.getScore());
                        if (score < min || score > max) {
                            errorCode = 6;
                            position = i;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCode = 6;
                    position = i;
                    break;
                }

                if (model.getAdvice_flag().equalsIgnoreCase("0")) {
                    if (TextUtils.isEmpty(model.getSummary())) {
                        errorCode = 7;
                        position = i;
                        break;
                    }

                    if (model.getSummary().length() < 10) {
                        errorCode = 8;
                        position = i;
                        break;
                    }
                }
            }

            // min and max are the bounds last parsed in the loop, which are the ones shown in the
            // score toast. When all items pass, errorCode stays -1 and the list is submitted.
            if (errorCode == 5 || errorCode == 6) {
                mRecyclerView.smoothScrollToPosition(position);
                ToastUtil.show("请输入得分，得分在" + min + "～" + max + "之间");
            } else if (errorCode == 7 || errorCode == 8) {
                mRecyclerView.smoothScrollToPosition(position);
                ToastUtil.show("请输入建议，字数不少于10字");
            } else {
                sendResult();
            }
        } else {
            ToastUtil.show("error");
        }
    }

    /**
     * Serializes every item in mDataList into one JSON string and sends it with the live and data
     * ids. With no data id the messages read "评价成功"/"评价失败" (evaluation succeeded or failed);
     * otherwise they read "修改成功"/"修改失败" (edit succeeded or failed). The screen closes only on a
     * true result.
     */
    private void sendResult() {
        showPostingDialog(getString(R.string.login_posting_submit));
        String json = RLJudgeModel.toJson(mDataList);
        RLLiveHelper.getInstance().submitJudge(liveId, dataId, json, new RLLiveHelper.OnResponseListener<Boolean>() {
            @Override
            public void onRequestResult(Boolean data) {
                dismissDialog();
                if (TextUtils.isEmpty(dataId)) {
                    if (data) {
                        ToastUtil.show("评价成功");
                        finish();
                    } else {
                        ToastUtil.show("评价失败");
                    }
                } else {
                    if (data) {
                        ToastUtil.show("修改成功");
                        finish();
                    } else {
                        ToastUtil.show("修改失败");
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                setRequestFailure(errorCode, msg);
                return false;
            }
        });
    }


    private void onLoadData(RLLiveListBean bean) {
        // Without a data id, only the channel id is passed to getListModel and the rest of the
        // bean is unused. With a data id, the whole bean, including page, size, record id and AI
        // flag, goes to getJudgeDetail.
        if(TextUtils.isEmpty(dataId)){
            RLLiveHelper.getInstance().getListModel(bean.getChannelId(), new RLLiveHelper.OnResponseResultListener<List<RLJudgeModel>, RLChannel>() {
                @Override
                public void onRequestResult(List<RLJudgeModel> data, RLChannel channel) {
                    setListData(data);
                    setIwpView(channel);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    // On failure the dialog is dismissed, the message is shown, and the list is
                    // cleared by passing null, which also hides the loading tips.
                    setRequestFailure(errorCode, msg);
                    setListData(null);
                    return false;
                }
            });
        }else {
            RLLiveHelper.getInstance().getJudgeDetail(bean, new RLLiveHelper.OnResponseResultListener<List<RLJudgeModel>, RLChannel>() {
                @Override
                public void onRequestResult(List<RLJudgeModel> data, RLChannel channel) {
                    setListData(data);
                    setIwpView(channel);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    setRequestFailure(errorCode, msg);
                    setListData(null);
                    return false;
                }
            });

        }

    }

}
