/*
 * Lists the user's own live channels by calling RLLiveHelper.getLiveList with the second argument
 * set to true, instead of the inherited loader. Results go straight to setListData, while failures
 * clear the list before reporting the error. Tapping a channel opens its info page through
 * LiveService, and the fragment supplies its own empty image, text and summary and declines the
 * header view.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.List;

/**
 * 显示我的工作室
 */
public class OwnerLiveFragment extends AbsLiveListFragment {

    private static final String TAG = "OwnerLiveFragment";

    @Override
    protected void onLoadData(RLLiveListBean listBean) {
        RLLiveHelper.getInstance().getLiveList(listBean, true, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> channelList) {
                // The response can arrive after the fragment has detached; a null context means
                // there are no views left to update.
                if (getContext() == null) {
                    return;
                }
                LogUtil.d(TAG, "onLoadComplete success:true"
                        + " ,type:" + "" + mType
                        + " ,channelList:" + (channelList == null ? " empty list " : channelList.size()));
                setListData(channelList);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                // On failure the list is cleared first, then the error is shown when no rows are
                // left, so the empty text does not overwrite it.
                if (getContext() == null) {
                    return false;
                }
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(errorCode, msg);
                }
                return false;
            }
        });
    }

    @Override
    protected void onRLChannelItemClick(RLChannel channel) {
        // Opens the detail screen for the tapped channel rather than joining it.
        LiveService.getInstance().gotoInfoDetail(getContext(), channel);
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_no_video);
    }


    @Override
    protected CharSequence getSummaryEmptyText() {
        // Summary text shown under the main empty message when the user has no channels.
        return getString(R.string.ytx_live_str_no_mine_msg2);
    }

    @Override
    protected boolean onAddHeaderView() {
        return false;
    }

}
