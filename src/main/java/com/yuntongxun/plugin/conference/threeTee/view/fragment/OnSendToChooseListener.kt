package com.yuntongxun.plugin.conference.threeTee.view.fragment

/**
 * Single no-argument callback that implementers react to through onSendToChoose.
 */
interface OnSendToChooseListener {
    fun onSendToChoose()
}
