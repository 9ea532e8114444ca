/*
 * Hosts a two-page pager whose sliding is turned off: page 0 is a PICCZoneRoomFragment grid of
 * zones and page 1 a LiveClassRoomFragment used for filtered results. onActivityCreated builds
 * both pages into the shared fragments array and hands it to Adpter, which swaps in whichever
 * instances it actually attaches. filter() moves to page 1, writes three filter values into that
 * page's arguments and asks it to refresh; cleanFilter() returns to page 0. Both need
 * onActivityCreated to have run first, because viewPager is null until then.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yuntongxun.plugin.common.common.view.YHCCCPCustomViewPager;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.view.FilterWindow;

import java.util.Map;

/**
 * 包含zone和过滤列表的 live fragment
 *
 */
public class PICCZoneAndFilterFragment extends CCPFragment {

    /**
     * Pager positions that are also the keys in fragments; Adpter reads pages by position, so
     * these must stay 0 and 1 with no gap.
     */
    private static final int TAB_PICC         = 0;
    private static final int TAB_PICC_FILTER  = 1;


    /**
     * Holds the two page fragments; the adapter keeps each entry set to the instance the pager
     * uses, so filter() reaches the filter page the pager shows.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();//最大2 个fragment= = 需要保持状态

    YHCCCPCustomViewPager viewPager = null;

    public PICCZoneAndFilterFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewPager = (YHCCCPCustomViewPager) findViewById(R.id.pager);
        // With sliding turned off, the page shown changes through setCurrentItem, as filter() and
        // cleanFilter() do.
        viewPager.setSlideEnabled(false);

        fragments.put(TAB_PICC, Fragment.instantiate(getActivity(), PICCZoneRoomFragment.class.getName()));
        fragments.put(TAB_PICC_FILTER, Fragment.instantiate(getActivity(), LiveClassRoomFragment.class.getName()));

        // getFragmentManager() returns the manager this fragment belongs to, not its child
        // manager, so the pages are added through the same manager as this fragment.
        Adpter adpter = new Adpter(getFragmentManager(), fragments);
        viewPager.setAdapter(adpter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_zone_and_filter_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onNetWorkConnected(int level) {
        super.onNetWorkConnected(level);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Serves pages straight from the shared array, using position as the key, so getCount() is
     * correct only while the keys run 0 to size-1.
     */
    public static class Adpter extends FragmentStatePagerAdapter{

        SparseArray<Fragment> fragments;

        public Adpter(FragmentManager fm,SparseArray<Fragment>  fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore, FragmentStatePagerAdapter can hand back a restored fragment
            // without calling getItem; writing it back keeps fragments pointing at the page really
            // on screen, which filter() depends on.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }


    /**
     * Values missing from filterData are stored as null. If page 1 is not a LiveClassRoomFragment,
     * only the page switch happens.
     */
    public void filter(Map<String,String> filterData){
        //1.跳转到picc 过滤tab
        //2.填充filter 的filter 过滤数据
        //3.刷新直播数据

        viewPager.setCurrentItem(TAB_PICC_FILTER);

        Fragment fragment = fragments.get(TAB_PICC_FILTER);
        LiveClassRoomFragment liveClassRoomFragment = null;

        if(fragment instanceof  LiveClassRoomFragment){
            liveClassRoomFragment = (LiveClassRoomFragment) fragment;
        }

        if(liveClassRoomFragment == null){
            return;
        }

        // The page may have been created without arguments, so a new Bundle is attached before the
        // keys are written.
        if(liveClassRoomFragment.getArguments() == null){
            liveClassRoomFragment.setArguments(new Bundle());
        }

        //三个参数 直播状态/组Id/直播分类
        liveClassRoomFragment.getArguments().putString("key_org_id",filterData.get(FilterWindow.group_org));
        liveClassRoomFragment.getArguments().putString("live_state",filterData.get(FilterWindow.group_state));
        liveClassRoomFragment.getArguments().putString("classify_name",filterData.get(FilterWindow.group_classity));
        // Runs after the three puts, so any argument the refresh reads already holds the new
        // filter.
        liveClassRoomFragment.startRefresh();
    }

    /**
     * Only switches pages; the filter values stay in page 1's arguments until filter() overwrites
     * them.
     */
    public void cleanFilter() {
        viewPager.setCurrentItem(TAB_PICC);

    }
}
