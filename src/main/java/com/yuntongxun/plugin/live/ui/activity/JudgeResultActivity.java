/*
 * Shows the judging results of one live channel, whose id comes from the launching intent. Each
 * onResume resets pageNo and calls loadChannelList: page 1 goes through loadJudgeResult, whose
 * summary (rlJudging) setJudgeResultView stores and uses to choose between the in-progress panel
 * and the final result panel; later pages go through onLoadData. Both paths end in setListData.
 * While judging is in progress, setListData only fills two items, the first non-AI entry and the
 * first AI entry. Otherwise it pages entries into mDataList, shown through a chain of three
 * adapters. The footer button, the item taps and the delete icon lead to the editor, the detail
 * screen or a confirmed delete, keyed by the entries picked during the in-progress pass.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLJudgeResult;
import com.yuntongxun.plugin.live.model.RLJudging;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.JudgeResultAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.widget.dialog.JudgeRuleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评委评价结果列表
 */
public class JudgeResultActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key for the live channel id. onCreate ends the screen when this value is null
     * or empty, so callers must supply it.
     */
    public static final String EXTRA_LIVE_ID = "extra_channel_live_id";

    private static final String TAG = "JudgeResultActivity";

    private TextView judgingItemTitle;      // 人工Title
    private TextView judgingItemScore;      // 人工分数

    private TextView judgingItemTitleAi;      // AITitle
    private TextView judgingItemScoreAi;      // AI分数

    private JudgeResultAdapter baseAdapter;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    private LinearLayout loadingView;
    private LinearLayout llJudgingContainer;
    private LinearLayout llJudgingItem;

    RecyclerView mRecyclerView;

    /**
     * Backing list shared with baseAdapter. It is only filled when judging is finished, because
     * the in-progress branch of setListData returns before touching it.
     */
    protected List<RLJudgeResult> mDataList = new ArrayList<>();
    protected int mType = 0;
    /**
     * Summary from the page-1 response. setListData branches on its isProgressing, so
     * setJudgeResultView must store it before any list update.
     */
    private RLJudging rlJudging;
    private String liveId;
    private ImageView ivNoJudge;
    private LinearLayout llItemJudgeAi;
    private TextView tvNojudge;
    private Button mFooterView;
    /**
     * First non-AI entry of the latest in-progress response, or null when none came back.
     * goEditJudge, startDeleteJudge and getHasCommented all depend on it.
     */
    private RLJudgeResult rlJudgeResult;
    /**
     * First AI entry of the latest in-progress response. Its data id is sent when the AI item is
     * tapped.
     */
    private RLJudgeResult rlJudgeResultAi;
    private ImageView ivDelete;
    private RelativeLayout reJudgeResultContainer;
    private TextView tvResultScore;
    private TextView tvResultDes;
    private ImageView ivResultIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_judging_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_judge_result);
        // The rule icon passes showAlways, so the rule dialog opens on every tap, unlike the
        // automatic popup that shows once.
        setRuleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog(false, true);
            }
        });
        mFooterView = findViewById(R.id.btn_go_judge);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去评价
                getHasCommented();
            }
        });
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);

        // Ends the screen before any view is bound when the id is null or empty.
        if (BackwardSupportUtil.isNullOrNil(liveId)) {
            LogUtil.e(TAG, "mDemandMedia live_id params is null.");
            finish();
            return;
        }
        // Views are bound here, before onResume triggers loadChannelList, whose callbacks write
        // into them.
        initJudgingView();
        initView();
        initLoadingView();
    }


    /**
     * 正在评价Item
     */
    private void initJudgingView() {
        llJudgingContainer = findViewById(R.id.ll_judging_container);
        llJudgingItem = findViewById(R.id.ll_judging_item);
        // Opens the editor; goEditJudge adds the data id only when an own entry is known.
        llJudgingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEditJudge();
            }
        });
        ivNoJudge = findViewById(R.id.iv_no_judge);
        tvNojudge = findViewById(R.id.tv_no_result_des);
        llItemJudgeAi = findViewById(R.id.ll_judging_ai_item);
        // setListData only makes this item visible after setting rlJudgeResultAi, so the click can
        // read its data id. The AI flag is fixed at 1 here.
        llItemJudgeAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到AI详情写页
                Intent intent = new Intent(JudgeResultActivity.this, JudgeDetailActivity.class);
                intent.putExtra("extra_channel_live_id", liveId);
                intent.putExtra("extra_channel_data_id", rlJudgeResultAi.getDataId());//评论id
                intent.putExtra("extra_channel_is_ai", 1);
                startActivity(intent);
            }
        });
        judgingItemTitleAi = findViewById(R.id.tv_title_ai);
        judgingItemScoreAi = findViewById(R.id.tv_score_ai);

        judgingItemTitle = findViewById(R.id.tv_title);
        judgingItemScore = findViewById(R.id.tv_score);

        ivDelete = findViewById(R.id.iv_delete);
        // Deletion goes through a confirmation dialog first.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });

    }

    private void showTips() {

        // The positive button runs startDeleteJudge and then dismisses. The negative button only
        // dismisses.
        RXDialogMgr.showDialog(this,
                "",
                "确定删除该评价吗?",
                5, 0, false,
                getString(com.yuntongxun.plugin.live.common.R.string.app_cancel),
                getString(com.yuntongxun.plugin.live.common.R.string.app_ok),
                (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }, (dialog, which) -> {
                    if (dialog != null) {
                        startDeleteJudge();
                        dialog.dismiss();
                    }
                });
    }

    private void initView() {
        reJudgeResultContainer = findViewById(R.id.re_judge_result_container);//评价最终结果
        tvResultScore = findViewById(R.id.tv_result_score);
        tvResultDes = findViewById(R.id.tv_result_des);
        ivResultIcon = findViewById(R.id.iv_result_icon);
        mRecyclerView = findViewById(R.id.recyclerView);

        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDividerJudge(this));
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The list adapter is wrapped by a header adapter and then by a load-more adapter. Only
        // the outermost one is set on the RecyclerView, so mode switches and refreshes go through
        // mAdapter.
        baseAdapter = new JudgeResultAdapter(getActivity(), R.layout.rlytx_judge_result_item, mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // The next page is only fetched in load mode 2, which setListData sets after a full
            // page of 20 rows. Mode 1 stops further paging.
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });

        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions include the header rows. With one header, position 3 maps to mDataList
                // index 2, and any position outside the list is ignored.
                int index = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (index >= mDataList.size() || index < 0) {
                    return;
                }
                RLJudgeResult judgeResult = mDataList.get(index);
                if (judgeResult == null) {
                    return;
                }

                Intent intent = new Intent(JudgeResultActivity.this, JudgeDetailActivity.class);
                intent.putExtra("extra_channel_live_id", liveId);
                intent.putExtra("extra_channel_data_id", judgeResult.getDataId());//评论id
                // The entry's own AI flag is forwarded, matching the fixed value the AI item
                // sends.
                intent.putExtra("extra_channel_is_ai", judgeResult.getIsAi());

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void initLoadingView() {
        loadingView = findViewById(R.id.loading_tips_area);
    }


    /**
     * Keeps the automatic rule popup to at most once per activity instance. startDeleteJudge also
     * sets it, so the reload after a delete does not pop it.
     */
    private boolean isShowed = false;

    /**
     * 弹出评价结果提示
     *
     * @param showOnce
     */
    private void showRuleDialog(boolean showOnce, boolean showAlways) {
        // When showOnce is true, showAlways is ignored.
        if (showOnce) {
            //显示一次
            if (!isShowed) {
                JudgeRuleDialog judgeRuleDialog = new JudgeRuleDialog(this, "我知道了");
                judgeRuleDialog.setCancelable(false);
                judgeRuleDialog.setCanceledOnTouchOutside(false);
                judgeRuleDialog.show();
                isShowed = true;
            }
        } else {
            if (showAlways) {
                JudgeRuleDialog judgeRuleDialog = new JudgeRuleDialog(this, "我知道了");
                judgeRuleDialog.setCancelable(false);
                judgeRuleDialog.setCanceledOnTouchOutside(false);
                judgeRuleDialog.show();
            }
        }
    }

    /**
     * 跳转到编辑页
     */
    private void goEditJudge() {
        Intent intent = new Intent(JudgeResultActivity.this, JudgeDetailEditActivity.class);
        intent.putExtra("extra_channel_live_id", liveId);
        // Without a known entry, the editor receives only the live id.
        if (rlJudgeResult != null) {
            intent.putExtra("extra_channel_data_id", rlJudgeResult.getDataId());//评论id
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadChannelList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here makes every return to this screen, for example from the editor, reload
        // page 1 and, with it, the summary.
        pageNo = 0;
        loadChannelList();
    }

    /**
     * 评价结果列表
     */
    protected int pageNo = 0;

    protected void loadChannelList() {
        RLLiveListBean reqData = new RLLiveListBean();
        reqData.setChannelId(liveId);
        reqData.setPageSize(20);
        // A pull-to-refresh restarts at page 1. For example, after pages 1 and 2, pageNo goes from
        // 2 to 0 and the request asks for page 1.
        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        reqData.setPage(++pageNo);
        // Page 1 uses getJudgeResult, which also returns the summary. Later pages use the plain
        // list call.
        if (reqData.getPage() == 1) {
            // 第一次拉取评价结果汇总
            loadJudgeResult(reqData);
        } else {
            // 分页查询评价列表
            onLoadData(reqData);
        }
    }

    /**
     * isAll is true for the page-1 response, which replaces the list instead of appending to it.
     */
    protected void setListData(List<RLJudgeResult> data, boolean isAll) {
        // The in-progress branch only fills the two items and stops the spinner. The list, paging
        // mode and header are left as they were.
        if (rlJudging.isProgressing()) {
            if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
            if (data != null && data.size() > 0) {
                boolean hasNormalTitle = false;
                boolean hasAITitle = false;
                // Cleared before scanning so picks from an earlier response do not linger when the
                // new one lacks that kind of entry.
                rlJudgeResultAi = null;
                rlJudgeResult = null;
                llItemJudgeAi.setVisibility(View.GONE);
                // INVISIBLE keeps the space of the non-AI item in the layout, while the AI item
                // uses GONE and takes none.
                llJudgingItem.setVisibility(View.INVISIBLE);
                int index = 0;
                // The scan stops once both kinds are found. For example, with [human A, human B,
                // AI C], A becomes rlJudgeResult and C becomes rlJudgeResultAi after three steps;
                // with [AI C, AI D], only C is picked.
                do {
                    RLJudgeResult result = data.get(index++);
                    if (result.getIsAi() == 1) {
                        if (!hasAITitle) {
                            rlJudgeResultAi = result;
                            hasAITitle = true;
                        }
                    } else {
                        if (!hasNormalTitle) {
                            rlJudgeResult = result;
                            hasNormalTitle = true;
                        }
                    }

                } while (index < data.size() && !(hasNormalTitle && hasAITitle));

                // 显示正在评价Item
                if (rlJudgeResultAi != null) {
                    // The AI title passes an empty string where the non-AI title passes the
                    // organization name.
                    String title = String.format(getString(R.string.rlytx_judge_result_list_title), "", rlJudgeResultAi.getNickName());
                    judgingItemTitleAi.setText(title);
                    judgingItemScoreAi.setText(rlJudgeResultAi
                            .getWeightScore() + "分");
                    llItemJudgeAi.setVisibility(View.VISIBLE);
                }

                if (rlJudgeResult != null && rlJudgeResult != null) {
                    String title = String.format(getString(R.string.rlytx_judge_result_list_title), rlJudgeResult.getOrgName(), rlJudgeResult.getNickName());
                    judgingItemTitle.setText(title);
                    judgingItemScore.setText(rlJudgeResult
                            .getWeightScore() + "分");
                    llJudgingItem.setVisibility(View.VISIBLE);
                }

            } else {
                //显示评价规则

                // 弹出规则手册
                showRuleDialog(true, false);
                // With both cleared, the editor opens without a data id and delete reports that
                // there is nothing to delete.
                rlJudgeResultAi = null;
                rlJudgeResult = null;

                llItemJudgeAi.setVisibility(View.GONE);
                llJudgingItem.setVisibility(View.INVISIBLE);
            }

            return;
        }
        if (mAdapter == null) {
            return;
        }
        // A refresh drops the old rows before the new ones are appended.
        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false); //当请求数据结束，去停止刷新
        }
        if (isAll) {
            mDataList.clear();
        }
        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
            // A page of 20 rows switches to mode 2, so the load-more listener requests the next
            // page. A page of 13 rows switches to mode 1.
            boolean isEnd = data.size() >= 20;
            if (!isEnd) {
                // 如果数据个数小于每页请求的个数
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }

        if (mHeadAdapter != null) {
            // The header row is shown only when the list holds rows.
            boolean isShowHead = mDataList.size() > 0;
            mHeadAdapter.showHeaderView(isShowHead);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void setRequestFailure(int errorCode, String errorMessage) {
        ToastUtil.show(errorMessage);
        // Rolling back makes the next loadChannelList ask for the same page again. For example, a
        // failure on page 3 leaves pageNo at 2.
        pageNo--;
        // Only an active refresh is stopped here. Load-more is also set to mode 1, so it does not
        // retry automatically.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载评价结果
     *
     * @param channelListBean
     */
    private void loadJudgeResult(RLLiveListBean channelListBean) {
        // Success flows to setJudgeResultView and failure flows to setRequestFailure.
        RLLiveHelper.getInstance().getJudgeResult(channelListBean, new RLLiveHelper.OnResponseResultListener<RLJudging, List<RLJudgeResult>>() {
            @Override
            public void onRequestResult(RLJudging rlJudging, List<RLJudgeResult> data) {
                setJudgeResultView(rlJudging, data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMessage) {
                setRequestFailure(errorCode, errorMessage);
                return false;
            }
        });
    }


    /**
     * 加载评价列表分页数据
     *
     * @param channelListBean
     */
    private void onLoadData(RLLiveListBean channelListBean) {
        // Later pages are appended to mDataList with isAll false.
        RLLiveHelper.getInstance().getJudgeResultList(channelListBean, new RLLiveHelper.OnResponseListener<List<RLJudgeResult>>() {
            @Override
            public void onRequestResult(List<RLJudgeResult> data) {
                setListData(data, false);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMessage) {
                setRequestFailure(errorCode, errorMessage);
                return false;
            }
        });

    }

    private void setJudgeResultView(RLJudging rlJudging, List<RLJudgeResult> data) {
        // Stored before setListData runs, because that method branches on it.
        this.rlJudging = rlJudging;
        if (rlJudging.isProgressing()) {
            // 正在评价
            llJudgingContainer.setVisibility(View.VISIBLE);
            reJudgeResultContainer.setVisibility(View.GONE);

        } else {
            llJudgingContainer.setVisibility(View.GONE);
            reJudgeResultContainer.setVisibility(View.VISIBLE);

            tvResultScore.setText(rlJudging.getWeightScore());
            setResultView(rlJudging);
        }

        setListData(data, true);
        // The loading area is only hidden after a successful page-1 response; a failure leaves it
        // visible.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示评价最终结果
     *
     * @param rlJudging
     */
    private void setResultView(RLJudging rlJudging) {
        // Each call first restores the default visible state, so an earlier code 1 does not leave
        // the label and icon hidden.
        tvResultDes.setVisibility(View.VISIBLE);
        ivResultIcon.setVisibility(View.VISIBLE);
        ivNoJudge.setVisibility(View.GONE);
        tvNojudge.setVisibility(View.GONE);
        // Code 1 swaps in the no-judge views showing the description text. Codes 2 to 5 each set a
        // label, a color and an icon. Any other code leaves the label and icon as they were.
        switch (rlJudging.getDescCode(rlJudging.getDescCode())) {
            case 1:
                //无评价
                tvResultDes.setVisibility(View.GONE);
                ivResultIcon.setVisibility(View.GONE);
                ivNoJudge.setVisibility(View.VISIBLE);
                tvNojudge.setVisibility(View.VISIBLE);
                tvNojudge.setText(rlJudging.getDesc());
                break;
            case 2:
                //优秀
                tvResultDes.setText(getText(R.string.title_judge_result_youxiu));
                tvResultDes.setTextColor(getResources().getColor(R.color.ytx_chat_nick_gold));
                ivResultIcon.setImageResource(R.mipmap.rule_jinjiangbei);
                break;
            case 3:
                //良好
                tvResultDes.setText(getText(R.string.title_judge_result_lianghao));
                tvResultDes.setTextColor(getResources().getColor(R.color.ytx_lianghao));
                ivResultIcon.setImageResource(R.mipmap.rule_lianghao);
                break;
            case 4:
                //合格
                tvResultDes.setText(getText(R.string.title_judge_result_hege));
                tvResultDes.setTextColor(getResources().getColor(R.color.rlytx_color_living_txt));
                ivResultIcon.setImageResource(R.mipmap.rule_hege);
                break;
            case 5:
                //不合格
                tvResultDes.setText(getText(R.string.title_judge_result_buhege));
                tvResultDes.setTextColor(getResources().getColor(R.color.ytx_buhege));
                ivResultIcon.setImageResource(R.mipmap.rule_buhege);
                break;
        }
    }


    /**
     * 删除我的评价
     */
    private void startDeleteJudge() {
        // 如果没有评价，提示无评论可删除
        if (rlJudgeResult != null) {
            // An entry without a data id stops here, before any request is sent.
            if (TextUtils.isEmpty(rlJudgeResult.getDataId())) {
                ToastUtil.show("评论Id不能为空！");
                return;
            }
            // A blocking dialog stays up until either callback dismisses it.
            showPostingDialog(getString(R.string.login_posting_submit));
            RLLiveHelper.getInstance().deleteJudge(liveId, rlJudgeResult.getDataId(), new RLLiveHelper.OnResponseListener<Boolean>() {
                @Override
                public void onRequestResult(Boolean bool) {
                    dismissDialog();
                    if (bool) {
                        ToastUtil.show("提交成功");
                        // The reload may now return an empty in-progress list, and this keeps the
                        // rule popup from appearing then.
                        isShowed = true;
                        loadChannelList();
                    } else {
                        ToastUtil.show("提交失败");
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMessage) {
                    // A failure only closes the dialog and shows no message.
                    dismissDialog();
                    return false;
                }
            });
        } else {
            ToastUtil.show("暂无评论可删除！");
        }
    }

    /**
     * 是否可评价
     */
    private void getHasCommented() {
        // 已有评价时直接进入编辑页
        if (rlJudgeResult != null) {
            // When an entry is already known, the server check is skipped.
            goEditJudge();
        } else {
            // 查询是否可以评价
            showPostingDialog(getString(R.string.loading_search_tips));
            // A true result opens the editor, and false shows a toast. On failure, the server
            // message is shown when it is non-empty.
            RLLiveHelper.getInstance().hasCommented(liveId, new RLLiveHelper.OnResponseListener<Boolean>() {
                @Override
                public void onRequestResult(Boolean data) {
                    dismissDialog();
                    if (data) {
                        goEditJudge();
                    } else {
                        ToastUtil.show("已经评论过了");
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMessage) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(errorMessage);
                    }
                    dismissDialog();
                    return false;
                }
            });
        }

    }
}
