/*
 * Selection list of questionnaires built on SelectListUI, with two modes chosen by the channel
 * extra. With a channel id, it lists one live channel's questionnaires and shows an add button.
 * That button opens another instance of this screen without a channel, meaning the full library,
 * and merges the picks returned in onActivityResult. Without a channel it lists all
 * questionnaires. onLoadData fetches by channel and, in channel mode, merges the server list with
 * the current selection.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionSelectUI extends SelectListUI<RLQuestion> {
    private static final String TAG = "QuestionSelectUI";
    public static final String EXTRA_CHANNEL = "extra_channel";

    public static final int REQUEST_CODE_SELECT_QUESTION = 1;

    private String mChannelId;
    /**
     * While true, a pull-to-refresh only stops the spinner and does not reload; addListData sets
     * it to true again.
     */
    private boolean mEnabledRefresh = true;
    @Override
    public CharSequence getListActionBarTitle() {
        if (isLiveQuestionLibrary()) {
            return getString(R.string.rlytx_live_question);
        }
        return getString(R.string.rlytx_live_all_question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The channel is read before super.onCreate, so isLiveQuestionLibrary already gives the
        // right answer while the base class is being created.
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL);
        boolean isShow = isLiveQuestionLibrary();
        super.onCreate(savedInstanceState);

        setActionButtonVisibility(isShow);
        setActionButtonText(R.string.rlytx_live_add_question);
        setActionButtonClickListener(view -> {
            Intent intent = new Intent(QuestionSelectUI.this, QuestionSelectUI.class);
            // The child screen has no channel extra, so it opens in library mode. It receives a
            // limit of 5 and the number of items already listed here.
            intent.putExtra("extra_limit", 5);
            intent.putExtra("extra_already_count", getCount());
            startActivityForResult(intent, REQUEST_CODE_SELECT_QUESTION);

        });
        // In channel mode the list loads once here, by calling the base refresh directly. The
        // override below skips the load on resume, so returning from the picker does not start
        // another load.
        if (isLiveQuestionLibrary()) {
            super.onResumeRefresh();
        }
    }

    @Override
    public void onResumeRefresh() {
        if (isLiveQuestionLibrary()) {
            return;
        }
        super.onResumeRefresh();
    }

    @Override
    public void onLimitToast() {
        super.onLimitToast();
        ToastUtil.show(getString(R.string.rlytx_question_select_limit, getLimitCount()));
    }

    @Override
    public void handleSelect(List<RLQuestion> selectList) {
        super.handleSelect(selectList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult=" + requestCode);
        // Only successful results that carry data are merged.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "onActivityResult=" + resultCode);
            return;
        }

        if (data == null) {
            LogUtil.e(TAG, "onActivityResult data nil");
            return;
        }

        if (REQUEST_CODE_SELECT_QUESTION == requestCode) {
            // Picks from the library screen are added both to the shown list and to the selection.
            List<RLQuestion> list = data.getParcelableArrayListExtra("Select_Parcelable_Result");
            addListData(list);
            addSelect(list);
        }
    }

    @Override
    protected void addListData(List<RLQuestion> list) {
        mEnabledRefresh = true;
        super.addListData(list);
    }

    @Override
    public void onRefresh() {
        if (mEnabledRefresh) {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            return;
        }
        super.onRefresh();
    }

    @Override
    public RLQuestion createWarmUp(String content) {
        return new RLQuestion(content);
    }

    @Override
    protected void onLoadData(RLLiveListBean request) {
        request.setChannelId(mChannelId);
        RLLiveHelper.getInstance().getQuestionList(request, new RLLiveHelper.OnResponseListener<List<RLQuestion>>() {

            @Override
            public void onRequestResult(List<RLQuestion> list) {
                // A null server list is handled as an empty one.
                if (list == null) list = new ArrayList<>();
                // Merging happens only in channel mode; library mode shows the server list as it
                // is.
                if (!TextUtils.isEmpty(mChannelId)) {
                    // With an empty server list, the current selection is shown on its own.
                    if (list.size() == 0) {
                        list.addAll(mSelectList);
                    } else {
                        // Otherwise, selected items whose id is not in the server list are
                        // appended, with ids compared ignoring case. For example, server [A, B]
                        // with selection [B, C] gives [A, B, C].
                        List<RLQuestion> filterList = new ArrayList<>();
                        filterList.addAll(list);
                        for (int i = 0; i < mSelectList.size(); i ++) {
                            RLQuestion question = mSelectList.get(i);
                            boolean filter = false;
                            for (int j = 0; j < list.size(); j++) {
                                RLQuestion question1 = list.get(j);
                                if (question.getQuestionnaire_id().equalsIgnoreCase(question1.getQuestionnaire_id())) {
                                    filter = true;
                                }
                            }
                            if (!filter) {
                                filterList.add(question);
                            }
                        }
                        list.clear();
                        list.addAll(filterList);
                    }
                    // Items not in the selection are then flagged as coming from the live. In the
                    // example above, A is flagged and B and C are not.
                    if (mSelectList != null && mSelectList.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            RLQuestion listLiveDemand = list.get(i);
                            boolean filter = false;
                            for (int j = 0; j < mSelectList.size(); j++) {
                                RLQuestion liveDemand = mSelectList.get(j);
                                if (listLiveDemand.getQuestionnaire_id().equalsIgnoreCase(liveDemand.getQuestionnaire_id())) {
                                    filter = true;
                                }
                            }
                            if (!filter) {
                                listLiveDemand.setFromLive(true);
                            }
                        }
                    }
                }
                setListData(list);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String reason) {
                // A failed request passes null to setListData.
                setListData(null);
                return false;
            }
        });
    }

    /**
     * True when a channel id was given, which is channel mode.
     */
    private boolean isLiveQuestionLibrary() {
        return !BackwardSupportUtil.isNullOrNil(mChannelId);
    }

}
