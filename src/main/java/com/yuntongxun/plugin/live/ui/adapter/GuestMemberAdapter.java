/*
 * Binds guest rows, showing each guest's avatar and name, and wires the host-side media controls.
 * The shared mute, kick, role and connect-mic views are always hidden. When mType is 3, the mic,
 * video and disconnect controls are hidden too. Otherwise the anchor, or the local user on their
 * own row, gets live mic and video toggles, while everyone else sees disabled icons with no
 * listeners. Each toggle goes to muteVoice or muteVideo, and each disconnect goes to
 * disconnectMic. All three act through the LiveService singleton, and disconnectMic also removes
 * the row once the server confirms.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLLiveUser;

import java.util.List;

/**
 * 嘉宾列表适配器
 */
public class GuestMemberAdapter extends LiveBaseAdapter<RLLiveUser> {

	public GuestMemberAdapter(Context context, List<RLLiveUser> datas) {
		super(context, datas);
	}

	@Override
	protected void onBindViewHolder(ViewHolder holder, RLLiveUser user) {
		TextDrawable textDrawable = RLGlideHelper.getDefaultDrawable(user.getNickName(), user.getAccount());
		// The same text drawable, built from nickname and account, is used as both placeholder and
		// error image, so a row never shows an empty avatar.
		Glide.with(mContext).load(user.getAccount())
				.bitmapTransform(new RLCropCircleTransformation(mContext))
				.placeholder(textDrawable)
				.error(textDrawable).into(holder.mAvatar);

		String nickName = user.getNickName();
		// The row that equals LiveService's self user gets its nickname wrapped in the
		// rlytx_nick_name_mine format. Other rows show the bare nickname.
		String userName = LiveService.getInstance().self().equals(user) ?
				mContext.getString(R.string.rlytx_nick_name_mine, nickName) : nickName;
		holder.mNickName.setText(userName);

		//共有功能需隐藏
		holder.mMuteView.setVisibility(View.GONE);
		holder.mKickView.setVisibility(View.GONE);
		// Some row layouts have no role view, so it is only hidden when present.
		if (holder.mRoleView != null) {
			holder.mRoleView.setVisibility(View.GONE);
		}
		holder.mImgConnectMicView.setVisibility(View.GONE);
		if(mType == 3){
			holder.mImgMicView.setVisibility(View.GONE);
			holder.mImgVideoView.setVisibility(View.GONE);
			holder.mDisconnectMic.setVisibility(View.GONE);
		}else {
			holder.mDisconnectMic.setVisibility(View.VISIBLE);
			holder.mImgMicView.setVisibility(View.VISIBLE);
			holder.mImgVideoView.setVisibility(View.VISIBLE);

			boolean markHost = false;
			// markHost is true only when a listener is set and it reports that the current user is
			// the anchor.
			markHost = (mOnAdapterListener != null) && mOnAdapterListener.isAnchor();
			boolean self = user.equals(LiveService.getInstance().self());
			if (markHost || self) {
				// A final copy is kept so the click listeners below can read it.
				final boolean isSelf = self;

				// On the user's own row the disconnect button is both hidden and disabled, so no
				// one can disconnect themselves.
				holder.mDisconnectMic.setEnabled(!self);
				holder.mDisconnectMic.setVisibility(self ? View.GONE : View.VISIBLE);

				holder.mImgMicView.setEnabled(true);
				if (user.isMicActivated()) {// 打开
					holder.mImgMicView.setImageResource(R.drawable.rlytx__member_list_mic_open);
				} else {
					holder.mImgMicView.setImageResource(R.drawable.rlytx__member_list_mic_close);
				}
				holder.mImgVideoView.setEnabled(true);
				if (user.isFrameActivated()) {// 打开视频
					holder.mImgVideoView.setImageResource(R.drawable.rlytx_member_list_video_open);
				} else {
					holder.mImgVideoView.setImageResource(R.drawable.rlytx_member_list_video_close);
				}

				holder.mDisconnectMic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disconnectMic(user);
					}
				});

				holder.mImgMicView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						muteVoice(isSelf, user);
					}
				});
				holder.mImgVideoView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						muteVideo(isSelf, user);
					}
				});
			} else {
				// Listeners are cleared here because rows are reused. Without this, a row that
				// earlier showed a controllable guest would still react to clicks. The icons
				// switch to their disabled variants but still reflect the current mic and video
				// state.
				holder.mDisconnectMic.setVisibility(View.GONE);
				holder.mImgMicView.setOnClickListener(null);
				holder.mImgMicView.setEnabled(false);
				if (user.isMicActivated()) {// 打开
					holder.mImgMicView.setImageResource(R.drawable.rlytx__member_list_mic_open_disabled);
				} else {
					holder.mImgMicView.setImageResource(R.drawable.rlytx__member_list_mic_close_disabled);
				}

				holder.mImgVideoView.setEnabled(false);
				holder.mImgVideoView.setOnClickListener(null);
				if (user.isFrameActivated()) {// 打开视频
					holder.mImgVideoView.setImageResource(R.drawable.rlytx_member_list_video_open_disabled);
				} else {
					holder.mImgVideoView.setImageResource(R.drawable.rlytx_member_list_video_close_disabled);
				}

				holder.mDisconnectMic.setOnClickListener(null);
			}
		}
	}

    /**
     * 切换麦克风状态
     * 自己则直接静音，否则切换该成员的发言状态
     */
    public void muteVoice(boolean self, final RLLiveUser user) {

        // For the local user this ignores the user's mic flag and just calls startMuteVoice.
        if (self) {
            LiveService.getInstance().startMuteVoice();
            return;
        }


        // The action is picked from the current state. A guest whose mic is active gets
        // CloseSpeak, and one whose mic is off gets OpenSpeak.
        LiveService.getInstance().switchMuteMediaMembers(
                user.isMicActivated() ? ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak
                        : ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak, user);
    }


    /**
     * 切换摄像头状态
     * 自己则直接发布摄像头，否则切换该成员的视频发布状态
     */
    public void muteVideo(boolean self, final RLLiveUser user) {
        // For the local user this calls startPublishCamera without checking the frame state.
        if (self) {
            LiveService.getInstance().startPublishCamera();
            return;
        }
        // A guest with an active frame gets StopPublish. Otherwise they get PublishVideo.
        LiveService.getInstance().switchMuteMediaMembers(
                user.isFrameActivated() ? ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish
                        : ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo, user);
    }


    public void disconnectMic(RLLiveUser user) {
        // The request is asynchronous, and the list changes only in the success callback.
        LiveService.getInstance().removeMemberFromConference(user, new RLLiveHelper.OnResponseListener<RLLiveUser>() {
            @Override
            public void onRequestResult(RLLiveUser rlLiveUser) {
                // The user given by the callback is removed, not the argument. Then the whole list
                // is refreshed.
                removeDate(rlLiveUser);
                notifyDataSetChanged();
                ToastUtil.show(R.string.rlytx_disconnect_mic_success);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String error) {
                // A failure only shows a toast, and the row stays in the list.
                ToastUtil.show(R.string.rlytx_disconnect_mic_fail);
                return false;
            }
        });
    }
}
