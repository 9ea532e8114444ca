/*
 * Lists conference members who are waiting, grouped under expandable headings. Type-1 headings
 * show a group title with a member count and expand or collapse their group on tap. Member rows of
 * types 17 and 19 show the name with a device suffix, a host tag, an avatar chosen by member kind,
 * and a status text derived from the member's invitation or connection state. A layout for type 17
 * is registered only when the conference media type is 105 at construction.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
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

public class ConfWaitMembersAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context ctx;

    public ConfWaitMembersAdapter(Context ctx, List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_conf_members_list_title);
        // mediaType is read once at construction, so changing it later does not register or remove
        // the type-17 layout for this adapter.
        int broadCast = ConferenceService.getInstance().mediaType;
        if (broadCast == 105) {
            addItemType(17, R.layout.item_conf_wait_members);
        }
        addItemType(19, R.layout.item_conf_wait_members);
        this.ctx = ctx;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // member stays null for headings; the member cases dereference it, so type-17 and type-19
        // items must be NetMeetingMember instances.
        NetMeetingMember member = null;
        if (item instanceof  NetMeetingMember){
            member = (NetMeetingMember) item;
        }

        // The switch uses the item's own type rather than the holder's view type.
        switch (item.getItemType()) {
            case 1:
                // Heading items must be ConfMemberSort, which supplies the expanded flag, the
                // group type and the sub-items counted in the title.
                final ConfMemberSort conferenceSort = (ConfMemberSort) item;
                // The arrow drawable follows the expanded flag, yh_common_chose when open and
                // yh_common_enter when closed.
                helper.addOnClickListener(R.id.conf_memeber_select_more)
                        .setBackgroundRes(R.id.conf_member_expand_iv, conferenceSort.isExpanded() ? R.drawable.yh_common_chose : R.drawable.yh_common_enter)
                        .setText(R.id.conf_memeber_title, dealTitleMembersCount(conferenceSort));
                //点击展开和折叠
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing inserts or removes rows and shifts the positions
                        // of later headings.
                        int pos = helper.getAdapterPosition();
                        LogUtil.d(TAG, "Level 0 item pos: " + pos);
                        if (conferenceSort.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 17:
            case 19:
                final String deviceTypeName = YHCConferenceHelper.getDeviceTypeName(member.getDeviceType());
                helper.setText(R.id.member_name_conf, member.getNickName() + deviceTypeName)
                        //会议创建者添加主持人的标识文字
                        .setVisible(R.id.member_id_conf, ConferenceService.memberIsCreator(member))
                        .addOnClickListener(R.id.yh_members_rootview);

                ImageView header = helper.getView(R.id.member_avatar_conf);
                final TextView tv = helper.getView(R.id.conf_memeber_status);
                // The avatar is chosen in order: a mobile member gets a fixed phone icon. A
                // visitor member, or a local user id containing "vistor", gets only the generated
                // default head. Any other member gets the default head and then a getAvatar call.
                if (member.isMobile()){
                    header.setImageResource(R.drawable.phone_call_default_icon_1);
                }
                else if (YHCConferenceHelper.isVistor(member.getAccount()) || AppMgr.getUserId().contains("vistor")) {
                    header.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                } else {
                    header.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                    YHCConferenceHelper.getAvatar(ctx, header, AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                }
                handlerStatus(tv,member);
                break;
        }
    }

    /**
     * A type-17 group shows its count against the limit, e.g. 3 sub-items and a maxSpokesMembers
     * of 6 give the title, then 3/ and the str_person_number text for 6, in full-width
     * parentheses. Other groups show only their sub-item count formatted with str_person_number.
     */
    private String dealTitleMembersCount(ConfMemberSort sort) {
        String title;
        if (sort.getMemberType() == 17) {
            title = sort.title + "（" + sort.getSubItems().size() + "/" + ctx.getString(R.string.str_person_number, ConferenceService.getInstance().maxSpokesMembers) + "）";
        } else {
            title = sort.title + "（" + ctx.getString(R.string.str_person_number, sort.getSubItems().size()) + "）";
        }
        return title;
    }

    /**
     * The status is checked in order: invited, rejected, offline (quit text for mobile members,
     * broken-line text otherwise), then not active. An active member gets empty text while the
     * view stays visible. A null member returns early and leaves the view unchanged.
     */
    public void handlerStatus(TextView tv ,NetMeetingMember member) {
        if(member == null){
            return;
        }
        tv.setVisibility(View.VISIBLE);
        if (member.type == NetMeetingMember.Type.INVITE){
            tv.setText(ctx.getString(R.string.yhc_str_connecting));
        }
        //已拒绝
        else if (member.type == NetMeetingMember.Type.REJECT_INVITE){
            tv.setText(ctx.getString(R.string.yhc_str_rejected));
        }
        //离线
        else if (member.type == NetMeetingMember.Type.OFF_LINE){
            if (member.isMobile()) tv.setText(ctx.getString(R.string.yhc_str_quit));
            else tv.setText(ctx.getString(R.string.yhc_str_broken_line));
        }
        //未接听，未离线
        else if (!member.active()){
            tv.setText(ctx.getString(R.string.yhc_str_unconnected));
        }
        else {
            tv.setText("");
        }
    }
}
