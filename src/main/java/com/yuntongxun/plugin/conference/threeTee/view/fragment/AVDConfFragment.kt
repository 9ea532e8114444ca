/*
 * Drives the video grid of a conference screen: a RecyclerView whose adapter holds
 * NetMeetingMember tiles, plus a floating small video window, a screen-share tile, two draggable
 * icons and an embedded whiteboard fragment. Conference events arriving in onConferenceEvent
 * reshape the adapter list in place: they fill empty placeholder slots, swap members into slot 0,
 * and pad or trim the list with addOrRemove, then refresh the grid. initMemberLayout rebuilds the
 * whole list from ConferenceService's active members. State is split between this fragment
 * (adapter data, speakingList, main venue, float window) and ConferenceService statics such as
 * pcShareId, pcShareType and isShareWbss, so both must be changed together. Lifecycle order
 * matters: onCreate registers the layout listener, onCreateView reads maxMembers,
 * onActivityCreated binds the adapter, and onStart reapplies the layout manager and reattaches the
 * adapter.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.ecsdk.ECDeviceType
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.DragView
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.YHCConfig
import com.yuntongxun.plugin.common.common.BackwardSupportUtil
import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.common.utils.DensityUtil
import com.yuntongxun.plugin.common.common.utils.DeviceUtils
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.common.utils.YHSettingUtils
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.common.ui.UIUtils
import com.yuntongxun.plugin.common.utils.TextUtil
import com.yuntongxun.plugin.common.view.ConfSettingItem
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.bean.UpdateTextViewIconOfPositionZero
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.LDLogger
import com.yuntongxun.plugin.conference.helper.T3ConfReportHelper
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.YHCConfConstData
import com.yuntongxun.plugin.conference.threeTee.view.MovableVideoView
import com.yuntongxun.plugin.conference.threeTee.view.adapter.AVDConfAdapter
import com.yuntongxun.plugin.conference.view.adapter.MyContentGridLayoutManager
import com.yuntongxun.plugin.conference.view.fragment.AbstractConferenceFragment
import com.yuntongxun.plugin.conference.view.port.OnConfProcessTouchListener
import com.yuntongxun.plugin.conference.view.ui.AVDSurfaceFrameLayout
import com.yuntongxun.plugin.conference.view.ui.ConfControlBar
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.alibaba.fastjson.JSONObject
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.plugin.live.model.WbssRoomStatus
import com.yuntongxun.plugin.live.ui.ExternalDeviceDialog
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentDetailsActivity
import com.yuntongxun.plugin.live.ui.whiteboard.WbssProcessFragment
import com.yuntongxun.wbss.custom.CustomWbssManager
import com.yuntongxun.wbss.global.FunManager
import com.yuntongxun.wbss.main.callback.YHCRoomIdCallBack
import com.yuntongxun.wbss.utils.WbssManagerUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 三方会议专属Fragment
 */
class AVDConfFragment : AbstractConferenceFragment(), YHCRoomIdCallBack {

    private val TAG = "AVDConfFragment"
    /**
     * Each access runs findViewById again on requireView(), so these getters throw
     * IllegalStateException if used before onCreateView returns or after the view is destroyed.
     * The results are never cached.
     */
    private val mConfAVD: RecyclerView get() = requireView().findViewById(R.id.mConfAVD)
    private val videoFragmentRoot: ViewGroup get() = requireView().findViewById(R.id.videoFragmentRoot)
    private val wbssFragmentRoot: View get() = requireView().findViewById(R.id.wbssFragmentRoot)
    private val avdRecycleRootView: ViewGroup get() = requireView().findViewById(R.id.avdRecycleRootView)
    /**
     * Defaults to 4, but onCreateView overwrites it with the "maxMembersFlage" argument whenever
     * arguments exist. That gives 0 when the key is absent, because Bundle.getInt defaults to 0.
     */
    private var maxMembers = 4
    var dragView: DragView? = null
    var dragViewComment: DragView? = null
    /**
     * Holds one entry per tile. An entry with an empty account is a placeholder slot that later
     * joins fill in place, and slot 0 is the large main tile that swapMainMember, showPCShare and
     * the slot 0 events work on.
     */
    private var avdAdapter = AVDConfAdapter(ArrayList<NetMeetingMember>())

    /**
     * Debounce target of sendCancelMsg: message what 0, posted 500 ms after the last call, runs
     * cancelUnNecessaryVideo, and any other what value is only logged. It is built with the
     * no-argument Handler constructor, so it binds to the Looper of the thread that creates the
     * fragment.
     */
    private val cancelHander = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            LogUtil.d(TAG, "[cancelHander] [handleMessage] msg what is ${msg.what}")
            if (msg.what == 0) {
                cancelUnNecessaryVideo()
            }
        }
    }
    //宫格模式下item不可见时，记录找不到画面的成员
    private var listOfNullFrameWhenItemIsInVisible = arrayListOf<NetMeetingMember?>()
    /**
     * In layout state 2, a tile that scrolls into view forces a full adapter refresh so its frame
     * gets rebound. Exits are only logged, and entries in other layout states are ignored.
     */
    private val listener: OnItemEnterOrExitVisibleHelper.OnScrollStatusListener = object : OnItemEnterOrExitVisibleHelper.OnScrollStatusListener {
        override fun onSelectEnterPosition(postion: Int) {
            LogUtil.v("xhw", "进入Enter：" + postion)
            if (mUiInterface.layoutState == 2) {
                avdAdapter?.notifyDataSetChanged()
            }
        }

        override fun onSelectExitPosition(postion: Int) {
            LogUtil.v("xhw", "退出Exit：" + postion)
        }
    }
    private var screenDevicesID: String? = ""
    /**
     * Grid manager created in onActivityCreated with 6 spans. initLayoutManager sets its
     * orientation, scroll locks and span sizes for each layout state.
     */
    var manager: MyContentGridLayoutManager? = null
    //默认主窗口位置
    private var mainItemPosition: Int = 0

    // 保存说话人的顺序
    private val speakingList = arrayListOf<NetMeetingMember?>()
    // 小窗口
    var videoFloatWin: MovableVideoView? = null
    // 记录进入会议室主会场
    private var netMeetingMemberOfMainVenue = NetMeetingMember()
    //记录上次是否有导航栏
    private var oldHasNav = false
    /** 白板锁定操作失败时置为1 **/
    private var toggleState = 0

    /**
     * wbss sign
     */
    private var wbssShowFragment: WbssProcessFragment? = null
    /**
     * File waiting to be shared into the whiteboard room. onFileOpen sets it, and so does
     * updateRoomDoc on success; setJoinRoomId replays it once a room id arrives.
     */
    var mShareFile: RLLiveFile? = null
    /**
     * Last room id received through setCreateRoomId or setJoinRoomId.
     */
    private var nowWbssRoomId = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_conf_thtee_tee
    }

    override fun getPresenter(): BasePresenter<*>? {
        return null
    }

    /**
     * Rebuilds the grid from scratch. The adapter is detached and its list cleared first, so
     * initRecycler refills the member data instead of reusing entries from an earlier view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        manager = MyContentGridLayoutManager(context, 6, RecyclerView.HORIZONTAL, false)
        avdAdapter!!.setRecyclerView(null)
        mConfAVD.adapter = null
        clearData()
        // Runs before initLayoutManager. It fills the list from the active members via
        // initMemberLayout, padded to an even size of at least 4.
        initRecycler()
        initLayoutManager()
        avdAdapter!!.initLayoutStatus()
        // Tile touch callbacks. A layout-switch request triggers the 500 ms debounced cancel
        // message, and a tile touch asks the host UI to toggle full-screen state.
        avdAdapter!!.setItemTouchListener(object : OnConfProcessTouchListener {
            override fun onGetUILayoutStatus(): Int {
                return mUiInterface.layoutState
            }

            override fun onLayoutSwitchMember() {
                sendCancelMsg()
            }

            override fun onItenTouchListener(netMeetingMember: NetMeetingMember?) {
                mUiInterface?.onSwitchFullState()
            }

        })
        //监听item进入或退出可见区域
        val onScrollStatusHelper = OnItemEnterOrExitVisibleHelper()
        onScrollStatusHelper.setRecyclerScrollListener(mConfAVD)
        //启动监听
        onScrollStatusHelper.setOnScrollStatusListener(listener)
        // RecyclerView.Adapter.setHasStableIds throws IllegalStateException once observers are
        // registered, so it is only called while the adapter has none.
        if (!avdAdapter.hasObservers()) {
            avdAdapter!!.setHasStableIds(true)
        }
        // Attaches the adapter to mConfAVD after the touch and scroll listeners above are set.
        avdAdapter.bindToRecyclerView(mConfAVD)

        // Both icons are parented to avdRecycleRootView, so these calls need the fragment's view
        // to exist.
        initDragViewExternalDeviceTips()
        initDragViewComment()
    }

    /**
     * Adds the draggable external-device icon. Tapping it hides the icon and opens
     * ExternalDeviceDialog, whose "value" argument is "99" + meeting number + "@" + the channel's
     * external device IP. Dismissing the dialog shows the icon again and clears the dismiss
     * listener, so the listener fires once per dialog.
     */
    private fun initDragViewExternalDeviceTips() {
        val imageView = ImageView(activity)
        imageView.scaleType=ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.light)
        imageView.setOnClickListener {
            imageView.visibility=View.GONE
            val dialog=ExternalDeviceDialog()
            dialog.arguments=Bundle()
            // If reading the meeting number or the channel throws, the stack trace is printed and
            // the dialog still opens with an empty arguments bundle.
            try {
                dialog.arguments?.putString("value","99${ConferenceService.getInstance().mMeetingNo}@${LiveService.getInstance().channel.externalDeviceIp}")
            } catch (e:Exception) {
               e.printStackTrace()
            }
            dialog.showNow(childFragmentManager,"tag")
            dialog.setDismissListener {
                imageView.visibility=View.VISIBLE
                dialog.setDismissListener(null)
            }
        }
        // Starts 40 dp from the left edge at half the shorter screen side, with a 40 dp size and
        // edge snapping. For example, on a 1080 x 2340 screen the default top is 540 px.
        dragView=DragView.Builder()
                .setActivity(activity)
                .setDefaultLeft(DeviceUtils.dipToPx(activity, 40.0f).toInt())
                .setDefaultTop(DeviceUtils.getDeviceHeight(activity).coerceAtMost(DeviceUtils.getDeviceWidth(activity))/2)
                .setNeedNearEdge(true)
                .setDefaultLeftLocation(true)
                .setDefaultRightLocation(false)
                .setSize(DeviceUtils.dipToPx(activity, 40.0f).toInt())
                .setParent(avdRecycleRootView)
                .setView(imageView)
                .build()
        // The icon is shown only in external-device mode for the non-temporary host. In that case
        // performClick opens the dialog immediately.
        if (ConferenceService.getInstance().isExternalDevice) {
            //外设模式下，只有主持人才显示并打开弹窗
            if (LiveService.getInstance().channel.isHostNoTemp) {
                imageView.visibility=View.VISIBLE
                imageView.performClick()
            } else {
                imageView.visibility=View.GONE
            }
        } else {
            imageView.visibility=View.GONE
        }
    }

    /**
     * Adds the comment entry icon on the right side. Its default left is the longer screen side,
     * so it starts at the far edge in either orientation, and tapping it opens the comment
     * activity.
     */
    private fun initDragViewComment() {
        val imageView = ImageView(activity)
        imageView.scaleType=ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.icon_play_back_edit)
        imageView.setOnClickListener {
            jumpToCommentView()
        }
        dragViewComment=DragView.Builder()
                .setActivity(activity)
                .setDefaultLeft(DeviceUtils.getDeviceWidth(activity).coerceAtLeast(DeviceUtils.getDeviceHeight(activity)))
                .setDefaultTop(DeviceUtils.getDeviceHeight(activity).coerceAtMost(DeviceUtils.getDeviceWidth(activity))/2)
                .setNeedNearEdge(true)
                .setDefaultLeftLocation(false)
                .setDefaultRightLocation(true)
                .setSize(DeviceUtils.dipToPx(activity, 40.0f).toInt())
                .setParent(avdRecycleRootView)
                .setView(imageView)
                .build()
        // Visible only when the channel's is_spb equals 1; any other value hides it.
        if (LiveService.getInstance().channel.is_spb==1) {
            //评论可打开
            imageView.visibility=View.VISIBLE
        } else {
            imageView.visibility=View.GONE
        }
    }

    /**
     * Passes the current LiveService channel under "extra_channel".
     */
    private fun jumpToCommentView() {
        val intent = Intent(activity, StudyProjectCommentDetailsActivity::class.java)
        intent.putExtra("extra_channel", LiveService.getInstance().channel)
        startActivity(intent)
    }

    /**
     * Forwards configuration changes to both drag icons. The grid itself is reconfigured
     * separately through dispatchConfigurationChanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dragView?.onConfigurationChanged(newConfig)
        dragViewComment?.onConfigurationChanged(newConfig)
    }

    /**
     * On a successful join, this recomputes the main tile position and rebuilds the member list.
     * When the report setting is on, it also starts the conference report task and binds it to the
     * adapter. A failed join changes nothing.
     */
    override fun onJoinMeeting(success: Boolean) {
        LogUtil.d(TAG, "[onJoinMeeting] success is $success")
        if (success) {
            getMainItemPosition()
            if (YHSettingUtils.getConfReport()) {
                T3ConfReportHelper.getInstance().startReportReadTask()
                T3ConfReportHelper.getInstance().setLayout(avdAdapter)
            }
            initRecycler()
        }
    }

    /**
     * Applies the layout state to the 6-span grid manager. In states 0 and 1, position 0 spans all
     * 6 and every other tile spans 2 (one wide tile, then three per line), with scrolling locked.
     * In state 2, each tile spans 3 (two per line) and scrolling is allowed. Portrait uses
     * VERTICAL and landscape HORIZONTAL; any other state leaves the manager untouched.
     */
    private fun initLayoutManager() {
        if (mUiInterface.layoutState == 0
                || mUiInterface.layoutState == 1) {
            val oriention = if (!ConferenceService.getInstance().isLandscape) {
                RecyclerView.VERTICAL
            } else {
                RecyclerView.HORIZONTAL
            }
            manager?.orientation = oriention
            avdAdapter?.setSpanSizeLookup { _, position ->
                if (position == 0) {
                    6
                } else {
                    2
                }
            }
            if (oriention == RecyclerView.HORIZONTAL) {
                manager?.setCanScrollHorizon(false)
            } else {
                manager?.setCanScrollVertical(false)
            }
            mConfAVD?.layoutManager = manager
        } else if (mUiInterface.layoutState == 2) {
            val oriention = if (!ConferenceService.getInstance().isLandscape) {
                RecyclerView.VERTICAL
            } else {
                RecyclerView.HORIZONTAL
            }
            manager?.orientation = oriention
            avdAdapter?.setSpanSizeLookup { _, _ -> 3 }

            if (oriention == RecyclerView.HORIZONTAL) {
                manager?.setCanScrollHorizon(true)
            } else {
                manager?.setCanScrollVertical(true)
            }
            // The span index cache is cleared only here, after the lookup changes to uniform
            // 3-span tiles, so cached indexes from the mixed 6/2 layout are not reused.
            manager?.spanSizeLookup?.invalidateSpanIndexCache()
            mConfAVD?.layoutManager = manager
        }
    }


    /**
     * Every start reapplies the layout manager and reattaches the adapter, so a layout state
     * changed while the fragment was stopped takes effect on return.
     */
    override fun onStart() {
        super.onStart()
        dispatchConfigurationChanged(null)
    }

    /**
     * newConfig is never read. The method reapplies initLayoutManager, reassigns the adapter,
     * refreshes all tiles and re-places the float window for the current screen size.
     */
    fun dispatchConfigurationChanged(newConfig: Configuration?) {
        initLayoutManager()
        mConfAVD?.adapter = avdAdapter
        notifyDataSetChanged()
        displaySmallWindow()
    }

    /**
     * 计算默认主窗口位置
     */
    private fun getMainItemPosition() {
        val confLayout = ConferenceService.getInstance().confLayout
        if (confLayout == null) return
        val integers = ArrayList<Int>(maxMembers)

        if (confLayout.getLayoutList() != null) {
            for (layout in ConferenceService.getInstance().confLayout.getLayoutList()) {
                if (layout == null || layout.getPositions() == null || layout.getPositions().size == 0)
                    continue
                integers.remove(layout.getPositions()[0])
            }
        }

        if (isPCOrWbssShare) {
            integers.remove(Integer.valueOf(0))
        }

        if (integers.size >= 1 && integers[0] == 1) {
            integers.remove(Integer.valueOf(0))
        }

        mainItemPosition = if (integers.size == 0) 4 else integers[0]
    }

    /**
     * The navigation bar state is sampled before the global-layout listener is added, so the
     * listener only refreshes the grid on a later change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oldHasNav = hasNav()
        addOnSoftKeyBoardVisibleListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Reads the tile limit from the arguments before the base class inflates the layout.
        var bundle: Bundle? = arguments
        if (bundle != null) {
            maxMembers = bundle.getInt("maxMembersFlage")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        ConferenceService.isInMeeting()
    }

    /**
     * Unregisters the decor-view global-layout listener and clears the reference.
     */
    override fun onPause() {
        super.onPause()
        ConferenceService.isInMeeting()
        if (activity != null && activity!!.window != null && activity!!.window.decorView != null) {
            val vto = activity!!.window.decorView.viewTreeObserver
            vto.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        }
        mOnGlobalLayoutListener = null
    }

    /**
     * Records the main venue from its id and makes it the main tile. A null id does nothing. An
     * unknown id keeps the previous main venue but still swaps it in. While a PC share is active
     * only the record changes, and a later initMemberLayout outside a PC share applies it.
     */
    fun setMainVenue(mainVenueId: String?) {
        if (mainVenueId == null) return
        val mainVenueById = YHCConferenceHelper.getMainVenueById(mainVenueId)
        if (mainVenueById != null) {
            netMeetingMemberOfMainVenue = mainVenueById
        }
        if (ConferenceService.isPCSharing()) {
            return
        }
        swapMainMember(netMeetingMemberOfMainVenue)
    }

    /**
     * Layout state 1 refreshes the grid and shows the float window only when the adapter holds
     * more than one entry. Any other state hides the float window and rebuilds the list, and state
     * 0 also scrolls back to the first tile.
     */
    override fun onWinLayoutChange(layoutState: Int) {
        avdAdapter?.initLayoutStatus(layoutState)
        initLayoutManager()
        if (layoutState == 1) {
            notifyDataSetChanged()
            if (avdAdapter != null && avdAdapter.data != null && avdAdapter.data.size > 1) {
                showVideoFloatView(true)
            } else {
                showVideoFloatView(false)
            }
        } else {
            if (layoutState == 0) {
                mConfAVD.scrollToPosition(0)
            }
            notifyDataSetChanged()
            showVideoFloatView(false)
            initRecycler()
        }
    }

    /**
     * Created lazily once and reused; removed and nulled in onPause.
     */
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * 监听窗口布局变化
     */
    private fun addOnSoftKeyBoardVisibleListener() {
        if (requireActivity() == null) return
        val decorView = requireActivity().window.decorView
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                // Layout callbacks can still arrive after detach; with no context, the pass is
                // skipped.
                if (context == null)
                    return@OnGlobalLayoutListener
                //获取主布局的根视图
                val rootViewHeight = decorView.rootView.height
                val rootViewWidth = decorView.rootView.width
                val listViewHeight = decorView.height
                val i = decorView.rootView.height - listViewHeight
                val navigationBarHeight = UIUtils.getNavigationBarHeight(context)
                val hasNav = hasNav()
                if (oldHasNav != hasNav) {
                    oldHasNav = hasNav
                    LogUtil.e("avdAdapter re notify ")
                    notifyDataSetChanged()
                }
                LogUtil.e("window hasNav is $hasNav keyboard height is $navigationBarHeight rvHeight is $rootViewHeight rvWidth is $rootViewWidth  i is $i screenWidth is ${ConferenceService.getInstance().defaultScreenWidth} screenHeight is ${ConferenceService.getInstance().defaultScreenHeight}")
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Compares the content view's right edge with the display's real width from getRealSize, and
     * any difference counts as a navigation bar. For example, a content right of 2208 px on a 2340
     * px wide display returns true. Without a content view it returns false.
     */
    private fun hasNav(): Boolean {
        //内容区域右边界与屏幕实际宽度不一致时，认为有导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            val contentView = requireActivity().window.decorView.findViewById<View>(android.R.id.content)
            if (contentView != null) {
                val display = requireActivity().windowManager.defaultDisplay
                val point = Point()
                display.getRealSize(point)

                if (contentView.right != point.x) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Tears down the float window (removed from the root, renderer released) and drops the list of
     * members whose tiles had no frame while off screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != videoFloatWin) {
            showVideoFloatView(false)
        }
        LogUtil.d(TAG, "[AVDConfFragment] onDestroy")
        listOfNullFrameWhenItemIsInVisible.clear()
    }

    /**
     * Shows or destroys the float window. On show, the window is built once, sized from the
     * display height, placed by displaySmallWindow and then given a member. Without a share or
     * poll, that member is self if slot 0 is a placeholder, otherwise the pairing
     * showVideoFloatWinByMember picks for slot 0. Hiding clears the member, removes the view,
     * releases the renderer and nulls the field, so the next show builds a new window.
     */
    private fun showVideoFloatView(isShow: Boolean) {
        if (isShow) {
            if (videoFloatWin == null) {
                videoFloatWin = context?.let { MovableVideoView(it) }
                val wm = context?.getSystemService(Context.WINDOW_SERVICE)
                val winManager = wm as? WindowManager
                if (winManager != null) {
                    // 获取屏幕和浮动窗口的大小和位置
                    val h = (winManager.defaultDisplay.height / 5) + BackwardSupportUtil.px2dip(context, 7f)

                    videoFloatWin?.setWindowSize((BackwardSupportUtil.px2dip(context, 7f) + h * 0.7476636f).toInt(), h)
                }
                videoFloatWin?.visibleNickName()
                // Tapping swaps the float and main tiles only when neither a share nor a poll is
                // active; otherwise the window switches to its small icon.
                videoFloatWin?.setOnClickListener {
                    if (!isPCOrWbssShare && !ConferenceService.isPollState()) {
                        switchSmallAndBigVideo()
                    } else {
                        videoFloatWin?.showVideoSmallIcon()
                    }
                }
                displaySmallWindow()
            }

            val self = ConferenceService.self()
            if (!isPCOrWbssShare && !ConferenceService.isPollState()) {
                // A placeholder in slot 0 means no member holds the main tile, so self goes into
                // the float window. Its frame is requested only if self's frame is activated.
                if ((avdAdapter?.data?.size ?: -1) > 0 && avdAdapter.data!![0].account == null) {
                    videoFloatWin?.setEmployee(self)
                    if (self.isFrameActivated) {
                        videoFloatWin?.requestFrame(false)
                    }
                } else if ((avdAdapter?.data?.size ?: -1) > 0) {
                    if ((avdAdapter?.data?.size ?: -1) > 0) {
                        val member = avdAdapter.data!![0]
                        showVideoFloatWinByMember(member)
                    }
                }
            } else {
                // During a share or poll, the window follows speakingList, whose index 0 is the
                // most recent speaker. With no speakers yet, it falls back to the first active
                // member not equal to self, which may be null.
                if (videoFloatWin != null) {
                    videoFloatWin!!.setEmployee(
                            if (speakingList.size <= 0)
                                ConferenceService.getActiveMembers().find { it != self }
                            else
                                speakingList[0]
                    )
                }

                if (videoFloatWin?.getEmployee() != null &&
                        videoFloatWin!!.getEmployee().isFrameActivated()) {
                    videoFloatWin?.requestFrame(false)
                }
            }
        } else {
            videoFloatWin?.setEmployee(null)
            videoFragmentRoot?.removeView(videoFloatWin)
            videoFloatWin?.rendererView?.release()
            videoFloatWin = null
        }
    }

    /**
     * Places the float window bottom-right using 160 x 90 dp layout params. The left margin is
     * screen width minus that width minus 10 dp, and the top margin is screen height minus that
     * height minus a padding. For example, a 1080 px width with dip2px scaling by 3 gives 1080 -
     * 480 - 30 = 570. Removing the view first keeps addView from throwing because the view already
     * has this parent.
     */
    private fun displaySmallWindow() {
        if (videoFloatWin != null) {
            videoFloatWin!!.initWindowPoint()
            var smallLP = FrameLayout.LayoutParams(DensityUtil.dip2px(160.0f),
                    DensityUtil.dip2px(90.0f))
            //  小屏幕放右下角位置
            smallLP.leftMargin = ConferenceService.getInstance().defaultScreenWidth - smallLP.width - DensityUtil.dip2px(10.0f)
            val px = DensityUtil.dip2px(resources.getDimension(R.dimen.LargerPadding))
            smallLP.topMargin = ConferenceService.getInstance().defaultScreenHeight - smallLP.height - px

            videoFragmentRoot?.removeView(videoFloatWin)
            videoFragmentRoot?.addView(videoFloatWin, smallLP)
        }
    }

    /**
     * Rebuilds the list through initShareRVLayout with its default argument.
     */
    private fun initRecycler() {
        LogUtil.d(TAG, "[initRecycler] start ")

        initShareRVLayout()
    }

    /**
     * 切换大小窗口ui
     */
    private fun switchSmallAndBigVideo() {
        //判断是否打开PC共享界面
        if (isPCOrWbssShare) return
        // Swaps the float window member with slot 0. Slot 0's member moves into the float window
        // with its frame requested, and the previous float member (self if none) is swapped into
        // slot 0 through swapMainMember. For example, float B with [A,B,C,D] becomes float A with
        // [B,A,C,D]. If the old member is not in the list, the list is left as it is. Nothing
        // happens with an empty list or no float window.
        if (videoFloatWin != null) {

            val isDataEmpty: Boolean = avdAdapter != null && avdAdapter.data != null && avdAdapter.data.size == 0
            if (!isDataEmpty) {
                if (videoFloatWin!!.getEmployee() == null) {
                    videoFloatWin!!.setEmployee(ConferenceService.self())
                }
                val member = avdAdapter.data[0]
                val oldEmployee = videoFloatWin?.getEmployee() as NetMeetingMember
                videoFloatWin!!.setEmployee(member)
                videoFloatWin!!.isShowOpenGlView(member.isFrameActivated)
                videoFloatWin!!.requestFrame()
                swapMainMember(oldEmployee)
            }
        }
    }


    /**
     * 判断是否显示PC共享或者白板界面
     */
    private val isPCOrWbssShare: Boolean
        get() = ConferenceService.isPCSharing()

    /**
     * Updates speaking rings from a map of account to level, applied all or nothing. An empty key
     * or any level below 3 returns without touching a ring: {a=5, b=2} changes nothing, while
     * {a=5, b=4} lights both a and b. Members who cannot speak keep their ring as it is, members
     * with the screen on lose it, and the rest show it only if listed.
     */
    override fun sendSpeakingMembers(members: HashMap<String, Int>?) {
        if (members == null || members.size < 1) return
        var isNeed = true
        var currentSpeakingNum = 3

        val speaksMembers = arrayListOf<String>()
        loop@ for ((key, value) in members) {
            if (TextUtils.isEmpty(key) || value < currentSpeakingNum) {
                isNeed = false
                break@loop
            } else {
                speaksMembers.add(key)
            }
        }
        if (!isNeed) {
            return
        }
        val adapterData = avdAdapter.data
        for (i in adapterData.indices) {
            val member = avdAdapter.getData()[i]
            // Skips null slots and the screen-share tile, which carries the marker nickname
            // instead of a person's.
            if (member == null || "&*PC桌面共享*&"==avdAdapter.getData()[i].nickName) {
            continue
            }
            val viewByPosition = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout)
            if (viewByPosition is AVDSurfaceFrameLayout) {
                //正在屏幕共享 ，或者帧未激活，隐藏掉头像绿圈
                if (!member.canSpeaker()) {
                    continue
                } else {
                    if (member.isScreenOn) {
                        viewByPosition.memberSpeaking?.visibility = View.GONE
                        continue
                    }
                    viewByPosition.memberSpeaking?.visibility = if (speaksMembers.contains(member.account)) View.VISIBLE else View.GONE
                }
            }
        }

        if (videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE && videoFloatWin!!.getEmployee() != null) {
            // As with the tiles, the ring of a float window member who cannot speak is left
            // unchanged.
            if (!videoFloatWin!!.getEmployee().canSpeaker()) {
                return
            } else {
                if (videoFloatWin!!.getEmployee().isScreenOn) {
                    videoFloatWin!!.memberSpeaking?.visibility = View.GONE
                }
                videoFloatWin!!.memberSpeaking?.visibility = if (speaksMembers.contains(videoFloatWin!!.getEmployee()?.account)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * True when the float window exists, is visible and shows a member unequal to
     * ConferenceService.self(). Joins and speaker changes use it to decide whether the float
     * window, rather than the grid, should follow them.
     */
    private val isVideoFloatWinShowButNotSelf: Boolean
        get() = videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE && videoFloatWin!!.getEmployee() != ConferenceService.self()

    /**
     * Dispatches conference events. The local who (the first element of infos, or null) shadows
     * the String parameter, so every branch below reads the account info rather than the string.
     * Most branches edit adapter data in place, then call notifyDataSetChanged or
     * initMemberLayout. A branch that returns early also skips the remaining infos.
     */
    override fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo?) {
        val member = ConferenceService.self()
        val who = infos.getOrNull(0)
        LogUtil.e(TAG, "onConferenceEvent event--------$event")
        when (event) {
            // For each joining account: self ends the whole loop, and a member already in the list
            // whose bound tile is not polling just has that item rebound. In layout 1 with a
            // share, or a float window showing someone else, the loop ends. Otherwise the member
            // fills the first empty slot, or is appended if neither placed nor present. The list
            // is then padded and refreshed, and in layout 1 the float window is shown if not
            // visible.
            ConferenceEvent.VAR_MEDIA_JOIN -> {
                for (info in infos) {
                    if (info == member) {
                        return
                    }
                    val myMember = ConferenceService.getMemberUser(info)
                    val changeIndex = avdAdapter.data!!.indexOf(myMember)
                    if (changeIndex >= 0) {
                        val changeView = avdAdapter.getViewByPosition(changeIndex, R.id.avd_surface_layout)
                        if (changeView is AVDSurfaceFrameLayout && !changeView.isPoll) {
                            avdAdapter.notifyItemChanged(changeIndex)
                            continue
                        }
                    }
                    if (mUiInterface != null && mUiInterface.layoutState == 1
                            && (isPCOrWbssShare || isVideoFloatWinShowButNotSelf)) {
                        return
                    }
                    var isChange = false
                    // While scanning for an empty slot, a poll tile that is not on a valid user
                    // and whose poll list includes the joiner switches to a valid poll member. The
                    // scan stops at the first empty slot, so tiles after it are not checked.
                    for (i in 0..this.avdAdapter!!.data!!.size - 1) {
                        val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                        if (avdSurfaceFrameLayout is AVDSurfaceFrameLayout) {
                            if (avdSurfaceFrameLayout.isPoll &&
                                    !avdSurfaceFrameLayout.isVaildUser &&
                                    avdSurfaceFrameLayout.pollItemLayout.userList.contains(myMember)) {

                                avdSurfaceFrameLayout.switchVaildPollMember()
                            }
                        }

                        if (TextUtils.isEmpty(avdAdapter?.data?.get(i)?.account)) {
                            avdAdapter.data[i] = myMember
                            isChange = true
                            break
                        }
                    }
                    // addDataNew is reached only when no placeholder was free and the member is
                    // not already listed.
                    if (!isChange && avdAdapter?.data?.contains(myMember) == false) {
                        avdAdapter.addDataNew(myMember)
                    }

                    val activeMembers = ConferenceService.getActiveMembers()
                    addOrRemove(activeMembers)
                    notifyDataSetChanged()
                    if (mUiInterface != null && mUiInterface.layoutState == 1
                            && !(videoFloatWin != null && videoFloatWin?.visibility == View.VISIBLE)) {
                        showVideoFloatView(true)
                    }
                }
            }

            // Handles local capture start and stop. If the float window shows self, only that
            // window's frame is requested or cancelled and redrawn. Otherwise, in layout 1 with a
            // float window, tile 0 is updated when it holds self (same account and device type):
            // its activated flag follows the event, and its GL view visibility follows the flag.
            ConferenceEvent.VAR_CAPTURE_START,
            ConferenceEvent.VAR_CAPTURE_STOP -> {
                //视频小窗口处理方案
                if (videoFloatWin != null && member == videoFloatWin!!.getEmployee()) {
                    if (event == ConferenceEvent.VAR_CAPTURE_START) {
                        videoFloatWin!!.requestFrame()
                    } else {
                        videoFloatWin!!.cancelFrame()
                    }
                    videoFloatWin!!.invalidateFrame(member)
                    return
                }
                //视频大界面处理方案
                if (videoFloatWin != null && mUiInterface != null && mUiInterface.layoutState == 1) {
                    if (avdAdapter.data.size == 0) return
                    val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                    if (avdSurfaceFrameLayout is AVDSurfaceFrameLayout
                            && isSameMember(ConferenceService.self(), avdAdapter?.data?.get(0))) {
                        avdSurfaceFrameLayout.employee.isFrameActivated = (event == ConferenceEvent.VAR_CAPTURE_START)
                        avdSurfaceFrameLayout.requestFrame()
                        avdSurfaceFrameLayout.isShowOpenGlView(avdSurfaceFrameLayout.employee.isFrameActivated)
                    }
                }
            }

            // Role changes. An info equal to self ends processing. The first listed member found
            // in slot 0 gets an UpdateTextViewIconOfPositionZero post, and then the loop stops.
            ConferenceEvent.VAR_SET_ROLE -> {
                for (info in infos) {
                    val meetingMember = ConferenceService.getMemberUser(info)
                    if (info == member) {
                        return
                    }
                    if (avdAdapter.data!!.indexOf(meetingMember) == 0) {
                        EventBus.getDefault().post(UpdateTextViewIconOfPositionZero(meetingMember))
                        break
                    }
                }
            }

            // Departures. count gathers every effect (screen-share tile hidden, float window
            // cleared, grid tile removed), and only a nonzero count rebuilds the layout. A null
            // info returns at once, skipping the rebuild even for infos already handled.
            ConferenceEvent.VAR_EXIT,
            ConferenceEvent.VAR_REMOVE_MEMBER,
            ConferenceEvent.VAR_CUT,
            ConferenceEvent.VAR_DISCONNECT -> {
                var count = 0
                for (info in infos) {
                    if (info == null) {
                        return
                    }
                    //屏幕共享成员离开时隐藏pc共享
                    if (isScreenShareMember(info)) {
                        hidePCShare(info.accountId, info.deviceType)
                        count++
                    }

                    //视频小窗口处理方案
                    if (videoFloatWin?.getEmployee() == info) {
                        count++
                        videoFloatWin!!.setEmployee(null)
                        videoFloatWin!!.cancelFrame()
                    }
                    // A matched tile is removed and an empty placeholder appended, keeping the
                    // list length, so later tiles shift forward: [A,B,C,D] with B leaving becomes
                    // [A,C,D,empty]. Before removal, the leaver is dropped from speakingList, and
                    // a poll tile on an invalid user from its list is switched.
                    for (i in 0..this.avdAdapter!!.data!!.size - 1) {
                        if (info.accountId == avdAdapter.data[i]?.account &&
                                info.deviceType == avdAdapter.data[i]?.deviceType) {
                            count++
                            val leavingMember = avdAdapter.data[i]
                            if (speakingList.size > 0 && speakingList.contains(leavingMember)) {
                                speakingList.remove(leavingMember)
                            }
                            val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                            if (avdSurfaceFrameLayout is AVDSurfaceFrameLayout) {
                                if (avdSurfaceFrameLayout.isPoll &&
                                        !avdSurfaceFrameLayout.isVaildUser &&
                                        avdSurfaceFrameLayout.pollItemLayout.userList.contains(leavingMember)) {

                                    avdSurfaceFrameLayout.switchVaildPollMember()
                                }
                            }
                            avdAdapter.remove(i)
                            avdAdapter.addData(NetMeetingMember())
                            break
                        }
                    }
                }

                if (count > 0) {
                    initMemberLayout()
                }
            }

            // Each opened or closed video is passed to onHandleFrame, which ignores self.
            ConferenceEvent.VAR_VIDEO_OPEN_ACTION -> {
                for (info in infos) {
                    onHandleFrame(render = true, who = info)
                }
            }

            ConferenceEvent.VAR_VIDEO_ClOSE_ACTION -> {
                for (info in infos) {
                    onHandleFrame(render = false, who = info)
                }
            }

            // Starting a screen share puts the share tile into slot 0 and then rebuilds the list,
            // whose initAdapterData re-adds any active member displaced from slot 0.
            ConferenceEvent.VAR_START_SCREEN_SHARE -> {
                LogUtil.d(TAG, "receive VAR_START_SCREEN_SHARE event.")
                if (who != null) {
                    showPCShare(who.accountId, who.deviceType, who.userName)
                    initShareRVLayout()
                }
            }

            // Stopping a share clears the share ids, removes the matching share tile and rebuilds
            // the list.
            ConferenceEvent.VAR_STOP_SCREEN_SHARE -> {
                hidePCShare(who?.accountId, who?.deviceType)
                initRvMember()
            }

            // Redraws the frame of the member named in the event. In layout 2, a member without a
            // bound frame is recorded once in listOfNullFrameWhenItemIsInVisible. Slot 0's member
            // is then re-posted for its icon update.
            ConferenceEvent.VAR_SPEAK_OPT,
            18674 -> {
                //视频帧处理方案
                var avdSurfaceFrameLayout: AVDSurfaceFrameLayout? = null
                if (who != null) {
                    avdSurfaceFrameLayout = getVideoFrame(who)
                }
                if (avdSurfaceFrameLayout == null && this.mUiInterface != null && this.mUiInterface.layoutState == 2) {
                    val hiddenMember = ConferenceService.getMemberUser(who)
                    if (!this.listOfNullFrameWhenItemIsInVisible.contains(hiddenMember)) {
                        this.listOfNullFrameWhenItemIsInVisible.add(hiddenMember)
                    }
                }
                if (avdSurfaceFrameLayout != null) {
                    avdSurfaceFrameLayout.invalidateFrame()
                }
                if ((avdAdapter?.data?.size ?: -1) > 0) {
                    EventBus.getDefault().post(UpdateTextViewIconOfPositionZero(avdAdapter.data[0]))
                }
            }

            // speakingList is kept most recent first with no duplicates: [B, A] plus a speaking
            // event for A becomes [A, B]. The list is updated even for self. However, self, a set
            // main venue or an active PC share stops the main tile from following the speaker.
            ConferenceEvent.VAR_SPEAKING_MEMBER -> {
                if (who == null) return

                val speakingMember = ConferenceService.getMemberUser(who)
                LogUtil.d(TAG, "[VAR_SPEAKING_MEMBER] event member is $speakingMember")
                if (speakingList.contains(speakingMember)) {
                    speakingList.remove(speakingMember)
                }
                speakingList.add(0, speakingMember)
                if (member?.account == speakingMember?.account) {//除外自己
                    return
                }

                if (!TextUtil.isEmpty(netMeetingMemberOfMainVenue?.account)
                        || ConferenceService.isPCSharing()) {
                    return
                }
                switchMainMember(speakingMember)
            }

            // Nickname changes. The key is accountId + "@" + device type number, matched against
            // the account of the float window member and of each valid tile. The screen-share
            // tile's name is formatted through yhc_str_person_screen_sharing with the new nickname
            // instead of being replaced.
            ConferenceEvent.VAR_UPDATE_USER_INFO -> {
                if (infos.isEmpty()) return
                val accountInfo = infos[0] ?: return
                val account = accountInfo.accountId + "@" + YHCConferenceHelper.getDeviceTypeNum(accountInfo.deviceType)
                val meetingMember = ConferenceService.getMemberUser(accountInfo) ?: return

                if (videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE) {
                    if (videoFloatWin!!.getEmployee()?.account == account) {
                        videoFloatWin!!.setNickName(meetingMember.nickName)
                    }
                }

                for (j in 0..this.avdAdapter!!.data!!.size - 1) {
                    val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(j, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                    if (avdSurfaceFrameLayout is AVDSurfaceFrameLayout
                            && avdSurfaceFrameLayout.isVaildUser
                            && account == avdSurfaceFrameLayout.getEmployee()?.account) {
                        if (avdSurfaceFrameLayout.getEmployee().nickName == "&*PC桌面共享*&") {
                            avdSurfaceFrameLayout.setNickName(String.format(RongXinApplicationContext.getContext()
                                    .getString(R.string.yhc_str_person_screen_sharing),
                                    meetingMember.nickName))
                        } else {
                            avdSurfaceFrameLayout.setNickName(meetingMember.nickName)
                        }
                    }
                }
            }

            18669 -> {
                var_layout_mainvenue_join()
            }

            18671 -> {
                var_layout_mainvenue_quit()
            }

            // The two-argument showWbssFragment passes alsoExit = true, so the current whiteboard
            // room is left before a room is created or joined. isShareWbss is set inside that call
            // and again here.
            ConferenceEvent.VAR_START_SHARE_WBSS -> {
                showWbssFragment(true, false)
                ConferenceService.getInstance().isShareWbss = true
            }

            ConferenceEvent.VAR_STOP_SHARE_WBSS -> {
                showWbssFragment(false, false)
            }

            ConferenceEvent.VAR_CONF_REPORT -> {
                val ecConfReport = ConferenceService.getInstance().getReports() ?: return
                for (member in avdAdapter.getData()) {
                    val find = ecConfReport.find {
                        it.ssrc == member.videoSsrc
                    }

                }
            }
        }
    }

    /**
     * Takes the main venue from the conference layout and moves it to slot 0 unless a PC share is
     * active. When the float window is visible, the swap goes through
     * switchSmallAndBigVideoWhenMain so the float window is refilled too.
     */
    private fun var_layout_mainvenue_join() {
        val confLayout = ConferenceService.getInstance().confLayout ?: return
        netMeetingMemberOfMainVenue = confLayout.mainVenue
        if (ConferenceService.isPCSharing()) {
            return
        }
        if (isVideoFloatWinShow) {
            switchSmallAndBigVideoWhenMain(netMeetingMemberOfMainVenue, true)
        } else {
            swapMainMember(netMeetingMemberOfMainVenue)
        }
    }

    /**
     * Clears the main venue to an empty member, whose empty account makes initMemberLayout skip
     * it. It then moves the conference creator to slot 0, with the same PC-share and float-window
     * handling as the join case.
     */
    private fun var_layout_mainvenue_quit() {
        val confCreator = ConferenceService.getInstance().getCreator()
        val member = ConferenceService.getMemberUser(confCreator)
        netMeetingMemberOfMainVenue = NetMeetingMember()
        if (ConferenceService.isPCSharing()) {
            return
        }
        if (isVideoFloatWinShow) {
            switchSmallAndBigVideoWhenMain(member, false)
        } else {
            swapMainMember(member)
        }
    }

    /**
     * 显示大窗口，改变主会场为member
     *
     * @param member
     */
    private fun swapMainMember(member: NetMeetingMember?) {
        // Needs more than one entry and a non-null member. The entry matching member by account
        // and device type trades places with slot 0, and slot 0 takes the passed object itself:
        // [A,B,C,D] with C gives [C,B,A,D]. With no match, the data is unchanged, but the grid is
        // still refreshed and the slot 0 event posted.
        if ((avdAdapter?.data?.size ?: -1) > 1 && member != null) {
            var originMain = avdAdapter.data[0]
            for ((index, netMeetingMember) in avdAdapter.data.withIndex()) {
                if (avdAdapter.data[index]?.account == member.account
                        && avdAdapter.data[index]?.deviceType == member.deviceType) {
                    avdAdapter.data[0] = member
                    avdAdapter.data[index] = originMain
                    break
                }
            }
            notifyDataSetChanged()
            EventBus.getDefault().post(UpdateTextViewIconOfPositionZero(avdAdapter.data[0]))
        }
    }

    /**
     * videoFloatWin
     *
     * @param member
     * @param isJoin
     */
    private fun switchSmallAndBigVideoWhenMain(member: NetMeetingMember?, isJoin: Boolean) {
        // Does nothing during a PC share, without a float window, with a list of one entry or
        // fewer, or with a null member. Otherwise member goes to slot 0 and tile 0 is rebound
        // immediately. On join, showVideoFloatWinByMember picks the float member. On quit, a
        // creator sees a random member other than member, and anyone else sees self.
        if (isPCOrWbssShare) return
        if (videoFloatWin != null && avdAdapter.data.size > 1 && member != null) {
            swapMainMember(member)
            val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
            if (avdSurfaceFrameLayout != null && avdSurfaceFrameLayout is AVDSurfaceFrameLayout) {
                avdSurfaceFrameLayout.employee = member
                avdAdapter.data[0] = member
                avdSurfaceFrameLayout.requestFrame()
                avdSurfaceFrameLayout.isShowOpenGlView(avdSurfaceFrameLayout.employee.isFrameActivated)
            }

            if (isJoin) {
                showVideoFloatWinByMember(member)
            }

            if (!isJoin) {
                val isCreatorExit = AppMgr.getUserId() == ConferenceService.getMemberUser(ConferenceService.getInstance().getCreator())?.getAccount()
                if (isCreatorExit) {
                    var randomMember = ConferenceService.getRandomMember()
                    // getRandomMember is drawn again until it differs from member by account and
                    // device type, so the loop ends only once ConferenceService returns someone
                    // else.
                    while (isSameMember(member, randomMember)) {
                        randomMember = ConferenceService.getRandomMember()
                    }
                    videoFloatWin?.setEmployee(randomMember)
                    videoFloatWin?.isShowOpenGlView(randomMember.isFrameActivated)
                    videoFloatWin?.requestFrame()
                } else {
                    val randomMember = ConferenceService.self()
                    videoFloatWin?.setEmployee(randomMember)
                    videoFloatWin?.isShowOpenGlView(randomMember.isFrameActivated)
                    videoFloatWin?.requestFrame()
                }
            }
        }
    }

    /**
     * 主管加入会议，而自己是会议人，将自己的显示在大屏幕，主管的显示在小屏幕
     *
     * @param member
     */
    private fun showVideoFloatWinByMember(member: NetMeetingMember?) {
        // Picks a float window member that differs from member in slot 0. When this user is the
        // creator: if member is the creator, a random other member is shown; otherwise self. When
        // this user is not the creator: if member is self, the creator is shown; otherwise self.
        // Each choice sets the GL view flag and requests a frame.
        if (member == null) return
        val isCreatorExit = AppMgr.getUserId() == ConferenceService.getMemberUser(ConferenceService.getInstance().getCreator())?.getAccount()
        if (isCreatorExit) {
            if (isSameMember(member, ConferenceService.getMemberUser(ConferenceService.getInstance().getCreator()))) {
                var randomMember = ConferenceService.getRandomMember()
                while (isSameMember(member, randomMember)) {
                    randomMember = ConferenceService.getRandomMember()
                }
                videoFloatWin?.setEmployee(randomMember)
                videoFloatWin?.isShowOpenGlView(randomMember?.isFrameActivated ?: false)
                videoFloatWin?.requestFrame()
            } else {
                val randomMember = ConferenceService.self()
                videoFloatWin?.setEmployee(randomMember)
                videoFloatWin?.isShowOpenGlView(randomMember!!.isFrameActivated)
                videoFloatWin?.requestFrame()
            }
        } else {
            if (isSameMember(member, ConferenceService.self())) {
                val creator = ConferenceService.getMemberUser(ConferenceService.getInstance().getCreator())
                videoFloatWin?.setEmployee(creator)
                videoFloatWin?.isShowOpenGlView(creator?.isFrameActivated ?: false)
                videoFloatWin?.requestFrame()
            } else {
                val randomMember = ConferenceService.self()
                videoFloatWin?.setEmployee(randomMember)
                videoFloatWin?.isShowOpenGlView(randomMember!!.isFrameActivated)
                videoFloatWin?.requestFrame()
            }
        }
    }

    /**
     * Visible float window regardless of its member, unlike isVideoFloatWinShowButNotSelf.
     */
    private val isVideoFloatWinShow: Boolean
        get() = videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE

    /**
     * Only slot 0 is examined. Returns true when tile 0 holds the screen-share marker member and
     * that member equals info, so a share tile anywhere else does not match.
     */
    private fun isScreenShareMember(info: ECAccountInfo?): Boolean {
        val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
        return avdSurfaceFrameLayout is AVDSurfaceFrameLayout
                && avdSurfaceFrameLayout.getEmployee().nickName == "&*PC桌面共享*&"
                && avdSurfaceFrameLayout.getEmployee() == info
    }

    private fun notifyDataSetChanged() {
        avdAdapter.notifyDataSetChanged()
    }

    /**
     * For each named tile except index 1, sets isSpeaking by whether any of infos equals the
     * member, then redraws the frame. Tiles without a bound view keep their old flag.
     */
    private fun dealOtherSpeakMembers(infos: Array<ECAccountInfo>) {
        for ((index, member) in avdAdapter.data.withIndex()) {
            if (member == null || TextUtils.isEmpty(member.account)) {
                continue
            }

            // 如果已经是主视频了
            if (index == 1) {
                continue
            }
            var isExist = false
            for (info in infos) {
                if (member == info) {
                    isExist = true
                    break
                }
            }
            val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(index, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
            if (avdSurfaceFrameLayout is AVDSurfaceFrameLayout) {
                member.isSpeaking = isExist
                avdSurfaceFrameLayout.invalidateFrame()
            }
        }
    }

    /**
     * pc共享桌面隐藏
     *
     * @param accountId
     * @param type
     */
    fun hidePCShare(accountId: String?, type: ECDeviceType?) {
        //清除pc共享的标志
        ConferenceService.pcShareId = null
        // Both share ids are cleared, and mainItemPosition reset to 0, whether or not a matching
        // tile exists. The first tile with the same account and device type has its frame
        // cancelled and is removed outright, so the list shrinks by one with no placeholder.
        ConferenceService.pcShareType = null
        mainItemPosition = 0
        for (i in 0..this.avdAdapter!!.data!!.size - 1) {
            if (avdAdapter.data[i]?.account == accountId
                    && avdAdapter.data[i]?.deviceType == type) {
                val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                avdSurfaceFrameLayout?.cancelFrame(true, true)
                avdAdapter.remove(i)
                break
            }
        }
    }

    /**
     * 显示pc共享桌面
     *
     * @param accountId
     * @param type
     */
    private fun showPCShare(accountId: String?, type: ECDeviceType?, nickName: String?) {
        //多个pc共享插入的且都为同一账号处理
        if (ConferenceService.isPCSharing() && accountId == ConferenceService.pcShareId) {
            // Handles a repeat share from the account already sharing. A stored
            // ECDeviceType.UN_KNOW is treated as null. Slot 0 is replaced with the stored share
            // member only when both types are null or the new type differs; an equal non-null type
            // falls through to the checks below.
            val screenShareMember = ConferenceService.getInstance().getScreenShareMember()
            if (screenShareMember != null) {
                if (ConferenceService.pcShareType == ECDeviceType.UN_KNOW) {
                    ConferenceService.pcShareType = null
                }
                if ((type == null && ConferenceService.pcShareType == null) || type != ConferenceService.pcShareType) {
                    ConferenceService.pcShareId = accountId
                    ConferenceService.pcShareType = type
                    screenShareMember.account = accountId
                    screenShareMember.deviceType = type
                    if (avdAdapter.data.size > 0) {
                        avdAdapter.setData(0, screenShareMember)
                    }
                    val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout) as? AVDSurfaceFrameLayout
                    avdSurfaceFrameLayout?.requestFrame(true)
                    mainItemPosition = 2
                    return
                }
            }
        }

        // While sharing, if slot 0 already holds the screen-share marker, nothing else is changed.
        if (ConferenceService.isPCSharing() && (avdAdapter?.data?.size ?: -1) > 0
                && (avdAdapter?.data?.get(0)?.nickName ?: "") == "&*PC桌面共享*&") {
            return
        }

        // Otherwise a new marker member (type IN, frame activated, marker nickname) is added to
        // the list from ConferenceService.getMembers() and written into slot 0, replacing whoever
        // was there. A poll tile in slot 0 stops its handling, and mainItemPosition becomes 2.
        ConferenceService.pcShareId = accountId
        ConferenceService.pcShareType = type
        val member = NetMeetingMember()
        member.type = NetMeetingMember.Type.IN
        member.account = accountId
        member.nickName = "&*PC桌面共享*&"
        member.setFrameActivated(true)
        member.deviceType = type
        val members = ConferenceService.getMembers()
        members.add(member)
        if ((avdAdapter?.data?.size ?: -1) == 0) {
            avdAdapter.addData(member)
        } else {
            avdAdapter.data[0] = member
        }
        val avdSurfaceFrameLayout = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout)
        if (avdSurfaceFrameLayout != null) {
            val surfaceView = avdSurfaceFrameLayout as AVDSurfaceFrameLayout
            if (surfaceView.isPoll) {
                surfaceView.stopHandle()
            }
        }
        mainItemPosition = 2
    }


    /**
     * Starts or stops rendering of one remote member's tile. It is skipped when provincialMode is
     * 1, for self, and when the list has a single entry. The frame lookup and update run under a
     * lock on the AVDConfFragment class, which initMemberLayout also takes.
     */
    private fun onHandleFrame(render: Boolean, who: ECAccountInfo?) {

        if (ConferenceService.getInstance().provincialMode == 1) {
            return
        }
        LDLogger.d(TAG, "onHandleFrame render $render , who $who")

        val member = ConferenceService.self() ?: return
        if (member == who) {
            return
        }

        if (avdAdapter.data.size == 1) {
            LDLogger.e(TAG, "onHandleFrame mVidyoFrames empty")
            return
        }
        synchronized(AVDConfFragment::class.java) {
            val frame = getVideoFrame(who)
            // Without a bound frame nothing is rendered. In layout 2 the member is remembered once
            // in listOfNullFrameWhenItemIsInVisible.
            if (frame == null) {
                LDLogger.e(TAG, "onHandleFrame fail frame nil")
                if (this.mUiInterface.layoutState == 2) {
                    val hiddenMember = ConferenceService.getMemberUser(who)
                    if (!this.listOfNullFrameWhenItemIsInVisible.contains(hiddenMember)) {
                        this.listOfNullFrameWhenItemIsInVisible.add(hiddenMember)
                    }
                }
                return
            }

            // A render is requested only for a frame not yet activated. Stopping applies only
            // while the frame still shows who: it clears the activated flag before invalidating
            // and cancelling.
            if (render) {
                if (frame.isFrameActivate) {
                    LDLogger.e(TAG, "onHandleFrame fail frame isRender " + frame.isRender + " , or isFrameActivate" + frame.isFrameActivate)
                    return
                }
                frame.requestFrame()
            } else {
                if (frame.getEmployee() == who) {
                    if (frame.getEmployee() != null) {
                        frame.getEmployee().isFrameActivated = false
                    }
                    frame.invalidateFrame()
                    frame.cancelFrame()
                }
            }
        }
    }

    /**
     * Accepts an ECAccountInfo or a NetMeetingMember and returns null for anything else. The float
     * window wins if its member equals info. Otherwise the first equal adapter entry that is not
     * the screen-share tile is used, so a sharer's camera tile is found rather than their share
     * tile. Returns null when that entry has no bound view.
     */
    private fun getVideoFrame(info: Any?): AVDSurfaceFrameLayout? {
        if (info is ECAccountInfo || info is NetMeetingMember) {
            if (videoFloatWin != null && videoFloatWin!!.getEmployee() == info) {
                return videoFloatWin as AVDSurfaceFrameLayout?
            }
            for ((i, member) in avdAdapter.data.withIndex()) {
                if (member == null) {
                    continue
                }

                if (member == info) {
                    if (member.nickName == "&*PC桌面共享*&") {
                        continue
                    }
                    val `object` = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout)
                    return if (`object` != null) `object` as AVDSurfaceFrameLayout else null
                }
            }
            return null
        }
        return null
    }

    /**
     * Same lookup by account and device type, resolved first through
     * ConferenceService.getMemberUser; an unknown account returns null.
     */
    private fun getVideoFrame(account: String?, type: ECDeviceType): AVDSurfaceFrameLayout? {
        val employee = ConferenceService.getMemberUser(account, type) ?: return null

        if (videoFloatWin != null && videoFloatWin!!.getEmployee() == employee) {
            return videoFloatWin as AVDSurfaceFrameLayout?
        }
        for ((i, member) in this.avdAdapter!!.data!!.withIndex()) {
            if (member == null) {
                continue
            }

            if (member == employee) {
                if (member.nickName == "&*PC桌面共享*&") {
                    continue
                }
                val `object` = avdAdapter!!.getViewByPosition(i, R.id.avd_surface_layout)
                return if (`object` != null) `object` as AVDSurfaceFrameLayout else null
            }
        }
        return null
    }

    /**
     * isSubscribeScreen is only logged. Rebuilds the member list and, when the whiteboard fragment
     * is attached, switches the host display type to 5.
     */
    private fun initShareRVLayout(isSubscribeScreen: Boolean = true) {
        LogUtil.d(TAG, "[initShareRVLayout] $isSubscribeScreen")
        initMemberLayout()
        if (wbssFragmentIsAdd()) {
            mUiInterface.onSwitchDisplayType(5)
        }
    }

    private fun initRvMember(isSubscribeScreen: Boolean = true) {
        initShareRVLayout(isSubscribeScreen)
    }

    private fun initWbssRVLayout() {
        mainItemPosition = 2
    }

    override fun onCloseRoom() {

    }

    /**
     * Leaving the whiteboard room closes the fragment with alsoExit false, so no second leaveRoom
     * call is made.
     */
    override fun onExitRoom() {
        showWbssFragment(false, false, false)
    }

    override fun isCreator(): Boolean {
        return ConferenceService.isCreator()
    }

    override fun onFragmentVisibility(visibility: Boolean) {
    }

    /**
     * Acts only for the whiteboard host or the conference creator. LiveService stops sharing, the
     * fragment closes, the bottom bar's share state is restored and the share flags are reset.
     */
    override fun onDismissRoom() {
        if (ConferenceService.isWbHost() || ConferenceService.isCreator()) {
            LiveService.getInstance().stopShareWbss()
            showWbssFragment(false, false)
            var confControlBar = activity?.findViewById<ConfControlBar>(R.id.mConfBottomBar)
            confControlBar?.setShareState(true)
            ConferenceService.getInstance().isShareWbss = false
            ConferenceService.getInstance().screenSharingState = 0
        }
    }

    /**
     * Whiteboard lock toggling maps to lock action 4 when locking and 5 when unlocking.
     */
    override fun onSwitchWbssOperate(lock: Boolean) {
        switchLock(lock, 4, 5, null)
    }

    /**
     * Sends checkNum when checked and unCheckNum otherwise. A reply other than 200 flips lockItem
     * back and sets toggleState to 1. With a null lockItem, as from onSwitchWbssOperate, a failure
     * is only logged.
     */
    private fun switchLock(isChecked: Boolean, checkNum: Int, unCheckNum: Int, lockItem: ConfSettingItem?) {
        LogUtil.d(TAG, "switchLock ConferenceService.setConfLockAction isChecked:%s,checkNum:%d,unCheckNum:%d ", isChecked, checkNum, unCheckNum)
        ConferenceService.setConfLockAction(if (isChecked) checkNum else unCheckNum) { e ->
            LogUtil.d(TAG, "ConfLockAction errorcode:%s errorMsg:%s", e?.errorCode ?: -1, e.errorMsg
                    ?: " is null")
            if (e.errorCode != 200 && lockItem != null) {
                toggleState = 1
                lockItem.setCheck(!lockItem.isChecked)
            }
        }
    }

    override fun switchTopAndBottomState(canEdit: Boolean) {
        // Display type 1 when editing is allowed, 3 otherwise.
        mUiInterface.onSwitchDisplayType(if (canEdit) 1 else 3)
    }

    override fun onFragmentScrolled(scroll: Boolean) {
    }

    override fun getLiveID(): String {
        return ConferenceService.getInstance().mChannelId
    }

    override fun isWbssHoster(): Boolean {
        return ConferenceService.isWbHost()
    }

    override fun getWbssOperateState(): Int {
        return ConferenceService.getInstance().wbOperateState
    }

    override fun getCurrentConfId(): String {
        return ConferenceService.getInstance().mMeetingNo
    }

    override fun IsScreenLandscape(): Boolean {
        return ConferenceService.getInstance().orientation_landscape
    }

    override fun isShowFileLibrary(): Boolean {
        return YHCConfConstData.SHOW_FILE_LIBRARY
    }

    override fun getWbssShareState(): Int {
        return ConferenceService.getInstance().wbShareState
    }


    fun clearData() {
        // Empties the adapter list without notifying the RecyclerView.
        avdAdapter?.data?.clear()
    }

    /**
     * 同步数据，回收项携带数据
     */
    fun initMemberLayout() {
        // Rebuilds tiles from the active members under the class-wide lock also used by
        // onHandleFrame. Order matters: the data is filled and padded first, then the main venue
        // (skipped during a PC share) and then the screen-share member are swapped to slot 0. So
        // when both exist, the share tile ends up in slot 0.
        synchronized(AVDConfFragment::class.java) {
            val activeMembers = ConferenceService.getActiveMembers()
            LogUtil.d(TAG, "[initMemberLayout] videoFloatWin?.visibility is ${videoFloatWin?.visibility}")
            initAdapterData(activeMembers)
            //初始化主会场数据
            if (!TextUtil.isEmpty(netMeetingMemberOfMainVenue?.account) && !ConferenceService.isPCSharing()) {
                swapMainMember(netMeetingMemberOfMainVenue)
            }
            val screenShareMember = ConferenceService.getInstance().getScreenShareMember()
            if (screenShareMember != null && !TextUtil.isEmpty(screenShareMember?.account)) {
                //初始化共享数据
                swapMainMember(screenShareMember)
            }

            if ((avdAdapter?.data?.size ?: -1) > 0) {
                EventBus.getDefault().post(UpdateTextViewIconOfPositionZero(avdAdapter.data[0]))
            }

            notifyDataSetChanged()
            //调整布局
            val pollState = ConferenceService.isPollState()
            // The float window is wanted in a poll or with more than one active member. In layout
            // 1, two active members show it, and a lone member outside a poll hides it. Outside
            // layout 1, a visible float window is always removed.
            var item_layout_height = if (pollState || activeMembers.size > 1) {
                1
            } else {
                0
            }

            if (mUiInterface != null && mUiInterface.layoutState == 1) {
                //是否显示小窗口
                if (item_layout_height > 0) {
                    showVideoFloatView(true)
                } else {
                    showVideoFloatView(false)
                    videoFloatWin?.requestFrame(false)
                }
            } else {
                if (videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE) {
                    showVideoFloatView(false)
                }
            }
        }
    }

    /**
     * Adds each active member not already listed, reusing the first placeholder slot before
     * appending, then pads or trims. For example, [A, empty, empty, empty] with active [A, B]
     * becomes [A, B, empty, empty].
     */
    private fun initAdapterData(members: List<NetMeetingMember>) {
        val size = members.size
        for (i in 0 until size) {
            if (avdAdapter?.data?.contains(members[i]) == false) {
                if (!addDataInNullPostion(members[i])) {
                    avdAdapter?.addData(members[i])
                }
            }
        }
        addOrRemove(members)
    }

    /**
     * Replaces the first entry with an empty account with member. Returns false, leaving the list
     * unchanged, when no placeholder exists.
     */
    private fun addDataInNullPostion(member: NetMeetingMember): Boolean {
        var isChange = false
        var changePos = -1
        for (i in 0..this.avdAdapter.data.size - 1) {
            if (TextUtils.isEmpty(avdAdapter?.data?.get(i)?.account)) {
                isChange = true
                changePos = i
                break
            }
        }


        if (changePos >= 0) {
            avdAdapter?.setData(changePos, member)
        }
        return isChange
    }

    /**
     * Keeps the list even-sized and at least 4 long. Odd or short lists get placeholders and the
     * method recurses: 1 or 2 entries grow to 4, 0 grows to 2 and then 4, and 3 or 5 gain one. An
     * even list longer than 4 and longer than the member count drops trailing placeholders,
     * iterating downward so indexes stay valid. For 6 entries, 2 or 4 members trim to 4, but for 5
     * members the range is empty and 6 remain.
     */
    private fun addOrRemove(members: List<NetMeetingMember>?) {
        val maxVisible = 3

        val dataType = avdAdapter?.data?.size ?: 0
        val currentType = dataType % 2
        if (currentType == 0 && dataType >= 4) {
            val count = members?.size ?: 0
            if (dataType > 4 && dataType > count) {
                if (count > maxVisible) {
                    if (count % 2 == 0) {
                        //偶数
                        for (i in dataType - 1 downTo count) {
                            if (TextUtils.isEmpty(avdAdapter.data[i].account)) {
                                avdAdapter.remove(i)
                            }
                        }
                    } else {
                        //奇数
                        for (i in dataType - 1 downTo count + 1) {
                            if (TextUtils.isEmpty(avdAdapter.data[i].account)) {
                                avdAdapter.remove(i)
                            }
                        }
                    }
                } else {
                    for (i in dataType - 1 downTo maxVisible + 1) {
                        if (TextUtils.isEmpty(avdAdapter.data[i].account)) {
                            avdAdapter.remove(i)
                        }
                    }
                }
            }
        } else {
            when (dataType) {
                1 ->
                    for (i in dataType..maxVisible) {
                        avdAdapter?.addData(NetMeetingMember())
                    }
                2 -> for (i in dataType..maxVisible) {
                    avdAdapter?.addData(NetMeetingMember())
                }
                else -> for (i in 1..2 - currentType) {
                    avdAdapter?.addData(NetMeetingMember())
                }
            }
            addOrRemove(members)
        }
    }

    /**
     * 伪主会场切换
     *
     * @param speakingMember
     */
    private fun switchMainMember(speakingMember: NetMeetingMember?) {
        // Follows the active speaker. During a PC share with a float window, the window cancels
        // its old frame and shows the speaker, requesting a frame unless it is in small state or
        // the speaker's frame is inactive. With a visible float window on someone other than self,
        // that window switches to the speaker. Otherwise the speaker is swapped into slot 0 unless
        // a PC share is active.
        if (speakingMember == null) {
            return
        }

        LogUtil.d(TAG, "[switchMainMember] member is " + speakingMember
                + ",videoFloatWin is " + videoFloatWin
                + ",isPCOrWbssShare() is " + isPCOrWbssShare + " ")
        if (videoFloatWin != null && isPCOrWbssShare) {
            if (videoFloatWin?.getEmployee() != null) {
                videoFloatWin?.cancelFrame(false)
            }
            videoFloatWin?.setEmployee(speakingMember)
            if (videoFloatWin?.isVideoSmallState() != true && speakingMember.isFrameActivated) {
                videoFloatWin?.requestFrame(false)
            }
        } else {
            if (isVideoFloatWinShowButNotSelf) {
                videoFloatWin?.cancelFrame()
                videoFloatWin?.setEmployee(speakingMember)
                if (speakingMember.isFrameActivated)
                    videoFloatWin?.requestFrame(false)
            } else {
                LogUtil.d(TAG, "[switchMainMember] refresh avdAdapter adapter ")
                if (ConferenceService.isPCSharing()) {
                    return
                }
                swapMainMember(speakingMember)
            }
        }
    }


    /**
     * 切换摄像头，转变当前view的显示镜像
     *
     * @param isFrontCamera
     */
    fun onCameraSwitch(isFrontCamera: Boolean) {
        // Finds this user's own tile by user id with the ANDROID_PHONE device type. The front
        // camera sets mirroring to false and the rear camera to true; with no tile, nothing
        // changes.
        val avdSurfaceFrameLayout = getVideoFrame(AppMgr.getUserId(), ECDeviceType.ANDROID_PHONE)
        val set = !isFrontCamera
        avdSurfaceFrameLayout?.setMirror(set)
    }

    /**
     * @param isShow    是否显示
     */
    override fun showWbssFragment(isShow: Boolean, already: Boolean) {
        // The two-argument form always also leaves the current whiteboard room (alsoExit true).
        showWbssFragment(isShow, already, true)
    }

    fun getWbssFragment(): WbssProcessFragment? {
        return wbssShowFragment
    }

    /**
     * False when no whiteboard fragment has been created.
     */
    private fun wbssFragmentIsAdd(): Boolean {
        return if (wbssShowFragment != null) {
            wbssShowFragment!!.isAdded
        } else false
    }


    /**
     * currentShareState 0 records this user on the whiteboard info and creates a room, and 1
     * joins. setCreateRoomId and setJoinRoomId both set it to 1; any other value does nothing.
     */
    private fun createOrJoinWb() {
        when (CustomWbssManager.getInstance().currentShareState) {
            0 -> {
                //create room
                recordWbInfo()
                CustomWbssManager.getInstance().createWbssRoom()
            }
            1 ->                 //join room
                CustomWbssManager.getInstance().joinWbssRoomSelf()
        }
    }

    /**
     * Copies self's account, device type and nickname into the whiteboard info; skipped if either
     * is null.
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
     * 显示或者隐藏白板界面
     *
     * @param isShow true 显示白板  false 隐藏白板
     * @param alsoExit 是否同时离开白板房间
     */
    private fun showWbssFragment(isShow: Boolean, already: Boolean, alsoExit: Boolean) {
        // Does nothing once the activity is finishing or has no FragmentManager. isShareWbss is
        // set to isShow before either path, and transactions use commitAllowingStateLoss so they
        // do not throw after onSaveInstanceState.
        if (isFinishing) {
            return
        }
        val transaction = this.activity?.supportFragmentManager?.beginTransaction() ?: return
        ConferenceService.getInstance().isShareWbss = isShow

        // Show path. The previous fragment reference is dropped, and a new WbssProcessFragment
        // (live mode, page back type 1) replaces wbssFragmentRoot's content while tile 0's GL view
        // is hidden. The room is left first when alsoExit is set, then created or joined. Display
        // type 4 is applied, the float window is hidden in layout 1, and the activity is forced to
        // landscape.
        if (isShow) {

            if (ConferenceService.isWbHost()) {
                var confControlBar = activity?.findViewById<ConfControlBar>(R.id.mConfBottomBar)
                confControlBar?.setShareState(false)
            }

            ConferenceService.getInstance().isShareWbss = true

            wbssShowFragment = null
            if (wbssFragmentIsAdd()) {
                return
            }
            val pcShareView = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout)

            if (pcShareView is AVDSurfaceFrameLayout) {
                pcShareView.isShowOpenGlView( false)
            }
            wbssFragmentRoot.visibility = View.VISIBLE
            if (wbssShowFragment == null) {
                wbssShowFragment = WbssProcessFragment(this)
            }
            wbssShowFragment?.setLiveMode(true)
            if (already) {
                WbssManagerUtil.getInstance().selfAlreadyCreate = true
            }
            val bundle = Bundle()
            bundle.putInt("WbssShowFragment_page_back_type", 1)
            wbssShowFragment!!.arguments = bundle
            transaction.replace(R.id.wbssFragmentRoot, wbssShowFragment as Fragment).commitAllowingStateLoss()
            if (alsoExit) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
            }
            createOrJoinWbss()
            mUiInterface.onSwitchDisplayType(4)
            initWbssRVLayout()
            if (mUiInterface != null && mUiInterface.layoutState == 1) {
                if (videoFloatWin != null) videoFloatWin!!.visibility = View.GONE
            }
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Hide path. The float window and share button are restored first; the rest runs only
            // if the fragment exists and is attached. It leaves the room if asked, releases the
            // whiteboard manager, resets wbOperateState and removes the fragment. Tile 0's GL view
            // is shown again, display type 0 is applied and the list is rebuilt.
            if (mUiInterface != null && mUiInterface.layoutState == 1) {
                if (videoFloatWin != null) videoFloatWin!!.visibility = View.VISIBLE
            }
            var confControlBar = activity?.findViewById<ConfControlBar>(R.id.mConfBottomBar)
            confControlBar?.setShareState(true)
            ConferenceService.getInstance().isShareWbss = false
            if (wbssShowFragment == null) {
                return
            }
            if (!wbssShowFragment!!.isAdded) {
                return
            }
            wbssShowFragment!!.isUploadFiled = false

            if (alsoExit) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().roomId, null)
            }
            CustomWbssManager.getInstance().release()
            ConferenceService.getInstance().wbOperateState = 0
            transaction.remove(wbssShowFragment as Fragment).commitAllowingStateLoss()
            wbssFragmentRoot.visibility = View.GONE
            val pcShareView = avdAdapter!!.getViewByPosition(0, R.id.avd_surface_layout)
            if (pcShareView is AVDSurfaceFrameLayout) {
                pcShareView.isShowOpenGlView(true)
            }
            mUiInterface.onSwitchDisplayType(0)
            mainItemPosition = 0
            initRvMember()

        }
    }

    private fun createOrJoinWbss() {
        // An empty whiteboard server address shows an error toast and skips creating or joining a
        // room.
        if (TextUtil.isEmpty(YHCConfig.getWbssIp())) {
            ConfToasty.error("白板地址为空")
            return
        }
        createOrJoinWb()
    }

    /**
     * Callback after this user creates a room. The id is stored, later calls to createOrJoinWb
     * join instead of create, and LiveService starts whiteboard sharing.
     */
    override fun setCreateRoomId(roomId: Int) {
        CustomWbssManager.getInstance().roomId = roomId
        nowWbssRoomId = roomId
        CustomWbssManager.getInstance().currentShareState = 1
        LiveService.getInstance().startShareWbss()
        mUiInterface!!.setViewPagerNotScroll(false)
    }

    override fun setisInMainActivity(isIn: Boolean) {
        ConferenceService.isInMainActivity = isIn
    }

    /**
     * Callback after joining a room. Stores the id, sets the room as LiveService's whiteboard and
     * replays any pending mShareFile without tips.
     */
    override fun setJoinRoomId(roomId: Int) {
        nowWbssRoomId = roomId
        CustomWbssManager.getInstance().roomId = roomId
        CustomWbssManager.getInstance().currentShareState = 1
        LiveService.getInstance().setWhiteboard(roomId.toString())
        val shareFile = mShareFile
        if (shareFile != null) updateRoomDoc(shareFile, false)
    }

    /**
     * Equal when account and device type match; two null members also compare equal.
     */
    private fun isSameMember(net1: NetMeetingMember?, net2: NetMeetingMember?): Boolean {
        return net1?.account == net2?.account && net1?.deviceType == net2?.deviceType
    }

    fun onVideoClick(mWillMuteCamera: Boolean) {
        // Acts only in layout 1 with a visible float window showing self: mWillMuteCamera is
        // passed to isShowOpenGlView and a frame is requested.
        if (videoFloatWin != null && videoFloatWin!!.visibility == View.VISIBLE && mUiInterface!!.layoutState == 1) {
            val employee = videoFloatWin!!.getEmployee()
            if (isSameMember(employee, ConferenceService.self())) {
                videoFloatWin!!.isShowOpenGlView(mWillMuteCamera)
                videoFloatWin!!.requestFrame()
            }
        }
    }

    /**
     * Stops any screen share, flags the exit, marks the meeting deleted and finishes the activity
     * unless it is already finishing.
     */
    private fun forceExitPage() {
        ConferenceService.getInstance().stopScreenShare()
        ConferenceService.getInstance().isExitIng = true
        ConferenceService.getInstance().markMeetingDel()
        if (!isFinishing) {
            activity?.finish()
        }
    }

    fun onShareDocument(roomId: Int, docId: Int) {
        wbssShowFragment?.onShareDocument(roomId, docId)
    }

    /**
     * Asks LiveService to start whiteboard sharing behind a progress dialog; on success the file
     * becomes mShareFile. Failures with codes 360002 and 360005 dismiss without a toast. If the
     * fragment is attached, the file is also shared right away; otherwise setJoinRoomId shares it
     * later.
     */
    fun onFileOpen(rlFile: RLLiveFile) {
        showPostingDialog(R.string.login_posting_submit)
        LiveService.getInstance().startShareWbss(object : RLLiveHelper.OnResponseListener<WbssRoomStatus> {
            override fun onRequestResult(wbssRoomStatus: WbssRoomStatus?) {
                dismissDialog()
                mShareFile = rlFile
            }

            override fun onRequestFailure(errorCode: Int, errorMsg: String): Boolean {
                dismissDialog()
                if (errorCode != 360002 && errorCode != 360005) {
                    ToastUtil.show(getString(R.string.rlytx_str_sharing_failure, errorCode))
                }
                return true
            }
        })
        if (!wbssFragmentIsAdd()) {
            return
        }
        mShareFile = rlFile
        updateRoomDoc(rlFile, true)
    }

    /**
     * 在白板房间中共享文档，file为空时切回白板
     */
    private fun updateRoomDoc(file: RLLiveFile?, showTips: Boolean) {
        // Without a room id (0 or below) nothing is updated. While LiveService is sharing and this
        // user is not the only whiteboard host, the call stops, with a toast if showTips is set.
        if (CustomWbssManager.getInstance().roomId <= 0) {
            return
        }
        if (LiveService.getInstance().isShareWbss && !LiveService.isOnlyWbHost()) {
            if (showTips) {
                ToastUtil.show(R.string.rlytx_str_sharing)
            }
            return
        }
        // A null file ends document reading and calls onShareDocument with LiveService's
        // whiteboard id and document 0. The id is parsed, falling back to -1, and the call goes
        // through the fragment when one exists, otherwise through FunManager.
        if (file == null) {
            CustomWbssManager.getInstance().readShare = false
            if (wbssShowFragment != null) {
                wbssShowFragment?.onShareDocument(BackwardSupportUtil.getInt(LiveService.getInstance().whiteboard, -1), 0)
            } else {
                FunManager.shareDocument(BackwardSupportUtil.getInt(LiveService.getInstance().whiteboard, -1), 0, null)
            }
            return
        }
        // readShare is set before the request. Only a successful reply records file as mShareFile;
        // failures are logged.
        CustomWbssManager.getInstance().readShare = true
        LiveService.getInstance().updateDocRoom(file, object : RLLiveHelper.OnResponseListener<JSONObject> {
            override fun onRequestResult(result: JSONObject?) {
                mShareFile = file
            }

            override fun onRequestFailure(errorCode: Int, errorMsg: String): Boolean {
                LogUtil.d(TAG, "[updateRoomDoc] failure $errorCode $errorMsg")
                return true
            }
        })
    }

    /**
     * Restarts the 500 ms timer on every call, so a burst collapses into one message: calls at 0
     * ms and 300 ms fire once, at 800 ms.
     */
    fun sendCancelMsg() {
        cancelHander.removeMessages(0)
        cancelHander.sendEmptyMessageDelayed(0, 500)
    }

    fun cancelUnNecessaryVideo() {
        LogUtil.d(TAG, "[cancelUnNecessaryVideo] fragment")
    }

    private fun attachVideo(index: Int, devicesID: String?) {
        val holder = avdAdapter.getViewByPosition(index, R.id.avd_surface_layout) ?: return
        if (holder is AVDSurfaceFrameLayout) {
        }
    }

    //监听系统键盘的高度
    fun getBottomKeyboardHeight(screenHeigh: Int): Int {
        // Difference between the given screen height and the display's metric height: passing 2340
        // against a heightPixels of 2210 gives 130.
        val outMetrics = DisplayMetrics()
        windowManager!!.defaultDisplay.getMetrics(outMetrics)
        return screenHeigh - outMetrics.heightPixels
    }
}
