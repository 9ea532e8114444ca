/*
 * Binds conference members into avatar cells for a RecyclerView. Two sentinel entries, named
 * @Add_Member& and @Del_Member&, are drawn as add and delete buttons instead of people. The host
 * sets the public delType flag, through setDeltype or directly, to choose whether delete badges
 * show on bind. It can read hasDel to learn whether a delete sentinel has been bound.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ReStartConfMemberAdapter extends ConfBaseQuickAdapter<YHCConfMember, BaseViewHolder> {
    private Context mCtx;
    List<YHCConfMember> list;
    public boolean delType;
    public boolean hasDel;

    public ReStartConfMemberAdapter(List<YHCConfMember> data, Context mCtx) {
        super(R.layout.yhc_head_list_item, data);
        this.mCtx = mCtx;
    }

    /**
     * Returns null instead of delegating only when the list holds exactly one entry and the
     * position is past it; for every other list size the base class decides what an out-of-range
     * position yields.
     */
    @Override
    public YHCConfMember getItem(int position) {
        List<YHCConfMember> data = getData();
        if (data.size() == 1&&position >= data.size()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setDeltype(boolean sign){
        this.delType = sign;
    }
    @Override
    protected void convert(BaseViewHolder helper, YHCConfMember item) {
        // Registers the avatar and the delete badge for child click callbacks on every bind,
        // sentinel cells included.
        helper.addOnClickListener(R.id.ytx_avatar_iv).addOnClickListener(R.id.ytx_del);
        ImageView iconView = helper.getView(R.id.ytx_avatar_iv);
        if (item != null) {
            // Sentinels hide the name and show only the button image. Entries with neither account
            // nor phone number match neither branch, so they keep whatever name and image the
            // recycled view last showed.
            if (!TextUtil.isEmpty(item.getName()) && (item.getName().equals("@Add_Member&")
                    || item.getName().equals("@Del_Member&"))) {
                helper.setVisible(R.id.ytx_name_tv,false);
                iconView.setImageResource((item.getName().equals("@Add_Member&"))
                        ? R.drawable.yhc_btn_add_style : R.drawable.yhc_btn_delete_style);
            } else if(!TextUtil.isEmpty(item.getAccount()) || !TextUtil.isEmpty(item.getPhoneNum())) {
                    helper.setText(R.id.ytx_name_tv, item.getName()).setVisible(R.id.ytx_name_tv, true);
                if (iconView != null) {
                    // Outgoing-call members get a fixed phone icon; everyone else gets an avatar
                    // resolved from name and account.
                    if(item.isOutCall()){
                        iconView.setImageResource(R.drawable.phone_call_default_icon_1);
                    }else {
                        YHCConferenceHelper.getAvatar(mCtx, iconView, AVATAR_TYPE.CONF_CONTROL_MEMBER, item.getName(),item.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    }
                }
            }
            // The badge follows delType only for entries with an account or phone that is not the
            // signed-in user's account, so the local user is never offered for removal.
            if (!AppMgr.getUserId().equals(item.getAccount()) && (!TextUtil.isEmpty(item.getAccount()) || !TextUtil.isEmpty(item.getPhoneNum()))) {
                helper.setVisible(R.id.ytx_del, delType);
            } else {
                helper.setVisible(R.id.ytx_del, false);
            }
            // Only this line ever sets hasDel, and this class never clears it, so it stays true
            // once a delete sentinel has been bound.
            if ("@Del_Member&".equals(item.getName())) {
                hasDel = true;
            }
        }
    }
}
