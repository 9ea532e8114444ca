/*
 * Binds conference log entries into list rows and decides what a tap on each row opens. convert
 * fills the time, content and name texts, hides the optional views whose value is empty, picks a
 * green or white status circle by whether a name exists, and loads an avatar when the entry
 * carries a meeting member. A tap opens either the current conference's group chat, using ids read
 * from the ConferenceService singleton, or the member list screen. Both screens are started from
 * the context passed at construction.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.view.activity.ConfNewMembersActivity;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConferenceLogAdapter extends ConfBaseQuickAdapter<ConferenceLog, BaseViewHolder> {

    /**
     * Used to build and start the chat and member screens and to load avatars.
     */
    private Context ctx;

    public ConferenceLogAdapter(List<ConferenceLog> data, Context context) {
        super(R.layout.plugin_item_conf_log, data);
        this.ctx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceLog item) {
        // One empty-name test drives both the name view and the circle: a name of "" hides the
        // name and gives the white circle. The avatar view shows only when the entry has a member.
        helper.setText(R.id.conference_log_time, item.getLogTime()).
                setVisible(R.id.conference_log_time, !TextUtil.isEmpty(item.getLogTime())).
                setText(R.id.conference_log_content, item.getLogContent()).
                setVisible(R.id.conference_log_name, !TextUtil.isEmpty(item.getLogName())).
                setText(R.id.conference_log_name, item.getLogName()).
                setVisible(R.id.conference_log_avatar, item.getMeetingMember() != null).
                setBackgroundRes(R.id.conference_log_circular,
                        !TextUtil.isEmpty(item.getLogName()) ? R.drawable.shape_circular_green : R.drawable.shape_circular_white
                );
        // Rows are recycled, so any listener left by a previously bound entry is removed first; an
        // entry with neither a name nor a member then stays unclickable.
        helper.getView(R.id.log_root_view).setOnClickListener(null);
        // The test is against null, not empty, so an entry with an empty name still gets the chat
        // listener.
        if (item.getLogName() != null) {
            helper.setOnClickListener(R.id.log_root_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a chat group id the tap does nothing.
                    if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)) {
                        return;
                    }
                    ConferenceService.isInMainActivity = false;
                    Intent intent = new Intent();
                    // The chat screen is addressed by class name. The extras carry the group id as
                    // "recipients", the conference name and the meeting number.
                    intent.setClassName(ctx, "com.yuntongxun.plugin.im.ui.chatting.ChattingActivity");
                    intent.putExtra("recipients", ConferenceService.getInstance().chatGroupId);
                    intent.putExtra("contact_user", ConferenceService.getInstance().confName);
                    intent.putExtra("is_customer_service", false);
                    intent.putExtra("conferenceId", ConferenceService.getInstance().mMeetingNo);
                    ctx.startActivity(intent);
                }
            });
        }
        ImageView view = helper.getView(R.id.conference_log_avatar);
        if (item.getMeetingMember() != null) {
            if (view != null) {
                NetMeetingMember member = item.getMeetingMember();
                // Members flagged as mobile always get the fixed phone icon.
                if (member.isMobile()) {
                    view.setImageResource(R.drawable.phone_call_default_icon_1);
                } else {
                    // The remote avatar is fetched only when isVistor rejects the member's account
                    // and the current user id does not contain "vistor"; otherwise only the
                    // generated default head is shown. Both branches set the default head first,
                    // replacing whatever a recycled row displayed.
                    if (!YHCConferenceHelper.isVistor(member.getAccount()) && !AppMgr.getUserId().contains("vistor")) {
                        view.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                        YHCConferenceHelper.getAvatar(ctx, view, AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    } else {
                        view.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
                    }
                }
            }
            // This is set after the chat listener, so for an entry with a member it replaces that
            // listener and a tap opens the member list instead.
            helper.setOnClickListener(R.id.log_root_view, v -> {
                Intent intent = new Intent(ctx, ConfNewMembersActivity.class);
                ctx.startActivity(intent);
            });
        }
    }
}
