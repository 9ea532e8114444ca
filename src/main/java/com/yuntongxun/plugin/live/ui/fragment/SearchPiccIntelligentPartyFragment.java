/*
 * Shows live-channel search results for one key, using RLLiveSXHelper.listLiveSX. setSearchKey
 * stores the key, resets paging to page 0 and calls the base class's loadChannelList, which hands
 * a request bean to onLoadData. onLoadData puts the key into the bean as the title and sends the
 * bean's page, page size, org id, classify name, title and status. The response, or null on
 * failure, is passed to setListData. Pull-to-refresh and the loading view are turned off once the
 * activity is created.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.List;

public class SearchPiccIntelligentPartyFragment extends AbsPiccIntelligentPartyFragment {
    public static final String TAG = "SearchPiccIntelligentPartyFragment";

    String mSearchKey = null;

    public void setSearchKey(int index, String key) {
        // A null or empty key clears the list and sends no request.
        mSearchKey = BackwardSupportUtil.nullAsNil(key);
        if (BackwardSupportUtil.isNullOrNil(mSearchKey)) {
            setListData(null);
            return;
        }
        setSwipeLayout(true);
        // Each new key starts again from the first page.
        pageNo = 0;
        loadChannelList();
    }

    /**
     * Clears the rows and the key, so getEmptyText returns the generic message.
     */
    public void setSearchKeyNull(){
        if (mDataList != null) {
            mDataList.clear();
        }
        mSearchKey = null;
        setListData(null);
    }

    @Override
    protected void onLoadData(final RLLiveListBean listBean) {
        // The bean's title is set before the check, so it holds the current key even when no
        // request is sent.
        listBean.setTitle(mSearchKey);

        if (TextUtils.isEmpty(mSearchKey)) {
            setSwipeLayout(false);
            return;
        }
        setSwipeLayout(true);
        RLLiveSXHelper.getInstance().listLiveSX(
                listBean.getPage(),
                listBean.getPageSize(),
                listBean.getOrgId(),
                listBean.getClassifyName(),
                listBean.getTitle(),
                listBean.getStatus(),
                new RLLiveSXHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> entity) {
                // A result that arrives after the fragment has lost its context is dropped.
                if (getContext() == null) {
                    return;
                }
                setListData(entity);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                if (getContext() == null) {
                    return false;
                }
                // setListData(null) runs first; the error view is shown only if no rows are left
                // afterwards.
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(errorCode, errorMsg);
                }
                return false;
            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyValue(null, R.drawable.rlytx_live_icon_no_mine);
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(false);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Info info() {
        return new Info(5);
    }

    @Override
    protected boolean onResumeLoadData() {
        return false;
    }

    @Override
    protected CharSequence getEmptyText() {
        if (BackwardSupportUtil.isNullOrNil(mSearchKey)) {
            return getString(R.string.rlytx_empty);
        }
        return getString(R.string.rlytx_search_no_result, mSearchKey);
    }
}
