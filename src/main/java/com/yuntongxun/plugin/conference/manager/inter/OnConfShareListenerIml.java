/*
 * Singleton share handler that builds a quick-join link by putting the conference id into a
 * template URL read from shared preferences. It then shares the link as a WXShareUtils web page,
 * opens an SMS composer, or, for RONGZIN, records the conference fields. The WEIXIN and SMS cases
 * take their body text from ShareContent.create, so ShareContent's conference must be set before
 * sharing.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.app.Activity;
import android.content.Intent;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.WXShareUtils;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.live.R;

//
// 分享
//
public class OnConfShareListenerIml implements OnConfShareListener {
    private String confId; // 会议id
    private String confName; // 会议主题
    private int status; // 会议状态状态
    private String time; // 开始结束时间
    private String password; //密码
    private String hostAccount; //主持人账号
    private String hostName;//主持人名称
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance and the
     * URL written before it.
     */
    private static volatile OnConfShareListenerIml instance;
    /**
     * Read once, on the first getInstance call, so later preference changes are not picked up; it
     * is empty when the key is absent.
     */
    private static String confTemplateShareUrl;//快捷入会链接
    public static OnConfShareListenerIml getInstance() {
        if(instance == null) {
            synchronized (OnConfShareListenerIml.class) {
                if(instance == null) {
                    confTemplateShareUrl = ECPreferences.getSharedPreferences().
                            getString("clientAuthResp_confShare_url", "");
                    instance = new OnConfShareListenerIml();
                }
            }
        }
        return instance;
    }



    @Override
    public void onConfShare(Activity activity, YHCShareInfo info, SHARE_CONF_TYPE type) {
        // Every {confId} occurrence is replaced, so the template a/{confId} with id 123 gives
        // a/123.
        String shareText = confTemplateShareUrl.replace("{confId}",info.getConfId());
        switch (type) {
            // 微信
            case WEIXIN:
                WXShareUtils.getInstance().shareWebPage(shareText,
                        info.getInviterName() + activity.getString(R.string.yhc_str_invite_join_meeting), ShareContent.create(activity, info,shareText), RXConfig.appIconBitmap);
                break;
            case SMS:
                // Opens the SMS composer with the share text prefilled via the sms_body extra.
                Intent sms = new Intent();
                sms.setAction(Intent.ACTION_VIEW);
                sms.putExtra("sms_body", ShareContent.create(activity, info,shareText));
                sms.setType("vnd.android-dir/mms-sms");
                activity.startActivity(sms);
                break;
            // Only stores the fields on this shared instance and sends nothing; QQ matches no case
            // at all.
            case RONGZIN:
                confId = info.getConfId();
                confName=info.getConfName();
                status = info.getStatus();
                time=info.getConfStartTime();
                password = info.getPassword();
                hostAccount = info.getHostAccount();
                hostName = info.getCreaterName();
                break;
        }
    }

    @Override
    public SHARE_SHOW_TYPE[] onGetShareShows() {
        // Returns an empty array rather than null.
        return new SHARE_SHOW_TYPE[0];
    }

    @Override
    public void onShareActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
