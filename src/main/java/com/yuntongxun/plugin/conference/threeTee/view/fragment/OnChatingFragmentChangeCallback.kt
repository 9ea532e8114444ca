package com.yuntongxun.plugin.conference.threeTee.view.fragment

/**
 * Single no-argument callback that implementers run through call().
 */
interface OnChatingFragmentChangeCallback {
    fun call()
}
