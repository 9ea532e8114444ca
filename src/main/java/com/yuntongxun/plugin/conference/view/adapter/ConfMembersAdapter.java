/*
 * Binds the conference-management member list, which mixes title rows (type 1) and member rows
 * (type 19). Each time a title row binds, it rescans all data to count the visible members who
 * have entered or who are still waiting. Member rows show the name, a device subtitle, a
 * main-venue or host tag, an avatar chosen by member kind, and status icons and text.
 * handlerStatus and setTextImg are public, so callers can refresh a single row's status from
 * outside convert.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.YHCGlideHelper;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.common.view.RoundImageView;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

/**
 * 会议管理成员列表
 */
public class ConfMembersAdapter extends
    ConfBaseMultiItemQuickAdapter<NetMeetingMember, BaseViewHolder> {

  private Context ctx;

  public ConfMembersAdapter(Context ctx, List<NetMeetingMember> mDatas) {
    super(mDatas);
    this.ctx = ctx;
    // 1: title row, 19: member row
    addItemType(1, R.layout.item_conf_members_title);
    addItemType(19, R.layout.item_conf_members);
  }


  /**
   * Counts the visible rows that are not title rows.
   */
  private int getMemebersCount() {
    int count = 0;
    for (NetMeetingMember member : getData()) {
      if (!ConferenceService.memberShouldHide(member) && member.getItemType() != 1) {
        count += 1;
      }
    }
    return count;
  }

  /**
   * Counts visible members whose active() is false; this feeds the waiting title.
   */
  private int getMemebersNoActiveCount() {
    int count = 0;
    for (NetMeetingMember member : getData()) {
      if (!ConferenceService.memberShouldHide(member) && !member.active()) {
        count += 1;
      }
    }
    return count;
  }

  private int getMemebersActiveCount() {
    int count = 0;
    for (NetMeetingMember member : getData()) {
      if (!ConferenceService.memberShouldHide(member) && member.active()) {
        count += 1;
      }
    }
    return count;
  }

  @Override
  protected void convert(BaseViewHolder holder, NetMeetingMember member) {
    switch (member.getItemType()) {
      case 1: {
        // The title at adapter position 0 shows the entered count; any other title row shows the
        // waiting count. For example, with 3 active and 2 inactive visible members, the titles
        // read "(3)" and "(2)".
        holder.setText(R.id.conf_memeber_title, holder
            .getAdapterPosition() == 0 ? mContext.getResources()
            .getString(R.string.yhc_str_have_entered) + "("
            + getMemebersActiveCount() + ")" : mContext
            .getResources().getString(R.string.yhc_str_stay_in) + "("
            + getMemebersNoActiveCount() + ")");
      }
      break;
      case 19: {

        TextView mainVenueInfo = holder.itemView
            .findViewById(R.id.member_id_conf);

        handlerMainVenue(mainVenueInfo, member);

        String subTitle = YHCConferenceHelper.getSubTitle(member);
        // An empty subtitle becomes "Polycom", so subTitle is never empty below and deviceTypeName
        // is always shown.
        if(TextUtils.isEmpty(subTitle)){
          subTitle = "Polycom";
        }
        holder.setText(R.id.member_name_conf, member.getNickName())
            .setVisible(R.id.deviceTypeName, !TextUtils.isEmpty(subTitle) || member.isMobile() ? true : false)
            .setText(R.id.deviceTypeName, member.isMobile() ? ctx.getString(R.string.yhc_str_telephone_conference)
                : subTitle)
            .addOnClickListener(R.id.yh_members_rootview);
        RoundImageView imageView = holder.getView(R.id.member_avatar_conf);

        TextView textView = holder.getView(R.id.conf_memeber_status);

        ImageView imgView = holder.getView(R.id.conf_member_states_sub);

        ImageView imgWb = holder.getView(R.id.conf_member_share_wb);

        // Mobile members get the phone icon. Visitors, or any row seen by a visitor user, get a
        // generated head. Everyone else gets a device or default placeholder, then a remote avatar
        // load.
        if(member.isMobile()){
          YHCGlideHelper.displayDrawable(ctx, imageView, R.drawable.yhc_phone_call_default_small_icon,3);
        }else{
          if(YHCConferenceHelper.isVistor(member.getAccount()) || AppMgr.getUserId().contains("vistor")){
            imageView.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER,member.getNickName(),member.getAccount()));
          }else{
            if(ConferenceService.memberIsDevice(member)){
              Drawable drawable = RongXinApplicationContext.getContext().getResources().getDrawable(R.drawable.yhc_entity_conf_default_avatar);
              imageView.setImageDrawable(drawable);
            }else{
              imageView
                  .setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
            }
            YHCConferenceHelper.getAvatar(ctx,imageView, ConferenceService
                    .memberIsDevice(member) ? AVATAR_TYPE.CONF_HARDWARE_MEMBER : AVATAR_TYPE.CONF_CONTROL_MEMBER , member.getNickName(),member.getAccount(),MEMBER_TYPE.MEMBER_APP_NUM);
          }
        }
        handlerStatus(textView, imgView, imgWb, member,false);
      }
      break;
      default:
        break;
    }
  }


  /**
   * Every indicator is reset first, because rows are recycled. Icons are then chosen from video
   * and mic state, inactive members lose them, and last the status text is set from the member
   * type.
   */
  public void handlerStatus(TextView textView, ImageView img,
      ImageView imgWb, NetMeetingMember member, boolean isMemberUpdate) {
    if (member == null) {
      return;
    }
    if (textView != null) {
      textView.setVisibility(View.VISIBLE);
    }
    if (img != null) {
      img.setVisibility(View.GONE);
    }
    if (imgWb != null) {
      imgWb.setVisibility(View.GONE);
    }
    // With both video and mic off, the mic-off image shows beside the text, and the text carries a
    // video-off icon, or a phone icon for mobile members.
    if (!member.isFrameActivated() && !member.canSpeaker()) {
      if (img != null) {
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.yh_member_close_speak);
      }
      if (!member.isMobile()) {
        setTextImg(R.drawable.yh_member_close_video, textView, 1);
      } else {
        setTextImg(R.drawable.tel_call, textView, 1);
      }
    } else {
      // Mobile or video-on members show mic-off when muted; when they can speak, they show the
      // phone icon or no icon. Members with video off who can speak show the video-off icon.
      if ((member.isMobile() || member.isFrameActivated())) {
        if (!member.canSpeaker()) {
          setTextImg(R.drawable.yh_member_close_speak, textView, 1);
        } else {
          if (member.isMobile()) {
            setTextImg(R.drawable.tel_call, textView, 1);
          } else {
            setTextImg(-1, textView, 1);
          }
        }
      } else {
        setTextImg(R.drawable.yh_member_close_video, textView, 1);
      }
    }
    // Inactive members show no right icon and no mic image, whatever was chosen above.
    if (!member.active()) {
      setTextImg(-1, textView, 1);
      if (img != null) {
        img.setVisibility(View.GONE);
      }
    }
    // This runs after setTextImg, so this text replaces the empty text that setTextImg leaves when
    // it sets a drawable.
    if (member.type == NetMeetingMember.Type.INVITE) {
      textView.setText(ctx.getString(R.string.yhc_str_connecting));
    } else if (member.type == NetMeetingMember.Type.REJECT_INVITE) {
      textView.setText(ctx.getString(R.string.yhc_str_rejected));
    } else if (member.type == NetMeetingMember.Type.OFF_LINE) {
      if (member.isMobile()) {
        textView.setText(ctx.getString(R.string.yhc_str_quit));
      } else {
        textView.setText(ctx.getString(R.string.yhc_str_broken_line));
      }
    } else if (!member.active()) {
      textView.setText(ctx.getString(R.string.yhc_str_unconnected));
    } else {
      textView.setText("");
    }
  }


  /**
   * The main venue gets the creator title if it is also the creator, otherwise the main-venue
   * title. A creator who is not the main venue gets the host tip. Anyone else hides the tag.
   */
  private void handlerMainVenue(TextView mainVenueInfo, NetMeetingMember member) {
    if (mainVenueInfo == null || member == null) {
      return;
    }
    NetMeetingMember mainVenue = ConferenceService.getInstance()
        .getMainVenueInfo();
    LogUtil.i("handlerMainVenue",
        "isCreator:%b, member:%s, mainVenue:%s",
        ConferenceService.memberIsCreator(member), member, mainVenue);
    if (member.equals(mainVenue)) {
      String mainVenueDesc = ConferenceService.memberIsCreator(member)
          ? mContext.getString(R.string.ytx_conf_meeting_create_title)
          : mContext.getString(R.string.ytx_conf_main_venue_title);
      mainVenueInfo.setText(mainVenueDesc);
      mainVenueInfo.setVisibility(View.VISIBLE);
    } else if (ConferenceService.memberIsCreator(member)) {
      String mainVenueDesc = mContext.getString(R.string.yhc_str_host_tips);
      mainVenueInfo.setText(mainVenueDesc);
      mainVenueInfo.setVisibility(View.VISIBLE);
    } else {
      mainVenueInfo.setVisibility(View.GONE);
    }
  }


  /**
   * Sets the left drawable when location is 0, otherwise the right one, and keeps the other three
   * slots. A resId of -1 clears that slot and leaves the text as it is. Bounds must be set because
   * setCompoundDrawables does not size drawables itself.
   */
  public void setTextImg(int resId, TextView mTextView, int location) {
    Drawable drawable = null;
    if (resId != -1) {
      drawable = ctx.getResources().getDrawable(resId);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(),
          drawable.getMinimumHeight());
    }

    mTextView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
    Drawable drawables[] = mTextView.getCompoundDrawables();

    if (location == 0) {
      mTextView.setCompoundDrawables(drawable, drawables[1], drawables[2],
          drawables[3]);
    } else {
      mTextView.setCompoundDrawables(drawables[0], drawables[1], drawable,
          drawables[3]);
    }

    // Any icon wipes the text, so callers set status text afterwards.
    if (drawable != null) {
      mTextView.setText("");
    }
    mTextView.requestLayout();
  }
}
