/*
 * Runs a countdown with a one-second tick that drives the activity's clock window. Each tick sets
 * the activity's isTimeCountDown flag and passes the remaining milliseconds to the window. On
 * finish, and only if a tick has set the flag, an anchor window is marked finished. An anchor
 * window is then shown, or told to compute statistics if it is already present, while a non-anchor
 * window is dismissed and cleared. The flag is reset last, so a finish without any ticks changes
 * nothing.
 */
package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.os.CountDownTimer

import androidx.fragment.app.DialogFragment

class AVDConfClockTimer(millisInFuture: Long, private val activity: AVDConfActivity) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.isTimeCountDown = true
        if (activity.mClockWindow != null) {
            activity.mClockWindow?.onSignTick(millisUntilFinished)
        }
    }

    override fun onFinish() {
        cancel()
        if (activity.isTimeCountDown) {
            if (activity.mClockWindow != null) {
                if (activity.mClockWindow!!.isAnchor()) {
                    activity.mClockWindow?.setIsClockFinish(true)
                    // The window is shown only when it is not added, not visible and not being
                    // removed; otherwise onStatiscal runs on the existing window.
                    if (!activity.mClockWindow!!.isAdded() && !activity.mClockWindow!!.isVisible() && !activity.mClockWindow!!.isRemoving()) {
                        activity.showFragment(
                            activity.mClockWindow as DialogFragment,
                            "RLClockWindow"
                        )
                    } else {
                        activity.mClockWindow?.onStatiscal()
                    }
                } else {
                    activity.dismissFragment(activity.mClockWindow as DialogFragment)
                    activity.mClockWindow = null
                }
            }
        }
        activity.isTimeCountDown = false
    }
}
