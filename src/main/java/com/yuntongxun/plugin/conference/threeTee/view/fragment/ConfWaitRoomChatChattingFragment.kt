/*
 * Runs the waiting-room chat panel: it inflates the view, asks the presenter for history and
 * appends live messages to one shared list that backs MsgListAdapter. History arrives through
 * addWaitRoomMsgList and single messages through addChatMsg; each ECMessage is wrapped in a
 * ConfIMMessage before it is added. The send button passes the typed text to
 * AVDConfActivity.sendMsg, and the input is cleared only when that same text comes back through
 * addChatMsg. The recipient label is rebuilt from ConferenceService state by initSendTo at
 * creation, after a pick in the attendee chooser, and on join events. onCreateView must run first,
 * because it creates the list, adapter and layout manager that every other method reads.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.content.Context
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

class ConfWaitRoomChatChattingFragment:CCPFragment<ConfMembersChatView,ConfMembersChatPresenter>(),ConfMembersChatView,
    View.OnClickListener{

    /**
     * Holds the same ArrayList instance as list, so every change to list must be followed by a
     * notify call on this adapter.
     */
    var adapter: MsgListAdapter? = null
    /**
     * Stays null until onCreateView, so messages delivered before then are dropped by the
     * null-safe calls.
     */
    var list: ArrayList<ConfIMMessage>? =null

    var listView: RecyclerView? = null

    var layoutManager: LinearLayoutManager? = null;

    var inputContent: EditText? = null

    var type:Int = 1

    var close: ImageView? = null

    var contentRoot: ConstraintLayout? = null

    var sendMsg: TextView? = null

    /**
     * Created only for a host who owns the live channel; otherwise it stays null and tapping
     * tv_send_to does nothing.
     */
    var sendToFragment: ConfAttendeeFragment? = null

    var tvSendTo: TextView? = null



    /**
     * The scroll is posted to the RecyclerView's queue so it runs after pending layout. The last
     * index is size - 1, so 5 messages scroll to position 4, and an empty list gives -1, which is
     * skipped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (listView != null) {
                listView!!.post {
                    if ((list?.size ?: 0) - 1 >= 0) {
                        layoutManager?.scrollToPosition((list?.size ?: 0) - 1);
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Repeats the scroll to the newest message for when the fragment resumes rather than when its
     * visibility hint changes.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (listView != null) {
                listView!!.post {
                    if ((list?.size ?: 0) - 1 >= 0) {
                        layoutManager?.scrollToPosition((list?.size ?: 0) - 1);
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avd_conf_members_wating
    }

    /**
     * list must exist before MsgListAdapter is built from it. History is requested only after the
     * adapter and layout manager are attached, so messages delivered through addWaitRoomMsgList
     * land in a ready list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        list = arrayListOf<ConfIMMessage>()
        val inflate: View? = inflater.inflate(getLayoutId(), container, false);
        contentRoot = inflate?.findViewById(R.id.root_conf_members)
        sendMsg = inflate?.findViewById(R.id.tv_send_msg)
        inputContent = inflate?.findViewById(R.id.edt_input_content)
        listView = inflate?.findViewById(R.id.rl_msg_list)
        tvSendTo = inflate?.findViewById(R.id.tv_send_to)
        close = inflate?.findViewById(R.id.close)
        adapter = MsgListAdapter(resources, list!!)
        sendMsg?.setOnClickListener(this)
        close?.setOnClickListener(this)
        tvSendTo?.setOnClickListener(this)
        val context = context
        layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        listView?.layoutManager = layoutManager
        listView?.adapter = adapter
        mPresenter.loadWaitRoomHistoryChatMsg()
        // Only this case gets the attendee chooser and the dropdown drawable; everyone else gets a
        // disabled label with no drawables.
        if (ConferenceService.isHost() && LiveService.getInstance().channel.isOwner){
            sendToFragment = ConfAttendeeFragment()
            // Lets the chooser refresh this fragment's label after a pick.
            sendToFragment?.onSendToChooseListener = onSendToChoose
            sendToFragment?.type = 2
            tvSendTo?.isEnabled = true
            val drawable = context?.resources?.getDrawable(R.drawable.yh_common_chose)
            tvSendTo?.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }
        else{
            tvSendTo?.setCompoundDrawables(null,null,null,null)
            tvSendTo?.isEnabled = false

        }
        arguments?.get("from");
        // Runs after tvSendTo has been found, so the first label is shown right away.
        initSendTo()

        return inflate
    }

    var onSendToChoose: OnSendToChooseListener = object :OnSendToChooseListener{
        override fun onSendToChoose() {
            initSendTo()
        }

    }

    /**
     * Shows the current chat recipient on [tvSendTo], coloured by the kind of recipient.
     */
    private fun initSendTo(){
        var chooseName:String;
        // There are three cases. Chat room shows getSendToName, in blue for a NetMeetingMember and
        // orange otherwise. isSendToArtist shows a fixed label. Any other recipient shows the name
        // with a fixed suffix, in orange.
        val sendTo = ConferenceService.getInstance().sendTo
        if (ConferenceService.getInstance().isSendToChatRoom){
            chooseName = ConferenceService.getInstance().getSendToName();

            if (sendTo is NetMeetingMember){
                var myColor = context?.resources?.getColor(R.color.chat_room_blue)
                if (tvSendTo != null && myColor != null){
                    tvSendTo?.setTextColor(myColor)
                }

            }else if (sendTo is LiveChatRoomMember){
                var guestColor = context?.resources?.getColor(R.color.chat_room_orange)
                if (tvSendTo != null && guestColor != null){
                    tvSendTo?.setTextColor(guestColor)
                }

            }else{
                var guestColor = context?.resources?.getColor(R.color.chat_room_orange)
                if (tvSendTo != null && guestColor != null){
                    tvSendTo?.setTextColor(guestColor)
                }
            }
        }else if (ConferenceService.getInstance().isSendToArtist){
            var artistColor = context?.resources?.getColor(R.color.chat_room_orange)
            if (tvSendTo != null && artistColor != null){
                tvSendTo?.setTextColor(artistColor)
            }
            chooseName = "主持人私聊"
        }
        else{
            var artistColor = context?.resources?.getColor(R.color.chat_room_orange)
            if (tvSendTo != null && artistColor != null){
                tvSendTo?.setTextColor(artistColor)
            }
            chooseName = ConferenceService.getInstance().getSendToName() + "私聊";
        }
        tvSendTo?.text = chooseName;

    }

    override fun addMsgList(msgList: ArrayList<ECMessage>) {


    }

    /**
     * The presenter is bound to the meeting number held by ConferenceService at the moment it is
     * created.
     */
    override fun getPresenter(): ConfMembersChatPresenter {
        val mMeetingNo = ConferenceService.getInstance().mMeetingNo
        return ConfMembersChatPresenter(mMeetingNo)
    }

    /**
     * This is also how the sender's input gets cleared: the send path leaves the text in place
     * until its echo comes back here.
     */
    fun addChatMsg(msg: ECMessage) {
        if (msg.getForm() == AppMgr.getUserId()){
            if (msg.body is ECTextMessageBody){
                var content = (msg.body as ECTextMessageBody).message
                // The input is cleared only if it still holds exactly the echoed text, so anything
                // typed after sending is kept. Empty content never clears it.
                if (content == inputContent?.text.toString() && !TextUtils.isEmpty(content)){
                    inputContent?.setText(null)
                }
            }
        }
        val confIMMessage = ConfIMMessage()
        confIMMessage.msg = msg;
        list?.add(confIMMessage);
        // The new item sits at size - 1, so a list that grows from 3 to 4 items reports an insert
        // at position 3.
        if ((list?.size ?: 0) - 1 >= 0) {
            adapter?.notifyItemInserted((list?.size ?: 0) - 1);
        }
        listView?.post {
            if ((list?.size ?: 0) - 1 >= 0) {
                layoutManager?.scrollToPosition((list?.size ?: 0) - 1);
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_send_msg ->{
                // Sending works only inside AVDConfActivity; in any other host activity the tap is
                // ignored.
                if (activity is AVDConfActivity){
                    (activity as AVDConfActivity).sendMsg(inputContent?.text.toString())
                }
            }
            R.id.tv_send_to ->{
                sendToFragment?.let {
                    // The isAdded check keeps a second tap from adding the same chooser fragment
                    // again.
                    if (!it.isAdded){
                        childFragmentManager?.let {
                            var  f = it
                            var ft = it.beginTransaction()
                            ft.add(R.id.root_conf_members,
                                sendToFragment!!,
                                "ConfAttendeeFragment"
                            );
                            // commitNow and then executePendingTransactions flush the transaction,
                            // so the chooser is attached before the click handler returns.
                            ft.commitNow();
                            f.executePendingTransactions()
                        }
                    }
                }
            }
            // Animates the grandparent container over 180 ms, then removes this fragment from the
            // manager that holds it. That is the parent fragment's child manager when there is
            // one, otherwise the activity's.
            R.id.close ->{
                if (view?.parent?.parent is ViewGroup) {
                    TransitionManager.beginDelayedTransition((view?.parent?.parent) as ViewGroup, AutoTransition().setDuration(180))
                }
                val f = when {
                    parentFragment != null -> {
                        parentFragment?.childFragmentManager
                    }
                    else -> {
                        activity?.supportFragmentManager
                    }
                }
                f?.let {
                    val ft = it.beginTransaction()
                    ft.remove(this).commitNow()
                }
                f?.executePendingTransactions()

            }
        }
    }

    /**
     * Hides the soft keyboard tied to the input field when the fragment stops, so it does not stay
     * open after the panel leaves.
     */
    override fun onStop() {
        super.onStop()
        val systemService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (systemService is InputMethodManager){
            inputContent?.let { systemService.hideSoftInputFromWindow(it.windowToken,0) }
        }
    }

    /**
     * Wraps each message in order, appends the batch and reports one range insert. With 2 existing
     * items and 3 new ones, that is notifyItemRangeInserted(2, 3). An empty batch sends no
     * notification.
     */
    override fun addWaitRoomMsgList(msgList: ArrayList<ECMessage>) {
        val confMsgList = arrayListOf<ConfIMMessage>()
        msgList.forEach({
            val confIMMessage = ConfIMMessage()
            confIMMessage.msg = it;
            confMsgList.add(confIMMessage)
        })
        list?.addAll(confMsgList);
        if (confMsgList.size > 0) {
            if ((list?.size ?: 0) - confMsgList.size >= 0) {
                adapter?.notifyItemRangeInserted((list?.size ?: 0) - confMsgList.size, confMsgList.size);
            }
        }
    }

    /**
     * Only a join event refreshes the label, and only for a host while the fragment is attached,
     * because initSendTo reads colours through context.
     */
    fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo?){
        if (event == ConferenceEvent.VAR_JOIN && ConferenceService.isHost() && isAdded){
            initSendTo()
        }
    }
}
