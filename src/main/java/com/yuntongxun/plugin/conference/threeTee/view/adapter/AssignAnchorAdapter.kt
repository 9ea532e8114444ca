/*
 * Binds conference members to rows of a single-choice list, where each row's radio button is
 * checked when the member's account equals that of checkedItem. Each row also gets the member's
 * nickname and a click listener on item_root. Its avatar starts as a generated default head, which
 * YHCConferenceHelper.getAvatar then replaces.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.widget.RadioButton
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.common.view.RoundImageView
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.live.R

/**
 * 指定主持人，强制性实现单选，
 */
class AssignAnchorAdapter(layoutID:Int,data:List<NetMeetingMember>): ConfBaseQuickAdapter<NetMeetingMember,BaseViewHolder>(layoutID,data){

    /**
     * Current selection, compared by account rather than by identity; after it changes, rows only
     * show the new state once they are bound again.
     */
    var checkedItem:NetMeetingMember? = null

    override fun convert(helper: BaseViewHolder?,item: NetMeetingMember?) {
        // The check state is set on every bind, before the null check on item, because a recycled
        // holder still shows the previous row's state.
        val checkBox = helper!!.getView<RadioButton>(R.id.rbt_check)
        checkBox.isChecked = checkedItem?.account == item?.account
        item?.let {
            helper.setText(R.id.tv_name,it.nickName).addOnClickListener(R.id.item_root)
            val headView = helper.getView<RoundImageView>(R.id.icon_head)
            // A default head is set first so the row is never blank while getAvatar runs;
            // getAvatar gets the hardware type for device members and the control type for all
            // others.
            headView.setImageDrawable(
                YHCConferenceHelper.getDefaultHeadByType(
                    com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_CONTROL_MEMBER, it.nickName, it.account
                )
            )
            YHCConferenceHelper.getAvatar(
                helper.itemView.context,
                headView,
                if(ConferenceService.memberIsDevice(it)) com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_HARDWARE_MEMBER else com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_CONTROL_MEMBER,
                it.nickName,
                it.account,
                com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE.MEMBER_APP_NUM
            )
        }
    }
}
