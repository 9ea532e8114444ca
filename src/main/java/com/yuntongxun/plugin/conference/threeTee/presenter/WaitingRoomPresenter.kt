/*
 * Shows the waiting room. It fetches the channel's user list through RLLiveHelper, removes anyone
 * already active in the conference, and gives the rest to the view, with a synthetic whole-room
 * item first for fragment type 2. It also removes users by account through a kick request. Both
 * requests are asynchronous, and the view is reached only from their callbacks.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.view.WaitingRoomView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.yuntongxun.plugin.live.model.LiveChatRoomMember

class WaitingRoomPresenter : BasePresenter<WaitingRoomView>(){
    var TAG :String = "WaitingRoomPresenter"
    var model : WaitingRoomModel = WaitingRoomModel()

    fun refreshMemebers(){
        loadMembers(true,"")
    }

    private fun loadMembers(needRefresh : Boolean,uid: String){
        val channelid = ConferenceService.getInstance().mChannelId

        // The uid is passed through as given; refresh sends an empty string. The view's refresh
        // indicator is stopped on both success and failure.
        RLLiveHelper.getInstance().getUserList(channelid, "1", uid, object : RLLiveHelper.OnResponseListener<List<LiveChatRoomMember>?> {
            override fun onRequestResult(t: List<LiveChatRoomMember>?) {
                mView?.stopRefresh()
                val activeMembers =  ConferenceService.getActiveMembers()
                val fullMembarList = ArrayList<LiveChatRoomMember>()
                t?.let {
                    fullMembarList.addAll(t as Collection<LiveChatRoomMember>)
                }

                // Drops users already active in the conference by matching account to uid. For
                // example, uids [u1, u2, u3] with active account u2 leave [u1, u3].
                val res = fullMembarList.filter { e : LiveChatRoomMember ->
                    var has = false
                    activeMembers.forEach{member ->
                        if(member.account == e.uid ){
                            has = true
                            // This only ends the current lambda call, so the scan goes on. Since
                            // has stays true, the result is unchanged.
                            return@forEach
                        }
                    }
                    !has
                };


                val list =  ArrayList<LiveChatRoomMember>()
                list.addAll(res)

                // Fragment type 2 gets the synthetic waiting-room item at the head of the list.
                if(mView?.getFragmentType() == 2) {
                    list.add(0, allMemberItemInfo())
                }

                mView?.refreshViewByMembers(list)
            }

            /**
             * 请求接口失败
             *
             * @param errorCode 错误码
             * @param errorMsg  错误描述信息
             */
            override fun onRequestFailure(errorCode: Int, errorMsg: String): Boolean {
                mView?.stopRefresh()
                // On failure the view still receives a list, which is empty.
                mView?.refreshViewByMembers(arrayListOf<LiveChatRoomMember>())
                return false
            }
        })
    }

    fun allMemberItemInfo(): LiveChatRoomMember {
        val member = LiveChatRoomMember()
        member.account = LiveService.getInstance()?.channel?.chatRoom
        member.nickname = mView?.getString(R.string.name_chatroom_send_to_waitroom)
        return member
    }



    /**
     * A null or empty list is logged and returns without a request. Otherwise the accounts are
     * joined with commas (a, b, c becomes "a,b,c") and sent in one kick call.
     */
    fun kickMembers( items: List<LiveChatRoomMember>?){
        if(items == null || items.isEmpty()) {
            LogUtil.e(ChatRoomPresenter.TAG,"list is null")
            return
        }
        var ids = ""
        var index = 0
        for (member in items) {
            if(index != 0){
                ids+=","
            }
            ids+=member.account
            index++
        }
        kickMember(ids)
    }

    /**
     * Needs the live service's current channel for its live id; without one it logs and returns.
     * Only success reaches the view.
     */
    fun kickMember(uid : String){
        val manager = LiveService.getInstance().channel
        if (manager == null) {
            LogUtil.e(ChatRoomPresenter.TAG, "forbidLiveChatRoomMember fail , mgr nil")
            return
        }
        RLLiveHelper.getInstance().kick(manager.live_id, uid, object : RLLiveHelper.OnResponseListener<String?> {
            override fun onRequestResult(t: String?) {
                mView?.kickMemberSuc()
            }

            override fun onRequestFailure(errorCode: Int, errorMsg: String?): Boolean {
                return false
            }
        })
    }

}
