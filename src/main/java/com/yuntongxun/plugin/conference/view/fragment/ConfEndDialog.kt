/*
 * Shows a dialog summarizing a conference that has ended. onCreateView builds the content from an
 * invite count and a duration passed in the fragment arguments. onStart then darkens the backdrop
 * and sizes the window to fit that content.
 */
package com.yuntongxun.plugin.conference.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.yuntongxun.plugin.live.R

import java.util.Locale

/**
 * 某人结束会议弹窗
 */
class ConfEndDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there is no arguments bundle, the run block is skipped and the method falls through
        // to return null, so the dialog has no content view.
        arguments?.run {
            val num = getInt("conf_invite_num")
            val time = getLong("conf_time")
            return inflater.inflate(R.layout.conf_end_dialog, null).apply {
                findViewById<View>(R.id.btn_cancle).setOnClickListener { dismiss() }
                // The label is followed by the count in parentheses, so num 5 gives the label text
                // plus "(5)".
                findViewById<TextView>(R.id.yhc_conf_invite_num).setText(getString(R.string.yhc_str_invited_participants)+"($num)")
                findViewById<TextView>(R.id.yhc_conf_time).setText(formatTime(time))
                findViewById<View>(R.id.yhc_conf_feedback).setOnClickListener {
                }
            }
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window!!.apply {
                val attr = attributes
                // A dim of 0.9 makes the area behind the dialog nearly black, and the attributes
                // are assigned back so the window applies the change.
                attr.dimAmount = 0.9f
                attributes = attr
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun formatTime(time: Long): String{
       // The value is treated as seconds: 3725 gives 1:02:05, while 125 stays below an hour and
       // gives 2:05.
       return if (time >= 3600){
           String.format(Locale.US,"%d:%02d:%02d",time/3600,time%3600/60,time%60)
       }else{
           String.format(Locale.US,"%d:%02d",time/60,time%60)
       }
   }
}
