package com.yuntongxun.plugin.conference.threeTee.view.fragment

import androidx.fragment.app.Fragment

/**
 * Listener told which Fragment's data changed, receiving that fragment itself.
 */
interface OnDataChangeListener {
    fun onChange(frag: Fragment)
}
