/*
 * Watches connectivity broadcasts during a conference. Losing the network sets disconnectMark,
 * stores the time and shows a toast. A later connected broadcast, while a meeting number is set,
 * measures the outage; past one minute it quits and posts a sticky ExitConfEvent.
 */
package com.yuntongxun.plugin.conference.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.yuntongxun.plugin.common.common.utils.ConfToasty
import com.yuntongxun.plugin.common.entity.event.ExitConfEvent
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.live.R

import org.greenrobot.eventbus.EventBus

class NetworkChangedReceiver : BroadcastReceiver {

    private var disconnectMark = false

    private var lastOffsetTime: Long = 0

    constructor() {}

    /**
     * Presetting the mark here or via setDisconnectMark leaves lastOffsetTime at 0, so the next
     * connected broadcast in a meeting sees an offset equal to the epoch time and exits.
     */
    constructor(disconnectMark: Boolean) {
        this.disconnectMark = disconnectMark
    }

    fun setDisconnectMark(mark: Boolean) {
        disconnectMark = mark
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // 获取手机的连接服务管理器，这里是连接管理器类
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
        val networkInfo = (manager as ConnectivityManager).activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            // 当网络重新连接上时，如果需要特殊操作可以在这里进行
            if (   ConferenceService.getInstance().mMeetingNo != null
                    && disconnectMark ) {
                // 断网时刻到现在的毫秒数
                val offset = System.currentTimeMillis() - lastOffsetTime
                // 主动挂断会议
                if (offset >= 60 * 1000) {
                    // Here the offset is at least 60000. For example, lost at 1,000,000 ms and
                    // back at 1,075,000 gives 75,000. quitConference runs only with a small
                    // window, but the event is posted either way.
                    if ( ConferenceService.getInstance().mVoipSmallWindow != null){
                        ConferenceService.getInstance().quitConference(
                                ConferenceService.getInstance().mMeetingNo, null)
                    }
                    EventBus.getDefault().postSticky(ExitConfEvent(0))
                }
            }
        } else {
            disconnectMark = true
            lastOffsetTime = System.currentTimeMillis()
            ConfToasty.info(R.string.voip_net_unavailable)
        }
    }
}
