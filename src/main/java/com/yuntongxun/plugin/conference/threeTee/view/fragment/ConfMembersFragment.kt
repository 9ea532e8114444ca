/*
 * Shows the conference member list in a RecyclerView and sends taps on it to ConferenceService:
 * per-row speak, camera and exit buttons, the host's send-to choice, and a popup to kick a member
 * or move them to the waiting room. onActivityCreated must run first, because it builds the shared
 * data list that showAllMembers later refills in place. The two bottom toggles flip local all-mute
 * and all-video-closed flags, push them to the service and store them per call id through
 * YHCConferenceHelper. The same flags are read back from the helper each time the view is created.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.common.ui.pop.EasyPopup
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.threeTee.view.adapter.ConfMembersAdapter
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService

abstract class ConfMembersFragment<V, T : BasePresenter<V>> : MembersFragment<V, T>(), View.OnClickListener, ConfBaseQuickAdapter.OnItemChildClickListener {

    var popup: EasyPopup? = null

    var membersList: RecyclerView? = null
    var membersListLayoutManager: LinearLayoutManager? = null
    var mute: ToggleButton? = null
    var video: ToggleButton? = null
    var bottomBar: LinearLayout? = null

    /**
     * Copied into the adapter once, in onActivityCreated, so later changes do not reach an adapter
     * that already exists.
     */
    var type = 1

    var adapter: ConfMembersAdapter? = null
    var data: ArrayList<NetMeetingMember>? = null

    var onAssignAnchorListener: OnAssignAnchorListener? = null
    /**
     * Both flags mean "closed" or "muted" when true, which is the opposite of the enable value
     * ConferenceService receives in onClick.
     */
    private var is_all_video_closed = false
    private var is_all_mute = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // showAllMembers clears and refills this list and then notifies the adapter, so it has to
        // exist before the adapter is built over it.
        data = ArrayList()
        membersList = findViewById(R.id.rlv_members_list) as RecyclerView?;
        membersList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false).apply {
            membersListLayoutManager = this
        }
        adapter = ConfMembersAdapter(R.layout.item_conf_jicai_members_entered, data!!).apply {
            this.type = this@ConfMembersFragment.type
            setOnItemChildClickListener(this@ConfMembersFragment)
            membersList?.adapter = this
        }
        mute = findViewById(R.id.tbtn_video) as ToggleButton?
        video = findViewById(R.id.tbtn_audio) as ToggleButton?
        bottomBar = findViewById(R.id.ll_btn_group) as LinearLayout?;
        video?.setOnClickListener(this)
        mute?.setOnClickListener(this)
        // Restores the all-mute and all-video state saved for the current call, so the toggles
        // stay right after the fragment is recreated.
        is_all_mute = YHCConferenceHelper.isVoiceAllMute(ConferenceService.getInstance().getmCallId())
        is_all_video_closed = YHCConferenceHelper.isVideoAllClosed(ConferenceService.getInstance().getmCallId())
        refreshBottomBarView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conf_entered
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.tbtn_video) {
            is_all_video_closed = !is_all_video_closed
            // The service gets the inverse of the flag. For example, if the flag was false, it
            // becomes true after the toggle and setAllMemberVideo receives false.
            ConferenceService.setAllMemberVideo(!is_all_video_closed, 2)
            YHCConferenceHelper.setAllVideoClosed(ConferenceService.getInstance().getmCallId(), is_all_video_closed)
        } else if (v?.id == R.id.remove_kick) {
            // The tag is the row's member, set when the "more" popup was built. Any other tag is
            // ignored, but the popup is still dismissed.
            val tag = v.tag
            if (tag is NetMeetingMember) {
                ConferenceService.removeMember(tag)
                if (needUpdateUserType() && !ConferenceService.memberIsCreator(tag)) {
                    updateUserType(tag.account)
                }
            }
            popup?.dismiss()
        } else if (v?.id == R.id.remove_to_wait_room) {
            val tag = v.tag
            if (tag is NetMeetingMember) {
                onAssignAnchorListener?.removeToWaitingRoom(tag)
            }
            popup?.dismiss()
        } else if (v?.id == R.id.tbtn_audio) {
            is_all_mute = !is_all_mute
            // Same inversion as the video toggle: is_all_mute becoming true sends false as the
            // first argument.
            ConferenceService.setAllMemberMute(!is_all_mute, 2, 1)
            YHCConferenceHelper.setAllVoiceMute(ConferenceService.getInstance().getmCallId(), is_all_mute)
        }
    }

    override fun onItemChildClick(adapter: ConfBaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val me = ConferenceService.self()
        // Returns silently when the adapter or its data is null.
        val item = this.adapter?.data?.get(position) ?: return
        when (view?.id) {
            R.id.img_speak -> {
                // On your own row the new mic state is sent to MuteVoice. A result of 200 shows a
                // success toast based on that new state, and any other code shows the "host does
                // not allow unmuting" message.
                if (me == item) {
                    val canSpeaker = !item.canSpeaker()
                    ConferenceService.MuteVoice(canSpeaker) { int ->
                        if (int == 200) {
                            ToastUtil.show(if (canSpeaker) R.string.yhc_conf_unmute_successfully1 else R.string.yhc_conf_open_mute1)
                        } else {
                            ToastUtil.show(R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves)
                        }
                    }
                } else {
                    // For another member, the row's current speak state is passed and
                    // ConferenceService decides the change.
                    ConferenceService.setMemberSpeak(item, item.canSpeaker())
                }
            }
            R.id.img_camera -> if (me == item) {
                // When provincialMode is 1, your own camera toggle is refused with a toast and
                // nothing is sent.
                if (ConferenceService.getInstance().provincialMode == 1) {
                    ToastUtil.show(R.string.yhc_conf_close_and_open_camera)
                    return
                }
                ConferenceService.MuteCamera(!item.isFrameActivated, true)
            } else {
                ConferenceService.setMemberVideo(item, item.isFrameActivated)
            }
            R.id.allow_exit -> {
                ConferenceService.removeMember(item)
                // A creator is removed like anyone else but is excluded from updateUserType.
                if (needUpdateUserType()) {
                    if (!ConferenceService.memberIsCreator(item)) {
                        updateUserType(item.account)
                    }
                }
            }
            R.id.more -> {
                val contentView = layoutInflater.inflate(R.layout.popup_enter_fragment, null);
                val remove = contentView.findViewById<TextView>(R.id.remove_kick);
                remove.tag = item
                val removeToWaitRoom = contentView.findViewById<TextView>(R.id.remove_to_wait_room);
                removeToWaitRoom.tag = item;
                removeToWaitRoom.setOnClickListener(this);
                // The waiting-room option is hidden unless the live channel reports the
                // waiting-room service is on.
                if (!LiveService.getInstance().channel.isServiceWaitRoomStatus) {
                    removeToWaitRoom.visibility = View.GONE
                }
                remove.setOnClickListener(this);
                // Each "more" tap creates a new popup and overwrites this reference, so onClick
                // dismisses only the latest one.
                popup = EasyPopup.create(activity)
                popup?.setContentView(contentView)
                        ?.setAnchorView(view)
                        ?.setYGravity(1)
                        ?.setNeedReMeasureWH(true)
                        ?.showAtAnchorView()
            }
            R.id.item_layout_root -> {
                // Only the host can pick a send-to target. The row is redrawn to show the choice,
                // and the inherited listener is then told about it.
                if (ConferenceService.isHost()) {
                    ConferenceService.getInstance().setSendTo(item)
                    adapter?.notifyItemChanged(position)
                    val onSendToChooseListener = onSendToChooseListener
                    onSendToChooseListener?.onSendToChoose()
                }
            }
        }
    }


    /**
     * Open so subclasses can change it. By default only the conference creator sees the all-mute
     * and all-video buttons.
     */
    open fun refreshBottomBarView() {
        if (ConferenceService.isCreator()) {
            bottomBar?.visibility = View.VISIBLE
        } else {
            bottomBar?.visibility = View.GONE
        }
    }


    fun toast(strResId: Int) {
        ToastUtil.show(strResId)
    }

    /**
     * Replaces the list contents in place, redraws every row, then reports the change through the
     * inherited onDataChange callback.
     */
    fun showAllMembers(memberList: ArrayList<NetMeetingMember>) {
        data?.clear()
        data?.addAll(memberList)
        adapter?.notifyDataSetChanged()
        onDataChange?.onChange(this)
    }

    fun getFragmentType(): Int {
        return type
    }

    private fun updateUserType(uid: String, acion: String = "2") {
        LiveService.getInstance()?.run {
            channel?.run {
                live_id?.run {
                }
            }
        }

    }

    /**
     * removeToWaitingRoom is called from the popup's waiting-room option with the member stored in
     * its tag.
     */
    interface OnAssignAnchorListener {
        fun assignAnchor(member: NetMeetingMember)
        fun removeToWaitingRoom(member: NetMeetingMember)
    }


}
