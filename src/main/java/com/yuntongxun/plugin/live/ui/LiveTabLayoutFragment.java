/*
 * Base for a fragment that pages through child fragments under an optional tab strip. onCreateView
 * looks up the tab layout and the box that will hold the pager; onActivityCreated then has the
 * subclass fill mListFragment, builds a non-scrolling pager once, keeps pager and tabs in sync,
 * wires tab selection to child-fragment callbacks, and moves to the subclass's default page.
 * Subclasses supply the children, titles, default index and tab callback.
 */
package com.yuntongxun.plugin.live.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.UITabFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.ui.fragment.AbsLiveListFragment;
import com.yuntongxun.plugin.live.ui.fragment.PICCZoneRoomFragment;
import com.yuntongxun.plugin.live.widget.NoScrollViewPager;

/**
 * 直播TabLayout基类
 */

public abstract class LiveTabLayoutFragment extends UITabFragment {

    /**
     * 视图
     */
    protected TabLayout mTabLayout;
    protected LinearLayout mTabBox;

    protected FragmentStatePagerAdapter mFragmentAdapter;
    /**
     * Children keyed by page position. The adapter uses size() as the page count and get(position)
     * for each page, so keys must run from 0 to size()-1, or a page lookup returns null.
     */
    protected SparseArray<Fragment> mListFragment = new SparseArray<Fragment>();
    protected NoScrollViewPager mViewPager;

    /**
     * 初始化子Fragment
     *
     * @param listFragment save fragment
     */
    public abstract void initSubFragment(SparseArray<Fragment> listFragment, Bundle bundle);

    /**
     * 获取标题栏
     *
     * @param position 一级菜单Position
     * @return Title
     */
    public abstract String getActionBarTitle(int position);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragmentViewPager(getArguments());
        setListener();
        if (mTabLayout != null) {
            // getTabDefaultSelected must name an existing tab, because getTabAt returns null for
            // an index out of range.
            mTabLayout.getTabAt(getTabDefaultSelected()).select();
        }
        // mViewPager is non-null here because initFragmentViewPager creates it whenever it is
        // missing.
        mViewPager.setCurrentItem(getTabDefaultSelected());
    }

    public void selectPage(int position){
        if(mViewPager!=null){
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 设置默认显示的分页
     *
     * @return
     */
    public abstract int getTabDefaultSelected();

    /**
     * 将初始化写在别处
     *
     * @see #onActivityCreated(Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initView(root);
        return root;
    }

    protected void initView(View root) {
        mTabLayout = root.findViewById(R.id.ytx_tab_layout);
        mTabBox = root.findViewById(R.id.ytx_tab_box);
    }

    protected void initFragmentViewPager(Bundle bundle) {
        // Runs on every call and before the adapter is made, so the first adapter sees the filled
        // array; later calls reuse the existing pager and adapter.
        initSubFragment(mListFragment, bundle);
        if (mViewPager == null || mFragmentAdapter == null) {
            mViewPager = new NoScrollViewPager(getActivity());
            mViewPager.setId(R.id.ytx_live_viewpager);
            mViewPager.setHasScrollAnim(false);
            // Keeps up to four pages on each side of the current one alive, so with five pages or
            // fewer no child is destroyed while paging.
            mViewPager.setOffscreenPageLimit(4);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The title follows the selected page only when the screen has an action bar.
                    if (hasActionBar()) {
                        setActionBarTitle(getActionBarTitle(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (mTabLayout != null) {
                // These two listeners keep tabs and pages in step in both directions.
                mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
                mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
            }
        }
        if(mFragmentAdapter == null){
            mFragmentAdapter = new InnerFragmentStatePagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mFragmentAdapter);
        }

        // The pager is attached only when the box lacks it. A retained pager that still sits in a
        // previous parent is detached first, because a view may have only one parent.
        if (mTabBox != null && mTabBox.findViewById(R.id.ytx_live_viewpager) == null) {
            if (mViewPager.getParent() instanceof ViewGroup) {
                ((ViewGroup) mViewPager.getParent()).removeView(mViewPager);
            }
            mTabBox.addView(mViewPager);
        }
    }

    private void setListener(){
        if (mTabLayout != null) {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    onLiveTabSelected(tab);
                    // The tab position doubles as the key into mListFragment.
                    onFragmentSelected(mListFragment.get(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // 将 indicator 宽度与 文字宽度一致
            mTabLayout.post(() -> RLYuntxUtils.setIndicator(mTabLayout, 40, 40));
        }
    }

    /**
     * fragment切换
     * @param fragment
     */
    public void onFragmentSelected(Fragment fragment) {
        // Only these two fragment types get onFragmentShow; any other type, or null for a missing
        // key, is ignored.
        if(fragment instanceof AbsLiveListFragment){
            ((AbsLiveListFragment) fragment).onFragmentShow();
        }else if(fragment instanceof PICCZoneRoomFragment){
            ((PICCZoneRoomFragment) fragment).onFragmentShow();
        }
    }
    /**
     * Tab选中后回调.
     *
     * @param tab 选中Tab.
     */
    public abstract void onLiveTabSelected(TabLayout.Tab tab);

    protected int getFragmentSize() {
        return mListFragment.size();
    }

    protected Fragment getFragment(int index) {
        return mListFragment.get(index);
    }

    private class InnerFragmentStatePagerAdapter extends FragmentStatePagerAdapter {


        public InnerFragmentStatePagerAdapter(final FragmentManager fm) {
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

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public CharSequence getFragmentPageTitle(int position) {
        // The default gives every page no title; override to supply one.
        return null;
    }

    @Override
    public void onReleaseTabUI() {

    }

    @Override
    public void onTabFragmentClick(){

    }
}
