package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.view.fragment.AbstractConferenceFragment
import com.yuntongxun.plugin.live.R

/**
 * Waiting-room screen whose room button adds or removes a single chat child fragment in
 * R.id.contaner.
 */
class AVDConfWatingMainFragment : AbstractConferenceFragment(), View.OnClickListener {
    var chattingFragment: ConfWaitRoomChatChattingFragment? = null

    var chatRoom: TextView? = null
    var leave: TextView? = null
    var fragmentRoot: ConstraintLayout? = null
    var tvMsgCount: TextView? = null
    var callback: OnChatingFragmentChangeCallback? = null

    var onClickListener: View.OnClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_avd_conf_wating
    }

    override fun getPresenter(): BasePresenter<*>? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        chatRoom = findViewById(R.id.tv_conf_waiting_room) as TextView?
        fragmentRoot = findViewById(R.id.fragment_root) as ConstraintLayout?
        tvMsgCount = findViewById(R.id.tv_msg_count) as TextView?
        leave = findViewById(R.id.tv_leave) as TextView?
        chatRoom?.setOnClickListener(this)
        leave?.setOnClickListener(this)
        fragmentRoot?.setOnClickListener(this)
        chattingFragment = ConfWaitRoomChatChattingFragment()

        // The same chat fragment instance is reused for every toggle, so its arguments are set
        // only once, here.
        chattingFragment?.arguments = Bundle()
        chattingFragment?.arguments?.putInt("from", 1)
    }

    override fun onResume() {
        super.onResume()
        // The room button toggles, so each resume opens the chat panel if it is closed and closes
        // it if it is already added.
        chatRoom?.performClick()
    }

    val isReading: Boolean
        get() = chattingFragment?.isAdded ?: false

    override fun onFragmentVisibility(visibility: Boolean) {

    }

    override fun onFragmentScrolled(scroll: Boolean) {

    }

    override fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo?) {
        val fragment = chattingFragment
        // Events reach the chat fragment only while it is attached.
        if (fragment?.isAdded == true) {
            fragment.onConferenceEvent(event, who, *infos)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_conf_waiting_room -> {
                val fragment = chattingFragment ?: return
                fragmentRoot?.let {
                    // Animates the root's layout change over 180 ms as the chat child appears or
                    // disappears.
                    TransitionManager.beginDelayedTransition(
                        it, AutoTransition().setDuration(180)
                    )
                }
                if (fragment.isAdded) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    // commitNow applies the change before returning, so isAdded and isReading
                    // already show the new state when the callback runs.
                    transaction.commitNow()
                    childFragmentManager.executePendingTransactions()
                } else {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.contaner, fragment, ConfWaitRoomChatChattingFragment::class.java.name
                    )
                    transaction.commitNow()
                    childFragmentManager.executePendingTransactions()
                }
                // Runs after either branch, so the callback sees the state after the toggle.
                callback?.call()
            }

            R.id.tv_leave -> {
                onClickListener?.onClick(v)
            }

            R.id.fragment_root -> {
                onClickListener?.onClick(v)
            }
        }
    }

    fun addChatMsg(msg: ECMessage) {
        chattingFragment?.addChatMsg(msg)
    }

    fun setUnreadCount(count: String) {
        // A count of "0" blanks the badge text; visibility is set separately through
        // setUnreadCountVisible.
        if (count == "0") {
            tvMsgCount?.text = ""
            return
        }
        tvMsgCount?.text = count
    }

    fun setUnreadCountVisible(visibility: Int) {
        tvMsgCount?.visibility = visibility
    }
}
