package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.yuntongxun.plugin.common.ui.pop.EasyPopup
import com.yuntongxun.plugin.common.ui.tools.AlertDialog
import com.yuntongxun.plugin.conference.bean.ConferenceLog
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener
import com.yuntongxun.plugin.conference.receiver.HeadsetPlugReceiver
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AVDConfWatingMainFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.AssignAnchorFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfAttendeeFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersChatChattingFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.ConfMembersFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment
import com.yuntongxun.plugin.conference.threeTee.view.fragment.OnMemberPrivateChatListener
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity
import com.yuntongxun.plugin.conference.view.adapter.ConferenceLogAdapter
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.conference.view.ui.TeleInActionTopBar
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.model.LiveChatRoomMember
import com.yuntongxun.plugin.live.ui.adapter.ConfChatAdapter
import com.yuntongxun.plugin.live.ui.fragment.BlueRLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.LiveInputFragmentDialog
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow
import com.yuntongxun.plugin.live.ui.fragment.RLNeedClockWindow
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment
import java.util.concurrent.ScheduledExecutorService

class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    var assignAnchorFragment: AssignAnchorFragment? = null // 设置主播的fragment
    var receiver: ScreenShareReceiver? = null //开启屏幕共享的广播
    var confAVDFragment: AVDConfFragment? = null // 主界面的fragment
    var magicPreviewFragment: MagicPreviewFragment? = null // 魔法帽切换布局的fragment
    var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null // 等待室的fragment
    var membersChattingFragment: ConfMembersChatChattingFragment? = null // 成员列表的fragment
    var attendeeFragment: ConfAttendeeFragment? = null // 成员头像列表的fragment
    var studyFileBrowserFragment: StudyFileBrowserFragment? = null // 添加文档的fragment
    private var handler: Handler? = null
    var toWaitRoomtipsDialog: Dialog? = null // 自己提示成员去等待室
    private var executorService: ScheduledExecutorService? = null
    var countDownTimer: CountDownTimer? = null // 延长时间的倒计时工具类
    private var downTimer: CountDownTimer? = null
    var chatRoomPresenter: ChatRoomPresenter? = null // 聊天室
    private var logAdapter: ConferenceLogAdapter? = null
    private var confLogList: List<ConferenceLog>? = null
    private var orientationEventListener: OrientationEventListener? = null
    private var confType: Int = 0 // 会议类型
    private var maxMembers = -1 // 参会人数最大量
    /**
     * This request code must stay distinct from any other request code this activity uses, or
     * results would be routed to the wrong handler.
     */
    private val MEDIA_PROJECTION_REQUEST_CODE = 101
    private var hasAudioPermission: Boolean = false // 是否有音频权限
    private var joinTime: Long = 0 // 记录进入会议时的系统时间
    private var isT3Connect = false
    private var isHandUp = false //自己主动申请发言
    private var isMinWin: Boolean = false //当前是否是最小化状态
    private var isCreate: Boolean = false //是否是创建会议
    private var isUpInvite: Boolean = false //是否被抬手上视频成员
    private var executorServiceWaitRoom: ScheduledExecutorService? = null
    private var timer: CountDownTimer? = null
    private var strTag = "" // 记录由哪个界面点击跳进会议的来源
    private var isNeedAttachVideo: Boolean = false //是否需要加入画面
    private var pageJumpTag = 0 // 页面跳转间隔
    private var switchView: View? = null //切换聊天/成员/与会/等待view
    private var toggleState: Int = 0 //全体静音/解除全体静音切换
    private var mNeedClockWindow: RLNeedClockWindow? = null //需要举手的小锁区域
    internal var mClockWindow: BlueRLClockWindow? = null
    private var raiseHandsDialog: AlertDialog? = null //主持人提示是否放下手
    private var mPopWindow: Dialog? = null
    private var confPassword: String = ""
    private val TAG = "AVDConfActivity"
    private var endMillisUntil: Long = -1 // 会议召开时长
    private var mOpenCamera: Boolean = true

    lateinit var liveChatAdapter: ConfChatAdapter
    private var mInputFragmentDialog: LiveInputFragmentDialog? = null
    private var isFullScreen: Boolean = false
    private var selfJoinState: Int = 0
    private var displayType: Int = 0

    /**
     * The popup is built once, during construction of the activity, and is reused for its whole
     * lifetime.
     */
    private val bottomPopup: EasyPopup = EasyPopup.create(this)

    private var isShowConfCountDown: Boolean = true

    private var bottomInAnim: Animation? = null
    private var bottomOutAnim: Animation? = null
    private var topInAnim: Animation? = null
    private var topOutAnim: Animation? = null
    private var alphaAnimation: AlphaAnimation? = null

    internal var usedCamera = 0

    private var joinName: String? = null

    private var delayDurayion: Int = 0

    internal var isTimeCountDown = false //正在延长会议时间


    //========================== broadcast ===============================

    inner class ScreenShareReceiver : BroadcastReceiver() {

        /**
         * Only broadcasts whose action equals the screen-capture start-result action for this
         * context are handled; all others are ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == context?.let { ScreenCaptureService.startResultAction(it) }) {
                // A missing "errorCode" extra yields -1, so it counts as a failure just like any
                // other code except 200.
                val errorCode = intent?.getIntExtra("errorCode", -1)
                // This passes true for any code other than 200, including -1 and a null intent,
                // and false only when the result is exactly 200.
                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(errorCode == null || errorCode != 200)
            }
        }
    }


    /**
     * This is declared nullable but is always given a listener, so callers may pass it without a
     * null check.
     */
    private val onMemberPrivateChat: OnMemberPrivateChatListener? = object : OnMemberPrivateChatListener {

        override fun onPrivateChatWithMember() {
            // Showing the message list and hiding the avatar list share one transaction, so both
            // changes apply together.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            showMembersChattingFragment(fragmentTransaction)//显示成员Message列表
            if (attendeeFragment != null) {
                dismissAttendeeFragment(fragmentTransaction)
            }
            // This commits even after the activity state has been saved, where a plain commit
            // would throw; a change made then may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss()
            // This runs the commit now instead of on a later main-thread pass, so the fragments
            // are in place when this returns.
            supportFragmentManager.executePendingTransactions()
        }

        override fun inviteMemberFromWait(member: LiveChatRoomMember) {
            chatRoomPresenter?.inviteMemberFromWait(member)
        }

        override fun inviteAllMemberFromWait(member: LiveChatRoomMember) {
            chatRoomPresenter?.inviteAllMemberFromWait(member)
        }

        override fun kickOutIm(member: LiveChatRoomMember) {
            chatRoomPresenter?.kickOutMember(member)
        }

        // This callback accepts a nullable member, and a null one is ignored with no kick-out
        // sent.
        override fun kickOutListIm(member: LiveChatRoomMember?) {
            if (member != null) {
                chatRoomPresenter?.kickOutMember(member)
            }
        }
    }

    private val mHeadsetPlugReceiver: HeadsetPlugReceiver = HeadsetPlugReceiver(object : HeadsetPlugReceiver.HeadsetPlugListener {

        // Plugging and unplugging both reload the handsfree state from ConferenceService; only the
        // clickable flag differs, true when plugged and false when unplugged.
        override fun onHeadsetPlug(isPlug: Boolean) {
            if (isPlug) {
                // The top bar may not be in the layout when the broadcast arrives, so the update
                // is skipped if findViewById returns null.
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeState(ConferenceService.getSpeakerStatus())
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeClick(true)
                }
            } else {
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeState(ConferenceService.getSpeakerStatus())
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeClick(false)
                }
            }
        }

        // Unlike onHeadsetPlug, this does not check for a null top bar, so it expects the layout
        // to be set.
        override fun onJustClick() {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeState(ConferenceService.getSpeakerStatus())
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeClick(true)
        }
    })

    /**
     * These strings are the keys under which values are stored and read; changing one breaks any
     * caller still using the old string.
     */
    companion object {
        const val CONF_TYPE = "confrunningactivity_conftype" // 会议类型
        const val CONF_NAME = "confrunningactivity_conf_name" // 会议名称
        const val CONF_MAX_MEMBERS = "confrunningactivity_conf_max_members"  //参会人数最大量
        const val CONF_PASSWORD = "confrunningactivity_conf_password"
        const val CONF_DURATION = "confrunningactivity_conf_duration" // 会议的预设时间
        const val CONF_MEETING_NO = "confrunningactivity_conf_meeting_no" // 当前会议会议号
        const val CONF_CHANNEL = "confrunningactivity_conf_channel"
        const val CONF_JOIN_NAME = "confrunningactivity_join_name"

        const val IS_UP_INVITE = "confrunning_is_up_invite"
        const val IS_CONF_CREATE = "confrunning_is_conf_create"
        const val CONF_IS_MIN_WIN = "confrunningactivity_is_min_win"
        const val CONF_IS_CREATEOR = "confrunningactivity_is_creator"
        const val CONF_SELF_JOIN_STATE = "confrunningactivity_self_join_state"
        const val CONF_OTHER_JOIN_STATE = "confrunningactivity_other_join_state"
        const val SIGN_ENDTIME = "confrunningactivity_sign_endtime" // 主持人设置的签到结束时间
    }
}
