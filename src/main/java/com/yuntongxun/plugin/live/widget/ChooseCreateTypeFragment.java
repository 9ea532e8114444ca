/*
 * Dialog with two tabbed pages backed by a ViewPager over a fragment list that is built in
 * onCreateView. Choices on the first page are relayed to an OnChooseListener together with this
 * dialog instance. The second page's choice goes straight to LiveService.sharePcLink. Tab taps
 * move the pager through onTabSelected, and swipes move the tabs through a
 * TabLayoutOnPageChangeListener, so tabs and list entries must be added in the same order.
 * Dismissing the dialog clears the listener, so it must be set again for each showing.
 */
package com.yuntongxun.plugin.live.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.ui.fragment.AbsLiveListFragment;
import com.yuntongxun.plugin.live.widget.type.CreateTypeFragment;
import com.yuntongxun.plugin.live.widget.type.PcTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseCreateTypeFragment extends DialogFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    public final String TAG = "RLYTXLive.ChooseCreateTypeFragment";
    ImageView close;
    OnChooseListener onChooseListener;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Pages in tab order: the entry at index i is the page shown for tab i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "ChooseCreateTypeFragment oncreate");
        // Cleared first because onCreateView can run again on the same instance. Appending again
        // would duplicate the pages and break the mapping from tab index to page index.
        fragmentList.clear();
        View view = inflater.inflate(R.layout.yrtx_choose_create_fragment, container, false);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ytx_create_type_tab)));
        CreateTypeFragment typeFragment = new CreateTypeFragment();
        // Each callback passes this dialog to the receiver and does nothing once onDismiss has
        // cleared the listener.
        typeFragment.setOnChooseListener(new CreateTypeFragment.OnChooseListener() {
            @Override
            public void onLiveClick() {
                if (onChooseListener != null) {
                    onChooseListener.onLiveClick(ChooseCreateTypeFragment.this);
                }
            }

            @Override
            public void onConferenceClick() {
                if (onChooseListener != null) {
                    onChooseListener.onConferenceClick(ChooseCreateTypeFragment.this);
                }

            }

            @Override
            public void onKnowledgeSharingClick() {
                if (onChooseListener != null) {
                    onChooseListener.onKnowledgeSharingClick(ChooseCreateTypeFragment.this);
                }
            }
        });
        fragmentList.add(typeFragment);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ytx_pc_type_tab)));
        PcTypeFragment pcTypeFragment = new PcTypeFragment();
        pcTypeFragment.setOnChooseListener(new PcTypeFragment.OnChooseListener() {
            @Override
            public void onLiveClick() {
                // This page bypasses onChooseListener and starts link sharing directly with the
                // dialog's context.
                LiveService.getInstance().sharePcLink(getContext());
            }
        });
        fragmentList.add(pcTypeFragment);
        tabLayout.addOnTabSelectedListener(this);
        viewPager = view.findViewById(R.id.viewpager);
        //设置viewPager缓存数
        viewPager.setOffscreenPageLimit(2);
        // Keeps the tab indicator in step with swipes; the other direction is handled in
        // onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Uses the child fragment manager because the pages are nested inside this dialog
        // fragment.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.custom_dialog2);
    }

    @Override
    public void onClick(View v) {
        if (R.id.close == v.getId()) {
            // Allowing state loss lets the close button work even after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener{
        void onLiveClick(ChooseCreateTypeFragment fragment);
        void onConferenceClick(ChooseCreateTypeFragment fragment);
        void onKnowledgeSharingClick(ChooseCreateTypeFragment fragment);
    }

    /**
     * Serves the prebuilt fragments from fragmentList. Page titles are null because the tabs get
     * their text directly from the addTab calls.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener stops page callbacks from reaching the host after dismissal, so
        // the log line below always prints null.
        onChooseListener = null;
        LogUtil.i(TAG, "ChooseCreateTypeFragment onDismiss ,onChooseListener is %s", onChooseListener);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only pages that are AbsLiveListFragment instances get the onFragmentShow notice; any
        // other page is just brought into view.
        viewPager.setCurrentItem(tab.getPosition());
        Fragment fragment = fragmentList.get(tab.getPosition());
        if (fragment instanceof AbsLiveListFragment) {
            ((AbsLiveListFragment) fragment).onFragmentShow();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
