/*
 * Binds the list of members not yet in the conference. Header rows (type 1, ConfMemberSort) expand
 * or collapse on tap. Type 19 member rows show a name, creator tag, device type, avatar and an
 * invite button. convert fills each member row, then handlerStatus sets the invite button's text
 * and colour from whether the member is being invited now. Taps on the invite button and on the
 * header's select-more control reach the child click listener.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.conference.bean.ConfMemberSort;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

/**
 * 会议成员列表Adapter
 */
public class ConfNotJoinMemberAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    private Context ctx;

    public ConfNotJoinMemberAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_conf_members_list_title);
        // Only these two types are registered; convert has no case for other member types.
        addItemType(19, R.layout.item_conf_not_join_members);//未入会成员
        this.ctx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        NetMeetingMember member = null;
        if (item instanceof NetMeetingMember) {
            member = (NetMeetingMember) item;
        }
        int type = item.getItemType();
        if (type != 1) {//不是一级列表
            switch (type) {
                case 19:
                    // The device label shows only when getDeviceTypeName returns non-empty text.
                    String deviceTypeName = YHCConferenceHelper.getDeviceTypeName(member.getDeviceType());
                    helper.setText(R.id.member_name_conf, member.getNickName())
                            .setVisible(R.id.member_id_conf, ConferenceService.memberIsCreator(member))
                            .setText(R.id.member_device_type_conf, deviceTypeName)
                            .setVisible(R.id.member_device_type_conf, !TextUtil.isEmpty(deviceTypeName))
                            .addOnClickListener(R.id.conf_member_invite);
                    ImageView avatar = helper.getView(R.id.member_avatar_conf);
                    if (member.isMobile()) {//是否呼叫的手机成员
                        avatar.setImageResource(R.drawable.phone_call_default_icon_1);
                    } else {//普通成员/和外部访客
                        // Same avatar rule as the in-conference list: only the default head for
                        // visitors or when the local user id contains "vistor", otherwise the
                        // default head first and then getAvatar on the same view.
                        if (YHCConferenceHelper.isVistor(member.getAccount()) || AppMgr.getUserId().contains("vistor")) {
                            avatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                        } else {
                            avatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                            YHCConferenceHelper.getAvatar(ctx, avatar, AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                        }
                    }
                    handlerStatus(helper.getView(R.id.conf_member_invite), null, member);
                    break;
                default:
                    break;
            }
        } else {
            final ConfMemberSort confMemberSort = (ConfMemberSort) item;
            helper.addOnClickListener(R.id.conf_memeber_select_more).setBackgroundRes(R.id.conf_member_expand_iv, confMemberSort.isExpanded() ? R.drawable.yh_common_chose : R.drawable.yh_common_enter)
                    .setText(R.id.conf_memeber_title, dealTitleMembersCount(confMemberSort));
            // Set on every bind, with the position read at click time so the header toggles its
            // current group; there is no select mode here to reset on collapse.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getAdapterPosition();
                    LogUtil.d(ConfNotJoinMemberAdapter.TAG, "Level 0 item pos: " + pos);
                    if (confMemberSort.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });

        }
    }


    /**
     * e.g. 4 children under a non-speaking group give "title（4人）"; type 17 adds the speaker limit
     * after a slash.
     */
    private String dealTitleMembersCount(ConfMemberSort confMemberSort) {
        if (confMemberSort.getMemberType() == 17) {
            return confMemberSort.title + "（" + confMemberSort.getSubItems().size() + "/" + ConferenceService.getInstance().maxSpokesMembers + "人）";
        } else {
            return confMemberSort.title + "（" + confMemberSort.getSubItems().size() + "人）";
        }
    }

    /**
     * Null views are skipped, and a null member changes nothing.
     */
    public void handlerStatus(TextView invite, TextView name, NetMeetingMember member) {
        if (member == null)
            return;
        if (name != null) {
            name.setText(member.getNickName());
        }
        if (invite != null) {
            // A member whose type is INVITE shows calling in green; any other type offers resume
            // call in blue.
            invite.setText(member.type == NetMeetingMember.Type.INVITE ? R.string.yhc_str_calling : R.string.yhc_str_resume_call);
            invite.setTextColor(Color.parseColor((member.type == NetMeetingMember.Type.INVITE) ? "#00AF84" : "#2A54B5"));//邀请中绿色，其他蓝色
        }

    }

}
