/*
 * Shows a strip of member avatars capped at memberCount slots. Positions 0 to memberCount-2 show
 * member avatars, position memberCount-1 shows a "+N" badge for everyone not shown, and later
 * positions are hidden. A count of zero or less given to the constructor falls back to 8.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfMemberAvatarAdapter extends ConfBaseQuickAdapter<YHCConfMember, BaseViewHolder> {

    private Context context;
    private int memberCount = 8;
    public ConfMemberAvatarAdapter(Context context, int layoutId, List<YHCConfMember> data, int count) {
        super (layoutId, data);
        this.context = context;
        // Keeps memberCount at one or more, so the badge slot at memberCount-1 is never negative.
        this.memberCount = (count <= 0 ? 8 : count);
    }

    @Override
    protected void convert(BaseViewHolder holder, final YHCConfMember s) {
        if (s == null) {
            return;
        }

        ImageView imageView = holder.getView(R.id.conf_member_avatar);

        imageView.setVisibility(View.VISIBLE);
        // A generated default head is set first. A remote avatar is fetched only for non-empty,
        // non-"vistor" accounts with idType 2. Roles 4, 5 and 6 get the device avatar instead.
        if(holder.getAdapterPosition() < memberCount - 1){
            imageView.setImageDrawable(
                    YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_NOW_LIST,s.getName(),s.getAccount()));
                if (TextUtil.isEmpty(s.getAccount()) || s.getAccount().contains("vistor")
                    || s.getIdType() != 2) {
                    return;
                }
                if (s.getRoleId() == 4 || s.getRoleId() == 5
                    || s.getRoleId() == 6) {
                    imageView.setImageResource(R.drawable.yhc_device_default_avatar_hd);
                }else{
                    YHCConferenceHelper.getAvatar(context, imageView,
                        AVATAR_TYPE.CONF_NOW_LIST, s.getName(),
                        TextUtils.isEmpty(s.getAccount()) ? s.getName() :
                            s.getAccount(),
                        MEMBER_TYPE.MEMBER_APP_NUM);
                }
        } else if(holder.getAdapterPosition() == memberCount - 1){
            String membersCount = getMembersCount();
            imageView.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(
                AVATAR_TYPE.CONF_NOW_LIST, membersCount, membersCount));
        }else{
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The badge takes the place of one avatar, so it counts every member from that slot onward.
     * For example, 12 members with memberCount 8 show 7 avatars and "+5".
     */
    private String getMembersCount(){
        int size = getData().size();
        return "+" + (size - memberCount + 1);
    }
}
