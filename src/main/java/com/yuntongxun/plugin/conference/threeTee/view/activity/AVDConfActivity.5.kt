package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.conference.bean.ConferenceLog
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.conf.MyBroadcastReceiver
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.adapter.ConferenceLogAdapter
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener,
        OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener,
        MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    var isT3Connect = false

    private var isHandUp = false

    private var downTimer: CountDownTimer? = null

    private val TAG = ""

    private var logAdapter: ConferenceLogAdapter? = null
    private var confLogList: List<ConferenceLog>? = null
    private var confAVDFragment: AVDConfFragment? = null
    /**
     * Only IN_CALL shows the invite view and arms the timeout. The other two modes hide it and
     * clear isHandUp, which turns any pending timeout into a no-op.
     */
    private fun switchCallState(type: CallMode) {
        when (type) {
            AVDConfActivity.CallMode.CALL_OUT -> {
                isHandUp = false
                findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            }
            AVDConfActivity.CallMode.CALLING -> {
                isHandUp = false
                findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            }
            AVDConfActivity.CallMode.IN_CALL -> {
                isHandUp = true
                SoundPoolUtil.getInstance().ringerModeListening(MyBroadcastReceiver.getInstance())
                // The callback acts only if isHandUp is still true when the countdown ends. On
                // timeout it shows a toast, stops the ringer listening, marks the meeting deleted
                // and closes the activity.
                YHCConferenceHelper.startCountDownTime(60) {
                    if (isHandUp) {
                        isHandUp = false
                        ConfToasty.info(getString(R.string.yhc_str_timeout))
                        //取消监听响铃的广播，并且停掉handup的铃声
                        SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
                        ConferenceService.getInstance().markMeetingDel()
                        finish()
                    }
                }
                //设置全屏
                toFullScreen()
                //设置屏幕为竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                findViewById<View>(R.id.mConfInviteRootView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes the oldest log entry after `time` ms. Each call replaces downTimer with a new timer.
     * After a removal it schedules another round while entries remain, and hides the list once it
     * is empty.
     */
    private fun removeLog(time: Int) {
        // With time = 3000 and an interval of 1000, onTick fires about three times before
        // onFinish.
        downTimer = object : CountDownTimer(time.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.e(TAG, "downTimer millisUntilFinished")
            }

            override fun onFinish() {
                if (logAdapter == null)
                    return;

                if (logAdapter!!.data.size > 0) {
                    LogUtil.e(TAG, "logAdapter remove")

                    logAdapter!!.remove(0)//移除第一条日志
                    downTimer?.cancel()

                    if (logAdapter!!.data.size > 0) {
                        removeLog(time)//还有日志
                    }

                    if (logAdapter!!.data.size == 0) {
                        findViewById<RecyclerView>(R.id.mConfLogMessage).visibility = View.GONE
                    }
                }
            }
        }.start()
    }

    override fun onUpdateConfLog(conferenceLog: ConferenceLog?) {
        LogUtil.e(TAG, "onUpdateConfLog-----------")
        // The log goes to the IM listener only when a listener is set and both chatGroupId and
        // logContent are non-empty.
        if (YHCConferenceMgr.getManager().onConfToInsterIMListener != null && conferenceLog?.chatGroupId?.isNotEmpty() == true
                && conferenceLog.logContent?.isNotEmpty() == true
                && conferenceLog != null) {
            YHCConferenceMgr.getManager().onConfToInsterIMListener.onConfToInsterImListener(conferenceLog)
        }
        // On-screen display is skipped only when requesConfImLayout is 3 and a whiteboard share is
        // active at the same time. Either condition alone still shows the log.
        if (conferenceLog != null && !TextUtil.isEmpty(conferenceLog.logContent) &&
                findViewById<RecyclerView>(R.id.mConfLogMessage) != null && context != null &&
                (ConferenceService.getInstance().requesConfImLayout != 3 || !ConferenceService.getInstance().isShareWbss)) {


            // The adapter is created on the first displayable log and reused after that.
            if (logAdapter == null) {
                logAdapter = ConferenceLogAdapter(confLogList, this)
            }
            logAdapter?.addData(conferenceLog)

            LogUtil.e(TAG, "mConfLogMessage.visibility-----------" + findViewById<RecyclerView>(R.id.mConfLogMessage).visibility +
                    ",ConferenceService.getInstance().isShareWbss: " + ConferenceService.getInstance().isShareWbss)

            if (findViewById<RecyclerView>(R.id.mConfLogMessage).visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.mConfLogMessage).visibility = View.VISIBLE
            }


            // After addData, size - 1 is the index of the entry just added.
            findViewById<RecyclerView>(R.id.mConfLogMessage).scrollToPosition(logAdapter!!.data.size - 1)
            logAdapter?.notifyDataSetChanged()

            // Each new log starts a 3000 ms timer that removes the oldest entry.
            removeLog(3000)
        }
    }

    fun setRecycleViewOfmConfLogMessage(isshow: Boolean) {
        if (isshow) {
            findViewById<RecyclerView>(R.id.mConfLogMessage).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.mConfLogMessage).visibility = View.GONE
        }
    }

    override fun onConferenceEvent(event: Int, vararg who: ECAccountInfo?) {
        // Forwards to the overload that also takes a string argument, passing the accounts through
        // unchanged.
        this.onConferenceEvent(event, "", *who)
    }

    override fun sendSpeakingMembers(speakingMap: java.util.HashMap<String, Int>) {
        confAVDFragment?.sendSpeakingMembers(speakingMap)
    }

    enum class CallMode {
        CALL_OUT,
        CALLING,
        IN_CALL
    }
}
