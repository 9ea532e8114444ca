/*
 * Shows the conference members in a square dialog so the user can pick one and confirm. The
 * presenter is bound in onAttach, and onCreateView builds the list and asks for members. Lists
 * arriving in showAllMembers replace the list contents, keep the checked member only if its
 * account is still present, and leave out the local user. Listed conference events reload the list
 * while the fragment is added. Tapping a row checks it, and the go button passes the checked
 * member and the current list to onGoListener.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yuntongxun.ecsdk.ECAccountInfo
import com.yuntongxun.plugin.common.common.utils.DeviceUtils
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.conference.bean.ConferenceEvent
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.presenter.EnteredPresenter
import com.yuntongxun.plugin.conference.threeTee.view.EnteredView
import com.yuntongxun.plugin.conference.threeTee.view.adapter.AssignAnchorAdapter
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.common.RLYuntxUtils

class AssignAnchorFragment : DialogFragment(), EnteredView,
    ConfBaseQuickAdapter.OnItemChildClickListener {

    var mPresenter: EnteredPresenter = EnteredPresenter()
    /**
     * Created in onCreateView and given to the adapter, so it stays null until the view exists.
     */
    var data: ArrayList<NetMeetingMember>? = null

    var adapter: AssignAnchorAdapter? = null
    var listView: RecyclerView? = null
    var go: TextView? = null
    var close: ImageView? = null
    /**
     * Set from outside; while it is null, pressing go does nothing.
     */
    var onGoListener: OnGoListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mPresenter.attach(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_assign_anchor, container, false)
        val layout = view.findViewById<LinearLayout>(R.id.inner_container)
        listView = view.findViewById(R.id.listview)
        close = view.findViewById(R.id.close)
        go = view.findViewById(R.id.go)
        // Both arguments can be null: with an empty list the button is enabled and passes a null
        // checked member.
        go?.setOnClickListener { v ->
            onGoListener?.go(adapter?.checkedItem, adapter?.data)
        }
        // The isAdded guard skips dismissing a fragment that is no longer attached, and the
        // state-loss variant still works after state is saved.
        close?.setOnClickListener { v ->
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }

        data = ArrayList()

        adapter = AssignAnchorAdapter(R.layout.item_assign_anchor, data!!)
        listView?.adapter = adapter
        adapter?.setOnItemChildClickListener(this)
        listView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val params: ViewGroup.LayoutParams = layout.layoutParams
        // Height is the window height minus the pixel value returned for 80 dip, and width copies
        // it, so the container is square; e.g. a 1920 window with 240 returned gives 1680 by 1680.
        params.height = (RLYuntxUtils.getWindowHeight(activity) - DeviceUtils.dipToPx(activity, 80f)).toInt()
        params.width = params.height
        layout.layoutParams = params
        // refreshView then sets the go button from whatever the list holds at this point, enabling
        // it while the list is still empty.
        mPresenter.loadAllMemebers(1)
        refreshView()
        return view
    }

    override fun getFragmentType(): Int {
        return 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.custom_dialog2)
    }

    fun onConferenceEvent(event: Int, who: String?, vararg infos: ECAccountInfo?) {
        when (event) {
            // Only these event codes cause a reload, and only while the fragment is added; all
            // other events are ignored.
            ConferenceEvent.VAR_ISSUE_CHANGER, ConferenceEvent.VAR_SET_ROLE, ConferenceEvent.VAR_VIDEO_OPEN_ACTION, ConferenceEvent.VAR_VIDEO_ClOSE_ACTION, ConferenceEvent.VAR_SPEAK_OPT, ConferenceEvent.VAR_CAPTURE_START, ConferenceEvent.VAR_CAPTURE_STOP, 18674, 84, 85, 80, ConferenceEvent.VAR_ABOUT_SPOKES_EVENT, 78, ConferenceEvent.VAR_CONFERENCE_INIT, ConferenceEvent.VAR_REMOVE_MEMBER -> if (isAdded) {
                mPresenter.loadAllMemebers(1)
            }
        }
    }

    override fun toast(strResId: Int) {
        ToastUtil.show(strResId)
    }

    override fun showAllMembers(memberList: ArrayList<NetMeetingMember>) {
        data?.clear()
        data?.addAll(memberList)
        // Becomes true when the checked member's account appears in the new list.
        var needCLean = false
        var selfMember: NetMeetingMember? = null
        for (member in memberList) {
            var account = member.account
            // Matching is by account, so a new member object with the same account keeps the
            // selection, though checkedItem still refers to the earlier object.
            if (account == adapter?.checkedItem?.account) {
                needCLean = true
            }
            if (member.account == ConferenceService.self().account) {
                selfMember = member
            }
        }
        // Drop the selection if the checked member is no longer in the list
        if (!needCLean) {
            adapter?.checkedItem = null
        }
        // Runs after the loop; when no entry has the local account, selfMember is null and remove
        // finds nothing to drop.
        data?.remove(selfMember)
        adapter?.notifyDataSetChanged()
        refreshView()
    }

    interface OnGoListener {
        fun go(checkedItem: NetMeetingMember?, data: List<NetMeetingMember>?)
    }

    /**
     * A click on any child view of a row selects that row's member and replaces the earlier
     * choice; the whole list is redrawn to update the checked state.
     */
    override fun onItemChildClick(adapter: ConfBaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position)
        this.adapter?.checkedItem = item as NetMeetingMember?
        this.adapter?.notifyDataSetChanged()
        refreshView()
    }

    fun refreshView() {
        // Go is enabled when a member is checked or the list is empty; three members with none
        // checked keep it disabled.
        go?.isEnabled = adapter?.checkedItem != null || (adapter?.data?.size ?: 0) == 0
    }

}
