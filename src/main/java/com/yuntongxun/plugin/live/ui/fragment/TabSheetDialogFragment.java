/*
 * Builds a sheet dialog whose body is a ViewPager of child fragments linked to a TabLayout.
 * initView looks up the tab strip and a container, lets the subclass fill a name-to-fragment map
 * through initSubFragment, then makes the pager and adapter, adds the pager to the container and
 * binds the tabs to it. The adapter reads its pages from the position-keyed SparseArray returned
 * by getFragments, not from that map, so subclasses must fill the array too. Tab selections go to
 * onLiveTabSelected. On dismiss the pager is detached and the adapter dropped, so the next
 * initFragmentViewPager builds both again.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;

import java.util.HashMap;

public abstract class TabSheetDialogFragment extends RLSheetDialogFragment {

    /**
     * Handed to initSubFragment on each pager setup; this class only stores it and exposes it
     * through getAllDataListFragment.
     */
    private final HashMap<String, Fragment> allDataListFragment = new HashMap<>();

    public abstract void initSubFragment(HashMap<String, Fragment> mDataListFragment, Bundle bundle);

    /**
     * Returns a new Bundle holding the entries of the given one, or an empty Bundle for null, so
     * callers can add keys without changing the source arguments.
     */
    public Bundle getLiveArguments(Bundle bundle){
        Bundle mBundle = new Bundle();
        if(bundle != null){
            mBundle.putAll(bundle);
        }
        return mBundle;
    }

    /**
     * mTabLayout is set only in initView, so before that call this and visibleTabLalyout do
     * nothing.
     */
    protected void hideTabLalyout(){
        if(null != mTabLayout){
            mTabLayout.setVisibility(View.GONE);
        }
    }

    protected void visibleTabLalyout(){
        if(null != mTabLayout){
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    public HashMap<String, Fragment> getAllDataListFragment() {
        return allDataListFragment;
    }

    public abstract void onLiveTabSelected(TabLayout.Tab tab);

    private TabLayout mTabLayout;
    private LinearLayout mTabBox;

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        mTabLayout = root.findViewById(R.id.ytx_tab_layout);
        mTabBox = root.findViewById(R.id.ytx_tab_box);
        // 初始化ViewPager需要的Fragment
        initFragmentViewPager(getArguments());
        setListener();
    }

    /**
     * Page source for the adapter: getCount uses size() and getItem uses get(position), so keys
     * must run 0..n-1 without gaps or getItem returns null for a missing position.
     */
    private SparseArray<Fragment> mListFragment = new SparseArray<>();

    protected SparseArray<Fragment> getFragments() {
        return mListFragment;
    }

    public FragmentStatePagerAdapter getFragmentAdapter() {
        return mFragmentAdapter;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Can run more than once; the null checks and the container lookup keep one pager per
     * container and one adapter per pager.
     */
    protected void initFragmentViewPager(Bundle bundle) {
        initSubFragment(allDataListFragment, bundle);
        // After onDismiss only the adapter is null, and this condition then also replaces the
        // pager, so the new adapter never goes onto the old pager.
        if (mViewPager == null || mFragmentAdapter == null) {
            mViewPager = new ViewPager(getActivity());
            // This fixed id is what the container lookup below searches for to tell whether the
            // pager is already attached.
            mViewPager.setId(R.id.ytx_live_viewpager);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        if (mFragmentAdapter == null) {
            mFragmentAdapter = new InnerFragmentStatePagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mFragmentAdapter);
        }

        // Prevents adding the same pager twice; ViewGroup.addView rejects a view that already has
        // a parent.
        if (null != mTabBox && mTabBox.findViewById(R.id.ytx_live_viewpager) == null) {
            mTabBox.addView(mViewPager);
        }

        if (null != mTabLayout) {
            // setupWithViewPager rebuilds the tabs from the adapter's page count and titles.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The pager is removed from the container and the adapter cleared so the next setup starts
        // from a new pager and adapter.
        if(null != mTabBox && null != mViewPager) {
            mTabBox.removeView(mViewPager);
        }
        mFragmentAdapter = null;
    }

    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;

    private void setListener() {
        if (null != mTabLayout) {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    onLiveTabSelected(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Posted so the indicator is adjusted only after the tab strip has been laid out.
            mTabLayout.post(() -> RLYuntxUtils.setIndicator(mTabLayout, 40, 40));
        }
    }

    /**
     * Pages are served from mListFragment; titles come from getFragmentPageTitle, which returns
     * null by default and so gives tabs no text.
     */
    private class InnerFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public InnerFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getFragmentPageTitle(position);
        }
    }

    public abstract int getTabDefaultSelected();

    public CharSequence getFragmentPageTitle(int position) {
        return null;
    }
}
