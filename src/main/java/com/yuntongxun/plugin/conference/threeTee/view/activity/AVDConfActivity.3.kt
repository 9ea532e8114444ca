package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.view.recycleview.SpaceItemDecoration
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.conf.MyBroadcastReceiver
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersChatChattingFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.ui.adapter.ConfChatAdapter
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.plugin.live.widget.LiveRecyclerView

/**
 * This activity hosts the invite screen, password entry, chat list and conference controls, and
 * acts as the listener for each attached component.
 */
class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener,
    OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private var joinName: String? = null
    private  var confType: Int = 0
    private var chatRoomPresenter: ChatRoomPresenter? = null
    private var isCreate: Boolean = false
    private var isHandUp: Boolean = false
    private var isMinWin: Boolean = false
    private var isUpInvite: Boolean = false
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    private var selfJoinState: Int = 0

    /**
     * The call states the invite screen moves through: calling out, ringing, then in call.
     */
    enum class CallMode {
        CALL_OUT,
        CALLING,
        IN_CALL
    }

    /**
     * Runs once the activity's flags are known. The password panel appears only for an invitee who
     * is not the creator, has no stored password yet and whose conference carries state flag 512.
     */
    private fun initAllView(maxMembers: Int?) {
        // 512: conference requires a password
        if (!isUpInvite && !isCreate && TextUtils.isEmpty(ConferenceService.getInstance().confPassword) && ConferenceService.checkState(ConferenceService.getInstance().confState, 512)) {
           LogUtil.e("-----------------输入会议密码")
            findViewById<View>(R.id.mConfPasswordRootView).visibility = View.VISIBLE
        }
        initView(maxMembers)
        // Voice-call and music volumes are each raised to half their maximum if they are below it,
        // and are never lowered. With a maximum of 7, integer division gives a floor of 3. Flag 0
        // changes the volume without showing the system volume UI.
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sysMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val sysCurrentVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        if (sysCurrentVolume < sysMaxVolume / 2) {
            am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, sysMaxVolume / 2, 0)
        }
        val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume < maxVolume / 2) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0)
        }
        initMeetingPassword()
        initConfLogView()
        initInviteLayout()
        initChatView()

        // From here on, this activity receives whiteboard share state changes from the shared
        // ConferenceService instance.
        ConferenceService.getInstance().setWbssShareStateListener(this)

        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.setTimeViewVisibility(View.GONE)
    }

    private fun initInviteLayout() {
        // With no creator the account id passed is empty, so the nickname lookup gets no account
        // to resolve.
        ConferenceService.getInstance().creatorName = YHCConferenceHelper.getNickName(this, "", if (ConferenceService.getInstance().getCreator() != null) ConferenceService.getInstance().getCreator()!!.accountId else "", MEMBER_TYPE.MEMBER_APP_NUM)
        val conferenceSponsor = ConferenceService.getInstance().mCallerName

        // The invite screen starts in IN_CALL only for an invite upgrade that is neither minimised
        // nor self-created. Every other case starts in CALL_OUT.
        switchCallState(if(!isMinWin && isUpInvite && !isCreate) CallMode.IN_CALL else CallMode.CALL_OUT)
        // 16: ordinary call, state flag 4: video
        if (confType==16){
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.yh_accept_video_invite).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.yh_accept_voice_invite).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.yh_accept_voice_invite).text=getString(R.string.yhc_str_answer)
            findViewById<TextView>(R.id.yh_accept_video_invite).text=getString(R.string.yhc_str_answer)
        }else{
            findViewById<TextView>(R.id.yh_accept_video_invite).visibility=View.VISIBLE
            findViewById<TextView>(R.id.yh_accept_voice_invite).visibility=View.GONE
            findViewById<TextView>(R.id.yh_accept_voice_invite).text=getString(R.string.yhc_str_membership)
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).visibility=View.VISIBLE
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).text=getString(R.string.yhc_str_voice_membership)
        }
        if (confType == 16) {
            findViewById<TextView>(R.id.conf_caller_status).text = conferenceSponsor + getString(if (ConferenceService.checkState(selfJoinState, 4)) R.string.yhc_str_video else R.string.yhc_str_voice) + getString(R.string.yhc_str_phone)
            if (ConferenceService.getInstance().getCreator() != null) {
                findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().getCreator()!!.userName, ConferenceService.getInstance().getCreator()!!.accountId))
                YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().getCreator()!!.userName, ConferenceService.getInstance().getCreator()!!.accountId, MEMBER_TYPE.MEMBER_APP_NUM)
            } else {
                findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, "", ""))
                YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, "", "", MEMBER_TYPE.MEMBER_APP_NUM)
            }
            findViewById<TextView>(R.id.conf_caller_status).text = getString(if (ConferenceService.checkState(selfJoinState, 4)) R.string.app_panel_video else R.string.app_panel_call)
        } else {
            findViewById<TextView>(R.id.conf_caller_status).text = getString(R.string.yhc_str_video_conference)
            findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().mCallerName, ConferenceService.getInstance().inviteId))
            YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, conferenceSponsor, ConferenceService.getInstance().inviteId, MEMBER_TYPE.MEMBER_APP_NUM)
        }

        /**
         * 发起人名称*/
        findViewById<TextView>(R.id.conf_host_tv).text = conferenceSponsor

        /**
         * 打开聊天室列表
         */
        //默认关闭
        switchChatList(false)
        findViewById<ImageView>(R.id.imgChatroomlistClose).setOnClickListener {
            switchChatList(false)
        }
        findViewById<ImageView>(R.id.imgChatroomlistOpen).setOnClickListener {
            switchChatList(true)
        }

        /*
         *接听语音通话
         */
        findViewById<TextView>(R.id.yh_accept_voice_invite).setOnClickListener {
            // Ringing stops and the buttons are disabled before any request, so the three answer
            // and reject paths cannot overlap.
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            // Landscape is requested before joining, so the conference view opens in that
            // orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            /**
             * 加入会议*/
            val joinState: Int = if (confType != 16 && confType != 17) 64 else -1
            // All three invite buttons stay disabled while the join is pending, and only a non-200
            // result re-enables them. This keeps a second tap from sending a second join.
            ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                if (error != 200) {
                    findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                }
            }
        }

        /*
         *转为语音通话
         */
        findViewById<TextView>(R.id.yhc_conf_video_to_voice).setOnClickListener {
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            /**
             * 查询会议是否有效，有效加入，无效则给予用户提示*/

            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, conference ->

                /**
                 * 判断当前用户是否是创会者，是则设置builder为TRUE*/
                val ss = conference?.creator?.accountId?.split("\\$".toRegex())
                // The size check keeps an id with no dollar sign from indexing past the end.
                if (ss != null && ss.size > 1 && ss[1] == AppMgr.getUserId()) {
                    // The builder flag is set before the query's error code is checked.
                    ConferenceService.getInstance().setConfBuilder(true)
                }
                // Only a 200 query result goes on to join. Any other result shows the error, and
                // the buttons stay disabled.
                if (error.errorCode == 200) {
                    val joinState: Int = if (confType != 16 && confType != 17) 64 else -1

                    ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                        if (error != 200) {
                            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                        }
                    }
                } else {
                    showErroCodeMsg(error)
                }
            }
        }


        /*
         *拒绝邀请
         */
        findViewById<TextView>(R.id.yh_reject_video_invite).setOnClickListener {
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            // The rejected-meeting mark and finish() run whatever the reject result is.
            ConferenceService.rejectMeeting(ConferenceService.getInstance().mMeetingNo) { error ->
                if (error.errorCode == 200) {
                    ConfToasty.success(getString(R.string.yhc_str_rejected))
                } else {
                    findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                }
                ConferenceService.getInstance().markMeetingDel()
                finish()
            }
        }


        /*
         *接听邀请
         */
        findViewById<TextView>(R.id.yh_accept_video_invite).setOnClickListener {
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())

            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            isHandUp = false
            /**
             * 查询会议是否有效，有效加入，无效则给予用户提示*/

            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, conference ->

                /**
                 * 判断当前用户是否是创会者，是则设置builder为TRUE*/
                val ss = conference?.creator?.accountId?.split("\\$".toRegex())
                if (ss != null && ss.size > 1 && ss[1] == AppMgr.getUserId()) {
                    ConferenceService.getInstance().setConfBuilder(true)
                }
                if (error.errorCode == 200) {
                    // Unlike the voice paths, this join state comes from the queried conference's
                    // own flags 64 and 4.
                    val joinState: Int = YHCConferenceHelper.getJoinState(ConferenceService.checkState(conference.joinState, 64) ,ConferenceService.checkState(conference.joinState, 4))
                    ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                        if (error != 200) {
                            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                        }
                    }
                } else {
                    showErroCodeMsg(error)
                }
            }
        }
    }

    /**
     * The chat listeners set here replace the ones set in initInviteLayout, because this runs
     * afterwards. Opening the list therefore also marks messages read.
     */
    private fun initChatView() {
        val linearLayoutManager = LinearLayoutManager(getContext())
        // Stacking from the end keeps the newest messages at the bottom of the visible list.
        linearLayoutManager.setStackFromEnd(true)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<LiveRecyclerView>(R.id.chatMsgList).itemAnimator = DefaultItemAnimator()
        findViewById<LiveRecyclerView>(R.id.chatMsgList).layoutManager = linearLayoutManager
        liveChatAdapter = ConfChatAdapter(this, 2)
        findViewById<LiveRecyclerView>(R.id.chatMsgList).adapter = liveChatAdapter
        findViewById<LiveRecyclerView>(R.id.chatMsgList).addItemDecoration(SpaceItemDecoration(0, 15))
        // Scrolling to the last item right after attaching the adapter starts the list at its
        // newest message.
        smoothScrollToLast()

        //默认关闭
        switchChatList(false)
        // After closing, the open icon is hidden, so the list starts with neither the list nor its
        // open control showing.
        findViewById<ImageView>(R.id.imgChatroomlistOpen).visibility = View.GONE
        findViewById<ImageView>(R.id.imgChatroomlistClose).setOnClickListener {
            switchChatList(false)
        }
        findViewById<ImageView>(R.id.imgChatroomlistOpen).setOnClickListener {
            switchChatList(true)
            chatRoomPresenter?.readMsg()
        }
    }


    /**
     * Showing the list also hides the open icon and the unread count. Hiding it is left entirely
     * to closeLeftChat.
     */
    fun switchChatList(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.imgChatroomlistClose).visibility = View.VISIBLE
            findViewById<LiveRecyclerView>(R.id.chatMsgList).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgChatroomlistOpen).visibility = View.GONE
            findViewById<TextView>(R.id.unreadCount).visibility = View.GONE
        } else {
            closeLeftChat()
        }
        // Opening the chat list removes the member chatting fragment when it is attached, so the
        // two are not shown together.
        if (show) {
            membersChattingFragment?.also {
                if (it.isAdded) {
                    removeMemberChattingFragment()
                }
            }
        }
    }

}
