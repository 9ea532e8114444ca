package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.CASIntent
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.utils.ECPreferences
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService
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
import com.yuntongxun.plugin.live.ui.fragment.LiveInputFragmentDialog
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.plugin.live.widget.LiveRecyclerView

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback,
    ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener,
    ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    /**
     * 通话状态
     */
    enum class CallMode {
        CALL_OUT, CALLING, IN_CALL
    }

    companion object

    private var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null

    private var membersChattingFragment: ConfMembersChatChattingFragment? = null

    private var countDownTimer: CountDownTimer? = null

    private var magicPreviewFragment: MagicPreviewFragment? = null

    private var chatRoomPresenter: ChatRoomPresenter? = null

    private var attendeeFragment: ConfAttendeeFragment? = null

    private var mInputFragmentDialog: LiveInputFragmentDialog? = null
    private val TAG = ""
    private var isTimeCountDown: Boolean = false
    internal var mClockWindow: BlueRLClockWindow? = null
    private var endMillisUntil: Long = 0

    private var toWaitRoomtipsDialog: Dialog? = null

    override fun isEnableSwipe(): Boolean {
        return false
    }

    override fun changeUnreadCount(unreadCount: Int) {
        runOnUiThreadInActivity(Runnable {
            if (unreadCount > 0) {
                confAVDWaitingMainFragment?.setUnreadCountVisible(View.VISIBLE)

                findViewById<TextView>(R.id.unreadCount).setVisibility(View.VISIBLE)
            } else {
                confAVDWaitingMainFragment?.setUnreadCountVisible(View.GONE)
                findViewById<TextView>(R.id.unreadCount).setVisibility(View.GONE)
            }


            // The count text is written in both branches, so a zero count still replaces the old
            // number.
            findViewById<TextView>(R.id.unreadCount).setText(Integer.toString(unreadCount))
            confAVDWaitingMainFragment?.setUnreadCount(Integer.toString(unreadCount))
        })
    }

    override fun isReading(): Boolean {
        // The user counts as reading if the chat list is visible, the chatting fragment is
        // attached, or the waiting fragment reports reading.
        if (findViewById<LiveRecyclerView>(R.id.chatMsgList).getVisibility() == View.VISIBLE ||
            membersChattingFragment != null && membersChattingFragment!!.isAdded() ||
            confAVDWaitingMainFragment != null && confAVDWaitingMainFragment!!.isReading()
        ) {
            return true
        }
        return false
    }


    override fun onReceiveConnectMicToMember(form: String?, nickName: String?, confNo: String?) {
        // Nothing is done when there is no live service or no channel.
        if (LiveService.getInstance() == null || LiveService.getInstance()!!.channel == null) {
            return
        }
        // The identity is set to "1" before toScreen, so the screen is chosen with the new
        // identity.
        if (LiveService.getInstance()!!.getChannel().inWaitRoom()) {       //连麦，被邀请者就不再等待间
            val channel = LiveService.getInstance()?.getChannel()

            channel?.setGuestIdentity("1")
            toScreen(LiveService.getInstance()!!.getChannel())
        }

        // Closes the "moved to waiting room" dialog if it is still open when the member is pulled
        // back in.
        if (toWaitRoomtipsDialog != null && toWaitRoomtipsDialog!!.isShowing()) {
            toWaitRoomtipsDialog!!.dismiss()
        }

    }

    override fun onWaitRoomJoin(size: Int) {
        val spf = ECPreferences.getSharedPreferences()
        // The tip is shown only to the creator, and only while the per-channel flag
        // "tip_chat_room:<channelId>" is not stored as true.
        if (ConferenceService.isCreator() &&
            null != spf &&
            !spf.getBoolean("tip_chat_room:" + ConferenceService.getInstance().mChannelId, false)
        ) {
            runOnUiThreadInActivity(Runnable {
                findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tip_chatroom_num).setText(String.format("当前等候室已有%d人等候", size))
                if (null != attendeeFragment) {
                    attendeeFragment!!.onConferenceEvent(ConferenceEvent.VAR_CHATROOM_JOIN, "")
                }
            })
        }
    }

    override fun onKickByAnchorFromWatting() {
        RongXinApplicationContext.sendLocalBroadcast(Intent(CASIntent.ACTION_KICK_FROM_WAITTINGROOM))
    }

    override fun onKickOut() {
        val intent = Intent("ACTION_ERROR_CODE_KICK_OUT")
        // The kick-out broadcast goes out before the meeting is left.
        getContext()!!.sendBroadcast(intent)
        exitMeeting(true, false, true)
    }

    override fun onExit() {
        exitMeeting(true, false, true)
    }

    /***
     * 退出房间，并不是真正的挂断电话。其他人还在房间
     */
    override fun leaveConfToWaitRoom(eventRemoveToWaitRoom: Int, nothing: Void?, flag: Boolean) {
        // Chat history is cleared before the screen switch, so messages from the room do not carry
        // into the waiting room view.
        getLiveChatAdapter().clear()
        membersChattingFragment?.clearMsgList()

        runOnUiThreadInActivity(Runnable {
            // Identity "2" is set before toScreen, mirroring the "1" set in
            // onReceiveConnectMicToMember.
            LiveService.getInstance()?.channel?.setGuestIdentity("2")
            toScreen(LiveService.getInstance()!!.channel)
            findViewById<LinearLayout>(R.id.mExitMeetingCl).setVisibility(View.GONE)
            if (flag) {
                // The reference is kept so that onReceiveConnectMicToMember can dismiss this
                // dialog later.
                toWaitRoomtipsDialog = null
                toWaitRoomtipsDialog = RXDialogMgr.showDialog(this, "提示", "您已被主持人移至等候室", 3, 0, null, "我知道了", null,
                    DialogInterface.OnClickListener { dialog, _ -> dialog?.dismiss() })
            }
        })
    }

    /**
     * 启动倒计时
     *
     * @param millisInFuture 结束时间
     */
    fun startClockTimer(millisInFuture: Long) {
        // The argument is an absolute end time, so the duration is measured from now: an end of
        // now + 90000 gives a 90 s countdown ticking once per second. A time already reached is
        // logged and ignored.
        val millisUntilFinished = millisInFuture - System.currentTimeMillis()
        if (millisUntilFinished <= 0) {
            LogUtil.e(TAG, "Check-in time is illegal")
            return
        }
        // A timer is built only while none exists. cancelClockTimer clears the field so that the
        // next start uses the new end time.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
                override fun onTick(remaining: Long) {
                    if (Thread.currentThread().isInterrupted) {
                        return
                    }
                    mClockWindow?.onTick(remaining)
                }

                override fun onFinish() {
                    mClockWindow?.onFinish()
                }
            }
        }
        isTimeCountDown = true
        countDownTimer?.start()

    }

    override fun isTimeCountDown(): Boolean {
        return isTimeCountDown
    }

    /**
     * Only the window is dismissed. The countdown keeps running and mClockWindow is kept for later
     * ticks.
     */
    override fun onTimerHide() {
        if (mClockWindow != null) {
            dismissFragment(mClockWindow)
        }
    }

    /**
     * Unlike onTimerHide, this also stops the countdown and drops the clock window reference.
     */
    override fun onTimerStop() {
        cancelClockTimer()
        dismissFragment(mClockWindow)
        mClockWindow = null
    }

    override fun onTimerStart(millisInFuture: Long) {
        this.endMillisUntil = millisInFuture
        startClockTimer(millisInFuture)
    }

    private fun cancelClockTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        isTimeCountDown = false
        countDownTimer = null
    }

    override fun OnReceiveLiveChatRoomNotification(notify: ECLiveChatRoomNotification) {
    }

    override fun liveSystemNotice(message: ECMessage) {
    }

    /*
         *  观众端禁言全体人员禁言通知
         */
    override fun onUpdateMute(isAllMute: Boolean) {
    }

    override fun onJoinLive(member: String) {

    }

    override fun handleKickOffAction(action: Intent?) {
        // The meeting is left before the base class handles the kick-off.
        exitMeeting(true, false, true)
        super.handleKickOffAction(action)
    }

    override fun onConfPause(sendid: String) {
        // 自己被暂停会议

    }

    override fun onConfResume() {
        // 自己被移除暂停会议
    }

    override fun onExitCurrentRoom() {}

    fun showSoftInputKeyboard() {
        // A second call while the input dialog is attached or visible closes it, so this method
        // toggles the dialog.
        if (mInputFragmentDialog != null) {
            if (mInputFragmentDialog!!.isAdded()) {
                mInputFragmentDialog!!.dismiss()
                return
            }
            if (mInputFragmentDialog!!.isVisible()) {
                mInputFragmentDialog!!.dismiss()
                return
            }
        }
        // The window is set to not resize for the keyboard while the input dialog is shown.
        switchSoftInputMode(true)
        if (mInputFragmentDialog == null) {
            mInputFragmentDialog = LiveInputFragmentDialog()
        }
        // The listener is set again on every show, so a reused dialog always sends through this
        // activity.
        mInputFragmentDialog!!.setOnEditTextListener(object : LiveInputFragmentDialog.OnEditTextListener {
            override fun onComplete(content: CharSequence) {
                sendMsg(content)
            }
        })
        showFragment(mInputFragmentDialog, "land_input_text_fragment_dialog")
    }

    fun sendMsg(content: CharSequence) {

        LogUtil.i(TAG, "onComplete content:$content")
        val textMsg = content.toString()
        // Empty text shows a toast and sends nothing. When there is no presenter, the text is
        // silently dropped.
        if (TextUtil.isEmpty(textMsg)) {
            ToastUtil.showMessage(R.string.ytx_live_str_send_text_null)
            return
        }
        if (chatRoomPresenter != null) {
            chatRoomPresenter!!.sendMsg(textMsg)
        }
    }

    /**
     * super is not called, so the back key never closes the activity. Leaving goes through the
     * exit paths.
     */
    override fun onBackPressed() {
        //禁止返回键
    }

    override fun comeFromShareLink(action: Intent?) {
        try {
            // If the intent is null, the exception is caught below and no dialog is shown.
            val type = action!!.getStringExtra("type")
            RXDialogMgr.showDialog(this, "提示", "若要加入新" + type + "，请退出当前页面。",
                    3, 0, false, null, "我知道了", null, DialogInterface.OnClickListener { dialog: DialogInterface, _ ->
                dialog.dismiss()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun assignAnchor(member: NetMeetingMember) {
        transferModerator(member)
    }

    override fun removeToWaitingRoom(member: NetMeetingMember) {
        if (null != chatRoomPresenter) {
            chatRoomPresenter!!.removeToWaitingRoomMember(member)
        }
    }

    inner class ScreenShareReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A result code of 200 sets the share state to false. Any other code, or a missing
            // extra read as -1, sets it to true.
            if (intent?.action == context?.let { ScreenCaptureService.startResultAction(it) }) {
                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(intent?.getIntExtra("errorCode", -1) != 200)

            }
        }
    }

    override fun onDismissFragment(audio: Boolean, isLocalEnable: Boolean) {
        dismissFragment(magicPreviewFragment)
        magicPreviewFragment = null
        // commit writes the room id synchronously, before the engine settings below are applied.
        AppMgr.getSharePreference().edit().putString("magic_room_id", ConferenceService.getInstance().mChannelId).commit()
        val ecVoIPSetupManager = ECDevice.getECVoIPSetupManager()

        // Camera, mic and preview settings are applied only when both the setup manager and the
        // engine exist.
        if (ecVoIPSetupManager != null && ecVoIPSetupManager.getV3RtcEngine() != null) {
            ecVoIPSetupManager.getV3RtcEngine().setLocalVideoEnabled(isLocalEnable)               //本地摄像头开关
            ecVoIPSetupManager.getV3RtcEngine().setAudioMicEnabled(audio)                            //静音发送状态
            // The preview is kept running while the frame is activated.
            if (!ConferenceService.self().isFrameActivated) {
                ecVoIPSetupManager.getV3RtcEngine().stopPreview(false)                     //停止预览
            }
            ConferenceService.getInstance().setEcRenderTextureMagic(true)
        }
    }

    /**
     * true selects ADJUST_NOTHING and false selects ADJUST_RESIZE. Reassigning the attributes is
     * what applies the change to the window.
     */
    protected fun switchSoftInputMode(adjustNothing: Boolean) {
        val layoutParams = window.attributes
        LogUtil.d(TAG, "switchSoftInputMode adjustNothing:" + adjustNothing + " softInputMode:" + layoutParams.softInputMode)
        if (adjustNothing) {
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

        } else {
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        window.attributes = layoutParams
    }

    override fun setCaptureView(view: ECTextureViewRenderer?) {

    }

    override fun memberMuteControl(isCurrentBand: Boolean) {}

    override fun isClickSigned(isSigned: Boolean) {}

    override fun AllMuteControl(isCurrentBand: Boolean) {}

    override fun useEventBus(): Boolean {

        return true
    }

}
