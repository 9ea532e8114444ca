/*
 * Binds a collapsible conference member list: header rows (type 1, ConfMemberSort) expand into
 * member rows of types 16 to 19. All member types use one layout and differ only in which controls
 * show. convert fills each row from the member and from ConferenceService, which says whether the
 * local user is the creator and which member is self. It calls handlerStatus last, so that
 * method's mute and spoke-state settings win. A select mode keyed by selectType shows checkboxes
 * on rows of one type, with the picks held in selectMembers.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 新样式
 * 会议成员列表Adapter
 */
public class ConfMembersListNewAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Members ticked in select mode; convert reads it to check each box, and setSelectType empties
     * it whenever the mode moves to another type.
     */
    public List<NetMeetingMember> selectMembers;

    private Context ctx;

    public int getSelectType() {
        return selectType;
    }

    /**
     * Member item type now in select mode; 0, the default, matches none of the registered row
     * types, so no checkbox shows.
     */
    private int selectType;

    private OnAdapterSelectTypeChangeListener listener;

    /**
     * Types 16 to 19 share one row layout and convert tells them apart by toggling views, so a new
     * member type also needs a case there.
     */
    public ConfMembersListNewAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.ctx = context;
        this.selectMembers = new ArrayList<>();
        addItemType(1, R.layout.item_conf_members_list_title);
        addItemType(16, R.layout.item_new_conf_normal_members);//参会成员
        addItemType(17, R.layout.item_new_conf_normal_members);//发言成员
        addItemType(18, R.layout.item_new_conf_normal_members);//申请发言
        addItemType(19, R.layout.item_new_conf_normal_members);//未入会成员
    }

    /**
     * Picks are cleared only when the type really changes, yet the listener is told in both cases;
     * e.g. going from 17 to 18 empties selectMembers and then reports 18.
     */
    public void setSelectType(int selectType) {
        if (this.selectType != selectType) {
            if (selectMembers == null) {
                selectMembers = new ArrayList<>();
            } else {
                selectMembers.clear();
            }
        }
        this.selectType = selectType;
        if (listener != null) {
            listener.OnSelectTypeChange(selectType);
        }
    }

    public void setOnAdapterSelectTypeChangeListener(OnAdapterSelectTypeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(int index, MultiItemEntity data) {
        super.setData(index, data);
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
                case 16:
                case 17:
                case 18:
                case 19:
                    YHCConferenceHelper.getDeviceTypeName(member.getDeviceType());
                    // The more button shows for the creator on every row and for others only on
                    // their own row; the spoke-state button shown here is set again by
                    // handlerStatus, which also excludes type 18.
                    helper.setText(R.id.new_member_name_conf, member.getNickName())
                            .setVisible(R.id.new_member_id_conf, ConferenceService.memberIsCreator(member))
                            .setVisible(R.id.new_conf_item_checkbox, false)
                            .setVisible(R.id.new_conf_member_more, ConferenceService.isCreator() || member.equals(ConferenceService.self()))
                            .addOnClickListener(R.id.new_conf_member_more)
                            .setVisible(R.id.new_conf_member_spoke_states, !ConferenceService.isCreator() && member.equals(ConferenceService.self()) && member.getRoleId() == 111)
                            .addOnClickListener(R.id.new_conf_member_spoke_states);


                    final ImageView shareWb = helper.getView(R.id.conf_member_share_wb);

                    // Only the creator gets mute-icon taps reported to the child click listener.
                    if (ConferenceService.isCreator()) {
                        helper.addOnClickListener(R.id.new_conf_member_mute_status);
                    }
                    // Apply-to-speak rows show the apply icon in action1 in place of the
                    // spoke-state button; setTextImg also clears action1's text, and only the
                    // creator can tap it.
                    if (member.getItemType() == 18) {
                        helper.setVisible(R.id.new_conf_memeber_action1, true)
                                .setVisible(R.id.new_conf_member_spoke_states, false);
                        setTextImg(R.drawable.yh_member_new_apply_spoke, (TextView) helper.getView(R.id.new_conf_memeber_action1), 0);
                        if (ConferenceService.isCreator()) {
                            helper.addOnClickListener(R.id.new_conf_memeber_action1);
                        }
                    }
                    // In select mode for this row's type, the checkbox replaces action1 and is
                    // ticked when selectMembers holds this member by equals.
                    if (selectType == member.getItemType()) {
                        helper.setVisible(R.id.new_conf_item_checkbox, true)
                                .setVisible(R.id.new_conf_memeber_action1, false)
                                .setChecked(R.id.new_conf_item_checkbox, selectMembers.contains(member))
                                .addOnClickListener(R.id.new_conf_item_checkbox);
                    }
                    ImageView avatar = helper.getView(R.id.new_member_avatar_conf);
                    // Phone-called members get a fixed phone icon. Visitors, or every row when the
                    // local user id contains "vistor", get only the generated default head. Other
                    // members get the default head first, and then the same view goes to
                    // getAvatar.
                    if (member.isMobile()) {//是否呼叫的手机成员
                        avatar.setImageResource(R.drawable.phone_call_default_icon_1);
                    } else {//普通成员/和外部访客
                        if (YHCConferenceHelper.isVistor(member.getAccount()) || AppMgr.getUserId().contains("vistor")) {
                            avatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                        } else {
                            avatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                            YHCConferenceHelper.getAvatar(ctx, avatar, AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                        }
                    }
                    // Runs after the chain above, so its spoke-state visibility is the one that
                    // stays; no name view is passed, so the name set earlier is kept.
                    handlerStatus((ImageView) helper.getView(R.id.new_conf_member_mute_status),
                            (ImageView) helper.getView(R.id.new_conf_member_spoke_states),
                            null,
                            shareWb,
                            member);
                    break;
                default:
                    break;
            }
        } else {
            final ConfMemberSort confMemberSort = (ConfMemberSort) item;
            helper.setBackgroundRes(R.id.conf_member_expand_iv, confMemberSort.isExpanded() ? R.drawable.yh_common_chose : R.drawable.yh_common_enter)
                    .setText(R.id.conf_memeber_title, dealTitleMembersCount(confMemberSort));
            helper.addOnClickListener(R.id.conf_memeber_select_more);
            // The listener is set anew on each bind and reads the position at click time, so a
            // header that has moved still toggles its own group.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getAdapterPosition();
                    LogUtil.d(ConfMembersListNewAdapter.TAG, "Level 0 item pos: " + pos);
                    if (confMemberSort.isExpanded()) {
                        // Collapsing the group now in select mode resets selectType to 0, which
                        // also clears selectMembers before the rows hide.
                        if (confMemberSort.getMemberType() == selectType) {
                            setSelectType(0);
                        }
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
        }
    }


    /**
     * For the speaking group (type 17), 3 children with a limit of 6 give "title（3/6人）"; other
     * groups give "title（3人）".
     */
    private String dealTitleMembersCount(ConfMemberSort confMemberSort) {
        if (confMemberSort.getMemberType() == 17) {
            return confMemberSort.title + "（" + confMemberSort.getSubItems().size() + "/" + ConferenceService.getInstance().maxSpokesMembers + "人）";
        } else {
            return confMemberSort.title + "（" + confMemberSort.getSubItems().size() + "人）";
        }
    }

    /**
     * Null view arguments are skipped; a null member leaves every view untouched.
     */
    public void handlerStatus(ImageView muteView, ImageView spokeView, TextView name, ImageView shareWb, NetMeetingMember member) {
        if (member == null)
            return;
        if (name != null) {
            name.setText(member.getNickName());
        }

        if (muteView != null) {
            muteView.setImageResource(member.canSpeaker() ? R.drawable.yh_member_new_open_speak : R.drawable.yh_member_new_close_speak);
        }

        if (spokeView != null) {
            LogUtil.e("item roid: " + member.getRoleId() + "   " + member.getItemType());
            // Visible only to a non-creator on their own row with role 111, and never on
            // apply-to-speak rows; GONE otherwise, so it takes no space.
            spokeView.setVisibility(!ConferenceService.isCreator() && member.equals(ConferenceService.self()) && member.getRoleId() == 111 && member.getItemType() != 18 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置TextView左右侧图片
     *
     * @param imgId    图片资源
     * @param view     TextView控件
     * @param position 图片位置 0：左侧，1：右侧
     */
    public void setTextImg(int imgId, TextView view, int position) {
        // An imgId of -1 leaves drawable null, which removes the picture on that side. Other ids
        // are loaded and bounded to their minimum size, since setCompoundDrawables needs bounds
        // already set.
        Drawable drawable = null;
        if (imgId != -1) {
            drawable = ctx.getResources().getDrawable(imgId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        // The other three drawables are passed back unchanged. Position 0 replaces index 0 (left),
        // and any other value replaces index 2 (right).
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        if (position == 0) {
            view.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            view.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);
        }
        // 设置了图片时清空文字
        if (drawable != null)
            view.setText("");
        view.requestLayout();
    }

    /**
     * Receives the new selectType on every setSelectType call, including 0 when select mode ends
     * by collapse.
     */
    public interface OnAdapterSelectTypeChangeListener {

        void OnSelectTypeChange(int selectType);
    }
}
