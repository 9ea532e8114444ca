/*
 * Lists the user's on-demand videos: it replaces the base list request with
 * RLLiveHelper.getMyVodList and feeds the result back through setListData, with its own empty
 * image and texts, adapter type 1 and no header view.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.List;

public class DemandListFragment extends AbsLiveListFragment {

    private static final String TAG = "DemandListFragment";

    @Override
    protected void onLoadData(RLLiveListBean rlLiveListBean) {

        // The base onLoadData is not called, so this request takes the place of the parent's.
        RLLiveHelper.getInstance().getMyVodList(rlLiveListBean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> channelList) {
                // A reply that arrives after the fragment is detached is dropped.
                if (getContext() == null) {
                    return;
                }
                LogUtil.d(TAG, "onLoadComplete success:true ,type:" + mType + " ,channelList:" + (channelList == null ? " empty list " : channelList.size()));
                setListData(channelList);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String reason) {
                // A failure after detaching is dropped as well.
                if (getContext() == null) {
                    return false;
                }
                // The list is set to null first; the error is then shown when no rows are left,
                // so the empty text does not overwrite it.
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(errorCode, reason);
                }
                return false;
            }
        });
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_no_demand);
    }

    @Override
    protected CharSequence getSummaryEmptyText() {
        return getString(R.string.ytx_live_str_no_mine_msg2);
    }

    @Override
    public int getAdapterType() {
        return 1;
    }

    @Override
    protected boolean onAddHeaderView() {
        return false;
    }
}
