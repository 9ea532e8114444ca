/*
 * Binds conference members to list items, each holding an AVDSurfaceFrameLayout that shows a
 * member's video or a desktop share. convert sizes each item for the forced or sensor-derived
 * orientation, using ConferenceService's screen dimensions and the layout status read from the
 * touch listener. It then sets nickname visibility from layoutState. Finally it either gives the
 * item a polling layout taken from the conference layout list, or binds the member directly and
 * requests or cancels its frame. Detaching an item cancels pending frame requests for active
 * members. Until a listener is set, sizing leaves the item params unchanged.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yuntongxun.ecsdk.core.media.VideoScaleType
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.conference.bean.ItemLayout
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.ScreenTypeEnum
import com.yuntongxun.plugin.conference.view.port.OnConfProcessTouchListener
import com.yuntongxun.plugin.conference.view.ui.AVDSurfaceFrameLayout
import com.yuntongxun.plugin.live.R

class AVDConfAdapter(data: List<NetMeetingMember>) : ConfBaseQuickAdapter<NetMeetingMember, BaseViewHolder>(R.layout.adapter_conf_avd, data) {

    /**
     * 记录surfaceView的轮询状态
     */
    var layoutState = 0

    private var listener: OnConfProcessTouchListener? = null

    private val TAG: String = "AVDConfAdapter"

    var selfDevicesID: String = ""


    /**
     * Copies AppMgr's stored layout state, and the overload below sets a value directly. Neither
     * overload rebinds items, so a change appears only on the next bind.
     */
    fun initLayoutStatus() {
        this.layoutState = AppMgr.getLayoutState()
    }

    fun initLayoutStatus(layoutState: Int) {
        this.layoutState = layoutState
    }

    /**
     * The item id is the member id plus its position; for example, id 7 at position 2 gives 9.
     */
    override fun getItemId(position: Int): Long {
        return data[position].id + position
    }

    /**
     * Binds one item in order: size it, set nickname visibility, register the frame and switch
     * callbacks, then attach a polling layout or bind the member.
     */
    override fun convert(helper: BaseViewHolder?, item: NetMeetingMember?) {
        LogUtil.d(TAG, "convert position is ${helper?.adapterPosition} data ${data.size} item $item")

        // The cast throws if helper or the root view is null, which lets the following lines use
        // helper without null checks.
        val itemLayout = helper?.getView<View>(R.id.avd_item_root) as View
        val layout = helper?.getView<AVDSurfaceFrameLayout>(R.id.avd_surface_layout)
        // Only the first item, the main screen, allows zooming.
        layout?.setPatchOnZoomEnabled(helper.adapterPosition == 0)
        val position = helper.adapterPosition

        if (itemLayout is View) {
            // The sizing helpers change the avatar width and height on these params, and the
            // params are reassigned to the photo afterwards.
            val mUserPhoto: RelativeLayout.LayoutParams? = layout?.telAvatarView?.mUserPhoto?.layoutParams as RelativeLayout.LayoutParams
            val lp = itemLayout.layoutParams

            // Orientations are compared by enum name; an orientation matching none of the three
            // leaves all sizes unchanged.
            val orientation = YHCConferenceHelper.getScreenOrientation().name

            when {
                orientation == ScreenTypeEnum.LANDSCAPE.name -> { //强制横屏
                    setOnLandscapeLayout(helper, lp, mUserPhoto)
                }
                orientation == ScreenTypeEnum.PORTRAIT.name -> { //强制竖屏
                    setOnPortraitLayout(helper, lp, mUserPhoto)
                }
                // For SENSOR, the service's current landscape flag picks the layout.
                orientation == ScreenTypeEnum.SENSOR.name -> { //传感器方向
                    if (ConferenceService.getInstance().isLandscape()) {
                        setOnLandscapeLayout(helper, lp, mUserPhoto)
                    } else {
                        setOnPortraitLayout(helper, lp, mUserPhoto)
                    }
                }
            }
            // Reassigning the params applies the width and height that the helpers changed in
            // place.
            itemLayout.layoutParams = lp
            layout?.telAvatarView?.mUserPhoto?.layoutParams = mUserPhoto
        }

        // Frame clicks reach the listener with a null argument.
        layout?.setOnFrameClickListener { _, _ ->
            listener?.onItenTouchListener(null)
        }

        // In modes 0 and 1, position 0 is the main screen and shows no nickname.
        when (layoutState) {
            2 -> {
                layout?.visibleNickName()
            }
            0 -> {
                if (position == 0) {
                    layout?.goneNickName()
                } else {
                    layout?.visibleNickName()
                }
            }
            1 -> {
                if (position == 0) {
                    layout?.goneNickName()
                } else {
                    layout?.visibleNickName()
                }
            }
        }

        layout?.setOnFrameClickListener { _, _ ->
            listener?.onItenTouchListener(null)
        }

        // Member-switch requests from the frame are forwarded to the listener.
        layout?.setOnLayoutSwitchMemberListener {
            listener?.onLayoutSwitchMember()
        }


        // A non-null result means the conference layout assigns an entry to this position, and
        // that entry is used instead of binding the member directly.
        val userByPosition = getUserByPosition(helper.adapterPosition)
        LogUtil.d(
            TAG, "[AVDConfAdapter] [convert] pos is ${helper.adapterPosition},item is $item," +
                "poll layout is $userByPosition ")

        if (userByPosition != null) {
            if (helper.adapterPosition == 0) {
                // At position 0, a member whose nickname is the desktop-share marker is bound and
                // its frame is requested with true before the polling layout is set.
                if ("&*PC桌面共享*&" == item?.nickName) {
                    layout?.setEmployee(item)
                    layout?.requestFrame(true)
                }
                layout?.setPollItemLayout(userByPosition)
            } else {
                layout?.setPollItemLayout(userByPosition)
            }
        } else {
            // With no layout entry, the poll layout is cleared first, then setData binds the
            // member and chooses its stream.
            LogUtil.d(TAG, "[AVDConfAdapter] set pollItemLayout null and set data ${helper.adapterPosition}")
            layout?.setPollItemLayout(null)
            item?.let { layout?.let { surfaceLayout -> setData(surfaceLayout, item, helper.adapterPosition) } }
        }


    }

    /**
     * 当视图被移出
     * 处理的是在滑动列表的时候 不需要再订阅的尚未执行完的订阅
     * 减少接收数据
     *
     * memberList.get(position)可能为空
     * 当页面有订阅，并未来得及执行订阅，但是页面划走
     * 此时需要手动取消不需要的订阅
     *
     * @param holder
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // adapterPosition is -1 when the holder no longer has a position, and then nothing is
        // cancelled.
        val position = holder.adapterPosition
        if (position > -1) {
            val item = getItem(position)
            //视频是激活状态
            if (item != null && item.active() && item.isFrameActivated()) {
                if ("&*PC桌面共享*&" == item.nickName) {
                    ConferenceService.cancelRequestFrameOnMain(item, false, true)
                } else {
                    ConferenceService.cancelRequestFrameOnMain(item, false, false)
                }
            }
        }
    }

    /**
     * 获取该位置对应的大小屏
     *
     * @param position
     * @return
     */
    private fun getUserByPosition(position: Int): ItemLayout? {
        // Returns the first layout entry whose first position equals the given position. For
        // example, entries with positions [2, 3] and [0] give the second entry for position 0.
        // Later positions within an entry never match, and entries without positions are skipped.
        // A missing layout or an empty layout list returns null.
        if (ConferenceService.getInstance().confLayout == null) {
            return null
        }
        val layoutList = ConferenceService.getInstance().confLayout.getLayoutList()
        if (layoutList == null || layoutList.size < 1) {
            return null
        }

        for (itemLayout in layoutList) {
            if (itemLayout.getPositions() == null || itemLayout.getPositions().size == 0) {
                continue
            }
            //该位置有大小屏
            val pos = itemLayout.getPositions()[0]
            if (pos != null && pos == position) {
                LogUtil.e(" adapter set position is $position   itemLayout is  $itemLayout confLayout is ${ConferenceService.getInstance().confLayout}")
                return itemLayout
            }
        }
        return null
    }

    private fun setData(layout: AVDSurfaceFrameLayout, item: NetMeetingMember, position: Int) {

        if (item == null) {
            return
        }
        // Chooses the stream after binding. Without an account, the frame is cancelled. The
        // desktop-share nickname gets aspect-fit scaling and requestFrame(true). An activated
        // frame gets balanced scaling and a plain request. Otherwise the frame is cancelled.
        layout.setEmployee(item)
        if (layout.getEmployee()?.account != null) {
            // The frame is invalidated before each new request or cancel.
            layout.invalidateFrame()
            if (layout.getEmployee()?.nickName == "&*PC桌面共享*&") {
                layout.setVideoScalingType(VideoScaleType.ASPECT_FIT)
                layout.requestFrame(true)
                LogUtil.d(TAG, "[AvdAdapter]adapter's position is $position and requestFrame is screen and screenUser is ${layout.getEmployee()?.nickName} ")
            } else if (layout.getEmployee().isFrameActivated) {
                layout.setVideoScalingType(VideoScaleType.ASPECT_BALANCED)
                layout.requestFrame()
                LogUtil.d(TAG, "[AvdAdapter] adapter's position is $position and requestFrame is video and videoUser is ${layout.getEmployee()?.nickName} ")
            } else {
                layout.cancelFrame()
                LogUtil.d(TAG, "[AvdAdapter] adapter's position is $position and cancel video and videoUser is ${layout.getEmployee()?.nickName} ")
            }
        } else {
            layout.cancelFrame()
        }
    }

    /**
     * viewWidth is the longer screen side and viewHeight the shorter, so portrait items take their
     * width from the short side. Status 1 makes only the main item full screen. Status 2 makes
     * each item half of each side. Status 0 makes the main item full screen when there is at most
     * one valid member and no polling; otherwise the main item loses a third of its height, and
     * other items get a third of each side. Any other status, or null, leaves the params
     * unchanged.
     */
    private fun setOnPortraitLayout(helper: BaseViewHolder, lp: ViewGroup.LayoutParams, mUserPhoto: RelativeLayout.LayoutParams?) {
        val layoutStatus = listener?.onGetUILayoutStatus()
        val viewWidth = ConferenceService.getInstance().defaultScreenHeight
            .coerceAtLeast(ConferenceService.getInstance().defaultScreenWidth)
        val viewHeight = ConferenceService.getInstance().defaultScreenHeight
            .coerceAtMost(ConferenceService.getInstance().defaultScreenWidth)

        // On a 1080x1920 screen the avatar is 360 wide and 640 high.
        mUserPhoto?.width = viewHeight / 3
        mUserPhoto?.height = viewWidth / 3

        if (layoutStatus == null || layoutStatus != 1) {
            if (layoutStatus == null || layoutStatus != 0) {
                if (layoutStatus != null && layoutStatus == 2) { //个人视频
                    lp.width = viewHeight / 2
                    lp.height = viewWidth / 2
                }
            } else { // 全体默认模式
                if (helper.adapterPosition == 0) { //主屏
                    when {
                        // getValidItemCount is used here, so placeholder entries without an
                        // account do not count as extra members.
                        getValidItemCount() <= 1 && !ConferenceService.isPollState() -> { // 只有主持人
                            lp.width = viewHeight
                            lp.height = viewWidth
                        }
                        else -> {
                            // On a 1080x1920 screen the main item becomes 1080 by 1280, and
                            // secondary items become 360 by 640.
                            lp.height = viewWidth - viewWidth / 3
                            lp.width = viewHeight
                        }
                    }
                } else //辅屏
                {
                    lp.width = viewHeight / 3
                    lp.height = viewWidth / 3
                }
            }
        } else if (helper.adapterPosition == 0) { //主屏
            lp.width = viewHeight
            lp.height = viewWidth
        }
    }

    /**
     * Follows the same status rules as portrait, but the width takes the long side. On a 1920x1080
     * screen with status 0 and several members, the main item is 1920 - 360 = 1560 by 1080.
     * Secondary items and the avatar are both 360 square.
     */
    private fun setOnLandscapeLayout(helper: BaseViewHolder, lp: ViewGroup.LayoutParams, mUserPhoto: ViewGroup.LayoutParams?) {
        val layoutStatus = listener?.onGetUILayoutStatus()

        val viewWidth = ConferenceService.getInstance().defaultScreenHeight
            .coerceAtLeast(ConferenceService.getInstance().defaultScreenWidth)
        val viewHeight = ConferenceService.getInstance().defaultScreenHeight
            .coerceAtMost(ConferenceService.getInstance().defaultScreenWidth)
        mUserPhoto?.width = viewHeight / 3
        mUserPhoto?.height = viewHeight / 3
        if (layoutStatus == null || layoutStatus != 1) {
            if (layoutStatus == null || layoutStatus != 0) {
                if (layoutStatus != null && layoutStatus == 2) { //个人视频
                    lp.width = viewWidth / 2
                    lp.height = viewHeight / 2
                }
            } else { // 全体默认模式
                if (helper.adapterPosition == 0) { //主屏
                    when {
                        getValidItemCount() <= 1 && !ConferenceService.isPollState() -> {
                            lp.width = viewWidth
                            lp.height = viewHeight
                        }
                        else -> {
                            lp.width = viewWidth - viewHeight / 3
                            lp.height = viewHeight
                        }
                    }
                } else //辅屏
                {
                    lp.width = viewHeight / 3
                    lp.height = viewHeight / 3
                }
            }
        } else if (helper.adapterPosition == 0) { //主屏
            lp.width = viewWidth
            lp.height = viewHeight
        }
    }

    /**
     * 设置触摸回调
     */
    fun setItemTouchListener(listener: OnConfProcessTouchListener) {
        // Also supplies the layout status that the sizing helpers read, so items bound before this
        // call keep their earlier sizes.
        this.listener = listener
    }

    /**
     * 只是显示上来的数目  并不为总的position
     *
     * @return 头像的个数 不包括空格
     */
    fun getValidItemCount(): Int {
        // Counts entries whose account is non-null and non-empty, skipping null entries. For
        // example, three members where one has an empty account give 2.
        var num = 0
        for (member in data) {
            if (member != null && member.account != null && member.account.isNotEmpty()) {
                num++
            }
        }
        return num
    }

    fun getValidItem(): Int {
        // Counts the same way as getValidItemCount, but without checking the entry itself for
        // null.
        var num = 0
        for (member in data) {
            if (member.account != null && member.account.isNotEmpty()) {
                num++
            }
        }
        return num
    }
}
