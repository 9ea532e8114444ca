/*
 * Turns a fixed set of views into a click listener. The activity, an index, a container and five
 * text views are captured at construction. Each click passes them, together with the clicked view,
 * to handleClick on AVDConfActivity's companion, so this class holds no click logic of its own.
 */
package com.yuntongxun.plugin.conference.threeTee.view.activity

import android.view.View
import android.widget.TextView

class AVDConfActivityClickListener(private val activity: AVDConfActivity,
                                   private val index: Int,
                                   private val firstText: TextView,
                                   private val container: View,
                                   private val secondText: TextView,
                                   private val thirdText: TextView,
                                   private val fourthText: TextView,
                                   private val fifthText: TextView,
                                   ) : View.OnClickListener {
    override fun onClick(view: View) {
        AVDConfActivity.Companion.handleClick(activity,index, firstText, container, secondText, thirdText, fourthText, fifthText, view)
    }
}
