/*
 * Fragment that only inflates fragment_avd_wbss and supplies no presenter, adding nothing beyond
 * the CCPFragment lifecycle.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;

public class AVDWbssFragment extends CCPFragment {

    @Override
    public BasePresenter getPresenter() {
        // A null presenter means nothing is attached to this fragment's lifecycle.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_avd_wbss;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
