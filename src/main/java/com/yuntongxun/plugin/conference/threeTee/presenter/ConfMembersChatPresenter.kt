/*
 * Hands the meeting's chat history and waiting-room chat history, both held by the ChatRoomModel
 * for the given meeting number, to the view, and empties either list on request.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.receiver.ChatRoomModel
import com.yuntongxun.plugin.conference.threeTee.view.ConfMembersChatView

class ConfMembersChatPresenter(meetingNo: String) : BasePresenter<ConfMembersChatView>() {

    private var model  =ChatRoomModel.Instance(meetingNo)

    /**
     * 历史聊天记录
     */
    fun loadHistoryChatMsg() {
        mView?.addMsgList(model.mChatDataList)
    }

    /**
     * Clears the model's list itself, so a later loadHistoryChatMsg passes an empty list.
     */
    fun clearHistoryChatMsg() {
        model.mChatDataList.clear()
    }

    fun loadWaitRoomHistoryChatMsg() {
        mView?.addWaitRoomMsgList(model.mChatWaitRoomDataList)
    }

    fun clearWaitRoomHistoryChatMsg() {
        model.mChatWaitRoomDataList.clear()
    }
}
