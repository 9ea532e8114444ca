/*
 * Shows a dialog of guide pages in a ViewPager with a row of dot indicators, and the confType
 * argument picks which pages appear. When the view is created, it reads the page arguments from
 * the bundle and stores a true flag under a key built from the user id, the text confType and the
 * type number. getFragments builds the page list, initDots adds one dot per page, and the
 * page-change listener moves the highlighted dot. onStart sizes the window to its content with a
 * strong dim.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentWindow extends DialogFragment{
    private LinearLayout ll_dots;
    private List<Fragment> fragments;
    /**
     * Read from the arguments bundle in onCreateView without a null check, so arguments must be
     * supplied before the dialog is shown.
     */
    private int first,second,three,four,confType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.conf_guide_view,container);
        confType = getArguments().getInt("confType");
        first = getArguments().getInt("first");
        second = getArguments().getInt("second");
        three = getArguments().getInt("three");
        four = getArguments().getInt("four");
        // Committed as soon as the view is built, before any page is seen; for user id u1 and type
        // 2 the key is u1confType2.
        ECPreferences.getSharedPreferencesEditor().putBoolean(AppMgr.getUserId() + "confType" +confType, true).commit();//第一个参数相当于key，第二个参数相当于值
        ViewPager pager=(ViewPager)view.findViewById(R.id.viewPager);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The page list must exist before initDots and the adapter, which both use its size.
        fragments = getFragments();
        ll_dots = view.findViewById(R.id.ll_dots);
        initDots();
        pager.setAdapter(new AcoesMuscularesAdapter(getChildFragmentManager(),fragments));
        // Sets the dialog background, removes the title and stops a touch outside the dialog from
        // closing it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(1));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Highlights the dot at the position modulo the page count; for example, page
                    // 1 of 3 focuses the second dot and resets the others.
                    if (i == (position % fragments.size())) {
                        dotsList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.dots_focuse));
                    } else {
                        dotsList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.dots_normal));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /**
     * One dot per page, indexed like the page positions; initDots fills it before the page
     * listener can fire.
     */
    private List<ImageView> dotsList;
    private void initDots() {
        dotsList = new ArrayList<>();
        dotsList.clear();
        ll_dots.removeAllViews();
        // Each dot is 10 dp square with 5 dp side margins; dot 0 starts focused because the pager
        // opens on the first page.
        for (int i = 0; i < fragments.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(i == 0 ? getResources().getDrawable(R.drawable.dots_focuse) : getResources().getDrawable(R.drawable.dots_normal));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
            params.setMargins(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);
            ll_dots.addView(imageView, params);
            dotsList.add(imageView);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the screen behind the dialog at 0.9 and sizes the window to wrap its content.
            lp.dimAmount = 0.9f;
            window.setAttributes(lp);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    private List<Fragment> getFragments(){
        List<Fragment> fragmentList = new ArrayList<>();
        // Type 1 gives two pages and types 2 and 0 give three; any other value gives no pages,
        // leaving the pager and the dot row empty.
        if (confType == 1){
            fragmentList.add(MyPagerFragment.newInstance(this,first,1,1));
            fragmentList.add(MyPagerFragment.newInstance(this,second,2,1));
        } else if (confType == 2 | confType == 0){
            fragmentList.add(MyPagerFragment.newInstance(this,first,1,2));
            fragmentList.add(MyPagerFragment.newInstance(this,second,2,2));
            fragmentList.add(MyPagerFragment.newInstance(this,three,3,2));
        }
        return fragmentList;
    }

    /**
     * Serves the prebuilt page list by position through the child fragment manager; the count is
     * the list size.
     */
    class AcoesMuscularesAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        public AcoesMuscularesAdapter(FragmentManager fragmentManager,List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
