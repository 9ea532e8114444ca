package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yuntongxun.ecsdk.ECConferenceMemberInfo
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.SDKCoreHelper
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.conf.MyBroadcastReceiver
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil
import com.yuntongxun.plugin.conference.helper.ConfSettingsCompat
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfAttendeeFragment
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
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.wbss.custom.CustomWbssManager

import org.greenrobot.eventbus.EventBus

class AVDConfActivity : ConfBaseActivity(),
    TeleInActionTopBar.OnVidyoTopBarCallback,
    ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView,
    RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener,
    MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private val TAG = "AVDConfActivity"
    private var endMillisUntil: Long = 0
    private var timer: CountDownTimer? = null
    private var confAVDFragment: AVDConfFragment? = null
    private var attendeeFragment: ConfAttendeeFragment? = null
    private var chatRoomPresenter: ChatRoomPresenter? = null
    var mClockWindow: BlueRLClockWindow? = null

    private var pageJumpTag = 0

    private var isNeedAttachVideo = false //小窗时判断是否有悬浮权限

    private var isHandUp = false

    inner class ScreenShareReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == context?.let { ScreenCaptureService.startResultAction(it) }) {
                val errorCode = intent?.getIntExtra("errorCode",
                    -1)
                // Any code other than 200 passes true, including a missing extra, which reads as
                // -1.
                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(
                    errorCode == null || errorCode != 200)
            }
        }
    }

    private var strTag: String? = null;

    override fun onUpdataMeetingMembers(
      success: Boolean, list: List<ECConferenceMemberInfo>, queryMember: Boolean
    ) {
        // Members are stored in the service before the fragments are refreshed, because the
        // fragments rebuild from that stored list.
        if (success) {
            ConferenceService.updateMembers(list, queryMember, false)
            confAVDFragment?.initMemberLayout()
            attendeeFragment?.refreshFragmentsShow()
        }
        // The conference is queried even when the member update failed, so builder and layout
        // state still refresh.
        ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, ecConferenceInfo ->
            if (error.errorCode == 200) {
                // The creator's accountId is split on "$" and the part after the first "$" is
                // compared with the current user. For example "x$u1" gives ["x", "u1"], so the
                // user is builder only when their id is "u1". An id with no "$" never makes the
                // user builder.
                val ss: Array<String>? = ecConferenceInfo?.creator?.accountId?.split("\\$".toRegex())?.toTypedArray()
                ConferenceService.getInstance()
                  .setConfBuilder(ss != null && ss.size > 1 && ss[1] == AppMgr.getUserId())
                LogUtil.e(TAG, "B AVDConfActivity ConfIssueListAdapter isConfBuilder：" + ConferenceService.getInstance().isConfBuilder +" ecConferenceInfo.mainVenue:"+ecConferenceInfo.mainVenue)
                ConferenceService.getInstance().confLayout =
                  YHCConferenceHelper.getConfLayout(ecConferenceInfo.conferenceId, ecConferenceInfo.layoutPos
                    , ecConferenceInfo.layoutIdx, ecConferenceInfo.mainVenue)
                this.confAVDFragment?.setMainVenue(ecConferenceInfo.mainVenue)


            }
        }
    }

    override fun onSwitchDisplayType(type: Int) {

        this.displayType = type

        dealTopAndBottomBarLP()

        // Bar widths are still updated for type 5, but the bars' visibility is left as it was.
        if (this.displayType == 5) {
            return
        }

        if (this.displayType == 1) {
            toFullScreen()
        } else if (this.displayType == 3) {
            displayControlBar(false)
        } else if (this.displayType == 4) {
            toFullScreen(true)
        } else if (this.displayType == 0 || this.displayType == 2) {
            // For type 2 this works as a toggle. If the top bar is visible the page goes full
            // screen, otherwise the bars are shown.
            if (type == 2 && findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility == View.VISIBLE
            ) {
                toFullScreen()
            } else {
                displayControlBar(true)
            }
        }
    }

    var displayType: Int = 0
    /**
     * 根据全屏模式重新处理上下两个控制条的LP属性
     */
    private fun dealTopAndBottomBarLP() {

        // Throws if the fragment is not set yet. Callers must only switch the display after
        // confAVDFragment exists.
        val dispalyWidth = confAVDFragment?.onGetDisplayWidth(displayType)!!

        //处理上下工具条LP
        val mConfTopBar = findViewById<TeleInActionTopBar>(R.id.mConfTopBar)
        mConfTopBar.layoutParams = mConfTopBar.layoutParams.apply {
            width = dispalyWidth
        }

        val mConfBottomBar = findViewById<ConfControlBar>(R.id.mConfBottomBar)
        mConfBottomBar.layoutParams = mConfBottomBar.layoutParams.apply {
            width = dispalyWidth
        }

        val mconfNetwork = findViewById<FrameLayout>(R.id.mconfNetwork)
        mconfNetwork.layoutParams = mconfNetwork.layoutParams.apply {
            width = dispalyWidth
        }
        val mConfLiveAndRecordBar = findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar)
        mConfLiveAndRecordBar.layoutParams = mConfLiveAndRecordBar.layoutParams.apply {
            width = dispalyWidth
        }
    }

    override fun getReceiverAction(): Array<String> {
        return arrayOf(SDKCoreHelper.ACTION_SDK_CONNECT, "com.yuntongxun.action.intent.conf_kick_off_conf", "com.yuntongxun.action.intent.conf_remind_before_notify", "com.yuntongxun.action.intent.conf_other_running_conf_re_notify", "com.yuntongxun.action.intent.conf_self_reserve_conf_notify", "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL",
                "com.yuntongxun.action.show_dialog_by_host")
    }

    override fun onHandleReceiver(context: Context, intent: Intent?) {
        super.onHandleReceiver(context, intent)
        if (intent == null || TextUtils.isEmpty(intent.action)) {
            return
        }
        // This block is separate from the else-if chain below, so an SDK connect broadcast updates
        // the network banner and can also trigger the reconnect query further down.
        if (intent.action == SDKCoreHelper.ACTION_SDK_CONNECT) {
            if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_FAILED){
                findViewById<FrameLayout>(R.id.mconfNetwork)?.visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.mconfNetwork)?.visibility = View.GONE
            }
        }
        if (intent.action == "com.yuntongxun.action.intent.conf_kick_off_conf") {
            // A kick-off only exits the page while the invite view is showing. Otherwise the
            // broadcast matches nothing else below and is ignored.
            if (findViewById<View>(R.id.mConfInviteRootView) != null && findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE) {
                isHandUp = false
                forceExitPage()
                return
            }
        }
        if (intent.action == "com.yuntongxun.action.intent.conf_remind_before_notify") {
            // 预约提醒
            YHCConferenceHelper.createRemindBeforeNotify(this)
        } else if (intent.action == "com.yuntongxun.action.intent.conf_self_reserve_conf_notify") {
            val notification = intent.getParcelableExtra<ECConferenceInviteNotification>("ECConferenceNotification")
            val startTime = YHCConferenceHelper.dealTime(notification?.startTime)
            val msg: String = getString(R.string.yhc_str_time_for_appointment, startTime);
            YHCConferenceHelper.createReEnterConfDialog(this, true, msg, notification)
        } else if (intent.action == "com.yuntongxun.action.intent.conf_other_running_conf_re_notify") {
            val notification = intent.getParcelableExtra<ECConferenceInviteNotification>("ECConferenceNotification")
            var creatorName = notification?.creator?.userName
            if (TextUtil.isEmpty(creatorName)) {
                creatorName = YHCConferenceHelper.getNickName(this, "", notification?.creator?.accountId, MEMBER_TYPE.MEMBER_APP_NUM)
            }
            val msg = creatorName!! + getString(R.string.yhc_str_invite_join) + strTag;
            YHCConferenceHelper.createReEnterConfDialog(this, false, msg, notification)
        } else if (intent.action == "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL") {
            ConferenceService.getInstance().quitConference(ConferenceService.getInstance().mMeetingNo, null)
        } else if (intent.action == SDKCoreHelper.ACTION_SDK_CONNECT) {
            val error = intent.getIntExtra("error", -1)
            // A missing "error" extra reads as -1, so only an explicit 200 from a connected SDK
            // re-queries the meeting.
            if (SDKCoreHelper.isConnected() && error == 200) {
                val meetingNo = ConferenceService.getInstance().mMeetingNo
                if (!TextUtil.isEmpty(meetingNo)) {
                    ConferenceService.queryConference(meetingNo) { error, ecConferenceInfo ->
                        if (error.errorCode == 814006) {
                            // Set before finish() so that onStop returns early instead of moving
                            // the meeting into the mini window.
                            ConferenceService.getInstance().isExitIng = true
                            //掉线重连后，提示会议已结束
                            ConfToasty.info(strTag + getString(R.string.yhc_str_has_ended))
                            ConferenceService.getInstance().markMeetingDel()
                            finish()
                        } else if (error.errorCode == 200) {
                            // True when the current user is not among the returned members. A null
                            // member list counts as empty, so it is also true then.
                            val isSelfExitConf = AppMgr.getUserId() !in ecConferenceInfo?.memberInfos?.map {
                                it?.member?.accountId
                            }.orEmpty()
                            val channel = LiveService.getInstance()?.channel?.apply {
                                if (inConf()) {
                                    if (isSelfExitConf) {
                                        // The identity is switched to "2" first, and switched back
                                        // to "1" only from the toScreen callback. Reordering the
                                        // two calls would drop the second switch.
                                        guestIdentity = "2"
                                        toScreen(this) {
                                            guestIdentity = "1"
                                            toScreen(this)
                                        }
                                    } else {
                                        // Conference state and the exit-member cleanup are applied
                                        // before the member list is refreshed, so the refresh
                                        // works on the cleaned list.
                                        ConferenceService.handlerConfState(ecConferenceInfo.state, false)
                                        ConferenceService.getInstance().clearExitMembers(ecConferenceInfo.memberInfos)
                                        onUpdataMeetingMembers(true, ecConferenceInfo.memberInfos, true)
                                    }
                                } else if ("2" == guestIdentity) {

                                }
                            }

                        }
                    }
                }
            }
        } else if (intent.action == "com.yuntongxun.action.show_dialog_by_host") {
            //管理员结束会议
            val dialog = AlertDialog(this).builder()
            dialog!!.goneCancel().setMsg(getString(R.string.yhc_str_admin_end) + strTag).setPositiveButton(
                getString(R.string.ld_got_it_tips)) { view ->
            }.show()
        }
    }

    //开启共享服务
    private var receiver: ScreenShareReceiver? = null

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so screen-share results are only handled
        // while the page is started.
        val intentFilter = IntentFilter().apply { addAction(ScreenCaptureService.startResultAction(this@AVDConfActivity)) }
        receiver = ScreenShareReceiver()
        LocalBroadcastManager.getInstance(this@AVDConfActivity).registerReceiver(receiver!!, intentFilter)
        if (ConferenceService.self().isFrameActivated) {
            ConferenceService.onUIStart()
        }
        ConferenceService.getInstance().setEcRenderTextureMagic(true)
    }

    override fun onStop() {
        super.onStop()
        receiver?.let {
            LocalBroadcastManager.getInstance(this@AVDConfActivity).unregisterReceiver(it)
        }
        ConferenceService.onUIStop()
        visibleState = 1
        pageJumpTag = 1

        LogUtil.e(TAG, "onStop")
        // The exit flag is consumed once. The next stop goes through the normal checks again.
        if (ConferenceService.getInstance().isExitIng) {
            ConferenceService.getInstance().isExitIng = false
            return
        }
        // Stopping while the password view is showing abandons the meeting entirely rather than
        // minimising it.
        if (findViewById<View>(
            R.id.mConfPasswordRootView).visibility == View.VISIBLE) {
            ConferenceService.getInstance().markMeetingDel()
            finish()
            return
        }
        // The page only goes to the mini window while in a meeting with neither the invite nor the
        // password view showing, and not in preview.
        if (ConferenceService.getMeeting()
            && findViewById<View>(R.id.mConfInviteRootView).visibility == View.GONE
            && findViewById<View>(R.id.mConfPasswordRootView).visibility == View.GONE
            && !ConferenceService.getInstance().ecPreView
        ) {
            LogUtil.e(TAG, "onStop enter mini window.")
            ConferenceService.getInstance().onMiniWindow(endMillisUntil)

            //悬浮窗权限的判断
            if (!ConfSettingsCompat.canDrawOverlays(this)) {
                isNeedAttachVideo = true;
                return
            }

            ConferenceService.getInstance().cancelAllFrame()
            ConferenceService.isInMainActivity = false
            finish()
        }
        // The early returns above skip this line, so hasAudioPermission can still hold the value
        // from an earlier stop.
        hasAudioPermission = EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
    }

    private var hasAudioPermission = false
    override fun onRestart() {
        super.onRestart()
        val hasPermission = EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
        // The mic capture restarts only when audio permission was granted while the page was
        // stopped.
        if (!hasAudioPermission && hasPermission) {
            ConferenceService.resetMicCapture(true)
        }
    }

    override fun onDestroy() {
        isHandUp = false
        // The countdown is cancelled before teardown so it cannot fire on a destroyed activity.
        timer?.cancel()
        super.onDestroy()
        LogUtil.e("aaaa avdactivity destroy isHandUp" + isHandUp);
        SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
        ConferenceService.getInstance().setWbssShareStateListener(null)
        // Any exception here, including one from a null teBeauty, is printed so the rest of the
        // teardown still runs.
        try {
            ConferenceService.getInstance().teBeauty.onDestroy()
            ConferenceService.getInstance().teBeauty = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        EventBus.getDefault().unregister(this)
        /**
         * Activity销毁时移除RLClockWindow
         */
        dismissFragment(mClockWindow)
        mClockWindow = null

        chatRoomPresenter?.exitRoom()

        // Whiteboard share state and room id are reset to 0 and -1 so that a later meeting does
        // not start with this meeting's values.
        CustomWbssManager.getInstance().setCurrentShareState(0)
        CustomWbssManager.getInstance().setRoomId(-1)
    }
}
