/*
 * Binds chat-room members into rows that show a circular avatar, a display name, a role badge and
 * per-row controls. The constructor reads the LiveService channel once to decide whether the live
 * is interactive. onBindViewHolder then combines that flag, the base adapter's mType and listener,
 * and LiveService's user list to choose which badge and buttons appear. Taps are passed on:
 * connect-mic invites go straight to LiveService, while kick and mute go to the
 * OnMemberControlListener set through setOnMemberControlListener.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.fragment.OnMemberControlListener;

import java.util.List;

/**
 * 聊天室成员列表适配器
 *
 */
public class LiveMemberAdapter extends LiveBaseAdapter<LiveChatRoomMember> {

    private static final String TAG = ".LiveMemberAdapter";

    /**
     * Receives kick and mute taps. It may be null, and every click checks it at tap time, so it
     * can be set after rows are bound.
     */
    OnMemberControlListener mListener;

    /**
     * Captured only at construction, so a later change of the channel's live mode is not seen by
     * this adapter instance.
     */
    private boolean isInteractive = false;

    public LiveMemberAdapter(Context context, List<LiveChatRoomMember> list) {
        super(context, list);
        // 互动还是不互动的标志。
        RLChannel channel = LiveService.getInstance().getChannel();
        // A null channel or a null live mode counts as not interactive.
        isInteractive = (channel != null && channel.getLiveMode() != null && channel.getLiveMode() == RLLiveMode.INTERACTIVE);
        LogUtil.d(TAG, "channel.livemode is " + ((channel != null && channel.getLiveMode() != null) ? channel.getLiveMode() : "null"));
        LogUtil.d(TAG, "isInteractive is " + isInteractive);
        LogUtil.d(TAG, "LiveService.getInstance().isAnchor() is " + LiveService.getInstance().isAnchor());

    }

    public void setOnMemberControlListener(OnMemberControlListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final LiveChatRoomMember member) {
        // A letter drawable built from the nickname and uid, used both while the avatar loads and
        // when loading fails.
        TextDrawable defaultDrawable = RLGlideHelper.getDefaultDrawable(member.getNickname(),member.getUid());
        Glide.with(mContext).load(member.getAccount())
                .bitmapTransform(new RLCropCircleTransformation(mContext))
                .placeholder(defaultDrawable).error(defaultDrawable)
                .into(holder.mAvatar);
        // Falls back to the account when the nickname is null or empty.
        String nickname = BackwardSupportUtil.isNullOrNil(member.getNickname()) ? member.getAccount() : member.getNickname();
        holder.mNickName.setText(nickname);
        // Every bind starts with these action views hidden, so each later branch only has to
        // reveal what applies to this member.
        holder.mImgMicView.setVisibility(View.GONE);
        holder.mImgVideoView.setVisibility(View.GONE);
        holder.mDisconnectMic.setVisibility(View.GONE);
        holder.mMuteView.setVisibility(View.GONE);
        holder.mKickView.setVisibility(View.GONE);
        // Role badges and the connect-mic icon are considered only when mType is 1; any other
        // value hides the badge.
        if (mType == 1) {
            if (member.isAnchor()) {
                holder.mRoleView.setVisibility(View.VISIBLE);
                holder.mRoleView.setBackgroundResource(R.drawable.rlytx_member_role_anchor_bg);
                holder.mRoleView.setText(R.string.rlytx_role_anchor);
                holder.mRoleView.setTextColor(mContext.getResources().getColor(R.color.rlytx_role_color_anchor));
                holder.mImgConnectMicView.setVisibility(View.GONE);
                // 取消主播的在麦状态显示
            } else if (LiveService.getInstance().getUserByAccount(member.getAccount()) != null) {
                //连麦模式下显示
                if (AppMgr.getUserId().equals(member.getAccount()) && LiveService.getInstance().getInteractMode() != LiveService.InteractMode.CONNECT_MIC) {
                    // Members found in LiveService's user list get the guest badge, except on the
                    // current user's own row when the interact mode is not CONNECT_MIC.
                    holder.mRoleView.setVisibility(View.GONE);
                } else {
                    holder.mRoleView.setVisibility(View.VISIBLE);
                }
                holder.mRoleView.setText(R.string.rlytx_role_guest);
                holder.mRoleView.setBackgroundResource(R.drawable.rlytx_member_role_guest_bg);
                holder.mRoleView.setTextColor(mContext.getResources().getColor(R.color.rlytx_role_color_guest));
                holder.mImgConnectMicView.setVisibility(View.GONE);
            } else {
                // A member not in the user list gets the connect-mic icon only when LiveService
                // reports the local user as anchor and the channel was interactive at
                // construction.
                holder.mImgConnectMicView.setVisibility(LiveService.getInstance().isAnchor() && isInteractive ? View.VISIBLE : View.GONE);
                holder.mRoleView.setVisibility(View.GONE);
            }
            // The listener is attached even when the icon is hidden, since a GONE view takes no
            // taps.
            holder.mImgConnectMicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Limit check: with a maximum of 4 and 4 users already listed, the invite is
                    // refused with a toast; with 3 it goes ahead.
                    if (LiveService.getInstance().getMaxMember() <= LiveService.getInstance().getUsers().size()) {
                        ToastUtil.showMessage(R.string.rlytx_mic_num_limit_invite);
                        return;
                    }
                    connectMicWithMember(member);
                }
            });
        } else {
            holder.mRoleView.setVisibility(View.GONE);
        }
        // Anchor status here comes from the base adapter's listener, not from LiveService; with no
        // listener the user is treated as a non-anchor and sees no controls.
        final boolean isAnchor = mOnAdapterListener != null && mOnAdapterListener.isAnchor();
        if (isAnchor) {
            // An anchor's own row gets no kick or mute, and the early return skips the rest of the
            // binding.
            if (member.getAccount().equals(AppMgr.getUserId())) {
                holder.mKickView.setVisibility(View.GONE);
                holder.mMuteView.setVisibility(View.GONE);
                holder.mKickView.setOnClickListener(null);
                holder.mMuteView.setOnClickListener(null);
                return;
            }
            // Kick is offered only when mType is 1, while mute is offered on every other member
            // row the anchor sees.
            if (mType == 1) {
                holder.mKickView.setVisibility(View.VISIBLE);
                holder.mKickView.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onKick(mType, member);
                    }
                });
            } else {
                holder.mKickView.setVisibility(View.GONE);
                holder.mKickView.setOnClickListener(null);
            }
            holder.mMuteView.setVisibility(View.VISIBLE);
            // The label and the requested state both follow isMute(): a muted member shows the
            // unmute label, and a tap asks for mute false.
            holder.mMuteView.setText(member.isMute() ? R.string.rlytx_remove_mute : R.string.rlytx_mute);
            holder.mMuteView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onMute(mType, member, !member.isMute());
                }
            });
        } else {
            // Clearing the listeners as well as hiding the views leaves a non-anchor's rows with
            // no handlers.
            holder.mKickView.setVisibility(View.GONE);
            holder.mKickView.setOnClickListener(null);
            holder.mMuteView.setVisibility(View.GONE);
            holder.mMuteView.setOnClickListener(null);
        }
    }

    /**
     * Sends the connect-mic invitation through LiveService, using this adapter's context.
     */
    public void connectMicWithMember(LiveChatRoomMember member) {
        LiveService.getInstance().sendApplyConnectMicLiveMsgToMember(mContext, member);
    }

}
