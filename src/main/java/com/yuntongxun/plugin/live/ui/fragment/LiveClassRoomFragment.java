/*
 * A list page built on AbsLiveListFragment. Before each load it fills the request model with the
 * live state, organization id and category name taken from the fragment arguments.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import androidx.annotation.DrawableRes;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

/**
 * 课件室
 */
public class LiveClassRoomFragment extends AbsLiveListFragment {
    private static final String TAG = "LiveClassRoomFragment";


    /**
     * 直播状态
     */
    public static final String live_state = "live_state";
    /**
     * 组织id
     */
    public static final String key_org_id = "key_org_id";

    /**
     * 分类名称
     */
    public static final String classify_name = "classify_name";

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_coming_soon);
    }

    @DrawableRes
    @Override
    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }


    @Override
    protected Info info() {
        return new Info(2);
    }


    @Override
    protected void onLoadData(RLLiveListBean liveData) {
        // A null model skips both the filling and the base load.
        if (liveData == null) {
            return;
        }
        //直播状态
        liveData.setStatus(getArguments() != null ? getArguments().getString(live_state) : null);
        //所属组织
        liveData.setOrgId(getArguments() != null ? getArguments().getString(key_org_id) : null);
        //分类名称
        liveData.setClassifyName(getArguments() != null ? getArguments().getString(classify_name) : null);
        super.onLoadData(liveData);
    }
}
