/*
 * Broadcast receiver that leaves the current conference when the exit-conference action arrives,
 * choosing the exit path from ConferenceService state.
 */
package com.yuntongxun.plugin.conference.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.yuntongxun.plugin.common.SDKCoreHelper
import com.yuntongxun.plugin.conference.conf.ConferenceService

class ExitConfReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        val action = intent?.action
        if (action != null && action == "com.yuntongxun.action.intent.ACTION_EXIT_CONFERENCE") {
            // With screen sharing active, the exit goes through exitMeeting(true) with an empty
            // callback instead of quitConference.
            if (ConferenceService.isHaveScreenSharing()) {
                ConferenceService.getInstance().exitMeeting(
                        true
                ) {
                }
            } else {
                // When a small window exists it is torn down first, and the callback logs out of
                // the SDK after the quit; otherwise the meeting is quit with no callback.
                if (ConferenceService.getInstance().mVoipSmallWindow != null){
                    ConferenceService.getInstance().mVoipSmallWindow.unInit()

                  ConferenceService.getInstance().quitConference(
                          ConferenceService.getInstance().mMeetingNo
                  ){
                      SDKCoreHelper.logout()
                  }


                }else{
                    ConferenceService.getInstance().quitConference(
                            ConferenceService.getInstance().mMeetingNo, null)
                }
            }
        }
    }
}
