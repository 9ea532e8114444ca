package com.yuntongxun.plugin.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A pager adapter of fragments that removes a page's fragment when the page goes, so a changed
 * set of pages gets fresh fragments.
 */
public abstract class FragmentRemovePagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;

    @SuppressWarnings("deprecation")
    public FragmentRemovePagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        mFragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }
}
