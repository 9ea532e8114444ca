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
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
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
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.model.RLChannel
import org.greenrobot.eventbus.EventBus
import android.media.AudioManager
import android.text.TextUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.yuntongxun.plugin.common.view.recycleview.SpaceItemDecoration
import com.yuntongxun.plugin.conference.conf.MyBroadcastReceiver
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE
import com.yuntongxun.plugin.live.widget.LiveRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper
import com.yuntongxun.plugin.common.common.utils.ECPreferences
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil
import com.yuntongxun.plugin.conference.bean.ConfReport
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.threeTee.view.fragment.OnChatingFragmentChangeCallback
import org.json.JSONException
import org.json.JSONObject
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr
import com.yuntongxun.ecsdk.ECDeviceType
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr
import com.yuntongxun.wbss.custom.CustomWbssManager
import com.yuntongxun.wbss.global.FunManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import android.view.Gravity
import android.view.Window
import org.webrtc.VideoFrame
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.fragment.app.FragmentTransaction
import com.yuntongxun.plugin.conference.helper.ConfSettingsCompat
import com.yuntongxun.plugin.conference.helper.LDLogger
import com.yuntongxun.plugin.conference.helper.TimePickerUtil
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import android.Manifest
import android.content.pm.PackageManager
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.cherry.lib.doc.bean.DocEngine
import com.tencent.magic.demo.module.XmagicResParser
import com.yuntongxun.plugin.common.common.utils.DensityUtil
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx
import com.yuntongxun.plugin.common.view.ConfSettingItem
import com.yuntongxun.plugin.conference.view.activity.YHCConfProcessDetailActivity
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.plugin.live.ui.activity.DocViewerActivity
import android.content.ActivityNotFoundException
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import com.yuntongxun.plugin.common.YHCDynamicConfig
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings
import com.yuntongxun.plugin.common.common.utils.PopWinUtils
import com.yuntongxun.plugin.common.ui.tools.ActionSheetDialog
import com.yuntongxun.plugin.conference.manager.YHCConfConstData
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE
import com.yuntongxun.wbss.tools.StringTool
import com.yuntongxun.wbss.tools.YHCWbssHelper
import kotlin.jvm.internal.Ref
import android.util.Log
import com.yuntongxun.ecsdk.ECConferenceEnums
import com.yuntongxun.plugin.common.common.BackwardSupportUtil
import com.yuntongxun.plugin.common.utils.ThreadManager
import com.yuntongxun.plugin.common.utils.threadMgr.AsyncCallback
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack
import java.util.Locale
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yuntongxun.ecsdk.ECConferenceMemberInfo
import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification
import com.yuntongxun.plugin.common.SDKCoreHelper
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.DialogInterface
import android.text.Html
import android.text.style.AbsoluteSizeSpan
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.helper.CompressUtils
import com.yuntongxun.plugin.common.common.utils.FileUtils
import com.yuntongxun.plugin.conference.bean.CloseDelayDialogEvent
import com.yuntongxun.plugin.conference.bean.CloseNormalMeetingEvent
import com.yuntongxun.plugin.conference.bean.UpdateTextViewIconOfPositionZero
import com.yuntongxun.plugin.live.core.OnUpdateLiveInfoListener
import com.yuntongxun.plugin.live.net.model.RLRecordStatus
import com.yuntongxun.wbss.beans.YHCWbssSelectResult
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager
import com.yuntongxun.wbsssdk.ECWBSSError
import com.yuntongxun.wbsssdk.document.ECWBSSDocument
import java.io.File
import org.greenrobot.eventbus.Subscribe
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import com.yuntongxun.ecsdk.ECError
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.im.ECTextMessageBody
import com.yuntongxun.plugin.common.ui.UIUtils
import com.yuntongxun.wbss.beans.ConfWbInfo
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer
import com.yuntongxun.plugin.common.CASIntent

/**
 * Implements the top-bar, control-bar, whiteboard-share, chat-room, clock-in, anchor-assignment,
 * beauty-preview and file-browser callbacks itself, so each of those components calls back into
 * this one activity instead of into separate listener objects.
 */
class AVDConfActivity : ConfBaseActivity(), TeleInActionTopBar.OnVidyoTopBarCallback, ConfControlBar.OnControlClickListener, OnWbssShareStateListener, ChatRoomView, RLClockWindow.OnClockAttachListener, ConfMembersFragment.OnAssignAnchorListener, MagicPreviewFragment.Listener, StudyFileBrowserFragment.OnFileBrowserListener {

    /**
     * Built in onCreate with a go listener that transfers the moderator role to the checked member
     * and then leaves the meeting; it also receives every conference event that reaches the
     * forwarding block at the end of onConferenceEvent.
     */
    var assignAnchorFragment: AssignAnchorFragment? = null // 设置主播的fragment

    /**
     * A new instance is created and registered with LocalBroadcastManager in each onStart and
     * unregistered in onStop, so it only hears screen-capture results while the activity is
     * started.
     */
    var receiver: ScreenShareReceiver? = null //开启屏幕共享的广播

    /**
     * Created in initView and placed into mConfThreeTee once the user is in the conference; most
     * media, layout and event calls are passed to it with a null check, but dealTopAndBottomBarLP
     * asserts it is non-null.
     */
    var confAVDFragment: AVDConfFragment? = null // 主界面的fragment

    /**
     * Set to null and rebuilt on every click of the beauty menu item, and cleared again in
     * onDismissFragment after it is removed.
     */
    var magicPreviewFragment: MagicPreviewFragment? = null // 魔法帽切换布局的fragment

    /**
     * Replaces the content of mConfThreeTee in toScreen when a non-owner is in the waiting room;
     * it also receives chat messages and the unread-count badge while the user is a waiting-room
     * guest.
     */
    var confAVDWaitingMainFragment: AVDConfWatingMainFragment? = null // 等待室的fragment

    /**
     * Added to right_container by showMembersChattingFragment; opening the left chat list removes
     * it, so the two chat views are not shown together.
     */
    var membersChattingFragment: ConfMembersChatChattingFragment? = null // 成员列表的fragment

    /**
     * Shares right_container and the fragment tag with the chat fragment; added or removed through
     * addAttendeeFragment and dismissAttendeeFragment inside caller-owned transactions.
     */
    var attendeeFragment: ConfAttendeeFragment? = null // 成员头像列表的fragment

    var studyFileBrowserFragment: StudyFileBrowserFragment? = null // 添加文档的fragment

    /**
     * Main-looper handler assigned only after onCreate passes its checks; toScreen and onFileOpen
     * use it for delayed posts.
     */
    private lateinit var handler: Handler

    /**
     * Reused by kickOutConfSelf when it already exists, replaced in leaveConfToWaitRoom when the
     * host moved the user, and dismissed by toScreen and onReceiveConnectMicToMember when the user
     * goes back into the conference.
     */
    var toWaitRoomtipsDialog: Dialog? = null // 自己提示成员去等待室

    /**
     * Single-thread scheduler that ticks the meeting clock started by startCallTimer; while it
     * exists setTopbarTitle does not start the waiting-room clock, and stopCallTimer shuts it down
     * and nulls it.
     */
    private var executorService: ScheduledExecutorService? = null

    /**
     * Clock-in countdown built by startClockTimer; each tick and the finish are passed to
     * mClockWindow, and cancelClockTimer cancels it and sets it back to null.
     */
    var countDownTimer: CountDownTimer? = null // 延长时间的倒计时工具类

    /**
     * One-shot timer from removeLog that removes the oldest log line when it expires; each new log
     * cancels and restarts it.
     */
    private var downTimer: CountDownTimer? = null

    /**
     * Counts down the channel's clock-in minutes from VAR_CONFERENCE_INIT before the need-clock
     * window appears; cancelled before a restart and in onDestroy.
     */
    private var needClockTimer: CountDownTimer? = null

    /**
     * Created in onCreate for the current meeting number; it enters the chat room in initView,
     * sends and reads messages and commands, and exits the room in onDestroy.
     */
    var chatRoomPresenter: ChatRoomPresenter? = null // 聊天室

    /**
     * Backed by confLogList; onUpdateConfLog appends entries and removeLog takes them off the
     * front.
     */
    private var logAdapter: ConferenceLogAdapter? = null

    private var confLogList: List<ConferenceLog>? = null

    /**
     * Enabled in onResume and disabled in onPause; its only effect is recording the snapped device
     * angle in ConferenceService through handlerOrientation.
     */
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Read from the intent with a default of 18 when the extra is missing; 16 marks an ordinary
     * call, which changes the invite buttons, the layout state, the wording in strTag and hides
     * the VoIP bar.
     */
    private var confType: Int = 0 // 会议类型

    /**
     * Starts from the intent and is overwritten by the queried conference's maxMember when the
     * join state has to be looked up; toScreen passes it to the conference fragment as
     * "maxMembersFlage".
     */
    private var maxMembers = -1 // 参会人数最大量

    /**
     * Request code for the screen-capture consent screen; onActivityResult starts the share
     * service only for this code with RESULT_OK.
     */
    private val MEDIA_PROJECTION_REQUEST_CODE = 101

    /**
     * Recorded at the end of onStop; onRestart compares it with the current permission to notice a
     * microphone grant made while the activity was stopped.
     */
    private var hasAudioPermission: Boolean = false // 是否有音频权限

    /**
     * Set to the wall clock on a successful join; a VAR_CUT event that arrives less than 30
     * seconds after this is ignored.
     */
    private var joinTime: Long = 0 // 记录进入会议时的系统时间

    private var isT3Connect = false

    /**
     * Set true when the ringing invite overlay appears and cleared when the user answers, rejects
     * or the invite is cancelled; the 60-second timeout in switchCallState only closes the screen
     * while it is still true.
     */
    private var isHandUp = false //自己主动申请发言

    /**
     * True when the screen is reopened from the mini window; initView then attaches the conference
     * fragment at once and replays the create and join callbacks instead of going through
     * toScreen's join.
     */
    private var isMinWin: Boolean = false //当前是否是最小化状态

    private var isCreate: Boolean = false //是否是创建会议

    /**
     * Defaults to true when the extra is missing; after a conference query it stays true only if
     * the local user is in the member list, and with isMinWin and isCreate it decides whether the
     * ringing invite overlay is shown.
     */
    private var isUpInvite: Boolean = false //是否被抬手上视频成员

    private var executorServiceWaitRoom: ScheduledExecutorService? = null

    /**
     * Auto-hide countdown owned by startCountDownTime; setCancelTime and toFullScreen cancel it so
     * that at most one is pending.
     */
    private var timer: CountDownTimer? = null

    /**
     * Word appended to toasts and dialog texts; it holds the meeting string and is switched to the
     * call string when confType is 16.
     */
    private var strTag: String? = "" // 记录由哪个界面点击跳进会议的来源

    /**
     * Set in onStop when the overlay permission is missing so the activity stays open; onResume
     * only clears it again.
     */
    private var isNeedAttachVideo: Boolean = false //是否需要加入画面

    /**
     * 0 while the activity is resumed, 1 after onPause or onStop; configuration changes are passed
     * to the fragment only at 0, and handleSelectImageIntent reads it to tell whether another
     * screen was opened.
     */
    private var pageJumpTag = 0 // 页面跳转间隔

    /**
     * The layout-picker view returned by PopWinUtils; handleSwitchViewState does nothing while it
     * is null.
     */
    private var switchView: View? = null //切换聊天/成员/与会/等待view

    /**
     * Guard set to 1 just before a switch is turned back by code after a failed request, so the
     * change callback that follows only resets it to 0 instead of sending another request.
     */
    private var toggleState: Int = 0 //全体静音/解除全体静音切换

    private var mNeedClockWindow: RLNeedClockWindow? = null //需要举手的小锁区域

    internal var mClockWindow: BlueRLClockWindow? = null

    /**
     * Built once on first use and reused, so a later alert replaces the message of the same
     * dialog.
     */
    private var raiseHandsDialog: AlertDialog? = null //主持人提示是否放下手

    /**
     * The delay-time dialog; a fresh one is created on each showDelayDialog and it is dismissed by
     * the OK, cancel or a disabled item, by the 15-second timer or by a CloseDelayDialogEvent.
     */
    private var mPopWindow: Dialog? = null

    /**
     * Empty string when the intent carries no password, otherwise the intent's value.
     */
    private var confPassword: String = ""

    private val TAG = "AVDConfActivity"

    /**
     * End time of the current clock-in in milliseconds, or -1 when there is none; passed to
     * ConferenceService.onMiniWindow so the mini window can carry it.
     */
    private var endMillisUntil: Long = -1 // 会议召开时长

    private var mOpenCamera: Boolean = true

    /**
     * Assigned in initChatView, so addMsgToView and leaveConfToWaitRoom must only run after
     * initAllView has built the views.
     */
    lateinit var liveChatAdapter: ConfChatAdapter

    private var mInputFragmentDialog: LiveInputFragmentDialog? = null

    /**
     * True after toFullScreen hid the bars and false after displayControlBar showed them;
     * onSwitchFullState uses it to toggle between the two.
     */
    private var isFullScreen: Boolean = false

    /**
     * -1 means the intent gave no join state, which makes onCreate query the conference and derive
     * it from the member's state bits.
     */
    private var selfJoinState: Int = 0

    /**
     * Last value given to onSwitchDisplayType; while it is 1 displayControlBar refuses to show the
     * bars.
     */
    private var displayType: Int = 0

    /**
     * Created lazily on the application context and reused by controlPlusSubMenu for every open of
     * the more menu; toFullScreen dismisses it if it is showing.
     */
    private val bottomPopup: EasyPopup by lazy {
       EasyPopup(applicationContext)
    }

    /**
     * Cleared when the user closes the end-of-meeting countdown banner, after which startCallTimer
     * keeps the banner hidden for the rest of this activity.
     */
    private var isShowConfCountDown: Boolean = true

    /**
     * The four slide animations are loaded in initAnim before any view is shown; the top ones are
     * shared by the top bar, network banner and live/record bar.
     */
    private var bottomInAnim: Animation? = null

    private var bottomOutAnim: Animation? = null

    private var topInAnim: Animation? = null

    private var topOutAnim: Animation? = null

    private var alphaAnimation: AlphaAnimation? = null

    /**
     * onCamaraClick returns whether this equals 0.
     */
    internal var usedCamera = 0

    private var joinName: String? = null

    /**
     * Minutes chosen in the delay dialog; showDelayDialog resets it to 0 and each option click
     * sets it, so OK sends 0 when nothing was picked.
     */
    private var delayDurayion: Int = 0

    /**
     * True while the clock-in countdown runs; set by startClockTimer and cleared by
     * cancelClockTimer, and reported through isTimeCountDown().
     */
    internal var isTimeCountDown = false //正在延长会议时间

    //========================== broadcast ===============================

    inner class ScreenShareReceiver : BroadcastReceiver() {

        /**
         * Maps the screen-capture result to the share button: errorCode 200 gives
         * setShareState(false) and any other value, including the default -1 when the extra is
         * missing, gives setShareState(true), the same value onShareClick sets after a successful
         * stop.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == context?.let { ScreenCaptureService.startResultAction(it) }) {
                val errorCode = intent?.getIntExtra("errorCode", -1)
                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(errorCode == null || errorCode != 200)
            }
        }
    }

    /**
     * Given to attendeeFragment; its calls either switch the right panel to the chat list or pass
     * member invite and kick actions on to chatRoomPresenter.
     */
    private val onMemberPrivateChat: OnMemberPrivateChatListener? = object : OnMemberPrivateChatListener {

        override fun onPrivateChatWithMember() {
            // Both panel changes go into one transaction so the chat list replaces the attendee
            // list in one step, and executePendingTransactions applies it at once instead of on
            // the next frame.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            showMembersChattingFragment(fragmentTransaction)//显示成员Message列表
            if (attendeeFragment != null) {
                dismissAttendeeFragment(fragmentTransaction)
            }
            fragmentTransaction.commitAllowingStateLoss()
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

        // A null member is ignored instead of being passed to the presenter.
        override fun kickOutListIm(member: LiveChatRoomMember?) {
            if (member != null) {
                chatRoomPresenter?.kickOutMember(member)
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause; on every plug, unplug or click it
     * refreshes the handsfree icon from ConferenceService.getSpeakerStatus, and only a plugged
     * headset leaves the handsfree button clickable.
     */
    private val mHeadsetPlugReceiver: HeadsetPlugReceiver = HeadsetPlugReceiver(object : HeadsetPlugReceiver.HeadsetPlugListener {

        override fun onHeadsetPlug(isPlug: Boolean) {
            if (isPlug) {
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

        override fun onJustClick() {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeState(ConferenceService.getSpeakerStatus())
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setHandsfreeClick(true)
        }
    })

    companion object {
        /** The delay sheet's option click: marks [selected], greys the others and keeps the picked minutes. */
        fun handleClick(activity: AVDConfActivity, time: Int, selected: TextView, popView: View, a: TextView, b: TextView, c: TextView, d: TextView, view: View) {
            // Needs the delay dialog to be showing, since mPopWindow is asserted non-null; the
            // four other options are repainted and re-disabled by delayItemClick.
            activity.delayItemClick(time, activity.mPopWindow!!, selected, popView, activity.resources.getColor(R.color.delay_time), a, b, c, d)
            // Any view id other than the four delay options maps to 0 minutes.
            activity.delayDurayion = when (view.id) { R.id.delay_15 -> 15; R.id.delay_30 -> 30; R.id.delay_45 -> 45; R.id.delay_60 -> 60; else -> 0 }
        }

        // Intent extra keys; onCreate reads the same extras by literal strings that equal these
        // values, so renaming a key means changing both places.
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

    /**
     * Order matters: the meeting number, channel and channel id are checked before anything is
     * built, the window and orientation are set before setContentView, and initAllView only runs
     * after ConferenceService.onUICreate in both branches.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.d(TAG, "[onCreate] RXConfig.BASE_URL %s ", RXConfig.BASE_URL)
        // Without a base URL the screen closes before any field is set up, so none of the later
        // views or presenters exist.
        if (RXConfig.BASE_URL == null) {
            ToastUtil.show("请重新打开")
            finish()
            return
        }

        // The navigation bar color can only be set from Lollipop on; older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.yh_main_color)
        }

        // The intent's meeting number is only adopted when the service has none; a meeting already
        // held by ConferenceService wins, and the channel and channel id are only filled in when
        // they are still missing.
        var stringExtra = intent.getStringExtra("confrunningactivity_conf_meeting_no")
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

        // All three of channel id, channel and meeting number must be present from here on; the
        // rest of the activity reads them without further checks.
        if (ConferenceService.getInstance().mChannelId == null || LiveService.getInstance().channel == null
            || TextUtil.isEmpty(
                ConferenceService.getInstance().mMeetingNo
            )
        ) {
            ToastUtil.show("请重新打开")
            finish()
            return
        }
        handler = Handler(Looper.getMainLooper())
        chatRoomPresenter = ChatRoomPresenter(this, ConferenceService.getInstance().mMeetingNo)
        LiveService.getInstance().onUICreate(null, LiveService.InteractMode.CONNECT_MIC)

        strTag = getString(R.string.yhc_meeting)
        var subject = intent.getStringExtra("confrunningactivity_conf_name")
        var stateTag: Int = intent.getIntExtra("confrunningactivity_other_join_state", -1)
        selfJoinState = intent.getIntExtra("confrunningactivity_self_join_state", -1)
        maxMembers = intent.getIntExtra("confrunningactivity_conf_max_members", -1)
        joinName = intent.getStringExtra("confrunningactivity_join_name")
        // 18 is the default conference type when the extra is missing; only 16, and in the join
        // state 17, are treated differently below.
        confType = intent.getIntExtra("confrunningactivity_conftype", 18)

        isMinWin = intent.getBooleanExtra("confrunningactivity_is_min_win", false)
        val duration = intent.getIntExtra("confrunningactivity_conf_duration", -1)
        isUpInvite = intent.getBooleanExtra("confrunning_is_up_invite",true)
        isCreate = intent.getBooleanExtra("confrunning_is_conf_create",false)
        // 分配主播页面
        assignAnchorFragment = AssignAnchorFragment()
        // If nothing is checked but the list has members the click does nothing; with an empty
        // list it only leaves; with a checked member it transfers the moderator role and then
        // leaves with a forced quit.
        assignAnchorFragment!!.onGoListener = (object : AssignAnchorFragment.OnGoListener {
            override fun go(checkedItem: NetMeetingMember?, data: List<NetMeetingMember>?) {
                if (checkedItem == null)
                    if ((data?.size ?: 0) > 0)
                        return;
                checkedItem?.let { member ->
                    transferModerator(member)
                }
                exitMeeting(true, false, true)
            }
        })

        // The password is read from the intent a second time with an elvis default so confPassword
        // is never null.
        confPassword = if (TextUtil.isEmpty(intent.getStringExtra("confrunningactivity_conf_password"))) "";
        else intent.getStringExtra("confrunningactivity_conf_password")?:"";

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Invited users get portrait for the ringing overlay; reopened, non-invited or creating
        // users keep their current orientation, and only its landscape flag is stored in the
        // service.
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
        // Called by hand so ConferenceService gets the screen size and landscape flag before the
        // layout is inflated; confAVDFragment is still null here, so nothing is forwarded.
        onConfigurationChanged(config)
        hideSoftKeyboard()
        setContentView(R.layout.activity_conf_avd)

        // A mini-window reopen without a meeting number shows an error and marks the meeting
        // deleted before closing.
        if (isMinWin && TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(getString(R.string.yhc_str_wrong) + strTag)
            ConferenceService.getInstance().markMeetingDel()
            finish()
            return
        }

        // The saved layout state applies to conferences; an ordinary call (16) always uses layout
        // 1 and the call wording.
        layoutState = AppMgr.getLayoutState()
        if (confType == 16) {
            layoutState = 1
            strTag = getString(R.string.yhc_call)
        }

        initAnim()
        LogUtil.d(TAG, "[onCreate] to already init AVDEngine, to create UI ")

        // The query is asynchronous, so initAllView only runs inside its callback; until then the
        // content view exists but no listeners or fragments are set.
        if (selfJoinState == -1) {
            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { ecError, conferenceInfo ->
                if (ecError.errorCode == 200) {
                    // The creator account id is split on "$" and its second part compared with the
                    // current user; for "a$u7" the parts are "a" and "u7", so only user u7 is
                    // marked as the builder.
                    var users = conferenceInfo?.creator?.accountId?.split("\\$".toRegex())?.toTypedArray()
                    ConferenceService.getInstance().setConfBuilder(users != null && users.size > 1 && users[1] == AppMgr.getUserId())
                    LogUtil.e(TAG, "ConfIssueListAdapter isConfBuilder：${ConferenceService.getInstance().isConfBuilder}")
                    var members = conferenceInfo.memberInfos
                    maxMembers = conferenceInfo.maxMember;
                    var memebers = members;
                    // isUpInvite can only stay true if the local user appears in the conference's
                    // member list; otherwise no ringing overlay is shown.
                    var localMember = memebers.find { it -> AppMgr.getUserId() == it?.member?.accountId }

                    isUpInvite = localMember != null && isUpInvite

                    // Bits 64 and 4 of the member state, with 0 used when the member is missing,
                    // are combined by YHCConferenceHelper.getJoinState into the join state used
                    // for joining.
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
                } else {
                    ConferenceService.getInstance().isExitIng = true
                    ConfToasty.error(getString(R.string.yhc_str_wrong) + strTag)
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
        // Audio focus and the EventBus registration are set up on every path that gets this far;
        // the isRegistered check avoids a second registration.
        AudioManagerTools.getInstance().handlerMusicFocus()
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

    /**
     * Global layout listeners keep the chat overlay between the bars: its top margin follows the
     * top bar height and its bottom margin follows the bottom bar, each written only when it
     * differs to avoid a relayout loop.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar).viewTreeObserver.addOnGlobalLayoutListener() {
            val height: Int =  findViewById<TeleInActionTopBar>(R.id.mConfTopBar).height
            val layoutParams: ViewGroup.LayoutParams = findViewById<FrameLayout>(R.id.parent_chat_room).getLayoutParams()
            if ((layoutParams as RelativeLayout.LayoutParams).topMargin != height) {
                layoutParams.topMargin = height
                findViewById<FrameLayout>(R.id.parent_chat_room).setLayoutParams(layoutParams)
            }
        }
        // The bottom margin is only refreshed while the control bar is visible, so hiding the bar
        // in full screen keeps the last margin.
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

    /**
     * Stores the new width, height and landscape flag in ConferenceService for every change, but
     * passes the change to the conference fragment only while resumed and the fragment is added;
     * super runs last.
     */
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
        if (pageJumpTag == 0) {
            if (confAVDFragment != null && confAVDFragment!!.isAdded()) {
                if (confAVDFragment != null) {
                    confAVDFragment!!.dispatchConfigurationChanged(newConfig)
                }
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Snaps sensor angles to three positions: 88 to 92 becomes 90, 268 to 272 becomes 270, and 0,
     * 1 and 359 become 0; angles such as 45 or 180 and the flat value -1 leave the recorded
     * orientation unchanged.
     */
    private fun initOrientation() {
        orientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == -1) return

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

    /**
     * Writes the service value only when it changes, so repeated readings of the same angle do not
     * touch it.
     */
    private fun handlerOrientation(tag: Int) {
        if (ConferenceService.getInstance().pageTagOrientation != tag)
            ConferenceService.getInstance().pageTagOrientation = tag
    }

    /**
     * Both cancel buttons give up the meeting; OK needs a password of at least 6 characters and
     * joins with it, and a wrong password comes back through onJoinMeeting as 814007, which shows
     * the error and clears the field.
     */
    private fun initMeetingPassword(){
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

    /**
     * CALL_OUT and CALLING both hide the invite overlay; only IN_CALL shows the ringing overlay
     * and starts its timeout.
     */
    enum class CallMode {
        CALL_OUT,
        CALLING,
        IN_CALL
    }

    /**
     * The password overlay is shown before the rest is built, and toFullScreen and
     * displayControlBar refuse to act while it is visible.
     */
    private fun initAllView(maxMembers: Int?) {
        // 512: conference requires a password
        if (!isUpInvite && !isCreate && TextUtils.isEmpty(ConferenceService.getInstance().confPassword) && ConferenceService.checkState(ConferenceService.getInstance().confState, 512)) {
           LogUtil.e("-----------------输入会议密码")
            findViewById<View>(R.id.mConfPasswordRootView).visibility = View.VISIBLE
        }
        initView(maxMembers)
        // Raises the voice-call and music streams to half their maximum when lower: with a maximum
        // of 15 the target is 7 by integer division, so a level of 5 becomes 7 and a level of 9 is
        // left alone.
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sysMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val sysCurrentVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        if (sysCurrentVolume < sysMaxVolume / 2) {
            am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, sysMaxVolume / 2, 0)
        }
        val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume < maxVolume / 2) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0)
        }
        initMeetingPassword()
        initConfLogView()
        initInviteLayout()
        initChatView()

        ConferenceService.getInstance().setWbssShareStateListener(this)

        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.setTimeViewVisibility(View.GONE)
    }

    /**
     * Fills the ringing overlay: caller name, avatar and which answer buttons exist depend on
     * whether this is an ordinary call and whether the join state has the video bit.
     */
    private fun initInviteLayout() {
        ConferenceService.getInstance().creatorName = YHCConferenceHelper.getNickName(this, "", if (ConferenceService.getInstance().getCreator() != null) ConferenceService.getInstance().getCreator()!!.accountId else "", MEMBER_TYPE.MEMBER_APP_NUM)
        val conferenceSponsor = ConferenceService.getInstance().mCallerName

        // The overlay only rings for a fresh invite: not a mini-window reopen, an invited user and
        // not the creator.
        switchCallState(if(!isMinWin && isUpInvite && !isCreate) CallMode.IN_CALL else CallMode.CALL_OUT)
        // 16: ordinary call, state flag 4: video
        if (confType==16){
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.yh_accept_video_invite).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.yh_accept_voice_invite).visibility=if (ConferenceService.checkState(selfJoinState, 4)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.yh_accept_voice_invite).text=getString(R.string.yhc_str_answer)
            findViewById<TextView>(R.id.yh_accept_video_invite).text=getString(R.string.yhc_str_answer)
        }else{
            findViewById<TextView>(R.id.yh_accept_video_invite).visibility=View.VISIBLE
            findViewById<TextView>(R.id.yh_accept_voice_invite).visibility=View.GONE
            findViewById<TextView>(R.id.yh_accept_voice_invite).text=getString(R.string.yhc_str_membership)
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).visibility=View.VISIBLE
            findViewById<TextView>(R.id.yhc_conf_video_to_voice).text=getString(R.string.yhc_str_voice_membership)
        }
        if (confType == 16) {
            findViewById<TextView>(R.id.conf_caller_status).text = conferenceSponsor + getString(if (ConferenceService.checkState(selfJoinState, 4)) R.string.yhc_str_video else R.string.yhc_str_voice) + getString(R.string.yhc_str_phone)
            if (ConferenceService.getInstance().getCreator() != null) {
                findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().getCreator()!!.userName, ConferenceService.getInstance().getCreator()!!.accountId))
                YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().getCreator()!!.userName, ConferenceService.getInstance().getCreator()!!.accountId, MEMBER_TYPE.MEMBER_APP_NUM)
            } else {
                findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, "", ""))
                YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, "", "", MEMBER_TYPE.MEMBER_APP_NUM)
            }
            findViewById<TextView>(R.id.conf_caller_status).text = getString(if (ConferenceService.checkState(selfJoinState, 4)) R.string.app_panel_video else R.string.app_panel_call)
        } else {
            findViewById<TextView>(R.id.conf_caller_status).text = getString(R.string.yhc_str_video_conference)
            findViewById<ImageView>(R.id.conf_caller_avatar).setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, ConferenceService.getInstance().mCallerName, ConferenceService.getInstance().inviteId))
            YHCConferenceHelper.getAvatar(this@AVDConfActivity, findViewById(R.id.conf_caller_avatar), AVATAR_TYPE.CONF_RUNNING_MEMBER, conferenceSponsor, ConferenceService.getInstance().inviteId, MEMBER_TYPE.MEMBER_APP_NUM)
        }

        /**
         * 发起人名称*/
        findViewById<TextView>(R.id.conf_host_tv).text = conferenceSponsor

        /**
         * 打开聊天室列表
         */
        //默认关闭
        switchChatList(false)
        // initChatView runs after this in initAllView and sets new listeners on the same two
        // buttons, so those later listeners are the ones in effect.
        findViewById<ImageView>(R.id.imgChatroomlistClose).setOnClickListener {
            switchChatList(false)
        }
        findViewById<ImageView>(R.id.imgChatroomlistOpen).setOnClickListener {
            switchChatList(true)
        }

        /*
         *接听语音通话
         */
        findViewById<TextView>(R.id.yh_accept_voice_invite).setOnClickListener {
            // Every answer button stops the ringer listener, disables all three buttons against a
            // second tap and clears isHandUp so the 60-second timeout no longer closes the screen;
            // a failed join enables them again.
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            /**
             * 加入会议*/
            val joinState: Int = if (confType != 16 && confType != 17) 64 else -1
            // Joins with state 64 for conferences and -1 for types 16 and 17.
            ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                if (error != 200) {
                    findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                }
            }
        }

        /*
         *转为语音通话
         */
        findViewById<TextView>(R.id.yhc_conf_video_to_voice).setOnClickListener {
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            /**
             * 查询会议是否有效，有效加入，无效则给予用户提示*/

            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, conference ->

                /**
                 * 判断当前用户是否是创会者，是则设置builder为TRUE*/
                val ss = conference?.creator?.accountId?.split("\\$".toRegex())
                if (ss != null && ss.size > 1 && ss[1] == AppMgr.getUserId()) {
                    ConferenceService.getInstance().setConfBuilder(true)
                }
                if (error.errorCode == 200) {
                    val joinState: Int = if (confType != 16 && confType != 17) 64 else -1

                    ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                        if (error != 200) {
                            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                        }
                    }
                } else {
                    showErroCodeMsg(error)
                }
            }
        }


        /*
         *拒绝邀请
         */
        findViewById<TextView>(R.id.yh_reject_video_invite).setOnClickListener {
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            isHandUp = false
            // The screen closes after the reject call returns whether or not it succeeded; the
            // re-enabled buttons only matter until finish takes effect.
            ConferenceService.rejectMeeting(ConferenceService.getInstance().mMeetingNo) { error ->
                if (error.errorCode == 200) {
                    ConfToasty.success(getString(R.string.yhc_str_rejected))
                } else {
                    findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                    findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                }
                ConferenceService.getInstance().markMeetingDel()
                finish()
            }
        }


        /*
         *接听邀请
         */
        findViewById<TextView>(R.id.yh_accept_video_invite).setOnClickListener {
            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = false
            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())

            findViewById<View>(R.id.mConfInviteRootView).visibility = View.GONE
            isHandUp = false
            /**
             * 查询会议是否有效，有效加入，无效则给予用户提示*/

            ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, conference ->

                /**
                 * 判断当前用户是否是创会者，是则设置builder为TRUE*/
                val ss = conference?.creator?.accountId?.split("\\$".toRegex())
                if (ss != null && ss.size > 1 && ss[1] == AppMgr.getUserId()) {
                    ConferenceService.getInstance().setConfBuilder(true)
                }
                if (error.errorCode == 200) {
                    // The join state comes from bits 64 and 4 of the conference's joinState, so
                    // the video answer uses whatever media the conference offered.
                    val joinState: Int = YHCConferenceHelper.getJoinState(ConferenceService.checkState(conference.joinState, 64) ,ConferenceService.checkState(conference.joinState, 4))
                    ConferenceService.joinConference(ConferenceService.getInstance().mMeetingNo, joinName, joinState) { error ->
                        if (error != 200) {
                            findViewById<TextView>(R.id.yh_accept_video_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_accept_voice_invite).isEnabled = true
                            findViewById<TextView>(R.id.yh_reject_video_invite).isEnabled = true
                        }
                    }
                } else {
                    showErroCodeMsg(error)
                }
            }
        }
    }

    /**
     * stackFromEnd keeps the newest message at the bottom; the list starts closed and opening it
     * also marks messages as read through the presenter.
     */
    private fun initChatView() {
        val linearLayoutManager = LinearLayoutManager(getContext())
        linearLayoutManager.setStackFromEnd(true)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<LiveRecyclerView>(R.id.chatMsgList).itemAnimator = DefaultItemAnimator()
        findViewById<LiveRecyclerView>(R.id.chatMsgList).layoutManager = linearLayoutManager
        liveChatAdapter = ConfChatAdapter(this, 2)
        findViewById<LiveRecyclerView>(R.id.chatMsgList).adapter = liveChatAdapter
        findViewById<LiveRecyclerView>(R.id.chatMsgList).addItemDecoration(SpaceItemDecoration(0, 15))
        smoothScrollToLast()

        //默认关闭
        switchChatList(false)
        findViewById<ImageView>(R.id.imgChatroomlistOpen).visibility = View.GONE
        findViewById<ImageView>(R.id.imgChatroomlistClose).setOnClickListener {
            switchChatList(false)
        }
        findViewById<ImageView>(R.id.imgChatroomlistOpen).setOnClickListener {
            switchChatList(true)
            chatRoomPresenter?.readMsg()
        }
    }

    /**
     * Opening the left list hides the unread badge and removes the right chat fragment; closing
     * goes through closeLeftChat, which shows the open button again.
     */
    fun switchChatList(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.imgChatroomlistClose).visibility = View.VISIBLE
            findViewById<LiveRecyclerView>(R.id.chatMsgList).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgChatroomlistOpen).visibility = View.GONE
            findViewById<TextView>(R.id.unreadCount).visibility = View.GONE
        } else {
            closeLeftChat()
        }
        if (show) {
            membersChattingFragment?.also {
                if (it.isAdded) {
                    removeMemberChattingFragment()
                }
            }
        }
    }

    private var oritationRegistor = false

    /**
     * Shows only the open button and hides the list, close button and unread badge.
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
        // Ordinary calls (16) hide the VoIP part of the bottom bar.
        if (confType == 16) {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).hideVoipBar()
        }
        //初始化 会议中
        confAVDFragment = AVDConfFragment()
        //初始化 等待会议fragmnet
        confAVDWaitingMainFragment = AVDConfWatingMainFragment().also {
            // In the waiting room, a tap on the fragment root toggles full screen and the leave
            // button exits with a forced quit.
            it.onClickListener = View.OnClickListener { v ->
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
        confAVDWaitingMainFragment?.callback = (object : OnChatingFragmentChangeCallback {
            override fun call() {
                //标记聊天消息已读
                chatRoomPresenter?.readMsg()
            }
        })
        //聊天列表
        membersChattingFragment = ConfMembersChatChattingFragment().also {
            // The chat fragment is told through "from" = 2 which host it is shown in.
            it.arguments = Bundle()
            it.arguments?.let { args -> args.putInt("from", 2) }
        }
        //初始化 会议成员列表
        attendeeFragment = ConfAttendeeFragment().also {
            it.registOnAssignAnchorListener(this)
        }
        attendeeFragment?.type = 1
        attendeeFragment?.setOnMemberPrivateChatListener(onMemberPrivateChat)

        val rlchannel = LiveService.getInstance().channel
        // The chat room is entered before either screen is chosen, so the presenter's callbacks
        // can arrive while the layout is still being set.
        chatRoomPresenter?.enterRoom() // 加入房间

        if (isMinWin) {
            //是否开启小窗
            if (rlchannel != null && rlchannel.inConf()) {
                // commitNow plus executePendingTransactions make the fragment attached before the
                // callbacks replayed 200 ms later reach it.
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (confAVDFragment != null && !confAVDFragment!!.isAdded) {
                    //显示会议窗口
                    fragmentTransaction.replace(R.id.mConfThreeTee, confAVDFragment!!)
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).changeInConf()
                }
                fragmentTransaction.commitNow()
                supportFragmentManager.executePendingTransactions()
                ECHandlerHelper.postDelayedRunnOnUI({
                    // Replays the create and join callbacks so the top bar, clock and control bar
                    // are rebuilt as if the conference had just been created and joined.
                    onCreateConference(true)
                    onJoinMeeting(true, 0)
                }, 200)
            }
        } else {
            // The channel's artist is the host, so guestIdentity "1" makes toScreen treat them as
            // being in the conference.
            if (rlchannel.artistuid == AppMgr.getUserId()) {
                //自己是主播时设置身份标识
                rlchannel.guestIdentity = "1"
            }
            toScreen(rlchannel)
        }

        // 不再显示提示信息
        findViewById<TextView>(R.id.tv_no_tip).setOnClickListener {
            // The key "tip_chat_room:" plus the channel id is the same one onWaitRoomJoin reads,
            // so the waiting-room banner stays hidden for this channel afterwards.
            ECPreferences.getSharedPreferencesEditor().putBoolean(
                "tip_chat_room:" + ConferenceService.getInstance().mChannelId,
                true
            ).commit()
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
        }

        // Opens the attendee panel on its waiting tab; showWaitJoin is posted so it runs after the
        // fragment's view has been created.
        findViewById<TextView>(R.id.tv_chatroom).setOnClickListener { view ->
            if (attendeeFragment == null) return@setOnClickListener
            findViewById<LinearLayout>(R.id.ll_parent_chat_room_tip).visibility = View.GONE
            if (attendeeFragment?.isAdded == true) { //成员列表是否已经加载
                view.post {
                    attendeeFragment?.showWaitJoin()
                }
            } else {
                supportFragmentManager.beginTransaction().apply {
                    this@AVDConfActivity.addAttendeeFragment(this)
                }.also {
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
            isShowConfCountDown = false
            findViewById<LinearLayout>(R.id.confCountdownRoot).visibility = View.GONE
        }
    }

    private fun initConfLogView() {
        // The adapter is backed by confLogList, so removeLog and onUpdateConfLog work on the same
        // list.
        findViewById<RecyclerView>(R.id.mConfLogMessage).layoutManager = LinearLayoutManager(this)
        confLogList = ArrayList()
        logAdapter = ConferenceLogAdapter(confLogList, this)
        findViewById<RecyclerView>(R.id.mConfLogMessage).adapter = logAdapter
    }

    /**
     * Undoes what onPause and onStop did: the mini window is closed, the visible state and
     * pageJumpTag are reset, orientation tracking and the headset receiver are turned back on.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.e("aaaa avdactivity onResume ")
        ConferenceService.getInstance().setMembersActionListener(null)
        ConferenceService.getInstance().setOnMembersChangeListener(null)
        if (ConferenceService.getInstance().mVoipSmallWindow != null) {
            ConferenceService.getInstance().unInitWinAndNofity()
        }
        NetWorkUtils.IsNetWorkEnable(this)
        visibleState = View.VISIBLE
        pageJumpTag = 0
        ConferenceService.isInMainActivity = true
        if (orientationEventListener != null) {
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
        YHCConferenceHelper.startCountDownTime(2L) { i ->
            if (i == 200) {
                LogUtil.e(TAG, "startStatistics")
                startStatistics()
            }
        }
        if (ecVoIPSetupManager != null) {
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

    /**
     * Mirrors onResume: pageJumpTag 1 stops configuration forwarding, the posting dialog is
     * dismissed, and the orientation listener and headset receiver are switched off.
     */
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

    /**
     * Returns null once the activity is finishing, so callers that build dialogs from it get no
     * context after finish.
     */
    override fun getContext(): Context? {
        return if (isFinishing) null else this
    }

    /**
     * 全屏控制器点击事件
     */
    override fun onSwitchFullState() {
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
     * Does nothing while the invite or password overlay is up; isForce hides the bottom bar even
     * if its visibility says it is already gone, and the auto-hide timer is cancelled because
     * there is nothing left to hide.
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
        if (this!!.bottomPopup.isShowing) {
            this!!.bottomPopup.dismiss()
        }
        isFullScreen = true
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * Same overlay guards as toFullScreen plus displayType 1; each bar is animated in only if it
     * was hidden, and with isCancleTime the 10-second auto-hide restarts.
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
        if (displayType == 1) {
            return
        }
        if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility != View.VISIBLE) {
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).startAnimation(topInAnim)
        }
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
        if (isCancleTime) {
            setCancelTime(10)
        }
        isFullScreen = false
    }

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
            // The ringing overlay goes full screen in portrait, and after 60 seconds without an
            // answer the screen shows a timeout toast, stops the ringer and closes.
            AVDConfActivity.CallMode.IN_CALL -> {
                isHandUp = true
                SoundPoolUtil.getInstance().ringerModeListening(MyBroadcastReceiver.getInstance())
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
     * Removes one log line per expiry: with three lines and 3000 ms, the oldest goes after 3 s,
     * the next after 6 s and the last after 9 s, and the list is hidden once empty; a new log
     * restarts the wait.
     */
    private fun removeLog(time: Int) {
        downTimer?.cancel()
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

    /**
     * Copies logs that have both a chat group id and content to the IM listener, then shows the
     * log unless layout 3 is requested while a whiteboard is shared, scrolls to it and starts the
     * 3-second removal.
     */
    override fun onUpdateConfLog(conferenceLog: ConferenceLog?) {
        LogUtil.e(TAG, "onUpdateConfLog-----------")
        if (YHCConferenceMgr.getManager().onConfToInsterIMListener != null && conferenceLog?.chatGroupId?.isNotEmpty() == true
                && conferenceLog.logContent?.isNotEmpty() == true
                && conferenceLog != null) {
            YHCConferenceMgr.getManager().onConfToInsterIMListener.onConfToInsterImListener(conferenceLog)
        }
        if (conferenceLog != null && !TextUtil.isEmpty(conferenceLog.logContent) &&
                findViewById<RecyclerView>(R.id.mConfLogMessage) != null && context != null &&
                (ConferenceService.getInstance().requesConfImLayout != 3 || !ConferenceService.getInstance().isShareWbss)) {


            // The adapter is rebuilt on the same list if it is missing, so logs added before
            // initConfLogView are still shown.
            if (logAdapter == null) {
                logAdapter = ConferenceLogAdapter(confLogList, this)
            }
            logAdapter?.addData(conferenceLog)

            LogUtil.e(TAG, "mConfLogMessage.visibility-----------" + findViewById<RecyclerView>(R.id.mConfLogMessage).visibility +
                    ",ConferenceService.getInstance().isShareWbss: " + ConferenceService.getInstance().isShareWbss)

            if (findViewById<RecyclerView>(R.id.mConfLogMessage).visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.mConfLogMessage).visibility = View.VISIBLE
            }


            findViewById<RecyclerView>(R.id.mConfLogMessage).scrollToPosition(logAdapter!!.data.size - 1)
            logAdapter?.notifyDataSetChanged()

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

    /**
     * Vararg overload that forwards with an empty event info.
     */
    override fun onConferenceEvent(event: Int, vararg who: ECAccountInfo?) {
        this.onConferenceEvent(event, "", *who)
    }

    override fun sendSpeakingMembers(speakingMap: java.util.HashMap<String, Int>) {
        confAVDFragment?.sendSpeakingMembers(speakingMap)
    }

    /**
     * Special cases come first; inside the when, branches that end with return skip the final
     * block, which otherwise passes the event to the conference, anchor, attendee, waiting and
     * chat fragments in that order.
     */
    override fun onConferenceEvent(event: Int, eventInfo: String?, vararg infos: ECAccountInfo?) {
        LogUtil.e(TAG, "ConferenceEvent event:$event=====info:$eventInfo")

        // After a join the channel's safety contact text is posted into the conference chat as a
        // local system message.
        if (event == ConferenceEvent.VAR_JOIN_CONF_SUCCESS) {
            LogUtil.d(TAG, "====$eventInfo")
            val msg = LiveService.getInstance().channel.liveSafe
            addMsgToViewStudyPlanSafe(livesafe = msg, sendWaitRoom = false)
        }

        // A delete during the ringing invite simply closes the screen; isExitIng keeps onStop from
        // opening a mini window.
        if (event == ConferenceEvent.VAR_DELETE
            && findViewById<View>(R.id.mConfInviteRootView) != null
            && findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE
        ) {
            isHandUp = false
            ConferenceService.getInstance().isExitIng = true
            if (!isFinishing) {
                ConferenceService.getInstance().markMeetingDel()
                finish()
            }
            return
        }

        when (event) {
            // Shows a non-cancelable dialog with the event text, or the default start-failure text
            // when it is blank, and stops the meeting clock and its label.
            99999 -> {
                if (eventInfo.isNullOrBlank()) {
                    exitDialog(getString(R.string.rlytx_start_live_fail))
                } else {
                    exitDialog(eventInfo)
                }
                stopCallTimer()
                if (findViewById<TeleInActionTopBar?>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setTimeViewVisibility(View.GONE)
                }
            }
            // Stopping the meeting clock first means setTopbarTitle finds executorService null and
            // starts the open-time clock, which the label now shows.
            9999999 -> {
                stopCallTimer()
                setTopbarTitle()
                if (findViewById<TeleInActionTopBar?>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setTimeViewVisibility(View.VISIBLE)
                }
            }

            // Only the creator sends command 1007 to the chat room with the first account's id as
            // moderatorId; VAR_CONFERENCE_INIT sends this event with the user's own account when
            // its role id is 2.
            18677 -> {
                if (infos.isEmpty()) {
                    return
                }
                if (ConferenceService.isCreator()) {
                    val accountInfo = infos[0]
                    val channel = LiveService.getInstance()?.channel
                    if (channel != null && chatRoomPresenter != null && channel.chatRoom != null) {
                        // 向聊天室发送主持人信息
                        val map = HashMap<String, String>()
                        map["moderatorId"] = accountInfo?.accountId ?: ""
                        chatRoomPresenter?.sendCmd(1007, channel.chatRoom, "", "", "申请", map)
                    }
                }
            }

            ConferenceEvent.VAR_EXIT_SELF_MEDIA -> {
                forceExitConferenceMedia()
            }
            ConferenceEvent.VAR_DELETE, ConferenceEvent.VAR_EXIT_SELF -> {
                if (event == ConferenceEvent.VAR_DELETE) {
                    ConfToasty.normal(getString(R.string.yhc_str_meeting_dissolved))
                }
                forceExitPage()
                return
            }

            ConferenceEvent.VAR_REMOVE_MEMBER -> {
                isHandUp = false
                chatRoomPresenter?.refreshChatRoomNum()
            }
            // Syncs the bars with the user's media state; a clock-in requirement starts a
            // countdown of clock_in_time minutes, so 5 gives 300000 ms before the need-clock
            // window opens.
            ConferenceEvent.VAR_CONFERENCE_INIT -> {

                updateSelf(true)
                val loginAccount = ConferenceService.self()
                if (loginAccount.roleId == 2) {
                    val accountInfo = ECAccountInfo()
                    accountInfo.accountId = loginAccount.account
                    accountInfo.deviceType = loginAccount.deviceType
                    onConferenceEvent(18677, accountInfo)
                }
                var channel = LiveService.getInstance().channel
                if (channel.isNeed_clock_in) {
                    countDownShowNeedClock(channel.clock_in_time * 60 * 1000, 1000)
                }

            }

            // Without a conference fragment the sharer's account and device type are kept in
            // ConferenceService so a fragment created later can read them; the return stops the
            // event from being forwarded a second time.
            ConferenceEvent.VAR_START_SCREEN_SHARE, ConferenceEvent.VAR_STOP_SCREEN_SHARE -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                } else {
                    if (event == ConferenceEvent.VAR_START_SCREEN_SHARE) {
                        ConferenceService.pcShareId = infos[0]?.accountId
                        ConferenceService.pcShareType = infos[0]?.deviceType
                    } else {
                        ConferenceService.pcShareId = null
                        ConferenceService.pcShareType = null
                    }
                }
                return
            }
            // Closes the screen only while the ringing overlay is visible; otherwise the event
            // falls through to the fragments.
            ConferenceEvent.VAR_CANCEL_INVITE -> {
                if ((findViewById<View>(R.id.mConfInviteRootView) != null
                            && findViewById<View>(R.id.mConfInviteRootView).visibility == View.VISIBLE)
                ) {
                    ConfToasty.info(R.string.yhc_str_other_answered)
                    SoundPoolUtil.getInstance()
                        .unringerModeListening(MyBroadcastReceiver.getInstance() as BroadcastReceiver?)
                    isHandUp = false
                    ConferenceService.getInstance().markMeetingDel()
                    finish()
                    return
                }
            }

            // Speaker changes are only passed on while the base class allows switching, and never
            // through the shared forwarding block.
            ConferenceEvent.VAR_SPEAKING_MEMBER -> {
                // 有人发言
                if (canSwitch) {
                    if (confAVDFragment != null) {
                        confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                    }
                }
                return
            }

            ConferenceEvent.VAR_STOP_SHARE_WBSS -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
                }
                // Without a conference fragment the activity leaves the whiteboard room itself and
                // clears the share flag, since no fragment is there to do it.
                if (confAVDFragment == null && CustomWbssManager.getInstance().roomId != -1) {
                    FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
                    CustomWbssManager.getInstance().setRoomId(-1)
                    ConferenceService.getInstance().isShareWbss = false
                }
                if (confAVDFragment == null) {
                    ConferenceService.getInstance().isShareWbss = false
                    if (CustomWbssManager.getInstance().roomId != -1) {
                        FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
                    }
                }
                return
            }

            // Creator only: a blank event info shows a generic countdown toast; otherwise the gap
            // in minutes that YHCDateUtil.getGapMinutes returns for now and eventInfo opens the
            // delay dialog only when positive, for example a gap of 12 calls showDelayDialog(12),
            // and closes it after 15 seconds.
            18644 -> {
                if (!ConferenceService.isCreator()) {
                    return
                }
                if (TextUtils.isEmpty(eventInfo)) {
                    ConfToasty.info(getString(R.string.yhc_countdown, strTag.toString()))
                } else {
                    val gapMinutes = YHCDateUtil.getGapMinutes(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())),
                        eventInfo
                    )
                    if (gapMinutes > 0) {
                        showDelayDialog(gapMinutes)
                        countDownDialogDismiss(15000, 1000)
                    }
                }
            }

            // Passes these role, media and topic changes to the summary listener, stores a new
            // topic when the event carries one, and then refreshes the user's own bar state.
            ConferenceEvent.VAR_ISSUE_CHANGER, ConferenceEvent.VAR_SET_ROLE, ConferenceEvent.VAR_VIDEO_OPEN_ACTION, ConferenceEvent.VAR_VIDEO_ClOSE_ACTION, ConferenceEvent.VAR_SPEAK_OPT, ConferenceEvent.VAR_CAPTURE_START, ConferenceEvent.VAR_CAPTURE_STOP -> {
                if (YHCConferenceMgr.getManager().issueSummaryDocChangeListener != null) {
                    YHCConferenceMgr.getManager().issueSummaryDocChangeListener.onIssueSummaryDocChange(
                        event,
                        eventInfo,
                        *infos
                    )
                }
                if (ConferenceEvent.VAR_ISSUE_CHANGER == event && !TextUtil.isEmpty(eventInfo)) {
                    ConferenceService.getInstance().topics = eventInfo
                }
                updateSelf(true)
            }

            18674, 84, 85, 80, ConferenceEvent.VAR_ABOUT_SPOKES_EVENT, 78 -> {
                updateSelf(true)
            }

            // One alert per account that maps to a known member; the dialog is shared, so the last
            // name shown wins.
            18636 -> {
                for (accountInfo in infos) {
                    val memberUser = ConferenceService.getMemberUser(accountInfo)
                    if (memberUser != null) {
                        onShowAlertDialog(18636, memberUser.nickName)
                    }
                }
                return
            }

            // Only the current user's rejection closes the screen, and only when not already in a
            // meeting; a different, known device type gets the rejected-elsewhere toast.
            ConferenceEvent.VAR_REJECT_INVITE -> {
                if (!isFinishing) {
                    for (accountInfo in infos) {
                        if (accountInfo?.accountId == AppMgr.getUserId()) {
                            if (!ConferenceService.isInMeeting()) {
                                if (accountInfo?.deviceType != ConferenceService.self()
                                        .deviceType && accountInfo?.deviceType != ECDeviceType.UN_KNOW && accountInfo?.deviceType != null
                                ) {
                                    ConfToasty.info(R.string.yhc_str_rejected_other)
                                } else {
                                    ConfToasty.info(R.string.yhc_str_rejected)
                                }
                                SoundPoolUtil.getInstance()
                                    .unringerModeListening(MyBroadcastReceiver.getInstance() as BroadcastReceiver?)
                                isHandUp = false
                                ConferenceService.getInstance().markMeetingDel()
                                finish()
                            }
                        }
                    }
                    return
                }
            }

            18675 -> {
                ConfToasty.info(R.string.yhc_close_screen_share)
                ConferenceService.getInstance().stopScreenShare()
                return
            }

            // When the member whose id is sendToID joins, the host's send-to target is set back to
            // the whole chat room.
            ConferenceEvent.VAR_JOIN -> {
                if (ConferenceService.isHost()) {
                    for (accountInfo in infos) {
                        if (ConferenceService.getInstance().sendToID == accountInfo?.accountId) {
                            val netMeetingMember = NetMeetingMember()
                            netMeetingMember.account =
                                LiveService.getInstance().channel.chatRoom//群聊
                            netMeetingMember.nickName = getString(R.string.name_chatroom_send_to_conf)
                            ConferenceService.getInstance().setSendTo(netMeetingMember)
                            break
                        }
                    }
                }
            }
            ConferenceEvent.VAR_CUT, ConferenceEvent.VAR_DISCONNECT -> {

                // A cut within 30 seconds of joining is ignored: joined at t and cut at t+10 s
                // does nothing, cut at t+40 s leaves.
                if (event == ConferenceEvent.VAR_CUT && joinTime > 0 && System.currentTimeMillis() - joinTime < 30000) {
                    LogUtil.d(TAG, "ConferenceEvent.VAR_CUT but not exit")
                    return
                }

                var loginaccount = ConferenceService.self()
                if (loginaccount != null) {
                    for (accountInfo in infos) {
                        if (!ConferenceService.getInstance().isExitIng) {
                            // Only the entry matching both the user's account and device type
                            // counts; a disconnect only marks the meeting deleted, while a cut
                            // calls exitMeeting(true) before closing.
                            if (loginaccount.account == accountInfo?.accountId && loginaccount.deviceType == accountInfo?.deviceType) {
                                ConfToasty.info(getString(if (event == ConferenceEvent.VAR_DISCONNECT) R.string.yhc_str_media_disconnected_by_moderator else R.string.yhc_str_media_disconnected))
                                if (event == ConferenceEvent.VAR_DISCONNECT) {
                                    ConferenceService.getInstance().markMeetingDel()
                                } else {
                                    ConferenceService.getInstance().exitMeeting(true)
                                }
                                finish()
                                break
                            }
                        }
                    }

                }
            }
        }

        // Events that reach here are passed to each fragment that exists, even ones that are not
        // currently added.
        if (confAVDFragment != null) {
            confAVDFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (assignAnchorFragment != null) {
            assignAnchorFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (attendeeFragment != null) {
            attendeeFragment?.onConferenceEvent(event, eventInfo, *(infos as Array<out ECAccountInfo>))
        }
        if (confAVDWaitingMainFragment != null) {
            confAVDWaitingMainFragment?.onConferenceEvent(event, eventInfo, *infos)
        }
        if (membersChattingFragment != null) {
            membersChattingFragment!!.onConferenceEvent(event, eventInfo, *infos)
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the button, which calls
     * ConferenceService.quitPage.
     */
    fun exitDialog(msg: String?) {

        var dialog = RXDialogMgr.showDialog(this,
            "提示",
            msg, 3, 0, null,
            "我知道了", null, { dialog, which ->
                ConferenceService.quitPage();
                dialog?.dismiss()
            })
        dialog.setCancelable(false)
    }

    override fun finish() {
        super.finish()
    }

    /**
     * 倒计时结束后关闭弹窗
     */
    private fun countDownDialogDismiss(totalTime: Int, cotdownInterval: Int) {
        // Fires once after totalTime; the dialog is only dismissed while the activity is alive and
        // a dialog exists.
        object : CountDownTimer(totalTime.toLong(), cotdownInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                if (!isFinishing && mPopWindow != null) {
                    mPopWindow?.dismiss()
                }
            }
        }.start()
    }

    /**
     * Cancels a running countdown before starting a new one, so only the latest clock-in schedule
     * opens the window.
     */
    private fun countDownShowNeedClock(totalTime: Int, cotdownInterval: Int) {
        needClockTimer?.cancel()
        needClockTimer = object : CountDownTimer(totalTime.toLong(), cotdownInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "========[countDownShowNeedClock] onTick is $millisUntilFinished")


            }

            override fun onFinish() {
                LogUtil.d(TAG, "========[countDownShowNeedClock] onFinish")
                showNeedClockWindows()
            }
        }.start()
    }

    /**
     * Only the listed event codes reach the conference fragment's cleanup; all others return
     * straight away.
     */
    @Synchronized
    private fun cancelUnNecessaryVideo(event: Int) {
        LogUtil.d(TAG, "[cancelUnNecessaryVideo] event is $event")
        when (event) {
            18653, 18658, 18669, 18661, 18662, 18663 -> {
                if (confAVDFragment != null) {
                    confAVDFragment?.cancelUnNecessaryVideo()
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * Values in minutes, used both as the extension sent to the server and as the bounds of the
     * remaining-time ranges that disable options.
     */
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
        delayDurayion = DELAY_TIME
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
            // delayDurayion is reset when the dialog opens, so pressing OK without a pick sends
            // 0.
            ConferenceService.confDelayDuration(delayDurayion) { ecError, _ ->
                if (ecError.errorCode == 200) {
                    ConfToasty.success(getString(R.string.yhc_str_delay_success))
                } else {
                    ConfToasty.success(getString(R.string.yhc_str_delay_failure))
                }
            }
            mPopWindow!!.dismiss()
        }
        // The content width is the shorter screen side, so the sheet has portrait width even in
        // landscape.
        linearLayout.layoutParams = FrameLayout.LayoutParams(if (ConferenceService.getInstance().defaultScreenWidth > ConferenceService.getInstance().defaultScreenHeight) {
            ConferenceService.getInstance().defaultScreenHeight
        } else {
            ConferenceService.getInstance().defaultScreenWidth
        }, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.invalidate()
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
            if (it.id == R.id.delay_no) {
                it.setTextColor(resources.getColor(R.color.ksw_md_solid_checked))
            } else {
                it.setTextColor(textColor)
            }
        }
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
        selectedView.setTextColor(resources.getColor(R.color.red))

    }

    /**
     * 延迟时间弹框时间大于当前会议时间点击无效
     * @param popWindow
     * @param clickItem
     */
    private fun delayNotClick(popWindow: Dialog, vararg clickItem: TextView) {
        clickItem.forEach {
            if (it.id != R.id.delay_no) {
                it.setTextColor(resources.getColor(R.color.ytx_dialog_source_color))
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

    override fun obtainVideoFrameChange(render: Boolean, success: Boolean, member: NetMeetingMember) {
        confAVDFragment?.obtainVideoFrameChange(render, success, member)
    }

    override fun onSelfVideoFrameEvent(uri: String?, frame: VideoFrame?) {
        confAVDFragment?.onSelfVideoFrameEvent(uri, frame)
    }

    override fun onRemoteVideoFrameEvent(uri: String?, deviceType: ECDeviceType?, frame: VideoFrame?) {
        confAVDFragment?.onRemoteVideoFrameEvent(uri, deviceType, frame)
    }

    /**
     * On success with a channel it sets the title and clock, hides the bars after 3 seconds,
     * applies the whiteboard config and, unless the call is incoming, fires VAR_CONFERENCE_INIT; a
     * failure closes the screen unless already finishing.
     */
    override fun onCreateConference(success: Boolean) {
        LogUtil.e(TAG, "onCreateMeeting $success time is ${System.currentTimeMillis()}")
        if (success) {
            if (LiveService.getInstance().channel == null) {
                LogUtil.e(TAG, "LiveService.single ,channel is null")
                return
            }
            setTopbarTitle()
            YHCConferenceHelper.startCountDownTime(3L) {
                toFullScreen()
            }
            initWbssConfig()
            if (ConferenceService.isInComing()) {
                return
            }
            onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, ConferenceService.getInstance().mMeetingNo)
        } else if (!isFinishing) {
            ConferenceService.getInstance().markMeetingDel()
            finish()
        }
    }

    /**
     * Builds a two-line title, channel title over channel id, in two text styles; the owner also
     * sees the waiting-room switch state, and the label counts up from the channel's open time.
     */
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
            try {
                val rlChannel = LiveService.getInstance().getChannel()
                // The open time is either a formatted date or epoch seconds
                val removeTime =
                    (if (rlChannel.getOpenTime().contains("-"))
                        TimePickerUtil.parse(
                            rlChannel.getOpenTime(),
                            "yyyy-MM-dd HH:mm:ss"
                        ).getTime() / 1000.toLong() else rlChannel.getOpenTime().toLong())
                // Elapsed seconds since opening: opened 3725 s ago gives formatTime(3725) =
                // "1:02:05".
                val sublon = System.currentTimeMillis() / 1000.toLong() - removeTime
                val time = formatTime(sublon)
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setVidyoTime(time)
                }
                // Any earlier wait-room clock is shut down first, and none is started while the
                // meeting clock is running, so only one clock updates the top bar.
                executorServiceWaitRoom?.shutdownNow()
                executorServiceWaitRoom = null
                if (executorService == null) {
                    executorServiceWaitRoom = Executors.newScheduledThreadPool(1)
                }

                if (executorServiceWaitRoom != null) {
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

    /**
     * The share button is hidden when no whiteboard listener exists or when its onInitConfig
     * returns false.
     */
    private fun initWbssConfig() {
        if (YHCConferenceMgr.getManager().confWbssShowListener == null) {
            findViewById<ConfControlBar>(R.id.mConfBottomBar).hideShare()
        } else {
            if (!YHCConferenceMgr.getManager().confWbssShowListener.onInitConfig(getContext())) {
                if (findViewById<ConfControlBar>(R.id.mConfBottomBar) != null) findViewById<ConfControlBar>(R.id.mConfBottomBar).hideShare()
            }
        }
    }

    /**
     * Raise-hand alerts (18636) are skipped while visibleState is 1, which onStop sets.
     */
    override fun onShowAlertDialog(type: Int, name: String) {
        if (visibleState == 1 && type == 18636) return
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
     * isExitIng is set before finish so onStop takes its early return instead of opening a mini
     * window.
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

    /**
     * Restarts the bar timer and shows the exit panel, where the creator also gets the end-meeting
     * option.
     */
    public override fun onHangup(inCome: Boolean) {
        setCancelTime(10L)
        //会议结束
        if (!this.isFinishing) {
            showQuitConfDialog(ConferenceService.isCreator())
        }
    }

    /**
     * With a mini window open the user just leaves; otherwise a user not yet in the waiting room
     * is marked guest "2", moved there by toScreen and shown the notice, reusing the dialog when
     * it exists.
     */
    public override fun kickOutConfSelf() {
        if (LiveService.getInstance()?.getChannel() == null) {
            return
        }
        if (ConferenceService.getInstance().mVoipSmallWindow != null) {
            ConferenceService.getInstance().unInitWinAndNofity()
            onlyExitMeeting(true, false, true)
        } else {
            if ("2" != LiveService.getInstance()?.getChannel()?.guestIdentity) {
                LiveService.getInstance()?.getChannel()?.guestIdentity = "2"
                toScreen(LiveService.getInstance().getChannel())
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

    /**
     * First the chat send-to target is set: the host and conference guests write to the whole chat
     * room, waiting-room guests write to the host; then the screen is switched and the optional
     * callback runs once media is quit or the join succeeds.
     */
    fun toScreen(channel: RLChannel, callback: Runnable?) {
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
        // An owner in the waiting room only leaves the conference media; the screen itself is not
        // switched.
        if (channel.inWaitRoom() && channel.isOwner) {
            if (ConferenceService.isInMeeting()) {
                ConferenceService.getInstance()
                    .quitConferenceMedia(ConferenceService.getInstance().mMeetingNo, { i ->
                        callback?.run()
                    })
            }
        } else if (channel.inWaitRoom() && !channel.isOwner) {
            // A non-owner in the waiting room loses the chat overlay and bottom bar, gets the
            // open-time clock through setTopbarTitle and the waiting fragment in mConfThreeTee.
            findViewById<FrameLayout>(R.id.parent_chat_room).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottombar).visibility = View.GONE
            stopCallTimer()
            setTopbarTitle()
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // Fragment transactions are skipped once the activity is destroyed, since they would
            // throw.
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
            // The safety text is added to the waiting chat after 500 ms, giving the waiting
            // fragment time to attach first.
            handler.postDelayed({
                val livesafe = LiveService.getInstance().getChannel().liveSafe
                addMsgToViewStudyPlanSafe(livesafe, true)
            }, 500)

            if (ConferenceService.isInMeeting()) {
                ConferenceService.getInstance()
                    .quitConferenceMedia(ConferenceService.getInstance().mMeetingNo, { i ->
                        callback?.run()
                    })
            }
        } else {
            // Going back to the conference closes any waiting-room notice and shows the chat
            // overlay, top bar and bottom bar again.
            if (toWaitRoomtipsDialog != null) {
                toWaitRoomtipsDialog!!.dismiss()
            }
            val bundle = Bundle()
            bundle.putInt("maxMembersFlage", maxMembers)
            findViewById<FrameLayout>(R.id.fl_tip_chatroom).visibility = View.VISIBLE
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).clearAnimation()
            findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.parent_chat_room).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bottombar).visibility = View.VISIBLE
            if (confAVDFragment != null) {
                confAVDFragment!!.setArguments(bundle)
            }
            // This method joins nothing when isUpInvite or isCreate is true; for invitations the
            // overlay buttons perform the join.
            if (!isUpInvite && !isCreate) {
                // 1 shl 9 is 512, the same password-required flag initAllView checks, so without a
                // stored password the join waits for the password overlay.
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

    /**
     * Commits at once so the removal is complete before the caller goes on, as switchChatList
     * expects.
     */
    fun removeMemberChattingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        removeMemberChattingFragment(transaction)
        transaction.commitNow()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Returns the speaker state read back after switching, not the requested one.
     */
    override fun onHandsFreeClick(): Boolean {
        setCancelTime(10L)
        ConferenceService.trySwitchSpeaker()
        val isOpen = ConferenceService.getSpeakerStatus()
        LDLogger.d(TAG, "onSwitchSpeaker $isOpen")
        return isOpen

    }

    /**
     * Switches camera through the engine and tells the conference fragment whether the front
     * camera is now active.
     */
    public override fun onCamaraClick(): Boolean {
        setCancelTime(10L)
        val manager = ECDevice.getECVoIPSetupManager()
        manager.getV3RtcEngine().switchCamera()
        if (confAVDFragment != null) {
            confAVDFragment!!.onCameraSwitch(manager.getV3RtcEngine().isFrontCamera())
        }
        return usedCamera == 0
    }

    /**
     * A pending exit only clears isExitIng; in a meeting without overlay permission the settings
     * screen opens with code 111, otherwise finish runs and onStop opens the mini window.
     */
    public override fun showMiniWindow() {
        if (ConferenceService.getInstance().isExitIng) {
            ConferenceService.getInstance().isExitIng = false
            return
        }
        if (ConferenceService.isInMeeting()) {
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

    /**
     * A newly granted microphone permission restarts mic capture right away.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val integer: Int? = EasyPermissionsEx.createPermissionRequestCode(this, Manifest.permission.RECORD_AUDIO)
        if (integer != null && requestCode == integer && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ConferenceService.resetMicCapture(true)
        }
    }

    /**
     * Returns the speaking state from before the toggle; the MuteVoice callback sets the final
     * button state and turns it back on failure.
     */
    override fun onMuteClick(): Boolean {
        setCancelTime(10)
        if (!EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissionsEx.requestPermissions(this, getString(R.string.rationaleVoice), Manifest.permission.RECORD_AUDIO)
            return ConferenceService.self().canSpeaker()
        }
        // With state bit 256 or role 111, only the creator may toggle directly; anyone else raises
        // a hand and gets false.
        if (ConferenceService.checkState(ConferenceService.getInstance().confState,
                        256) || ConferenceService.self().roleId == 111) {
            if (ConferenceService.isCreator()) {
                val canSpeaker = ConferenceService.self().canSpeaker()
                val mute = !canSpeaker
                ConferenceService.MuteVoice(mute) { errorCode: Int ->
                    if (errorCode != 200) {
                        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(canSpeaker)
                        ConfToasty.error(getString(R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves))

                    } else {
                        val content = if (canSpeaker) getString(R.string.yhc_conference_mute) else getString(R.string.yhc_conference_unmute)
                        ConfToasty.error(content)
                        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(mute)
                    }
                }
                return canSpeaker

            }
            ConferenceService.setRaiseHandsModeStatus()
            return false
        } else {
            val canSpeaker = ConferenceService.self().canSpeaker()
            val mute = !canSpeaker
            ConferenceService.MuteVoice(mute) { errorCode: Int ->
                if (errorCode != 200) {
                    findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(canSpeaker)
                    ConfToasty.error(getString(R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves))
                } else {
                    val content = if (canSpeaker) getString(R.string.yhc_conference_mute) else getString(R.string.yhc_conference_unmute)
                    ConfToasty.error(content)
                    findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(mute)
                }
            }
            return canSpeaker
        }

    }

    /**
     * Without camera permission it asks and returns the old state; otherwise the new state is the
     * opposite of the user's current frame activity.
     */
    override fun onVideoClick(): Boolean {
        setCancelTime(10)
        if (!EasyPermissionsEx.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissionsEx.requestPermissions(this, this.getString(R.string.rationaleCamera1External), Manifest.permission.CAMERA)
            return mOpenCamera
        }
        val self = ConferenceService.self()
        if (self == null) {
            return false
        }
        mOpenCamera = !self.isFrameActivated
        ConferenceService.MuteCamera(mOpenCamera, true)
        confAVDFragment?.onVideoClick(mOpenCamera)

        return mOpenCamera
    }

    /**
     * Toggles the right chat panel; opening it also applies display type 2, which can hide the
     * bars; nothing is committed when the fragment does not exist.
     */
    override fun onChatClick() {
        val supportFragment = supportFragmentManager.beginTransaction()
        membersChattingFragment?.let {
            if (it.isAdded) removeMemberChattingFragment(supportFragment) else {
                showMembersChattingFragment(supportFragment)
                onSwitchDisplayType(2)
            }
            supportFragment.commitNow()
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Adds the chat panel to right_container with the tag the attendee panel also uses, and closes
     * the left chat list so only one chat view is open.
     */
    fun showMembersChattingFragment(transaction: FragmentTransaction) {
        membersChattingFragment?.let {
            if (!it.isAdded) {
                transaction.add(R.id.right_container, it, "AVDConfWatingMembersFragment")
            }
            ///如果左侧聊天列表显示，关闭左侧聊天
            if (findViewById<LiveRecyclerView>(R.id.chatMsgList).visibility == View.VISIBLE) {
                    closeLeftChat()
            }

        }
    }

    /**
     * 查看会议成员
     */
    override fun onMemberClick() {
        setCancelTime(10)
        val transition = supportFragmentManager.beginTransaction()
        attendeeFragment?.let {
            if(it.isAdded) dismissAttendeeFragment(transition) else addAttendeeFragment(transition)
            transition.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun addAttendeeFragment(transition: FragmentTransaction){
        attendeeFragment?.let {
            if (!it.isAdded) transition.add(R.id.right_container, it, "AVDConfWatingMembersFragment")
        }
    }

    fun dismissAttendeeFragment(transition: FragmentTransaction){
        attendeeFragment?.let {
            if (it.isAdded) transition.remove(it)
        }
    }

    /**
     * 更多功能菜单
     */
    override fun onMoreClick(view: View) {
        setCancelTime(10)
        controlPlusSubMenu(view)
    }

    /**
     * 显示子菜单
     */
    private fun controlPlusSubMenu(view: View) {
        val popView =  View.inflate(this, R.layout.pop_conf_more, null)
        bottomPopup.apply {
            setContentView(popView, -2, -2).setAnimationStyle(R.style.BottomPopAnim).setFocusAndOutsideEnable(true)
                    .setWidth(DensityUtil.dip2px(160f)).setBackgroundDimEnable(true).setDimValue(0.4f).setNeedReMeasureWH(true)
        }
        //跳转活动详情
        val yhcConfDetailPageBtn = popView.findViewById<LinearLayout>(R.id.yhc_conf_detail_page)
        yhcConfDetailPageBtn.visibility = View.VISIBLE
        yhcConfDetailPageBtn.setOnClickListener  {
            startActivity(Intent(this, YHCConfProcessDetailActivity::class.java))
            bottomPopup.dismiss()
        }
        //课件演示
        val yhcStudyFileBtn = popView.findViewById<LinearLayout>(R.id.yhc_study_file)
        if(LiveService.getInstance().channel.is_spb == 0) {
            yhcStudyFileBtn.visibility = View.GONE
        } else {
            yhcStudyFileBtn.visibility = View.VISIBLE
        }
        yhcStudyFileBtn.setOnClickListener {
            if (studyFileBrowserFragment == null) {
                studyFileBrowserFragment = StudyFileBrowserFragment()
                studyFileBrowserFragment!!.setOnFileBrowserListener(this)
            }
            studyFileBrowserFragment?.let {
                showFragment(it, "studyFileBrowserFragment")
            }
            bottomPopup.dismiss()
        }
        //美颜功能
        val yhcMeiyanBtn = popView.findViewById<LinearLayout>(R.id.yhc_conf_meiyan_page)
        if (LiveService.getInstance().channel.beautyFunction == 0) {
            yhcMeiyanBtn.visibility = View.GONE
        } else {
            yhcMeiyanBtn.visibility = View.VISIBLE
        }
        yhcMeiyanBtn.setOnClickListener {
            // Both resource setup calls must succeed before the preview opens; otherwise only a
            // waiting toast is shown.
            magicPreviewFragment = null
            val isSuccess = XmagicResParser.setAssetsRes()
            val setLibsRes = XmagicResParser.setLibsRes()
            if (setLibsRes && isSuccess) {
                magicPreviewFragment = MagicPreviewFragment()
                //通过argument标明来源为会议
                val bundle = Bundle()
                bundle.putString("SOURCE", "SOURCE_CONF")
                magicPreviewFragment?.arguments = bundle
                magicPreviewFragment?.setListener(this)
                magicPreviewFragment?.let {
                    showFragment(it, "MagicPreviewFragment")
                }
            } else {
                ConfToasty.error("美颜功能资源准备中，请稍后...")
            }
            bottomPopup.dismiss()
        }

        //点名器
        val yhcSignInBtn = popView.findViewById<LinearLayout>(R.id.yhc_str_title_clock_in)
        if(ConferenceService.isCreator()){
            yhcSignInBtn.visibility = View.VISIBLE
        } else {
            yhcSignInBtn.visibility = View.GONE
        }
        yhcSignInBtn.setOnClickListener {
            if (mClockWindow != null) {
                showFragment(mClockWindow!!, "RLClockWindow")
                bottomPopup.dismiss()
                return@setOnClickListener
            }
            // An end time one second ahead makes the host's window pass the future-time check in
            // showClockWindows.
            showClockWindows(true, System.currentTimeMillis() + 1000)
            bottomPopup.dismiss()
        }

        //等候室开关
        val cfi_wait_room = popView.findViewById<ConfSettingItem>(R.id.cfi_wait_room)
        cfi_wait_room.setCheck(LiveService.getInstance().channel.isServiceWaitRoomStatus)
        if (ConferenceService.isCreator()){
            cfi_wait_room.visibility = View.VISIBLE
        } else {
            cfi_wait_room.visibility = View.GONE
        }
        // Programmatic reverts set toggleState to 1, so the change they cause is swallowed here
        // and only user taps send a request.
        cfi_wait_room.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            }else{
                // 等待室
                changeWaitRoomStatus(isChecked, 1, 0, cfi_wait_room)
            }
        }
        // For any is_spb value of 1 or more the waiting-room switch is hidden even for the
        // creator.
        if (LiveService.getInstance().channel.is_spb >= 1){
            cfi_wait_room.visibility = View.GONE
        }

        //会议锁定
        val cfiLockConf = popView.findViewById<ConfSettingItem>(R.id.conf_lock)
        // The conference lock switch sends 0 when checked and 1 when unchecked; the whiteboard
        // lock, always hidden here, would send 2 and 3.
        cfiLockConf.setCheck(ConferenceService.getInstance().lockState == 1)
        cfiLockConf.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            }else{
                //会议锁定
                switchLock(isChecked, 0, 1, cfiLockConf)
            }

        }
        //白板锁定
        val pfiLockConf = popView.findViewById<ConfSettingItem>(R.id.wbss_lock)
        pfiLockConf.setCheck(ConferenceService.getInstance().wbShareState == 1)
        pfiLockConf.setDoggleChangeListener { checkBox, isChecked ->
            if(toggleState == 1){
                toggleState = 0
            } else{
                //白板锁定
                switchLock(isChecked, 2, 3, pfiLockConf)
            }
        }
        if (YHCConferenceMgr.getManager().onConferFunCallback != null && YHCConferenceMgr.getManager().onConferFunCallback.conferDetail()) {
            cfiLockConf.visibility = if (ConferenceService.isCreator()) View.VISIBLE else View.GONE
        } else {
            cfiLockConf.visibility = View.GONE
        }
        pfiLockConf.visibility = View.GONE
        bottomPopup.apply().showAtAnchorView(view, 1, 0)
    }

    /**
     * The browser is closed first and the viewer opens 500 ms later with the file's URL.
     */
    override fun onFileOpen(url: RLLiveFile?) {
        dismissFragment(studyFileBrowserFragment)
        studyFileBrowserFragment = null
        handler.postDelayed({
            DocViewerActivity.launchDocViewer(
                this,
                1,
                url!!.file_url,
                -1,
                 DocEngine.INTERNAL,
                2
            )
        }, 500L)
    }

    /**
     * 开关等候室
     */
    private fun changeWaitRoomStatus(isChecked: Boolean, checkNum: Int, unCheckNum: Int, lockItem: ConfSettingItem?) {
        // Sends checkNum when checked and unCheckNum otherwise (1 and 0 from the caller); on
        // failure the switch is turned back under the toggleState guard.
        LiveService.setConfWaitRoomStatus(if (!isChecked) unCheckNum else checkNum,
            object : RLLiveHelper.OnResponseListener<String> {
                override fun onRequestFailure(errorCode: Int, errorMsg: String?): Boolean {
                    toggleState = 1
                    lockItem?.setCheck(!lockItem.isChecked)
                    ToastUtil.show(errorCode)
                    return false
                }

                // The local flag is flipped from its previous value rather than set from
                // isChecked, and the title is rebuilt so the top bar shows the new waiting-room
                // state.
                override fun onRequestResult(msg: String?) {
                    if(LiveService.getInstance().channel.isServiceWaitRoomStatus){
                        LiveService.getInstance().channel.setServiceWaitRoomStatus("0")
                        ConfToasty.error("等候室关闭")
                    } else {
                        (LiveService.getInstance().channel.setServiceWaitRoomStatus("1"))
                        ConfToasty.error("等候室开启")
                    }
                    setTopbarTitle()
                }
            })
    }

    /**
     * 会议室锁定按钮开关切换
     */
    private fun switchLock(isChecked: Boolean, checkNum: Int, unCheckNum: Int, lockItem: ConfSettingItem?) {
        // On a non-200 result the switch is turned back under the toggleState guard and an error
        // toast is shown.
        ConferenceService.setConfLockAction(if (!isChecked) unCheckNum else checkNum) { e ->
            LogUtil.d(TAG, "ConfLockAction errorcode:%s errorMsg:%s", if (e != null) e.errorCode else -1, e.errorMsg ?: " is null")
            if (200 != e.errorCode) {
                ConfToasty.error(getString(R.string.yhc_str_lock_fail))
                lockItem?.let {
                    toggleState = 1
                    it.setCheck(!it.isChecked)
                }
            }
        }
    }

    /**
     * Fades the sheet in while it slides up from one own height below, both over 300 ms.
     */
    private fun showAnimation(popView: View) {
        // 动画集合
        val set: AnimationSet = AnimationSet(false)
        // 创建透明动画，设置动画执行时间，并且将动画效果添加到动画集合中
        val alpha: AlphaAnimation = AlphaAnimation(0f, 1f)
        alpha.duration = 300
        // 创建位移动画，设置动画执行时间，并且将动画效果添加到动画集合中
        val translateAnimation: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 300
        set.addAnimation(alpha)
        set.addAnimation(translateAnimation)
        popView.startAnimation(set)
    }

    /**
     * Three states: an active screen share can only be stopped by its sharer; with nothing shared
     * the sheet opens when sharing is unlocked or for the creator; during a whiteboard share only
     * the whiteboard owner may close it.
     */
    override fun onShareClick() {
        setCancelTime(10)
        if (ConferenceService.isHaveScreenSharing()) {
            if (ConferenceService.getInstance().selfShare) {
                AlertDialog(getContext()).builder().setTitle("")
                    .setMsg(getString(R.string.string_close_screen))
                    .setNegativeButton("") {
                    }
                    .setPositiveButton("") {
                        ConferenceService.getInstance().stopScreenShare {
                            LogUtil.i(TAG, "onStopShareScreenInConference error:%s", it)
                            if (it.errorCode == 200) {
                                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(true)
                            } else {
                                findViewById<ConfControlBar>(R.id.mConfBottomBar).setShareState(false)
                            }
                        }
                    }
                    .show()
            } else {
                ConfToasty.error(getString(R.string.yhc_str_sharing))
            }
        } else if (!ConferenceService.getInstance().isShareWbss) {
            if (ConferenceService.getInstance().wbShareState == 0) {
                showBottomPop(false)
            } else {
                if (ConferenceService.isCreator()) {
                    showBottomPop(false)
                } else {
                    ConfToasty.error(getString(R.string.yhc_str_host_lock_share))
                }
            }
        } else {
            if (ConferenceService.isWbHost() && ConferenceService.getInstance().isShareWbss) {
                AlertDialog(getContext()).builder().setTitle("")
                    .setMsg(getString(R.string.string_close_whiteboard))
                    .setNegativeButton("") {
                    }
                    .setPositiveButton("") {
                        closeShareWbss()
                    }
                    .show()
            } else {
                AlertDialog(this).builder().setTitle(getString(R.string.app_tip))
                    .goneCancel()
                    .setMsg(getString(R.string.yhc_str_cannot_initiate_share))
                    .setPositiveButton(getString(R.string.app_ok)) {
                    }.show()
            }
        }
    }

    override fun onShareToClick() {
        showShareWindow(null)
    }

    private fun closeShareWbss() {
        confAVDFragment?.let {
            it.getWbssFragment()?.exitWhiteboard(true, false)
        }
    }

    /**
     * The consent result comes back in onActivityResult with request code 101, which starts the
     * share service only on RESULT_OK.
     */
    fun requestScreenCapturePermission() {
        LogUtil.d(TAG, "Requesting permission to capture screen")
        // This initiates a prompt dialog for the user to confirm screen projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                MEDIA_PROJECTION_REQUEST_CODE
            )
        }else{
            LogUtil.e(TAG, "current device not support screen record.")
        }
    }

    /**
     * Each item's third argument decides whether it is shown; both document-library screens and
     * the cloud disk use request code 58, and only 58 and 4 are handled in onActivityResult.
     */
    private fun showBottomPop(isScreen: Boolean) {
        val rtcEngine = ECDevice.getECVoIPSetupManager().v3RtcEngine
        val channel = LiveService.getInstance().channel
        val isChannelVideo = channel?.isExternalDevice == ConferenceIsExternalDevice.video
        val dialog = ActionSheetDialog(this)
            .builder().setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                getString(R.string.conf_add_document_lib),
                ActionSheetDialog.SheetItemColor.Black,
                YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_ETONG_NETWORK_FILE) && isChannelVideo
            ) {
                if (ConferenceService.isHaveScreenSharing()) {
                    ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                    return@addSheetItem
                }
                ConferenceService.isInMainActivity = false
                val intent = Intent()
                // The target is named by a string, so a renamed activity fails only when the item
                // is tapped.
                intent.setClassName(this, "com.yuntongxun.plugin.conference.view.activity.EtongDocumentLibraryActivity")
                intent.putExtra("confId", ConferenceService.getInstance().getmCallId())
                intent.putExtra("historyConf", 0)
                intent.putExtra("inmeeting", true)
                startActivityForResult(intent, 58)
            }
            .addSheetItem(
                getString(R.string.conf_add_doc_lib),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConfConstData.SHOW_FILE_LIBRARY && isChannelVideo
            ) {
                ConferenceService.isInMainActivity = false
                val intent = Intent()
                intent.setClassName(this, "com.yuntongxun.plugin.conference.view.activity.DocumentLibraryActivity")
                intent.putExtra("confId", ConferenceService.getInstance().getmCallId())
                intent.putExtra("historyConf", 0)
                intent.putExtra("inmeeting", true)
                startActivityForResult(intent, 58)
            }
            .addSheetItem(
                getString(R.string.local_document),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConfConstData.WBSS_SHARE_USE_FILE && isChannelVideo
            ) {
                ConferenceService.isInMainActivity = false
                handleSelectFileIntent()
            }
            .addSheetItem(
                getString(R.string.cloud_disk_file),
                ActionSheetDialog.SheetItemColor.Black,
                YHCDynamicConfig.USE_CLOUD_DISK && YHCConfConstData.WBSS_SHARE_USE_FILE) {
                ConferenceService.isInMainActivity = false
                // 云盘文件
                if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
                    showPostingDialog()
                    YHCConferenceMgr.getManager().confWbssShowListener.onWbssSelectDocument(
                        this,
                        WBSS_SHOW_TYPE.SELECT_NETWORK_FILE,
                        58,
                        "plugin_select_network_file_result"
                    )
                }
            }


        // 融拾不支持共享屏幕
        if (!RXConfig.isRongshiMeetingPluginVersion) {
            // The label follows the engine: start when not screen sharing or without an engine,
            // cancel otherwise; the start path refuses while a whiteboard is shared.
            dialog.addSheetItem(
                if (rtcEngine == null || !rtcEngine.isScreenSharing) getString(R.string.yhc_str_screen_share) else getString(R.string.yhc_str_cancel_screen_share),
                ActionSheetDialog.SheetItemColor.Black
            ) {
                if (rtcEngine != null && !rtcEngine.isScreenSharing) {
                    if (ConferenceService.getInstance().isShareWbss) {
                        ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                        return@addSheetItem
                    }
                    requestScreenCapturePermission()
                } else {
                    ConferenceService.getInstance().stopScreenShare()
                }
            }
        }
        if (!RXConfig.isChicTalkPlatform() && channel?.isExternalDevice == ConferenceIsExternalDevice.video) {
            dialog.addSheetItem(getString(R.string.yhc_str_wbss), ActionSheetDialog.SheetItemColor.Black) {
                // onShareClick passes false, which starts the whiteboard at once; true first stops
                // the old share and starts 200 ms later.
                if (isScreen) {
                    //是否正在共享屏幕或者远程桌面
                    if (ConferenceService.getInstance()
                            .isShareWbss || ConferenceService.getInstance().screenSharingState == 1
                    ) {
                        ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                        return@addSheetItem
                    }
                    ConferenceService.stopShareWbss()
                    ECHandlerHelper.postDelayedRunnOnUI({
                        startWbssOnly()
                    }, 200)

                } else {
                    startWbssOnly()
                }
            }
        }
        if (!RXConfig.isTaiWanVersion &&
            !RXConfig.isRongshiMeetingPluginVersion
            && !RXConfig.isChicTalkPlatform()) { // 台湾版本不支持本地图片
            dialog.addSheetItem(
                getString(R.string.local_image),
                ActionSheetDialog.SheetItemColor.Black,
                YHCConferenceHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_PHOTO)
            ) {
                //是否正在共享屏幕或者远程桌面
                if (!ConferenceService.getInstance().isShareWbss
                    && ConferenceService.getInstance().screenSharingState != 1
                    && !ConferenceService.isHaveScreenSharing()) {
                    // 本地图片
                    handleSelectImageIntent()
                } else {
                    ToastUtil.showMessage(getString(R.string.yhc_there_is_currently_a_hared_state))
                }
            }
        }
        dialog?.show()
    }

    /**
     * Needs storage permission; pageJumpTag is set to 0, and if the listener opens its own picker
     * onPause sets it to 1 within 200 ms, so the system chooser only opens when nothing else did.
     */
    private fun handleSelectImageIntent() {
        if (isFinishing) {
            return
        }
        // 没有文件权限。
        if (!EasyPermissionsEx.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissionsEx.requestPermissions(
                this, getString(R.string.str_permission_save),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
            showPostingDialog()
            pageJumpTag = 0
            YHCConferenceMgr.getManager().confWbssShowListener.onWbssSelectDocument(
                this,
                WBSS_SHOW_TYPE.SELECT_PHOTO,
                4,
                "plugin_select_photo_result"
            )
            // 如果黑匣子没有跳转接口，则自己打开图库
            ECHandlerHelper.postDelayedRunnOnUI({
                if (pageJumpTag == 0) {
                    showFileChooser()
                }
            }, 200)
        }
    }

    /**
     * Any file type, returned with request code 4 and handled like a picked photo.
     */
    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    StringTool.getStrRes(this, R.string.title_select_file)
                ), 4
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The layout cannot change while a whiteboard is shared.
     */
    override fun onWinLayoutClick() {
        if (ConferenceService.getInstance().isShareWbss) {
            ConfToasty.success(getString(R.string.yhc_witeboard_sharing_cannot_change_the_window_layout))
            return
        }
        showControlHardwarePop()
    }

    fun getSwitchView(): View? {
        return switchView
    }

    fun setSwitchView(switchView: View?) {
        this.switchView = switchView
    }

    /**
     * option starts at the saved layout; the icons only choose (one gives 1, three gives 0, five
     * gives 2) and the confirm area applies a changed choice, saves it and hides firtstLy for
     * layout 2.
     */
    private fun showControlHardwarePop() {
        val option = Ref.IntRef()
        option.element = layoutState
        switchView = PopWinUtils.showBottomPop(
            findViewById(R.id.mConfBottomBar),
            this@AVDConfActivity,
            R.layout.yhc_control_display_layout_switch_layout,
            DensityUtil.dip2px(240f),
            false,
            { v ->
                when (v?.id) {
                    R.id.yhc_one_lead_one_iv, R.id.yhc_one_lead_three_iv, R.id.yhc_one_lead_five_iv
                    -> {
                        handleSwitchViewState(v!!.id)
                        when (v.id) {
                            R.id.yhc_one_lead_one_iv -> option.element = 1
                            R.id.yhc_one_lead_three_iv -> option.element = 0
                            R.id.yhc_one_lead_five_iv -> option.element = 2
                        }
                    }
                    R.id.yhc_switch_display_root -> {
                        if (option.element == layoutState) {
                            return@showBottomPop
                        }
                        // Layout changes are refused with a single member, and again when at most
                        // one member is online after offline members are filtered out.
                        if (ConferenceService.getMembers().size == 1) {
                            ConfToasty.error(getString(R.string.yhc_str_not_change_layout))
                            return@showBottomPop
                        }
                        val members =
                            ConferenceService.getMembers()
                                ?.filter { it?.type != NetMeetingMember.Type.OFF_LINE }
                        if (members != null && members.size <= 1) {
                            ConfToasty.error(getString(R.string.yhc_str_not_change_layout))
                            return@showBottomPop
                        }
                        layoutState = option.element
                        confAVDFragment?.onWinLayoutChange(layoutState)
                        if (layoutState == 2) {
                            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.VISIBLE
                        }
                        AppMgr.savePreference(
                            ECPreferenceSettings.SETTINGS_LAYOUTSTATE,
                            layoutState
                        )
                    }
                }
            },
            *intArrayOf(
                R.id.yhc_one_lead_one_iv, R.id.yhc_one_lead_three_iv, R.id.yhc_one_lead_five_iv,
                R.id.yhc_switch_display_root, R.id.control_display_root_view, R.id.transparent_root_view
            )
        )
        // Highlights the icon of the current layout when the picker opens.
        when (layoutState) {
            1 -> handleSwitchViewState(R.id.yhc_one_lead_one_iv)
            2 -> handleSwitchViewState(R.id.yhc_one_lead_five_iv)
            0 -> handleSwitchViewState(R.id.yhc_one_lead_three_iv)
        }
    }

    private fun handleSwitchViewState(id: Int) {
        if (switchView == null) {
            return
        }
        val one = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_one_iv)
        val three = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_three_iv)
        val five = switchView?.findViewById<ImageView>(R.id.yhc_one_lead_five_iv)
        when (id) {
            R.id.yhc_one_lead_one_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_click)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_normal)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_normal)
            }
            R.id.yhc_one_lead_three_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_normal)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_click)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_normal)
            }
            R.id.yhc_one_lead_five_iv -> {
                one?.setBackgroundResource(R.drawable.yhc_one_lead_one_normal)
                three?.setBackgroundResource(R.drawable.yhc_one_lead_three_normal)
                five?.setBackgroundResource(R.drawable.yhc_one_lead_four_click)
            }
        }
    }

    /**
     * Needs storage permission; the listener opens its picker with request code 42.
     */
    private fun handleSelectFileIntent() {
        if (EasyPermissionsEx.hasPermissions(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            val instance = YHCConferenceMgr.getManager()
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
            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.firtstLy).visibility = View.VISIBLE
        }
        confAVDFragment?.showWbssFragment(show, already)
    }

    /**
     * Copies the current user's account, device type and nickname into the whiteboard info when
     * both exist.
     */
    private fun recordWbInfo() {
        val wbInfo = CustomWbssManager.getInstance().wbInfo
        val member = ConferenceService.self()
        if (member != null && wbInfo != null) {
            wbInfo.userId = member.account
            wbInfo.deviceType = member.deviceType
            wbInfo.userName = member.nickName
        }
    }

    /**
     * Every control click calls this with 10, so the bars hide 10 seconds after the last tap; the
     * old timer is cancelled first, and no new one starts during a whiteboard share.
     */
    fun setCancelTime(time: Long) {
        timer?.cancel()
        if (ConferenceService.getInstance().isShareWbss) {
            // 如果正在分享白板，不再执行回到全屏动作
            return
        }

        startCountDownTime(time) { toFullScreen() }
    }

    /**
     * time is in seconds: 10 gives a 10000 ms timer ticking each second, and the callback gets 200
     * at the end.
     */
    fun startCountDownTime(time: Long, callBack: OnActionResultCallBack) {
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
     * Type 1 leaves; type 2 ends the meeting and, while recordingState is 1 or 2, first asks
     * whether to stop recording.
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

    /**
     * The progress text says dismiss only for a holder who is not forcing the quit, otherwise
     * disable; the exit itself happens in onlyExitMeeting.
     */
    fun exitMeeting(isHolder: Boolean, dis: Boolean, forceQuit: Boolean) {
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
     * A whiteboard owner closes the whiteboard first; unless dis is true the screen closes 2
     * seconds later, and the builder flag is always cleared.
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
     * isExitIng stops onStop from opening a mini window; delayed finishes after 2000 ms, otherwise
     * the base finish runs at once.
     */
    private fun onMeetingFinishByRemote(delayed: Boolean) {
        ConferenceService.getInstance().isExitIng = true
        stopCallTimer()
        if (isFinishing) {
            LDLogger.d(TAG, "activity isFinishing ")
            return
        }
        if (delayed) {
            ECHandlerHelper.postDelayedRunnOnUI({ finish() }, 2000)
        } else {
            super.finish()
        }
    }

    /**
     * On success the password overlay goes, the screen turns landscape and the clock starts from
     * the network time fetched on the IO pool; on failure 814007 clears the visible password
     * field, and any other error closes the screen.
     */
    override fun onJoinMeeting(success: Boolean, errorCode: Int) {
        dismissDialog()
        if (success) {
            findViewById<View>(R.id.mConfPasswordRootView).visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            joinTime = System.currentTimeMillis()

            // startCallTimer only touches views through post, so it works on whatever thread this
            // callback uses.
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

            // A whiteboard room in use with no local share and a known whiteboard id makes the
            // presenter handle the whiteboard push.
            if (LiveService.getInstance().channel.isWbRoomUse && CustomWbssManager.getInstance().currentShareState == 0 && !BackwardSupportUtil.isNullOrNil(LiveService.getInstance().channel.whiteboardId)) {
                chatRoomPresenter?.dealWithWhiteboardPush(false)
            }

            // false is the share button's active state, the same value the capture receiver sets
            // for result 200.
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

    /**
     * Shows the hint for 1 second, then hides it if the activity is still alive.
     */
    override fun onMeetingMsg(msg: String?) {
        findViewById<TextView>(R.id.meeting_hint).text = BackwardSupportUtil.nullAsNil(msg)
        findViewById<TextView>(R.id.meeting_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.meeting_hint).setShadowLayer(0f, 0f, 0f, 0)
        findViewById<TextView>(R.id.meeting_hint).setBackgroundResource(R.drawable.voip_toast_bg)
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

    /**
     * Syncs the top and bottom bars and the engine's mic and camera with the user's member state;
     * ecPreView keeps local video on even with the camera off.
     */
    private fun updateSelf(updateVideo: Boolean) {
        val member = ConferenceService.self()
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.setInMeeting(ConferenceService.isCreator())
        findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.hideCamara(!member.isFrameActivated)

        findViewById<ConfControlBar>(R.id.mConfBottomBar).setMuteState(member.canSpeaker())

        val v3RtcEngine = ECDevice.getECVoIPSetupManager().v3RtcEngine
        v3RtcEngine.setAudioMicEnabled(member.canSpeaker())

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
     * diffTime is the local clock minus the network time and is handed to
     * ConferenceService.getDuration to correct the clock; the waiting-room clock is stopped so
     * only this one writes the label.
     */
    private fun startCallTimer(time: Long) {
        if (executorService == null) {
            executorService = Executors.newScheduledThreadPool(1)
        }

        if (executorServiceWaitRoom != null) {
            executorServiceWaitRoom?.shutdown()
            executorServiceWaitRoom = null
        }


        val diffTime = System.currentTimeMillis() - time
        LogUtil.d(TAG, "[startCallTimer] timer is start diffTime: $diffTime")
        executorService?.scheduleAtFixedRate({

            findViewById<TeleInActionTopBar>(R.id.mConfTopBar)?.post {

                val time1 =
                    formatTime(ConferenceService.getDuration(diffTime) - 0)
                Log.e("Rongshi.AVDConfActivity", "=======time====:${time1}")
                if (findViewById<TeleInActionTopBar>(R.id.mConfTopBar) != null) {
                    findViewById<TeleInActionTopBar>(R.id.mConfTopBar).setVidyoTime(time1)
                }


                // leaveTime is the preset minutes times 60 minus the elapsed duration; with 60
                // minutes and 3450 elapsed it is 150, so the banner shows 150, and any value above
                // 180 or at or below 0 hides it.
                val duration = ConferenceService.getDuration()
                val leaveTime =
                    ConferenceService.getInstance().confDuration * 60 - duration

                // show the countdown during the last three minutes of the meeting
                if (leaveTime <= 3 * 60 && isShowConfCountDown && leaveTime > 0) {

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
     * Below one hour gives minutes and two-digit seconds, 59 becomes "0:59"; from 3600 on, hours
     * are added, 3725 becomes "1:02:05"; Locale.US keeps the digits ASCII.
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
     * Stops both clocks at once and nulls them, so a later setTopbarTitle or startCallTimer
     * creates fresh schedulers.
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

    /**
     * A successful update refreshes the member layout and attendee list; the conference is then
     * queried again either way to refresh the builder flag, layout and main venue.
     */
    override fun onUpdataMeetingMembers(
      success: Boolean, list: List<ECConferenceMemberInfo>, queryMember: Boolean
    ) {
        if (success) {
            ConferenceService.updateMembers(list, queryMember, false)
            confAVDFragment?.initMemberLayout()
            attendeeFragment?.refreshFragmentsShow()
        }
        ConferenceService.queryConference(ConferenceService.getInstance().mMeetingNo) { error, ecConferenceInfo ->
            if (error.errorCode == 200) {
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

    /**
     * The bars are always resized first; 5 stops there, 1 and 4 hide the bars, with 4 forcing the
     * bottom bar, 3 shows them without the timer, and 0 or 2 toggle them.
     */
    override fun onSwitchDisplayType(type: Int) {

        this.displayType = type

        dealTopAndBottomBarLP()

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
            if (type == 2 && findViewById<TeleInActionTopBar>(R.id.mConfTopBar).visibility == View.VISIBLE
            ) {
                toFullScreen()
            } else {
                displayControlBar(true)
            }
        }
    }

    /**
     * 根据全屏模式重新处理上下两个控制条的LP属性
     */
    private fun dealTopAndBottomBarLP() {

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

    /**
     * Every action handled in onHandleReceiver has to be listed here, or the base class does not
     * deliver it.
     */
    override fun getReceiverAction(): Array<String> {
        return arrayOf(SDKCoreHelper.ACTION_SDK_CONNECT, "com.yuntongxun.action.intent.conf_kick_off_conf", "com.yuntongxun.action.intent.conf_remind_before_notify", "com.yuntongxun.action.intent.conf_other_running_conf_re_notify", "com.yuntongxun.action.intent.conf_self_reserve_conf_notify", "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL",
                "com.yuntongxun.action.show_dialog_by_host")
    }

    /**
     * The connect action is handled twice: first for the network banner, then in the later chain,
     * where a reconnect with error 200 re-queries the meeting.
     */
    override fun onHandleReceiver(context: Context, intent: Intent?) {
        super.onHandleReceiver(context, intent)
        if (intent == null || TextUtils.isEmpty(intent.action)) {
            return
        }
        if (intent.action == SDKCoreHelper.ACTION_SDK_CONNECT) {
            if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_FAILED){
                findViewById<FrameLayout>(R.id.mconfNetwork)?.visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.mconfNetwork)?.visibility = View.GONE
            }
        }
        // A kick-off during the ringing invite closes the screen without going further.
        if (intent.action == "com.yuntongxun.action.intent.conf_kick_off_conf") {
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
            if (SDKCoreHelper.isConnected() && error == 200) {
                val meetingNo = ConferenceService.getInstance().mMeetingNo
                if (!TextUtil.isEmpty(meetingNo)) {
                    ConferenceService.queryConference(meetingNo) { error, ecConferenceInfo ->
                        if (error.errorCode == 814006) {
                            ConferenceService.getInstance().isExitIng = true
                            //掉线重连后，提示会议已结束
                            ConfToasty.info(strTag + getString(R.string.yhc_str_has_ended))
                            ConferenceService.getInstance().markMeetingDel()
                            finish()
                        } else if (error.errorCode == 200) {
                            // The user counts as gone when their account is not among the member
                            // ids; a null list counts as empty.
                            val isSelfExitConf = AppMgr.getUserId() !in ecConferenceInfo?.memberInfos?.map {
                                it?.member?.accountId
                            }.orEmpty()
                            val channel = LiveService.getInstance()?.channel?.apply {
                                if (inConf()) {
                                    if (isSelfExitConf) {
                                        guestIdentity = "2"
                                        // A user dropped from the conference is first moved to the
                                        // waiting room; the callback runs after the media is quit
                                        // and sends them back through toScreen, which joins again.
                                        toScreen(this) {
                                            guestIdentity = "1"
                                            toScreen(this)
                                        }
                                    } else {
                                        // A user still listed keeps the conference; the state is
                                        // applied, departed members are cleared and the members
                                        // refreshed as if queried.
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

    /**
     * The receiver is registered here and unregistered in onStop; rendering restarts only when the
     * user's camera is on.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter().apply { addAction(ScreenCaptureService.startResultAction(this@AVDConfActivity)) }
        receiver = ScreenShareReceiver()
        LocalBroadcastManager.getInstance(this@AVDConfActivity).registerReceiver(receiver!!, intentFilter)
        if (ConferenceService.self().isFrameActivated) {
            ConferenceService.onUIStart()
        }
        ConferenceService.getInstance().setEcRenderTextureMagic(true)
    }

    /**
     * Unless an exit is running, a visible password overlay drops the meeting; an active meeting
     * with no overlay and no preview goes to the mini window, and without overlay permission the
     * activity stays open instead of finishing.
     */
    override fun onStop() {
        super.onStop()
        receiver?.let {
            LocalBroadcastManager.getInstance(this@AVDConfActivity).unregisterReceiver(it)
        }
        ConferenceService.onUIStop()
        visibleState = 1
        pageJumpTag = 1

        LogUtil.e(TAG, "onStop")
        if (ConferenceService.getInstance().isExitIng) {
            ConferenceService.getInstance().isExitIng = false
            return
        }
        if (findViewById<View>(
            R.id.mConfPasswordRootView).visibility == View.VISIBLE) {
            ConferenceService.getInstance().markMeetingDel()
            finish()
            return
        }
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
        // Only reached when no earlier branch returned; onRestart compares against it.
        hasAudioPermission = EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * A microphone grant made while stopped restarts mic capture.
     */
    override fun onRestart() {
        super.onRestart()
        val hasPermission = EasyPermissionsEx.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
        if (!hasAudioPermission && hasPermission) {
            ConferenceService.resetMicCapture(true)
        }
    }

    override fun onDestroy() {
        isHandUp = false
        // The countdowns and clocks are cancelled before teardown so they cannot fire on a
        // destroyed activity.
        timer?.cancel()
        needClockTimer?.cancel()
        stopCallTimer()
        super.onDestroy()
        LogUtil.e("aaaa avdactivity destroy isHandUp" + isHandUp);
        // The ringer, whiteboard listener, beauty engine, EventBus registration, clock window and
        // chat room are released after the timers, and the whiteboard manager is reset to no room.
        SoundPoolUtil.getInstance().unringerModeListening(MyBroadcastReceiver.getInstance())
        ConferenceService.getInstance().setWbssShareStateListener(null)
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

        CustomWbssManager.getInstance().setCurrentShareState(0)
        CustomWbssManager.getInstance().setRoomId(-1)
    }

    /**
     * While the user owns a whiteboard share or any screen share is running, both are stopped and
     * the lock notice is shown; without a whiteboard share only the lock notice appears; another
     * member's whiteboard share gets nothing.
     */
    override fun onWbssLockStateListener(state: Int) {
        if (ConferenceService.getInstance().isShareWbss && ConferenceService.isWbHost() || ConferenceService.isHaveScreenSharing()) {
            if (ConferenceService.getInstance().isShareWbss && ConferenceService.isWbHost()) {
                ConferenceService.stopShareWbss()
            }
            if (ConferenceService.isHaveScreenSharing()) {
                ConferenceService.getInstance().stopScreenShare()
            }
            AlertDialog(this).builder().setTitle(getString(R.string.app_tip)).goneCancel().setMsg(getString(R.string.yhc_str_close_shared_lock)).setPositiveButton(getString(R.string.app_ok)) { }.show()
        } else if (!ConferenceService.getInstance().isShareWbss) {
            AlertDialog(this).builder().setTitle(getString(R.string.app_tip)).goneCancel().setMsg(getString(R.string.yhc_str_shared_lock)).setPositiveButton(getString(R.string.app_ok)) { }.show()
        }
    }

    /**
     * 101 starts the screen share, 4 uploads a picked image after compressing or another file
     * directly, and 58 opens a library file in the conference fragment; other codes are ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i(TAG, "onActivityResult requestCode:%d, resultCode:%d", requestCode, resultCode)

        if (requestCode == MEDIA_PROJECTION_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            ConferenceService.getInstance().startScreenShareByService(this, resultCode, data)
        }

        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var result: YHCWbssSelectResult? = null
                    if (CustomWbssManager.getInstance().confWbssShowListener != null) {
                        result = CustomWbssManager.getInstance().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_PHOTO)
                    }
                    // An empty path leaves the whiteboard room and shows an upload error.
                    val filePath = YHCWbssHelper.parseDataResult(context, result, "plugin_select_photo_result", data)
                    if (TextUtil.isEmpty(filePath)) {
                        exitWbRoom()
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed))
                        return
                    }
                    if (FileUtils.isImage(filePath)) {
                        compressAndUploadImg(filePath)
                    } else {
                        upLoadFile(filePath, 1)
                    }
                }
            }
            58 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val file = data?.extras?.getSerializable("PLUGIN_SELECT_FILE")
                    if (file is RLLiveFile) {
                        confAVDFragment?.onFileOpen(file)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * 退出白板房间
     */
    fun exitWbRoom() {
        ConferenceService.getInstance().isShareWbss = false
        if (CustomWbssManager.getInstance().getRoomId() != -1) { //退出房间后清除已选择的文件
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null)
            CustomWbssManager.getInstance().release()//清除已选择的文件
        }
        closeShareWbss()
    }

    /**
     * 压缩并上传选择的图片
     *
     * @param path 选择图片文件的路径
     */
    fun compressAndUploadImg(path: String) {
        CompressUtils.compressFile(this, path, object : CompressUtils.OnCompressResultListener {
            override fun onCompressSuccess(file: File) {
                upLoadFile(file.absolutePath, 1)
            }

            override fun onCompressFail() {
                exitWbRoom()
                ConfToasty.error(getString(R.string.yhc_conf_compression_failed))
            }
        })
    }

    /**
     * 上传文件一般是文档
     *
     * @param type 文件上传类型 WBSS 云白板相关  Document 文档上传
     */
    private fun upLoadFile(filePath: String, type: Int) {
        showPostingDialog()
        LogUtil.e(TAG, "upLoadFile filePath:   $filePath")
        FunManager.uploadFile(filePath, type, CustomWbssManager.getInstance().getRoomId(), object : ECWBSSDocumentManager.OnUpLoadDocumentListener {
            override fun onDocUploadProcess(totalSize: Long, currentSize: Long, document: ECWBSSDocument) {
                LogUtil.e(TAG, document.toString())
            }

            override fun onDocConvertProcess(process: Float, document: ECWBSSDocument) {
                LogUtil.e(TAG, document.toString())
                val intent = Intent()
                intent.action = "com.yuntongxun.action.intent.doc_convert_process"
                intent.putExtra("convert_process", process)
                RongXinApplicationContext.sendBroadcast(intent)
            }

            override fun onDocDownloadProcess(process: Float, document: ECWBSSDocument) {
                LogUtil.e(TAG, "onDocDownloadProcess$document")
                val intent = Intent()
                intent.action = "com.yuntongxun.action.intent.doc_down_load_process"
                intent.putExtra("down_load_process", process)
                RongXinApplicationContext.sendBroadcast(intent)
            }

            override fun onUploadDocument(error: ECWBSSError, document: ECWBSSDocument) {
                LogUtil.e(TAG, "onUploadDocument$document")
                dismissDialog()
                if (error.getErrorCode() != 200 || ConferenceService.isPCSharing()) {
                    if (ConferenceService.isPCSharing()) {
                        exitWbRoom()
                    } else {
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed) + error.getErrorCode())
                        exitWbRoom()
                    }
                }
            }
        })
    }

    /**
     * Covers both wired headsets and Bluetooth headset and ACL connection changes with the same
     * receiver.
     */
    fun registerReceiverHeadSet() {
        val filter = IntentFilter()
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)//蓝牙头戴式耳机支持
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(mHeadsetPlugReceiver, filter)
    }

    fun unRegisterReceiverHeadSet() {
        unregisterReceiver(mHeadsetPlugReceiver)
    }

    /**
     * The creator sees the end button; others see the waiting-room button, and the channel's
     * serviceWaitRoomStatus, when the channel exists, decides its final visibility over the
     * earlier inConf check; a tap on the background hides the panel.
     */
    fun showMask(show: Boolean, isCreate: Boolean) {
        val channel = LiveService.getInstance().channel
        if (!show) {
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
            if (isCreate) {
                findViewById<TextView>(R.id.mFinishMeetingTv).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.mFinishMeetingTv).visibility = View.GONE
                if (LiveService.getInstance()?.channel?.inConf() == true)
                    findViewById<TextView>(R.id.mEnterWait).visibility = View.VISIBLE
                if (channel != null) {
                    if (channel.serviceWaitRoomStatus.equals("1")) {
                        findViewById<TextView>(R.id.mEnterWait).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.mEnterWait).visibility = View.GONE
                }

                findViewById<TextView>(R.id.mEnterWait).setOnClickListener {
                    leaveConfToWaitRoom(1108, null, false)
                }
            }
            findViewById<TextView>(R.id.mFinishMeetingTv).setOnClickListener {
                checkCloseTime()
            }
            findViewById<TextView>(R.id.mLeaveMeetingTv).setOnClickListener {
                exitMeeting(true, dis = false, forceQuit = true)
            }
        }

        findViewById<LinearLayout>(R.id.mExitMeetingCl).setOnClickListener {
            findViewById<LinearLayout>(R.id.mExitMeetingCl).visibility = View.GONE
        }

    }

    /**
     * The open time is either a formatted date or epoch seconds; more than 60 seconds open updates
     * the live info before the playback prompt, 45 seconds shows the too-short notice.
     */
    private fun checkCloseTime() {
        //判断直播时长，如果时长小于1分钟，则弹窗提示，确认框增加字段提示
        val channel = LiveService.getInstance().channel
        val time:Long
        time = if (channel.openTime.contains("-")) {
            TimePickerUtil.parse(channel.openTime, "yyyy-MM-dd HH:mm:ss").time / 1000
        } else {
            channel.openTime.toLong()
        }
        if ((System.currentTimeMillis() / 1000 - time) > 60) {
            LiveService.getInstance().updateLiveInfo(object : OnUpdateLiveInfoListener {
                override fun onUpdateSuccess() {
                    ensurePlaybackVideo()
                }

                override fun onUpdateError() {
                }
            })
        } else {
            showOneMinTips()
        }

    }

    /**
     * Yes ends the meeting without recording playback; no keeps it running.
     */
    private fun showOneMinTips() {
        val titleRes = "当前视频不足一分钟，无法生成回放，是否结束会议？"
        RXDialogMgr.showIOSDialog(this, titleRes, "", getString(R.string.app_yes), getString(R.string.app_no), DialogInterface.OnClickListener { _, _ ->
            //点击关闭录制，且不进行课程回放观看的跳转
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.NO
            exitMeeting(true, dis = false, forceQuit = false)
        }, DialogInterface.OnClickListener { _, _ ->
        })?.setCancelable(false)
    }

    /**
     * Study, public and iwp meetings end at once with recording kept; other meetings are asked,
     * and both answers end the meeting with the chosen record status.
     */
    private fun ensurePlaybackVideo() {
        val isStudyMeeting = LiveService.getInstance().channel.is_spb == 1
        val isPublicMeeting = LiveService.getInstance().channel.is_spb == 2
        val isIwp = LiveService.getInstance().channel.isIwp.equals("1")
        // The color is inserted as a hex string that includes the alpha byte, because toHexString
        // formats the whole ARGB int.
        val color = "#" + Integer.toHexString(this.resources.getColor(R.color.main_red))
        val titleRes = if (isStudyMeeting) {
            val format = getString(R.string.rlytx_study_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        } else if (isPublicMeeting) {
            val format = getString(R.string.rlytx_study_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        } else {
            val format = getString(R.string.rlytx_live_str_close_generate_replay_msg)
            java.lang.String.format(format, color)
        }
        val source = Html.fromHtml(titleRes)
        val spanTitle = SpannableString(source)
        val normalSmallTextSize = this.resources.getDimensionPixelSize(R.dimen.BiggerTextSize)
        val ta = if (isStudyMeeting) {
            TextAppearanceSpan(this, R.style.textappearance_ios_study_dialog_tip)
        } else if (isPublicMeeting) {
            TextAppearanceSpan(this, R.style.textappearance_ios_study_dialog_tip)
        } else {
            TextAppearanceSpan(this, R.style.textappearance_ios_dialog_tip)
        }
        spanTitle.setSpan(AbsoluteSizeSpan(normalSmallTextSize), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanTitle.setSpan(ta, 7, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if (isPublicMeeting || isStudyMeeting || isIwp) {
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.YES
            exitMeeting(true, dis = false, forceQuit = false)
            return
        }
        val dialog = RXDialogMgr.showIOSDialog(this, spanTitle, "",
                getString(if (isStudyMeeting) R.string.rlytx_study_ok_and_check else R.string.app_yes),
                getString(R.string.app_no),
                DialogInterface.OnClickListener { _, _ ->
                    LiveService.getInstance().channel.recordStatus = RLRecordStatus.YES
                    exitMeeting(true, dis = false, forceQuit = false)
                }, DialogInterface.OnClickListener { _, _ ->
            //点击关闭录制，且不进行课程回放观看的跳转
            LiveService.getInstance().channel.recordStatus = RLRecordStatus.NO
            exitMeeting(true, dis = false, forceQuit = false)
        })
        dialog?.setCancelable(false)
    }

    /**
     * Dismisses the delay dialog only if it is showing.
     */
    @Subscribe
    fun onCloseDelayDialogEvent(event: CloseDelayDialogEvent?) {
        //在这个方法中可以获得EventBus发送过来的事件
        mPopWindow?.takeIf {
            it.isShowing
        }?.dismiss()
    }

    @Subscribe
    fun onCloseNormalMeetingEvent(event: CloseNormalMeetingEvent?) {
       finish()
    }

    @Subscribe
    fun onUpdateTextViewIconOfPositionZero(event: UpdateTextViewIconOfPositionZero?) {
        LogUtil.e(TAG, "======onUpdateTextViewIconOfPositionZero")
        setFirstItem(event?.netMeetingMember)
    }

    /**
     * 设置第一个成员的名称和图标
     */
    private fun setFirstItem(curMember: NetMeetingMember?) {
        if (curMember != null) {
            val layoutState = AppMgr.getLayoutState()
            findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.VISIBLE
            if (ConferenceService.getInstance().isShareWbss) {
                findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.GONE
            }
            if (layoutState == 2) {
                findViewById<LinearLayout>(R.id.firtstLy)?.visibility =View.GONE
            }
            if (ConferenceService.isPCSharing()) {
                if ("&*PC桌面共享*&" == curMember!!.nickName) {
                    val memberUser = ConferenceService.getMemberUser(curMember.account, curMember.deviceType)
                    val other = ConferenceService.memberIsCreator(curMember)
                    val nickName: String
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

    /**
     * Only a known member who cannot speak gets the muted icon; null gets the speaking icon.
     */
    private fun setIcon(firstItem: NetMeetingMember?) {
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
            LogUtil.e(TAG, "join failed ${reason.errorCode}")
            ConfToasty.error(RongXinApplicationContext.getContext()
                    .getString(R.string.yhc_join_conf_error_finish) + ": " + reason.errorCode);
            forceExitPage()
        }
        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");

    }

    /**
     *
     * @param isAnchor 是否主播
     */
    private fun showClockWindows(isAnchor: Boolean, time: Long) {
        if (!isAnchor && time <= 0) {
            LogUtil.e(TAG, "The live check-in is over")
            return
        }
        val until = time - System.currentTimeMillis()
        if (until <= 0L) {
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
        if (intent.hasExtra("confrunningactivity_sign_endtime")) {
            endTime = intent.getLongExtra("confrunningactivity_sign_endtime", -1);
            intent.removeExtra("confrunningactivity_sign_endtime")
        }
        val duration = if (endTime >= System.currentTimeMillis()) endTime else -1L
        args.putLong("extra_anchor_time", duration)
        mClockWindow!!.setArguments(args)
        showFragment(mClockWindow!! as DialogFragment, "RLClockWindow")
    }

    /**
     * The window dismisses itself when its timer ends or the user signs.
     */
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

    /**
     * A waiting-room guest sends command 1006 to the host with the online count, so 3 gives
     * {"onlineNum":"3"}.
     */
    override fun onJoinChatRoomSuccess(roomId: String, guestIdentity: String, onLineCount: Int) {
        if ("2" == guestIdentity) {
            val channelId = LiveService.getInstance().channel.artistuid
            val extMap = HashMap<String, String>()
            extMap["onlineNum"] = onLineCount.toString()
            if (chatRoomPresenter != null) {
                val content = String.format("{\"onlineNum\":\"%d\"}", onLineCount)
                chatRoomPresenter!!.sendCmd(1006, channelId, "主持人", null, content, extMap)
            }
        }
    }

    /**
     * Guest identity "1" gets the conference failure text, anything else the waiting-room text,
     * and the user then leaves.
     */
    override fun onJoinChatRoomFail(roomId: String, code: Int) {
        ToastUtil.show(if ("1" == LiveService.getInstance()?.channel?.guestIdentity) {
            "会议加入失败"
        } else if ("2" == LiveService.getInstance()?.channel?.guestIdentity) {
            "等候室加入失败"
        } else {
            "等候室加入失败"
        })
        onlyExitMeeting(true, false, true)
    }

    /**
     * The kicked user leaves; for others the creator's attendee list is refreshed with VAR_EXIT.
     */
    override fun onKickByAnchor(userId: String, localRemove: Boolean) {
        if (localRemove) {
            exitMeeting(true, false, true)
        } else {
            if (ConferenceService.isCreator()) {
                attendeeFragment?.onConferenceEvent(ConferenceEvent.VAR_EXIT, "")
            }
        }
    }

    override fun onMultiportKickOut(userId: String) {
        if (ConferenceService.isCreator()) {
            attendeeFragment?.onConferenceEvent(ConferenceEvent.VAR_EXIT, "")
        }
    }

    /**
     * Ignored while a clock window exists; an unparsable time becomes -1, which showClockWindows
     * rejects for non-hosts.
     */
    override fun showSign(time: String) {
        if (mClockWindow != null) {
            return
        }
        showClockWindows(false, BackwardSupportUtil.getLong(time, -1L))
    }

    /**
     * Waiting-room guests (identity "2") do not get the message in the left list; it goes to the
     * waiting fragment instead, while conference users get it in both the left list and the chat
     * panel.
     */
    override fun addMsgToView(chatMsg: ECMessage) {
        runOnUiThreadInActivity {
            smoothScrollToLast()
            val channel = LiveService.getInstance()?.channel?.guestIdentity
            if (!channel.equals("2")) {
                liveChatAdapter.add(chatMsg)
            }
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

    /**
     * Builds a local received text message from the safety text; the waiting path stores and shows
     * it, the conference path hands it to the presenter and opens and reads the chat list.
     */
    private fun addMsgToViewStudyPlanSafe(livesafe: String?, sendWaitRoom: Boolean) {
        LogUtil.d(TAG, "======livesafe:$livesafe")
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
            message.userData = ("{\"senderName\":\"系统广播\",\"receiverType\":\"1\",\"channelId\":\"" + LiveService.getInstance().channel.live_id + "\"}")
            message.msgStatus = ECMessage.MessageStatus.SUCCESS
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

    /**
     * A one-shot layout listener scrolls after the next layout and then removes itself.
     */
    private fun smoothScrollToLast() {
        findViewById<LiveRecyclerView>(R.id.chatMsgList).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                UIUtils.smoothScrollToLast(findViewById<LiveRecyclerView>(R.id.chatMsgList))
                findViewById<LiveRecyclerView>(R.id.chatMsgList).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun stopWbss(eventStopShareWbss: Int, info: ConfWbInfo?) {
        confAVDFragment?.showWbssFragment(false, false)
        LiveService.getInstance().isShareWbss = false
    }

    override fun toastShow(resId: Int) {
        ToastUtil.show(getString(resId))
    }

    override fun startWbss(eventStopShareWbss: Int, info: ConfWbInfo?) {
        confAVDFragment?.showWbssFragment(true, false)
        LiveService.getInstance().isShareWbss = true
    }

    override fun isEnableSwipe(): Boolean {
        return false
    }

    /**
     * Both badges show only for counts above 0, but the number text is set in every case.
     */
    override fun changeUnreadCount(unreadCount: Int) {
        runOnUiThreadInActivity(Runnable {
            if (unreadCount > 0) {
                confAVDWaitingMainFragment?.setUnreadCountVisible(View.VISIBLE)

                findViewById<TextView>(R.id.unreadCount).setVisibility(View.VISIBLE)
            } else {
                confAVDWaitingMainFragment?.setUnreadCountVisible(View.GONE)
                findViewById<TextView>(R.id.unreadCount).setVisibility(View.GONE)
            }


            findViewById<TextView>(R.id.unreadCount).setText(Integer.toString(unreadCount))
            confAVDWaitingMainFragment?.setUnreadCount(Integer.toString(unreadCount))
        })
    }

    /**
     * Any open chat view counts: the left list, the added chat panel, or a waiting fragment that
     * is reading.
     */
    override fun isReading(): Boolean {
        if (findViewById<LiveRecyclerView>(R.id.chatMsgList).getVisibility() == View.VISIBLE ||
            membersChattingFragment != null && membersChattingFragment!!.isAdded() ||
            confAVDWaitingMainFragment != null && confAVDWaitingMainFragment!!.isReading
        ) {
            return true
        }
        return false
    }

    /**
     * A waiting-room guest invited onto the mic is moved into the conference as identity "1", and
     * any waiting-room notice is closed.
     */
    override fun onReceiveConnectMicToMember(form: String?, nickName: String?, confNo: String?) {
        if (LiveService.getInstance() == null || LiveService.getInstance()!!.channel == null) {
            return
        }
        if (LiveService.getInstance()!!.getChannel().inWaitRoom()) {       //连麦，被邀请者就不再等待间
            val channel = LiveService.getInstance()?.getChannel()

            channel?.setGuestIdentity("1")
            toScreen(LiveService.getInstance()!!.getChannel())
        }

        if (toWaitRoomtipsDialog != null && toWaitRoomtipsDialog!!.isShowing()) {
            toWaitRoomtipsDialog!!.dismiss()
        }

    }

    /**
     * Only the creator gets the waiting-room banner, and only until "no more tips" is chosen for
     * this channel.
     */
    override fun onWaitRoomJoin(size: Int) {
        val spf = ECPreferences.getSharedPreferences()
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
        getContext()!!.sendBroadcast(intent)
        exitMeeting(true, false, true)
    }

    override fun onExit() {
        exitMeeting(true, false, true)
    }

    /***
     * 退出房间，并不是真正的挂断电话。其他人还在房间
     */
    override fun leaveConfToWaitRoom(eventRemoveToWaitRoom: Int, nothing: Void?, movedByHost: Boolean) {
        liveChatAdapter.clear()
        membersChattingFragment?.clearMsgList()

        runOnUiThreadInActivity(Runnable {
            LiveService.getInstance()?.channel?.setGuestIdentity("2")
            toScreen(LiveService.getInstance()!!.channel)
            findViewById<LinearLayout>(R.id.mExitMeetingCl).setVisibility(View.GONE)
            if (movedByHost) {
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
        val millisUntilFinished = millisInFuture - System.currentTimeMillis()
        if (millisUntilFinished <= 0) {
            LogUtil.e(TAG, "Check-in time is illegal")
            return
        }
        cancelClockTimer()
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
                override fun onTick(remaining: Long) {
                    if (Thread.currentThread().isInterrupted) {
                        return
                    }
                    mClockWindow?.onSignTick(remaining)
                }

                override fun onFinish() {
                    mClockWindow?.onClockFinish()
                }
            }
        }
        isTimeCountDown = true
        countDownTimer?.start()

    }

    override fun isTimeCountDown(): Boolean {
        return isTimeCountDown
    }

    override fun onTimerHide() {
        if (mClockWindow != null) {
            dismissFragment(mClockWindow)
        }
    }

    /**
     * Stops the countdown and drops the window, so the next sign-in builds a new one.
     */
    override fun onTimerStop() {
        cancelClockTimer()
        dismissFragment(mClockWindow)
        mClockWindow = null
    }

    /**
     * Stores the end time for the mini window before starting the countdown.
     */
    override fun onTimerStart(millisInFuture: Long) {
        this.endMillisUntil = millisInFuture
        startClockTimer(millisInFuture)
    }

    /**
     * Nulling the timer lets startClockTimer create a fresh one with the new duration.
     */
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

    /**
     * Works as a toggle: when the input dialog is added or visible it is dismissed; otherwise the
     * window stops resizing for the keyboard and the dialog is shown.
     */
    fun showSoftInputKeyboard() {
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
        switchSoftInputMode(true)
        if (mInputFragmentDialog == null) {
            mInputFragmentDialog = LiveInputFragmentDialog()
        }
        mInputFragmentDialog!!.setOnEditTextListener(object : LiveInputFragmentDialog.OnEditTextListener {
            override fun onComplete(content: CharSequence) {
                sendMsg(content)
            }
        })
        showFragment(mInputFragmentDialog, "land_input_text_fragment_dialog")
    }

    /**
     * Empty text gets a toast instead of being sent.
     */
    fun sendMsg(content: CharSequence) {

        LogUtil.i(TAG, "onComplete content:$content")
        val textMsg = content.toString()
        if (TextUtil.isEmpty(textMsg)) {
            ToastUtil.showMessage(R.string.ytx_live_str_send_text_null)
            return
        }
        if (chatRoomPresenter != null) {
            chatRoomPresenter!!.sendMsg(textMsg)
        }
    }

    /**
     * Back is ignored, so the screen is only left through the exit panel, the mini window or an
     * exit event.
     */
    override fun onBackPressed() {
        //禁止返回键
    }

    override fun comeFromShareLink(action: Intent?) {
        try {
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

    /**
     * The room id is saved for the beauty engine, then the chosen mic and camera states go to the
     * engine, and the preview stops if the user's camera is off.
     */
    override fun onDismissFragment(audio: Boolean, isLocalEnable: Boolean) {
        dismissFragment(magicPreviewFragment)
        magicPreviewFragment = null
        AppMgr.getSharePreference().edit().putString("magic_room_id", ConferenceService.getInstance().mChannelId).commit()
        val ecVoIPSetupManager = ECDevice.getECVoIPSetupManager()

        if (ecVoIPSetupManager != null && ecVoIPSetupManager.getV3RtcEngine() != null) {
            ecVoIPSetupManager.getV3RtcEngine().setLocalVideoEnabled(isLocalEnable)               //本地摄像头开关
            ecVoIPSetupManager.getV3RtcEngine().setAudioMicEnabled(audio)                            //静音发送状态
            if (!ConferenceService.self().isFrameActivated) {
                ecVoIPSetupManager.getV3RtcEngine().stopPreview(false)                     //停止预览
            }
            ConferenceService.getInstance().setEcRenderTextureMagic(true)
        }
    }

    /**
     * Adjust-nothing keeps the layout still while the input dialog is open; resize is the other
     * mode.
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

    /**
     * Tells the base class that this activity receives EventBus events.
     */
    override fun useEventBus(): Boolean {

        return true
    }
}
