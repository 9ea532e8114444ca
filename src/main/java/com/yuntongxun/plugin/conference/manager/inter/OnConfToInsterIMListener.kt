/*
 * Callback handing over a ConferenceLog, which may be null.
 */
package com.yuntongxun.plugin.conference.manager.inter

import com.yuntongxun.plugin.conference.bean.ConferenceLog

interface OnConfToInsterIMListener {

    fun onConfToInsterImListener(confLog: ConferenceLog?)
}
