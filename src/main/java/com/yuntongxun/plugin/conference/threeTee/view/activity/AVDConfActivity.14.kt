package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yuntongxun.ecsdk.ECError
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.im.ECTextMessageBody
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.BackwardSupportUtil
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.UIUtils
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment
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
import com.yuntongxun.plugin.live.ui.fragment.BlueRLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.RLNeedClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.plugin.live.widget.LiveRecyclerView
import com.yuntongxun.wbss.beans.ConfWbInfo
import java.util.HashMap

/**
 * Conference screen that reacts to chat room, whiteboard share, check-in clock, anchor and file
 * browser callbacks.
 */
class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {


    private val TAG = AVDConfActivity::class.java.simpleName
    private var confAVDFragment: AVDConfFragment? = null
    private var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null
    var mClockWindow: BlueRLClockWindow? = null
    private var endMillisUntil: Long = 0
    private var chatRoomPresenter: ChatRoomPresenter? = null
    private var attendeeFragment: ConfAttendeeFragment? = null
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    private var mNeedClockWindow: RLNeedClockWindow? = null

    /**
     * 设置第一个成员的名称和图标
     */
    private fun setFirstItem(curMember: NetMeetingMember?) {
        // A null member leaves the name, icon and layout untouched.
        if (curMember != null) {
            val layoutState = AppMgr.getLayoutState()
            // The row is shown first and then hidden by the checks below, so a shared whiteboard
            // or layout state 2 always wins.
            findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.VISIBLE
            if (ConferenceService.getInstance().isShareWbss) {
                findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.GONE
            }
            if (layoutState == 2) {
                findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.GONE
            }
            if (ConferenceService.isPCSharing()) {
                // A member with this marker nickname stands for a desktop share. Its real owner is
                // looked up by account and device type for the name and icon.
                if ("&*PC桌面共享*&" == curMember!!.nickName) {
                    val memberUser = ConferenceService.getMemberUser(curMember.account, curMember.deviceType)
                    val other = ConferenceService.memberIsCreator(curMember)
                    val nickName: String
                    // Falls back to the helper's name for the account when no member user is found
                    // or its nickname is empty.
                    if (memberUser != null && !TextUtil.isEmpty(memberUser!!.nickName)) {
                        if (other) {
                            nickName = memberUser!!.nickName + "(主持人)"
                        } else {
                            nickName = memberUser!!.nickName
                        }
                    } else {
                        if (other) {
                            nickName = YHCConferenceHelper.getNickName(getContext(), curMember.account, curMember.account, MEMBER_TYPE.MEMBER_APP_NUM) + "(主持人)"
                        } else {
                            nickName = YHCConferenceHelper.getNickName(getContext(), curMember.account, curMember.account, MEMBER_TYPE.MEMBER_APP_NUM)
                        }
                    }
                    // memberUser may be null here. setIcon then shows the speaking icon.
                    setIcon(memberUser)
                    findViewById<TextView>(R.id.selfUserNameTv)?.text =getString(R.string.shareScreen, nickName)
                } else {
                    setIcon(curMember)
                    findViewById<TextView>(R.id.selfUserNameTv)?.text =getString(R.string.shareScreen, curMember.nickName)
                }
            } else {
                setIcon(curMember)
                if (ConferenceService.memberIsCreator(curMember)) {
                    findViewById<TextView>(R.id.selfUserNameTv)?.text =curMember.nickName + "(主持人)"
                } else {
                    findViewById<TextView>(R.id.selfUserNameTv)?.text =curMember.nickName
                }
            }
        }
    }

    private fun setIcon(firstItem: NetMeetingMember?) {
        // The mute icon appears only for a known member that cannot speak. A null member shows the
        // speaking icon.
        if (firstItem != null && !firstItem!!.canSpeaker()) {
            findViewById<ImageView>(R.id.selfFirstIv)?.setImageResource(R.drawable.mute_on_icon)
        } else {
            findViewById<ImageView>(R.id.selfFirstIv)?.setImageResource(R.drawable.yh_member_speaking)
        }
    }

    /**
     * 展示提示消息
     *
     * @param reason
     */
    private fun showErroCodeMsg(reason: ECError) {
        // Most codes toast and leave the page, but 814054 and 814053 only toast and keep it open,
        // and 814007 shows nothing.
        if (reason.errorCode == 814006) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended));
            forceExitPage()
        } else if (reason.errorCode == 814011) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_meeting_overpopulation));
            forceExitPage()
        } else if (reason.errorCode == 814012) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_meeting_locking));
            forceExitPage()
        } else if (reason.errorCode == 814052) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_meeting_maximum_concurrency_exceeded));
            forceExitPage()
        } else if (reason.errorCode == 814007) {
            //不提示
        } else if (reason.errorCode == 814054) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended));
        } else if (reason.errorCode == 814053) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_join_error_deactivate));
        } else if (reason.errorCode == 814055) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_join_error_window));
            forceExitPage()
        } else if (reason.errorCode == 814056) {
            ConfToasty.error(RongXinApplicationContext.getContext()
                .getString(R.string.yhc_str_join_error_Cross_Enterprise));
            forceExitPage()
        } else {
            // Any code not listed is logged and shown with its number before the page exits.
            LogUtil.e(TAG, "join failed ${reason.errorCode}")
            ConfToasty.error(RongXinApplicationContext.getContext()
                    .getString(R.string.yhc_join_conf_error_finish) + ": " + reason.errorCode);
            forceExitPage()
        }
        // Sent for every code, including the silent one, so the conference list can refresh.
        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");

    }

    /**
     *
     * @param isAnchor 是否主播
     */
    private fun showClockWindows(isAnchor: Boolean, time: Long) {
        // A non-anchor without a time gets no window. An anchor still goes on to the future-time
        // check below.
        if (!isAnchor && time <= 0) {
            LogUtil.e(TAG, "The live check-in is over")
            return
        }
        // The time is an absolute epoch millisecond value. For example, time = now + 60000 gives
        // until = 60000, while a past time gives until <= 0.
        val until = time - System.currentTimeMillis()
        if (until <= 0L) {
            // -1 marks a check-in time that has already passed. Otherwise this holds the absolute
            // end time.
            endMillisUntil = -1L
            LogUtil.e(TAG, "Check-in time is illegal")
            return
        }
        endMillisUntil = time
        mClockWindow = BlueRLClockWindow()
        val args = Bundle()
        //0主播 1非主播
        args.putInt("extra_anchor", if (isAnchor) 0 else 1)
        args.putLong("extra_time", time)
        var endTime = -1L
        // The extra is read once and then removed, so later windows in this activity get -1.
        if (intent.hasExtra("confrunningactivity_sign_endtime")) {
            endTime = intent.getLongExtra("confrunningactivity_sign_endtime", -1);
            intent.removeExtra("confrunningactivity_sign_endtime")
        }
        // An end time already in the past is sent as -1, not as a stale value.
        val duration = if (endTime >= System.currentTimeMillis()) endTime else -1L
        args.putLong("extra_anchor_time", duration)
        mClockWindow!!.setArguments(args)
        showFragment(mClockWindow!! as DialogFragment, "RLClockWindow")
    }

    private fun showNeedClockWindows() {
        mNeedClockWindow = RLNeedClockWindow()
        mNeedClockWindow!!.setNeedClockListener(object : RLNeedClockWindow.OnNeedClockListener {
            override fun onTimerFinish() {
                dismissFragment(mNeedClockWindow!! as DialogFragment)
            }

            override fun isClickSigned(isClick: Boolean) {
                dismissFragment(mNeedClockWindow!! as DialogFragment)
            }
        })
        showFragment(mNeedClockWindow!! as DialogFragment, "RLNeedClockWindow")
    }

    override fun chatRoomMemberChange(onLineCount: Int) {
        attendeeFragment?.refreshListAndTab(onLineCount)
    }

    override fun onJoinChatRoomSuccess(roomId: String?, guestIdentity: String, onLineCount: Int) {
        // Only guest identity "2" broadcasts the online count.
        if ("2" == guestIdentity) {
            val channelId = LiveService.getInstance().channel.artistuid
            val extMap = HashMap<String, String>()
            extMap["onlineNum"] = onLineCount.toString()
            if (chatRoomPresenter != null) {
                // With onLineCount = 12 this gives {"onlineNum":"12"}. The same count is also put
                // in extMap.
                val content = String.format("{\"onlineNum\":\"%d\"}", onLineCount)
                chatRoomPresenter!!.sendCmd(1006, channelId, "主持人", null, content, extMap)
            }
        }
    }
    override fun onJoinChatRoomFail(roomId: String?, code: Int) {
        ToastUtil.show(if ("1" == LiveService.getInstance()?.channel?.guestIdentity) {
            "会议加入失败"
        } else if ("2" == LiveService.getInstance()?.channel?.guestIdentity) {
            "等候室加入失败"
        } else {
            "等候室加入失败"
        })
        onlyExitMeeting(true, false, true)
    }
    override fun onKickByAnchor(userId: String?, localRemove: Boolean) {
        // When the removal is local, this client leaves. Otherwise only the creator refreshes its
        // attendee list.
        if (localRemove) {
            exitMeeting(true, false, true)
        } else {
            if (ConferenceService.isCreator()) {
                attendeeFragment?.onConferenceEvent(ConferenceEvent.VAR_EXIT, "")
            }
        }
    }
    override fun onMultiportKickOut(userId: String?) {
        if (ConferenceService.isCreator()) {
            attendeeFragment?.onConferenceEvent(ConferenceEvent.VAR_EXIT, "")
        }
    }

    override fun showSign(time: String) {
        // Only one check-in window is shown at a time. A time that does not parse becomes -1 and
        // is dropped by showClockWindows.
        if (mClockWindow != null) {
            return
        }
        showClockWindows(false, BackwardSupportUtil.getLong(time, -1L))
    }

    override fun addMsgToView(chatMsg: ECMessage) {
        // Chat callbacks may arrive off the main thread, and the views below must be touched on
        // it.
        runOnUiThreadInActivity {
            // The listener is registered before the item is added, so the scroll runs after the
            // layout that includes the new message.
            smoothScrollToLast()
            val channel = LiveService.getInstance()?.channel?.guestIdentity
            // Guest identity "2" does not show messages in the live list. They go to the waiting
            // main fragment instead.
            if (!channel.equals("2")) {
                liveChatAdapter.add(chatMsg)
            }
            // When both toggle icons are hidden, the list has not been set up yet, and
            // switchChatList(false) sets it up.
            if (findViewById<ImageView>(R.id.imgChatroomlistOpen).visibility == View.GONE && findViewById<ImageView>(R.id.imgChatroomlistClose).visibility == View.GONE) {
                switchChatList(false)
            }
            val channel2 = LiveService.getInstance()?.channel?.guestIdentity
            if (channel2.equals("2")) {
                confAVDWaitingMainFragment?.addChatMsg(chatMsg)
            } else {
                membersChattingFragment?.addChatMsg(chatMsg)
            }
        }
    }

    private fun addMsgToViewStudyPlanSafe(livesafe: String?, sendWaitRoom: Boolean) {
        LogUtil.d(TAG, "======livesafe:$livesafe")
        // A null or empty value adds nothing.
        if (!TextUtil.isEmpty(livesafe)) {
            val message = ECMessage.createECMessage(ECMessage.Type.TXT)
            message.direction = ECMessage.Direction.RECEIVE
            val body = ECTextMessageBody()
            body.message = ("【现场保障人员及电话】\n$livesafe")
            message.body = (body)
            message.from = ("系统广播")
            message.to = ("系统广播")
            message.msgTime = System.currentTimeMillis()
            message.nickName = ("系统广播")
            // Built like a received system broadcast so it passes through the same chat paths as
            // server messages.
            message.userData = ("{\"senderName\":\"系统广播\",\"receiverType\":\"1\",\"channelId\":\"" + LiveService.getInstance().channel.live_id + "\"}")
            message.msgStatus = ECMessage.MessageStatus.SUCCESS
            // The waiting-room path stores the message and shows it right away. The other path
            // hands it over as a received live chat message, opens the list and marks it read.
            if (sendWaitRoom) {
                chatRoomPresenter?.addWaitRoomChatMsg(message)
                addMsgToView(message)
            } else {
                chatRoomPresenter?.OnReceiveLiveChatRoomMessage(message)
                switchChatList(true)
                chatRoomPresenter?.readMsg()
            }
        }
    }

    private fun smoothScrollToLast() {
        // A one-shot listener that removes itself after the first layout, so each message scrolls
        // only once.
        findViewById<LiveRecyclerView>(R.id.chatMsgList).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                UIUtils.smoothScrollToLast(findViewById<LiveRecyclerView>(R.id.chatMsgList))
                findViewById<LiveRecyclerView>(R.id.chatMsgList).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun stopWbss(eventStopShareWbss: Int, info: ConfWbInfo?) {
        // The fragment view and the LiveService share flag are changed together to keep them in
        // step.
        confAVDFragment?.showWbssFragment(false, false)
        LiveService.getInstance().isShareWbss = false
    }

    override fun toastShow(resId: Int) {
        ToastUtil.show(getString(resId))
    }

    override fun startWbss(eventStopShareWbss: Int, info: ConfWbInfo) {
        confAVDFragment?.showWbssFragment(true, false)
        LiveService.getInstance().isShareWbss = true
    }

}
