/*
 * Shows a tabbed pager of conference attendee lists: an entered-members tab is always present, and
 * a waiting-room tab is added only when ConferenceService reports the current user as creator.
 * onCreateView builds both child fragments and connects them to this fragment's relay listeners,
 * then refreshFragmentsShow fills the adapter list. The order of that list sets the tab indexes
 * used by setTabText, onPageSelected and showWaitJoin. Conference events reach both children, and
 * some also rebuild the tab list. Waiting-room refreshes are put off through needRefreshWaitRoom
 * until that page is selected.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.common.ui.CCPFragment
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.presenter.ConfAttendeePresenter
import com.yuntongxun.plugin.conference.threeTee.view.ConfAttendeeView
import com.yuntongxun.plugin.conference.threeTee.view.adapter.AttendeeAdapter
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.model.LiveChatRoomMember

class ConfAttendeeFragment : CCPFragment<ConfAttendeeView, ConfAttendeePresenter>(), View.OnClickListener {

    /**
     * Copied into both children only in onCreateView, so a change made later does not reach
     * children that already exist; 1 gives the chat-room title, 2 the send-to title, and any other
     * value leaves the title as laid out.
     */
    var type = 1
    var tablayout: TabLayout? = null
    private var pager: ViewPager? = null
    var adapter: AttendeeAdapter? = null
    var enteredFragment: EnteredFragment? = null
    var waitingRoomFragment: WaitingRoomFragment? = null
    /**
     * Set by refreshListAndTab when the waiting room is not the visible page, and cleared by
     * onPageSelected once that page is shown and refreshed.
     */
    var needRefreshWaitRoom = false
    private var close: ImageView? = null
    private var title: TextView? = null
    var onSendToChooseListener: OnSendToChooseListener? = null
    var onAssignAnchorListener: ConfMembersFragment.OnAssignAnchorListener? = null
    /**
     * Children call this with themselves; a fragment missing from the adapter list gives index -1,
     * which setTabText ignores, and only MembersFragment subclasses supply a title.
     */
    private var onDataChange: OnDataChangeListener = object : OnDataChangeListener {

        override fun onChange(fragment: Fragment) {
            val index = adapter?.mListFragment?.indexOf(fragment) ?: -1
            if (fragment is MembersFragment<*, *>) {
                val tabTitle = fragment.tabTitle()
                setTabText(index, tabTitle)
            }
        }
    }
    private var onMemberPrivateChatListener: OnMemberPrivateChatListener? = null
    /**
     * Reads onMemberPrivateChatListener at call time, so an outer listener set after the children
     * were wired still receives the calls; while it is null, each call is dropped.
     */
    private var onMemberPrivateChat: OnMemberPrivateChatListener = object : OnMemberPrivateChatListener {
        override fun onPrivateChatWithMember() {
            onMemberPrivateChatListener?.onPrivateChatWithMember()
        }

        override fun inviteMemberFromWait(member: LiveChatRoomMember) {
            onMemberPrivateChatListener?.inviteMemberFromWait(member)
        }

        override fun inviteAllMemberFromWait(member: LiveChatRoomMember) {
            onMemberPrivateChatListener?.inviteAllMemberFromWait(member)
        }

        override fun kickOutIm(member: LiveChatRoomMember) {
            onMemberPrivateChatListener?.kickOutIm(member)
        }

        override fun kickOutListIm(member: LiveChatRoomMember?) {
            onMemberPrivateChatListener?.kickOutListIm(member)
        }

    }
    private var onSendToChoose: OnSendToChooseListener = object : OnSendToChooseListener {
        override fun onSendToChoose() {
            onSendToChooseListener?.onSendToChoose()
            // Runs onClick for the close button, which removes this fragment after the outer
            // listener has been told.
            close?.performClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conf_attendee
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: View = inflater.inflate(layoutId, container, false)
        tablayout = inflate.findViewById(R.id.ytx_tab_layout)
        pager = inflate.findViewById(R.id.pager)
        close = inflate.findViewById(R.id.close)
        title = inflate.findViewById(R.id.title)
        close?.setOnClickListener(this)
        // The limit is above the two pages this adapter can hold, so neither tab's fragment is
        // destroyed when swiping.
        pager?.offscreenPageLimit = 3
        // onPageChange is initialised at construction, before this runs; replacing it later
        // through setOnPageChange does not re-register it on the pager.
        pager?.setOnPageChangeListener(onPageChange)
        tablayout?.setupWithViewPager(pager)

        adapter = AttendeeAdapter(childFragmentManager)

        enteredFragment = EnteredFragment()
        // Takes whatever listener is set at this point; one set later reaches the existing child
        // only through registOnAssignAnchorListener.
        enteredFragment?.onAssignAnchorListener = onAssignAnchorListener
        enteredFragment?.type = type
        enteredFragment?.onDataChange = onDataChange
        enteredFragment?.onSendToChooseListener = onSendToChoose

        waitingRoomFragment = WaitingRoomFragment()

        waitingRoomFragment?.onMemberPrivateChatListener = onMemberPrivateChat
        waitingRoomFragment?.type = type
        waitingRoomFragment?.onDataChange = onDataChange
        waitingRoomFragment?.onSendToChooseListener = onSendToChoose
        // The pager does not save or restore its own state, such as the current page, across
        // recreation.
        pager?.setSaveEnabled(false)
        pager?.adapter = adapter
        // Must come after adapter and enteredFragment are assigned, because it adds
        // enteredFragment with a non-null assertion.
        refreshFragmentsShow()
        when (type) {
            1 -> {
                title?.setText(R.string.title_chat_room)
            }
            2 -> {
                title?.setText(R.string.title_send_to)
            }
        }

        return inflate
    }

    fun registOnAssignAnchorListener(onAssignAnchorListener: ConfMembersFragment.OnAssignAnchorListener) {
        this.onAssignAnchorListener = onAssignAnchorListener
        enteredFragment?.onAssignAnchorListener = onAssignAnchorListener
    }


    private var onPageChange: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            val fragment = adapter?.mListFragment?.get(position)
            // Uses reference equality with the held waiting-room instance, so only that exact
            // fragment triggers the deferred refresh.
            if (fragment == waitingRoomFragment && needRefreshWaitRoom) {
                waitingRoomFragment?.onRefresh()
                needRefreshWaitRoom = false
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    fun getOnDataChange(): OnDataChangeListener {
        return onDataChange
    }

    fun setOnDataChange(onDataChange: OnDataChangeListener) {
        this.onDataChange = onDataChange
    }

    fun getOnMemberPrivateChatListener(): OnMemberPrivateChatListener? {
        return onMemberPrivateChatListener
    }

    fun setOnMemberPrivateChatListener(onMemberPrivateChatListener: OnMemberPrivateChatListener?) {
        this.onMemberPrivateChatListener = onMemberPrivateChatListener
    }

    fun getOnMemberPrivateChat(): OnMemberPrivateChatListener {
        return onMemberPrivateChat
    }

    fun setOnMemberPrivateChat(onMemberPrivateChat: OnMemberPrivateChatListener) {
        this.onMemberPrivateChat = onMemberPrivateChat
    }

    fun getOnSendToChoose(): OnSendToChooseListener {
        return onSendToChoose
    }

    fun setOnSendToChoose(onSendToChoose: OnSendToChooseListener) {
        this.onSendToChoose = onSendToChoose
    }

    fun getOnPageChange(): ViewPager.OnPageChangeListener {
        return onPageChange
    }

    fun setOnPageChange(onPageChange: ViewPager.OnPageChangeListener) {
        this.onPageChange = onPageChange
    }

    /**
     * A negative index is skipped, and an index with no tab gives a null tab, which is ignored.
     */
    fun setTabText(tabIndex: Int, text: String) {
        if (tabIndex >= 0) {
            tablayout?.getTabAt(tabIndex)?.setText(text)
        }
    }

    /**
     * Entered members always take index 0 and the waiting room index 1; creator status is checked
     * again on each call, so role events can add or drop the second tab.
     */
    fun refreshFragmentsShow() {
        adapter?.mListFragment?.clear()
        adapter?.mListFragment?.add(enteredFragment!!)
        if (waitingRoomFragment != null && ConferenceService.isCreator()) {
            adapter?.mListFragment?.add(waitingRoomFragment!!)
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * num is a total count; the waiting count shown is num minus active members, for example 10
     * minus 4 active gives formatTitle(6), and a null title leaves the tab text unchanged.
     */
    fun refreshListAndTab(num: Int) {
        try {
            // Refresh the waiting room now if it is the visible page, otherwise when it gets selected
            needRefreshWaitRoom = true
            // Refreshes at once and clears the flag only when the waiting room is attached and is
            // the current page.
            if (waitingRoomFragment != null && waitingRoomFragment!!.isAdded()) {
                val currentItem = pager?.currentItem ?: -1
                if (currentItem > -1) {
                    val fragment: Fragment? = adapter?.mListFragment?.get(currentItem)
                    if (fragment != null && fragment == waitingRoomFragment) {
                        needRefreshWaitRoom = false
                        (fragment as WaitingRoomFragment).onRefresh()
                        return
                    }
                }
            }
            // Stays -1 when the waiting room is not in the list (non-creator), so no tab text is
            // set while the flag stays true.
            var indexOf: Int = if (waitingRoomFragment != null) {
                adapter?.mListFragment?.indexOf(waitingRoomFragment as Fragment) ?: -1
            } else {
                -1
            }
            if (indexOf >= 0) {
                if (waitingRoomFragment != null) {
                    val formatTitle = waitingRoomFragment!!.formatTitle(num - (ConferenceService.getActiveMembers()?.size ?: 0))
                    if (formatTitle != null) {
                        setTabText(indexOf, formatTitle)
                    }
                }


            }
        } catch (e: Exception) {
            // Any exception from the lookup or refresh is printed and swallowed, leaving the tabs
            // as they were.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and clearing tabs keeps the pager from holding child pages after
        // the view is gone.
        pager?.adapter = null
        tablayout?.setTabsFromPagerAdapter(null)
    }

    override fun getPresenter(): ConfAttendeePresenter {
        return ConfAttendeePresenter()
    }

    fun onConferenceEvent(event: Int, who: String?, vararg info: ECAccountInfo) {
        // These events trigger a rebuild of the tab list before forwarding, because creator status
        // may have changed; every event is forwarded to both children whether or not it caused a
        // rebuild.
        if (event == ConferenceEvent.VAR_SPEAK_OPT || event == ConferenceEvent.VAR_UPDATE_USER_INFO || event == 18669 || event == 18674 || event == ConferenceEvent.VAR_CUT || event == ConferenceEvent.VAR_DISCONNECT || event == ConferenceEvent.VAR_SET_ROLE || event == 18677) {

            refreshFragmentsShow()
        }
        enteredFragment?.onConferenceEvent(event, who, *info)
        waitingRoomFragment?.onConferenceEvent(event, who, *info)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> {
                pager?.adapter = null
                tablayout?.setTabsFromPagerAdapter(null)
                var transaction: FragmentTransaction?
                val fragmentManager = if (parentFragment != null) {
                    parentFragment?.childFragmentManager
                } else {
                    activity?.supportFragmentManager
                }

                transaction = fragmentManager?.beginTransaction()
                transaction?.remove(this@ConfAttendeeFragment)?.commitNow()
                fragmentManager?.executePendingTransactions()

            }
        }
    }

    /**
     * Jumps without animation to the waiting-room tab; does nothing when that fragment is not
     * added or is not in the adapter list.
     */
    fun showWaitJoin() {
        if (waitingRoomFragment != null && waitingRoomFragment?.isAdded == true) {
            val fragment: Fragment? = waitingRoomFragment
            if (fragment != null) {
                val index = adapter?.mListFragment?.indexOf(fragment) ?: -1
                if (index > -1) {
                    pager?.setCurrentItem(index, false)
                }
            }
        }
    }
}
