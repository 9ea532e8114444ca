/*
 * Lists upcoming live broadcasts by fixing the status filter to "2" on every request and showing
 * no summary under the empty state.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

/**
 * 即将开始
 */
public class ComingSoonFragment extends AbsLiveListFragment {

    private static final String TAG = "ComingSoonFragment";

    @Override
    protected void onLoadData(RLLiveListBean rlLiveListBean) {
        // Overrides any status already on the bean.
        rlLiveListBean.setStatus("2");

        super.onLoadData(rlLiveListBean);
    }

    @Override
    protected CharSequence getSummaryEmptyText() {
        return null;
    }
}
