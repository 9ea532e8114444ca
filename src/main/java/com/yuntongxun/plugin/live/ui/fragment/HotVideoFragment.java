/*
 * Lists every on-demand channel by passing the request to RLLiveHelper.getAllVodList and handing
 * the result to setListData, with a coming-soon text and image for the empty state.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.List;

public class HotVideoFragment extends AbsLiveListFragment {

    private static final String TAG = "HotVideoFragment";

    @Override
    protected void onLoadData(RLLiveListBean listBean) {
        // listBean arrives from the caller unchanged; this class only picks the endpoint.
        RLLiveHelper.getInstance().getAllVodList(listBean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> rlChannels) {
                // A null context means the fragment has been detached, so the result is dropped.
                if (getContext() == null) return;
                LogUtil.d(TAG, "onLoadComplete success:true ,type:" + mType + " ,channelList:" + (rlChannels == null ? " empty list " : rlChannels.size()));
                setListData(rlChannels);
            }

            @Override
            public boolean onRequestFailure(int failCode, String errorMsg) {
                if (getContext() == null) return false;
                // setListData(null) ends any refresh and load-more first; the error is then shown
                // when no rows are left, so the empty text does not overwrite it.
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(failCode, errorMsg);
                }
                return false;
            }
        });
    }

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_coming_soon);
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.rlytx_coming_soon;
    }
}
