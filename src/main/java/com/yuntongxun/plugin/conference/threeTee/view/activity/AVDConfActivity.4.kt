package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.common.utils.ECPreferences
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils
import com.yuntongxun.plugin.common.ui.pop.EasyPopup
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil
import com.yuntongxun.plugin.conference.bean.ConfReport
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.ConferenceLog
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfAttendeeFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersChatChattingFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.OnChatingFragmentChangeCallback
import com.yuntongxun.plugin.conference.threeTee.view.fragment.OnMemberPrivateChatListener
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.adapter.ConferenceLogAdapter
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import com.yuntongxun.plugin.live.widget.LiveRecyclerView
import org.json.JSONException
import org.json.JSONObject

class AVDConfActivity : ConfBaseActivity(),
    TeleInActionTopBar.OnVidyoTopBarCallback, //常客户端头部事件监听

    OnWbssShareStateListener,
    ChatRoomView, // 聊天室接口监听

    ConfControlBar.OnControlClickListener, //底部操作事件监听

    RLClockWindow.OnClockAttachListener, //设置打卡中的监听回调
    ConfMembersFragment.OnAssignAnchorListener, //指定主播事件监听
    MagicPreviewFragment.Listener, //魔法特效
    StudyFileBrowserFragment.OnFileBrowserListener { //点击文档功能的监听
    private val TAG = "RLConferenceManager"

    private var isFullScreen: Boolean = false //是否全屏

    private var oritationRegistor = false
    private var isMinWin = false
    private var isNeedAttachVideo = false

    private var timer: CountDownTimer? = null

    private var topInAnim: Animation? = null
    private var topOutAnim: Animation? = null
    private var bottomInAnim: Animation? = null
    private var bottomOutAnim: Animation? = null
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Kotlin "and" is a bitwise AND, so this keeps only the bits the two constants share.
     */
    private var displayType = CONTORABAR_TYPE_BOTTOM and CONTORABAR_TYPE_TOP

    /**
     * 页面状态：onResume 时为 0，onPause 时为 1
     */
    private var pageJumpTag = -1

    /**
     * 底层弹出框
     */
    private lateinit var bottomPopup: EasyPopup

    private var confType = 0

    private var chatRoomPresenter:ChatRoomPresenter? = null

    private var logAdapter: ConferenceLogAdapter? = null
    private var confLogList: List<ConferenceLog>? = null


    var onMemberPrivateChat:OnMemberPrivateChatListener? = null

    //会议中
    private var confAVDFragment: AVDConfFragment? = null
    //等待会议界面
    private var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null
    //聊天室列表
    private var membersChattingFragment: ConfMembersChatChattingFragment? = null
    //成员列表
    private var attendeeFragment: ConfAttendeeFragment? = null
    private var isShowConfCountDown = false

    /**
     * Collapses the chat list and unread badge and leaves only the open button showing.
     */
    private fun closeLeftChat() {
        findViewById<ImageView>(R.id.imgChatroomlistClose).setVisibility(View.GONE)
        findViewById<LiveRecyclerView>(R.id.chatMsgList).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.imgChatroomlistOpen).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.unreadCount).setVisibility(View.GONE)
    }

    /**
     * 初始化界面控件
     */
    private fun initView(maxMembers: Int?) {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, resources.getColor(R.color.yhc_color))

        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setPadding(
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).paddingLeft,
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).paddingTop,
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).paddingRight,
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).paddingBottom
        )
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
        findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility = View.VISIBLE
        //设置监听
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setOnVidyoTopBarCallback(this@AVDConfActivity)
        findViewById<ConfControlBar>(R.id.mConfBottomBar).setOnControlClickListener(this@AVDConfActivity)
        findViewById<ConfControlBar>(R.id.mConfBottomBar).showWindowLayout(true)
        // When confType is 16, the VoIP bar is hidden.
        if (confType == 16) {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).hideVoipBar()
        }
        //初始化 会议中
        confAVDFragment = AVDConfFragment()
        //初始化 等待会议fragmnet
        confAVDWaitingMainFragment = AVDConfWatingMainFragment().also {
            it.setOnClickListener { v ->
                when (v.id) {
                    R.id.fragment_root -> {
                        //点击屏幕切换全屏
                        onSwitchFullState()
                    }
                    R.id.tv_leave -> {
                        //离开当前会议
                        exitMeeting(true, false, true)
                    }
                }
            }
        }
        confAVDWaitingMainFragment?.setCallback(object : OnChatingFragmentChangeCallback {
            override fun call() {
                //标记聊天消息已读
                getChatRoomPresenter()?.readMsg()
            }
        })
        //聊天列表
        membersChattingFragment = ConfMembersChatChattingFragment().also {
            // Arguments are set before the fragment is added; "from" is 2 for this screen.
            it.arguments = Bundle()
            it.arguments?.let { it1 -> it1.putInt("from", 2) }
        }
        //初始化 会议成员列表
        attendeeFragment = ConfAttendeeFragment().also {
            it.registOnAssignAnchorListener(this)
        }
        attendeeFragment?.setType(1)
        attendeeFragment?.setOnMemberPrivateChatListener(onMemberPrivateChat)

        val rlchannel = LiveService.getInstance().channel
        chatRoomPresenter?.enterRoom() // 加入房间

        if (isMinWin) {
            //是否开启小窗
            if (rlchannel != null && rlchannel.inConf()) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                // The fragment is replaced in only if it is not already attached. The transaction
                // is committed either way and may be empty.
                if (confAVDFragment != null && !confAVDFragment!!.isAdded) {
                    //显示会议窗口
                    fragmentTransaction.replace(R.id.mConfThreeTee, confAVDFragment!!)
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).changeInConf()
                }
                // commitNow runs this transaction at once, and executePendingTransactions flushes
                // any others that are queued. This means the fragment is attached before the
                // delayed join below.
                fragmentTransaction.commitNow()
                supportFragmentManager.executePendingTransactions()
                // The create and join callbacks run 200 ms later on the UI thread, after the
                // conference fragment has been attached.
                ECHandlerHelper.postDelayedRunnOnUI({
                    onCreateConference(true)
                    onJoinMeeting(true, 0)
                }, 200)
            }
        } else {
            // When the current user is the channel's artist, the identity is set to "1" before
            // toScreen builds the screen for that channel.
            if (rlchannel.artistuid == AppMgr.getUserId()) {
                //自己是主播时设置身份标识
                rlchannel.guestIdentity = "1"
            }
            toScreen(rlchannel)
        }

        // 不再显示提示信息
        findViewById<TextView>(R.id.tv_no_tip).setOnClickListener {
            // The key includes the channel id, so "don't show again" applies only to this channel.
            // commit writes it synchronously.
            ECPreferences.getSharedPreferencesEditor().putBoolean(
                "tip_chat_room:" + ConferenceService.getInstance().mChannelId,
                true
            ).commit()
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_chatroom).setOnClickListener { view ->
            if (attendeeFragment == null) return@setOnClickListener
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
            // If the member list is not attached yet, it is added first and the transaction is
            // flushed. In both paths showWaitJoin is posted to run after the pending layout pass.
            if (attendeeFragment?.isAdded == true) { //成员列表是否已经加载
                view.post {
                    attendeeFragment?.showWaitJoin()
                }
            } else {
                supportFragmentManager.beginTransaction().apply {
                    this@AVDConfActivity.addAttendeeFragment(this)
                }.also {
                    // commitAllowingStateLoss does not throw if state was already saved, but the
                    // add can then be lost on restore.
                    it.commitAllowingStateLoss()
                }
                supportFragmentManager.executePendingTransactions()
                view.post {
                    attendeeFragment?.showWaitJoin()
                }
            }
        }

        // 关闭会议倒计时提示
        findViewById<TextView>(R.id.cancelCountdown).setOnClickListener {
            // Clearing the flag along with hiding the view keeps the countdown tip closed.
            isShowConfCountDown = false
            findViewById<LinearLayout>(R.id.confCountdownRoot).visibility = View.GONE
        }
    }

    private fun initConfLogView() {
        findViewById<RecyclerView>(R.id.mConfLogMessage).layoutManager = LinearLayoutManager(this)
        // The adapter holds this same list instance, so later changes to confLogList are what the
        // log view shows.
        confLogList = ArrayList()
        logAdapter = ConferenceLogAdapter(confLogList, this)
        findViewById<RecyclerView>(R.id.mConfLogMessage).adapter = logAdapter
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("aaaa avdactivity onResume ")
        // Member listeners are cleared each time this screen becomes active.
        ConferenceService.getInstance().setMembersActionListener(null)
        ConferenceService.getInstance().setOnMembersChangeListener(null)
        // The small floating window, if present, is closed when the full conference screen
        // resumes.
        if (ConferenceService.getInstance().mVoipSmallWindow != null) {
            ConferenceService.getInstance().unInitWinAndNofity()
        }
        NetWorkUtils.IsNetWorkEnable(this)
        visibleState = View.VISIBLE
        // Stays -1 until the first onResume, then alternates between 0 here and 1 in onPause.
        pageJumpTag = 0
        ConferenceService.isInMainActivity = true
        if (orientationEventListener != null) {
            // Enabled here and disabled in onPause, so orientation changes are only tracked while
            // the page is in the foreground.
            orientationEventListener!!.enable()
        }
        if (isNeedAttachVideo) {
            isNeedAttachVideo = false
        }
        //添加监听耳机连接事件
        registerReceiverHeadSet()
        initDisconnectMark()
    }


    private fun attachSelfVideo() {
        ConferenceService.MuteCamera(true, true)
    }

    /**
     * 定时读取音视频统计数据并通知界面
     */
    private fun startStatistics() {
        val ecVoIPSetupManager = ECDevice.getECVoIPSetupManager()
        // The next run is scheduled before this run reads the stats, so a report that fails to
        // parse does not stop the polling. Each later run starts when the countdown calls back
        // with 200.
        YHCConferenceHelper.startCountDownTime(2L) { i ->
            if (i == 200) {
                LogUtil.e(TAG, "startStatistics")
                startStatistics()
            }
        }
        if (ecVoIPSetupManager != null) {
            // Only the video receiver and video sender sections are collected, in that order, into
            // one list that replaces the service's reports.
            val statsReports = ecVoIPSetupManager.statsReports
            try {
                val list = ArrayList<ConfReport>()
                val jsonObject = JSONObject(statsReports)
                YHCConferenceHelper.parseReports(list, jsonObject, "VideoReceiverStatistics")
                YHCConferenceHelper.parseReports(list, jsonObject, "VideoSenderStatistics")
                ConferenceService.getInstance().setReports(list)
                onConferenceEvent(ConferenceEvent.VAR_CONF_REPORT, "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        pageJumpTag = 1
        dismissDialog()
        if (orientationEventListener != null) {
            orientationEventListener!!.disable()
        }
        LogUtil.e(TAG, "[onPause] avdactivity pause ")
        unRegisterReceiverHeadSet()
    }

    override fun onPrepareCreate() {
        showPostingDialog()
    }

    override fun getContext(): Context? {
        // Returns null while the activity is finishing, so callers must handle a null context.
        return if (isFinishing) null else this
    }

    /**
     * 全屏控制器点击事件
     */
    override fun onSwitchFullState() {
        // Toggles between full screen and shown controls; isFullScreen records the current state.
        if (isFullScreen) {
            displayControlBar(true)
        } else {
            //全屏显示
            toFullScreen()
        }
    }

    private fun toFullScreen() {
        toFullScreen(false)
    }

    /**
     * When isForce is true, the bottom bar is hidden and animated out even if it is already
     * hidden. The top bars are only hidden if they are visible.
     */
    private fun toFullScreen(isForce: Boolean) {
        //隐藏不必要的控件
        //隐藏全部控件的显示
        //如果是被邀请的处于 弹框状态切不处于全屏，则不能隐藏控件
        if (findViewById<View>(R.id.mConfInviteRootView) != null && findViewById<View>(
                R.id.mConfInviteRootView
            ).visibility == View.VISIBLE
        ) {
            return
        }
        //密码输入框显示，禁用屏幕区域
        if (findViewById<View>(R.id.mConfPasswordRootView) != null && findViewById<View>(
                R.id.mConfPasswordRootView
            ).visibility == View.VISIBLE
        ) {
            return
        }
        if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null && findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility == View.VISIBLE) {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.startAnimation(topOutAnim)
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.visibility = View.GONE
        }
        //增加强制的隐藏底部控制器的逻辑
        if (!isForce) {
            if (findViewById<ConfControlBar>(R.id.mConfBottomBar) != null && findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility == View.VISIBLE) {
                findViewById<ConfControlBar>(R.id.mConfBottomBar).startAnimation(bottomOutAnim)
                findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility = View.GONE
            }
        } else {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).startAnimation(bottomOutAnim)
            findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility = View.GONE
        }
        if (findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar) != null && findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar)?.startAnimation(topOutAnim)
            findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar)?.visibility = View.GONE
        }
        // bottomPopup is lateinit and must be assigned before full screen is entered, or this
        // access throws.
        if (this!!.bottomPopup.isShowing) {
            this!!.bottomPopup.dismiss()
        }
        isFullScreen = true
        // The timer is cancelled so it cannot fire after the bars are already hidden.
        if (timer != null) {
            timer!!.cancel()
        }
    }


    /**
     * Returns early in the same overlay cases as toFullScreen, so an overlay blocks both
     * directions of the toggle.
     */
    private fun displayControlBar(isCancleTime: Boolean) {
        if (findViewById<View>(R.id.mConfInviteRootView) != null &&
            findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE
        ) {
            return
        }
        //密码输入框显示，禁用屏幕区域
        if (findViewById<View>(R.id.mConfPasswordRootView) != null &&
            findViewById<View>(R.id.mConfPasswordRootView).visibility == View.VISIBLE
        ) {
            return
        }
        // When displayType is 1, the control bars are never brought back.
        if (displayType == 1) {
            return
        }
        // The top bar is made visible before its animation starts, while the bottom bar is
        // animated first and made visible afterwards.
        if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility != View.VISIBLE) {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).startAnimation(topInAnim)
        }
        // The network bar only replays its animation. Its visibility is left unchanged here.
        if (findViewById<FrameLayout>(R.id.mconfNetwork).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.mconfNetwork).startAnimation(topInAnim)
        }
        if (findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar).visibility != View.VISIBLE) {
            findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.mConfLiveAndRecordBar).startAnimation(topInAnim)
        }
        if (findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility != View.VISIBLE) {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).startAnimation(bottomInAnim)
            findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility = View.VISIBLE
        }
        val isShareWbss = ConferenceService.getInstance().isShareWbss
        // With isCancleTime true, setCancelTime(10) is called; onSwitchFullState always passes
        // true.
        if (isCancleTime) {
            setCancelTime(10)
        }
        isFullScreen = false
    }



}
