package com.yuntongxun.plugin.conference.manager.inter

interface OnConfLiveListener {

    /**
     * 当开始会议直播
     */
    fun onStartConfLiveListener()

    /**
     * 当结束会议直播
     */
    fun  onStopConfLiveListener()

    /**
     * 当观众加入会议 会议人数变化
     * @param count 直播间人数
     */
    fun  onChangeMemberListener(count:Int)

    /**
     * 最大观看人数的回调
     */
    fun  onwinMaxMenberListener()


}
