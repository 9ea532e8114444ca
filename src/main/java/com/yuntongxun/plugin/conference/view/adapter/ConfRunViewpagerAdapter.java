/*
 * Supplies the in-conference ViewPager with fragments taken from the hosting ConfBaseActivity,
 * with the page count held in the mutable tab field. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged makes the pager discard and re-request every page. Calling
 * setTabCount and then notifying therefore rebuilds the tabs.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.yuntongxun.plugin.common.adapter.FragmentRemovePagerAdapter;
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity;

/**
 * @描述: 会议中容器要添加多个VIew，VIewPager 启用FragmentRemoveAdapter 管理
 */
public class ConfRunViewpagerAdapter extends FragmentRemovePagerAdapter {
    public ConfBaseActivity activity;
    private int tab = 2;

    public ConfRunViewpagerAdapter(FragmentActivity activity, int tabCount) {
        super(activity.getSupportFragmentManager());
        // getItem relies on this field, so the host must be a ConfBaseActivity for pages to be
        // supplied.
        if (activity instanceof ConfBaseActivity){
            this.activity = (ConfBaseActivity) activity;
        }
        this.tab = tabCount;
    }

    public void setTabCount(int tabCount) {
        this.tab = tabCount;
    }
    public int getTab() {
        return tab;
    }

    public Fragment getItem(int position) {
        return activity.getTabView(position);
    }

    public int getCount() {
        return this.tab;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be recreated on notifyDataSetChanged, so a
        // changed tab count takes effect.
        return PagerAdapter.POSITION_NONE;
    }

}
