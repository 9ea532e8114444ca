/*
 * Drives the waiting-to-join member tab with one WaitingJoinPresenter. It loads with argument 2 on
 * creation and on each listed conference event, and keeps the bottom bar hidden. The title shows
 * the raw data count without flooring, and isNeedShow reports whether inactive members exist while
 * type is 1.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.View
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.threeTee.presenter.WaitingJoinPresenter
import com.yuntongxun.plugin.conference.threeTee.view.WaitingJoinView

class WaitingJoinFragment : ConfMembersFragment<WaitingJoinView, WaitingJoinPresenter>(), WaitingJoinView {


    /**
     * Created with the fragment and returned by getPresenter, so direct calls here reach the same
     * presenter the base fragment requests.
     */
    var tempPresenter = WaitingJoinPresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadAllMemebers()
    }

    override fun tabTitle(): String {
        val num = data?.size ?: 0
        return formatTitle(num)
    }

    /**
     * Always hides the bar, so the refresh after each event never shows it.
     */
    override fun refreshBottomBarView() {
        bottomBar?.visibility = View.GONE
    }

    fun loadAllMemebers() {
        tempPresenter.loadAllMemebers(2)
    }


    fun isNeedShow(): Boolean {
        // True only when the presenter counts at least one inactive member and type is 1; a count
        // of 3 with type 2 gives false.
        return tempPresenter.noactivityNum() > 0 && (type == 1)
    }

    fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo) {
        if ((event == ConferenceEvent.VAR_ISSUE_CHANGER ||
                        event == ConferenceEvent.VAR_SET_ROLE ||
                        event == ConferenceEvent.VAR_VIDEO_OPEN_ACTION ||
                        event == ConferenceEvent.VAR_VIDEO_ClOSE_ACTION ||
                        event == ConferenceEvent.VAR_SPEAK_OPT ||
                        event == ConferenceEvent.VAR_CAPTURE_START ||
                        event == ConferenceEvent.VAR_CAPTURE_STOP ||
                        event == 18674 ||
                        event == 84 ||
                        event == 85 ||
                        event == 80 ||
                        event == ConferenceEvent.VAR_ABOUT_SPOKES_EVENT ||
                        event == 78 ||
                        event == ConferenceEvent.VAR_CONFERENCE_INIT ||
                        event == ConferenceEvent.VAR_REMOVE_MEMBER)) {
            if (isAdded) {
                loadAllMemebers()
                refreshBottomBarView()
            }
        }
    }

    fun formatTitle(num: Int): String {
        return String.format("未进入(%d)", num)
    }

    override fun getPresenter(): WaitingJoinPresenter {
        return tempPresenter
    }
}
