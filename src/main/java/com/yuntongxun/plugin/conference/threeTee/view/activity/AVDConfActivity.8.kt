package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.ConfSettingsCompat
import com.yuntongxun.plugin.conference.helper.LDLogger
import com.yuntongxun.plugin.conference.helper.TimePickerUtil
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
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
import com.yuntongxun.plugin.live.model.LiveChatRoomMember
import com.yuntongxun.plugin.live.model.RLChannel
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AVDConfActivity : ConfBaseActivity(),
        TeleInActionTopBar.OnVidyoTopBarCallback,
        ConfControlBar.OnControlClickListener,
        OnWbssShareStateListener,
        ChatRoomView,
        RLClockWindow.OnClockAttachListener,
        ConfMembersFragment.OnAssignAnchorListener,
        MagicPreviewFragment.Listener,
        StudyFileBrowserFragment.OnFileBrowserListener {
    private var toWaitRoomtipsDialog: Dialog? = null

    fun setTopbarTitle() {
        val number = ConferenceService.getInstance().mChannelId
        val title = LiveService.getInstance().getChannel().getTitle()
        val builder = SpannableStringBuilder()
        val nickNamespan = SpannableString(title)
        nickNamespan.setSpan(
            TextAppearanceSpan(this, R.style.conf_title_name),
            0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(nickNamespan)
        builder.append("\r\n")
        val numberSpan = SpannableString(number)
        numberSpan.setSpan(
            TextAppearanceSpan(this, R.style.conf_title_no),
            0, number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(numberSpan)
        if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setMainNickName(builder)
            if (LiveService.getInstance().getChannel().isOwner) {
                findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setWaitRoomStatus(LiveService.getInstance()
                            .getChannel().isServiceWaitRoomStatus())
            }
            // If the open time is neither parseable as the date pattern nor a number, parsing or
            // toLong throws. The exception is only printed, and no timer is scheduled.
            try {
                val rlChannel = LiveService.getInstance().getChannel()
                // The open time is either a formatted date or epoch seconds
                val removeTime =
                    (if (rlChannel.getOpenTime().contains("-"))
                        TimePickerUtil.parse(
                            rlChannel.getOpenTime(),
                            "yyyy-MM-dd HH:mm:ss"
                        ).getTime() / 1000.toLong() else rlChannel.getOpenTime().toLong())
                // Elapsed seconds since the open time. For example, an open time of 1000 epoch
                // seconds and a clock reading of 1065 seconds gives 65, which formatTime turns
                // into the display text.
                val sublon = System.currentTimeMillis() / 1000.toLong() - removeTime
                val time = formatTime(sublon)
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setVidyoTime(time)
                }
                // The single-thread executor is created once and reused. Every call to
                // setTopbarTitle schedules one more fixed-rate task on it.
                if (executorServiceWaitRoom == null) {
                    executorServiceWaitRoom = Executors.newScheduledThreadPool(1)
                }

                if (executorServiceWaitRoom != null) {
                    // The first tick comes after one second, then one per second. The task runs on
                    // the executor thread, so the text update is posted to the top bar to run on
                    // the main thread. Nothing is posted if the bar is gone.
                    executorServiceWaitRoom!!.scheduleAtFixedRate(
                        {
                            findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.post(
                                Runnable {
                                    val sub = System.currentTimeMillis() / 1000.toLong() - removeTime - 0
                                    val time = formatTime(sub)
                                    if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                                        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setVidyoTime(time)
                                    }
                                })
                        }, 1L, 1L, TimeUnit.SECONDS
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private val TAG = "ConfMainActivity"
    private var confPassword: String? = null
    private var confAVDFragment: AVDConfFragment? = null
    private var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null
    private var attendeeFragment: ConfAttendeeFragment? = null
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    private var isCreate = false
    private var isUpInvite = false
    private var usedCamera = 0
    private var joinName: String? = null
    private var maxMembers = 0
    private var selfJoinState = 0
    private lateinit var handler: Handler
    private var raiseHandsDialog: AlertDialog? = null
    private var executorServiceWaitRoom: ScheduledExecutorService? = null

    private fun initWbssConfig() {
        // Sharing is hidden when no listener is registered or when its onInitConfig returns false.
        if (YHCConferenceMgr.getManager().confWbssShowListener == null) {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).hideShare()
        } else {
            if (!YHCConferenceMgr.getManager().confWbssShowListener.onInitConfig(getContext())) {
                if (findViewById<ConfControlBar>(R.id.mConfBottomBar) != null) findViewById<ConfControlBar>(R.id.mConfBottomBar).hideShare()
            }
        }
    }

    override fun onShowAlertDialog(type: Int, name: String) {
        // Type 18636 is not shown while visibleState is 1.
        if (visibleState == 1 && type == 18636) return
        // One dialog is built and reused. Each call replaces its message, hides the cancel button
        // and shows it again.
        if (raiseHandsDialog == null) {
            raiseHandsDialog = AlertDialog(this).builder()
        }
        if (raiseHandsDialog != null) {
            raiseHandsDialog!!.setMsg(YHCConferenceHelper.getAlerDialogMsg(this, type, name))?.setTitle(getString(R.string.app_tip))
        }
        if (raiseHandsDialog != null) {
            raiseHandsDialog!!.goneCancel()
        }
        if (raiseHandsDialog != null) {
            raiseHandsDialog!!.show()
        }
    }

    /**
     * isExitIng is set before finish so that showMiniWindow sees the flag, clears it and returns
     * without opening the overlay flow.
     */
    private fun forceExitPage() {
        ConferenceService.getInstance().stopScreenShare()
        ConferenceService.getInstance().isExitIng = true
        ConferenceService.getInstance().markMeetingDel()
        if (!this.isFinishing) {
            this.finish()
        }
    }

    private fun forceExitConferenceMedia() {
        ConferenceService.getInstance().stopScreenShare()
        ConferenceService.getInstance().markMeetingDelConference()
    }

    public override fun onHangup(inCome: Boolean) {
        setCancelTime(10L)
        //会议结束
        if (!this.isFinishing) {
            showQuitConfDialog(ConferenceService.isCreator())
        }
    }

    public override fun kickOutConfSelf() {
        if (LiveService.getInstance()?.getChannel() == null) {
            return
        }
        // With a small window present, the window is torn down and the meeting is left instead of
        // moving to the waiting screen.
        if (ConferenceService.getInstance().mVoipSmallWindow != null) {
            ConferenceService.getInstance().unInitWinAndNofity()
            onlyExitMeeting(true, false, true)
        } else {
            // This only acts while the identity is not already "2", so repeated kick events do not
            // redo the switch. The identity is set before toScreen because toScreen reads state
            // from the channel.
            if ("2" != LiveService.getInstance()?.getChannel()?.guestIdentity) {
                LiveService.getInstance()?.getChannel()?.guestIdentity = "2"
                toScreen(LiveService.getInstance().getChannel())
                // The notice dialog is built on the first kick only. Later kicks re-show the same
                // instance.
                if (toWaitRoomtipsDialog == null) toWaitRoomtipsDialog =
                    RXDialogMgr.showDialog(
                        this,
                        "提示",
                        "您已被主持人移入等候室",
                        3,
                        0,
                        false,
                        null,
                        getString(R.string.ld_got_it_tips),
                        null
                    ) { di, i ->
                        di.dismiss()
                    } else if (toWaitRoomtipsDialog != null) {
                    toWaitRoomtipsDialog!!.show()
                }
            }

        }
    }

    fun toScreen(channel: RLChannel) {
        toScreen(channel, null)
    }

    fun toScreen(channel: RLChannel, callback: Runnable?) {
        // The host keeps any existing target, or else addresses the whole chat room. Others
        // address the host's account while in the wait room, and the chat room otherwise.
        if (ConferenceService.isHost()) {
            if (ConferenceService.getInstance().getSendTo() == null) {
                val sendTo = NetMeetingMember()
                sendTo.setAccount(LiveService.getInstance().getChannel().chatRoom)
                sendTo.setNickName(getString(R.string.name_chatroom_send_to_conf))
                ConferenceService.getInstance().sendTo = sendTo
            }
        } else {
            if (channel.inWaitRoom()) {
                val sendTo = LiveChatRoomMember()
                sendTo.account = LiveService.getInstance().getChannel()?.artistuid
                sendTo.setNickname(getString(R.string.name_chatroom_send_to_host))
                ConferenceService.getInstance().sendTo = sendTo
            } else {
                val sendTo = NetMeetingMember()
                sendTo.setAccount(LiveService.getInstance().getChannel().chatRoom)
                sendTo.setNickName(getString(R.string.name_chatroom_send_to_conf))
                ConferenceService.getInstance().sendTo = sendTo
            }
        }
        // An owner in the wait room only leaves the media session, and the layout is untouched.
        // The callback runs only after quitConferenceMedia completes, so it never runs when not in
        // a meeting.
        if (channel.inWaitRoom() && channel.isOwner) {
            if (ConferenceService.isInMeeting()) {
                ConferenceService.getInstance()
                    .quitConferenceMedia(ConferenceService.getInstance().mMeetingNo, { i ->
                        callback?.run()
                    })
            }
        } else if (channel.inWaitRoom() && !channel.isOwner) {
            findViewById<FrameLayout>(R.id.parent_chat_room).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottombar).visibility = View.GONE
            stopCallTimer()
            setTopbarTitle()
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            // The waiting screen is forced to landscape.
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // The fragment swap is skipped once the activity is destroyed. commitAllowingStateLoss
            // tolerates a commit after state is saved. executePendingTransactions applies it
            // before the tip view is hidden.
            if (!isDestroyed) {
                val manager = supportFragmentManager
                val transition = manager.beginTransaction()
                if (confAVDWaitingMainFragment != null) {
                    transition.replace(
                        R.id.mConfThreeTee, confAVDWaitingMainFragment!!
                    )
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).changeInWaitingRoom()
                }
                if (membersChattingFragment != null) {
                    if (membersChattingFragment!!.isAdded) {
                        transition.remove(membersChattingFragment!!)
                    }
                }
                if (attendeeFragment != null && attendeeFragment!!.isAdded) {
                    dismissAttendeeFragment(transition)
                }
                transition.commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
                findViewById<FrameLayout>(R.id.fl_tip_chatroom)?.visibility = View.GONE
            }


            ConferenceService.getInstance().onEnterWatingRoom()
            // liveSafe is read when the 500 ms delay expires, not when it is posted.
            handler.postDelayed({
                val livesafe = LiveService.getInstance().getChannel().liveSafe
                addMsgToViewStudyPlanSafe(livesafe, true)
            }, 500)

            // Media is left only after the waiting layout is in place. The callback waits for the
            // quit to finish.
            if (ConferenceService.isInMeeting()) {
                ConferenceService.getInstance()
                    .quitConferenceMedia(ConferenceService.getInstance().mMeetingNo, { i ->
                        callback?.run()
                    })
            }
        } else {
            if (toWaitRoomtipsDialog != null) {
                toWaitRoomtipsDialog!!.dismiss()
            }
            val bundle = Bundle()
            // The arguments must be set before the join callback attaches confAVDFragment.
            bundle.putInt("maxMembersFlage", maxMembers)
            findViewById<FrameLayout>(R.id.fl_tip_chatroom).visibility = View.VISIBLE
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).clearAnimation()
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.parent_chat_room).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bottombar).visibility = View.VISIBLE
            if (confAVDFragment != null) {
                confAVDFragment!!.setArguments(bundle)
            }
            // No join happens for an upgrade invite or a creator. If no password is stored and bit
            // 9 (1 shl 9 = 512) of confState is set, only a log line is written and the callback
            // never runs.
            if (!isUpInvite && !isCreate) {
                if (TextUtils.isEmpty(ConferenceService.getInstance().confPassword) && ConferenceService.checkState(
                        ConferenceService.getInstance().confState, 1 shl 9
                    )
                ) {
                    LogUtil.e("-----------------输入会议密码")
                } else {
                    ConferenceService.joinConference(
                        ConferenceService.getInstance().mMeetingNo,
                        joinName,
                        selfJoinState,
                        { i ->
                            val manager = supportFragmentManager
                            val transition = manager.beginTransaction()
                            // The replace happens only when the fragment is not yet added, so
                            // repeated joins keep the existing instance. commitNow attaches it
                            // synchronously so initMemberLayout runs on an attached fragment.
                            if (confAVDFragment != null && !confAVDFragment!!.isAdded) {
                                transition.replace(
                                    R.id.mConfThreeTee, confAVDFragment!!
                                )
                                findViewById<TeleInActionTopBar>(R.id.mConfTopBar).changeInConf()
                            }
                            transition.commitNow()
                            supportFragmentManager.executePendingTransactions()
                            confAVDFragment?.initMemberLayout()
                            callback?.run()
                        }
                    )
                }
            }
        }
    }

    fun removeMemberChattingFragment(transaction: FragmentTransaction) {
        if (membersChattingFragment != null && membersChattingFragment!!.isAdded) {
            transaction.remove(membersChattingFragment!!)
        }
    }

    fun removeMemberChattingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        removeMemberChattingFragment(transaction)
        // commitNow removes the fragment before this method returns.
        transaction.commitNow()
        supportFragmentManager.executePendingTransactions()
    }

    override fun onHandsFreeClick(): Boolean {
        setCancelTime(10L)
        ConferenceService.trySwitchSpeaker()
        val isOpen = ConferenceService.getSpeakerStatus()
        LDLogger.d(TAG, "onSwitchSpeaker $isOpen")
        return isOpen

    }

    public override fun onCamaraClick(): Boolean {
        setCancelTime(10L)
        val manager = ECDevice.getECVoIPSetupManager()
        manager.getV3RtcEngine().switchCamera()
        if (confAVDFragment != null) {
            confAVDFragment!!.onCameraSwitch(manager.getV3RtcEngine().isFrontCamera())
        }
        return usedCamera == 0
    }

    public override fun showMiniWindow() {
        // This consumes the exit flag set by forceExitPage, so only the next call is skipped.
        if (ConferenceService.getInstance().isExitIng) {
            ConferenceService.getInstance().isExitIng = false
            return
        }
        if (ConferenceService.isInMeeting()) {
            // Without overlay permission the system settings page for this package opens with
            // request code 111, and the activity stays open. It finishes here only when the
            // permission is already granted. Outside a meeting nothing happens.
            if (!ConfSettingsCompat.canDrawOverlays(this)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                startActivityForResult(intent, 111)
                return
            } else {
                finish()

            }
        }
    }


}
