/*
 * Tab fragment that uses R.layout.tab_empty and shows a fixed tip string. It has no presenter and
 * no tab-click or release behaviour.
 */
package com.yuntongxun.plugin.common.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.live.common.R;

public class EmptyFragment extends UITabFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity is created, because initView looks up the TextView through the
        // activity rather than through the fragment's view.
        initView();
    }

    private void  initView(){
        TextView tv = (TextView)getActivity().findViewById(R.id.tip_tv);
        tv.setText(R.string.tip_enpty_moment_text);
    }

    @Override
    public void onTabFragmentClick() {

    }

    @Override
    public void onReleaseTabUI() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_empty;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
