/*
 * Sizes and binds the video windows of conference members, making the first window large and
 * setting the others to a third of the screen. Each bind reads the orientation and screen size
 * from the ConferenceService singleton. It also counts the members that have an account to decide
 * whether the first window fills the whole screen. Window clicks go to the listener set through
 * setItemTouchListener, if one is set.
 */
package com.yuntongxun.plugin.conference.view.adapter

import android.view.View
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.view.port.OnConfProcessTouchListener
import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout
import com.yuntongxun.plugin.live.R

/**
 * 成员窗口列表适配器
 */
class ConfProcessAdapter(items: List<NetMeetingMember>) : ConfBaseQuickAdapter<NetMeetingMember,BaseViewHolder>(R.layout.adapter_yhc_conf_process, items) {

    /**
     * 成员的点击事件的监听
     */
    private var listener: OnConfProcessTouchListener? = null

    /**
     * 按横竖屏和位置设置成员窗口的大小
     */
    override fun convert(helper: BaseViewHolder, item: NetMeetingMember) {
        val root: View = helper.getView(R.id.conf_process_win_root)
        val renderView = helper.getView<TeleSurfaceFrameLayout>(R.id.conf_process_video_frame)
        val params = root.layoutParams
        // Zoom is enabled only for the window at the first position.
        renderView.setPatchOnZoomEnabled(helper.adapterPosition == 0)
        // In landscape only the width changes, and the height stays as the layout gives it. For
        // example, with a width of 1920, a height of 1080 and two members with accounts, the first
        // window is 1920 - 360 = 1560 wide and each other window is 360 wide.
        if(ConferenceService.getInstance().isLandscape) {
            when {
                helper.adapterPosition == 0 && getValidItemCount() <= 1 -> {
                    params.width = ConferenceService.getInstance().defaultScreenWidth
                }
                helper.adapterPosition == 0 -> {
                    params.width =
                            ConferenceService.getInstance().defaultScreenWidth -ConferenceService.getInstance().defaultScreenHeight / 3
                }
                else -> {
                    params.width = ConferenceService.getInstance().defaultScreenHeight / 3
                }
            }
        } else {
            // In portrait, with a width of 1080, a height of 1920 and two members with accounts,
            // the first window is 1080 by 1920 - 640 = 1280 and each other window is 360 by 640. A
            // lone member gets the full 1080 by 1920.
            when {
                helper.adapterPosition == 0 && getValidItemCount() <= 1 -> {
                        params.width = ConferenceService.getInstance().defaultScreenWidth
                        params.height = ConferenceService.getInstance().defaultScreenHeight
                }
                helper.adapterPosition == 0 -> {
                        params.width = ConferenceService.getInstance().defaultScreenWidth
                        params.height =ConferenceService.getInstance().defaultScreenHeight -ConferenceService.getInstance().defaultScreenHeight / 3
                }
                else -> {
                    params.width = ConferenceService.getInstance().defaultScreenWidth / 3
                    params.height = ConferenceService.getInstance().defaultScreenHeight / 3
                }
            }
        }
        // Assigning the params back to the view applies the changed size.
        root.layoutParams = params
        renderView.setEmployee(item)
        // Frames are requested only for members whose frame is active.
        if(renderView.employee.isFrameActivated) {
            renderView.requestFrame(true)
        }

        renderView.setOnFrameClickListener { _, member ->
            listener?.onItenTouchListener(member)
        }
    }

    /**
     * Members with a null or empty account are not counted. So a list with one member who has an
     * account and one who has none still gives the first window the full screen.
     */
    fun getValidItemCount(): Int {
        var count = 0
        data.forEach { member ->
            val account = member.account
            if (account != null && account.isNotEmpty()) {
                count++
            }
        }
        return count
    }

    fun setItemTouchListener(listener: OnConfProcessTouchListener) {
        this.listener = listener
    }
}
