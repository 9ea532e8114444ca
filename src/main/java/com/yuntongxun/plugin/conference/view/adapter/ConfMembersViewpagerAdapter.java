/*
 * Serves a list of fragments as ViewPager pages with a parallel list of tab titles. setPageTitle
 * edits one title in place and calls notifyDataSetChanged so the tabs read the new text.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ConfMembersViewpagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Both lists are the caller's own references, so title index i must belong to the fragment at
     * position i.
     */
    private List<Fragment> mFragments;
    private List<String> titles;

    public ConfMembersViewpagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> titles) {
        super(fm);
        this.mFragments = mFragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    //用于更新tab
    public void setPageTitle(int index,String title){
        // Indexes out of range are ignored instead of throwing.
        if(index < 0 || index >= titles.size()){
            return;
        }
        titles.set(index, title);
        notifyDataSetChanged();
    }

}
