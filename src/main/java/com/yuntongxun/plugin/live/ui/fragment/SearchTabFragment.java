/*
 * Runs a search screen with two list pages, video and zone, held in a ViewPager that is linked to
 * a hidden TabLayout. It also has a separate container for an intelligent-party fragment.
 * onCreateView builds the tabs, creates both list fragments from the fragment's arguments, links
 * the pager and the tabs, and selects the first page. Callers then use setSearchPosition and
 * setSearchKey. Each non-empty key goes to both list fragments. At position 0 the tabbed pager is
 * shown; at position 1 the pager is hidden and a fresh intelligent fragment, chosen by the stored
 * category preference, is added. An empty key resets every child.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.UITabFragment;
import com.yuntongxun.plugin.live.IntelligentType;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索tab
 *
 */
public class SearchTabFragment extends UITabFragment {

    private static final String TAG = "SearchTabFragment";
    protected FragmentStatePagerAdapter mFragmentAdapter;
    protected LinearLayout mTabBox;
    protected TabLayout mTabLayout;
    protected NoScrollViewPager mViewPager;

    /**
     * Position last set by setSearchPosition, starting at TAB_ALL. setSearchKey reads it to choose
     * between the tabbed pager and the intelligent container.
     */
    private int mPosition = 0;

    /**
     * Pages for both the adapter and the tab callback, indexed by tab position. initSubFragment
     * fills it in TAB_ALL then TAB_PICC order, so each list index equals its constant.
     */
    protected List<Fragment> mListFragment = new ArrayList<>();

    private FrameLayout llContent;


    /**
     * TAB_INTELLIGENT is never a pager index here; it is only the key index passed to the
     * intelligent fragments' setSearchKey.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_PICC = 1;
    private static final int TAB_INTELLIGENT = 2;

    /**
     * Typed handles that let setSearchKey and setSearchKeyNull call the children directly. The two
     * intelligent fields stay null until showIntelligent first creates them.
     */
    private SearchListFragment fragmentAll;
    private SearchListZoneFragment fragmentPicc;
    private SearchIntelligentPartyFragment fragmentIntelligent;
    private SearchPiccIntelligentPartyFragment searchPiccIntelligentPartyFragment;
    private TabLayout.Tab tab0;
    private TabLayout.Tab tab1;

    private String mSearchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "==========" + "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "==========" + "onCreateView");
        LayoutInflater inflater0 = LayoutInflater.from(getActivity());
        // Inflates with no parent, so the root element's layout_ attributes are not applied.
        View rootView = inflater0.inflate(getLayoutId(), null);
        // initView must run first, because it finds the tab layout and pager that
        // initFragmentViewPager and setListener use.
        initView(rootView);
        initFragmentViewPager(getArguments());

        setListener();
        // Tab and pager are both set to the default index (TAB_ALL, 0), so the first list page is
        // current when the view is returned.
        mTabLayout.getTabAt(getTabDefaultSelected()).select();
        mViewPager.setCurrentItem(getTabDefaultSelected());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(TAG, "==========" + "onActivityCreated");
    }

    protected void initFragmentViewPager(Bundle bundle) {

        // Fills mListFragment before the adapter exists, since the adapter's getCount and getItem
        // read that list.
        initSubFragment(mListFragment, bundle);

        //添加对应的滑动监听(这里为联动)
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Together with the page listener above, this two-way link keeps the tab strip and the
        // pager on the same index, whichever one changes first.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mFragmentAdapter = new SearchTabFragment.InnerFragmentStatePagerAdapter(getChildFragmentManager());

        //viewPager->fragment->viewPager
        mViewPager.setAdapter(mFragmentAdapter);
    }

    private void setListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onLiveTabSelected(tab);
                // Finds the page by tab index, which needs tabs and mListFragment in the same
                // order; with two of each, only indexes 0 and 1 occur.
                SearchTabFragment.this.onFragmentSelected(mListFragment.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Deferred with post, so setIndicator runs on a later main-thread pass instead of during
        // view creation.
        mTabLayout.post(() -> RLYuntxUtils.setIndicator(mTabLayout, 40, 40));
    }

    @Override
    public void onReleaseTabUI() {

    }

    @Override
    public void onTabFragmentClick() {

    }

    /**
     * Hook called on each tab selection, before that page's onFragmentShow; it is empty here so
     * subclasses can react.
     */
    public void onLiveTabSelected(TabLayout.Tab tab) {
        // override
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "==========" + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "==========" + "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "==========" + "onDestroyView");
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "==========" + "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "==========" + "onDetach");
    }

    protected void initView(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.ytx_tab_layout);
        mTabBox = (LinearLayout) rootView.findViewById(R.id.ytx_tab_box);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.ytx_live_viewpager);
        // A limit of two with only two pages keeps both list fragments alive once they are
        // created.
        mViewPager.setOffscreenPageLimit(2);
        // Together with the adapter's saveState returning null, nothing is restored from saved
        // state; each onCreateView rebuilds the pages through initSubFragment.
        mViewPager.setSaveEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 初始化 Tab
        tab0 = mTabLayout.newTab();
        tab0.setText(getFragmentPageTitle(0));
        mTabLayout.addTab(tab0);
        tab1 = mTabLayout.newTab();
        tab1.setText(getFragmentPageTitle(1));
        mTabLayout.addTab(tab1);
        // Tabs start hidden and swiping starts locked; only a non-empty key at TAB_ALL in
        // setSearchKey reveals them and unlocks the pager.
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setCanScroll(false);

        llContent = rootView.findViewById(R.id.ll_content);
    }

    @Override
    public boolean buildActionBarPadding() {
        return true;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }


    @Override
    public void setActionBarTitle(CharSequence title) {
        super.setActionBarTitle(title);
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void setToolbar(Toolbar toolbar) {
        // Not Implement
    }

    /**
     * Both pages get the same argument bundle and are inserted at their TAB_ constant indices.
     * Clearing first keeps insertion at index 0 valid when onCreateView runs again.
     */
    private void initSubFragment(List<Fragment> listFragment, Bundle bundle) {
        listFragment.clear();
        Fragment fragment;
        fragment = Fragment.instantiate(getActivity(), SearchListFragment.class.getName(), bundle);
        fragmentAll = (SearchListFragment) fragment;
        listFragment.add(TAB_ALL, fragment);

        fragment = Fragment.instantiate(getActivity(), SearchListZoneFragment.class.getName(), bundle);
        fragmentPicc = (SearchListZoneFragment) fragment;
        listFragment.add(TAB_PICC, fragment);
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_live_search_tab;
    }


    /**
     * Index 0 gives the video title and 1 the zone title; any other index falls back to the video
     * title.
     */
    public CharSequence getFragmentPageTitle(int position) {
        if (position == TAB_ALL) {
            return "视频";
        } else if (position == TAB_PICC) {
            return "专区";
        }
        return "视频";
    }

    private int getTabDefaultSelected() {
        return TAB_ALL;
    }

    public void onFragmentSelected(Fragment fragment) {
        if (fragment instanceof AbsLiveListFragment) {
            ((AbsLiveListFragment) fragment).onFragmentShow();
        } else if (fragment instanceof AbsPiccListZoneFragment) {
            ((AbsPiccListZoneFragment) fragment).onFragmentShow();
        } else if (fragment instanceof PICCZoneRoomFragment) {
            ((PICCZoneRoomFragment) fragment).onFragmentShow();
        }
    }

    /**
     * Only the move from TAB_PICC to TAB_ALL restores the tabbed layout at once. Any other change
     * only records the position, and the layout follows on the next setSearchKey. For example, 1
     * then 0 hides the intelligent fragment and shows the pager, while 0 then 1 changes nothing
     * visible.
     */
    public void setSearchPosition(int position) {
        if (mPosition == TAB_PICC && position == TAB_ALL) {
            hideIntelligent();
            llContent.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        mPosition = position;
    }

    /**
     * nullAsNil turns a null key into the empty string, and an empty key resets all children
     * instead of searching.
     */
    public void setSearchKey(final String searchKey) {
        mSearchKey = BackwardSupportUtil.nullAsNil(searchKey);
        if (BackwardSupportUtil.isNullOrNil(mSearchKey)) {
            setSearchKeyNull();
            return;
        }

        if (fragmentAll != null) fragmentAll.setSearchKey(TAB_ALL, searchKey);
        if (fragmentPicc != null) fragmentPicc.setSearchKey(TAB_PICC, searchKey);
        if (mPosition == TAB_ALL) {
            hideIntelligent();
            llContent.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setCanScroll(true);
        }
        if (mPosition == TAB_PICC) {
            llContent.setVisibility(View.VISIBLE);
            // Each call replaces the previous fragment instance in ll_content and its back stack entry.
            showIntelligent();
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        // showIntelligent commits its transaction asynchronously, so the key is delivered 500 ms
        // later instead of at once. At TAB_ALL, an intelligent fragment that is already hidden
        // still receives the key.
        if (fragmentIntelligent != null)
            llContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentIntelligent.setSearchKey(TAB_INTELLIGENT, searchKey);
                }
            }, 500);
        // The runnable reads the field when it runs, so it reaches whichever instance is current
        // then; the inner check covers the field being null at that time.
        if (searchPiccIntelligentPartyFragment != null)
            llContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchPiccIntelligentPartyFragment != null)
                        searchPiccIntelligentPartyFragment.setSearchKey(TAB_INTELLIGENT, searchKey);
                }
            }, 500);
    }

    /**
     * The stored category picks the variant: IntelligentType.SX gives the PICC fragment, and any
     * other or missing value gives the default one. Only the chosen variant is popped and
     * replaced. A fragment of the other variant stays in the container, and its field keeps its
     * reference.
     */
    private void showIntelligent() {
        String type = AppMgr.getSharePreference()
                .getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        if (type.equalsIgnoreCase(IntelligentType.SX)) {
            getChildFragmentManager().popBackStack("SearchPiccIntelligentPartyFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            searchPiccIntelligentPartyFragment = new SearchPiccIntelligentPartyFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ll_content, searchPiccIntelligentPartyFragment, "SearchPiccIntelligentPartyFragment")
                    .addToBackStack("SearchPiccIntelligentPartyFragment")
                    .commit();
        } else {
            getChildFragmentManager().popBackStack("SearchIntelligentPartyFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentIntelligent = new SearchIntelligentPartyFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ll_content, fragmentIntelligent, "SearchIntelligentPartyFragment")
                    .addToBackStack("SearchIntelligentPartyFragment").commit();
        }
    }

    private void hideIntelligent() {
        // Returns before anything is hidden when neither intelligent fragment has been created.
        if (fragmentIntelligent == null && searchPiccIntelligentPartyFragment == null)
            return;
        // Each fragment is hidden in its own transaction, not removed, so it stays in the child
        // manager and keeps its back stack entry.
        if (fragmentIntelligent != null && (fragmentIntelligent.isAdded() || fragmentIntelligent.isShowing()))
            getChildFragmentManager().beginTransaction().hide(fragmentIntelligent).commit();
        if (searchPiccIntelligentPartyFragment != null && (searchPiccIntelligentPartyFragment.isAdded() || searchPiccIntelligentPartyFragment.isShowing()))
            getChildFragmentManager().beginTransaction().hide(searchPiccIntelligentPartyFragment).commit();
    }

    /**
     * Clears the key on every child that exists, hides the tabs and locks the pager. The null
     * checks let it run before onCreateView has built the views.
     */
    public void setSearchKeyNull() {
        if (fragmentAll != null) fragmentAll.setSearchKeyNull();
        if (fragmentPicc != null) fragmentPicc.setSearchKeyNull();
        if (fragmentIntelligent != null) fragmentIntelligent.setSearchKeyNull();
        if (searchPiccIntelligentPartyFragment != null)
            searchPiccIntelligentPartyFragment.setSearchKeyNull();
        if (mTabLayout != null)
            mTabLayout.setVisibility(View.GONE);
        if (mViewPager != null)
            mViewPager.setCanScroll(false);
    }

    /**
     * Serves the instances already held in mListFragment instead of creating new ones in getItem.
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

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
