package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yuntongxun.ecsdk.ECDeviceType
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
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
import org.webrtc.VideoFrame

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private val TAG = AVDConfActivity::class.java.simpleName

    private var confAVDFragment: AVDConfFragment? = null
    private var mPopWindow: Dialog? = null
    private var delayDurayion = 0
    private val DELAY_TIME: Int = 0
    private val DELAY_TIME_15_MINUTE: Int = 15
    private val DELAY_TIME_30_MINUTE: Int = 30
    private val DELAY_TIME_45_MINUTE: Int = 45
    private val DELAY_TIME_60_MINUTE: Int = 60

    /**
     * 延迟续时间弹框
     * @param time
     */
    private fun showDelayDialog(time: Int) {
        // Shows the bottom sheet of delay options. Only options no longer than time can be picked.
        val popView: View = View.inflate(this, R.layout.delay_sheet_dialog, null)
        val linearLayout = popView.findViewById<LinearLayout>(R.id.linearlayout)
        mPopWindow = Dialog(this@AVDConfActivity, R.style.AlertDialogStyle)
        val window: Window? = mPopWindow!!.window
        window?.setGravity(Gravity.BOTTOM)
        mPopWindow!!.setContentView(popView)
        showAnimation(popView)
        val noDelay: TextView = popView.findViewById(R.id.delay_no) as TextView
        val delay15: TextView = popView.findViewById(R.id.delay_15) as TextView
        val delay30: TextView = popView.findViewById(R.id.delay_30) as TextView
        val delay45: TextView = popView.findViewById(R.id.delay_45) as TextView
        val delay60: TextView = popView.findViewById(R.id.delay_60) as TextView
        val ok: TextView = popView.findViewById(R.id.ok) as TextView
        popView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            mPopWindow!!.dismiss()
        }
        noDelay.setOnClickListener {
            val colorBlack = resources.getColor(R.color.delay_time)
            delayItemClick(time, mPopWindow!!, noDelay, popView, colorBlack, delay15, delay30, delay45, delay60)
            delayDurayion = DELAY_TIME
        }
        delay15.setOnClickListener {
            val colorBlack = resources.getColor(R.color.delay_time)
            delayItemClick(time, mPopWindow!!, delay15, popView, colorBlack, noDelay, delay30, delay45, delay60)
            delayDurayion = DELAY_TIME_15_MINUTE
        }
        delay30.setOnClickListener {
            val colorBlack: Int = resources.getColor(R.color.delay_time)
            delayItemClick(time, mPopWindow!!, delay30, popView, colorBlack, delay15, noDelay, delay45, delay60)
            delayDurayion = DELAY_TIME_30_MINUTE
        }
        delay45.setOnClickListener {
            val colorBlack: Int = resources.getColor(R.color.delay_time)
            delayItemClick(time, mPopWindow!!, delay45, popView, colorBlack, delay15, delay30, noDelay, delay60)
            delayDurayion = DELAY_TIME_45_MINUTE
        }
        delay60.setOnClickListener {
            val colorBlack: Int = resources.getColor(R.color.delay_time)
            delayItemClick(time, mPopWindow!!, delay60, popView, colorBlack, delay15, delay30, delay45, noDelay)
            delayDurayion = DELAY_TIME_60_MINUTE
        }

        // Greys out the options longer than the given time. With time 20, the 30, 45 and 60
        // options are disabled, leaving no-delay and 15. A time below 0 or at least 60 disables
        // nothing.
        when (time) {
            in 0 until DELAY_TIME_15_MINUTE -> {
                delayNotClick(mPopWindow!!, delay15, delay30, delay45, delay60)
            }
            in DELAY_TIME_15_MINUTE until DELAY_TIME_30_MINUTE -> {
                delayNotClick(mPopWindow!!, delay30, delay45, delay60)
            }
            in DELAY_TIME_30_MINUTE until DELAY_TIME_45_MINUTE -> {
                delayNotClick(mPopWindow!!, delay45, delay60)
            }
            in DELAY_TIME_45_MINUTE until DELAY_TIME_60_MINUTE -> {
                delayNotClick(mPopWindow!!, delay60)
            }
            else -> {}
        }

        ok.setOnClickListener {
            // delayDurayion is a field that is not reset when the dialog opens. Pressing OK
            // without a pick sends 0 the first time and the last picked value after that.
            ConferenceService.confDelayDuration(delayDurayion) { ecError, _ ->
                if (ecError.errorCode == 200) {
                    ConfToasty.success(getString(R.string.yhc_str_delay_success))
                } else {
                    ConfToasty.success(getString(R.string.yhc_str_delay_failure))
                }
            }
            // Dismissed at once, without waiting for the request's callback.
            mPopWindow!!.dismiss()
        }
        // Width is the shorter screen side, so the sheet keeps one width in both orientations. On
        // 1920x1080 it is 1080.
        linearLayout.layoutParams = FrameLayout.LayoutParams(if (ConferenceService.getInstance().defaultScreenWidth > ConferenceService.getInstance().defaultScreenHeight) {
            ConferenceService.getInstance().defaultScreenHeight
        } else {
            ConferenceService.getInstance().defaultScreenWidth
        }, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.invalidate()
        // Skips showing the dialog while the activity is finishing, so it is not shown on a
        // closing window.
        if (!isFinishing) {
            mPopWindow!!.show()
        }
    }

    /**
     * 延迟时间弹框文字颜色变换
     * @param time
     * @param popWindow
     * @param selectedView
     * @param textColor
     * @param clickItem
     */
    private fun delayItemClick(time: Int, popWindow: Dialog, selectedView: TextView, popView: View, textColor: Int, vararg clickItem: TextView) {
        clickItem.forEach {
            // The no-delay option gets its own colour when it is not the selected one.
            if (it.id == R.id.delay_no) {
                it.setTextColor(resources.getColor(R.color.ksw_md_solid_checked))
            } else {
                it.setTextColor(textColor)
            }
        }
        // A click recolours every other option, so the disabled ones must be greyed again. The
        // ranges overlap: with time 20, the checks for 146, 149 and 152 all match and re-grey 30,
        // 45 and 60.
        if (time in DELAY_TIME_15_MINUTE until DELAY_TIME_60_MINUTE) {
            delayNotClick(popWindow, popView.findViewById(R.id.delay_60))
        }
        if (time in DELAY_TIME_15_MINUTE until DELAY_TIME_45_MINUTE) {
            delayNotClick(popWindow, popView.findViewById(R.id.delay_45), popView.findViewById(R.id.delay_60) as TextView)
        }
        if (time in DELAY_TIME_15_MINUTE until DELAY_TIME_30_MINUTE) {
            delayNotClick(popWindow, popView.findViewById(R.id.delay_30), popView.findViewById(R.id.delay_45),
                    popView.findViewById(R.id.delay_60) as TextView)
        }
        if (time in DELAY_TIME until DELAY_TIME_15_MINUTE) {
            delayNotClick(popWindow, popView.findViewById(R.id.delay_15), popView.findViewById(R.id.delay_30),
                    popView.findViewById(R.id.delay_45), popView.findViewById(R.id.delay_60))
        }
        // Set last so the selected option shows red over the colours set above.
        selectedView.setTextColor(resources.getColor(R.color.red))

    }

    /**
     * 延迟时间弹框时间大于当前会议时间点击无效
     * @param popWindow
     * @param clickItem
     */
    private fun delayNotClick(popWindow: Dialog, vararg clickItem: TextView) {
        clickItem.forEach {
            // The no-delay option is never disabled, so it stays selectable for every time.
            if (it.id != R.id.delay_no) {
                it.setTextColor(resources.getColor(R.color.ytx_dialog_source_color))
                // Replaces the option's click listener, so a disabled option only dismisses the
                // dialog and never changes delayDurayion.
                it.setOnClickListener {
                    popWindow.dismiss()
                }
            }
        }
    }

    /**
     * 成员是否能够切换各个画面
     * @return
     */
    override fun memberCanSwitch(): Boolean {
        return canSwitch
    }

    /**
     * Frame events go to the fragment. They are dropped while confAVDFragment is null.
     */
    override fun obtainVideoFrameChange(render: Boolean, success: Boolean, member: NetMeetingMember) {
        confAVDFragment?.obtainVideoFrameChange(render, success, member)
    }

    override fun onSelfVideoFrameEvent(uri: String?, frame: VideoFrame?) {
        confAVDFragment?.onSelfVideoFrameEvent(uri, frame)
    }

    override fun onRemoteVideoFrameEvent(uri: String?, deviceType: ECDeviceType?, frame: VideoFrame?) {
        confAVDFragment?.onRemoteVideoFrameEvent(uri, deviceType, frame)
    }

    override fun onCreateConference(success: Boolean) {
        LogUtil.e(TAG, "onCreateMeeting $success time is ${System.currentTimeMillis()}")
        if (success) {
            // Without a live channel, setup stops here: no title, no full screen and no whiteboard
            // config.
            if (LiveService.getInstance().channel == null) {
                LogUtil.e(TAG, "LiveService.single ,channel is null")
                return
            }
            setTopbarTitle()
            // Goes full screen when the countdown of 3 ends.
            YHCConferenceHelper.startCountDownTime(3L) {
                toFullScreen()
            }
            initWbssConfig()
            // Incoming joins skip the init event that only the creating side sends.
            if (ConferenceService.isInComing()) {
                return
            }
            onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, ConferenceService.getInstance().mMeetingNo)
        } else if (!isFinishing) {
            ConferenceService.getInstance().markMeetingDel()
            finish()
        }
    }
}
