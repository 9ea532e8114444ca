package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.RXConfig
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.DemoUtils
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.ui.AudioManagerTools
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AssignAnchorFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.model.RLChannel
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment

import org.greenrobot.eventbus.EventBus

/**
 * 会议页面
 */
class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener, OnWbssShareStateListener,
    ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener,
    MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    private var topInAnim: Animation? = null
    private var bottomInAnim: Animation? = null
    private var topOutAnim: Animation? = null
    private var bottomOutAnim: Animation? = null
    private var confType: Int = 0
    private var isMinWin: Boolean = false
    private var isUpInvite: Boolean = false
    private var isCreate: Boolean = false
    private var chatRoomPresenter: ChatRoomPresenter? = null
    private var confAVDFragment: AVDConfFragment? = null

    private var assignAnchorFragment: AssignAnchorFragment? = null

    private var pageJumpTag: Int = 0
    private var maxMembers: Int = 0
    private var TAG: String = ""
    private var strTag: String? = null
    private var joinName: String? =  null
    private var confPassword: String? =  null
    private var handler: Handler? = null
    private var orientationEventListener: OrientationEventListener? = null

    private var selfJoinState: Int = 0


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.d(TAG, "[onCreate] RXConfig.BASE_URL %s ", RXConfig.BASE_URL)
        if (RXConfig.BASE_URL == null) {
            ToastUtil.show("请重新打开")
            finish()
            return
        }

        // navigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.yh_main_color)
        }

        var stringExtra = intent.getStringExtra("confrunningactivity_conf_meeting_no")
        // The intent's meeting number, channel and channel id only fill values the service does
        // not already hold, so a running meeting is never overwritten.
        if (TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)
            && !TextUtil.isEmpty(stringExtra)
        ) {
            LogUtil.d(TAG, "[onCreate] meetingno by Intent is %s ", stringExtra)
            ConferenceService.getInstance().mMeetingNo = stringExtra
            if (LiveService.getInstance().channel == null) {
                LiveService.getInstance().channel = intent.getParcelableExtra<RLChannel?>("confrunningactivity_conf_channel")
            }
            if (ConferenceService.getInstance().mChannelId == null) {
                ConferenceService.getInstance().mChannelId = LiveService.getInstance().channel?.live_id
            }
        }

        // All three values are required from here on. If any is still missing after the intent
        // fallback, the screen closes.
        if (ConferenceService.getInstance().mChannelId == null || LiveService.getInstance().channel == null
            || TextUtil.isEmpty(
                ConferenceService.getInstance().mMeetingNo
            )
        ) {
            ToastUtil.show("请重新打开")
            finish()
            return
        }
        // The handler is bound to the main looper, so anything posted to it runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        chatRoomPresenter = ChatRoomPresenter(this, ConferenceService.getInstance().mMeetingNo)
        LiveService.getInstance().onUICreate(null, LiveService.InteractMode.CONNECT_MIC)

        strTag = getString(R.string.yhc_meeting)
        var subject = intent.getStringExtra("confrunningactivity_conf_name")
        var stateTag: Int = intent.getIntExtra("confrunningactivity_other_join_state", -1)
        selfJoinState = intent.getIntExtra("confrunningactivity_self_join_state", -1)
        maxMembers = intent.getIntExtra("confrunningactivity_conf_max_members", -1)
        joinName = intent.getStringExtra("confrunningactivity_join_name")
        confType = intent.getIntExtra("confrunningactivity_conftype", 18)

        isMinWin = intent.getBooleanExtra("confrunningactivity_is_min_win", false)
        val duration = intent.getIntExtra("confrunningactivity_conf_duration", -1)
        isUpInvite = intent.getBooleanExtra("confrunning_is_up_invite",true)
        isCreate = intent.getBooleanExtra("confrunning_is_conf_create",false)
        // 分配主播页面
        assignAnchorFragment = AssignAnchorFragment()
        assignAnchorFragment!!.setOnGoListener(object : AssignAnchorFragment.OnGoListener {
            override fun go(checkedItem: NetMeetingMember?, data: List<NetMeetingMember>?) {
                // A null choice while candidates exist leaves the meeting open so the user can
                // still pick one. With no candidates, the user exits without transferring the
                // moderator role. With a chosen member, the role is transferred first and then the
                // user exits.
                if (checkedItem == null)
                    if ((data?.size ?: 0) > 0)
                        return;
                checkedItem?.let { member ->
                    transferModerator(member)
                }
                exitMeeting(true, false, true)
            }
        })

        // The password is never null: a missing or empty extra becomes "".
        confPassword = if (TextUtil.isEmpty(intent.getStringExtra("confrunningactivity_conf_password"))) "";
        else intent.getStringExtra("confrunningactivity_conf_password")?:"";

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Minimised-window, non-up-invite and creator entries keep the current orientation and
        // record whether it is landscape. Every other entry is locked to portrait.
        if (isMinWin || !isUpInvite || isCreate) {
            ConferenceService.getInstance().orientation_landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        initOrientation()

        window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // 按当前配置初始化屏幕信息
        val config = resources.configuration
        // This is called by hand so the screen width, height and landscape flag in
        // ConferenceService are set before the layout exists. The fragment is still null here, so
        // nothing is dispatched to it.
        onConfigurationChanged(config)
        hideSoftKeyboard()
        setContentView(R.layout.activity_conf_avd)

        if (isMinWin && TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(getString(R.string.yhc_str_wrong) + strTag)
            ConferenceService.getInstance().markMeetingDel()
            finish()
            return
        }

        layoutState = AppMgr.getLayoutState()
        // Type 16 forces layout state 1 and the call label. Type 18 is the default when the intent
        // gives none.
        if (confType == 16) {
            layoutState = 1
            strTag = getString(R.string.yhc_call)
        }

        initAnim()
        LogUtil.d(TAG, "[onCreate] to already init AVDEngine, to create UI ")

        // -1 is the default when the caller gave no join state, so it is derived from the server's
        // view of this user before the UI is built.
        if (selfJoinState == -1) {
            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { ecError, conferenceInfo ->
                if (ecError.errorCode == 200) {
                    // The creator account id is split on a literal '$', and this user counts as
                    // builder only when the second segment equals the current user id. For
                    // example, "x$u1" with user "u1" gives true, and an id without '$' gives
                    // false.
                    var users = conferenceInfo?.creator?.accountId?.split("\\$".toRegex())?.toTypedArray()
                    ConferenceService.getInstance().setConfBuilder(users != null && users.size > 1 && users[1] == AppMgr.getUserId())
                    LogUtil.e(TAG, "ConfIssueListAdapter isConfBuilder：${ConferenceService.getInstance().isConfBuilder}")
                    var members = conferenceInfo.memberInfos
                    // The server's member limit replaces the one passed in the intent.
                    maxMembers = conferenceInfo.maxMember;
                    var memebers = members;
                    var localMember = memebers.find { it -> AppMgr.getUserId() == it?.member?.accountId }

                    // Up-invite survives only if the current user appears in the member list
                    // returned by the server.
                    isUpInvite = localMember != null && isUpInvite

                    // A missing local member is checked as state 0.
                    var memberState = ConferenceService.checkState(localMember?.state?:0, 64)
                    var confState = ConferenceService.checkState(localMember?.state?:0, 4)

                    selfJoinState = YHCConferenceHelper.getJoinState(memberState, confState)

                    LogUtil.e(TAG, "A AVDConfActivity selfJoinState:" + selfJoinState)
                    ConferenceService.onUICreate(
                            this,
                            subject,
                            stateTag,
                            selfJoinState,
                            confType,
                            isMinWin,
                            duration,
                            true,
                        true,
                            maxMembers,
                            confPassword,
                            null
                    )
                    initAllView(maxMembers)

                } else if (ecError.errorCode == 814006) {
                    ConferenceService.getInstance().isExitIng = true
                    ConfToasty.info(strTag + getString(R.string.yhc_str_has_ended))
                    ConferenceService.getInstance().markMeetingDel()
                    finish()
                }
            }
        } else {
            LogUtil.e(TAG, "B AVDConfActivity selfJoinState:" + selfJoinState)

            ConferenceService.onUICreate(
                    this,
                    subject,
                    stateTag,
                    selfJoinState,
                    confType,
                    isMinWin,
                    duration,
                true,
                true,
                maxMembers,
                confPassword,
                null
            )
            initAllView(maxMembers)
        }
        AudioManagerTools.getInstance().handlerMusicFocus()
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    private fun hiddenBottomUIBar() {
        // 隐藏虚拟按键
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window
            val uiOptions: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            val layoutParams: WindowManager.LayoutParams = decorView.attributes
            layoutParams.systemUiVisibility = uiOptions
            decorView.attributes = layoutParams
        }
    }

    /**
     * 移交管理员
     */
    fun transferModerator(checkedItem: NetMeetingMember) {
        ConferenceService.transferModerator(checkedItem, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This keeps the chat room's top margin equal to the top bar height on every layout pass.
        // The inequality check matters because setLayoutParams requests another layout, and
        // without it the listener would loop.
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).viewTreeObserver.addOnGlobalLayoutListener() {
            val height: Int =  findViewById<TeleInActionTopBar>(R.id.mConfTopBar).height
            val layoutParams: ViewGroup.LayoutParams = findViewById<FrameLayout>(R.id.parent_chat_room).getLayoutParams()
            if ((layoutParams as RelativeLayout.LayoutParams).topMargin != height) {
                layoutParams.topMargin = height
                findViewById<FrameLayout>(R.id.parent_chat_room).setLayoutParams(layoutParams)
            }
        }
        // The bottom margin follows the height of the bottombar container, not the control bar
        // itself, and is updated only while the control bar is visible.
        findViewById<ConfControlBar>(R.id.mConfBottomBar).viewTreeObserver.addOnGlobalLayoutListener {
            if (findViewById<ConfControlBar>(R.id.mConfBottomBar) != null &&
                    findViewById<ConfControlBar>(R.id.mConfBottomBar).visibility == View.VISIBLE) {
                val height = findViewById<LinearLayout>(R.id.bottombar).height
                val layoutParams: ViewGroup.LayoutParams =
                        findViewById<FrameLayout>(R.id.parent_chat_room).getLayoutParams()
                if ((layoutParams as RelativeLayout.LayoutParams).bottomMargin != height) {
                    layoutParams.bottomMargin = height
                    findViewById<FrameLayout>(R.id.parent_chat_room).setLayoutParams(layoutParams)
                }

            }

        }
    }

    //动画
    private fun initAnim() {
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in)
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in)
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out)
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil.v(
            TAG, "onConfigurationChanged screen "
                    + DemoUtils.getScreenHeight(this) + " "
                    + DemoUtils.getScreenWidth(this)
        )
        ConferenceService.getInstance().defaultScreenWidth = DemoUtils.getScreenWidth(this)
        ConferenceService.getInstance().defaultScreenHeight = DemoUtils.getScreenHeight(this)
        ConferenceService.getInstance().orientation_landscape =
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // A pageJumpTag of 0 is the only state in which configuration changes reach the conference
        // fragment, and only while that fragment is added.
        if (pageJumpTag == 0) {
            if (confAVDFragment != null && confAVDFragment!!.isAdded()) {
                if (confAVDFragment != null) {
                    confAVDFragment!!.dispatchConfigurationChanged(newConfig)
                }
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun initOrientation() {
        orientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                // lies flat, so it must not reset the stored orientation.
                if (orientation == -1) return

                // Angles from 2 to 358 report 90 or 270 only inside the narrow windows 89–91 and
                // 269–271, and any other angle there leaves the stored value alone. Angles 0, 1
                // and 359 report 0. For example, 45 changes nothing, 90 reports 90 and 359 reports
                // 0.
                if (orientation <= 358 && orientation >= 2) {
                    if (orientation > 88 && orientation < 92) {
                        handlerOrientation(90)
                    } else if (orientation > 268 && orientation < 272) {
                        handlerOrientation(270)
                    }
                } else {
                    handlerOrientation(0)
                }
            }
        }
    }

    private fun handlerOrientation(tag: Int) {
        // Only a real change is written, so repeated sensor callbacks inside one window do not
        // rewrite the shared value.
        if (ConferenceService.getInstance().pageTagOrientation != tag)
            ConferenceService.getInstance().pageTagOrientation = tag
    }

    private fun initMeetingPassword(){
        // Both cancel controls mark the meeting deleted before closing, so it is not treated as
        // still running.
        findViewById<ImageView>(R.id.conf_password_cancel_img).setOnClickListener { view: View ->
            ConferenceService.getInstance().markMeetingDel()
            finish()
        }
        findViewById<TextView>(R.id.conf_password_cancel).setOnClickListener{view: View ->
            ConferenceService.getInstance().markMeetingDel()
            finish()
        }
        findViewById<TextView>(R.id.conf_password_ok).setOnClickListener{view: View ->
            hideSoftKeyboard()
            if (!TextUtil.isEmpty(findViewById<EditText>(R.id.conf_meeting_password_edit).text)) {
                findViewById<TextView>(R.id.conf_password_error).setVisibility(View.GONE)
                // Passwords need at least 6 characters. An empty field shows the inline error, and
                // any non-empty entry hides it.
                if (findViewById<EditText>(R.id.conf_meeting_password_edit).text.length < 6) {
                    ConfToasty.error(getString(R.string.yhc_str_meeting_password_tips))
                } else {
                    ConferenceService.joinConference(
                            ConferenceService.getInstance().mMeetingNo, joinName,  selfJoinState,
                            null, findViewById<EditText>(R.id.conf_meeting_password_edit).text.toString(), null
                    );
                }
            } else {
                findViewById<TextView>(R.id.conf_password_error).setVisibility(View.VISIBLE)
                ConfToasty.error(getString(R.string.yhc_str_meeting_password_tips))
            }
        }
    }

}
