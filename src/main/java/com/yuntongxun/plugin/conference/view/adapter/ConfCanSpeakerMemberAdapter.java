/*
 * Binds a two-level expandable list of group header rows (type 1, ConfMemberSort) and member rows
 * (type 19, NetMeetingMember). Tapping a header toggles it between expanded and collapsed. Each
 * header shows its title with a member count, and an expand/collapse icon. Member rows show the
 * name, a creator marker, the device type, an avatar and a speak-permission icon. The "more" and
 * mute-status views are registered as child click targets on the adapter rather than handled here.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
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

public class ConfCanSpeakerMemberAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context ctx;

    /**
     * Only view types 1 (title layout) and 19 (member layout) get a layout here.
     */
    public ConfCanSpeakerMemberAdapter(Context ctx, List<MultiItemEntity> datas) {
        super(datas);
        addItemType(1, R.layout.item_conf_members_list_title);
        addItemType(19, R.layout.item_conf_no_mute_members);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // mem stays null for header items; case 19 dereferences it unchecked, so any item
        // reporting type 19 must be a NetMeetingMember.
        final NetMeetingMember mem;
        if(item instanceof NetMeetingMember) {
           mem = (NetMeetingMember) item;
        }else {
            mem = null;
        }

        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                // Assumes every type-1 item is a ConfMemberSort.
                final ConfMemberSort sort = (ConfMemberSort) item;
                helper.addOnClickListener(R.id.conf_memeber_select_more)
                        .setBackgroundRes(R.id.conf_member_expand_iv, sort.isExpanded() ? R.drawable.yh_common_chose : R.drawable.yh_common_enter)
                        .setText(R.id.conf_memeber_title, dealTitleMembersCount(sort));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, because
                        // expanding or collapsing rows above shifts positions after this row was
                        // bound.
                        int pos = helper.getAdapterPosition();
                        LogUtil.d(TAG, "Level 0 item pos: " + pos);
                        if (sort.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 19:
                // When the device name is empty, the device label below is hidden instead of
                // showing blank text.
                final String deviceTypeName = YHCConferenceHelper.getDeviceTypeName(mem.getDeviceType());
                helper.setText(R.id.member_name_conf, mem.getNickName())
                        .setVisible(R.id.member_id_conf, ConferenceService.memberIsCreator(mem))
                        .addOnClickListener(R.id.conf_member_mute_status)
                        .addOnClickListener(R.id.conf_member_more)
                        .setText(R.id.member_device_type_conf, deviceTypeName)
                        .setVisible(R.id.member_device_type_conf, !TextUtil.isEmpty(deviceTypeName));

                ImageView imageView = (ImageView) helper.getView(R.id.member_avatar_conf);
                // Mobile members always get the phone icon. Otherwise the avatar is looked up only
                // when neither the member's account nor the current user id is a "vistor" account;
                // visitors get just the default head.
                if(mem.isMobile()){
                    imageView.setImageResource(R.drawable.phone_call_default_icon_1);
                }else {
                    if (!YHCConferenceHelper.isVistor(mem.getAccount()) && !AppMgr.getUserId().contains("vistor")) {
                        // The default head is set before the lookup, so a recycled row never keeps
                        // the previous member's image.
                        imageView.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, mem.getNickName(), mem.getAccount()));
                        YHCConferenceHelper.getAvatar(ctx, imageView, AVATAR_TYPE.CONF_CONTROL_MEMBER,
                                mem.getNickName(), mem.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    } else {
                        imageView.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, mem.getNickName(), mem.getAccount()));
                    }
                }
                TextView textView = (TextView) helper.getView(R.id.conf_memeber_status);
                // A null text view is passed, so only the speak icon is updated; the name was
                // already set above.
                handlerStatus((ImageView) helper.getView(R.id.conf_member_mute_status), null, mem);
                break;
            default:
                break;
        }
    }

    /**
     * 根据人数上限展示标题
     *
     * @param sort
     * @return
     */
    private String dealTitleMembersCount(ConfMemberSort sort) {

        // Member type 17 groups also show the speaking limit. For example, 3 sub items with
        // maxSpokesMembers 10 put "3/10" inside the brackets; other groups show only "3".
        if (sort.getMemberType() == 17) {
            return sort.title + "\uff08" + sort.getSubItems().size() + "/" + ConferenceService.getInstance().maxSpokesMembers + "\u4eba\uff09";
        } else {
            return sort.title + "\uff08" + sort.getSubItems().size() + "\u4eba\uff09";
        }
    }

    /**
     * 设置与会人名称及发言状态展示
     *
     * @param imageView
     * @param textView
     * @param mem
     */
    public void handlerStatus(ImageView imageView, TextView textView, NetMeetingMember mem) {
        // A null member makes this a no-op; either view may be null and is then skipped.
        if (mem == null) {
            return;
        }
        if (textView != null) {
            textView.setText(mem.getNickName());
        }
        if (imageView != null) {
            imageView.setImageResource(mem.canSpeaker() ? R.drawable.yh_member_new_open_speak : R.drawable.yh_member_new_close_speak);
        }
    }
}
