/*
 * A chat panel for a conference: it shows a message list, an input box, a send button, a recipient
 * selector and a close button. Messages are wrapped as ConfIMMessage and appended to one list,
 * which MsgListAdapter renders and which is scrolled to its last row. Single messages come in
 * through addChatMsg and batches through addMsgList. Sending goes to AVDConfActivity.sendMsg. The
 * recipient label is built from the sendTo state in ConferenceService and rebuilt when
 * ConfAttendeeFragment reports a choice or, for a host, on a join event. onCreateView must run
 * first, because it creates the list and views that every other method reaches through safe calls.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.im.ECTextMessageBody
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.ui.CCPFragment
import com.yuntongxun.plugin.conference.bean.ConfIMMessage
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.presenter.ConfMembersChatPresenter
import com.yuntongxun.plugin.conference.threeTee.view.ConfMembersChatView
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity
import com.yuntongxun.plugin.conference.threeTee.view.adapter.MsgListAdapter
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.model.LiveChatRoomMember

class ConfMembersChatChattingFragment : CCPFragment<ConfMembersChatView, ConfMembersChatPresenter>(), ConfMembersChatView, View.OnClickListener {

    var contentRoot: ConstraintLayout? = null
    var listView: RecyclerView? = null
    /**
     * Null until onCreateView, so addChatMsg, addMsgList and clearMsgList change nothing before
     * then.
     */
    var list: ArrayList<ConfIMMessage>? = null
    var adapter: MsgListAdapter? = null
    var type: Int = 1
    var layoutManager: LinearLayoutManager? = null
    var sendMsg: TextView? = null
    var tvSendTo: TextView? = null
    var close: ImageView? = null
    var inputContent: EditText? = null
    /**
     * Created only for a host who owns the channel; otherwise it stays null and tapping tv_send_to
     * does nothing.
     */
    var sendToFragment: ConfAttendeeFragment? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            // Posted so the scroll runs after the list view has been laid out. The size check
            // skips an empty list, where size 0 would give position -1.
            listView?.post{
                if ((list?.size?:0) -1 >= 0)
                    layoutManager?.scrollToPosition((list?.size?:0) - 1)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    override fun onResume() {
        super.onResume()
        try {
            // Same posted scroll as on visibility change, so a resumed panel opens at the newest
            // message.
            listView?.post{
                if ((list?.size?:0) -1 >= 0)
                    layoutManager?.scrollToPosition((list?.size?:0) - 1)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_avd_conf_members_wating
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new list is made on every view creation, so messages held by an earlier view are
        // dropped. It must exist before the adapter is built, or list!! throws.
        list = java.util.ArrayList<ConfIMMessage>()
        val root = inflater.inflate(getLayoutId(),container, false)
        contentRoot = root?.findViewById(R.id.root_conf_members)
        sendMsg = root?.findViewById<TextView>(R.id.tv_send_msg)
        inputContent = root?.findViewById<EditText>(R.id.edt_input_content)
        listView = root?.findViewById(R.id.rl_msg_list)
        tvSendTo = root?.findViewById(R.id.tv_send_to)
        close = root?.findViewById(R.id.close)
        adapter = MsgListAdapter(resources, list!!)
        sendMsg?.setOnClickListener(this)
        close?.setOnClickListener(this)
        tvSendTo?.setOnClickListener(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listView?.layoutManager = layoutManager
        listView?.adapter =  adapter
        // Requested only after the adapter and layout manager are attached to the list view.
        mPresenter.loadHistoryChatMsg()

        // Both checks must pass for the selector to open; otherwise its drop-down icon is cleared
        // and the label is disabled.
        if (ConferenceService.isHost() && LiveService.getInstance().channel.isOwner){
            sendToFragment = ConfAttendeeFragment().apply {
                onSendToChooseListener = onSendToChoose
                type = 2
            }
            tvSendTo?.isEnabled = true
            // 显示下拉箭头图标
            val dropDownIcon: Drawable? =
                context?.getResources()?.getDrawable(R.drawable.yh_common_chose)
            tvSendTo?.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);
        }else {
            // 隐藏下拉箭头图标
            tvSendTo?.setCompoundDrawables(null, null, null, null)
            tvSendTo?.isEnabled = false
        }


        arguments?.get("from")
        initSendTo()
        return root
    }

    /**
     * Handed to ConfAttendeeFragment so that choosing a recipient there rebuilds the label here.
     */
    var onSendToChoose: OnSendToChooseListener = object : OnSendToChooseListener {
        override fun onSendToChoose() {
            initSendTo()
        }
    }

    /**
     * Picks the label and colour from three states. In chat-room mode the label is sendToName,
     * blue when sendTo is a NetMeetingMember and orange for a LiveChatRoomMember or anything else.
     * In the artist state it is the fixed host-chat text, in orange. Otherwise it is sendToName
     * formatted into "%s私聊", in orange. Colours are skipped when context is null, but the text is
     * still set.
     */
    private fun initSendTo() {
        var showName: String?
        val entity = ConferenceService.getInstance().sendTo
        if (ConferenceService.getInstance().isSendToChatRoom) {
            showName = ConferenceService.getInstance().sendToName
            var colorId: Int?
            if (entity is NetMeetingMember){
                colorId = context?.resources?.getColor(R.color.chat_room_blue)
            }else if (entity is LiveChatRoomMember){
                colorId = context?.resources?.getColor(R.color.chat_room_orange)
            }else{
                colorId = context?.resources?.getColor(R.color.chat_room_orange)
            }
            colorId?.let { tvSendTo?.setTextColor(it) }
        } else if (ConferenceService.getInstance().isSendToArtist) {
            showName = "主持人私聊"
            val color = context?.resources?.getColor(R.color.chat_room_orange)
            color?.let { tvSendTo?.setTextColor(it) }
        } else {
            val color = context?.resources?.getColor(R.color.chat_room_orange)
            color?.let { tvSendTo?.setTextColor(it) }
            showName = String.format("%s私聊", ConferenceService.getInstance().sendToName)
        }
        tvSendTo?.setText(showName)
    }

    override fun getPresenter(): ConfMembersChatPresenter {
        // The presenter is bound to the meeting number current when it is created.
        return ConfMembersChatPresenter(ConferenceService.getInstance().mMeetingNo)
    }

    /**
     * If the message is the user's own text and matches what is still typed, the input is cleared,
     * so sending empties the box while any different draft is kept. The message is then appended,
     * its row is notified at index size-1, and the list scrolls to it.
     */
    fun addChatMsg(msg: ECMessage) {
        if (msg.getForm() == AppMgr.getUserId() && msg.getBody() is ECTextMessageBody) {
            var text = (msg.getBody() as ECTextMessageBody).getMessage()
            if (text == inputContent?.getText().toString()){
                // Equal but empty text leaves the box untouched.
                if (!TextUtils.isEmpty(text))
                    inputContent?.setText(null)
            }
        }
        val confimMsg = ConfIMMessage()
        confimMsg.msg = msg
        list?.add(confimMsg)
        if ((list?.size?:0) -1 >= 0){
            adapter?.notifyItemInserted((list?.size?:0) - 1)
        }

        listView?.post{
            if ((list?.size?:0) -1 >= 0)
                layoutManager?.scrollToPosition((list?.size?:0) - 1)
        }
    }


    override fun addWaitRoomMsgList(msgList: ArrayList<ECMessage>) {
    }

    /**
     * Wraps each message and appends the batch at the end. The inserted range starts at the old
     * size; for example, 5 held plus 3 new gives size 8, so the range is from 5 with a count of 3.
     * An empty batch sends no notification.
     */
    override fun addMsgList(msgList: ArrayList<ECMessage>) {
        val msgs = ArrayList<ConfIMMessage>()
        for (msg in msgList) {
            var imMessage = ConfIMMessage()
            imMessage.msg = msg
            msgs.add(imMessage)
        }
        list?.addAll(msgs)
        if (msgs.isNotEmpty() && ((list?.size?:0) - msgs.size >= 0)) {
            adapter?.notifyItemRangeInserted((list?.size?:0) - msgs.size, msgs.size)
        }
    }

    /**
     * Clears the local rows with a full refresh, then asks the presenter to clear the stored
     * history as well.
     */
    fun clearMsgList() {
        list?.clear()
        adapter?.notifyDataSetChanged()
        if (mPresenter != null) {
            mPresenter.clearHistoryChatMsg()
        }
    }

    override fun onClick(v: View?) {
        // 发送聊天
        v?.getId()?.let {
            if(it == R.id.tv_send_msg){
                // A message is sent only when the host activity is an AVDConfActivity; the current
                // input text is passed as a string.
                if (activity is AVDConfActivity){
                    (activity as AVDConfActivity).sendMsg("${inputContent?.getText()}")
                }
            } else if (it == R.id.tv_send_to){
                // 显示选人面板

                sendToFragment?.let {
                    // The isAdded check keeps the same picker instance from being added twice.
                    // commitNow shows it at once over root_conf_members.
                    if (!it.isAdded()){
                       childFragmentManager?.beginTransaction()?.add(R.id.root_conf_members, it, "ConfAttendeeFragment")?.commitNow()
                        childFragmentManager?.executePendingTransactions()
                    }
                }

            }else if (it == R.id.close){
                // 关闭面板
                var transMgr: FragmentTransaction? = null
                var fragMgr: FragmentManager? = null
                // The transition runs on the grandparent view so that the removal animates over
                // 180 ms.
                if (view?.parent?.parent is ViewGroup) {
                    TransitionManager.beginDelayedTransition(view?.parent?.parent as ViewGroup, AutoTransition().setDuration(180))
                }
                // The panel removes itself from the manager that holds it: the parent fragment's
                // child manager when nested, otherwise the activity's manager.
                if (getParentFragment() != null) {
                    fragMgr = parentFragment?.childFragmentManager
                } else if (activity != null) {
                    fragMgr = activity?.supportFragmentManager
                }
                fragMgr?.let {
                    transMgr = fragMgr?.beginTransaction()
                    transMgr?.remove(this)?.commitNow()
                }
                fragMgr?.executePendingTransactions()
            }
        }

    }

    /**
     * Hides the soft keyboard for the input box when the panel stops, so it does not stay open
     * after the panel leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        // 隐藏软键盘
        val inputService: InputMethodManager? =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputContent?.let {
            inputService?.hideSoftInputFromWindow(inputContent?.getWindowToken(), 0)
        }
    }

    /**
     * Only a join event seen by a host refreshes the label, and only while the fragment is
     * attached, since initSendTo needs the context for its colours.
     */
    fun onConferenceEvent(eventType: Int, eventData: String?, vararg eventInfos: ECAccountInfo?) {
        if (eventType == ConferenceEvent.VAR_JOIN) {
            if (ConferenceService.isHost()) {
                // 仅主持人需要展示
                if (isAdded) {
                    initSendTo()
                }
            }
        }
    }
}
