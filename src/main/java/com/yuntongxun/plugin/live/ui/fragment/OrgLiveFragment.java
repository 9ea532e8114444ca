/*
 * Limits the inherited live list to the current user's organization by setting the org id on each
 * request; when no client info is available it shows an empty list without sending a request.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

/**
 * 显示本地组织的所有直播。
 */
public class OrgLiveFragment extends AbsLiveListFragment {

    @Override
    protected void onLoadData(RLLiveListBean listBean) {
        RLUserAgent userAgent = UserManager.getClientInfo();
        if (userAgent == null) {
            setListData(null);
            return;
        }
        listBean.setOrgId(userAgent.getOrgId());
        super.onLoadData(listBean);
    }

}
