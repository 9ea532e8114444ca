package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.yuntongxun.ecsdk.ECConferenceEnums
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper
import com.yuntongxun.plugin.common.common.BackwardSupportUtil
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.common.utils.ThreadManager
import com.yuntongxun.plugin.common.utils.threadMgr.AsyncCallback
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.LDLogger
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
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
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE
import com.yuntongxun.wbss.custom.CustomWbssManager
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback,
    ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView,
    RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener,
    StudyFileBrowserFragment.OnFileBrowserListener {

    private var chatRoomPresenter: ChatRoomPresenter? = null

    private var joinTime: Long = 0
    private var timer: CountDownTimer? = null


    private var strTag: String? = null
    private var confAVDFragment: AVDConfFragment? = null

    private val TAG: String
    private var isShowConfCountDown = false


    var executorService: ScheduledExecutorService? = null
    var executorServiceWaitRoom: ScheduledExecutorService? = null

    private fun handleSelectFileIntent() {
        // File selection needs storage permission; without it, only the permission request is
        // made.
        if (EasyPermissionsEx.hasPermissions(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            val instance = YHCConferenceMgr.getManager()
            // Without a listener nothing happens and no posting dialog is shown. The result key is
            // passed along with the request.
            if (instance.confWbssShowListener != null) {
                showPostingDialog()
                instance.confWbssShowListener.onWbssSelectDocument(
                    this@AVDConfActivity,
                    WBSS_SHOW_TYPE.SELECT_FILE,
                    42,
                    "plugin_select_file_result"
                )
            }
        } else {
            EasyPermissionsEx.requestPermissions(
                this@AVDConfActivity,
                getString(R.string.str_permission_save),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }


    private fun startWbssOnly() {
        LiveService.getInstance().startShareWbss()
    }

    private fun showWbssFragment(show: Boolean, already: Boolean = false) {
        if (show) {
            // The first layout is hidden while the whiteboard fragment is shown, and shown again
            // when it is hidden.
            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.VISIBLE
        }
        confAVDFragment?.showWbssFragment(show, already)
    }

    private fun recordWbInfo() {
        val wbInfo = CustomWbssManager.getInstance().wbInfo
        val member = ConferenceService.self()
        // The whiteboard info is stamped with the self member's identity only when both are
        // present; otherwise it is left unchanged.
        if (member != null && wbInfo != null) {
            wbInfo.userId = member.account
            wbInfo.deviceType = member.deviceType
            wbInfo.userName = member.nickName
        }
    }


    /**
     * Time is in seconds. Any earlier countdown is always cancelled, even when whiteboard sharing
     * then prevents a new one from starting.
     */
    fun setCancelTime(time: Long) {
        timer?.cancel()
        if (ConferenceService.getInstance().isShareWbss) {
            // 如果正在分享白板，不再执行回到全屏动作
            return
        }

        startCountDownTime(time) { toFullScreen() }
    }

    fun startCountDownTime(time: Long, callBack: OnActionResultCallBack) {
        // Seconds are converted to milliseconds, with a tick every second. onFinish reports 200 to
        // the callback.
        timer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "onTick  " + millisUntilFinished / 1000)
            }

            override fun onFinish() {
                callBack.onActionResult(200)
                LogUtil.d(TAG, "onFinish -- 倒计时结束")
            }
        }.start()
    }

    private fun showQuitConfDialog(isCreate: Boolean) {
        showMask(true, isCreate)
    }

    /**
     * Type 1 leaves the meeting and type 2 ends it; any other type does nothing on OK. Ending
     * while recordingState is 1 or 2 first asks whether to stop the recording.
     */
    private fun showCompleteDialog(type: Int) {
        val bd = AlertDialog(this).builder().setTitle(getString(R.string.app_tip))
            .setMsg(
                if (type == 1) getString(R.string.yhc_str_sure_to_leave) + strTag else getString(
                    R.string.yhc_str_sure_to_end
                ) + strTag
            )
            .setNegativeButton(getString(R.string.app_cancel)) { }
            .setPositiveButton(getString(R.string.app_ok)) {
                when (type) {
                    1 -> exitMeeting(true, false, true)
                    2 -> {
                        if (ConferenceService.getInstance()
                                .recordingState == 1 || ConferenceService.getInstance()
                                .recordingState == 2
                        ) {
                            AlertDialog(this).builder()
                                .setTitle(getString(R.string.app_tip))
                                .setMsg(
                                    getString(
                                        R.string.yhc_str_recording_is_it_over,
                                        strTag.toString()
                                    )
                                )
                                .setNegativeButton(getString(R.string.yhc_str_continue_recording)) {}
                                .setPositiveButton(getString(R.string.app_ok)) {
                                    ConferenceService.stopConferenceRecord { }
                                    exitMeeting(true, false, false)
                                }.show()
                        } else {
                            exitMeeting(true, false, false)
                        }
                    }
                }
            }
        bd.show()
    }

    fun exitMeeting(isHolder: Boolean, dis: Boolean, forceQuit: Boolean) {
        // The dialog is posted to the UI thread, but the exit itself runs at once on the calling
        // thread.
        runOnUiThreadInActivity {
            showPostingDialog(
                if (isHolder && !forceQuit) {
                    getString(R.string.net_be_dismiss)
                } else {
                    getString(R.string.net_be_disable)
                }, true
            )
        }
        onlyExitMeeting(isHolder, dis, forceQuit)
    }

    /**
     * Whiteboard sharing is closed before the service leaves the meeting, while this member is
     * still the host. When dis is true the activity is left open.
     */
    fun onlyExitMeeting(isHolder: Boolean, dis: Boolean, forceQuit: Boolean) {
        if (ConferenceService.isWbHost()) {
            closeShareWbss()
        }

        ConferenceService.getInstance().exitMeeting(forceQuit)
        if (!dis) {
            onMeetingFinishByRemote(true)
        }
        ConferenceService.getInstance().setConfBuilder(false)
    }


    /**
     * Sets isExitIng before any early return, so exit state is recorded even when the activity is
     * already finishing.
     */
    private fun onMeetingFinishByRemote(delayed: Boolean) {
        ConferenceService.getInstance().isExitIng = true
        stopCallTimer()
        if (isFinishing) {
            LDLogger.d(TAG, "activity isFinishing ")
            return
        }
        // The 2000 ms delay keeps the exit dialog from exitMeeting on screen before the activity
        // closes.
        if (delayed) {
            ECHandlerHelper.postDelayedRunnOnUI({ finish() }, 2000)
        } else {
            super.finish()
        }
    }

    override fun onJoinMeeting(success: Boolean, errorCode: Int) {
        dismissDialog()
        if (success) {
            findViewById<View>(R.id.mConfPasswordRootView).visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            joinTime = System.currentTimeMillis()

            // The network time is fetched off the UI thread. If the fetch fails the call timer
            // never starts, so no duration or countdown is shown.
            ThreadManager.getIO().async({ YHCConferenceHelper.getNetTime() }, object : AsyncCallback<Long> {
                override fun onSuccess(result: Long) {
                    startCallTimer(result)
                }

                override fun onFailed(t: Throwable) {}
            })


            confAVDFragment?.onJoinMeeting(true)
            ConferenceService.queryMeetingMember(null, null)
            updateInMeeting()

            findViewById<ConfControlBar>(R.id.mConfBottomBar).setCanClick(true)
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setCanClick(true)

            // Whiteboard push is handled only when the room uses a whiteboard, no share is active
            // (state 0) and a whiteboard id is set.
            if (LiveService.getInstance().channel.isWbRoomUse && CustomWbssManager.getInstance().currentShareState == 0 && !BackwardSupportUtil.isNullOrNil(LiveService.getInstance().channel.whiteboardId)) {
                chatRoomPresenter?.dealWithWhiteboardPush(false)
            }

            if (ConferenceService.isHaveScreenSharing() && ConferenceService.getInstance().selfShare) {
                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(false)
            }
        } else {
            // 814007: wrong meeting password
            if (errorCode == 814007) {
                if (findViewById<View>(R.id.mConfPasswordRootView).visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.conf_password_error).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.conf_meeting_password_edit).setText("")
                } else {
                    // The isFinishing guard keeps markMeetingDel and finish from running twice
                    // when the activity is already closing.
                    if (!isFinishing) {
                        ConfToasty.error(getString(R.string.yhc_join_conf_error_finish))
                        ConferenceService.getInstance().markMeetingDel()
                        finish()
                    }
                }
            } else {
                if (!isFinishing) {
                    ConferenceService.getInstance().markMeetingDel()
                    finish()
                }
            }
        }
    }

    override fun onMeetingMsg(msg: String?) {
        findViewById<TextView>(R.id.meeting_hint).text = BackwardSupportUtil.nullAsNil(msg)
        findViewById<TextView>(R.id.meeting_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.meeting_hint).setShadowLayer(0f, 0f, 0f, 0)
        findViewById<TextView>(R.id.meeting_hint).setBackgroundResource(R.drawable.voip_toast_bg)
        // The hint hides after 1000 ms unless the activity is finishing by then.
        ECHandlerHelper.postDelayedRunnOnUI({
            if (!isFinishing) {
                findViewById<TextView>(R.id.meeting_hint)?.visibility = View.GONE
            }
        }, 1000)
    }

    override fun onVideoPublish(action: ECConferenceEnums.ECControlMediaAction?) {
        if (action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish) {
            findViewById<TextView>(R.id.meeting_hint).text =
                BackwardSupportUtil.nullAsNil(getString(R.string.yhc_str_host_close_video))
            findViewById<TextView>(R.id.meeting_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.meeting_hint).setShadowLayer(0f, 0f, 0f, 0)
            findViewById<TextView>(R.id.meeting_hint).setBackgroundResource(R.drawable.voip_toast_bg)
            ECHandlerHelper.postDelayedRunnOnUI({
                if (!isFinishing) {
                    findViewById<TextView>(R.id.meeting_hint)?.visibility = View.GONE
                }
            }, 1000)
        }
    }

    override fun onDisPostingDialog() {
        dismissDialog()
    }

    override fun onShowPostingDialog(resId: Int, canDis: Boolean) {
        showPostingDialog(resId, canDis)
    }

    private fun updateSelf(updateVideo: Boolean) {
        val member = ConferenceService.self()
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.setInMeeting(ConferenceService.isCreator())
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.hideCamara(!member.isFrameActivated)

        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(member.canSpeaker())

        val v3RtcEngine = ECDevice.getECVoIPSetupManager().v3RtcEngine
        v3RtcEngine.setAudioMicEnabled(member.canSpeaker())

        // With ecPreView set, local video stays on even when the member's frame is not activated.
        // The microphone always follows canSpeaker.
        if (ConferenceService.getInstance().ecPreView) {
            v3RtcEngine.setLocalVideoEnabled(true)
        } else {
            v3RtcEngine.setLocalVideoEnabled(member.isFrameActivated)
        }
        findViewById<ConfControlBar>(R.id.mConfBottomBar).setVideoState(member.isFrameActivated)
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeState(ConferenceService.getSpeakerStatus())
    }

    private fun updateInMeeting() {
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.setInMeeting(ConferenceService.isCreator())
    }


    /**
     * Starts the once-a-second meeting clock from a network time. It reuses the existing pool when
     * one is present and shuts down the wait-room executor, so the wait-room task stops running
     * once this clock starts.
     */
    private fun startCallTimer(time: Long) {
        if (executorService == null) {
            executorService = Executors.newScheduledThreadPool(1)
        }

        if (executorServiceWaitRoom != null) {
            executorServiceWaitRoom?.shutdown()
            executorServiceWaitRoom = null
        }


        // Offset of the local clock from the network time, passed to getDuration so the elapsed
        // time shown does not depend on the device clock.
        val diffTime = System.currentTimeMillis() - time
        LogUtil.d(TAG, "[startCallTimer] timer is start diffTime: $diffTime")
        executorService?.scheduleAtFixedRate({

            // The task runs on the executor thread, so all view work is posted to the top bar's UI
            // thread. The null checks cover ticks that arrive after the views are gone.
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.post {

                val time1 =
                    formatTime(ConferenceService.getDuration(diffTime) - 0)
                Log.e("Rongshi.AVDConfActivity", "=======time====:${time1}")
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setVidyoTime(time1)
                }


                val duration = ConferenceService.getDuration()
                // Seconds left in the meeting, with confDuration in minutes. For example, a
                // 30-minute meeting at 1700 s elapsed leaves 1800 - 1700 = 100 s, which is inside
                // the three-minute window.
                val leaveTime =
                    ConferenceService.getInstance().confDuration * 60 - duration

                // show the countdown during the last three minutes of the meeting
                if (leaveTime <= 3 * 60 && isShowConfCountDown && leaveTime > 0) {

                    // Visibility is written only when it differs, so a tick that makes no change
                    // does not reset it.
                    if (findViewById<LinearLayout>(R.id.confCountdownRoot).visibility != View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.confCountdownRoot).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.confCountdown).text =
                        getString(
                            R.string.yhc_conf_countdown, leaveTime
                        )
                } else {
                    if (findViewById<LinearLayout>(R.id.confCountdownRoot).visibility != View.GONE) {
                        findViewById<LinearLayout>(R.id.confCountdownRoot).visibility = View.GONE
                    }
                }

            }

        }, 1, 1, TimeUnit.SECONDS)
    }


    /**
     * Formats whole seconds as a clock string, adding an hours field only from 3600 up: 3725 gives
     * "1:02:05" and 125 gives "2:05". Locale.US keeps the digits ASCII whatever the device locale.
     */
    internal fun formatTime(time: Long): String {
        val timeString = if (time >= 3600) {
            String.format(
                Locale.US, "%d:%02d:%02d",
                *arrayOf<Any>(time / 3600, time % 3600 / 60, time % 60)
            )
        } else {
            String.format(
                Locale.US, "%d:%02d",
                *arrayOf<Any>(time / 60, time % 60)
            )
        }
        return timeString
    }

    /**
     * shutdownNow also stops a tick already queued. Setting the fields to null lets startCallTimer
     * build a fresh pool next time.
     */
    fun stopCallTimer() {


        if (executorService != null) {
            executorService?.shutdownNow()
            executorService = null
        }

        if (executorServiceWaitRoom != null) {
            executorServiceWaitRoom?.shutdownNow()
            executorServiceWaitRoom = null
        }
    }

}
