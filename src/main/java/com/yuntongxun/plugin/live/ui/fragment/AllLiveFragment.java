/*
 * Lists all live broadcasts, copying the optional status, organisation and classify filters from
 * the fragment arguments into each list request before the base class loads it.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;

import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

/**
 * 全部直播
 */
public class AllLiveFragment extends AbsLiveListFragment {

    private static final String TAG = ".AllLiveFragment";

    /**
     * Keys for string arguments read in onLoadData; newInstance does not set them, so callers add
     * them to the arguments themselves.
     */
    public static final String key_org_id = "key_org_id";
    public static final String live_state = "live_state";
    public static final String classify_name = "classify_name";

    public static AllLiveFragment newInstance(int type) {
        return newInstance(type, false);
    }

    public static AllLiveFragment newInstance(int type, boolean profile) {
        AllLiveFragment fragment = new AllLiveFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLoadData(RLLiveListBean rlLiveListBean) {
        if (rlLiveListBean == null) {
            return;
        }
        // An absent argument sets its filter to null, replacing any value already on the bean.
        String status = getArguments() == null ? null : getArguments().getString(live_state);
        rlLiveListBean.setStatus(status);
        String orgId = getArguments() == null ? null : getArguments().getString(key_org_id);
        rlLiveListBean.setOrgId(orgId);
        String classifyName = getArguments() == null ? null : getArguments().getString(classify_name);
        rlLiveListBean.setClassifyName(classifyName);
        super.onLoadData(rlLiveListBean);
    }

    @Override
    protected Info info() {
        return new Info(1);
    }
}
