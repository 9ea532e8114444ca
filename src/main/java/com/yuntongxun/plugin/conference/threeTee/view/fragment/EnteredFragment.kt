/*
 * Drives the conference tab for members already in the meeting. It reloads members through its
 * presenter with argument 1 on creation and on each listed conference event, then refreshes the
 * bottom bar. The tab title shows the member count.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.View
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.threeTee.presenter.EnteredPresenter
import com.yuntongxun.plugin.conference.threeTee.view.EnteredView

class EnteredFragment : ConfMembersFragment<EnteredView, EnteredPresenter>(), EnteredView, View.OnClickListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load passes 1, while the waiting tab passes 2. When type is 2 the bottom bar
        // is then hidden.
        mPresenter.loadAllMemebers(1)
        if (type == 2) {
            bottomBar?.visibility = View.GONE
        }
    }

    override fun tabTitle(): String {
        // Null data counts as 0. With type 2 one entry is dropped, then the result is floored at
        // 0, so size 1 gives 0 and size 5 gives 4.
        var finalNum = data?.size ?: 0
        if (type == 2) {
            finalNum -= 1
        }
        if (finalNum <= 0) {
            finalNum = 0
        }
        return String.format("会议中(%d)", finalNum)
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
            // Events that arrive while the fragment is detached are ignored, so the reload and
            // bottom-bar refresh run only on an attached fragment.
            if (isAdded) {
                mPresenter?.loadAllMemebers(1)
                refreshBottomBarView()
            }
        }
    }

    override fun needUpdateUserType(): Boolean {
        return true
    }

    override fun getPresenter(): EnteredPresenter {
        return EnteredPresenter()
    }

}
