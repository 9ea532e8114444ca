package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.ecsdk.ECDeviceType
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.conf.MyBroadcastReceiver
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AssignAnchorFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfAttendeeFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersChatChattingFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.wbss.custom.CustomWbssManager
import com.yuntongxun.wbss.global.FunManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback,
    ConfControlBar.OnControlClickListener,
    OnWbssShareStateListener, ChatRoomView,
    RLClockWindow.OnClockAttachListener,
    ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private val TAG = AVDConfActivity::class.java.simpleName

    private var strTag: String = ""

    private var confAVDFragment: AVDConfFragment? = null
    private var attendeeFragment: ConfAttendeeFragment? = null
    private var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    private var assignAnchorFragment: AssignAnchorFragment? = null

    var delayDurayion: Int = 0

    private var chatRoomPresenter: ChatRoomPresenter? = null

    private var mPopWindow: Dialog? = null

    private var isHandUp = false

    private var joinTime = 0L

    override fun onConferenceEvent(event: Int, eventInfo: String?, vararg infos: ECAccountInfo?) {
        LogUtil.e(TAG, "ConferenceEvent event:$event=====info:$eventInfo")

        if (event == ConferenceEvent.VAR_JOIN_CONF_SUCCESS) {
            LogUtil.d(TAG, "====$eventInfo")
            val msg = LiveService.getInstance().channel.liveSafe
            addMsgToViewStudyPlanSafe(liveSafe = msg, isWaitRoom = false)
        }

        // This check runs before the when block and returns, so the VAR_DELETE branch below (toast
        // plus forceExitPage) runs only when the invite view is absent or hidden.
        if (event == ConferenceEvent.VAR_DELETE
            && findViewById<View>(R.id.mConfInviteRootView) != null
            && findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE
        ) {
            isHandUp = false
            // isExitIng is set before finish(), so the VAR_CUT/VAR_DISCONNECT loop does not raise
            // its own toast or exit for this page.
            ConferenceService.getInstance().isExitIng = true
            if (!isFinishing) {
                ConferenceService.getInstance().markMeetingDel()
                finish()
            }
            return
        }

        when (event) {
            99999 -> {
                if (eventInfo.isNullOrBlank()) {
                    exitDialog(getString(R.string.rlytx_start_live_fail))
                } else {
                    exitDialog(eventInfo)
                }
                // Stops the call timer and hides the time view, so no elapsed time stays visible
                // behind the exit dialog.
                stopCallTimer()
                // The top bar lookup can return null, so visibility is changed only when the view
                // is present.
                if (findViewById<TeleInActionTopBar?>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setTimeViewVisibility(View.GONE)
                }
            }
            9999999 -> {
                stopCallTimer()
                setTopbarTitle()
                if (findViewById<TeleInActionTopBar?>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setTimeViewVisibility(View.VISIBLE)
                }
            }

            18677 -> {
                // With no account info there is nothing to send, and the early return also skips
                // the fragment forwarding.
                if (infos.isEmpty()) {
                    return
                }
                if (ConferenceService.isCreator()) {
                    val accountInfo = infos[0]
                    val channel = LiveService.getInstance()?.channel
                    if (channel != null && chatRoomPresenter != null && channel.chatRoom != null) {
                        // 向聊天室发送主持人信息
                        val map = HashMap<String, Any>()
                        // A null account entry sends an empty moderatorId rather than skipping the
                        // command.
                        map["moderatorId"] = accountInfo?.accountId ?: ""
                        chatRoomPresenter?.sendCmd(1007, channel.chatRoom, "", "", "申请", map)
                    }
                }
            }

            ConferenceEvent.VAR_EXIT_SELF_MEDIA -> {
                forceExitConferenceMedia()
            }
            ConferenceEvent.VAR_DELETE, ConferenceEvent.VAR_EXIT_SELF -> {
                if (event == ConferenceEvent.VAR_DELETE) {
                    ConfToasty.normal(getString(R.string.yhc_str_meeting_dissolved))
                }
                forceExitPage()
                return
            }

            ConferenceEvent.VAR_REMOVE_MEMBER -> {
                isHandUp = false
                chatRoomPresenter?.refreshChatRoomNum()
            }
            ConferenceEvent.VAR_CONFERENCE_INIT -> {

                updateSelf(true)
                val loginAccount = ConferenceService.self()
                // For roleId 2, the handler re-enters itself with event 18677 for the own account.
                // That call sends the moderator command when this user is the creator, then
                // forwards 18677 to the fragments before init continues.
                if (loginAccount.roleId == 2) {
                    val accountInfo = ECAccountInfo()
                    accountInfo.accountId = loginAccount.account
                    accountInfo.deviceType = loginAccount.deviceType
                    onConferenceEvent(18677, accountInfo)
                }
                var channel = LiveService.getInstance().channel
                if (channel.isNeed_clock_in) {
                    // Converts minutes to milliseconds, e.g. clock_in_time 5 gives 300000 ms with
                    // 1000 ms ticks. The product is an Int, so clock_in_time must stay at or below
                    // 35791.
                    countDownShowNeedClock(channel.clock_in_time * 60 * 1000, 1000)
                }

            }

            ConferenceEvent.VAR_START_SCREEN_SHARE, ConferenceEvent.VAR_STOP_SCREEN_SHARE -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                } else {
                    // Without the video fragment, the share owner is kept in ConferenceService. A
                    // start event needs at least one entry in infos.
                    if (event == ConferenceEvent.VAR_START_SCREEN_SHARE) {
                        ConferenceService.pcShareId = infos[0]?.accountId
                        ConferenceService.pcShareType = infos[0]?.deviceType
                    } else {
                        ConferenceService.pcShareId = null
                        ConferenceService.pcShareType = null
                    }
                }
                return
            }
            ConferenceEvent.VAR_CANCEL_INVITE -> {
                // If the invite view is not showing, the event falls through to the fragment
                // forwarding at the end.
                if ((findViewById<View>(R.id.mConfInviteRootView) != null
                            && findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE)
                ) {
                    ConfToasty.info(R.string.yhc_str_other_answered)
                    SoundPoolUtil.getInstance()
                        .unringerModeListening(MyBroadcastReceiver.getInstance() as BroadcastReceiver?)
                    isHandUp = false
                    ConferenceService.getInstance().markMeetingDel()
                    finish()
                    return
                }
            }

            ConferenceEvent.VAR_SPEAKING_MEMBER -> {
                // 有人发言
                if (canSwitch) {
                    if (confAVDFragment != null) {
                        confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                    }
                }
                return
            }

            ConferenceEvent.VAR_STOP_SHARE_WBSS -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                }
                if (confAVDFragment == null && CustomWbssManager.getInstance().roomId != -1) {
                    FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
                    ConferenceService.getInstance().isShareWbss = false
                }
                if (confAVDFragment == null) {
                    ConferenceService.getInstance().isShareWbss = false
                    if (CustomWbssManager.getInstance().roomId != -1) {
                        FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
                    }
                }
                return
            }

            18644 -> {
                // Only the creator reacts to this event.
                if (!ConferenceService.isCreator()) {
                    return
                }
                if (TextUtils.isEmpty(eventInfo)) {
                    // An empty eventInfo only shows the countdown toast built from strTag.
                    ConfToasty.info(getString(R.string.yhc_countdown, strTag.toString()))
                } else {
                    // Minutes from now, formatted as "yyyy-MM-dd HH:mm:ss", to the time in
                    // eventInfo. A gap of zero or less shows no dialog.
                    val gapMinutes = YHCDateUtil.getGapMinutes(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())),
                        eventInfo
                    )
                    if (gapMinutes > 0) {
                        showDelayDialog(gapMinutes)
                        // Closes the delay dialog automatically after 15000 ms.
                        countDownDialogDismiss(15000, 1000)
                    }
                }
            }

            ConferenceEvent.VAR_ISSUE_CHANGER, ConferenceEvent.VAR_SET_ROLE, ConferenceEvent.VAR_VIDEO_OPEN_ACTION, ConferenceEvent.VAR_VIDEO_ClOSE_ACTION, ConferenceEvent.VAR_SPEAK_OPT, ConferenceEvent.VAR_CAPTURE_START, ConferenceEvent.VAR_CAPTURE_STOP -> {
                if (YHCConferenceMgr.getManager().issueSummaryDocChangeListener != null) {
                    YHCConferenceMgr.getManager().issueSummaryDocChangeListener.onIssueSummaryDocChange(
                        event,
                        eventInfo,
                        *infos
                    )
                }
                // The topic is replaced only by a non-empty value, so an empty issue change keeps
                // the old topic.
                if (ConferenceEvent.VAR_ISSUE_CHANGER == event && !TextUtil.isEmpty(eventInfo)) {
                    ConferenceService.getInstance().topics = eventInfo
                }
                updateSelf(true)
            }

            18674, 84, 85, 80, ConferenceEvent.VAR_ABOUT_SPOKES_EVENT, 78 -> {
                updateSelf(true)
            }

            18636 -> {
                for (accountInfo in infos) {
                    val memberUser = ConferenceService.getMemberUser(accountInfo)
                    if (memberUser != null) {
                        onShowAlertDialog(18636, memberUser.nickName)
                    }
                }
                return
            }

            ConferenceEvent.VAR_REJECT_INVITE -> {
                if (!isFinishing) {
                    for (accountInfo in infos) {
                        // Only entries for the current user close the page, and only while that
                        // user is not in the meeting.
                        if (accountInfo?.accountId == AppMgr.getUserId()) {
                            if (!ConferenceService.isInMeeting()) {
                                // The "rejected on another device" text needs a known device type
                                // that differs from this one. Null or UN_KNOW counts as this
                                // device.
                                if (accountInfo?.deviceType != ConferenceService.self()
                                        .deviceType && accountInfo?.deviceType != ECDeviceType.UN_KNOW && accountInfo?.deviceType != null
                                ) {
                                    ConfToasty.info(R.string.yhc_str_rejected_other)
                                } else {
                                    ConfToasty.info(R.string.yhc_str_rejected)
                                }
                                SoundPoolUtil.getInstance()
                                    .unringerModeListening(MyBroadcastReceiver.getInstance() as BroadcastReceiver?)
                                isHandUp = false
                                ConferenceService.getInstance().markMeetingDel()
                                finish()
                            }
                        }
                    }
                    return
                }
            }

            18675 -> {
                ConfToasty.info(R.string.yhc_close_screen_share)
                ConferenceService.getInstance().stopScreenShare()
                return
            }

            ConferenceEvent.VAR_JOIN -> {
                if (ConferenceService.isHost()) {
                    for (accountInfo in infos) {
                        // When the member held in sendToID joins, the host's send target switches
                        // to the chat room. Only the first match is used.
                        if (ConferenceService.getInstance().sendToID == accountInfo?.accountId) {
                            val netMeetingMember = NetMeetingMember()
                            netMeetingMember.account =
                                LiveService.getInstance().channel.chatRoom//群聊
                            netMeetingMember.nickName = getString(R.string.name_chatroom_send_to_conf)
                            ConferenceService.getInstance().setSendTo(netMeetingMember)
                            break
                        }
                    }
                }
            }
            ConferenceEvent.VAR_CUT, ConferenceEvent.VAR_DISCONNECT -> {

                // A VAR_CUT that arrives within 30000 ms of joinTime is ignored, so the page stays
                // open. While joinTime is 0, this grace period never applies.
                if (event == ConferenceEvent.VAR_CUT && joinTime > 0 && System.currentTimeMillis() - joinTime < 30000) {
                    LogUtil.d(TAG, "ConferenceEvent.VAR_CUT but not exit")
                    return
                }

                var loginaccount = ConferenceService.self()
                if (loginaccount != null) {
                    for (accountInfo in infos) {
                        if (!ConferenceService.getInstance().isExitIng) {
                            // Both the account and the device type must match. The same account on
                            // another device does not close this page.
                            if (loginaccount.account == accountInfo?.accountId && loginaccount.deviceType == accountInfo?.deviceType) {
                                ConfToasty.info(getString(if (event == ConferenceEvent.VAR_DISCONNECT) R.string.yhc_str_media_disconnected_by_moderator else R.string.yhc_str_media_disconnected))
                                // A moderator disconnect only marks the meeting deleted. A plain
                                // cut goes through exitMeeting(true) instead.
                                if (event == ConferenceEvent.VAR_DISCONNECT) {
                                    ConferenceService.getInstance().markMeetingDel()
                                } else {
                                    ConferenceService.getInstance().exitMeeting(true)
                                }
                                finish()
                                break
                            }
                        }
                    }

                }
            }
        }

        // Branches that return never reach this forwarding: screen share, speaking member, WBSS
        // stop, 18636, 18675, delete/exit self, and an empty 18677. VAR_REJECT_INVITE returns only
        // while the page is not finishing.
        if (confAVDFragment != null) {
            confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (assignAnchorFragment != null) {
            assignAnchorFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (attendeeFragment != null) {
            attendeeFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (confAVDWaitingMainFragment != null) {
            confAVDWaitingMainFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (membersChattingFragment != null) {
            membersChattingFragment!!.onConferenceEvent(event, eventInfo, *infos)
        }
    }

    fun exitDialog(msg: String?) {

        // The dialog cannot be cancelled. The button, which calls quitPage, is the only way out.
        var dialog = RXDialogMgr.showDialog(this,
            "提示",
            msg, 3, 0, null,
            "我知道了", null, { dialog, which ->
                ConferenceService.quitPage();
                dialog?.dismiss()
            })
        dialog.setCancelable(false)
    }

    override fun finish() {
        super.finish()
    }


    /**
     * 倒计时结束后关闭弹窗
     */
    private fun countDownDialogDismiss(totalTime: Int, cotdownInterval: Int) {
        object : CountDownTimer(totalTime.toLong(), cotdownInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                // The dialog is dismissed only if the activity is not finishing and a dialog is
                // held in mPopWindow.
                if (!isFinishing && mPopWindow != null) {
                    mPopWindow?.dismiss()
                }
            }
        }.start()
    }

    private fun countDownShowNeedClock(totalTime: Int, cotdownInterval: Int) {
        object : CountDownTimer(totalTime.toLong(), cotdownInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "========[countDownShowNeedClock] onTick is $millisUntilFinished")


            }

            override fun onFinish() {
                LogUtil.d(TAG, "========[countDownShowNeedClock] onFinish")
                // Runs once, when the clock-in delay has fully elapsed.
                showNeedClockWindows()
            }
        }.start()
    }


    /**
     * Synchronized on the activity instance. Only the listed events cancel unneeded video, and
     * every other event returns without action.
     */
    @Synchronized
    private fun cancelUnNecessaryVideo(event: Int) {
        LogUtil.d(TAG, "[cancelUnNecessaryVideo] event is $event")
        when (event) {
            18653, 18658, 18669, 18661, 18662, 18663 -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.cancelUnNecessaryVideo()
                }
            }
            else -> {
                return
            }
        }
    }

}
