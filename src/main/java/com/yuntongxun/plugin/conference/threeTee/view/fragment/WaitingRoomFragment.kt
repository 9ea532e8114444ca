/*
 * Lists the members waiting to be admitted to a conference and lets the user admit, remove or
 * privately message them. The presenter sends member lists through refreshViewByMembers, which
 * refills the one list instance the adapter was built on. A refresh is requested when the activity
 * is created, on each resume, on pull-to-refresh and on the membership events passed to
 * onConferenceEvent. Row and button clicks are not handled here; they are passed on to
 * onMemberPrivateChatListener or onSendToChooseListener with the chosen member or the presenter's
 * all-member info. The type value decides the title count, whether the buttons are shown and which
 * row clicks do anything.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.presenter.WaitingRoomPresenter
import com.yuntongxun.plugin.conference.threeTee.view.WaitingRoomView
import com.yuntongxun.plugin.conference.threeTee.view.adapter.ConfWaitingRoomMembersAdapter
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.model.LiveChatRoomMember

/**
 * 等候室
 * @property list ArrayList<LiveChatRoomMember>
 * @property members RecyclerView?
 * @property allEnter TextView?
 * @property allQuit TextView?
 * @property refresh SwipeRefreshLayout?
 * @property adapter ConfWaitingRoomMembersAdapter?
 * @property btnGroup LinearLayout?
 * @property type Int   1 主持人的等待室  2 参会人的等候室
 */
class WaitingRoomFragment : MembersFragment<WaitingRoomView, WaitingRoomPresenter>(),
    WaitingRoomView, SwipeRefreshLayout.OnRefreshListener,
    ConfBaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * The adapter holds this same instance, so it is only ever cleared and refilled in place,
     * never reassigned.
     */
    private var list = ArrayList<LiveChatRoomMember>()

    private var adapter: ConfWaitingRoomMembersAdapter? = null

    private var members: RecyclerView? = null
    private var allEnter: TextView? = null
    private var allQuit: TextView? = null
    private var refresh: SwipeRefreshLayout? = null

    /**
     * Copied into the adapter once, in onActivityCreated, so it must be set before then for the
     * rows to match.
     */
    var type = 1
    var btnGroup: LinearLayout? = null

    var onMemberPrivateChatListener: OnMemberPrivateChatListener? = null
    override fun kickMemberSuc() {
    }

    override fun getPresenter(): WaitingRoomPresenter {
        return WaitingRoomPresenter()
    }

    override fun tabTitle(): String {
        return formatTitle(list.size)
    }

    /**
     * In the attendee room the count is lowered by one, and any result below zero is shown as
     * zero; for example, with type 2, num 3 gives "等候室(2)" and num 0 gives "等候室(0)".
     */
    fun formatTitle(num: Int): String {
        var count = num
        if (type == 2) {
            count--
        }
        return String.format(
            "等候室(%d)", (if (count < 0) 0 else count)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conf_waiting_room
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnGroup = findViewById(R.id.ll_btn_group) as LinearLayout
        allEnter = findViewById(R.id.tbtn_all_enter) as TextView
        allQuit = findViewById(R.id.tbtn_all_quit) as TextView
        members = findViewById(R.id.rlv_members_list) as RecyclerView
        refresh = findViewById(R.id.wrl_refresh) as SwipeRefreshLayout
        refresh?.setOnRefreshListener(this);
        allEnter?.setOnClickListener(this)
        allQuit?.setOnClickListener(this)
        adapter = ConfWaitingRoomMembersAdapter(R.layout.item_conf_jicai_members_waitingroom, list)
        adapter!!.setOnItemChildClickListener(this)
        adapter?.type = type
        members?.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )
        members?.adapter = adapter;

        // Asks for the first member list; the presenter's answer comes back through
        // refreshViewByMembers.
        mPresenter?.refreshMemebers()
        // Attendees do not get the admit-all and remove-all buttons.
        if (type == 2) {
            btnGroup?.setVisibility(View.GONE);
        }
    }

    override fun refreshViewByMembers(t: List<LiveChatRoomMember>?) {
        // A null list is ignored and the current rows stay in place.
        if (t != null) {
            list.clear()
            list.addAll(t)
            adapter?.notifyDataSetChanged();
            // The listener is told only after the list is replaced, so a caller that reads
            // tabTitle then sees the new count.
            if (onDataChange != null) {
                onDataChange!!.onChange(this);
            }
        }
    }

    override fun stopRefresh() {
        refresh?.setRefreshing(false);
    }

    override fun getFragmentType(): Int {
        return type;
    }

    override fun onResume() {
        // Refreshing on every resume keeps the list current after the screen was hidden.
        super.onResume()
        onRefresh();
    }

    override fun onRefresh() {
        // The spinner is turned on here and is turned off only by stopRefresh.
        refresh?.setRefreshing(true);
        mPresenter?.refreshMemebers()
    }


    public fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo) {
        // Only joins, exits, media joins, removals, cuts and chat room joins trigger a refresh;
        // all other events are ignored.
        if (event == ConferenceEvent.VAR_JOIN || event == ConferenceEvent.VAR_EXIT || event == ConferenceEvent.VAR_MEDIA_JOIN || event == ConferenceEvent.VAR_REMOVE_MEMBER || event == ConferenceEvent.VAR_CUT || event == ConferenceEvent.VAR_CHATROOM_JOIN) {
            // 更新成员列表
            if (isAdded) {
                // Runs only while the fragment is attached to its activity.
                onRefresh();
            }
        }
    }

    override fun onItemChildClick(adapter: ConfBaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Guards against a click position that lies past the end of the current list.
        if (list.size <= position) {
            return
        }
        val item = list[position]
        when (view?.getId()) {
            R.id.allow_exit -> {
                if (onMemberPrivateChatListener != null) {
                    onMemberPrivateChatListener!!.kickOutIm(item)
                }
            }
            R.id.tv_private_conversation -> {
                // The chosen member becomes the send-to target and every row is redrawn before the
                // listener opens the private chat.
                ConferenceService.getInstance().setSendTo(item)
                adapter?.notifyDataSetChanged();
                if (onMemberPrivateChatListener != null) {
                    onMemberPrivateChatListener!!.onPrivateChatWithMember()
                }
            }
            R.id.allow_go -> {
                if (onMemberPrivateChatListener != null) {
                    onMemberPrivateChatListener!!.inviteMemberFromWait(item)
                }
            }
            R.id.root_view -> {
                // Tapping a whole row picks the send-to target only in the attendee room; in the
                // host room it does nothing.
                if (type == 2) {
                    ConferenceService.getInstance().setSendTo(item)
                    adapter?.notifyDataSetChanged();
                    if (onSendToChooseListener != null) {
                        onSendToChooseListener!!.onSendToChoose();
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tbtn_all_enter -> {
                // Admit-all does nothing when the list is empty or when the presenter returns no
                // all-member info.
                if ((adapter?.getData()?.size ?: 0) <= 0) {
                    return
                }
                val item = mPresenter?.allMemberItemInfo() ?: return
                if (onMemberPrivateChatListener != null) {
                    onMemberPrivateChatListener!!.inviteAllMemberFromWait(item)
                }
            }
            R.id.tbtn_all_quit -> {
                // Unlike admit-all, remove-all has no empty check and passes on the presenter's
                // result even when it is null.
                val item = mPresenter?.allMemberItemInfo()
                if (onMemberPrivateChatListener != null) {
                    onMemberPrivateChatListener!!.kickOutListIm(item)
                }
            }
        }
    }
}
