/*
 * Builds multi-line share text from YHCShareInfo: a bracketed app-name header, inviter, topic,
 * start time and id lines, then optional password and dial-in lines, and a closing line with the
 * link. The password comes from the static NetConference, so setNetConference must run before
 * create.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.live.R;

public class ShareContent {

    /**
     * Static and shared by every instance, so setNetConference on any instance replaces it for all
     * callers.
     */
    private  static NetConference netConference;
    /**
     * 会议分享自定义内容
     *
     * @return
     */
    public static String create(Context context, YHCShareInfo shareInfo, String shareTxt) {
        StringBuilder sb = new StringBuilder();
        String subject = context.getString(R.string.yhc_str_invite_join_meeting);
        String confName = context.getString(R.string.yhc_str_conf_name);
        String confDuration = context.getString(R.string.yhc_str_conf_start_time);
        String confDetailUrl = context.getString(R.string.yhc_str_conf_id);
        String passwordTemplate = "";
        // Calls getPassword on the static field, so it throws NullPointerException if no
        // conference was ever set.
        if(!TextUtil.isEmpty(netConference.getPassword())){
            passwordTemplate = context.getString(R.string.yhc_str_meeting_password) + netConference.getPassword() + "\n";
        }

        String telTemplate = "";
        // The dial-in line appears only when numbers exist and SHOW_SHARE_TEL is on; with zero
        // numbers or the flag off, it is omitted.
        if(shareInfo.getTelNums() != null && shareInfo.getTelNums().size() > 0 && YHCConfConstData.SHOW_SHARE_TEL){
            telTemplate = context.getString(R.string.yhc_str_conf_phone)
                    + YHCConferenceHelper.getTelNumStringByList(shareInfo.getTelNums()) + "\n";
        }
        // Each fixed label is followed by its value and a newline; the optional templates already
        // end in newlines, so absent ones leave no blank line.
        sb.append("【").append(RXConfig.APP_NAME).append("】")
                .append(shareInfo.getInviterName()).append(subject).append("\n")
                .append(confName).append(shareInfo.getConfName()).append("\n")
                .append(confDuration).append(shareInfo.getConfStartTime()).append("\n")
                .append(confDetailUrl).append(shareInfo.getConfId()).append("\n")
                .append(passwordTemplate)
                .append(telTemplate)
                .append(context.getString(R.string.yhc_str_conf_direct_access, shareTxt));

        return sb.toString();
    }

    public void setNetConference(NetConference netConference) {
        ShareContent.netConference = netConference;
    }
}
