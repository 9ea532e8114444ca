/*
 * Pages through the fragments in mListFragment, which callers must fill before the pager asks for
 * pages; getCount and getItem read that list directly. Tab titles come from
 * MembersFragment.tabTitle, and any other fragment type gets an empty title.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MembersFragment

class AttendeeAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm){
    val mListFragment = ArrayList<Fragment>()

    var type:Int = 1 // 标记进入人员列表的方式


    override fun getItem(position: Int): Fragment {
        return mListFragment.get(position)
    }

    override fun getCount(): Int {
        return mListFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        var fragment = mListFragment[position]
        if (fragment is MembersFragment<*, *>)
            return fragment.tabTitle()
        else return ""
    }

    /**
     * A NullPointerException thrown while restoring saved fragment state is caught and dropped, so
     * the pager carries on without the restored state.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        }catch (e:NullPointerException){
        }
    }
}
