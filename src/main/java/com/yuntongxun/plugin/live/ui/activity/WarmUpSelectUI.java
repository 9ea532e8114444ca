/*
 * Shows a selectable list of hot videos for the warm-up choice, with exactly one pick allowed
 * because isOneWayChoice returns true. onLoadData fetches the list through RLLiveHelper and passes
 * rows, or null on failure, to SelectListUI.setListData. When a choice is returned, the chosen
 * items' video URLs are joined with commas into the Select_Url_Result extra before the base class
 * finishes the result.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLHotVideo;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.ArrayList;
import java.util.List;

public class WarmUpSelectUI extends SelectListUI<RLHotVideo> {

    public static final int MAX_LIMIT = 1;

    public static final String EXTRA_SELECT_URL_RESULT = "Select_Url_Result";

    @Override
    public CharSequence getListActionBarTitle() {
        return getString(R.string.rlytx_live_warm_up);
    }

    @Override
    protected void onLoadData(RLLiveListBean liveListBean) {
        // The request page and size come from the base class. This class supplies only the data
        // source.
        RLLiveHelper.getInstance().getHotLiveList(liveListBean, new RLLiveHelper.OnResponseListener<List<RLHotVideo>>() {
            @Override
            public void onRequestResult(List<RLHotVideo> result) {
                setListData(result);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String reason) {
                // A failed request is passed on as a null list, so the base class ends loading
                // with no rows.
                setListData(null);
                return false;
            }
        });
    }

    @Override
    public RLHotVideo createWarmUp(String text) {
        // Turns typed text into a selectable RLHotVideo so it can join the list like a fetched
        // video.
        return new RLHotVideo(text);
    }

    @Override
    public void handlerOnResult(List<RLHotVideo> selectItem, Intent resultIntent) {
        // The URL extra is set before super runs, so it is already in the intent the base class
        // returns.
        resultIntent.putExtra(EXTRA_SELECT_URL_RESULT, buildStringUrls(selectItem));
        super.handlerOnResult(selectItem, resultIntent);
    }

    private String buildStringUrls(List<RLHotVideo> selectItem) {
        List<String> media = new ArrayList<>();
        for (RLHotVideo mediaUrl : selectItem) {
            // One URL is taken per selected item in selection order, then passed to listToString
            // with a comma separator.
            media.add(mediaUrl.getVideoUrl());
        }
        return BackwardSupportUtil.listToString(media, ",");
    }

    @Override
    public void onLimitToast() {
        super.onLimitToast();
        // The toast formats getLimitCount into the limit message after the base class's own
        // handling.
        ToastUtil.show(getString(R.string.rlytx_question_select_limit, getLimitCount()));
    }

    @Override
    public boolean isOneWayChoice() {
        return true;
    }
}
